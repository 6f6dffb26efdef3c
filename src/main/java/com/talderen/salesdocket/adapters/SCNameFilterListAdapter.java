/*
 * Shows users as rows with a name and a switch, so several of them can be picked for a filter.
 * Each bind writes the user's capitalized full name and sets the switch from that User's selected
 * flag. Tapping the switch flips the flag on the User object itself. The list is kept by
 * reference, so the caller can read the choices back from the list it passed to the constructor.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SCNameFilterListAdapter extends RecyclerView.Adapter<SCNameFilterListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat scSwitchCompat;
        public TextView scNameTextView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            scSwitchCompat = (SwitchCompat) itemLayoutView.findViewById(R.id.scSwitchCompat);
            scNameTextView = (TextView) itemLayoutView.findViewById(R.id.scNameTextView);
        }
    }

    private ArrayList<User> mDataset;
    private Context mContext;

    public SCNameFilterListAdapter(ArrayList<User> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sc_name_filter_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // First and last names are capitalized and joined. For example, "ana" and "lee" give "Ana
        // Lee", while a first name alone gives "Ana " with its trailing space.
        if (mDataset != null && mDataset.get(position) != null) {
            String userFullName = "";
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getFirstName())) {
                userFullName = userFullName + StringUtils.capitalize(
                        mDataset.get(position).getFirstName()) + " ";
            }
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLastName())) {
                userFullName = userFullName + StringUtils.capitalize(mDataset.get(position).getLastName());
            }

            if (HelperFunction.checkStringEmpty(userFullName)) {
                holder.scNameTextView.setText(userFullName);
            }
        }

        // The switch is set from the model on every bind, so a recycled row shows the current
        // user's choice and not the previous one's.
        holder.scSwitchCompat.setChecked(mDataset.get(position).isSelected());
        holder.scSwitchCompat.setTag(mDataset.get(position));
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // during binding never changes the model. Only a real tap flips the flag.
        holder.scSwitchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedSC is the same object as mDataset.get(position), so each branch sets the
                // same flag twice to the same value.
                User selectedSC = mDataset.get(position);
                if (mDataset.get(position).isSelected()) {
                    mDataset.get(position).setSelected(false);
                    selectedSC .setSelected(false);
                } else {
                    mDataset.get(position).setSelected(true);
                    selectedSC .setSelected(true);
                }
            }
        });
    }

    /**
     * The row count is the dataset size.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
