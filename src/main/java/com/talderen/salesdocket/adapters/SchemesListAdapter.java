/*
 * Shows sales schemes as rows with on/off switches and writes the user's choices back into the
 * same SchemesModel objects the caller passed in. Each bind fills a row's labels from its model,
 * using "N/a" for missing text. It shows corporate or exchange labels according to the scheme
 * type, and it shows editable broker fields when the row has a saved brokerage. Switch listeners
 * record the selection in the model, and text watchers copy each broker edit into that row's
 * brokerage model. The caller then reads the results back through getSchemesList. A selected row
 * whose name is not brokerage snaps back on when switched, and a row whose id appears in its
 * selectedSchemes is disabled.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.model.SchemesModel;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per SchemesModel. The list is edited in place, so it also holds the state of the screen.
 */
public class SchemesListAdapter extends RecyclerView.Adapter<SchemesListAdapter.ViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three text fields are public, while the switch, the label views and the broker
         * fields are private.
         */
        public TextView schemesNameTextView,schemeMrpTextView,priceTextView;
        private SwitchCompat schemesCheckBox;
        private TextView corporatename;
        private EditText corporatenameEditText;
        private TextView loyaltybonus;
        private LinearLayout brokerageLayout;
        private EditText brokerNameEditText,brokerMobileEditText;
        private EditText brokerAmountEditText,brokerCityEditText;

        public ViewHolder(View itemLayoutView) {

            super(itemLayoutView);
            schemesNameTextView = (TextView) itemLayoutView.findViewById(R.id.schemesNameTextView);
            schemeMrpTextView = (TextView) itemLayoutView.findViewById(R.id.schemeMrpTextView);
            priceTextView = (TextView) itemLayoutView.findViewById(R.id.priceTextView);
            schemesCheckBox = (SwitchCompat) itemLayoutView.findViewById(R.id.schemesCheckBox);
            corporatename = (TextView) itemLayoutView.findViewById(R.id.corporatename);
            corporatenameEditText = (EditText) itemLayoutView.findViewById(R.id.corporatenameEditText);
            loyaltybonus = (TextView) itemLayoutView.findViewById(R.id.loyaltybonus);
            brokerageLayout = (LinearLayout) itemLayoutView.findViewById(R.id.brokerageLayout);
            brokerNameEditText = (EditText) itemLayoutView.findViewById(R.id.brokerNameEditText);
            brokerMobileEditText = (EditText) itemLayoutView.findViewById(R.id.brokerMobileEditText);
            brokerAmountEditText = (EditText) itemLayoutView.findViewById(R.id.brokerAmountEditText);
            brokerCityEditText = (EditText) itemLayoutView.findViewById(R.id.brokerCityEditText);

        }
    }
    /**
     * Pattern "##" prints a number with no fraction digits, rounding to the nearest whole number.
     * For example, 1500.6 becomes "1501" and 2500.0 becomes "2500".
     */
    private DecimalFormat f = new DecimalFormat("##");

    /**
     * Returns the live list, not a copy, so it reflects every switch and broker edit made in the
     * rows.
     */
    public List<SchemesModel> getSchemesList() {
        return mDataset;
    }

    /**
     * Shared with the caller that built the adapter, and changed by the listeners set in
     * onBindViewHolder.
     */
    private ArrayList<SchemesModel> mDataset;
    /**
     * Used only to read the brokerage string that marks the special brokerage row.
     */
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SchemesListAdapter(ArrayList<SchemesModel> myDataset,Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SchemesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schemes_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
// - get element from your dataset at this position
        // - replace the contents of the view with that element

        if(HelperFunction.checkStringEmpty(mDataset.get(position).getName())){
            // A row named with the brokerage string hides its MRP, since that row carries a broker
            // amount instead of a price.
            holder.schemesNameTextView.setText(mDataset.get(position).getName());
            if(mDataset.get(position).getName().equals(mContext.getString(R.string.brokerage))){
                holder.schemeMrpTextView.setVisibility(View.GONE);
            }else
                holder.schemeMrpTextView.setVisibility(View.VISIBLE);
        }else{
            holder.schemesNameTextView.setText("N/a");

        }
        // The cast to int drops any fraction rather than rounding, so an MRP of 1999.75 shows as
        // "1999".
        if(HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getSchemeMrp())))
            holder.schemeMrpTextView.setText(String.valueOf((int)mDataset.get(position).getSchemeMrp()));
        else{
            holder.schemeMrpTextView.setText("N/a");

        }
        if(HelperFunction.checkStringEmpty(mDataset.get(position).getCorporate_name())){
            holder.corporatename.setText(mDataset.get(position).getCorporate_name());
        }else{
            holder.corporatename.setText("N/a");
        }
        // The editable corporate field gets the same text as the label, including "N/a" when no
        // corporate name is set.
        if(HelperFunction.checkStringEmpty(mDataset.get(position).getCorporate_name())){
            holder.corporatenameEditText.setText(mDataset.get(position).getCorporate_name());
        }else{
            holder.corporatenameEditText.setText("N/a");
        }
        if(HelperFunction.checkStringEmpty(mDataset.get(position).getCarUsed())){
            holder.loyaltybonus.setText(mDataset.get(position).getCarUsed());
        }else{
            holder.loyaltybonus.setText("N/a");
        }

        // The bonus flag gates both extra labels. Without it, the corporate and exchange labels
        // are hidden whatever the scheme type is.
        if(mDataset.get(position).isCorporatename_bonus()){

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getName())){
                holder.schemesNameTextView.setText(mDataset.get(position).getName());
                // The type is compared ignoring case, so "corporate" and "CORPORATE" both show the
                // corporate name.
                if(mDataset.get(position).getSchemeType().equalsIgnoreCase("Corporate")) {
                    holder.corporatename.setVisibility(View.VISIBLE);
                }else{
                    holder.corporatename.setVisibility(View.GONE);
                }
                if(mDataset.get(position).getSchemeType().equalsIgnoreCase("EXCHANGE")) {
                    holder.loyaltybonus.setVisibility(View.VISIBLE);
                }else{
                    holder.loyaltybonus.setVisibility(View.GONE);
                }
            }else{
                holder.schemesNameTextView.setText("N/a");

            }
        }else{
            holder.corporatename.setVisibility(View.GONE);
            holder.loyaltybonus.setVisibility(View.GONE);
        }
        holder.schemesCheckBox.setChecked(mDataset.get(position).isSelected());
        // The model is stored on the switch so the click listener can read it back from the view
        // alone.
        holder.schemesCheckBox.setTag(mDataset.get(position));

        if(mDataset.get(position).getSelectedSchemes() != null){
            // If this scheme's id, as text, is found in its selectedSchemes value, the switch is
            // disabled so it cannot be toggled from this row.
            if(mDataset.get(position).getSelectedSchemes().contains(String.valueOf(mDataset.get(position).getId()))){
                holder.schemesCheckBox.setEnabled(false);
            }else
                holder.schemesCheckBox.setEnabled(true);
        }else{
            holder.schemesCheckBox.setEnabled(true);

        }

        // Broker fields appear only for a brokerage model with a positive id. An id of 0 or a null
        // model leaves the layout's visibility unchanged.
        if(mDataset.get(position).getBrokerageModel() != null && mDataset.get(position).getBrokerageModel().getId() > 0){
            holder.brokerageLayout.setVisibility(View.VISIBLE);
            if(HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getName()))) {
                holder.brokerNameEditText.setText(mDataset.get(position).getBrokerageModel().getName());
            }else
                holder.brokerNameEditText.setText("");
            if(HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getMobile()))) {
                holder.brokerMobileEditText.setText(mDataset.get(position).getBrokerageModel().getMobile());
            }else
                holder.brokerMobileEditText.setText("");
            if(HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getAmount()))) {
                // The amount goes through the "##" format, so 750.4 is shown as "750".
                holder.brokerAmountEditText.setText(String.valueOf(f.format(mDataset.get(position).getBrokerageModel().getAmount())));
            }else
                holder.brokerAmountEditText.setText("");
            if(HelperFunction.checkStringEmpty(String.valueOf(mDataset.get(position).getBrokerageModel().getCity()))) {
                holder.brokerCityEditText.setText( mDataset.get(position).getBrokerageModel().getCity());
            }else
                holder.brokerCityEditText.setText("");
        }

        // This branch applies only when the row is selected, its name passes the check, and the
        // name is not brokerage. The brokerage row always takes the else branch, so it can be
        // switched off again.
        if(mDataset.get(position).isSelected() && HelperFunction.checkStringEmpty(mDataset.get(position).getName()) && !mDataset.get(position).getName().equals(mContext.getString(R.string.brokerage))) {
            // An already selected scheme (other than brokerage) stays switched on
            holder.schemesCheckBox.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Forcing the switch back on means this scheme cannot be deselected in the
                    // row, and the model's selected flag is left untouched.
                    holder.schemesCheckBox.setChecked(true);

                }
            });
        }else {
            holder.schemesCheckBox.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is fixed when the row is bound. This stays correct because each
                    // position has its own view type, so this holder only ever shows this row.
                    mDataset.get(position).setSelected(isChecked);
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
                        // The broker fields open only while the brokerage row is switched on.
                        // Switching it off, or switching any other named row, hides them.
                        if (mDataset.get(position).getName().equals(mContext.getString(R.string.brokerage)) && isChecked) {
                            holder.brokerageLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.brokerageLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            holder.schemesCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SwitchCompat cb = (SwitchCompat) v;
                    SchemesModel schemes = (SchemesModel) cb.getTag();

                    // The tagged model and the one at this position are the same object when bound
                    // here, so both writes store the same flag.
                    schemes.setSelected(cb.isChecked());
                    mDataset.get(position).setSelected(cb.isChecked());
                    // The view's selected state is set to the opposite of its checked state: a
                    // checked switch is left unselected.
                    if (cb.isChecked()) {
                        cb.setSelected(false);
                    } else {
                        cb.setSelected(true);
                    }
                }
            });
        }
        // Each watcher writes through getBrokerageModel, so typing in a broker field needs that
        // row to have a brokerage model.
        holder.brokerNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(position).getBrokerageModel().setName(editable.toString());
            }
        });
        holder.brokerCityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(position).getBrokerageModel().setCity(editable.toString());

            }
        });
        holder.brokerAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text, or text that is not yet a number (such as "."), leaves the stored
                // amount unchanged.
                if(HelperFunction.checkStringEmpty(editable.toString())) {
                    try {
                        // Parses decimal input as typed; for example "12.5" stores 12.5.
                        mDataset.get(position).getBrokerageModel().setAmount(Double.parseDouble(editable.toString()));
                    } catch (NumberFormatException e) {
                    }
                }

            }
        });
        holder.brokerMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The mobile number is kept exactly as typed, with no format check.
                mDataset.get(position).getBrokerageModel().setMobile(editable.toString());
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Each row gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView reuses a holder
        // only for the same type, so a holder made for one position is never rebound to another.
        return position;
    }
}
