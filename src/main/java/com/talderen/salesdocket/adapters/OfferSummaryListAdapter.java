/*
 * Fills each row of an offer summary list from an OfferDetailModel: a capitalised name, then
 * price, discount, payable, dealer-discount and scheme-MRP columns. onBindViewHolder first sets
 * the price and discount text according to the price group. It then parses those on-screen texts
 * to compute the payable, so that order matters. Selected rows get a zero payable. The user type
 * read from SalesDocketUserSpace decides whether the upfront label, the model's figures for
 * selected rows and the dealer-discount column are shown. RecyclerView reuses row views, so the
 * bind resets visibility, background and dealer-discount text before filling them.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class OfferSummaryListAdapter extends RecyclerView.Adapter<OfferSummaryListAdapter.ViewHolder> {
    /**
     * Offer lines shown one per row; this is the caller's list reference, read on each bind and by
     * getItemCount.
     */
    private ArrayList<OfferDetailModel> mDataset;
    private Context mContext;
    private TextView totalDealerDiscountTextView;
    public boolean statusDelivered;
    double totalDealerDiscount;

    // Provide a suitable constructor (depends on the kind of dataset)
    public OfferSummaryListAdapter(ArrayList<OfferDetailModel> myDataset, Context mContext, Boolean statusDelivered ) {
        mDataset = myDataset;
        this.mContext = mContext;

        // The Boolean argument is unboxed into this boolean field, so passing null throws a
        // NullPointerException here.
        this.statusDelivered = statusDelivered;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_detail_summary_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        if(HelperFunction.checkStringEmpty(mDataset.get(position).getName()))
        {
            // Lower-cases the whole name and then upper-cases only its first character, so "CABLE
            // KIT" shows as "Cable kit".
            holder.titleTextView.setText(StringUtils.capitalize(mDataset.get(position).getName().toLowerCase()));
        }
        else
        {
            holder.titleTextView.setText("N/a");

        }

        // Defaults for a recycled view: price shown, upfront label and scheme MRP hidden; only an
        // upfront scheme row seen by a sales manager or admin changes them below.
        holder.priceTextView.setVisibility(View.VISIBLE);
        holder.upfrontTextView.setVisibility(View.GONE);
        holder.schemeMrpTextView.setVisibility(View.GONE);

        // Rows with an empty amount have their price, discount, payable, dealer discount and
        // colour cleared below.
        if(HelperFunction.checkStringEmpty(mDataset.get(position).getAmount()))
        {
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()))
            {
                // A discount of exactly "0" and an empty discount both end up as the text "0".
                if(HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount())&&!mDataset.get(position).getDiscount().equalsIgnoreCase("0"))
                {
                    holder.discountTextView.setText(mDataset.get(position).getDiscount());

                }
                else {

                    holder.discountTextView.setText("0");
                }

                // Scheme rows move the amount into the discount column and set price to "0", so
                // the payable worked out below comes out negative, for example amount 500 gives
                // payable -500.
                if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())&&mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {

                    holder.discountTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
                    holder.priceTextView.setText("0");

                    String userType=SalesDocketUserSpace.getInstance(mContext).getType();

                    if(HelperFunction.checkStringEmpty(userType))
                    {
                        if(HelperFunction.checkStringEmpty(userType)&&
                                (userType.equalsIgnoreCase(mContext.getString(R.string.sales_manager))
                                        ||userType.equalsIgnoreCase(mContext.getString(R.string.admin))))
                        {

                            // Upfront scheme rows swap the price column for the upfront label and
                            // the scheme MRP text, which is set near the end of this method.
                            if (mDataset.get(position).isUpfront())
                            {
                                holder.priceTextView.setVisibility(View.GONE);
                                holder.upfrontTextView.setVisibility(View.VISIBLE);
                                holder.schemeMrpTextView.setVisibility(View.VISIBLE);
                            } else
                            {
                                holder.priceTextView.setVisibility(View.VISIBLE);
                                holder.upfrontTextView.setVisibility(View.GONE);
                                holder.schemeMrpTextView.setVisibility(View.GONE);

                            }

                        }
                        else
                        {
                            holder.priceTextView.setVisibility(View.VISIBLE);
                            holder.upfrontTextView.setVisibility(View.GONE);
                            holder.schemeMrpTextView.setVisibility(View.GONE);

                        }
                    }
                    else
                    {
                        holder.priceTextView.setVisibility(View.VISIBLE);
                        holder.upfrontTextView.setVisibility(View.GONE);
                        holder.schemeMrpTextView.setVisibility(View.GONE);

                    }


                }
                else {

                    // Non-scheme rows that have a price group show the amount as the price, next
                    // to the discount set above.
                    holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));

                }


            }
            else
            {
                holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));

            }


            // Any text that parses as a number passes, such as "1200", "1200.50" or "-5"; other
            // text, including an empty string, skips the payable calculation.
            if(isDecimal(holder.priceTextView.getText().toString())){

                 // Reads the price back from the view, not the model, so scheme rows use the "0"
                 // written above.
                 double payableAmount=Double.parseDouble(holder.priceTextView.getText().toString());

                if(isDecimal(holder.discountTextView.getText().toString()))
                {

                     // The discount is subtracted only when its text parses as a number too. For
                     // example, price 1200 with discount 200 gives a payable of 1000.
                     payableAmount=payableAmount-Double.parseDouble(holder.discountTextView.getText().toString());

                }


                // Pattern "#" prints no fraction digits and rounds half-even, so 1000.5 shows as
                // 1000 and 1200.75 as 1201.
                DecimalFormat decimalFormat=new DecimalFormat("#");


                // In this branch a selected row shows a payable of "0"; its price and discount
                // columns are overwritten only after the payable has been computed from them.
                if(mDataset.get(position).isSelected())
                {
                    holder.payableTextView.setText("0");
                    String userType=SalesDocketUserSpace.getInstance(mContext).getType();

                    if(HelperFunction.checkStringEmpty(userType)) {
                        // Sales managers and admins still see the model's discount and amount;
                        // other user types, and a missing user type, see the free text in both
                        // columns.
                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(mContext.getString(R.string.sales_manager))
                                || userType.equalsIgnoreCase(mContext.getString(R.string.admin))) {
                            holder.discountTextView.setText(mDataset.get(position).getDiscount());
                            holder.priceTextView.setText(mDataset.get(position).getAmount());
                        } else {
                            holder.discountTextView.setText(mContext.getString(R.string.free));
                            holder.priceTextView.setText(mContext.getString(R.string.free));
                        }
                    }
                    else
                    {
                        holder.discountTextView.setText(mContext.getString(R.string.free));
                        holder.priceTextView.setText(mContext.getString(R.string.free));

                    }
                    holder.discountTextView.setTextColor(mContext.getResources().getColor(R.color.txt_steps_title));

                }

                else {

                    if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())&&mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")){

                        holder.payableTextView.setText(String.valueOf(decimalFormat.format(payableAmount)));

                    }
                    else{
                        holder.payableTextView.setText(String.valueOf(decimalFormat.format(payableAmount)));
                    }

                    // Unselected rows show the rounded payable, for example price 1200 and
                    // discount 200.4 give 999.6, shown as 1000.
                    holder.discountTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));

                }



            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())&&mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {

                // The background is set on both branches, so a recycled view does not keep the
                // grey of an earlier scheme row.
                holder.summaryLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lighter_gray));
            }
            else
            {
                holder.summaryLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));

            }
            DecimalFormat decimalFormat=new DecimalFormat("#");
            holder.dealerDiscountTextView.setText("");

            String userType=SalesDocketUserSpace.getInstance(mContext).getType();

            if(HelperFunction.checkStringEmpty(userType))
            {
                // The dealer-discount column is filled only for sales managers and admins. Its
                // text is cleared first, so a recycled view does not keep an earlier row's
                // value.
                if(HelperFunction.checkStringEmpty(userType)&&
                        (userType.equalsIgnoreCase(mContext.getString(R.string.sales_manager))
                                ||userType.equalsIgnoreCase(mContext.getString(R.string.admin))))
                {

                    // Scheme rows show the model's scheme cost through the same "#" pattern, for
                    // example 349.5 as 350.
                    if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())&&mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {

                        holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                        holder.dealerDiscountTextView.setText(String.valueOf(decimalFormat.format(mDataset.get(position).getSchemeCost())));
                        holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));

                    }


                    // Price rows show the model's discount text as it is, without rounding.
                    if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())&&mDataset.get(position).getPriceGroup().equalsIgnoreCase("price")) {

                        holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                        holder.dealerDiscountTextView.setText(mDataset.get(position).getDiscount());
                        holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                    }

                    if(HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())&&mDataset.get(position).getPriceGroup().equalsIgnoreCase("accessories"))
                    {
                        // All four texts must be non-empty, and the model's amount, discount and
                        // price must parse as numbers, or Double.parseDouble throws a
                        // NumberFormatException out of this bind.
                        if(HelperFunction.checkStringEmpty(holder.discountTextView.getText().toString())&&
                                HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount())&&
                                HelperFunction.checkStringEmpty(mDataset.get(position).getPrice())&&
                                HelperFunction.checkStringEmpty(mDataset.get(position).getAmount())){

                            // Amount less discount, for example amount 1200 and discount 100 give
                            // 1100.
                            double dealerOutflowCheck=Double.parseDouble(mDataset.get(position).getAmount())-Double.parseDouble(mDataset.get(position).getDiscount());

                            // When the price is above that figure the column shows the gap, so
                            // price 1500 gives 1500 - 1100 = 400; a price of 1100 or less shows 0.
                            if(Double.parseDouble(mDataset.get(position).getPrice())>dealerOutflowCheck)
                            {
                                double dealerOutflow=Double.parseDouble(mDataset.get(position).getPrice());

                                dealerOutflow=dealerOutflow-dealerOutflowCheck;

                                holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                                holder.dealerDiscountTextView.setText(String.valueOf(decimalFormat.format(dealerOutflow)));
                                holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));

                            }
                            else {

                                holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                                holder.dealerDiscountTextView.setText("0");
                                holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));

                            }
                        }

                    }


                }

            }


            // A positive scheme MRP is shown in brackets, so 1250 gives "(1250)"; zero or negative
            // values show N/a. The text is set for every row with an amount, whether or not the
            // view is visible.
            if(mDataset.get(position).getSchemeMrp() > 0) {
                holder.schemeMrpTextView.setText("(" + decimalFormat.format(mDataset.get(position).getSchemeMrp()) + ")");
            }else{
                holder.schemeMrpTextView.setText("N/a");
            }

        }
        else
        {
            // Visibilities keep the defaults set at the top, because those are reset before the
            // amount check.
            holder.priceTextView.setText("");
            holder.discountTextView.setText("");
            holder.payableTextView.setText("");
            holder.dealerDiscountTextView.setText("");
            holder.summaryLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }

    }

    /**
     * Uses Double.parseDouble as the test, so text with surrounding spaces, exponents such as
     * "1e3", and "NaN" or "Infinity" also count as numbers.
     */
    private static boolean isDecimal(String text)
    {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void  setTotalDealerDiscountTextView(TextView totalDealerDiscount)
    {
        this.totalDealerDiscountTextView=totalDealerDiscount;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row and reused across binds.
         */
        public TextView titleTextView,priceTextView,discountTextView,payableTextView,dealerDiscountTextView,upfrontTextView,schemeMrpTextView;
        public View priceDiscBreak;
        public ImageButton removeRowImageView;
        public LinearLayout summaryLayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            titleTextView = (TextView) itemLayoutView.findViewById(R.id.titleTextView);
            priceTextView = (TextView) itemLayoutView.findViewById(R.id.priceTextView);
            discountTextView=(TextView)itemLayoutView.findViewById(R.id.discountTextView);
            // Both tags point back to this holder, so code given only the discount or price view
            // can reach the whole row through getTag().
            discountTextView.setTag(this);
            priceTextView.setTag(this);


            removeRowImageView=(ImageButton)itemLayoutView.findViewById(R.id.removeRowImageView);

            payableTextView=(TextView)itemLayoutView.findViewById(R.id.payableTextView);
            priceDiscBreak=itemLayoutView.findViewById(R.id.price_disc_break);
            summaryLayout=(LinearLayout)itemLayoutView.findViewById(R.id.summaryLayout);
            dealerDiscountTextView=(TextView)itemLayoutView.findViewById(R.id.dealerDiscountTextView);
            upfrontTextView=(TextView)itemLayoutView.findViewById(R.id.upfrontTextView);
            schemeMrpTextView = (TextView) itemLayoutView.findViewById(R.id.schemeMrpTextView);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
