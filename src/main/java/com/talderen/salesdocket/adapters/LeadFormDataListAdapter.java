/*
 * Binds a list of LeadFormDataModel entries to label/value rows. Each row shows the label and
 * value passed through HelperFunction.captializeAllFirstChar. The entry's visibility flag decides
 * whether the row's top spacer and horizontal line appear. The list is held by reference, and
 * addItem and removeAt redraw every row after each change.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.LeadFormDataModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

public class LeadFormDataListAdapter extends RecyclerView.Adapter<LeadFormDataListAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy, so addItem and removeAt also change the caller's list.
     */
    private ArrayList<LeadFormDataModel> mDataset;
    private Context mContext;
    private String leadID;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView labelTextView;
        private TextView valueTextView;
        private View horizontalView;
        private View topView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            labelTextView = itemLayoutView.findViewById(R.id.labelTextView);
            valueTextView = itemLayoutView.findViewById(R.id.valueTextView);
            horizontalView = itemLayoutView.findViewById(R.id.horizontalView);
            topView = itemLayoutView.findViewById(R.id.topView);
        }

    }

    public LeadFormDataListAdapter(ArrayList<LeadFormDataModel> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    @Override
    public LeadFormDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lead_form_list_item, parent, false);

        LeadFormDataListAdapter.ViewHolder vh = new
                LeadFormDataListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(LeadFormDataListAdapter.ViewHolder holder, final int position) {

        if (mDataset != null && mDataset.get(position) != null) {

            // An empty label or value clears the text, so a recycled row does not keep the
            // previous row's text.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLabel())) {
                holder.labelTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getLabel()));
            } else {
                holder.labelTextView.setText("");
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getValue())) {
                holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
            } else {
                holder.valueTextView.setText("");
            }

            // A getVisibility value of 1 shows both the top view and the horizontal line. Any
            // other value, 0 included, sets both to GONE, so they take up no space.
            if (mDataset.get(position).getVisibility() == 1) {
                holder.topView.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setVisibility(View.GONE);
            }

            if (mDataset.get(position).getVisibility() == 1) {
                holder.horizontalView.setVisibility(View.VISIBLE);
            } else {
                holder.horizontalView.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the held list itself, so edits made through it bypass any notification.
     */
    public ArrayList<LeadFormDataModel> getmDataset() {
        return mDataset;
    }

    /**
     * Swaps the list without notifying. The caller must call notifyDataSetChanged, or the rows on
     * screen keep showing the old list.
     */
    public void setmDataset(ArrayList<LeadFormDataModel> mDataset) {
        this.mDataset = mDataset;

    }

    /**
     * Appends, then rebinds every row with notifyDataSetChanged rather than animating just the new
     * one.
     */
    public void addItem(LeadFormDataModel leadFormDataModel) {
        mDataset.add(leadFormDataModel);
        notifyDataSetChanged();
    }

    /**
     * The position must be from 0 to size-1, or ArrayList throws IndexOutOfBoundsException. Every
     * row is rebound afterwards.
     */
    public void removeAt(int position) {
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    public void setLeadID(String leadID) {
        this.leadID = leadID;
    }

}
