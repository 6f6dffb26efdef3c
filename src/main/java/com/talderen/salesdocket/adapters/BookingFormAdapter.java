package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

/**
 * Shows one offer line per row: product name, amount and discount. Rows whose price group is
 * "scheme" are styled as deductions.
 */
public class BookingFormAdapter extends RecyclerView.Adapter<BookingFormAdapter.ViewHolder> {
    private ArrayList<OfferDetailModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BookingFormAdapter(ArrayList<OfferDetailModel> myDataset, Context mContext) {
        this.mDataset = myDataset;
        this.mContext = mContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public BookingFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_form_list_data, parent, false);
        ViewHolder vh = new BookingFormAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (mDataset != null && mDataset.get(position) != null) {
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
                holder.productTextView.setText(mDataset.get(position).getName());
            } else {
                holder.productTextView.setText("N/a");
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getAmount())) {
                holder.amountTextView.setText(mDataset.get(position).getAmount());
            } else {
                holder.amountTextView.setText("N/a");
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount())) {
                // The discount must be an integer string, because Integer.parseInt throws
                // NumberFormatException on values like "10.5". Only a discount above zero is
                // shown; zero or negative hides the view.
                if (Integer.parseInt(mDataset.get(position).getDiscount()) > 0) {
                    holder.discountTextView.setText(mDataset.get(position).getDiscount());
                    holder.discountTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.discountTextView.setVisibility(View.GONE);
                }
            } else {
                // This branch sets text but does not change visibility, so a recycled holder
                // hidden by a zero discount stays hidden.
                holder.discountTextView.setText("N/a");
            }

            // This has to come after the amount is set, because it reads the amount text back to
            // prefix it. For example, "500" becomes "-500", and an empty amount gives "-N/a".
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
                if (mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                    // The colour is set in both branches because recycled holders keep their last
                    // colour. When the price group is empty, no colour is set here.
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.amountTextView.setText("-" + holder.amountTextView.getText().toString().trim());
                    // Scheme rows blank the discount text but do not change its visibility.
                    holder.discountTextView.setText("");
                } else {
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView productTextView,amountTextView,discountTextView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            productTextView = (TextView) itemLayoutView.findViewById(R.id.productTextView);
            amountTextView = (TextView) itemLayoutView.findViewById(R.id.amountTextView);
            discountTextView = (TextView) itemLayoutView.findViewById(R.id.discountTextView);
        }
    }
}
