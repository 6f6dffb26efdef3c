/*
 * Shows a list of strings, one per row, in the locationTextView of row_location. The list passed
 * to the constructor is kept by reference. So clear empties the caller's list too, and
 * selectedList returns that same list.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> locationModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View parentView;

        public MyViewHolder(View view) {
            super(view);
            parentView = view;
            textView = view.findViewById(R.id.locationTextView);
        }
    }


    public LocationAdapter(Context mContext, List<String> locationModelList) {
        this.mContext = mContext;
        this.locationModelList = locationModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_location, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (locationModelList != null) {
            // Shows the string exactly as stored at that position.
            holder.textView.setText(locationModelList.get(position));
        }
    }


    /**
     * Empties the shared list in place, then redraws the whole list.
     */
    public void clear() {
        locationModelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the full live list, not a copy and not a filtered subset.
     */
    public List<String> selectedList() {

        return locationModelList;
    }


    @Override
    public int getItemCount() {
        return locationModelList.size();
    }

    public String getItem(int position) {
        return locationModelList.get(position);
    }


}
