package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talderen.salesdocket.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Holds drawable resource ids and shows each one as a grid image.
 */
public class ProspectSheetListAdapter extends RecyclerView.Adapter<ProspectSheetListAdapter.ViewHolder> {
    // drawable resource ids of the images to show
    private ArrayList<Integer> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProspectSheetListAdapter(ArrayList<Integer> myDataset, Context mContext ) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prospect_sheet_grid_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if(mDataset.get(position) > 0 ) {
            Picasso.with(mContext).load(mDataset.get(position)).into(holder.imageButton);
        }
        else
        {
            holder.imageButton.setImageResource(mDataset.get(position));
        }

         // The status image is always hidden, including on recycled views.
         holder.statusImageView.setVisibility(View.GONE);

    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageButton imageButton;
        public ImageView statusImageView;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            imageButton = (ImageButton) itemLayoutView.findViewById(R.id.imageButton);
            statusImageView = (ImageView) itemLayoutView.findViewById(R.id.statusImageView);

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
