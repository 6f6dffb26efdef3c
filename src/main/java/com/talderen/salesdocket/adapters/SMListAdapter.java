package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Single-choice list of managers or consultants (User rows) to send a request to. The selection
 * is the selected flag of the users in the shared list; a selected row is shaded like the screens
 * shade it on tap. Each row is a LinearLayout with id list_row holding the name, so the screens'
 * click handlers find list_row in the tapped view.
 */
public class SMListAdapter extends RecyclerView.Adapter<SMListAdapter.ViewHolder> {

    /**
     * This is the same grey the screens use when they shade a tapped row.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#d5d5d5");

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout listRow;
        public TextView nameTextView;

        public ViewHolder(LinearLayout itemLayoutView, TextView nameTextView) {
            super(itemLayoutView);
            this.listRow = itemLayoutView;
            this.nameTextView = nameTextView;
        }
    }

    private ArrayList<User> mDataset;
    private Context mContext;

    public SMListAdapter(ArrayList<User> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 12dp is turned into pixels for the padding; at density 2.0 it is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

        LinearLayout row = new LinearLayout(context);
        // There is no layout file, so the id is set in code for the screens' lookup of list_row.
        row.setId(R.id.list_row);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // RecyclerView.LayoutParams are used because the row is the item view itself.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(padding, padding, padding, padding);

        TextView nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameTextView.setTextColor(Color.BLACK);
        row.addView(nameTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row, nameTextView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = mDataset.get(position);
        // The full name is the first name, a space, then the last name, each with its first letter
        // upper-cased. A first name alone leaves a trailing space that trim removes. A null user
        // shows an empty row.
        String fullName = "";
        if (user != null) {
            if (HelperFunction.checkStringEmpty(user.getFirstName())) {
                fullName = StringUtils.capitalize(user.getFirstName()) + " ";
            }
            if (HelperFunction.checkStringEmpty(user.getLastName())) {
                fullName = fullName + StringUtils.capitalize(user.getLastName());
            }
        }
        holder.nameTextView.setText(fullName.trim());
        // The background is set on every bind because a recycled row keeps its previous color.
        holder.listRow.setBackgroundColor(user != null && user.isSelected() ? SELECTED_COLOR : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Selects the user at the position and unselects every other one, then redraws the list.
     */
    public void setSelected(int position) {
        // Only one user stays selected. A position outside the list unselects them all.
        for (int i = 0; i < mDataset.size(); i++) {
            User user = mDataset.get(i);
            if (user != null) {
                user.setSelected(i == position);
            }
        }
        // The whole list is redrawn because the previously selected row can be anywhere in it.
        notifyDataSetChanged();
    }
}
