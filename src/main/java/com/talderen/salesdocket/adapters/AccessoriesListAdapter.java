package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.AccessoriesModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds accessory rows with a switch each. Because view types are per position (see
 * getItemViewType), a holder is only rebound at the position it was created for, so listeners that
 * capture position stay on that row.
 */
public class AccessoriesListAdapter extends RecyclerView.Adapter<AccessoriesListAdapter.ViewHolder> {
    private ArrayList<AccessoriesModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public AccessoriesListAdapter(ArrayList<AccessoriesModel> myDataset, Context mContext) {
        this.mDataset = myDataset;
        this.mContext = mContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AccessoriesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accessories_list_item, parent, false);
        ViewHolder vh = new AccessoriesListAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
            holder.accessoryNameTextView.setText(mDataset.get(position).getName());
        } else {
            holder.accessoryNameTextView.setText("N/a");
        }

        // The price goes through String.valueOf before the check, so the check is applied to its
        // text form rather than to the number.
        if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getPriceMrp()))) {
            // The cast to int drops the fraction instead of rounding, e.g. 1499.99 shows as
            // "1499".
            holder.priceTextView.setText(String.valueOf((int)mDataset.get(position).getPriceMrp()));
        } else {
            holder.priceTextView.setText("N/a");
        }

        // This runs while the listener from this holder's previous bind is still attached, so that
        // listener fires if the state changes here.
        holder.accessoriesCheckBox.setChecked(mDataset.get(position).isSelected());
        holder.accessoriesCheckBox.setTag(mDataset.get(position));

        // An accessory whose id (as text) appears in getSelectedAcc gets a disabled switch. When
        // getSelectedAcc is null or lacks the id, the switch is enabled, so recycled holders never
        // stay disabled.
        if(mDataset.get(position).getSelectedAcc() != null) {
            if (mDataset.get(position).getSelectedAcc().contains(String.valueOf(mDataset.get(position).getId()))) {
                holder.accessoriesCheckBox.setEnabled(false);
            } else {
                holder.accessoriesCheckBox.setEnabled(true);
            }
        }else {
            holder.accessoriesCheckBox.setEnabled(true);
        }

        // Selected rows get a listener that forces the switch back on, so the user cannot turn
        // them off from this list.
        if(mDataset.get(position).isSelected()){

            holder.accessoriesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.accessoriesCheckBox.setChecked(true);
                }
            });

        }else {

            holder.accessoriesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mDataset.get(position).setSelected(isChecked);
                }
            });

            // A click has already toggled the switch when this runs. The new state is written to
            // both the tagged model and the dataset entry, then the switch is inverted. That
            // inversion fires the change listener above, which writes the inverted state back to
            // the dataset entry.
            holder.accessoriesCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchCompat cb = (SwitchCompat) v;
                    AccessoriesModel accessory = (AccessoriesModel) cb.getTag();

                    accessory.setSelected(cb.isChecked());
                    mDataset.get(position).setSelected(cb.isChecked());

                    if(holder.accessoriesCheckBox.isChecked()) {
                        holder.accessoriesCheckBox.setChecked(false);
                    }else {
                        holder.accessoriesCheckBox.setChecked(true);
                    }
                }
            });
        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the adapter's own list, so selection changes made by the switches are visible to the
     * caller.
     */
    public List<AccessoriesModel> getAccessoriesList(){
        return mDataset;
    }

    /**
     * Every position is its own view type, so holders are never shared between rows. The cost is
     * one inflated holder per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView accessoryNameTextView,priceTextView;
        private SwitchCompat accessoriesCheckBox;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            accessoryNameTextView = (TextView) itemLayoutView.findViewById(R.id.accessoryNameTextView);
            priceTextView = (TextView) itemLayoutView.findViewById(R.id.priceTextView);
            accessoriesCheckBox = (SwitchCompat) itemLayoutView.findViewById(R.id.accessoriesCheckBox);
        }
    }
}
