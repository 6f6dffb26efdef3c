package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.ProductModel;

import java.util.ArrayList;

/**
 * Shows one switch per product model; toggling it changes the model object itself.
 */
public class ProductsModelFilterListAdapter extends RecyclerView.Adapter<ProductsModelFilterListAdapter.ViewHolder> {
    // selected state is kept in each ProductModel
    private ArrayList<ProductModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProductsModelFilterListAdapter(ArrayList<ProductModel> myDataset, Context mContext ) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_listing_filter_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset!=null) {

            if(mDataset.get(position) != null) {
                holder.productNameSwitchCompat.setText(mDataset.get(position).getModelName());
            }

        }
        // These lines run outside the null checks above, so a null list or a null element throws
        // here.
        holder.productNameSwitchCompat.setChecked(mDataset.get(position).isSelected());
        holder.productNameSwitchCompat.setTag(mDataset.get(position));
        // The listener captures the bound position. If items are inserted or removed without a
        // rebind, a click toggles the wrong model.
        holder.productNameSwitchCompat.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedProduct is the same object as mDataset.get(position), so each branch
                // sets the flag twice to the same value.
                ProductModel selectedProduct = mDataset.get(position);
                if (mDataset.get(position).isSelected()) {
                    mDataset.get(position).setSelected(false);
                    selectedProduct.setSelected(false);
                } else {
                    mDataset.get(position).setSelected(true);
                     selectedProduct.setSelected(true);
                }
            }
        });
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat productNameSwitchCompat;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            productNameSwitchCompat = (SwitchCompat) itemLayoutView.findViewById(R.id.productNameSwitchCompat);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
