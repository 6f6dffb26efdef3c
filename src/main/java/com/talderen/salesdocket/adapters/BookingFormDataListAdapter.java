/*
 * Shows a list of label/value rows in a RecyclerView. Each label and value is shown with first
 * letters capitalised, or "N/a" when empty. When the label matches one of six resource strings
 * (ignoring case), the value gets an info icon and a tap handler. Three receipt-amount labels open
 * ReceiptDetailActivity with a fixed source string. The finance-pending, agent-payment and
 * customer-credit labels open ReceiptReasonActivity and pass the row's own label as the source.
 * Every tap sends the lead ID stored by setLeadID, and addItem and removeAt change the shared list
 * and then redraw the whole list.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.ReceiptDetailActivity;
import com.talderen.salesdocket.activity.ReceiptReasonActivity;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

public class BookingFormDataListAdapter extends RecyclerView.Adapter<BookingFormDataListAdapter.ViewHolder> {

    /**
     * Starts as null and is read only inside click handlers, so a tap sends whatever value
     * setLeadID last stored, even if it was set after the row was bound.
     */
    private String leadID;
    /**
     * Held by reference, not copied: getmDataset returns this same list, and addItem and removeAt
     * change it in place, so the caller's list changes too.
     */
    private ArrayList<BookingFormDataModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BookingFormDataListAdapter(ArrayList<BookingFormDataModel> myDataset, Context mContext) {
        this.mDataset = myDataset;
        this.mContext = mContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public BookingFormDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_form_list_item, parent, false);
        ViewHolder vh = new BookingFormDataListAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (mDataset != null && mDataset.get(position) != null) {

            // The true branch shows the label, so checkStringEmpty is used here as a "has content"
            // test; a false result shows "N/a" instead.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLabel())) {
                holder.labelTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getLabel()));
            } else {
                holder.labelTextView.setText("N/a");
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getValue())) {
                // Only reached when the value is non-empty. Here the label is compared against the
                // resource strings, so a null label matches none of them.
                if (mContext.getString(R.string.receipt_amount_pre_delivery).equalsIgnoreCase(mDataset.get(position).getLabel())) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    // The arguments are drawable resource IDs for the left, top, right and bottom
                    // sides, and 0 means no drawable, so only a right-hand info icon is set.
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    // The listener builds the intent only when tapped, so it reads leadID at click
                    // time rather than at bind time.
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            // The extra keys "lead_id" and "source" are what the opened activity
                            // receives; the source here is the pre-delivery resource string, not
                            // the row label.
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mContext.getString(R.string.pre_delivery));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mContext.getString(R.string.receipt_amount_booking).equalsIgnoreCase(mDataset.get(position).getLabel())) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));

                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mContext.getString(R.string.booking));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mContext.getString(R.string.receipt_amount_delivery).equalsIgnoreCase(mDataset.get(position).getLabel())) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));

                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mContext.getString(R.string.delivery));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mContext.getString(R.string.finance_amount_pending).equalsIgnoreCase(mDataset.get(position).getLabel())) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));

                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptReasonActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            // Unlike the receipt branches, the source is the row's label, read
                            // again from the list at click time using the bind-time position. For
                            // example, a row bound at position 4 reads mDataset.get(4) when
                            // tapped.
                            intent.putExtra("source", mDataset.get(position).getLabel());
                            mContext.startActivity(intent);
                        }
                    });
                }
                else if (mContext.getString(R.string.old_car_payment_pending_from_agent).equalsIgnoreCase(mDataset.get(position).getLabel())) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));

                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptReasonActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mDataset.get(position).getLabel());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mContext.getString(R.string.credit_given_to_customer).equalsIgnoreCase(mDataset.get(position).getLabel())) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));

                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptReasonActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mDataset.get(position).getLabel());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Holders are recycled, so this resets the icon and listener that an earlier
                    // row with a matching label may have left on this view. Without the reset, a
                    // plain row could show the icon and open a screen when tapped.
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.valueTextView.setOnClickListener(null);
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                }
            } else {
                // Same reset for an empty value, so a reused holder that last showed a tappable
                // amount does not keep its icon or listener next to "N/a".
                holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.valueTextView.setOnClickListener(null);
                holder.valueTextView.setText("N/a");
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this has no null check, so the list must be non-null whenever
        // the RecyclerView asks for the item count.
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once per inflated row layout in the constructor and reused on every bind, which
         * is why each bind must set both views' text and state.
         */
        private TextView labelTextView, valueTextView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            labelTextView = (TextView) itemLayoutView.findViewById(R.id.labelTextView);
            valueTextView = (TextView) itemLayoutView.findViewById(R.id.valueTextView);
        }
    }

    /**
     * Returns the live list, not a copy; edits made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public ArrayList<BookingFormDataModel> getmDataset() {
        return mDataset;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards or rows may show stale data.
     */
    public void setmDataset(ArrayList<BookingFormDataModel> mDataset) {
        this.mDataset = mDataset;
    }

    /**
     * Appends to the end of the list, then rebinds every visible row instead of notifying only the
     * inserted position.
     */
    public void addItem(BookingFormDataModel bookingFormDataModel) {
        mDataset.add(bookingFormDataModel);
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove(int) shifts later items down by one. For example, removing position 2 from
     * five rows moves the items at 3 and 4 to 2 and 3, and the count becomes 4. A position outside
     * 0 to size minus 1 throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Call this before rows can be tapped. No redraw is needed, because the click handlers read
     * the field when the row is tapped.
     */
    public void setLeadID(String leadID) {
        this.leadID = leadID;
    }
}
