/*
 * Shows a lead's offer summary in a dialog. The dialog opens with its content hidden and asks the
 * server for the lead's details by ID. It fills and reveals its views only when the LEAD_DETAIL
 * reply reaches processResponse. That reply replaces leadMasterModel and runs initValue, which
 * picks the lead's primary product, chooses one quotation master and turns its quotation lines
 * into OfferDetailModel rows, summing amount, discount and dealer-discount totals along the way.
 * The next button, shown depending on whichFragment, opens the matching step-five fragment and
 * closes the dialog.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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
import com.talderen.salesdocket.activity.MainActivity;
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
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link DialogFragment} showing the offer summary of a lead.
 * Use the {@link Step4SummaryBoxDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Step4SummaryBoxDialogFragment extends DialogFragment implements WebHandlerListener {
    /**
     * Keys for the argument Bundle written by the factory methods and read back in onCreate; the
     * lead model itself is stored under the literal key "model" instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final int ACCESSORYREQUESTCODE = 10;
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    /**
     * Filled only by the two-string factory; when the lead-based factory is used, these keys are
     * absent and getString leaves both null.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Redirect status from the lead-based factory, passed on unchanged with mParam4 to
     * Step5LeadRegistrationFragment when next is tapped in the registration flow.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    /**
     * Holds the whichList value given to the lead-based factory.
     */
    private String mParam4;
    /**
     * Each adapter assigned here wraps offerDetailsArrayList; initValue replaces it with a fresh
     * one whenever it rebuilds the rows.
     */
    private OfferSummaryListAdapter mAdapter1;
    private RecyclerView offerSummaryRecycleView;
    private LinearLayout topDetailLayout, summaryDetailLayout, offerDetailLayout;
    private View rootView;
    /**
     * Starts as the model from the arguments, which here only supplies the lead ID;
     * processResponse replaces it with the model parsed from the server reply before initValue
     * reads it.
     */
    private LeadMasterModel leadMasterModel;
    private EditText customerCommentEditText;
    private TextView totalAmountTextView, carNameTextView, totalDiscountTextView, carName2TextView, totalDiscountDealerTextView, finalOfferPriceTextView, leadVechileNameValueTextView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Button nextButton;
    /**
     * Passed to every OfferSummaryListAdapter built in this class; nothing here changes it from
     * false.
     */
    private boolean statusDelivered = false;
    private ImageView closeImageView;
    /**
     * Rows shown by the summary list. initValue clears it before refilling it from the chosen
     * quotation master, and its size decides whether the summary layout or the fallback layouts
     * are shown.
     */
    private ArrayList<OfferDetailModel> offerDetailsArrayList = new ArrayList<>();
    /**
     * Defaults used until a lead is known. leadID is overwritten only for a lead with a positive
     * ID, and productID only when the primary product has a positive variant ID; productID is then
     * compared as text with each quotation master's variant ID.
     */
    private String leadID = "30", actorID = "30", productID = "1";
    private boolean isSaveClicked = false;
    private Step4LeadRegistrationFragment.OnFragmentInteractionListener mListener;
    /**
     * Written into finalOfferPriceTextView right after each list of rows is built, before the
     * totals step runs.
     */
    private Long finalOfferPrice = 0L;
    /**
     * Names the flow that opened the dialog. It is compared case-insensitively with the
     * booking_quotation string resource and with "registration", "booking" and "delivery" to
     * choose the button's visibility, the quotation master and the next fragment.
     */
    private String whichFragment;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so data
     * goes in through newInstance and the argument Bundle instead.
     */
    public Step4SummaryBoxDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step4SummaryBoxDialogFragment.
     */
    public static Step4SummaryBoxDialogFragment newInstance(String param1, String param2) {
        // Stores both strings under ARG_PARAM1 and ARG_PARAM2 and sets no lead model, so
        // onCreateView sends no detail request and the content view stays hidden.
        Step4SummaryBoxDialogFragment fragment = new Step4SummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param leadMasterModel The lead to summarize.
     * @param status          Redirect status.
     * @param whichList       The list the lead came from.
     * @param whichFragment   The flow that opened this dialog.
     * @return A new instance of fragment Step4SummaryBoxDialogFragment.
     */
    public static Step4SummaryBoxDialogFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK status, String whichList, String whichFragment) {
        // The lead travels as a Serializable argument, so it is kept when the framework recreates
        // the fragment; putSerializable only accepts it because LeadMasterModel is Serializable.
        Step4SummaryBoxDialogFragment fragment = new Step4SummaryBoxDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM4, whichList);
        args.putString(ARG_PARAM5, whichFragment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the factory arguments. The two factories write different keys, so a given instance
     * fills only one group of these fields and the rest stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor; every field
        // then keeps its default and leadMasterModel stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Read with get and a cast because the status was stored with putSerializable; a
            // missing key yields null and the cast passes it through.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            whichFragment = getArguments().getString(ARG_PARAM5);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the CustomDialog style and no title bar. requestFeature has to
        // run before setContentView, or the platform throws. DialogFragment later installs the
        // view returned by onCreateView as the dialog's content, replacing this layout.
        Dialog customDialog = new Dialog(getActivity(), R.style.CustomDialog);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_step4_summary_box);
        return customDialog;
    }

    /**
     * Inflates the content, wires the views and buttons, and starts the lead detail request; the
     * data arrives later through processResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dialog_step4_summary_box, container, false);
        // The root stays GONE until initValue finishes, so the dialog shows no partly filled
        // values while the lead details load.
        rootView.setVisibility(View.GONE);
        // Touches outside the dialog do not cancel it; in this class, dismiss is called only from
        // the close image and the next button.
        getDialog().setCanceledOnTouchOutside(false);
        // Views must be bound before the request below, because the reply leads to initValue,
        // which writes into them.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // The request goes out only for a lead with a positive ID. Otherwise initValue is not
        // reached from here and the content stays hidden.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            // This fragment is passed in as the WebHandlerListener, so the reply is expected in
            // processResponse below.
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerDetailsArrayList = new ArrayList<>();
        offerSummaryRecycleView.setHasFixedSize(true);
        offerSummaryRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager1 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        offerSummaryRecycleView.setLayoutManager(layoutManager1);
        offerDetailsArrayList = new ArrayList<>();
        // An empty adapter is attached now; once rows exist, initValue attaches a new adapter over
        // the same list.
        mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
        offerSummaryRecycleView.setAdapter(mAdapter1);
        // The next button is hidden only in the booking_quotation flow. Any other value, or one
        // that checkStringEmpty rejects, shows it.
        if (HelperFunction.checkStringEmpty(whichFragment)) {
            if (whichFragment.equalsIgnoreCase(getString(R.string.booking_quotation))) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is case-insensitive, so "Booking" also opens the booking step. An
                // unmatched value opens nothing, but the dialog still dismisses below.
                if (HelperFunction.checkStringEmpty(whichFragment)) {
                    if (whichFragment.equalsIgnoreCase("registration")) {
                        // Only the registration step receives the redirect status and list name;
                        // the booking and delivery steps get the lead alone. loadChildFragment
                        // belongs to MainActivity, so each branch needs the context to be that
                        // activity.
                        Fragment fragment2 = Step5LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getContext()).loadChildFragment(fragment2, null, Step5LeadRegistrationFragment.class.getName());
                    } else if (whichFragment.equalsIgnoreCase("booking")) {
                        Fragment fragment2 = Step5LeadBookingFragment.newInstance(leadMasterModel);
                        ((MainActivity) getContext()).loadChildFragment(fragment2, null, Step5LeadBookingFragment.class.getName());
                    } else if (whichFragment.equalsIgnoreCase("delivery")) {
                        Fragment fragment2 = Step5LeadDeliveryFragment.newInstance(leadMasterModel);
                        ((MainActivity) getContext()).loadChildFragment(fragment2, null, Step5LeadDeliveryFragment.class.getName());
                    }
                }
                // Runs whichever branch matched, so the dialog closes after the next fragment is
                // requested and also when no flow applies.
                dismiss();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Handles web replies. Only a non-error LEAD_DETAIL reply changes anything, and nothing runs
     * once the fragment has no activity.
     */
    @Override
    public void processResponse(YCResponse response) {
        JSONObject obj;
        LogUtils.LOGI("Response String", response.getResponseString());
        if (getActivity() != null) {
            try {
                // Error responses are dropped without a toast, so the content stays hidden.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // LEAD_DETAIL is the only response type handled; all others fall to
                        // default and are ignored.
                        case LEAD_DETAIL:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                // optString with a null fallback means a reply with no status key
                                // skips all handling instead of throwing.
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    // A status equal to the error key's name shows the server's
                                    // message in a toast, but only if the reply carries that key.
                                    if (status.equalsIgnoreCase(WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // getJSONObject throws JSONException when data is not
                                            // a JSON object. That skips the rebuild below and is
                                            // only logged, so the content stays hidden.
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is rebuilt from the whole response, not
                                            // from the data object checked above, and replaces the
                                            // one passed in through the arguments.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            initValue();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged; initValue does not run and the
                                // content stays hidden.
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException, for example from getString once the fragment is no
                // longer attached, is logged and dropped.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Binds each view used later by its ID in the inflated root. It has to run before initValue
     * and before the click listeners are set, since both use these fields.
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
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        closeImageView = (ImageView) rootView.findViewById(R.id.closeImageView);
    }

    /**
     * Fills the summary from leadMasterModel in three passes: the primary product's name, the
     * matched quotation master's rows and totals, then the choice of layouts. It ends by making
     * the root visible, even after an IllegalStateException is caught.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                // Both stay 0 when the lead has no positive primary variant or no color model, so
                // only products and quotations carrying ID 0 can then match.
                int primaryVariantID = 0, colorID = 0;
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    // Either list may be null; the passes below check before looping.
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    // Without a listing model, primaryVariantID and colorID stay 0, but the car
                    // name pass and quotation matching below still run.
                    if (leadListingModel != null) {
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        if (leadListingModel.getColorModel() != null) {
                            colorID = leadListingModel.getColorModel().getId();
                        }
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName.concat(StringUtils.capitalize(leadListingModel.getSalutation()) + " ");
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName.concat(StringUtils.capitalize(leadListingModel.getFirstName() + " "));
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName.concat(StringUtils.capitalize(leadListingModel.getLastName()));
                        }
                        // Picks the first product whose variant ID equals the primary variant ID
                        // and shows "model variant", or "N/a" when checkStringEmpty rejects either
                        // part. Later products are not checked after the first match.
                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                    leadVechileNameValueTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVechileNameValueTextView.setText("N/a");
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Repeats the same match for the car name labels. This pass also sets
                    // productID, which the quotation matching below depends on, so it must run
                    // before that loop.
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                carNameTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                } else {
                                    carNameTextView.setText("N/a");
                                }

                                // The second car label copies whatever the first one received,
                                // including "N/a".
                                carName2TextView.setText(carNameTextView.getText().toString());
                                // A zero variant ID leaves productID at its earlier value, which
                                // starts as the field default.
                                if (productModel.getVariantID() > 0) {
                                    productID = String.valueOf(productModel.getVariantID());
                                }
                                break;
                            }
                        }
                    }
                    // A null quotation list goes straight to the fallback layouts at the end. An
                    // empty list adds no rows, so the outcome then depends on what
                    // offerDetailsArrayList already holds.
                    if (quotationMasterModelArrayList != null) {
                        // Totals for the chosen quotation master: summed amounts, summed discounts
                        // and the dealer-side discount. freeDiscount is subtracted from the first
                        // two when they are displayed.
                        double finalOfferPrices = 0, totalDiscounts = 0, finalDealerDiscount = 0, freeDiscount = 0;
                        if (quotationMasterModelArrayList.size() > 0) {
                            for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                                if (quotationMasterModel != null) {
                                    // The quote's color is compared with colorID in the
                                    // variant-matching routes only; the booking route ignores
                                    // color.
                                    int quoteColorId = quotationMasterModel.getColorID();
                                    // Three routes pick the master. In the booking_quotation flow
                                    // it is the first one named after the booking string. In any
                                    // other named flow, and when whichFragment is rejected, it is
                                    // the first whose variant ID equals productID and whose color
                                    // equals the lead's.
                                    if (HelperFunction.checkStringEmpty(whichFragment)) {
                                        if (whichFragment.equalsIgnoreCase(getString(R.string.booking_quotation))) {
                                            // Masters with other names are skipped and the loop
                                            // continues; the break below is reached only after a
                                            // booking master's rows are built.
                                            if (HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                // Cleared before refilling, so rows from an earlier
                                                // reply do not remain.
                                                offerDetailsArrayList.clear();
                                                for (int quotationIndex = 0; quotationIndex < quotationsModelArrayList.size(); quotationIndex++) {
                                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(quotationIndex);
                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                    if (quotationsModel != null) {
                                                        // Name and price group are copied only when
                                                        // checkStringEmpty accepts them, so a row may carry
                                                        // neither.
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                            offerDetailModel.setName(quotationsModel.getDescription());
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                        }
                                                        // An amount is added to finalOfferPrices only when
                                                        // the row has a price group other than "scheme"; a
                                                        // row without a group is shown but not summed. A
                                                        // non-positive amount is shown as "0" and adds
                                                        // nothing.
                                                        if (quotationsModel.getAmount() > 0) {
                                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrices += quotationsModel.getAmount();
                                                            }
                                                        } else {
                                                            offerDetailModel.setAmount("0");
                                                        }
                                                        // Every positive discount adds to totalDiscounts
                                                        // whatever the group. Zero or a negative value shows
                                                        // "0" and adds nothing.
                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            totalDiscounts += quotationsModel.getDiscount();
                                                        } else {
                                                            offerDetailModel.setDiscount("0");
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                            // Integer.parseInt throws NumberFormatException for
                                                            // a non-numeric ID, and this method does not catch
                                                            // that exception.
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                        }
                                                        // The row's selected state mirrors the quote's free
                                                        // flag. This is the only route that also copies the
                                                        // upfront flag.
                                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                                        offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                                        // Free entries stay in the list, but what they added
                                                        // is taken back out of both totals (a "scheme" amount
                                                        // was never added). For example, a free entry with
                                                        // amount 3000 and discount 500 adds and then removes
                                                        // both, so it leaves the totals unchanged.
                                                        if (quotationsModel.isFree()) {
                                                            totalDiscounts = totalDiscounts - quotationsModel.getDiscount();
                                                            if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                            }
                                                        }
                                                        // Price is set only when positive; the accessories
                                                        // step below needs both a price and a discount.
                                                        if (quotationsModel.getPrice() > 0) {
                                                            offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                        }
                                                        // Scheme cost and MRP are copied only when positive,
                                                        // converted to double through String.valueOf and
                                                        // parseDouble.
                                                        if (quotationsModel.getSchemeCost() > 0) {
                                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                        }
                                                        if (quotationsModel.getSchemeMRP() > 0) {
                                                            offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                        }
                                                        // Accessory rows whose discount exceeds their price
                                                        // add an extra dealer discount. For example, with
                                                        // amount 1200, discount 1100 and price 1000: amount
                                                        // minus discount is 100, the price exceeds it, so
                                                        // 1000 - 100 = 900 is added. When the price does not
                                                        // exceed amount minus discount, that difference
                                                        // itself is added.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                            double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                            if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                            }
                                                            finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                        }
                                                        // For "price" rows, the shown discount string, "0"
                                                        // when there is none, is added to the dealer total.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                            finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                        }
                                                        // For "scheme" rows the scheme cost is added; it
                                                        // keeps the model's default when the quote's cost
                                                        // was not positive.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                            finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                        }
                                                        // Free rows are added too, so the list shows every
                                                        // non-null quote line of the chosen master.
                                                        offerDetailsArrayList.add(offerDetailModel);
                                                    }
                                                }
                                                // A new adapter over the refilled list is attached
                                                // so the list redraws with these rows.
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                // Stops at the first booking master; any later
                                                // masters are ignored.
                                                break;
                                            }

                                        } else {
                                            // Compares productID as text with the master's variant
                                            // ID and requires an exact color match. The first
                                            // match ends the loop at the break below, even when it
                                            // has no quotation lines.
                                            if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && quoteColorId == colorID) {
                                                if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                    ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                    // Builds rows and totals the same way as the booking
                                                    // route, except that the upfront flag is not copied
                                                    // onto the rows.
                                                    offerDetailsArrayList.clear();
                                                    for (int quotationIndex = 0; quotationIndex < quotationsModelArrayList.size(); quotationIndex++) {
                                                        QuotationsModel quotationsModel = quotationsModelArrayList.get(quotationIndex);
                                                        OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                        if (quotationsModel != null) {
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                                offerDetailModel.setName(quotationsModel.getDescription());
                                                            }
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                            }
                                                            if (quotationsModel.getAmount() > 0) {
                                                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    finalOfferPrices += quotationsModel.getAmount();
                                                                }
                                                            } else {
                                                                offerDetailModel.setAmount("0");
                                                            }
                                                            if (quotationsModel.getDiscount() > 0) {
                                                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                                totalDiscounts += quotationsModel.getDiscount();
                                                            } else {
                                                                offerDetailModel.setDiscount("0");
                                                            }
                                                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                            }
                                                            offerDetailModel.setSelected(quotationsModel.isFree());
                                                            if (quotationsModel.isFree()) {
                                                                totalDiscounts = totalDiscounts - quotationsModel.getDiscount();
                                                                if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                    finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                                }
                                                            }
                                                            if (quotationsModel.getPrice() > 0) {
                                                                offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                            }
                                                            if (quotationsModel.getSchemeCost() > 0) {
                                                                offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                            }
                                                            if (quotationsModel.getSchemeMRP() > 0) {
                                                                offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                            }
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                                double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                                if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                    discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                                }
                                                                finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                            }
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                                finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                            }
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                                finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                            }
                                                            offerDetailsArrayList.add(offerDetailModel);
                                                        }
                                                    }
                                                    mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                    offerSummaryRecycleView.setAdapter(mAdapter1);
                                                    mAdapter1.notifyDataSetChanged();
                                                    finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                                }
                                                // Breaks on the first variant-and-color match,
                                                // whether or not it produced rows.
                                                break;
                                            }
                                        }
                                    } else {
                                        // Taken when checkStringEmpty rejects whichFragment; uses
                                        // the same variant-and-color matching and row building as
                                        // the route above.
                                        if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID())) && quoteColorId == colorID) {
                                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                                offerDetailsArrayList.clear();
                                                for (int quotationIndex = 0; quotationIndex < quotationsModelArrayList.size(); quotationIndex++) {
                                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(quotationIndex);
                                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                                    if (quotationsModel != null) {
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                            offerDetailModel.setName(quotationsModel.getDescription());
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                        }
                                                        if (quotationsModel.getAmount() > 0) {
                                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrices += quotationsModel.getAmount();
                                                            }
                                                        } else {
                                                            offerDetailModel.setAmount("0");
                                                        }
                                                        if (quotationsModel.getDiscount() > 0) {
                                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                            totalDiscounts += quotationsModel.getDiscount();
                                                        } else {
                                                            offerDetailModel.setDiscount("0");
                                                        }
                                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                        }
                                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                                        if (quotationsModel.isFree()) {
                                                            totalDiscounts = totalDiscounts - quotationsModel.getDiscount();
                                                            if (quotationsModel.getAmount() > 0 && HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                                finalOfferPrices = finalOfferPrices - quotationsModel.getAmount();
                                                            }
                                                        }
                                                        if (quotationsModel.getPrice() > 0) {
                                                            offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                        }
                                                        if (quotationsModel.getSchemeCost() > 0) {
                                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                        }
                                                        if (quotationsModel.getSchemeMRP() > 0) {
                                                            offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                        }
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                            double discountAccessories = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                            if (Double.valueOf(offerDetailModel.getPrice()) > discountAccessories) {
                                                                discountAccessories = Double.parseDouble(offerDetailModel.getPrice()) - discountAccessories;
                                                            }
                                                            finalDealerDiscount = finalDealerDiscount + discountAccessories;
                                                        }
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                            finalDealerDiscount = finalDealerDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                        }
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                            finalDealerDiscount = finalDealerDiscount + offerDetailModel.getSchemeCost();
                                                        }
                                                        offerDetailsArrayList.add(offerDetailModel);
                                                    }
                                                }
                                                mAdapter1 = new OfferSummaryListAdapter(offerDetailsArrayList, getActivity(), statusDelivered);
                                                offerSummaryRecycleView.setAdapter(mAdapter1);
                                                mAdapter1.notifyDataSetChanged();
                                                finalOfferPriceTextView.setText(String.valueOf(finalOfferPrice));
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // When there are rows, the summary layout is shown and the other two are
                        // hidden; the totals are written only in this case.
                        if (offerDetailsArrayList != null && offerDetailsArrayList.size() > 0) {
                            mAdapter1.notifyDataSetChanged();
                            summaryDetailLayout.setVisibility(View.VISIBLE);
                            offerDetailLayout.setVisibility(View.GONE);
                            topDetailLayout.setVisibility(View.GONE);

                            // DecimalFormat("#") prints whole numbers without grouping and rounds
                            // half-even, so 1234.5 shows as "1234" and 1235.5 as "1236".
                            DecimalFormat decimalFormat = new DecimalFormat("#");
                            // The net offer price is summed amounts minus summed discounts. For
                            // example, price-group amounts 500000 and 20000 with discounts 10000
                            // and 5000 show 505000.
                            finalOfferPriceTextView.setText(String.valueOf(decimalFormat.format(finalOfferPrices - totalDiscounts)));
                            // With freeDiscount at its initial 0, the total amount shown is
                            // finalOfferPrices (520000 in the same example), and the discount
                            // shown below is totalDiscounts (15000).
                            double temp = (finalOfferPrices - freeDiscount);
                            totalAmountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                            temp = totalDiscounts - freeDiscount;
                            // The dealer discount line is made visible only for user types
                            // matching the sales_manager or admin strings, compared
                            // case-insensitively. Its text is set for every user.
                            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                            if (HelperFunction.checkStringEmpty(userType) && (HelperFunction.checkStringEmpty(userType) && (userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || userType.equalsIgnoreCase(getString(R.string.admin))))) {
                                totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                            }
                            totalDiscountDealerTextView.setText(String.valueOf(decimalFormat.format(finalDealerDiscount)));
                            totalDiscountTextView.setText(String.valueOf(decimalFormat.format(temp)));
                        } else {
                            // With no rows, the summary is hidden and the offer and top layouts
                            // are shown instead.
                            summaryDetailLayout.setVisibility(View.GONE);
                            offerDetailLayout.setVisibility(View.VISIBLE);
                            topDetailLayout.setVisibility(View.VISIBLE);
                        }


                    } else {
                        // The same fallback applies when the lead has no quotation list at all.
                        summaryDetailLayout.setVisibility(View.GONE);
                        offerDetailLayout.setVisibility(View.VISIBLE);
                        topDetailLayout.setVisibility(View.VISIBLE);
                    }

                }
            } catch (IllegalStateException e) {
                // An IllegalStateException, for example from getString after the fragment
                // detaches, is logged. Other runtime exceptions, such as NumberFormatException
                // from the parsing above, leave this method uncaught.
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
        // Runs even when getActivity or leadMasterModel is null, so the dialog then shows whatever
        // state the views already hold.
        rootView.setVisibility(View.VISIBLE);
    }
}
