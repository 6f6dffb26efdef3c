/*
 * Shows a read-only offer summary for one sales lead in a dialog. It requests the lead's details
 * from the server, then fills in the customer, consultant, enquiry and vehicle fields. It also
 * turns one quotation master into a list of line items with computed totals. Control runs from
 * onCreate reading the arguments, to onCreateView binding views and calling
 * HelperFunction.getLeadDetailsByID, to processResponse receiving the reply through
 * WebHandlerListener, and finally to initValue, which rebuilds offerDetailsArrayList and the
 * totals from leadMasterModel. The root view stays hidden until initValue finishes. Callers
 * passing the booking-quotation string see the master named booking; all others see the master
 * matching the primary variant and color.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.adapters.OfferSummaryListAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own WebHandlerListener, so the lead detail reply requested in onCreateView comes
 * back to processResponse on this same instance.
 */
public class EPROtherOutletSummaryBoxDialogFragment extends DialogFragment implements WebHandlerListener {

    /**
     * Bundle keys. The two-string factory uses the first two. The model factory uses ARG_PARAM3
     * and ARG_PARAM5, plus the literal key "model" for the serialized lead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM5 = "param5";
    private final int ACCESSORYREQUESTCODE = 10;
    private View rootView;
    private String whichFragment;
    /**
     * Passed to every OfferSummaryListAdapter built here; nothing in this class changes it from
     * false.
     */
    private boolean statusDelivered = false;
    private OfferSummaryListAdapter mAdapter1;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows shown by the recycler. initValue clears and refills this list in place, and every
     * adapter in this class is built on it.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<>();
    /**
     * Toggled as a set at the end of initValue: summaryDetailLayout is shown when rows exist, and
     * the other two are shown when none do.
     */
    private LinearLayout topDetailLayout, summaryDetailLayout, offerDetailLayout;
    private RecyclerView offerSummaryRecycleView;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Defaults until replaced. leadID takes the model's listing id in onCreateView, and productID
     * takes the matched primary variant id in initValue. productID is then compared as text with
     * each quotation master's variant id.
     */
    private String leadID = "30", actorID = "30", productID = "1";
    private TextView leadVechileNameValueTextView, customerNameValueTextView, carName2TextView,
            totalAmountTextView, totalDiscountTextView, totalDiscountDealerTextView, finalOfferPriceTextView, carNameTextView,
            salesConsultantNameValueTextView, organisationNameValueTextView, dateOfEnquiryValueTextView, enquiryStatusValueTextView;
    private Step4LeadRegistrationFragment.OnFragmentInteractionListener mListener;
    private ImageView closeImageView;
    private EditText customerCommentEditText;
    /**
     * Starts as the model from the arguments. A successful lead detail reply replaces it with the
     * freshly parsed model before initValue reads it.
     */
    private LeadMasterModel leadMasterModel;
    private Button nextButton;
    private boolean isSaveClicked = false;
    /**
     * Written to the price field as interim text whenever a quotation is loaded. Nothing assigns
     * it, so it stays 0 until the computed final price overwrites the field.
     */
    private Long finalOfferPrice = 0L;

    public EPROtherOutletSummaryBoxDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that keeps two plain strings. It stores no model and no lead id, so onCreateView
     * passes a null mParam3 as the lead id to the detail request.
     */
    public static EPROtherOutletSummaryBoxDialogFragment newInstance(String param1, String param2) {
        EPROtherOutletSummaryBoxDialogFragment fragment = new EPROtherOutletSummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory used when the caller holds a LeadMasterModel. leadID is consulted only when the
     * model is null, and whichFragment chooses between the booking and variant-matching paths in
     * initValue.
     */
    public static EPROtherOutletSummaryBoxDialogFragment newInstance(
            LeadMasterModel leadMasterModel, String whichFragment, String leadID) {
        EPROtherOutletSummaryBoxDialogFragment fragment = new EPROtherOutletSummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, leadID);
        // putSerializable needs the model to be Serializable. onCreate reads it back under the
        // same literal key.
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_PARAM5, whichFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys missing from the bundle read back as null, so each factory leaves the fields
        // belonging to the other factory null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            whichFragment = getArguments().getString(ARG_PARAM5);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Builds a CustomDialog-styled dialog with no title bar. DialogFragment later makes the
        // view returned by onCreateView the dialog's content, replacing the layout set here.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_step4_summary_box);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hidden from the start and shown only at the end of initValue, so half-filled fields are
        // never displayed.
        rootView = inflater.inflate(R.layout.dialog_lead_other_outlet_summary_box, container, false);
        rootView.setVisibility(View.GONE);

        // Outside taps are ignored, leaving the close icon as the way out.
        getDialog().setCanceledOnTouchOutside(false);
        // Views must be bound before the recycler setup below and before any reply reaches
        // initValue, which writes into them.
        initView(rootView);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // Hides any open soft keyboard as the dialog opens.
        HelperFunction.hideKeyboard(getActivity());

        // With a model, the lead id comes from its listing and only a positive id sends the
        // request. A model with no listing, or with an id of 0, sends nothing, and the view then
        // stays hidden. Without a model, the id given to the factory is used.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (leadMasterModel.getLeadListingModel().getId() > 0) {
                    leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());

                    // This fragment is passed as the listener, so the reply is delivered to
                    // processResponse.
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        } else {
            HelperFunction.getLeadDetailsByID(getActivity(), this, mParam3);
        }


        new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        offerDetailsArrayList = new ArrayList<>();

        // Fixed size and nested scrolling off; the rows are filled in later by initValue once
        // details arrive.
        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(layoutManager1);

        offerDetailsArrayList = new ArrayList<>();
        // Attaches an empty adapter so the recycler has one before the reply arrives; initValue
        // swaps in a new adapter over the refilled list.
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);

        // The close icon is the only dismiss action set up here, since outside touches were
        // disabled above.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Acts only on LEAD_DETAIL replies that are not flagged as errors. Other response types and
     * error replies are logged and dropped, so the view stays hidden for them.
     */
    @Override
    public void processResponse(YCResponse response) {

        // Logs the raw reply first, including replies that arrive after the fragment has detached.
        LogUtils.LOGI("Response String", response.getResponseString());
        // A reply can arrive after detach. Without an activity there is no context for toasts or
        // resources, so the reply is dropped.
        if (getActivity() == null)
            return;

        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case LEAD_DETAIL:
                        try {
                            // json string to process.
                            JSONObject obj = new JSONObject(response.getResponseString());
                            // Check Response is valid or invalid.
                            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (obj != null) {
                                        if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            // The toast appears only when the reply actually
                                            // carries the error key.
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    // Code of get data.
                                    if (obj != null) {
                                        if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // HelperFunction rebuilds the model from the whole
                                            // response rather than from obj. The result replaces
                                            // any model given in the arguments before initValue
                                            // fills the screen.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            initValue();
                                        }
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged. initValue is never reached, so the
                            // root view stays hidden.
                            Log.e(this.getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IllegalStateException e) {
            // Fragment resource calls such as getString throw IllegalStateException once the
            // fragment is detached; this catch keeps that from crashing the callback.
            Log.e(this.getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Caches every view used later. Each id must exist in dialog_lead_other_outlet_summary_box, or
     * findViewById returns null for it.
     */
    private void initView(View rootView) {

        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        finalOfferPriceTextView = (TextView) rootView.findViewById(R.id.finalOfferPriceTextView);
        customerCommentEditText = (EditText) rootView.findViewById(R.id.customerCommentEditText);
        totalAmountTextView = (TextView) rootView.findViewById(R.id.totalAmountTextView);
        totalDiscountTextView = (TextView) rootView.findViewById(R.id.totalDiscountTextView);
        offerSummaryRecycleView = (RecyclerView) rootView.findViewById(R.id.offerSummaryRecycleView);
        topDetailLayout = (LinearLayout) rootView.findViewById(R.id.topDetailLayout);
        summaryDetailLayout = (LinearLayout) rootView.findViewById(R.id.summaryDetailLayout);
        carName2TextView = (TextView) rootView.findViewById(R.id.carName2TextView);
        offerDetailLayout = (LinearLayout) rootView.findViewById(R.id.offerDetailLayout);
        totalDiscountDealerTextView = (TextView) rootView.findViewById(R.id.totalDiscountDealerTextView);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        closeImageView = (ImageView) rootView.findViewById(R.id.closeImageView);
        customerNameValueTextView = (TextView) rootView.findViewById(R.id.customerNameValueTextView);
        salesConsultantNameValueTextView = (TextView) rootView.findViewById(R.id.salesConsultantNameValueTextView);
        organisationNameValueTextView = (TextView) rootView.findViewById(R.id.organisationNameValueTextView);
        dateOfEnquiryValueTextView = (TextView) rootView.findViewById(R.id.dateOfEnquiryValueTextView);
        enquiryStatusValueTextView = (TextView) rootView.findViewById(R.id.enquiryStatusValueTextView);
    }

    /**
     * Fills the screen from leadMasterModel in order: customer name, primary vehicle, consultant
     * and enquiry details, then one quotation master turned into rows and totals. The root view is
     * shown at the end even when no model is loaded.
     */
    private void initValue() {

        // Without an activity, the screen is revealed as it stands and nothing is filled in.
        if (getActivity() == null) {
            rootView.setVisibility(View.VISIBLE);
            return;
        }

        try {
            if (leadMasterModel != null) {
                // The listing and all three lists may be null; each use below checks before
                // reading.
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                leadMasterModel.getPhoneEmailModelArrayList();
                // Zero stands for no primary variant or no color. Zero still takes part in the
                // equality matches below, so a product or quotation whose id is 0 matches it.
                int primaryVariantID = 0, colorID = 0;

                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

                if (leadListingModel != null) {
                    // Only a positive variant id replaces the zero default; the color id is copied
                    // whenever a color model exists.
                    if (leadListingModel.getPrimaryVariantId() > 0)
                        primaryVariantID = leadListingModel.getPrimaryVariantId();

                    if (leadListingModel.getColorModel() != null)
                        colorID = leadListingModel.getColorModel().getId();

                    String fullName = "";

                    // Joins the name parts with single spaces, each capitalized by
                    // StringUtils.capitalize. For salutation mr, first name john and last name
                    // smith the result is Mr John Smith. A missing last name leaves a trailing
                    // space after the first name.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                    }

                    // When all three parts are missing, the name field keeps whatever text the
                    // layout gives it.
                    if (HelperFunction.checkStringEmpty(fullName)) {
                        customerNameValueTextView.setText(fullName);
                    }
                }

                if (productModelArrayList != null)
                    if (productModelArrayList.size() > 0) {
                        // Takes the first product whose variant id equals primaryVariantID, then
                        // stops. Its model and variant names become the car name in both car name
                        // fields.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {

                                if (productModel.getVariantID() == primaryVariantID) {

                                    carNameTextView.setText("");

                                    // Both names are required; if either is missing, the car name
                                    // reads N/a.
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }

                                    // The second car name field mirrors whatever the first one now
                                    // shows.
                                    carName2TextView.setText(carNameTextView.getText().toString());
                                    // productID keeps its default unless the matched variant id is
                                    // positive. Quotation masters are matched against this value
                                    // later in the method.
                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }


                                    break;
                                }
                            }
                        }
                    }

                // The consultant line needs a first name. The last name is appended only when
                // present, and both forms start with a space.
                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                    if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                        salesConsultantNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                    } else {
                        salesConsultantNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                    }
                }

                String dateOfEnquiry = "";
                // Reformats a yyyy-MM-dd date as dd-MMM-yyyy, with the month abbreviation from the
                // default locale. Text that fails to parse is logged and shown unchanged; either
                // form gets a leading space.
                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getEprDate())) {
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatdate.parse(leadListingModel.getEprDate());
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);

                        dateOfEnquiry = dateOfEnquiry + formattedDate;
                    } catch (ParseException e) {
                        Log.e(LeadListingListAdapter.class.getSimpleName(), e.getMessage(), e);
                        dateOfEnquiry = dateOfEnquiry + leadListingModel.getEprDate();
                    }
                    dateOfEnquiryValueTextView.setText(" " + dateOfEnquiry);
                }

                // Status and organisation are copied exactly as stored, and only when present.
                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {
                    enquiryStatusValueTextView.setText(leadListingModel.getLeadState());
                }

                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getOrganisationName())) {
                    organisationNameValueTextView.setText(leadListingModel.getOrganisationName());
                }

                // If the lead has no quotation list at all, none of the layout visibilities below
                // are changed, and the layouts keep their XML states.
                if (quotationMasterModelArrayList != null) {


                    // Running totals. finalOfferPrices sums row amounts outside the scheme group,
                    // and discount sums row discounts. finalDealerDiscount adds a per-group dealer
                    // figure, and freeDiscount starts at 0. Each branch leaves the loop after
                    // using one master, so only that master feeds these totals.
                    double finalOfferPrices = 0.0d, finalDealerDiscount = 0.0d, discount = 0.0d, freeDiscount = 0.0d;

                    if (quotationMasterModelArrayList.size() > 0) {
                        // Scans masters in order; the first one that fits the current path is
                        // used, and the loop ends there.
                        for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                            QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                            if (quotationMasterModel != null) {

                                // Compared with the lead's color id on the two variant-matching
                                // paths.
                                int quoteColorId = quotationMasterModel.getColorID();

                                // When whichFragment is empty, the variant and color path at the
                                // bottom is taken instead.
                                if (HelperFunction.checkStringEmpty(whichFragment)) {

                                    // Booking path: the master is picked by name alone, matching
                                    // the booking string case-insensitively, with no variant or
                                    // color check.
                                    if (whichFragment.equalsIgnoreCase(getString(R.string.booking_quotation))) {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getName())) {
                                            if (quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {

                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                // Cleared in place so the adapter built below sees
                                                // only this master's rows.
                                                offerDetailsArrayList.clear();


                                                // Each non-null quotation becomes one row; null
                                                // entries produce no row.
                                                for (int i = 0; i < quotationsModelArrayList.size(); i++) {

                                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(i);

                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                    if (quotationsModel != null) {

                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                                            offerDetailModel.setName(quotationsModel.getDescription());

                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());

                                                        // An amount of zero or less shows as 0 and adds
                                                        // nothing. A positive amount counts toward the price
                                                        // unless its group is scheme. With a price row of
                                                        // 500000, an accessories row of 20000 and a scheme
                                                        // row of 15000, the sum is 520000.
                                                        if (quotationsModel.getAmount() > 0) {
                                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                    && (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")))
                                                                finalOfferPrices = finalOfferPrices + quotationsModel.getAmount();
                                                        } else {
                                                            offerDetailModel.setAmount("0");
                                                        }

                                                        // Positive discounts are stored on the row as text
                                                        // and added to the discount total; any other value
                                                        // shows as 0.
                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            discount = discount + quotationsModel.getDiscount();
                                                        } else {
                                                            offerDetailModel.setDiscount("0");
                                                        }

                                                        // The id text must hold an integer. Integer.parseInt
                                                        // throws NumberFormatException otherwise, and
                                                        // initValue catches only IllegalStateException.
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));

                                                        // The selected flag handed to the adapter carries
                                                        // the quotation's free state.
                                                        offerDetailModel.setSelected(quotationsModel.isFree());

                                                        // Only this booking path copies the upfront flag
                                                        // onto the row.
                                                        offerDetailModel.setUpfront(quotationsModel.isUpfront());

                                                        // A free row's discount, and its amount outside the
                                                        // scheme group, are taken back out, so the row
                                                        // leaves both totals unchanged. A free accessory
                                                        // with amount 3000 and discount 500 adds 3000 and
                                                        // 500 above, then removes both here.
                                                        if (quotationsModel.isFree()) {
                                                            discount = discount - quotationsModel.getDiscount();
                                                            if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                    && (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")))
                                                                finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                        }

                                                        // Price is kept only when positive. The accessories
                                                        // rule below checks for a price before using one.
                                                        if (quotationsModel.getPrice() > 0) {
                                                            offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                        }

                                                        // Scheme cost and scheme MRP are copied to the row
                                                        // only when positive.
                                                        if (quotationsModel.getSchemeCost() > 0)
                                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));

                                                        if (quotationsModel.getSchemeMRP() > 0)
                                                            offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));


                                                        // Accessories add to the dealer discount only when
                                                        // the row discount exceeds its price. It first takes
                                                        // amount minus discount; if the price is larger, it
                                                        // uses price minus that value instead. Amount 1000,
                                                        // discount 1200 and price 1100 give 1000 - 1200 =
                                                        // -200, then 1100 - (-200) = 1300. Amount 1500,
                                                        // discount 600 and price 500 give 900, unchanged.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                                if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {

                                                                    double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                                    if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                        discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                                    }

                                                                    finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                                }
                                                            }
                                                        }

                                                        // Rows in the price group add their whole discount
                                                        // to the dealer discount.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                                finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                            }
                                                        }

                                                        // Scheme rows add their scheme cost to the dealer
                                                        // discount, while their amount was kept out of the
                                                        // price total above.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                                finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                            }
                                                        }

                                                        // Rows are added in the quotations' own order.
                                                        offerDetailsArrayList.add(offerDetailModel);

                                                    }

                                                }

                                                // A new adapter is attached over the refilled list.
                                                // The price field gets finalOfferPrice as interim
                                                // text until the totals below replace it.
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));

                                                // Ends the master scan once the booking master has
                                                // been used.
                                                break;
                                            }

                                        }
                                    }
                                    else {
                                        // Variant path: the master must match productID as text
                                        // and match the lead's color id exactly.
                                        if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                            if (quoteColorId == colorID) {
                                                // A matching master with a null or empty quotation
                                                // list still ends the scan, so no rows are produced.
                                                if (quotationMasterModel.getQuotationsModelArrayList() != null)
                                                    if (quotationMasterModel.getQuotationsModelArrayList().size() > 0) {

                                                        ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                        offerDetailsArrayList.clear();


                                                        // Builds rows and totals by the same rules as the
                                                        // booking path, except that the upfront flag is not
                                                        // copied.
                                                        for (int i = 0; i < quotationsModelArrayList.size(); i++) {

                                                            QuotationsModel quotationsModel = quotationsModelArrayList.get(i);

                                                            OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                            if (quotationsModel != null) {

                                                                if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                                                    offerDetailModel.setName(quotationsModel.getDescription());

                                                                if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                                                    offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());

                                                                if (quotationsModel.getAmount() > 0) {
                                                                    offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                            && (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")))
                                                                        finalOfferPrices = finalOfferPrices + quotationsModel.getAmount();
                                                                } else {
                                                                    offerDetailModel.setAmount("0");
                                                                }

                                                                if (quotationsModel.getDiscount() > 0) {
                                                                    offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                                    discount = discount + quotationsModel.getDiscount();
                                                                } else {
                                                                    offerDetailModel.setDiscount("0");
                                                                }

                                                                if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                                                    offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));

                                                                offerDetailModel.setSelected(quotationsModel.isFree());

                                                                if (quotationsModel.isFree()) {
                                                                    discount = discount - quotationsModel.getDiscount();
                                                                    if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                            && (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")))
                                                                        finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                                }

                                                                if (quotationsModel.getPrice() > 0) {
                                                                    offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                                }

                                                                if (quotationsModel.getSchemeCost() > 0)
                                                                    offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));

                                                                if (quotationsModel.getSchemeMRP() > 0)
                                                                    offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));


                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                                        if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {

                                                                            double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                                            if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                                discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                                            }

                                                                            finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                                        }
                                                                    }
                                                                }

                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                                        finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                                    }
                                                                }

                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                                        finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                                    }
                                                                }

                                                                offerDetailsArrayList.add(offerDetailModel);

                                                            }

                                                        }

                                                        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                        offerSummaryRecycleView.setAdapter(mAdapter1);
                                                        mAdapter1.notifyDataSetChanged();
                                                        finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));

                                                    }
                                                // Breaks after the first master that matches variant
                                                // and color, whether or not it produced rows.
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // Used when whichFragment is empty; it matches variant and
                                    // color exactly as the non-booking path above does.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                        if (quoteColorId == colorID) {
                                            if (quotationMasterModel.getQuotationsModelArrayList() != null)
                                                if (quotationMasterModel.getQuotationsModelArrayList().size() > 0) {

                                                    ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                    offerDetailsArrayList.clear();


                                                    // Row and total rules repeat those of the booking
                                                    // path, again without the upfront flag.
                                                    for (int i = 0; i < quotationsModelArrayList.size(); i++) {

                                                        QuotationsModel quotationsModel = quotationsModelArrayList.get(i);

                                                        OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                        if (quotationsModel != null) {

                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                                                offerDetailModel.setName(quotationsModel.getDescription());

                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());

                                                            if (quotationsModel.getAmount() > 0) {
                                                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                        && (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")))
                                                                    finalOfferPrices = finalOfferPrices + quotationsModel.getAmount();
                                                            } else {
                                                                offerDetailModel.setAmount("0");
                                                            }

                                                            if (quotationsModel.getDiscount() > 0) {
                                                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                                discount = discount + quotationsModel.getDiscount();
                                                            } else {
                                                                offerDetailModel.setDiscount("0");
                                                            }

                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));

                                                            offerDetailModel.setSelected(quotationsModel.isFree());

                                                            if (quotationsModel.isFree()) {
                                                                discount = discount - quotationsModel.getDiscount();
                                                                if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())
                                                                        && (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")))
                                                                    finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                            }

                                                            if (quotationsModel.getPrice() > 0) {
                                                                offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                            }

                                                            if (quotationsModel.getSchemeCost() > 0)
                                                                offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));

                                                            if (quotationsModel.getSchemeMRP() > 0)
                                                                offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));


                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                                    if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {

                                                                        double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                                        if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                            discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                                        }

                                                                        finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                                    }
                                                                }
                                                            }

                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                                    finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                                }
                                                            }

                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                                    finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                                }
                                                            }

                                                            offerDetailsArrayList.add(offerDetailModel);

                                                        }

                                                    }

                                                    mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                    offerSummaryRecycleView.setAdapter(mAdapter1);
                                                    mAdapter1.notifyDataSetChanged();
                                                    finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));

                                                }
                                            // Stops at the first variant and color match, as on
                                            // the path above.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // With rows, the summary layout is shown and the other two are hidden.
                        // Without rows it is the reverse, falling back to the top and offer detail
                        // layouts.
                        if (offerDetailsArrayList != null) {
                            if (offerDetailsArrayList.size() > 0) {
                                mAdapter1.notifyDataSetChanged();
                                summaryDetailLayout.setVisibility(View.VISIBLE);
                                offerDetailLayout.setVisibility(View.GONE);
                                topDetailLayout.setVisibility(View.GONE);

                                // DecimalFormat with pattern # prints whole numbers with no
                                // grouping and rounds half-even, so 510000.5 prints 510000 and
                                // 510001.5 prints 510002.
                                DecimalFormat decimalFormat = new DecimalFormat("#");
                                // The final offer price is the summed amount minus the summed
                                // discount. With 520000 and a discount of 10000, it shows 510000.
                                finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrices - discount)));

                                // The total amount is the summed amount minus freeDiscount. The
                                // loops never change freeDiscount from 0, so the earlier example
                                // shows 520000.
                                double temp = finalOfferPrices - freeDiscount;

                                totalAmountTextView.setText(String.valueOf(decimalFormat.format(temp)));

                                // temp is reused for the displayed total discount, which is
                                // discount minus freeDiscount.
                                temp = discount - freeDiscount;

                                // The dealer discount field is made visible for user types
                                // matching the sales_manager or admin strings. Otherwise its
                                // visibility is left as the layout sets it, while its text is set
                                // in every case.
                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                if (HelperFunction.checkStringEmpty(userType)) {
                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))) {
                                        totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                    }
                                }

                                totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(finalDealerDiscount)));

                                totalDiscountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                            } else {
                                summaryDetailLayout.setVisibility(View.GONE);
                                offerDetailLayout.setVisibility(View.VISIBLE);
                                topDetailLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null row list takes the same fallback as an empty one.
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                        }


                    } else {
                        // An empty quotation master list also falls back to the top and offer
                        // detail layouts.
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (IllegalStateException e) {
            // Resource lookups such as getString throw IllegalStateException after detach. The
            // catch logs it, and the root view is still shown below.
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

        // Shown last so the finished screen appears at once; this is also reached when no model
        // was loaded.
        rootView.setVisibility(View.VISIBLE);
    }

}
