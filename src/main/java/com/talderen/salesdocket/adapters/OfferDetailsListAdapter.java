/*
 * Shows an offer's line items in a RecyclerView and keeps three total fields in step with them.
 * Users can edit prices and discounts, mark rows free or upfront, and remove rows.
 * onBindViewHolder lays out each row by its price group ("price", "accessories" or "scheme") and
 * the delivered flag, then attaches switch, click and text listeners that write straight back into
 * the shared model list. Discount edits, the free switch, row removal and scheme price edits reach
 * applyDiscount, which records the row's discount in a position-keyed map and rebuilds all totals
 * from the list and that map. removeAt keeps that map aligned with row positions after a row goes.
 */
package com.talderen.salesdocket.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One row per OfferDetailModel; the row count follows mDataset's size, and the same adapter also
 * owns the totals shown outside the list.
 */
public class OfferDetailsListAdapter extends RecyclerView.Adapter<OfferDetailsListAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy: model setters in the listeners and removeAt change it
     * in place.
     */
    private ArrayList<OfferDetailModel> mDataset;
    /**
     * The RecyclerView this adapter serves; its context supplies colours and strings, and removeAt
     * takes a child view out of it directly.
     */
    private RecyclerView mContext;
    /**
     * Discount strings keyed by adapter position, only for rows whose price group is set and is
     * not scheme. applyDiscount sums every value here, so removeAt shifts keys down to keep them
     * matching rows; a TreeMap keeps the keys in position order.
     */
    private TreeMap<Integer, String> valueList;
    /**
     * When true, binding and the scheme price watcher make the price and discount fields, and
     * other controls per price group, non-editable.
     */
    public boolean statusDelivered;
    private Long discountedOfferDetails;

    /**
     * All three total views must be set before the first row is bound, because onBindViewHolder
     * ends with applyDiscount, which writes to all three with no null check.
     */
    public void setFinalOfferPriceTextView(TextView finalOfferPriceTextView) {
        this.finalOfferPriceTextView = finalOfferPriceTextView;
    }

    /**
     * Shows total cost minus every recorded discount, taken before free rows are removed from the
     * sums.
     */
    private TextView finalOfferPriceTextView;

    public void setTotalDiscountTextView(TextView totalDiscountTextView) {
        this.totalDiscountTextView = totalDiscountTextView;
    }

    /**
     * Shows recorded discounts, less those of free rows, plus the sum of scheme amounts.
     */
    private TextView totalDiscountTextView;

    public void setTotalAmountTextView(TextView totalAmountTextView) {
        this.totalAmountTextView = totalAmountTextView;
    }

    /**
     * Shows the summed amounts of non-scheme rows that are not free; scheme amounts cancel out of
     * it.
     */
    private TextView totalAmountTextView;

    /**
     * statusDelivered is unboxed on assignment, so a null Boolean throws NullPointerException
     * here.
     */
    public OfferDetailsListAdapter(ArrayList<OfferDetailModel> myDataset, RecyclerView mContext, Boolean statusDelivered) {
        mDataset = myDataset;
        this.mContext = mContext;
        valueList = new TreeMap<>();
        this.statusDelivered = statusDelivered;

    }

    /**
     * Holds one row's views. The price and discount fields carry the holder as their tag, so
     * watchers and applyDiscount can find the row's current adapter position from the field alone.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public EditText priceTextView;
        public EditText discountEditText;
        public SwitchCompat isFreeCheckBox;
        public ImageButton removeRowImageView;
        public LinearLayout freeLinearLayout;
        public LinearLayout upfrontLinearLayout;
        public SwitchCompat upfrontSwitchCompat;
        public View priceDiscBreak;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleTextView = itemLayoutView.findViewById(R.id.titleTextView);
            priceTextView = itemLayoutView.findViewById(R.id.priceTextView);
            discountEditText = itemLayoutView.findViewById(R.id.discountEditText);
            isFreeCheckBox = itemLayoutView.findViewById(R.id.isFreeCheckBox);
            // The tag lets a listener created during one binding look up where the row is now,
            // rather than where it was when bound.
            discountEditText.setTag(this);
            priceTextView.setTag(this);
            removeRowImageView = itemLayoutView.findViewById(R.id.removeRowImageView);
            freeLinearLayout = itemLayoutView.findViewById(R.id.freeLinearLayout);
            priceDiscBreak = itemLayoutView.findViewById(R.id.price_disc_break);
            upfrontSwitchCompat = itemLayoutView.findViewById(R.id.upfrontSwitchCompat);
            upfrontLinearLayout = itemLayoutView.findViewById(R.id.upfrontLinearLayout);
        }
    }

    /**
     * Inflates the row without attaching it to parent; the RecyclerView attaches it itself.
     */
    @Override
    public OfferDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_details_list_items, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Binding runs in stages, and later stages override earlier ones: values, layout per price
     * group, switch state and listeners, hint, the editable-fields check, the final discount
     * visibility, then a full totals recompute. Listeners capture the bind-time position, except
     * the price watcher, which asks the holder at change time.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
            holder.titleTextView.setText(mDataset.get(position).getName());
        } else {
            // Names failing the helper check show the fixed text N/a.
            holder.titleTextView.setText("N/a");
        }

        if (HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getAmount()))) {
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
                // A discount of 0 is shown as an empty field, so the hint appears instead.
                // Example: discount 0 gives a blank field, discount 250 shows 250.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount()) && !mDataset.get(position).getDiscount().equalsIgnoreCase("0")) {
                    holder.discountEditText.setText(mDataset.get(position).getDiscount());
                } else {
                    holder.discountEditText.setText("");
                }
                // Scheme rows put their amount in both fields; the discount field is hidden
                // further down, leaving the price field as the place a scheme value is shown and
                // typed.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                    holder.discountEditText.setText(String.valueOf(mDataset.get(position).getAmount()));
                    holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
                    holder.discountEditText.setHint("");
                } else
                    holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
            } else
                holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
            // Delivered offers lock both fields for rows with an amount string.
            if (statusDelivered) {
                holder.discountEditText.setFocusable(false);
                holder.discountEditText.setEnabled(false);
                holder.discountEditText.setClickable(false);
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setEnabled(false);
            }

        } else {
            // Without an amount string the price shows 0.
            holder.priceTextView.setText("0");
            if (statusDelivered) {
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setEnabled(false);
                holder.discountEditText.setFocusable(false);
                holder.discountEditText.setEnabled(false);
                holder.discountEditText.setClickable(false);
            }
        }

        // Price rows: the Ex showroom row gets no free, upfront or remove controls, so it can be
        // neither removed nor made free; other price rows get free and remove. In both, the price
        // field starts read-only, and the editable-fields check below may unlock it.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("price")) {
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().equalsIgnoreCase("Ex showroom")) {
                holder.freeLinearLayout.setVisibility(View.GONE);
                holder.isFreeCheckBox.setVisibility(View.GONE);
                holder.upfrontLinearLayout.setVisibility(View.GONE);
                holder.upfrontSwitchCompat.setVisibility(View.GONE);
                holder.isFreeCheckBox.setClickable(false);
                holder.removeRowImageView.setVisibility(View.GONE);
                holder.removeRowImageView.setClickable(false);
                holder.isFreeCheckBox.setClickable(false);
                holder.priceTextView.setVisibility(View.VISIBLE);
                holder.discountEditText.setVisibility(View.VISIBLE);
                holder.priceTextView.setTextColor(mContext.getContext().getResources().getColor(R.color.black_87));
                holder.priceTextView.setEnabled(false);
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setFocusableInTouchMode(false);
                holder.priceDiscBreak.setVisibility(View.VISIBLE);
            } else {
                holder.freeLinearLayout.setVisibility(View.VISIBLE);
                holder.isFreeCheckBox.setVisibility(View.VISIBLE);
                holder.upfrontLinearLayout.setVisibility(View.GONE);
                holder.upfrontSwitchCompat.setVisibility(View.GONE);
                holder.isFreeCheckBox.setClickable(true);
                holder.removeRowImageView.setVisibility(View.VISIBLE);
                holder.removeRowImageView.setClickable(true);
                holder.isFreeCheckBox.setClickable(true);
                holder.priceTextView.setVisibility(View.VISIBLE);
                holder.discountEditText.setVisibility(View.VISIBLE);
                holder.priceTextView.setTextColor(mContext.getContext().getResources().getColor(R.color.black_87));
                holder.priceTextView.setEnabled(false);
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setFocusableInTouchMode(false);
                holder.priceDiscBreak.setVisibility(View.VISIBLE);
            }
            // The delivered lock comes after the layout setup, so it wins over the
            // setClickable(true) calls just above.
            if (statusDelivered) {
                holder.isFreeCheckBox.setFocusable(false);
                holder.isFreeCheckBox.setEnabled(false);
                holder.isFreeCheckBox.setClickable(false);
                holder.upfrontLinearLayout.setClickable(false);
                holder.upfrontSwitchCompat.setClickable(false);
                holder.removeRowImageView.setClickable(false);
                holder.removeRowImageView.setFocusable(false);
                holder.removeRowImageView.setEnabled(false);
                holder.discountEditText.setFocusable(false);
                holder.discountEditText.setEnabled(false);
                holder.discountEditText.setClickable(false);
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setEnabled(false);
            }
        }

        // Accessories rows are laid out like non-showroom price rows: free and remove shown, price
        // read-only until the editable-fields check.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("accessories")) {
            holder.freeLinearLayout.setVisibility(View.VISIBLE);
            holder.isFreeCheckBox.setVisibility(View.VISIBLE);
            holder.upfrontLinearLayout.setVisibility(View.GONE);
            holder.upfrontSwitchCompat.setVisibility(View.GONE);
            holder.removeRowImageView.setVisibility(View.VISIBLE);
            holder.removeRowImageView.setClickable(true);
            holder.isFreeCheckBox.setClickable(true);
            holder.priceTextView.setVisibility(View.VISIBLE);
            holder.discountEditText.setVisibility(View.VISIBLE);
            holder.priceTextView.setTextColor(mContext.getContext().getResources().getColor(R.color.black_87));
            holder.priceTextView.setEnabled(false);
            holder.priceTextView.setClickable(false);
            holder.priceTextView.setFocusable(false);
            holder.priceTextView.setFocusableInTouchMode(false);
            holder.priceDiscBreak.setVisibility(View.VISIBLE);
            if (statusDelivered) {
                holder.isFreeCheckBox.setFocusable(false);
                holder.isFreeCheckBox.setEnabled(false);
                holder.isFreeCheckBox.setClickable(false);
                holder.upfrontLinearLayout.setClickable(false);
                holder.upfrontSwitchCompat.setClickable(false);
                holder.removeRowImageView.setClickable(false);
                holder.removeRowImageView.setFocusable(false);
                holder.removeRowImageView.setEnabled(false);
                holder.discountEditText.setFocusable(false);
                holder.discountEditText.setEnabled(false);
                holder.discountEditText.setClickable(false);
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setEnabled(false);
            }
        }

        // Scheme rows: upfront instead of free, no discount field, price shown in green and left
        // clickable and focusable. The divider is INVISIBLE rather than GONE, so it still takes
        // its space.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
            holder.freeLinearLayout.setVisibility(View.GONE);
            holder.isFreeCheckBox.setVisibility(View.GONE);
            holder.upfrontLinearLayout.setVisibility(View.VISIBLE);
            holder.upfrontSwitchCompat.setVisibility(View.VISIBLE);
            holder.removeRowImageView.setVisibility(View.VISIBLE);
            holder.removeRowImageView.setClickable(true);
            holder.isFreeCheckBox.setClickable(false);
            holder.upfrontLinearLayout.setClickable(true);
            holder.upfrontSwitchCompat.setClickable(true);
            holder.discountEditText.setVisibility(View.GONE);
            holder.discountEditText.setHint("");
            holder.priceTextView.setTextColor(mContext.getContext().getResources().getColor(R.color.green));
            holder.priceTextView.setEnabled(false);
            holder.priceTextView.setClickable(true);
            holder.priceTextView.setFocusable(true);
            holder.priceTextView.setFocusableInTouchMode(true);
            holder.priceDiscBreak.setVisibility(View.INVISIBLE);
            // Delivered scheme rows lock remove, discount and price; the upfront switch keeps the
            // clickable state set above.
            if (statusDelivered) {
                holder.removeRowImageView.setClickable(false);
                holder.removeRowImageView.setFocusable(false);
                holder.removeRowImageView.setEnabled(false);
                holder.discountEditText.setFocusable(false);
                holder.discountEditText.setEnabled(false);
                holder.discountEditText.setClickable(false);
                holder.priceTextView.setClickable(false);
                holder.priceTextView.setFocusable(false);
                holder.priceTextView.setEnabled(false);
                holder.priceTextView.setFocusableInTouchMode(false);
            }
        }

        // Listeners from an earlier binding of this recycled holder are cleared first, so
        // restoring the switch states below cannot write into the old row's model.
        holder.isFreeCheckBox.setOnCheckedChangeListener(null);
        holder.upfrontSwitchCompat.setOnCheckedChangeListener(null);
        holder.isFreeCheckBox.setChecked(mDataset.get(position).isSelected());
        holder.upfrontSwitchCompat.setChecked(mDataset.get(position).isUpfront());
        // A free row's discount equals its amount, so its discount field is locked; other rows
        // have it opened again.
        if (mDataset.get(position).isSelected()) {
            holder.discountEditText.setEnabled(false);
        } else {
            holder.discountEditText.setEnabled(true);
        }
        // Uses the position captured at bind time.
        holder.upfrontSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataset.get(position).setUpfront(isChecked);
            }
        });

        // Checking sets the discount text to the amount, which runs the discount watcher and so
        // applyDiscount before selected becomes true. Unchecking clears the text, which the
        // watcher turns into a discount of 0. The applyDiscount call at the end recomputes once
        // the selected flag is current, so a newly free row drops out of the totals. Example:
        // amount 2000 checked gives discount 2000 and selected true.
        holder.isFreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.discountEditText.setText(mDataset.get(position).getAmount());
                    holder.discountEditText.setEnabled(false);
                    mDataset.get(position).setDiscount(mDataset.get(position).getAmount());
                    mDataset.get(position).setSelected(true);
                } else {
                    holder.discountEditText.setEnabled(true);
                    holder.discountEditText.setText(null);
                    mDataset.get(position).setSelected(false);
                }
                applyDiscount(mDataset.get(position).getDiscount(), holder.discountEditText);
            }
        });

        // Typed discounts are checked and totalled by DiscountTextWatcher.
        holder.discountEditText.addTextChangedListener(new DiscountTextWatcher(holder.discountEditText));

        // Before the row goes, its amount and discount are set to 0 and the totals recomputed, so
        // they no longer include it; removeAt then drops the row and shifts the map.
        holder.removeRowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataset.get(position).setAmount("0");
                applyDiscount("0", holder.discountEditText);
                removeAt(position);
            }
        });

        // Scheme rows get no hint; all others, including rows with no price group, get the
        // discount hint.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
            if (mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                holder.discountEditText.setHint("");
            } else {
                holder.discountEditText.setHint(mContext.getContext().getString(R.string.discount));
            }
        } else {
            holder.discountEditText.setHint(mContext.getContext().getString(R.string.discount));
        }

        // editableFields holds name fragments: the price field becomes editable, with an edit
        // icon, when any fragment occurs in the row name, ignoring case. Example: fragment
        // insurance matches the name Insurance Premium. The loop stops at the first match; each
        // miss before it resets the icon.
        if (mDataset.get(position).getEditableFields() != null) {
            if (mDataset.get(position).getEditableFields().size() > 0) {
                for (String target : mDataset.get(position).getEditableFields()) {
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getName()) && mDataset.get(position).getName().toLowerCase().contains(target.toLowerCase())) {
                        holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mode_edit_24dp, 0);
                        holder.priceTextView.setCompoundDrawablePadding(16);
                        holder.priceTextView.setPadding(10, 0, 0, 0);
                        holder.priceTextView.setEnabled(true);
                        holder.priceTextView.setFocusable(true);
                        holder.priceTextView.setClickable(true);
                        holder.priceTextView.setFocusableInTouchMode(true);

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                            holder.discountEditText.setVisibility(View.GONE);
                        } else
                            holder.discountEditText.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.discountEditText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.discountEditText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.discountEditText.setVisibility(View.VISIBLE);
        }

        // This check settles the discount field's visibility, replacing whatever the branches
        // above set: hidden for scheme rows, shown otherwise.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
            holder.discountEditText.setVisibility(View.GONE);
        } else
            holder.discountEditText.setVisibility(View.VISIBLE);

        // Reacts to typed prices. It reads the position at change time, so it follows the row
        // after rows above it are removed.
        holder.priceTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                    if (HelperFunction.checkStringEmpty(s.toString())) {
                        // A scheme price may not exceed the item's original cost. A larger value
                        // shows an error and clears the field, which re-enters this watcher with
                        // an empty string; that run stores the empty amount, so this one stops.
                        if ((Long.parseLong(s.toString())) > mDataset.get(position).getOriginalCost()) {
                            holder.priceTextView.setError(mContext.getContext().getString(R.string.error_price));
                            holder.priceTextView.setText("");
                            return;
                        }
                    }
                }
                // An accepted price is stored as the amount for every price group. Totals are
                // recomputed from here only for scheme rows.
                mDataset.get(position).setAmount(s.toString());
                // A scheme price is passed to applyDiscount as the row's discount; scheme values
                // stay out of the map, and the totals use the amount just stored.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                    applyDiscount(s.toString(), holder.priceTextView);
                    if (statusDelivered) {
                        holder.discountEditText.setFocusable(false);
                        holder.discountEditText.setEnabled(false);
                        holder.discountEditText.setClickable(false);
                        holder.priceTextView.setClickable(false);
                        holder.priceTextView.setFocusable(false);
                        holder.priceTextView.setEnabled(false);
                    }
                }
            }
        });
        // Every binding recomputes the totals and, for non-scheme rows with a price group, records
        // the stored discount in the map under the row's current position.
        applyDiscount(mDataset.get(position).getDiscount(), holder.discountEditText);

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Stores s as the discount of the row owning the given field, then rebuilds all three totals:
     * amounts come from every row, discounts from the map. Example: showroom 500000 with discount
     * 10000, free accessory 2000, scheme 5000. Cost is 500000+2000-5000=497000, scheme 5000,
     * discounts 12000, so the final offer is 485000. Taking out the free row leaves cost 495000
     * and discounts 10000; total discount shows 15000 and total amount 500000.
     */
    private void applyDiscount(String s, EditText discountEditText) {
        // The tag gives the holder, so this is the row's current position, not the one seen at
        // binding.
        OfferDetailsListAdapter.ViewHolder holder = (ViewHolder) discountEditText.getTag();
        int position = holder.getAdapterPosition();
        mDataset.get(position).setDiscount(s);
        // Scheme rows stay out of the map; their value counts through their amount instead.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && !mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
            valueList.put(position, s);
        }
        if (getItemCount() > 0) {
            long totalCost = 0, totalDis = 0, totalscheme = 0;
            for (int i = 0; i < getItemCount(); i++) {
                // Rows missing an amount or a price group add nothing.
                if (HelperFunction.checkStringEmpty(mDataset.get(i).getAmount()) &&
                        HelperFunction.checkStringEmpty(mDataset.get(i).getPriceGroup())) {
                    // A scheme amount lowers cost and is summed on its own, so it can be added
                    // back to both shown totals.
                    if (mDataset.get(i).getPriceGroup().equalsIgnoreCase("scheme")) {
                        totalCost -= Long.parseLong(mDataset.get(i).getAmount());
                        totalscheme += Long.parseLong(mDataset.get(i).getAmount());
                    } else {
                        // N/a amounts are skipped rather than parsed.
                        if (HelperFunction.checkStringEmpty(mDataset.get(i).getAmount()) && !mDataset.get(i).getAmount().equalsIgnoreCase("N/a")) {
                            totalCost += Long.parseLong(mDataset.get(i).getAmount());
                        }
                    }
                }
            }
            Set<Map.Entry<Integer, String>> set = valueList.entrySet();

            // Entries that are empty or N/a count as zero.
            for (Map.Entry<Integer, String> entry : set) {
                if (HelperFunction.checkStringEmpty(entry.getValue()) && !entry.getValue().equalsIgnoreCase("N/a")) {
                    totalDis += Long.parseLong(entry.getValue());
                } else {
                    totalDis += 0;
                }
            }
            LogUtils.LOGE("Final offer", totalCost + " - " + totalDis + " " + (totalCost - totalDis));

            // Set before the free-row adjustment, so here a free row's amount and its equal
            // discount cancel each other.
            finalOfferPriceTextView.setText(String.valueOf(totalCost - totalDis));
            // A row counts as free when selected and its discount string equals its amount; that
            // amount then leaves both cost and discount.
            for (int k = 0; k < getItemCount(); k++) {
                if (HelperFunction.checkStringEmpty(mDataset.get(k).getAmount()) && !mDataset.get(k).getAmount().equalsIgnoreCase("N/a")) {
                    if (mDataset.get(k).getAmount().equalsIgnoreCase(mDataset.get(k).getDiscount()) &&
                            mDataset.get(k).isSelected() && !mDataset.get(k).getDiscount().equalsIgnoreCase("N/a")) {
                        totalCost -= Long.parseLong(mDataset.get(k).getDiscount());
                        totalDis -= Long.parseLong(mDataset.get(k).getDiscount());
                    }
                }
            }
            // Scheme amounts are added back: they count as discount and restore the cost lowered
            // above.
            totalDiscountTextView.setText(String.valueOf(totalDis + totalscheme));
            totalAmountTextView.setText(String.valueOf(totalCost + totalscheme));

        }
    }

    public void setDiscountedOfferDetails(Long discountedOfferDetails) {
        this.discountedOfferDetails = discountedOfferDetails;
    }

    /**
     * The item is removed from the dataset before the adapter is notified. The child view showing
     * that position is then taken out of the RecyclerView directly.
     */
    public void removeAt(int position) {
        mDataset.remove(position);
        // Discounts are keyed by position: those of the rows after the removed one move down one
        // place, and the old last key goes.
        for (int i = position; i < mDataset.size(); i++) {
            valueList.put(i, valueList.get(i + 1));
        }
        // Example: map {0:100, 1:200, 2:300}, removing position 1 leaves size 2; key 1 takes 300
        // and key 2 is dropped, giving {0:100, 1:300}.
        valueList.remove(mDataset.size());
        // Bound rows are rebound, so their listeners capture their new positions.
        notifyDataSetChanged();
        mContext.removeView(mContext.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Checks a typed discount against its row's amount and passes accepted values to
     * applyDiscount; each instance is tied to one discount field.
     */
    private final class DiscountTextWatcher implements TextWatcher {

        private EditText editText;

        public DiscountTextWatcher(EditText editText) {
            this.editText = editText;

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString();
            LogUtils.LOGE("Discount offer", "" + s);
            // Non-empty text is checked against the amount; empty text is stored as a discount of
            // 0.
            if (HelperFunction.checkStringEmpty(s)) {
                OfferDetailsListAdapter.ViewHolder holder = (ViewHolder) editText.getTag();
                int position = holder.getAdapterPosition();
                // Rows with no usable amount ignore the typed value: nothing is stored and the
                // totals are not recomputed.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getAmount()) && !mDataset.get(position).getAmount().equalsIgnoreCase("N/a")) {
                    // Values are compared as doubles. A discount over the amount puts back the
                    // stored discount, which runs this watcher again with that value. Example:
                    // amount 2000, stored 300, typed 2500, and the field returns to 300.
                    if (Double.parseDouble(s) > Double.parseDouble(mDataset.get(position).getAmount())) {
                        editText.setText(mDataset.get(position).getDiscount());
                    } else
                        applyDiscount(s, editText);
                }
            } else
                applyDiscount("0", editText);


        }
    }


}
