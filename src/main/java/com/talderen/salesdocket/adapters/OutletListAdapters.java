/*
 * Shows one row per OutletDetails in a caller-supplied list, with each row's text set to that
 * outlet's name. The add, addAll, remove and clear methods change that same list in place and then
 * call notifyDataSetChanged, so every row is rebound. selectedList and getItem hand back the live
 * list and its entries.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.OutletDetails;

import java.util.List;

public class OutletListAdapters extends RecyclerView.Adapter<OutletListAdapters.MyViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, and the mutators below change it in place.
     */
    private List<OutletDetails> locationModelList;


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; parentView is the
     * whole inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        View parentView;

        public MyViewHolder(View view) {
            super(view);
            parentView = view;
            textView = (TextView) view.findViewById(R.id.locationTextView);
        }
    }


    public OutletListAdapters(Context context, List<OutletDetails> modelList) {
        this.mContext = context;
        this.locationModelList = modelList;
    }

    @Override
    public OutletListAdapters.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_nav_drawer_account, parent, false);

        return new OutletListAdapters.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OutletListAdapters.MyViewHolder holder, int position) {

        if (locationModelList != null) {
            holder.textView.setText(locationModelList.get(position).getName());

        }

    }

    public void clear() {
        locationModelList.clear();
        // notifyDataSetChanged rebinds every row, because no finer-grained change event is sent.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it do not call notifyDataSetChanged.
     */
    public List<OutletDetails> selectedList() {
        return locationModelList;
    }

    @Override
    public int getItemCount() {
        return this.locationModelList.size();
    }

    public OutletDetails getItem(int position) {
        return locationModelList.get(position);
    }

    public void add(OutletDetails nodeElementModel) {
        locationModelList.add(nodeElementModel);
        notifyDataSetChanged();
    }

    public void addAll(List<OutletDetails> nodeElementModels) {
        locationModelList.addAll(nodeElementModels);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index, so the position must be between 0 and size-1, or List.remove throws an
        // IndexOutOfBoundsException.
        locationModelList.remove(position);
        notifyDataSetChanged();
    }


}
