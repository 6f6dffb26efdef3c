package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.ReceiptReason;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Binds ReceiptReason rows (reason, expected date, pending amount, agent and permitter) into
 * receipt_reason_list_item views. It has no edit action.
 */
public class ReceiptReasonAdapter extends RecyclerView.Adapter<ReceiptReasonAdapter.ViewHolder> {
    private ArrayList<ReceiptReason> mDataset;
    private Context mContext;
    private String editable;
    private String source;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView reasonTextView;
        private TextView reasonValueTextView;
        private TextView expectedDateTextView;
        private TextView expectedDateValueTextView;
        private TextView pendingAmountTextView;
        private TextView pendingAmountValueTextView;
        private TextView agentNameTextView;
        private TextView agentNameValueTextView;
        private TextView permittedByTextView;
        private TextView permittedByValueTextView;
        private TextView agentNumberTextView;
        private TextView agentNumberValueTextView;
        private LinearLayout agentNameLayout;
        private LinearLayout agentNumberLayout;
        private LinearLayout permittedByLayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            reasonTextView = (TextView)itemLayoutView.findViewById(R.id.reasonTextView);
            reasonValueTextView = (TextView)itemLayoutView.findViewById(R.id.reasonValueTextView);

            expectedDateTextView = (TextView)itemLayoutView.findViewById(R.id.receiptDateTextView);
            expectedDateValueTextView = (TextView)itemLayoutView.findViewById(R.id.expectedDateValueTextView);

            pendingAmountTextView = (TextView)itemLayoutView.findViewById(R.id.pendingAmountTextView);
            pendingAmountValueTextView = (TextView)itemLayoutView.findViewById(R.id.pendingAmountValueTextView);

            agentNameTextView = (TextView)itemLayoutView.findViewById(R.id.agentNameTextView);
            agentNameValueTextView = (TextView)itemLayoutView.findViewById(R.id.agentNameValueTextView);

            permittedByTextView = (TextView)itemLayoutView.findViewById(R.id.permittedByTextView);
            permittedByValueTextView = (TextView)itemLayoutView.findViewById(R.id.permittedByValueTextView);

            agentNumberTextView = (TextView)itemLayoutView.findViewById(R.id.agentNumberTextView);
            agentNumberValueTextView = (TextView)itemLayoutView.findViewById(R.id.agentNumberValueTextView);

            agentNameLayout = (LinearLayout)itemLayoutView.findViewById(R.id.agentNameLayout);
            agentNumberLayout = (LinearLayout)itemLayoutView.findViewById(R.id.agentNumberLayout);
            permittedByLayout = (LinearLayout)itemLayoutView.findViewById(R.id.permittedByLayout);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ReceiptReasonAdapter(ArrayList<ReceiptReason> myDataset, Context mContext, String source) {
        // Only the list, context and source are stored. editable stays null in this adapter.
        mDataset = myDataset;
        this.mContext = mContext;
        this.source = source;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_reason_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);



        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset != null && mDataset.get(position) != null){
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getReason()))
                holder.reasonValueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getReason()));
            else
                holder.reasonValueTextView.setText("");
            // This uses the same yyyy-MM-dd to dd-MMM-yyyy conversion as the receipt list. An
            // unparseable value leaves the expected-date view blank.
            holder.expectedDateValueTextView.setText("");
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getExpectedDate())){
                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = formatdate.parse(mDataset.get(position).getExpectedDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = dateFormat.format(date);
                    holder.expectedDateValueTextView.setText(formattedDate);
                }
            }
            // Here the check is strictly greater than zero, so a pending amount of 0 is not
            // written. Positive values are rounded to a whole number with half-even rounding, so
            // 99.5 shows as 100.
            if(mDataset.get(position).getPendingAmount() > 0){
                DecimalFormat decimalFormat = new DecimalFormat("#");
                holder.pendingAmountValueTextView.setText(String.valueOf(decimalFormat.format(mDataset.get(position).getPendingAmount())));
            }else{
                holder.pendingAmountValueTextView.setText("");
            }
            // The agent name row is collapsed when there is no name. Both branches set visibility
            // so recycled rows stay consistent.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getAgentName())) {
                holder.agentNameValueTextView.setText(mDataset.get(position).getAgentName());
                holder.agentNameLayout.setVisibility(View.VISIBLE);
            }else{
                holder.agentNameLayout.setVisibility(View.GONE);
            }
            // The agent number must be non-empty and parse to a positive number, so "0" hides the
            // row. Text that is not a whole number, such as one with letters, reads as 0 and
            // hides it too.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getAgentNo()) && NumberUtils.toLong(mDataset.get(position).getAgentNo())>0) {
                // The original string is shown, not the parsed number, so leading zeros such as "007"
                // are kept.
                holder.agentNumberValueTextView.setText(mDataset.get(position).getAgentNo());
                holder.agentNumberLayout.setVisibility(View.VISIBLE);
            }else{
                holder.agentNumberLayout.setVisibility(View.GONE);
            }
            // The permitter row is shown only with a non-empty value, following the same pattern
            // as the agent rows.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPermittedBy())) {
                holder.permittedByValueTextView.setText(mDataset.get(position).getPermittedBy());
                holder.permittedByLayout.setVisibility(View.VISIBLE);
            }else{
                holder.permittedByLayout.setVisibility(View.GONE);
            }

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // mDataset has to be non-null here, because size() is called without a check.
        return mDataset.size();
    }

    public ArrayList<ReceiptReason> getmDataset() {
        return mDataset;
    }

    /**
     * This swaps the backing list without a notify call. The caller must refresh the RecyclerView
     * afterward.
     */
    public void setmDataset(ArrayList<ReceiptReason> mDataset) {
        this.mDataset = mDataset;
    }
}
