/*
 * Lists sales consultants as single-choice rows. A tap on a row moves the highlighted position,
 * and the bind step marks only the row at that position as selected. The highlighted position is a
 * static field, so all instances of this adapter share it and it persists when a new adapter is
 * created. It starts at 0, so the first row is highlighted before any tap. getSaleCounsultantModel
 * returns the list the adapter holds.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.SalesCounsultantModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

public class SalesCounsultantListAdapter extends RecyclerView.Adapter<SalesCounsultantListAdapter.ViewHolder> {

    /**
     * This class is not static because the click handler calls the outer adapter's
     * notifyItemChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView saleConsultantTextView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            saleConsultantTextView = (TextView) itemLayoutView.findViewById(R.id.salesConsultantTextView);

            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old position is notified first so it is rebound without the highlight,
                    // and then the new one. For example, tapping row 3 while row 0 is selected
                    // rebinds rows 0 and 3.
                    notifyItemChanged(selectedItem);
                    selectedItem = getLayoutPosition();
                    notifyItemChanged(selectedItem);
                }
            });
        }

    }

    /**
     * Static, so its value is shared by every instance of this adapter.
     */
    private static int selectedItem = 0;
    private ArrayList<SalesCounsultantModel> mDataset;
    private Context mContext;

    public SalesCounsultantListAdapter(ArrayList<SalesCounsultantModel> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sales_counsultant_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Salutation, first name and last name are each followed by a space. For example, "Mr",
        // "Ravi" and "Kumar" give "Mr Ravi Kumar " with a trailing space.
        String salesConstulatantName = "";
        if (mDataset != null && mDataset.get(position) != null) {
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getSalutation())) {
                salesConstulatantName = salesConstulatantName + mDataset.get(position).getSalutation() + " ";
            }
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getFirstName())) {
                salesConstulatantName = salesConstulatantName + mDataset.get(position).getFirstName() + " ";
            }
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLastName())) {
                salesConstulatantName = salesConstulatantName + mDataset.get(position).getLastName() + " ";
            }

            if (HelperFunction.checkStringEmpty(salesConstulatantName)) {
                holder.saleConsultantTextView.setText(salesConstulatantName);
            }
        }
        // The selected state is set on every bind, not only on tap, so a recycled view never keeps
        // another row's selection.
        holder.itemView.setSelected(selectedItem == position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the adapter's own list object, not a copy.
     */
    public List<SalesCounsultantModel> getSaleCounsultantModel(){
        return mDataset;
    }

}
