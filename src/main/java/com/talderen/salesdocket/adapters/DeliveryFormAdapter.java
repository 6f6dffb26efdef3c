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
 * Lists offer lines with product name, amount and discount; "scheme" rows show the amount as a
 * negative in green.
 */
public class DeliveryFormAdapter extends RecyclerView.Adapter<DeliveryFormAdapter.ViewHolder> {

    private ArrayList<OfferDetailModel> mDataset;
    private Context mContext;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView productTextView;
        private TextView amountTextView;
        private TextView discountTextView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            productTextView=(TextView)itemLayoutView.findViewById(R.id.productTextView);
            amountTextView=(TextView)itemLayoutView.findViewById(R.id.amountTextView);
            discountTextView=(TextView)itemLayoutView.findViewById(R.id.discountTextView);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DeliveryFormAdapter(ArrayList<OfferDetailModel> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DeliveryFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_form_list_data, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        if(mDataset != null && mDataset.get(position) != null) {
            // Empty name or amount falls back to "N/a".
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getName()))
                holder.productTextView.setText(mDataset.get(position).getName());
            else
                holder.productTextView.setText("N/a");

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getAmount())){
                holder.amountTextView.setText(mDataset.get(position).getAmount());
            }
            else{
                holder.amountTextView.setText("N/a");
            }
            // Discount must be an integer string; a non-numeric value throws
            // NumberFormatException. A zero or negative discount hides the view; an empty one
            // shows "N/a" without changing visibility, so a recycled row may stay hidden.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount())){
                if(Integer.parseInt(mDataset.get(position).getDiscount())>0){
                    holder.discountTextView.setText(mDataset.get(position).getDiscount());
                    holder.discountTextView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.discountTextView.setVisibility(View.GONE);
                }

            }
            else{
                holder.discountTextView.setText("N/a");
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())){
                // Reads the amount text already set above, so "N/a" becomes "-N/a"; this step must
                // stay after the amount is set. The discount text is cleared for scheme rows.
                if(mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")){
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.amountTextView.setText("-"+holder.amountTextView.getText().toString().trim());
                    holder.discountTextView.setText("");
                }
                else{
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }

            }

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Throws if the list is null, although onBindViewHolder checks for null.
        return mDataset.size();
    }

}
