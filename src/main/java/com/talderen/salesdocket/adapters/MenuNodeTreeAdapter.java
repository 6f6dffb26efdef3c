/*
 * Lists NodeElementModel entries in rows inflated from row_nav_drawer_account, showing each
 * entry's name in locationTextView. The list passed to the constructor is kept by reference. So
 * add, remove and clear change the caller's list, and each of them then redraws every row with
 * notifyDataSetChanged. getItem and selectedList read from that same list.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.NodeElementModel;

import java.util.List;

public class MenuNodeTreeAdapter extends RecyclerView.Adapter<MenuNodeTreeAdapter.MyViewHolder> {

    private Context mContext;
    private List<NodeElementModel> locationModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View parentView;

        public MyViewHolder(View view) {
            super(view);
            parentView = view;
            textView = view.findViewById(R.id.locationTextView);
        }
    }


    public MenuNodeTreeAdapter(Context mContext, List<NodeElementModel> locationModelList) {
        this.mContext = mContext;
        this.locationModelList = locationModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_nav_drawer_account, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (locationModelList != null) {
            // Only the node's getName is displayed; no other field of the node is bound.
            holder.textView.setText(locationModelList.get(position).getName());
        }
    }


    /**
     * Empties the caller's list in place, then redraws.
     */
    public void clear() {
        locationModelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits through it skip notifications.
     */
    public List<NodeElementModel> selectedList() {

        return locationModelList;
    }


    @Override
    public int getItemCount() {
        return locationModelList.size();
    }

    public NodeElementModel getItem(int position) {
        return locationModelList.get(position);
    }

    /**
     * Appends to the shared list and rebinds every row rather than animating one insertion.
     */
    public void add(NodeElementModel nodeElementModel) {
        locationModelList.add(nodeElementModel);
        notifyDataSetChanged();
    }


    /**
     * Removes by index, so the position must be in range or ArrayList throws
     * IndexOutOfBoundsException. All rows are rebound afterwards.
     */
    public void remove(int position) {
        locationModelList.remove(position);
        notifyDataSetChanged();
    }

}
