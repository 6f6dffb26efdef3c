package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.SearchFilterModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists filter categories with their applied-filter count and highlights the selected one; the
 * selected index is kept in the "filterSelected" preferences.
 */
public class SearchFilterListAdapter extends RecyclerView.Adapter<SearchFilterListAdapter.ViewHolder> {

    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView filterByItem;
        public TextView countItem;
        public LinearLayout search_list_row;
        public ImageView filterAppliedImageView;

        public ViewHolder(View itemLayoutView) {

            super(itemLayoutView);
            filterByItem = (TextView) itemLayoutView.findViewById(R.id.filterByItem);
            countItem = (TextView) itemLayoutView.findViewById(R.id.countItem);
            search_list_row = (LinearLayout) itemLayoutView.findViewById(R.id.search_list_row);
            filterAppliedImageView = (ImageView) itemLayoutView.findViewById(R.id.filterAppliedImageView);

        }
    }

    public List<SearchFilterModel> getSMList() {
        return mDataset;
    }

    private ArrayList<SearchFilterModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SearchFilterListAdapter(ArrayList<SearchFilterModel> myDataset,Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
        // Mode 0 is private mode; the stored "position" survives adapter instances, so it may
        // point past the end of a shorter list.
        mPref = mContext.getSharedPreferences("filterSelected", 0);
        mEditor = mPref.edit();

    }

    // Create new views (invoked by the layout manager)
    @Override
    public SearchFilterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
// - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.search_list_row.setTag(mDataset.get(position));
        holder.search_list_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout cb = (LinearLayout) v;
                SearchFilterModel contact = (SearchFilterModel) cb.getTag();
                // Copies the row view's own selected state into the model; the view's state is not
                // changed by this click, so the model keeps whatever the view already held.
                contact.setSelected(cb.isSelected());
                mDataset.get(position).setSelected(cb.isSelected());

            }
        });
        if(mDataset.get(position).isSelected()){
            // Selected rows get a light grey background; all others are cleared to transparent so
            // a reused row loses an old highlight.
            holder.search_list_row.setBackgroundColor(Color.parseColor("#d5d5d5"));
        }else{
            holder.search_list_row.setBackgroundColor(Color.TRANSPARENT);

        }

        if(HelperFunction.checkStringEmpty(mDataset.get(position).getTitle()))
            holder.filterByItem.setText(mDataset.get(position).getTitle());
        else
            holder.filterByItem.setText("N/a");
        // The count and the applied marker appear only for a positive count; zero or less hides
        // both.
        if(mDataset.get(position).getCount() > 0) {
            holder.countItem.setVisibility(View.VISIBLE);
            holder.countItem.setText(String.valueOf(mDataset.get(position).getCount()));
            holder.filterAppliedImageView.setVisibility(View.VISIBLE);
        }else{
            holder.filterAppliedImageView.setVisibility(View.GONE);
            holder.countItem.setVisibility(View.GONE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void add(int position, SearchFilterModel item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        // Looks up the item whose title equals the given string; nothing is removed when none
        // matches.
        int position = -1;
        for (int i = 0; i < mDataset.size(); i++) {
            if (item != null && item.equals(mDataset.get(i).getTitle())) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    // Deselects the previously stored position and selects the given one
    public void setSelected(int pos) {
        // Any error, such as a given index outside the list, is only printed; the list
        // is then left as it was up to the failing step.
        try {
            // With one item or none the previous selection is neither cleared nor saved, so only
            // the given index is marked.
            if (mDataset.size() > 1){
                int previous = mPref.getInt("position", 0);
                if (previous >= 0 && previous < mDataset.size()) {
                    mDataset.get(previous).setSelected(false);
                }
                mEditor.putInt("position", pos);
                mEditor.commit();
            }
            mDataset.get(pos).setSelected(true);
            // Refreshes all rows because both the old and the new selected row change.
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    }
