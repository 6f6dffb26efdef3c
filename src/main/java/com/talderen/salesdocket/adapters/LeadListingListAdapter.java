/*
 * Binds lead records (LeadListingModel) to RecyclerView cards and lets the user long-press cards
 * to select leads for sharing. onBindViewHolder reads each lead's status and workflow state to
 * pick the status label, the name source, the visible date rows and which workflow buttons are
 * enabled, then adds role-based name rows and selection highlighting. mDataset is filled and paged
 * through addAll, addLoading and removeLoading, and each model's selected flag is the selection
 * state shared by binding, long-press and setDataSetAllSelection. The host must call setMenu,
 * setSelectAll and setFilterVisibilty before rows are bound or long-pressed.
 */
package com.talderen.salesdocket.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.fragments.LeadDetailSummaryBoxDialogFragment;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Adapter over an internally owned list of LeadListingModel; the host supplies the Menu and two
 * host views through setters, and the per-row selected flag lives on the model objects themselves.
 */
public class LeadListingListAdapter extends RecyclerView.Adapter<LeadListingListAdapter.ViewHolder> {
    /**
     * Used for resources, Picasso, the user-space singleton and, on the info button, cast to
     * AppCompatActivity to show a dialog.
     */
    private Context mContext;
    ArrayList<ShareDocumentModel> shareDocumentModel;
    /**
     * When true the row's workflow buttons are hidden and the share menu item stays hidden even
     * while leads are selected.
     */
    public boolean selectDocument = false;
    /**
     * Toolbar menu supplied through setMenu; the long-press handler looks up its share and
     * more_options items, so it must be set before the first long press.
     */
    private Menu menu;
    /**
     * Host views supplied through setSelectAll and setFilterVisibilty; filterView is touched on
     * every bind and selectAllCheckBoxView on long press, both without null checks.
     */
    private View selectAllCheckBoxView, filterView;

    /**
     * Preferences file "document" opened in the constructor; setSelected writes the chosen
     * position under the key "position" through the shared editor.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * docType decides long-press behaviour (case-insensitively "whatsapp" clears other selections
     * first); mParam1 is compared with "20" and "21" to choose which manager name is shown.
     */
    private String docType, mParam1;

    /**
     * mIsLoadingFooterAdded is raised by addLoading and lowered by removeLoading and clear.
     */
    private boolean mIsLoadingFooterAdded = false, status;


    /**
     * Backing list for every adapter operation; it starts empty and rows arrive later through
     * addAll or addLoading.
     */
    private ArrayList<LeadListingModel> mDataset = new ArrayList<>();

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are public so onBindViewHolder can write them directly; every view is looked up
         * once in the constructor and reused when RecyclerView recycles the holder for another
         * lead.
         */
        public TextView leadStatusTextView, leadFullNameTextView, followupTypeTextView, carNameTextView;
        public ImageView carImageImageView;
        public TextView interestedExchangeTextView, interestedFinanceTextView;
        public Button followupButton, prospectSheetButton, bookingButton, deliveryButton;
        public ImageButton optionsImageButton;
        public TextView leadMobileTextView;
        public ImageView imageView1, imageView2, imageView3;
        public LinearLayout buttonLayout;
        public LinearLayout leadListingLayout;
        public TextView dsmIdvalueTextView, dsmIdTextView;
        public LinearLayout dmsIdLayout, scNameLayout, transferLeadLayout;
        public TextView scfullNameTextView, dateOfEnquiryValueTextView, dateOfEnquiryCreatedValueTextView, transferScNameTextView;
        public CardView card_view;
        public FrameLayout leadListFrameLayout;
        public ImageView tickImageView;
        public LinearLayout smNameLayout, referenceNameLayout, cancelReasonLayout, inactiveReasonLayout;
        public LinearLayout dateOfBPRDPRLayout, dateOfBookedLayout, dateOfDeliveredLayout, dateOfClosedLayout,dateOfLostLayout;
        public TextView scTextView, referenceFullNameTextView, smfullNameTextView, cancelReasonNameTextView, dateOfBPRDPRTextView, dateOfBPRDPRValueTextView, inactiveReasonTextView, inactiveReasonNameTextView, dateOfBookedValueTextView,dateOfDeliveredValueTextView, dateOfClosedValueTextView,dateOfLostValueTextView;

        public LinearLayout lpaLostLayout, validatorNameLayout;
        public TextView lpaReasonTextView, validatorFullNameTextView;
        /**
         * Shown only for leads with duplicates in the outlet; clicking opens a summary dialog for
         * the lead's phone number.
         */
        private ImageButton leadInfoButton;

        /**
         * Every lookup below expects the id to exist in lead_list_list_items; a missing id leaves
         * the field null and the first bind that uses it throws.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            leadStatusTextView = (TextView) itemLayoutView.findViewById(R.id.leadStatusTextView);
            leadFullNameTextView = (TextView) itemLayoutView.findViewById(R.id.leadFullNameTextView);
            followupTypeTextView = (TextView) itemLayoutView.findViewById(R.id.followupTypeTextView);
            carNameTextView = (TextView) itemLayoutView.findViewById(R.id.carNameTextView);
            carImageImageView = (ImageView) itemLayoutView.findViewById(R.id.carImageImageView);
            interestedExchangeTextView = (TextView) itemLayoutView.findViewById(R.id.interestedExchangeTextView);
            interestedFinanceTextView = (TextView) itemLayoutView.findViewById(R.id.interestedFinanceTextView);
            followupButton = (Button) itemLayoutView.findViewById(R.id.followupButton);
            prospectSheetButton = (Button) itemLayoutView.findViewById(R.id.prospectSheetButton);
            bookingButton = (Button) itemLayoutView.findViewById(R.id.bookingButton);
            deliveryButton = (Button) itemLayoutView.findViewById(R.id.deliveryButton);
            optionsImageButton = (ImageButton) itemLayoutView.findViewById(R.id.optionsImageButton);
            leadMobileTextView = (TextView) itemLayoutView.findViewById(R.id.leadMobileTextView);
            imageView1 = (ImageView) itemLayoutView.findViewById(R.id.image1);
            imageView2 = (ImageView) itemLayoutView.findViewById(R.id.image2);
            imageView3 = (ImageView) itemLayoutView.findViewById(R.id.image3);
            buttonLayout = (LinearLayout) itemLayoutView.findViewById(R.id.buttonLayout);
            leadListingLayout = (LinearLayout) itemLayoutView.findViewById(R.id.leadListingLayout);
            dsmIdvalueTextView = (TextView) itemLayoutView.findViewById(R.id.dsmIdvalueTextView);
            dsmIdTextView = (TextView) itemLayoutView.findViewById(R.id.dsmIdTextView);
            dmsIdLayout = (LinearLayout) itemLayoutView.findViewById(R.id.dmsIdLayout);
            scNameLayout = (LinearLayout) itemLayoutView.findViewById(R.id.scNameLayout);
            scfullNameTextView = (TextView) itemLayoutView.findViewById(R.id.scfullNameTextView);
            dateOfEnquiryValueTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfEnquiryValueTextView);
            dateOfEnquiryCreatedValueTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfEnquiryCreatedValueTextView);
            transferLeadLayout = (LinearLayout) itemLayoutView.findViewById(R.id.transferLeadLayout);
            transferScNameTextView = (TextView) itemLayoutView.findViewById(R.id.transferScNameTextView);
            // card_view and leadListFrameLayout use the generic findViewById, so the assignment
            // type alone decides the cast.
            card_view = itemLayoutView.findViewById(R.id.card_view);

            leadListFrameLayout = itemLayoutView.findViewById(R.id.leadListFrameLayout);
            tickImageView = (ImageView) itemLayoutView.findViewById(R.id.tickImageView);
            smNameLayout = (LinearLayout) itemLayoutView.findViewById(R.id.smNameLayout);
            smfullNameTextView = (TextView) itemLayoutView.findViewById(R.id.smfullNameTextView);

            referenceFullNameTextView = (TextView) itemLayoutView.findViewById(R.id.referenceFullNameTextView);
            referenceNameLayout = (LinearLayout) itemLayoutView.findViewById(R.id.referenceNameLayout);

            scTextView = (TextView) itemLayoutView.findViewById(R.id.scTextView);

            cancelReasonLayout = (LinearLayout) itemLayoutView.findViewById(R.id.cancelReasonLayout);
            cancelReasonNameTextView = (TextView) itemLayoutView.findViewById(R.id.cancelReasonNameTextView);

            dateOfBPRDPRLayout = (LinearLayout) itemLayoutView.findViewById(R.id.dateOfBPRDPRLayout);
            dateOfBPRDPRTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfBPRDPRTextView);
            dateOfBPRDPRValueTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfBPRDPRValueTextView);

            inactiveReasonLayout = (LinearLayout) itemLayoutView.findViewById(R.id.inactiveReasonLayout);
            inactiveReasonTextView = (TextView) itemLayoutView.findViewById(R.id.inactiveReasonTextView);
            inactiveReasonNameTextView = (TextView) itemLayoutView.findViewById(R.id.inactiveReasonNameTextView);


            dateOfBookedLayout = (LinearLayout) itemLayoutView.findViewById(R.id.dateOfBookedLayout);
            dateOfDeliveredLayout= (LinearLayout) itemLayoutView.findViewById(R.id.dateOfDeliveredLayout);

            dateOfBookedValueTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfBookedValueTextView);
            dateOfDeliveredValueTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfDeliveredValueTextView);

            dateOfLostLayout = (LinearLayout) itemLayoutView.findViewById(R.id.dateOfLostLayout);
            dateOfClosedLayout= (LinearLayout) itemLayoutView.findViewById(R.id.dateOfClosedLayout);

            dateOfLostValueTextView = (TextView) itemLayoutView.findViewById(R.id.dateOfLostValueTextView);
            dateOfClosedValueTextView= (TextView) itemLayoutView.findViewById(R.id.dateOfClosedValueTextView);

            lpaLostLayout= (LinearLayout) itemLayoutView.findViewById(R.id.lpaLostLayout);
            lpaReasonTextView= (TextView) itemLayoutView.findViewById(R.id.lpaReasonTextView);

            validatorNameLayout= (LinearLayout) itemLayoutView.findViewById(R.id.validatorNameLayout);
            validatorFullNameTextView= (TextView) itemLayoutView.findViewById(R.id.validatorFullNameTextView);
            leadInfoButton=  (ImageButton) itemLayoutView.findViewById(R.id.leadInfoButton);



        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public LeadListingListAdapter(ArrayList<LeadListingModel> myDataset, Context context, ArrayList<ShareDocumentModel> shareDocumentModel, boolean selectDocument, String docType,String param1) {
        // Context is kept for the adapter's lifetime; binding later casts it to AppCompatActivity,
        // so an activity context is expected.
        mContext = context;
        this.shareDocumentModel = shareDocumentModel;
        this.selectDocument = selectDocument;
        // Mode 0 is Context.MODE_PRIVATE; the editor is created once here and reused by every
        // setSelected call.
        mPref = context.getSharedPreferences("document", 0);
        mEditor = mPref.edit();
        // Both strings are kept as given; null is accepted because each later use first passes
        // them through HelperFunction.checkStringEmpty.
        this.docType = docType;
        mParam1=param1;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LeadListingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lead_list_list_items, parent, false);

        // Passing parent with attachToRoot false gives the item the parent's layout params while
        // leaving the attaching to RecyclerView.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only a null list or a null element at position is skipped; a position beyond the list
        // still throws from get, so getItemCount and the list must stay in step.
        if (mDataset != null && mDataset.get(position) != null) {

            // Final so the info-button click listener below can read this row's model.
            final LeadListingModel leadListingModel = mDataset.get(position);

            //status
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                // Shows the raw status first; the lead-state switch further down overwrites this
                // text for most states, so the final label usually comes from the state while the
                // background colour set here remains.
                holder.leadStatusTextView.setText(leadListingModel.getLeadStatus());
                // Matching is on the upper-cased status, so "Hot", "HOT" and "hot" all turn red. A
                // status outside these four keeps its text and whatever background the recycled
                // view had.
                switch (leadListingModel.getLeadStatus().toUpperCase()) {
                    case "HOT":
                        holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                        break;

                    case "WARM":
                        holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.warm_orange));
                        break;

                    case "COLD":
                        holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cold_blue));
                        break;

                    case "NONE":
                        // A status of NONE is shown as EPR on a transparent background; if the
                        // state is also "epr" the state switch writes the same label again.
                        holder.leadStatusTextView.setText("EPR");
                        holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                        break;
                }
            } else {
                // Without a status no colour is set, so only the text is replaced.
                holder.leadStatusTextView.setText("N/a");
            }

            //set lead full name
            String userFullName = "";
            // The lead state picks which set of name fields is current: enquiry-stage states use
            // the plain names, booking-stage states the booking names, delivery-stage states the
            // delivery names. A state outside these lists leaves the name empty.
            if(HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                switch (leadListingModel.getLeadState().toLowerCase()) {
                    case "epr":
                    case "lost":
                    case "closed":
                    case "registered":
                    case "lpa":
                        // Each part is appended only if present, with a space after salutation and
                        // first name. Example: salutation "Ms", first "jane", last "doe" gives "Ms
                        // Jane Doe"; StringUtils.capitalize only upper-cases the first letter, so
                        // "mcdonald" becomes "Mcdonald".
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            userFullName = userFullName + leadListingModel.getSalutation() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            userFullName = userFullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            userFullName = userFullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }
                        break;

                    case "bpr":
                    case "booked":
                    case "cpa":
                    case "inactive":
                    case "cancelled":
                        // Same assembly as the enquiry branch but from the booking fields, used
                        // once the lead has reached booking or a booking-side outcome.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutationBooking())) {
                            userFullName = userFullName + leadListingModel.getSalutationBooking() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstNameBooking())) {
                            userFullName = userFullName + StringUtils.capitalize(leadListingModel.getFirstNameBooking()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastNameBooking())) {
                            userFullName = userFullName + StringUtils.capitalize(leadListingModel.getLastNameBooking());
                        }
                        break;

                    case "dpr":
                    case "delivered":
                        // Delivery-stage leads take their names from the delivery fields.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutationDelivery())) {
                            userFullName = userFullName + leadListingModel.getSalutationDelivery() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstNameDelivery())) {
                            userFullName = userFullName + StringUtils.capitalize(leadListingModel.getFirstNameDelivery()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastNameDelivery())) {
                            userFullName = userFullName + StringUtils.capitalize(leadListingModel.getLastNameDelivery());
                        }

                        break;
                }
            }
            // When no name part was found the text view is not written, so it keeps whatever it
            // already showed.
            if (HelperFunction.checkStringEmpty(userFullName)) {
                holder.leadFullNameTextView.setText(userFullName);
            }

            //follow up type and date
            String followupDateTime = "";
            // Builds a prefix from the follow-up type, case-insensitively: "dealer visit" becomes
            // "Showroom visit on ", "lpa_call" becomes "LPA Call on ", and any other type is shown
            // as it is followed by " on ".
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {

                if (leadListingModel.getFollowupType().equalsIgnoreCase("dealer visit")) {
                    followupDateTime = followupDateTime + "Showroom visit on ";
                } else if (leadListingModel.getFollowupType().equalsIgnoreCase("lpa_call")) {
                    followupDateTime = followupDateTime + "LPA Call on ";
                } else {
                    followupDateTime = followupDateTime + leadListingModel.getFollowupType() + " on ";
                }


            }

            // Appends the follow-up date after the prefix; with a type but no date the text ends
            // in " on ", and with a date but no type only the date is shown.
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                try {
                    // Converts yyyy-MM-dd into day, three-letter month and four-digit year; month
                    // names follow the device's default locale. parse reads only the leading part,
                    // so a value with a trailing time of day still converts.
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getFollowupDateTime());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);
                    followupDateTime = followupDateTime + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    // An unparsable date is logged and appended unchanged, so the user still sees
                    // the raw value.
                    followupDateTime = followupDateTime + leadListingModel.getFollowupDateTime();
                }
            }
            // Written only when something was built; the lost and closed cases of the state switch
            // later replace this text.
            if (HelperFunction.checkStringEmpty(followupDateTime)) {
                holder.followupTypeTextView.setText(followupDateTime);
            }


            //set car name and image
            //interested car model
            if (HelperFunction.checkStringEmpty(leadListingModel.getCarName())) {
                holder.carNameTextView.setText(leadListingModel.getCarName());
            } else {
                holder.carNameTextView.setText("N/a");
            }

            //interested car model image
            if (HelperFunction.checkStringEmpty(leadListingModel.getCarImage())) {
                // Remote images are scaled to 500 by 500 pixels before display; without a URL the
                // app logo is loaded through Picasso as well, which also replaces any image from
                // the holder's earlier row.
                Picasso.with(mContext).load(leadListingModel.getCarImage()).resize(500, 500).into(holder.carImageImageView);
            } else {
                Picasso.with(mContext).load(R.drawable.applogo).into(holder.carImageImageView);
            }

            //customer mobile number, masked if required
            if (HelperFunction.checkStringEmpty(leadListingModel.getPhoneNumber())) {
                // Masking is on only when the user space reports exactly 1; then
                // HelperFunction.getMobileNumMask supplies the shown text.
                if (SalesDocketUserSpace.getInstance(mContext).getMasking() == 1) {
                    holder.leadMobileTextView.setText(HelperFunction.getMobileNumMask(leadListingModel.getPhoneNumber()));
                } else {
                    holder.leadMobileTextView.setText(leadListingModel.getPhoneNumber());
                }
            } else {
                holder.leadMobileTextView.setText("N/a");
            }
            // Any positive duplicate count shows the info button; zero or a negative count hides
            // it.
            if(leadListingModel.getDuplicateLeadInOutlet()>0){
                holder.leadInfoButton.setVisibility(View.VISIBLE);

            }else{
                holder.leadInfoButton.setVisibility(View.GONE);
            }
            // A listener is set on every bind so the click always uses the model captured for this
            // row.
            holder.leadInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog receives the lead's phone number and an empty second argument.
                    DialogFragment dialog = LeadDetailSummaryBoxDialogFragment.newInstance(leadListingModel.getPhoneNumber(), "");
                    // The context cast assumes the adapter was built with an AppCompatActivity;
                    // any other context throws ClassCastException on click.
                    dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), LeadDetailSummaryBoxDialogFragment.class.getName());

                }
            });

            //interested in buying exchange
            if(leadListingModel.getIsExchange() == 1) {
                // The three icons show exchange (getIsExchange equal to 1), finance (purchase mode
                // "finance" in any case) and a given test drive (getIsTestDriveGiven equal to 1);
                // every branch sets visibility explicitly so recycled views are reset.
                holder.imageView1.setVisibility(View.VISIBLE);
            }else{
                holder.imageView1.setVisibility(View.GONE);
            }

            //interested in buying purchase mode
            if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode()) && leadListingModel.getPurchaseMode().equalsIgnoreCase("finance")) {
                holder.imageView2.setVisibility(View.VISIBLE);

            }else {
                holder.imageView2.setVisibility(View.GONE);
            }

            //interested in Testdrive
            if (leadListingModel.getIsTestDriveGiven() == 1) {
                holder.imageView3.setVisibility(View.VISIBLE);

            } else {
                holder.imageView3.setVisibility(View.GONE);
            }

            // for set follow, prospectsheet, booking, delivery button code
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {

                // Every status disables the delivery button; only the background differs, grey for
                // hot, warm and cold and the step-title colour otherwise. The state switch below
                // sets the delivery button again whenever the state passes its check, so these
                // settings remain only for rows without a usable state.
                switch (leadListingModel.getLeadStatus().toLowerCase()) {

                    case "hot":
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                        break;

                    case "warm":
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                        break;

                    case "cold":
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        break;

                    default:
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                        break;
                }

            }

            // Assigns each workflow state its short label and the enabled set of follow-up,
            // prospect sheet, booking and delivery buttons. Enabled buttons take the step-title
            // colour and disabled ones grey, and setEnabled and setClickable are always set
            // together. Booking and delivery captions are reset in each case so a holder recycled
            // from a delivered row loses its detail captions.
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                switch (leadListingModel.getLeadState().toLowerCase()) {

                    // Enquiry stage: follow-up, prospect sheet and booking are available, delivery
                    // is not.
                    case "epr":
                        holder.followupButton.setEnabled(true);
                        holder.followupButton.setClickable(true);
                        holder.prospectSheetButton.setEnabled(true);
                        holder.prospectSheetButton.setClickable(true);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        // The EPR label overrides the status text set above, so the state decides
                        // the label regardless of the HOT, WARM or COLD status.
                        holder.leadStatusTextView.setText("EPR");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    case "registered":
                        // Registered leads get the same buttons as EPR and the label REG.
                        holder.leadStatusTextView.setText("REG");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        holder.followupButton.setEnabled(true);
                        holder.followupButton.setClickable(true);
                        holder.prospectSheetButton.setEnabled(true);
                        holder.prospectSheetButton.setClickable(true);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // Only the prospect sheet stays usable; follow-up, booking and delivery are
                    // disabled.
                    case "lpa":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(true);
                        holder.prospectSheetButton.setClickable(true);
                        holder.bookingButton.setEnabled(false);
                        holder.bookingButton.setClickable(false);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.leadStatusTextView.setText("LPA");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // CPA, BPR, inactive and cancelled all allow only the booking button; they
                    // differ only in the label.
                    case "cpa":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(false);
                        holder.prospectSheetButton.setClickable(false);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);

                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);

                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.leadStatusTextView.setText("CPA");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                        break;

                    case "bpr":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(false);
                        holder.prospectSheetButton.setClickable(false);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.leadStatusTextView.setText("BPR");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // DPR allows only delivery.
                    case "dpr":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(false);
                        holder.prospectSheetButton.setClickable(false);
                        holder.bookingButton.setEnabled(false);
                        holder.bookingButton.setClickable(false);
                        holder.deliveryButton.setEnabled(true);
                        holder.deliveryButton.setClickable(true);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.leadStatusTextView.setText("DPR");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // Lost leads disable follow-up, booking and delivery, and the follow-up line
                    // is replaced by "Lost to" plus the competitor, or "N/a" when getLostTo is
                    // empty.
                    case "lost":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.bookingButton.setEnabled(false);
                        holder.bookingButton.setClickable(false);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.leadStatusTextView.setText("LOST");
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                            holder.followupTypeTextView.setText("Lost to " + leadListingModel.getLostTo());
                            } else {
                            holder.followupTypeTextView.setText("N/a");
                             }
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // Closed leads get the same disabled buttons as lost ones and show the closed
                    // reason, or "N/a", in place of the follow-up text.
                    case "closed":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.bookingButton.setEnabled(false);
                        holder.bookingButton.setClickable(false);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.leadStatusTextView.setText("CLOSED");
                        if (HelperFunction.checkStringEmpty(leadListingModel.getClosedReason())) {
                            holder.followupTypeTextView.setText(leadListingModel.getClosedReason());
                        } else {
                            holder.followupTypeTextView.setText("N/a");
                        }
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // Delivered leads keep only delivery enabled and switch both captions to the
                    // detail strings, so the buttons open the recorded booking and delivery
                    // details.
                    case "delivered":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(false);
                        holder.prospectSheetButton.setClickable(false);
                        holder.bookingButton.setEnabled(false);
                        holder.bookingButton.setClickable(false);
                        holder.deliveryButton.setEnabled(true);
                        holder.deliveryButton.setClickable(true);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.leadStatusTextView.setText("DEL");
                        // These detail captions are why every other case writes the plain booking
                        // and delivery captions back.
                        holder.bookingButton.setText(mContext.getString(R.string.booking_detail));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery_detail));
                        break;

                    case "inactive":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(false);
                        holder.prospectSheetButton.setClickable(false);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                        holder.leadStatusTextView.setText("Inactive");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    case "cancelled":
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.prospectSheetButton.setEnabled(false);
                        holder.prospectSheetButton.setClickable(false);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                        holder.leadStatusTextView.setText("Cancelled");
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;

                    // A state outside the listed values gets the EPR button set but keeps the
                    // status label chosen earlier.
                    default:
                        holder.followupButton.setEnabled(true);
                        holder.followupButton.setClickable(true);
                        holder.prospectSheetButton.setEnabled(true);
                        holder.prospectSheetButton.setClickable(true);
                        holder.bookingButton.setEnabled(true);
                        holder.bookingButton.setClickable(true);
                        holder.deliveryButton.setEnabled(false);
                        holder.deliveryButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                        holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                        holder.bookingButton.setText(mContext.getString(R.string.booking));
                        holder.deliveryButton.setText(mContext.getString(R.string.delivery));
                        break;
                }

            }
            // END code for set follow, prospectsheet, booking, delivery button

            //Set Date of Booking
            String dateOfBooking = "";
            // Booked date is converted from yyyy-MM-dd to dd-MMM-yyyy and written with a leading
            // space; whether its row is visible is decided by the state switch further down.
            if (HelperFunction.checkStringEmpty(leadListingModel.getBookedDate())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getBookedDate());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);
                    dateOfBooking = dateOfBooking + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    dateOfBooking = dateOfBooking + leadListingModel.getEprDate();
                }
                // Written only when a booked date exists, so a recycled row without one keeps the
                // old text, but its layout is hidden unless the state is booked or delivered.
                holder.dateOfBookedValueTextView.setText(" " + dateOfBooking);
            }

            //Set Date of Delivered
            String dateOfDelivered = "";
            if (HelperFunction.checkStringEmpty(leadListingModel.getDeliveredDate())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getDeliveredDate());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);
                    dateOfDelivered = dateOfDelivered + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    dateOfDelivered = dateOfDelivered + leadListingModel.getEprDate();
                }
                holder.dateOfDeliveredValueTextView.setText(" " + dateOfDelivered);
            }

            //Set Date of Lost
            String dateOfLost = "";
            // Lost and closed dates both come from getWorkflowUpdateDate, the date the workflow
            // last changed; only the state switch below decides which of the two rows is shown.
            if (HelperFunction.checkStringEmpty(leadListingModel.getWorkflowUpdateDate())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getWorkflowUpdateDate());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);
                    dateOfLost = dateOfLost + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    dateOfLost = dateOfLost + leadListingModel.getEprDate();
                }
                holder.dateOfLostValueTextView.setText(" " + dateOfLost);
            }

            //Set Date of closed
            String dateOfClosed = "";
            if (HelperFunction.checkStringEmpty(leadListingModel.getWorkflowUpdateDate())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getWorkflowUpdateDate());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);
                    dateOfClosed = dateOfClosed + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    dateOfClosed = dateOfClosed + leadListingModel.getEprDate();
                }
                holder.dateOfClosedValueTextView.setText(" " + dateOfClosed);
            }

            //Display Date according to lead state
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                // Shows only the date rows that fit the state: booked shows the booking date,
                // delivered both booking and delivery dates, lost and closed their own date, and
                // every other state hides all four. With no state no visibility is changed.
                switch (leadListingModel.getLeadState().toLowerCase()) {
                    case "booked":
                        holder.dateOfBookedLayout.setVisibility(View.VISIBLE);
                        holder.dateOfDeliveredLayout.setVisibility(View.GONE);
                        holder.dateOfLostLayout.setVisibility(View.GONE);
                        holder.dateOfClosedLayout.setVisibility(View.GONE);
                        break;
                    case "delivered":
                        holder.dateOfBookedLayout.setVisibility(View.VISIBLE);
                        holder.dateOfDeliveredLayout.setVisibility(View.VISIBLE);
                        holder.dateOfLostLayout.setVisibility(View.GONE);
                        holder.dateOfClosedLayout.setVisibility(View.GONE);
                        break;
                    case "lost":
                        holder.dateOfBookedLayout.setVisibility(View.GONE);
                        holder.dateOfDeliveredLayout.setVisibility(View.GONE);
                        holder.dateOfLostLayout.setVisibility(View.VISIBLE);
                        holder.dateOfClosedLayout.setVisibility(View.GONE);
                        break;
                    case "closed":
                        holder.dateOfBookedLayout.setVisibility(View.GONE);
                        holder.dateOfDeliveredLayout.setVisibility(View.GONE);
                        holder.dateOfLostLayout.setVisibility(View.GONE);
                        holder.dateOfClosedLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.dateOfBookedLayout.setVisibility(View.GONE);
                        holder.dateOfDeliveredLayout.setVisibility(View.GONE);
                        holder.dateOfLostLayout.setVisibility(View.GONE);
                        holder.dateOfClosedLayout.setVisibility(View.GONE);
                        break;
                }
            }
            // In document-selection mode the workflow buttons are hidden; filterView is written on
            // every bind, so setFilterVisibilty must have been called before the first row is
            // bound.
            if (selectDocument) {
                holder.buttonLayout.setVisibility(View.GONE);
                filterView.setVisibility(View.VISIBLE);
            } else {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                filterView.setVisibility(View.VISIBLE);
            }

            //background default color
            holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            // The row layout carries its model as a tag for code that reads the tag.
            holder.tickImageView.setVisibility(View.GONE);
            holder.leadListingLayout.setTag(mDataset.get(position));

            //set Selected true for image
            if (mDataset.get(position).isSelected()) {
                // Selected leads get a semi-transparent black overlay and a tick, unselected ones
                // neither.
                holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_semitransparent));
                holder.tickImageView.setVisibility(View.VISIBLE);

            } else {
                holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                holder.tickImageView.setVisibility(View.GONE);
            }

            // long click toggles the selection of this lead
            holder.leadListingLayout.setOnLongClickListener(new View.OnLongClickListener() {
                // Toggles this lead's selected flag on long press, repaints the highlight, then
                // counts selected leads to update the host's menu and views. Returning true
                // consumes the event, so no normal click follows.
                @Override
                public boolean onLongClick(View v) {
                    // For "whatsapp" all other selections are cleared first, so at most one lead
                    // stays selected and a long press on an already selected lead leaves it
                    // selected; for "email" and "sms", or any other type, leads toggle
                    // independently.
                    if (HelperFunction.checkStringEmpty(docType)) {
                        switch (docType.toLowerCase()) {
                            case "whatsapp":
                                // setDataSetAllSelection also calls notifyDataSetChanged, so other
                                // visible rows repaint without their tick.
                                setDataSetAllSelection(false);
                                break;
                            case "email":
                            case "sms":
                                break;
                        }
                    }


                    // The filter is hidden while selecting; it returns below when the count drops
                    // to zero.
                    filterView.setVisibility(View.GONE);

                    // leadSelectedDoc is the same object as mDataset.get(position), so each pair
                    // of setSelected calls writes one flag twice.
                    LeadListingModel leadSelectedDoc = mDataset.get(position);
                    if (mDataset.get(position).isSelected()) {
                        holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                        holder.tickImageView.setVisibility(View.GONE);
                        mDataset.get(position).setSelected(false);
                        leadSelectedDoc.setSelected(false);
                    } else {
                        holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_semitransparent));
                        holder.tickImageView.setVisibility(View.VISIBLE);
                        mDataset.get(position).setSelected(true);
                        leadSelectedDoc.setSelected(true);
                    }
                    // Counts selected leads across the whole list, not only visible rows. Example:
                    // with three leads selected, deselecting one leaves check at 2, so the share
                    // item stays visible unless selectDocument is set.
                    int check=0;

                    for (LeadListingModel leadListingModel : mDataset) {
                        if (leadListingModel.isSelected()) {
                            check++;
                        }
                    }

                    // menu must have been supplied through setMenu before any long press; both
                    // items are looked up by id on every press.
                    MenuItem shareoptionsItem = menu.findItem(R.id.share);
                    MenuItem moreoptionsItem = menu.findItem(R.id.more_options);

                    // With nothing selected the select-all view is hidden, the filter comes back
                    // and share is hidden; more_options is not shown again here.
                    if (check==0) {
                        selectAllCheckBoxView.setVisibility(View.GONE);
                        filterView.setVisibility(View.VISIBLE);
                        shareoptionsItem.setVisible(false);

                    } else {
                        // In document-selection mode sharing stays hidden even with leads
                        // selected.
                        if(selectDocument) {
                            shareoptionsItem.setVisible(false);
                        }else {
                            shareoptionsItem.setVisible(true);
                        }
                        // Any selection hides the more-options item.
                        moreoptionsItem.setVisible(false);
                    }


                    return true;
                }

            });

            //dms id
            if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                // The DMS id row appears only when an id is present and gets a leading space after
                // its label.
                holder.dmsIdLayout.setVisibility(View.VISIBLE);
                holder.dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
            } else {
                holder.dmsIdLayout.setVisibility(View.GONE);

            }

            //enquiry date

            String dateOfEnquiry = "";
            // Enquiry and creation dates use the same yyyy-MM-dd to dd-MMM-yyyy conversion; on a
            // parse failure the raw value is shown instead.
            if (HelperFunction.checkStringEmpty(leadListingModel.getEprDate())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getEprDate());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);
                    dateOfEnquiry = dateOfEnquiry + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    dateOfEnquiry = dateOfEnquiry + leadListingModel.getEprDate();
                }
                holder.dateOfEnquiryValueTextView.setText(" " + dateOfEnquiry);
            }

            //enquiry created date

            String dateOfCreatedEnquiry = "";
            if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getCreatedOn());
                    SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = newDate.format(date);

                    dateOfCreatedEnquiry = dateOfCreatedEnquiry + formattedDate;
                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                    dateOfCreatedEnquiry = dateOfCreatedEnquiry + leadListingModel.getCreatedOn();
                }
                holder.dateOfEnquiryCreatedValueTextView.setText(" " + dateOfCreatedEnquiry);
            }
            //SC name
            if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(mContext).getType()) && (SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_manager)) || SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.admin)))) {
                // Only users whose type matches the sales_manager or admin strings reach here. The
                // assigned person's name is first plus last when both exist, otherwise first only;
                // a user type of 1 labels the row with the sm string, any other value with sc.
                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                    holder.scNameLayout.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                        holder.scfullNameTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                    } else {
                        holder.scfullNameTextView.setText(" " + leadListingModel.getScassignedfirstName());
                    }
                    if (leadListingModel.getUserType() == 1) {
                        holder.scTextView.setText(mContext.getString(R.string.sm));
                    } else {
                        holder.scTextView.setText(mContext.getString(R.string.sc));
                    }
                } else {
                    holder.scNameLayout.setVisibility(View.GONE);
                }
            }

            //SM name
            if(HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("20") && HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(mContext).getType()) && (SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_consultant)) || SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_manager))|| SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.admin)))) {

                // Reached only when mParam1 is "20" and the user type matches the consultant,
                // manager or admin string; the row shows getSmfirstName and getSmlastName, with
                // the last name dropped when it is empty.
                if (HelperFunction.checkStringEmpty(leadListingModel.getSmfirstName())) {
                    holder.smNameLayout.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSmfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getSmlastName())) {
                        holder.smfullNameTextView.setText(" " + leadListingModel.getSmfirstName() + " " + leadListingModel.getSmlastName());
                    } else {
                        holder.smfullNameTextView.setText(" " + leadListingModel.getSmfirstName());
                    }
                } else {
                    holder.smNameLayout.setVisibility(View.GONE);
                }

            }

            //SM name installation
            if(HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("21") && HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(mContext).getType()) && (SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_consultant)) || SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_manager))|| SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.admin)))) {

                // Same layout as the block above but for mParam1 "21" and the DPR manager fields;
                // since mParam1 cannot equal both values, at most one of the two blocks writes
                // smNameLayout per bind.
                if (HelperFunction.checkStringEmpty(leadListingModel.getDprSMfirstName())) {
                    holder.smNameLayout.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDprSMfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getDprSMlastName())) {
                        holder.smfullNameTextView.setText(" " + leadListingModel.getDprSMfirstName() + " " + leadListingModel.getDprSMlastName());
                    } else {
                        holder.smfullNameTextView.setText(" " + leadListingModel.getDprSMfirstName());
                    }
                } else {
                    holder.smNameLayout.setVisibility(View.GONE);
                }
            }

            //Reference Name
            if (HelperFunction.checkStringEmpty(leadListingModel.getReferenceFirstName())) {
                // Visibility depends only on the first name; the full form with salutation, first
                // and last name is used only when all three pass the check, otherwise salutation
                // and first name.
                holder.referenceNameLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(leadListingModel.getReferenceFirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getReferenceLastName()) && HelperFunction.checkStringEmpty(leadListingModel.getReferenceSalutation())) {
                    holder.referenceFullNameTextView.setText(" " + leadListingModel.getReferenceSalutation() + " " + leadListingModel.getReferenceFirstName() + " " + leadListingModel.getReferenceLastName());
                } else {
                    holder.referenceFullNameTextView.setText(" " + leadListingModel.getReferenceSalutation() + " " + leadListingModel.getReferenceFirstName());
                }
            } else {
                holder.referenceNameLayout.setVisibility(View.GONE);
            }

            /*
            SC name who transfer the lead
             */
            if (HelperFunction.checkStringEmpty(String.valueOf(leadListingModel.getAssignedId())) && HelperFunction.checkStringEmpty(String.valueOf(leadListingModel.getCreatorId()))) {

                // A lead is shown as transferred when its assigned id differs from its creator id
                // and the creator's first name is present; the text reads "Lead Transferred From"
                // plus the name.
                if (leadListingModel.getAssignedId() != leadListingModel.getCreatorId()) {
                    if (HelperFunction.checkStringEmpty(leadListingModel.getScfirstName())) {
                        holder.transferLeadLayout.setVisibility(View.VISIBLE);
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getSclastName())) {
                            holder.transferScNameTextView.setText("Lead Transferred From " + leadListingModel.getScfirstName() + " " + leadListingModel.getSclastName());
                        } else {
                            holder.transferScNameTextView.setText("Lead Transferred From " + leadListingModel.getScfirstName());
                        }
                    } else {
                        holder.transferScNameTextView.setText("N/a");
                        holder.transferLeadLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.transferScNameTextView.setText("N/a");
                    holder.transferLeadLayout.setVisibility(View.GONE);
                }
            }
            // The selected highlight is applied again here, so it is the final overlay and tick
            // state after all other binding steps.
            if (mDataset.get(position).isSelected()) {
                holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_semitransparent));
                holder.tickImageView.setVisibility(View.VISIBLE);

            } else {
                holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                holder.tickImageView.setVisibility(View.GONE);
            }

            //bpr cancel reason
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                // Cancel reason and BPR/DPR date rows apply only to states matching the bpr or dpr
                // strings; any other state, or no state, clears the reason and hides both rows.
                if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.bpr)) || leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.dpr))) {

                    // BPR shows the booking cancel reason and DPR the delivery cancel reason, each
                    // with its first letter upper-cased; an empty reason clears the text and hides
                    // the row.
                    if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.bpr))) {

                        if (HelperFunction.checkStringEmpty(leadListingModel.getBookingCancelReason())) {
                            holder.cancelReasonLayout.setVisibility(View.VISIBLE);
                            holder.cancelReasonNameTextView.setText(StringUtils.capitalize(leadListingModel.getBookingCancelReason()));
                        } else {
                            holder.cancelReasonNameTextView.setText("");
                            holder.cancelReasonLayout.setVisibility(View.GONE);
                        }
                    } else if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.dpr))) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDeliveryCancelReason())) {
                            holder.cancelReasonLayout.setVisibility(View.VISIBLE);
                            holder.cancelReasonNameTextView.setText(StringUtils.capitalize(leadListingModel.getDeliveryCancelReason()));
                        } else {
                            holder.cancelReasonNameTextView.setText("");
                            holder.cancelReasonLayout.setVisibility(View.GONE);
                        }
                    }

                    // The BPR/DPR date row is shown only when a date exists; its label switches
                    // between the date_of_bpr and date_of_dpr strings with a colon appended.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDateofBPRDPR())) {
                        holder.dateOfBPRDPRLayout.setVisibility(View.VISIBLE);
                        String bprDPRDate = "";
                        try {
                            // Same yyyy-MM-dd to dd-MMM-yyyy conversion as the other dates, but
                            // written without a leading space.
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = formatdate.parse(leadListingModel.getDateofBPRDPR());
                            SimpleDateFormat newDate = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = newDate.format(date);

                            bprDPRDate = bprDPRDate + formattedDate;
                        } catch (ParseException e) {
                            Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                            bprDPRDate = bprDPRDate + leadListingModel.getDateofBPRDPR();
                        }
                        holder.dateOfBPRDPRValueTextView.setText(bprDPRDate);
                        if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.bpr))) {
                            holder.dateOfBPRDPRTextView.setText(mContext.getString(R.string.date_of_bpr)+":");
                        } else {
                            holder.dateOfBPRDPRTextView.setText(mContext.getString(R.string.date_of_dpr)+":");
                        }
                    }

                } else {
                    holder.cancelReasonNameTextView.setText("");
                    holder.cancelReasonLayout.setVisibility(View.GONE);
                    holder.dateOfBPRDPRLayout.setVisibility(View.GONE);
                }
            } else {
                holder.cancelReasonNameTextView.setText("");
                holder.cancelReasonLayout.setVisibility(View.GONE);
                holder.dateOfBPRDPRLayout.setVisibility(View.GONE);
            }

            //inactive reason
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                // Reasons are listed only for inactive leads, and only when the reason set is
                // non-null and non-empty.
                if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.inactive))) {

                    if (leadListingModel.getBookingReasonModelSet() != null && leadListingModel.getBookingReasonModelSet().size() > 0) {
                        // TextUtils.join uses each element's toString, separated by ", ", so the
                        // text shown depends on how the reason model renders itself.
                        String reasonList = TextUtils.join(", ", leadListingModel.getBookingReasonModelSet());
                        if (HelperFunction.checkStringEmpty(reasonList)) {
                            holder.inactiveReasonLayout.setVisibility(View.VISIBLE);
                            holder.inactiveReasonTextView.setText(mContext.getString(R.string.reason)+":");

                            holder.inactiveReasonNameTextView.setText(reasonList.toString());
                        } else {
                            holder.inactiveReasonLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.inactiveReasonLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.inactiveReasonLayout.setVisibility(View.GONE);
                }
            }

            //followup button enable disable code
            if (leadListingModel.isFollowUpButtonEnableDisable() && HelperFunction.checkStringEmpty(leadListingModel.getFollowupType()) && leadListingModel.getFollowupType().equalsIgnoreCase("Call") && HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateAndTime())) {
                // Runs after the state switch and overrides its follow-up button choice, but only
                // for leads flagged by isFollowUpButtonEnableDisable whose follow-up type is
                // "Call" in any case and whose date and time are present.
                try {
                    // Unlike the display dates this expects a time of day too; a value with only a
                    // date fails to parse, is logged, and leaves the button as the state switch
                    // set it.
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date followupFormatDate = formatDate.parse(leadListingModel.getFollowupDateAndTime());

                    Calendar currentMill = Calendar.getInstance();
                    Date currentDate = currentMill.getTime();

                    DateUtils.isSameDay(currentDate, followupFormatDate);

                    // diff is now minus the follow-up time in milliseconds. Example: a call due at
                    // 15:00 checked at 14:30 gives minus 1,800,000, so the button is disabled
                    // until the time passes.
                    long diff = currentMill.getTimeInMillis() - followupFormatDate.getTime();

                    // Zero or positive means the call time has arrived, so the button is enabled
                    // and coloured; negative means it is still ahead and the button is greyed out.
                    if ((diff) < 0) {
                        // follow-up time not reached yet
                        holder.followupButton.setEnabled(false);
                        holder.followupButton.setClickable(false);
                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);

                    } else {
                        holder.followupButton.setEnabled(true);
                        holder.followupButton.setClickable(true);
                        holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                    }

                } catch (ParseException e) {
                    Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                }

            }

            //for lpa and lost reason
            if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState()) && leadListingModel.getLeadState().equalsIgnoreCase("lpa")) {
                // LPA leads show the "Lost to" row, or "N/a" without a competitor, plus the
                // validator's name when one is recorded.
                holder.lpaLostLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                    holder.lpaReasonTextView.setText("Lost to " + leadListingModel.getLostTo());
                } else {
                    holder.lpaReasonTextView.setText("N/a");
                }

                if(HelperFunction.checkStringEmpty(leadListingModel.getLpaValidatorName())){
                    holder.validatorNameLayout.setVisibility(View.VISIBLE);
                    holder.validatorFullNameTextView.setText(leadListingModel.getLpaValidatorName());
                }else{
                    holder.validatorNameLayout.setVisibility(View.GONE);
                }
            } else if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState()) && leadListingModel.getLeadState().equalsIgnoreCase("lost")) {
                holder.lpaLostLayout.setVisibility(View.GONE);
                if(HelperFunction.checkStringEmpty(leadListingModel.getLpaValidatorName())){
                    holder.validatorNameLayout.setVisibility(View.VISIBLE);
                    holder.validatorFullNameTextView.setText(leadListingModel.getLpaValidatorName());
                }else{
                    holder.validatorNameLayout.setVisibility(View.GONE);
                }
            } else {
                // Every other state, or no state, hides both rows.
                holder.lpaLostLayout.setVisibility(View.GONE);

                holder.validatorNameLayout.setVisibility(View.GONE);

            }

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts every element, including an addLoading placeholder.
        return mDataset.size();
    }

    /**
     * Returns the backing list itself, so changes made through it are not reported to
     * RecyclerView.
     */
    public List<LeadListingModel> getSchemesList() {
        return mDataset;

    }

    /**
     * Appends in the given order and refreshes every row once at the end; the argument must be
     * non-null and existing rows and selections are kept.
     */
    public void addAll(List<LeadListingModel> videos) {
        for (LeadListingModel result : videos) {
            mDataset.add(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Must be set before the first long press, which reads the share and more_options items from
     * it.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * The view hidden by the long-press handler when the selection count returns to zero.
     */
    public void setSelectAll(View selectAllCheckBoxView) {
        this.selectAllCheckBoxView = selectAllCheckBoxView;
    }

    /**
     * The view shown or hidden on every bind and long press; it must be set before the first bind.
     */
    public void setFilterVisibilty(View filterView) {
        this.filterView = filterView;
    }

    /**
     * Always appends at the end, which is what lets removeLoading take the last element as the
     * placeholder.
     */
    private void add(LeadListingModel item) {
        mDataset.add(item);
        // Signals the single insertion and then a full refresh.
        notifyItemInserted(mDataset.size() - 1);
        notifyDataSetChanged();

    }

    /**
     * Appends an empty LeadListingModel as the loading footer; it passes the null check in
     * onBindViewHolder and is bound like a lead with no fields.
     */
    public void addLoading() {
        mIsLoadingFooterAdded = true;
        add(new LeadListingModel());
    }

    /**
     * indexOf goes by the model's equals and finds only the first match; an item not in the list
     * is ignored and nothing is signalled.
     */
    public void remove(LeadListingModel item) {
        // Position is -1 when the item is absent.
        int position = mDataset.indexOf(item);
        if (position > -1) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list one element at a time from the front, signalling a removal at position 0
     * for each, and lowers the loading flag.
     */
    public void clear() {
        mIsLoadingFooterAdded = false;

        // Ends because every pass removes one element: the first element always matches itself.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * True for an empty list only, so a list holding just the loading placeholder is not empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Removes the last element, whatever it is, so it must be called while the addLoading
     * placeholder is still last; on an empty list getItem(-1) throws.
     */
    public void removeLoading() {
        mIsLoadingFooterAdded = false;

        int position = mDataset.size() - 1;
        LeadListingModel item = getItem(position);

        // A null element at the end is left in place.
        if (item != null) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public LeadListingModel getItem(int position) {
        return mDataset.get(position);
    }

    //select the item at pos and remember its position
    public void setSelected(int pos) {
        // Marks the lead at pos as selected without clearing others, then refreshes every row; any
        // exception, such as an out-of-range pos, is caught and printed.
        try {
            // The position is stored only when the list has more than one lead. commit writes
            // synchronously and runs before get(pos), so an out-of-range pos is stored before the
            // exception is caught.
            if (mDataset.size() > 1) {
                mEditor.putInt("position", pos);
                mEditor.commit();
            }
            mDataset.get(pos).setSelected(true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every lead's selected flag to state and refreshes the list; an empty or null list is
     * left alone without a refresh, and exceptions are caught and printed.
     */
    public void setDataSetAllSelection(Boolean state) {
        try {
            if (mDataset != null && mDataset.size() > 0) {
                for (LeadListingModel leadListingModel : mDataset) {
                    leadListingModel.setSelected(state);
                }

                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type read by the long-press handler; setDocType changes it for later presses only.
     */
    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * Returns the flag last stored by setEnableDisableFollowupButton; the binding code instead
     * reads isFollowUpButtonEnableDisable from each model.
     */
    public boolean getEnableDisableFollowupButton() {
        return status;
    }

    public void setEnableDisableFollowupButton(boolean status) {
        this.status = status;
    }

}
