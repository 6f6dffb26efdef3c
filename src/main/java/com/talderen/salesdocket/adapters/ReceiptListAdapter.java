/*
 * Shows a list of ReceiptDetailModel items as receipt_list_item rows in a RecyclerView and lets
 * rows open ReceiptEditActivity. onCreateViewHolder inflates a row, and ViewHolder looks up its
 * child views once. onBindViewHolder then fills those views from the item at that position. It
 * reformats the date, rounds the amount and hides the cheque row when there is no permitted-by
 * value. editable and source are fixed at construction: editable decides whether the edit switch
 * shows, and source is forwarded to the edit screen.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.ReceiptEditActivity;
import com.talderen.salesdocket.model.ReceiptDetailModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReceiptListAdapter extends RecyclerView.Adapter<ReceiptListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind.
     */
    private ArrayList<ReceiptDetailModel> mDataset;
    private Context mContext;
    /**
     * Kept as text. The switch shows only when HelperFunction.checkStringEmpty accepts it and it
     * parses to exactly 1.
     */
    private String editable;
    /**
     * Not read when binding; it is only passed on as the "source" extra of the edit Intent.
     */
    private String source;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView receiptNameNoTextView;
        private TextView receiptNameNoValueTextView;
        private TextView receiptDateTextView;
        private TextView receiptDateValueTextView;
        private TextView receiptAmountTextView;
        private TextView receiptAmountValueTextView;
        private TextView receiptPaymentModeTextView;
        private TextView receiptPaymentModeValueTextView;
        private TextView chequePermittedByTextView;
        private TextView chequePermittedByValueTextView;
        private TextView receiptTypeTextView;
        private TextView receiptTypeValueTextView;
        private SwitchCompat editSwitchCompat;
        private LinearLayout chequePermittedLayout;

        /**
         * Each findViewById runs once per inflated row rather than on every bind, and the ids must
         * exist in receipt_list_item.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            receiptNameNoTextView = (TextView)itemLayoutView.findViewById(R.id.receiptNameNoTextView);
            receiptNameNoValueTextView = (TextView)itemLayoutView.findViewById(R.id.receiptNameNoValueTextView);

            receiptDateTextView = (TextView)itemLayoutView.findViewById(R.id.receiptDateTextView);
            receiptDateValueTextView = (TextView)itemLayoutView.findViewById(R.id.receiptDateValueTextView);

            receiptAmountTextView = (TextView)itemLayoutView.findViewById(R.id.receiptAmountTextView);
            receiptAmountValueTextView = (TextView)itemLayoutView.findViewById(R.id.receiptAmountValueTextView);

            receiptPaymentModeTextView = (TextView)itemLayoutView.findViewById(R.id.receiptPaymentModeTextView);
            receiptPaymentModeValueTextView = (TextView)itemLayoutView.findViewById(R.id.receiptPaymentModeValueTextView);

            chequePermittedByTextView = (TextView)itemLayoutView.findViewById(R.id.chequePermittedByTextView);
            chequePermittedByValueTextView = (TextView)itemLayoutView.findViewById(R.id.chequePermittedByValueTextView);

            receiptTypeTextView = (TextView)itemLayoutView.findViewById(R.id.receiptTypeTextView);
            receiptTypeValueTextView = (TextView)itemLayoutView.findViewById(R.id.receiptTypeValueTextView);

            editSwitchCompat = (SwitchCompat)itemLayoutView.findViewById(R.id.editSwitchCompat);
            chequePermittedLayout = (LinearLayout)itemLayoutView.findViewById(R.id.chequePermittedLayout);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ReceiptListAdapter(ArrayList<ReceiptDetailModel> myDataset, Context mContext, String editable, String source) {
        mDataset = myDataset;
        this.mContext = mContext;
        this.editable = editable;
        this.source = source;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_list_item, parent, false);
        // inflate receives the parent with attachToRoot false, so the row gets the parent's layout
        // params and RecyclerView still adds the view itself.
        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset != null && mDataset.get(position) != null){
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getReceiptNameNo()))
                holder.receiptNameNoValueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getReceiptNameNo()));
            else
                holder.receiptNameNoValueTextView.setText("");
            // Holders are recycled, so the date is cleared first; otherwise a row whose date is
            // empty or unparseable would keep the previous row's date.
            holder.receiptDateValueTextView.setText("");
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getDate())){
                // The stored date must be in yyyy-MM-dd form. It is shown as dd-MMM-yyyy, with the
                // month as a short name in the default locale.
                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = formatdate.parse(mDataset.get(position).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A ParseException leaves date null, and the date view is then left blank
                // instead of showing raw text.
                if (date != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = dateFormat.format(date);
                    holder.receiptDateValueTextView.setText(formattedDate);
                }
            }
            // Zero passes this check, so a zero amount is displayed, while negative amounts are
            // left blank.
            if(mDataset.get(position).getAmount() >= 0){
                // The "#" pattern keeps no decimals and rounds half-even, so 12.7 shows as 13 and
                // 12.5 shows as 12.
                DecimalFormat decimalFormat = new DecimalFormat("#");
                holder.receiptAmountValueTextView.setText(String.valueOf(decimalFormat.format(mDataset.get(position).getAmount())));
            }else{
                holder.receiptAmountValueTextView.setText("");
            }
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPaymentMode()))
                holder.receiptPaymentModeValueTextView.setText(mDataset.get(position).getPaymentMode());
            else
                holder.receiptPaymentModeValueTextView.setText("");
            // Both branches set the layout's visibility, so a recycled row never keeps the cheque
            // row of a previous item. In the GONE branch the old text stays in the hidden view.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPermittedBy())) {
                holder.chequePermittedByValueTextView.setText(mDataset.get(position).getPermittedBy());
                holder.chequePermittedLayout.setVisibility(View.VISIBLE);
            }else{
                holder.chequePermittedLayout.setVisibility(View.GONE);
            }
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getType()))
                holder.receiptTypeValueTextView.setText(mDataset.get(position).getType());
            else
                holder.receiptTypeValueTextView.setText("");
            // Integer.parseInt runs only after the first check passes, and only the value 1 shows
            // the switch.
            if(HelperFunction.checkStringEmpty(editable) && Integer.parseInt(editable) == 1)
                holder.editSwitchCompat.setVisibility(View.VISIBLE);
            else
                holder.editSwitchCompat.setVisibility(View.GONE);
            // The listener captures this bind's holder and position, and a new listener replaces
            // it on every rebind.
            holder.editSwitchCompat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat decimalFormat = new DecimalFormat("#");
                    Intent intent = new Intent(mContext, ReceiptEditActivity.class);
                    // Every extra is sent as a String. The id goes through String.valueOf, and the
                    // date goes in its raw yyyy-MM-dd form rather than the displayed form.
                    intent.putExtra("receiptId",String.valueOf(mDataset.get(position).getId()));
                    intent.putExtra("receiptName",mDataset.get(position).getReceiptNameNo());
                    intent.putExtra("date", mDataset.get(position).getDate());
                    // The amount uses the same "#" rounding as the list, so the edit screen
                    // receives the rounded value.
                    intent.putExtra("amount", String.valueOf(decimalFormat.format(mDataset.get(position).getAmount())));
                    intent.putExtra("paymentMode", mDataset.get(position).getPaymentMode());
                    intent.putExtra("permittedBy", mDataset.get(position).getPermittedBy());
                    intent.putExtra("type", mDataset.get(position).getType());
                    intent.putExtra("source", source);
                    // The switch is reset before the edit screen starts, so it works like a button
                    // and is not left on when the user comes back.
                    holder.editSwitchCompat.setChecked(false);
                    mContext.startActivity(intent);


                }
            });
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // This counts every entry, including null ones, and onBindViewHolder skips a null entry
        // without clearing its views.
        return mDataset.size();
    }

    public ArrayList<ReceiptDetailModel> getmDataset() {
        return mDataset;
    }

    public void setmDataset(ArrayList<ReceiptDetailModel> mDataset) {
        // Only the reference is replaced. RecyclerView is not notified here, so the caller must
        // call a notify method for the new list to be drawn.
        this.mDataset = mDataset;
    }
}
