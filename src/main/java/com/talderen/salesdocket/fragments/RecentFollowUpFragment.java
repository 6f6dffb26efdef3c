/*
 * Loads one sales lead and shows its header details plus a list of its follow-up history, driven
 * by a chain of network responses that all arrive in processResponse. onCreateView works out a
 * lead id from the arguments and calls HelperFunction.getLeadDetailsByID with this fragment as the
 * listener. The LEAD_DETAIL response rebuilds leadMasterModel, fills the header through initValue
 * and check, and sends the LEAD_HISTORY request. That response is parsed into
 * callfollowupArrayList and triggers the GET_CALL_RECORDING request, whose recordings
 * regenerateFollowupList merges into the same list before the adapter is refreshed. leadID,
 * leadMasterModel, callfollowupArrayList, mAdapter and the progress dialog are fields shared
 * across these steps, so each step relies on the one before it having run.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.RecentFollowUpListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.CallRecordingModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.FollowupCreatedByModel;
import com.talderen.salesdocket.model.FollowupDocumentModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.FollowupWorkflowModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.OfferDetailModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.QuotationMasterModel;
import com.talderen.salesdocket.model.QuotationsModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link RecentFollowUpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RecentFollowUpFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys. The two-string factory writes only ARG_PARAM1 and ARG_PARAM2, while the
     * lead-model factory writes ARG_PARAM3, ARG_PARAM4 and a literal "model" key. onCreate reads
     * every key whichever factory was used, so the keys the chosen factory did not write come back
     * as null.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Inflated layout, kept so that initViews can look up child views in it. It is assigned in
     * onCreateView before initViews is called, and initViews would fail with a null rootView if
     * that order were swapped.
     */
    private View rootView;

    /**
     * Raw lead id text from the two-string factory. onCreateView passes it to Integer.parseInt
     * only when the passed model yields no positive id, so a non-numeric value reaching that point
     * throws NumberFormatException during view creation.
     */
    private String mParam1;
    private String mParam2;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;

    /**
     * Header views that initValue writes from leadMasterModel: the name, the first phone value,
     * the primary vehicle line, the latest follow-up state and the quoted total. Each view is
     * written only when its source value passes the checks in initValue; otherwise it keeps the
     * text from the layout.
     */
    private TextView leadFullNameTextView, leadPrimaryNumberTextView, leadVehicleDetailTextView, variantColorTextView, leadStateTextView, totalPriceValueTextView;
    private TextView exchangeCarNameTextView, exchangeCarMakeYearTextView, expectedPriceValueTextView, quotedPriceValueTextView, exchangeDetailsTextView, dsmIdTextView, dsmIdvalueTextView;
    private TextView callStatusTextView;
    /**
     * Containers whose visibility initValue toggles. The three exchange views are hidden or shown
     * together, depending on the exchange product id, and dmsIdLayout wraps the DMS id views.
     */
    private LinearLayout exchangeCarNameMakeYearLayout, exchangeDetailsLinearLayout, dmsIdLayout;

    /**
     * Typed as the base RecyclerView.Adapter so that it can be swapped. onCreateView binds one
     * over the initial empty list, and the LEAD_HISTORY handler builds and binds a new one over
     * the newly parsed list.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView callFollowupRecycleView;

    /**
     * Rows shown by the list. The LEAD_HISTORY handler replaces this reference with a new list, so
     * an adapter built earlier no longer sees it. regenerateFollowupList instead clears and
     * refills the same instance, so the adapter bound at that time sees the change on
     * notifyDataSetChanged.
     */
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    /**
     * Comes from the "model" argument at first and is replaced by the model that
     * HelperFunction.getLeadMasterModel builds from the LEAD_DETAIL response. The history and
     * recording handlers store the test-drive entry and the recordings on whichever instance is
     * current at that moment.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Host callback used by onButtonPressed. onDetach clears it, so the fragment keeps no
     * reference to its host after detaching.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The latest progress dialog made by showDialog. Each showDialog call overwrites this field,
     * and hideDialog dismisses only the instance held here.
     */
    private Dialog dialog;
    /**
     * Set by check from the lead listing. Despite its name, followupDateTextView is a String that
     * holds the formatted follow-up date, not a view.
     */
    private String followupType, followupDateTime, followupDateTextView;
    /**
     * Lead id placed in the history and recording requests. It stays 0, and no detail request is
     * sent, when none of the id branches in onCreateView matches, so in that case the response
     * chain never starts.
     */
    private int leadID;

    public RecentFollowUpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecentFollowUpFragment.
     */
    public static RecentFollowUpFragment newInstance(String param1, String param2) {
        // Sets only ARG_PARAM1 and ARG_PARAM2, so leadMasterModel stays null in onCreate.
        // onCreateView then takes the id from the first string, which must be a numeric id other
        // than "0" for loading to start.
        RecentFollowUpFragment fragment = new RecentFollowUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static RecentFollowUpFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK status, String whichList) {
        // The lead model is stored as a Serializable under the literal "model" key, which onCreate
        // reads back with the same key. onCreateView uses the model's listing id when that id is
        // positive, and the status and list name go under ARG_PARAM3 and ARG_PARAM4.
        RecentFollowUpFragment fragment = new RecentFollowUpFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM4, whichList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is null only when no factory set a Bundle, and then every parameter field
        // keeps its default. With a Bundle, each key a factory did not write yields null, and
        // casting a null ARG_PARAM3 value to the enum type does not throw.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    /**
     * Inflates the layout, binds the views, sends the lead-detail request when an id can be found,
     * and then sets up the recycler with an adapter over the current list. The view it returns is
     * the same object kept in rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recent_follow_up, container, false);
        initViews();
        // Chooses where the lead id comes from. A positive id on the passed model's listing wins;
        // otherwise the first string argument is parsed. Each branch that sets leadID also sends
        // the lead-detail request with this fragment as the listener, and that response starts the
        // rest of the loading.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else {
                if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
                    leadID = Integer.parseInt(mParam1);
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        } else {
            // Without a passed model, the id must come from the first string, and "0" is excluded:
            // only a value that passes the checkStringEmpty guard and is not "0" is parsed and
            // requested.
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size.
        // Turning nested scrolling off keeps the list from taking part in a parent's nested-scroll
        // handling.
        callFollowupRecycleView.setHasFixedSize(true);
        callFollowupRecycleView.setNestedScrollingEnabled(false);
        // use a linear layout manager
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        callFollowupRecycleView.setLayoutManager(layoutManager);

        // Binds an adapter over the still-empty list, so the recycler has one before any response
        // arrives. The LEAD_HISTORY handler later replaces this adapter with a new one.
        mAdapter = new RecentFollowUpListAdapter(callfollowupArrayList, getActivity());
        callFollowupRecycleView.setAdapter(mAdapter);

        callFollowupRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        return rootView;
    }

    private void initViews() {
        // Every lookup casts to the view type the layout is expected to declare. If an id in
        // fragment_recent_follow_up changes, the lookup returns null and the failure shows up on
        // first use; if a view type changes, the cast throws ClassCastException here.
        callFollowupRecycleView = (RecyclerView) rootView.findViewById(R.id.callFollowupRecycleView);

        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) rootView.findViewById(R.id.leadPrimaryNumberTextView);
        leadVehicleDetailTextView = (TextView) rootView.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) rootView.findViewById(R.id.variantColorTextView);
        leadStateTextView = (TextView) rootView.findViewById(R.id.leadStateTextView);
        totalPriceValueTextView = (TextView) rootView.findViewById(R.id.totalPriceValueTextView);
        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        exchangeCarMakeYearTextView = (TextView) rootView.findViewById(R.id.exchangeCarMakeYearTextView);
        expectedPriceValueTextView = (TextView) rootView.findViewById(R.id.expectedPriceValueTextView);
        quotedPriceValueTextView = (TextView) rootView.findViewById(R.id.quotedPriceValueTextView);
        exchangeDetailsTextView = (TextView) rootView.findViewById(R.id.exchangeDetailsTextView);
        exchangeCarNameMakeYearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeCarNameMakeYearLayout);

        exchangeDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsLinearLayout);
        dsmIdvalueTextView = (TextView) rootView.findViewById(R.id.dsmIdvalueTextView);
        dsmIdTextView = (TextView) rootView.findViewById(R.id.dsmIdTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void check() {
        // Derives followupType and the display date from the lead listing. The stored date-time is
        // split on runs of whitespace: the first token is the date, and the second and third
        // tokens are joined with one space as the time. A value shaped like "yyyy-MM-dd hh:mm:ss
        // AM" therefore gives the date "yyyy-MM-dd" and the time "hh:mm:ss AM". Missing tokens
        // leave those parts empty.
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                followupType = leadListingModel.getFollowupType();
                if (followupType.equalsIgnoreCase("call"))
                    followupType = "call";
            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                followupDateTime = leadListingModel.getFollowupDateTime();

                String[] splited = followupDateTime.split("\\s+");
                String followupdate = "", followuptime = "";
                if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0]))
                    followupdate = splited[0];

                if (splited != null && splited.length > 1 && HelperFunction.checkStringEmpty(splited[1])) {
                    followuptime = splited[1] + " ";
                }
                if (splited != null && splited.length > 2 && HelperFunction.checkStringEmpty(splited[2]))
                    followuptime = followuptime + splited[2];

                // The date is reparsed from yyyy-MM-dd and formatted as dd-MMM-yyyy, with the
                // month name in the default locale. DateFormat.parse ignores text after the
                // matched prefix, so the AM/PM token does not cause a failure. The field is
                // assigned only after the time parse, so an empty or malformed time throws
                // ParseException and leaves followupDateTextView unchanged even when the date
                // itself parsed.
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(followupdate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                    SimpleDateFormat formattime = new SimpleDateFormat("hh:mm:ss");
                    Date time = formattime.parse(followuptime);
                    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");

                    String formatteddate = dateFormat.format(date);
                    timeFormat.format(time);

                    followupDateTextView = formatteddate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Fills the header views from leadMasterModel, then starts the history request whether or not
     * the model is null. It is called from the LEAD_DETAIL handler after the model has been
     * rebuilt from that response.
     */
    private void initValue() {
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

            // primaryVariantID stays 0 when the listing has no positive primary variant. productID
            // stays empty unless a matching product has a positive variant id. An empty productID
            // matches no quotation, so when quotations exist the total then shows "0".
            int primaryVariantID = 0;
            String productID = "";


            if (leadListingModel != null) {
                // Joins the salutation, first name and last name with single spaces, each part
                // trimmed and first-letter capitalised, and then trims the result. For salutation
                // "mr", first name "alpha" and no last name, the text is "Mr Alpha".
                // StringUtils.capitalize changes only the first character, so the rest of each
                // part keeps its original case.
                String fullName = "";
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";

                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";

                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());

                if (HelperFunction.checkStringEmpty(fullName))
                    leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));


                // When the listing has a DMS id, the id is written into the value view with a
                // leading space in front of it.
                if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                    dmsIdLayout.setVisibility(View.VISIBLE);
                    dsmIdvalueTextView.setText(String.valueOf(" " + leadListingModel.getDmsId()));
                } else {

                    dmsIdLayout.setVisibility(View.VISIBLE);
                    dsmIdvalueTextView.setVisibility(View.GONE);
                }

                if (leadListingModel.getPrimaryVariantId() > 0)
                    primaryVariantID = leadListingModel.getPrimaryVariantId();
            }

            // Looks for the product whose variant id equals the listing's primary variant and
            // stops at the first match, so later products with the same variant are ignored. The
            // vehicle line reads "model variant" only when both names are present, otherwise
            // "N/a". When nothing matches, the view keeps its layout text. A product with variant
            // id 0 matches a primaryVariantID of 0 but leaves productID empty.
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        if (productModel.getVariantID() == primaryVariantID) {
                            leadVehicleDetailTextView.setText("");
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName()))
                                leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() +
                                        " " + productModel.getVariantName().trim());
                            else
                                leadVehicleDetailTextView.setText("N/a");

                            if (productModel.getVariantID() > 0)
                                productID = String.valueOf(productModel.getVariantID());
                            break;
                        }
                    }
                }

            }

            // Only the first phone/email entry is shown. When the user-space masking flag equals
            // 1, the value passes through HelperFunction.getMobileNumMask before it is displayed;
            // any other flag value shows the value as stored.
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                if ((SalesDocketUserSpace.getInstance(getActivity()).getMasking().intValue() == 1)) {
                    leadPrimaryNumberTextView.setText(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(0).getValue()));

                } else {
                    leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());

                }


            }

            // All three exchange views are hidden first and shown again only for a positive
            // exchange id. A model with id 0 or less therefore keeps the section hidden, although
            // the fields below are still written. Model year and prices are set only when
            // positive; otherwise those views keep whatever text they already had.
            if (exchangeProductModel != null) {
                exchangeDetailsLinearLayout.setVisibility(View.GONE);
                exchangeDetailsTextView.setVisibility(View.GONE);
                exchangeCarNameMakeYearLayout.setVisibility(View.GONE);
                if (exchangeProductModel.getId() > 0) {

                    exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                    exchangeDetailsTextView.setVisibility(View.VISIBLE);
                    exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);

                }

                if (exchangeProductModel.getModelYear() > 0)
                    exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));

                if (exchangeProductModel.getExpectedPrice() > 0)
                    expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));

                if (exchangeProductModel.getQuotedPrice() > 0)
                    quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));

                // The exchange car name is the model name and the variant name joined by a space,
                // each included only when present, then trimmed. When neither name is present,
                // "N/a" is shown instead.
                if (exchangeProductModel.getProductModel() != null) {
                    ProductModel productModel = exchangeProductModel.getProductModel();
                    String exchangeProductName = "";

                    if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                    }

                    if (HelperFunction.checkStringEmpty(productModel.getModelName()))
                        exchangeProductName = exchangeProductName + productModel.getModelName() + " ";

                    if (HelperFunction.checkStringEmpty(productModel.getVariantName()))
                        exchangeProductName = exchangeProductName + productModel.getVariantName();

                    if (HelperFunction.checkStringEmpty(exchangeProductName))
                        exchangeCarNameTextView.setText(exchangeProductName.trim());
                    else
                        exchangeCarNameTextView.setText("N/a");

                }

            }

            // Visits every follow-up, and each non-empty state overwrites the text, so the last
            // non-empty state in list order wins. For example, states "A", "" and "B" show "B".
            if (followupModelArrayList.size() > 0) {
                for (int i = 0; i < followupModelArrayList.size(); i++) {
                    if (HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {

                        leadStateTextView.setText(followupModelArrayList.get(i).getState().trim());
                    }
                }
            }

            // Totals come only from the first quotation master whose variant id, turned into a
            // string, equals productID. The break stops the search at that master even when its
            // list of quotation lines is empty or null, and the totals then stay 0.
            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                double finalOfferPrice = 0, discount = 0, totalPrice;
                for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);
                    if (quotationMasterModel != null) {
                        if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (quotationsModel != null) {

                                        if (HelperFunction.checkStringEmpty(quotationsModel.getDescription()))
                                            offerDetailModel.setName(quotationsModel.getDescription());

                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType()))
                                            offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());

                                        // An amount counts toward the offer price only when it is
                                        // positive and its price group is present and not
                                        // "scheme"; a line with no price group is not counted.
                                        // Discounts are added for every line with a positive
                                        // discount, whether or not the line is a scheme.
                                        if (quotationsModel.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));
                                            // scheme amounts are not part of the offer price
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup())) {
                                                if (!offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                    finalOfferPrice = finalOfferPrice + quotationsModel.getAmount();
                                                }
                                            }
                                        } else
                                            offerDetailModel.setAmount("0");

                                        if (quotationsModel.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                            discount = discount + quotationsModel.getDiscount();
                                        } else
                                            offerDetailModel.setDiscount("0");

                                        if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID()))
                                            offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));

                                        offerDetailModel.setSelected(quotationsModel.isFree());
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // The total is the summed offer price minus all summed discounts, shown with at
                // most one decimal place and no trailing zero. For example, lines of 500000 and
                // 20000 plus a scheme line of 10000, with a discount of 5000, give 520000 - 5000 =
                // 515000, shown as "515000". A total of 1234.56 shows "1234.6", and discounts
                // larger than the counted amounts give a negative figure.
                totalPrice = finalOfferPrice - discount;
                DecimalFormat decimalFormat = new DecimalFormat("#.#");

                totalPriceValueTextView.setText(String.valueOf(decimalFormat.format(totalPrice)));

            }

        }

        // This starts the history request, which shows the blocking spinner. The spinner is hidden
        // only after the call-recording response arrives, or on a parse error or error response.
        populateCallFollowUp();
    }

    private void populateCallFollowUp() {
        try {
            // Sends a GET for this lead's history, with leadID placed in the path and an empty
            // parameter object. The response comes back to processResponse tagged LEAD_HISTORY.
            // The spinner is shown right after execute. Any exception is only logged, and if it
            // happens before execute, no request goes out and no spinner appears.
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.backend.example/lead/" + leadID + "/leadhistory");


            JSONObject params = new JSONObject();

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);
            showDialog();

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Responses arrive in a fixed chain. LEAD_DETAIL fills the header and requests LEAD_HISTORY.
     * LEAD_HISTORY builds the list and requests GET_CALL_RECORDING. GET_CALL_RECORDING merges the
     * recordings and hides the spinner. Error responses are dropped without a message, but the
     * spinner is hidden.
     */
    @Override
    public void processResponse(YCResponse response) {
        // The next request in the chain is sent only from inside the success branches. An error
        // response at any step therefore ends the chain after hiding the spinner.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        // The list field is replaced with a new instance before parsing, which
                        // cuts it off from the adapter bound in onCreateView; this is why a new
                        // adapter is bound once the rows are built. If the status is "error",
                        // missing, or anything other than "1", the new list stays empty and no
                        // adapter is bound to it.
                        callfollowupArrayList = new ArrayList<>();

                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {

                                // The entries sit two levels deep, under data and then data again.
                                // A missing level or an empty array leaves the list empty, but the
                                // recording request further down still goes out.
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (obj2 != null) {
                                        if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONArray dataJsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                            if (dataJsonArray != null && dataJsonArray.length() > 0) {

                                                callfollowupArrayList.clear();
                                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                    FollowupModel callfollowupModel = new FollowupModel();
                                                    ArrayList<FollowupDocumentModel> arrayListfollowupDocument = new ArrayList<>();
                                                    ArrayList<FollowupCreatedByModel> arrayListfollowupCreatedBy = new ArrayList<>();
                                                    FollowupCreatedByModel followupCreatedBYModel = new FollowupCreatedByModel();
                                                    ArrayList<LeadListingModel> leadListingArrayList = new ArrayList<>();
                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                    ArrayList<FollowupWorkflowModel> workflowArrayList = new ArrayList<>();
                                                    FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();

                                                    if (dataJsonObject != null) {
                                                        // test drives are handled separately below
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                            // A test_drive entry is dropped before its row is
                                                            // added, so it never appears in the list. An entry
                                                            // with no response_type key is kept as a normal row.
                                                            callfollowupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                            if (callfollowupModel.getResponseType().equalsIgnoreCase("test_drive"))
                                                                continue;
                                                        }
                                                        // Each optional key is copied only when
                                                        // HelperFunction.hasJSON reports it, so absent keys
                                                        // leave the model's own defaults. getInt still
                                                        // throws JSONException when a present value is not a
                                                        // number, which jumps to the catch below; rows
                                                        // parsed before that point stay in the new list, but
                                                        // no adapter is bound to it.
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                            callfollowupModel.setId(dataJsonObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name()))
                                                            callfollowupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()))
                                                            callfollowupModel.setWorkflowId(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response.name()))
                                                            callfollowupModel.setResponse(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name()))
                                                            callfollowupModel.setLeadStatus(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name()))
                                                            callfollowupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_progress.name()))
                                                            callfollowupModel.setLeadProgress(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name()))
                                                            callfollowupModel.setCreatedBy(dataJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.when.name()))
                                                            callfollowupModel.setWhen(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.whom.name()))
                                                            callfollowupModel.setWhom(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name()))
                                                            callfollowupModel.setStatus(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()))
                                                            callfollowupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name()))
                                                            callfollowupModel.setUpdatedAt(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name()))
                                                            callfollowupModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));


                                                        // Every element of documents becomes a document
                                                        // model, including one that yields no fields.
                                                        // getJSONObject throws JSONException when an element
                                                        // is not an object, which ends the parse through the
                                                        // catch below.
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.documents.name())) {
                                                            JSONArray documentsJson = dataJsonObject.getJSONArray(WebConstant.RES_CALL_FOLLOWUP.documents.name());

                                                            if (documentsJson != null && documentsJson.length() > 0) {
                                                                for (int j = 0; j < documentsJson.length(); j++) {
                                                                    JSONObject document = documentsJson.getJSONObject(j);
                                                                    FollowupDocumentModel followupDocumentModel = new FollowupDocumentModel();
                                                                    if (document != null) {
                                                                        if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.id.name()))
                                                                            followupDocumentModel.setId(document.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));

                                                                        if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()))
                                                                            followupDocumentModel.setLeadhistoryId(document.getInt(WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()));

                                                                        if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.document_name.name()))
                                                                            followupDocumentModel.setDocumentName(document.getString(WebConstant.RES_CALL_FOLLOWUP.document_name.name()));

                                                                        if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.document_type.name()))
                                                                            followupDocumentModel.setDocumentType(document.getString(WebConstant.RES_CALL_FOLLOWUP.document_type.name()));

                                                                        if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.created_at.name()))
                                                                            followupDocumentModel.setCreatedAt(document.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));

                                                                        if (HelperFunction.hasJSON(document, WebConstant.RES_CALL_FOLLOWUP.updated_at.name()))
                                                                            followupDocumentModel.setUpdatedAt(document.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));


                                                                    }
                                                                    arrayListfollowupDocument.add(followupDocumentModel);
                                                                }
                                                            }
                                                        }                         //if documents end

                                                        // createdby, lead and workflow are single objects,
                                                        // yet each is wrapped in a list of at most one
                                                        // element to fit the model setters. When an object
                                                        // is absent, its list stays empty rather than null.
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.createdby.name())) {
                                                            JSONObject createdbyJson = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.createdby.name());

                                                            if (createdbyJson != null) {

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.id.name()))
                                                                    followupCreatedBYModel.setId(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.first_name.name()))
                                                                    followupCreatedBYModel.setFirstName(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.first_name.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.last_name.name()))
                                                                    followupCreatedBYModel.setLastName(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.last_name.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.type.name()))
                                                                    followupCreatedBYModel.setType(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.type.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.dob.name()))
                                                                    followupCreatedBYModel.setDob(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.dob.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.status.name()))
                                                                    followupCreatedBYModel.setStatus(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.username.name()))
                                                                    followupCreatedBYModel.setUsername(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.username.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.employeeid.name()))
                                                                    followupCreatedBYModel.setEmployeeid(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.employeeid.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.gender.name()))
                                                                    followupCreatedBYModel.setGender(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.gender.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.organization.name()))
                                                                    followupCreatedBYModel.setOrganization(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.organization.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.reportsto.name()))
                                                                    followupCreatedBYModel.setReportsto(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.reportsto.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.add_id.name()))
                                                                    followupCreatedBYModel.setAddId(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.add_id.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()))
                                                                    followupCreatedBYModel.setAppIdStatus(createdbyJson.getInt(WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.updated_on.name()))
                                                                    followupCreatedBYModel.setUpdatedOn(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));

                                                                if (HelperFunction.hasJSON(createdbyJson, WebConstant.RES_CALL_FOLLOWUP.created_on.name()))
                                                                    followupCreatedBYModel.setCreatedOn(createdbyJson.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));

                                                                arrayListfollowupCreatedBy.add(followupCreatedBYModel);
                                                            }
                                                        } //createdby end


                                                        // Copies the nested lead object into a listing
                                                        // model. The lead_state key is stored through
                                                        // setLeadStatus, and reactivated through
                                                        // setIsReactivated.
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead.name())) {
                                                            JSONObject leadJsonObject = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.lead.name());

                                                            if (leadJsonObject != null) {
                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.id.name()))
                                                                    leadListingModel.setId(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_source.name()))
                                                                    leadListingModel.setLeadSource(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name()))
                                                                    leadListingModel.setSalutation(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name()))
                                                                    leadListingModel.setFirstName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name()))
                                                                    leadListingModel.setLastName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.locality_id.name()))
                                                                    leadListingModel.setLocalityID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.locality_id.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.addressid.name()))
                                                                    leadListingModel.setAddressID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.addressid.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.customer_type.name()))
                                                                    leadListingModel.setCustomerType(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.corporate_name.name()))
                                                                    leadListingModel.setCorporateName(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.corporate_name.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.profession.name()))
                                                                    leadListingModel.setProfession(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name()))
                                                                    leadListingModel.setPurchaseMode(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()))
                                                                    leadListingModel.setOldVehicleID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()))
                                                                    leadListingModel.setOldVehicleMakeYear(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.gender.name()))
                                                                    leadListingModel.setGender(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.gender.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.dob.name()))
                                                                    leadListingModel.setDob(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.dob.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.anniversary.name()))
                                                                    leadListingModel.setAnniversary(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.anniversary.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.organizationid.name()))
                                                                    leadListingModel.setOrganizationID(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.organizationid.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_exchange.name()))
                                                                    leadListingModel.setIsExchange(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()))
                                                                    leadListingModel.setIsExistingVehicle(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()))
                                                                    leadListingModel.setIsTestDriveGiven(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.lead_state.name()))
                                                                    leadListingModel.setLeadStatus(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.reactivated.name()))
                                                                    leadListingModel.setIsReactivated(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.reactivated.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_by.name()))
                                                                    leadListingModel.setCreatedBy(leadJsonObject.getInt(WebConstant.RES_LEAD_LISTING.created_by.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.created_on.name()))
                                                                    leadListingModel.setCreatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));

                                                                if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_LEAD_LISTING.updated_on.name()))
                                                                    leadListingModel.setUpdatedOn(leadJsonObject.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));

                                                                leadListingArrayList.add(leadListingModel);

                                                            }
                                                        }


                                                        // Workflow details from the nested workflow object.
                                                        // regenerateFollowupList matches recordings against
                                                        // the entry's own workflow_id read earlier, not
                                                        // against any id in this nested object.
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                            JSONObject workflowJsonObject = dataJsonObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.workflow.name());

                                                            if (workflowJsonObject != null) {
                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name()))
                                                                    workflowModel.setId(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name()))
                                                                    workflowModel.setWorkflowId(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.action.name()))
                                                                    workflowModel.setAction(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.action.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.action_type.name()))
                                                                    workflowModel.setAction_type(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.action_type.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.due_date.name()))
                                                                    workflowModel.setDue_date(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.due_date.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.comments.name()))
                                                                    workflowModel.setComments(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.comments.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name()))
                                                                    workflowModel.setStatus(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.actor.name()))
                                                                    workflowModel.setActor(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.actor.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.creator.name()))
                                                                    workflowModel.setCreator(workflowJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.creator.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_on.name()))
                                                                    workflowModel.setCreatedOn(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));

                                                                if (HelperFunction.hasJSON(workflowJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_on.name()))
                                                                    workflowModel.setUpdatedOn(workflowJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));

                                                                workflowArrayList.add(workflowModel);

                                                            }
                                                        }
                                                        // The four lists are attached even when they are
                                                        // empty, so these getters return a list, never null,
                                                        // for every parsed entry.
                                                        callfollowupModel.setDocuments(arrayListfollowupDocument);
                                                        callfollowupModel.setWorkflow(workflowArrayList);
                                                        callfollowupModel.setCreatedby(arrayListfollowupCreatedBy);
                                                        callfollowupModel.setLead(leadListingArrayList);
                                                    }
                                                    // Rows keep the server's order, minus the test-drive
                                                    // entries skipped above.
                                                    callfollowupArrayList.add(callfollowupModel);
                                                }             //for loop callfollowupArrayList
                                                // Binding a new adapter over the list built here
                                                // replaces the adapter from onCreateView, whose list
                                                // reference is no longer the field's.
                                                mAdapter = new RecentFollowUpListAdapter(callfollowupArrayList, getActivity());
                                                callFollowupRecycleView.setAdapter(mAdapter);
                                                mAdapter.notifyDataSetChanged();

                                                //for test drive only
                                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                                    // Second pass over the same array to find the lead's
                                                    // test drive. An entry without response_type is not
                                                    // skipped, so the first entry that either is a test
                                                    // drive or lacks that key is stored, and the break
                                                    // keeps only that one. If no entry qualifies, the
                                                    // lead's test-drive model is left unchanged.
                                                    JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                    if (dataJsonObject != null) {
                                                        FollowupModel followupModel = new FollowupModel();
                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                            if (dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                            } else continue;
                                                        }

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.id.name()))
                                                            followupModel.setId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.lead_id.name()))
                                                            followupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.when.name()))
                                                            followupModel.setWhen(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.whom.name()))
                                                            followupModel.setWhom(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.status.name()))
                                                            followupModel.setStatus(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name()))
                                                            followupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));

                                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response.name()))
                                                            followupModel.setResponse(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));

                                                        leadMasterModel.setTestDriveModel(followupModel);

                                                        break;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }

                            }

                        }

                    } catch (JSONException je) {
                        // On malformed history JSON, the spinner is hidden and the list is shown.
                        // Control still falls through to the recording request below.
                        Log.e(getClass().getName(), je.getMessage(), je);
                        hideDialog();
                        callFollowupRecycleView.setVisibility(View.VISIBLE);
                    }

                    // Runs after the try block whether parsing succeeded, found an "error" status,
                    // or threw JSONException. Only lead_id goes into the request, because the
                    // number and the workflow action id are passed as empty strings.
                    getCallRecording("", String.valueOf(leadID), "");
                    break;

                case LEAD_DETAIL:
                    try {
                        // An "error" status shows the server's error text as a toast when the
                        // error key exists. No history request follows, so the chain stops here;
                        // no spinner has been shown at this point, so none needs hiding.
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                            } else if (status.equalsIgnoreCase("1")) {

                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // getJSONObject throws JSONException when data is not a JSON
                                    // object, which jumps to the catch before leadMasterModel is
                                    // replaced. HelperFunction.getLeadMasterModel then builds the
                                    // new model from the whole response.
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    // initValue fills the header and sends the history request.
                                    // check then derives the follow-up type and date from the same
                                    // newly built model.
                                    initValue();
                                    check();

                                }
                            }
                        }
                    } catch (JSONException je) {
                        // A parse failure here is only logged. No history request was sent, so no
                        // spinner was shown and nothing needs hiding.
                        Log.e(getClass().getName(), je.getMessage(), je);
                    }
                    break;

                case GET_CALL_RECORDING:

                    // The activity check guards only the try block. The spinner is still hidden
                    // and the list shown below, even when the fragment has no activity.
                    if (getActivity() != null)
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);

                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {

                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                        if (obj2 != null) {
                                            if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                                JSONArray dataJsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    // Recordings are parsed only when a lead model
                                                    // exists. Each one becomes a CallRecordingModel, and
                                                    // the list is stored on the model before
                                                    // regenerateFollowupList reads it back. An empty
                                                    // recordings array skips the merge and leaves the
                                                    // history rows as they are.
                                                    if (leadMasterModel != null) {
                                                        ArrayList<CallRecordingModel> callRecordingModelArrayList = new ArrayList<>();
                                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                                            JSONObject jsonObject = dataJsonArray.getJSONObject(i);
                                                            if (jsonObject != null) {
                                                                CallRecordingModel callRecordingModel = new CallRecordingModel();
                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.id.name()))
                                                                    callRecordingModel.setId(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.id.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.organization_id.name()))
                                                                    callRecordingModel.setOrganizationID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.organization_id.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.mobile.name()))
                                                                    callRecordingModel.setMobileNumber(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.mobile.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.lead_id.name()))
                                                                    callRecordingModel.setLeadID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.lead_id.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.workflow_action_id.name()))
                                                                    callRecordingModel.setWorkflowActionID(jsonObject.getInt(WebConstant.RES_CALL_RECORDING_SAVE.workflow_action_id.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.recording_file.name()))
                                                                    callRecordingModel.setRecordingFileURL(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.recording_file.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.created_at.name()))
                                                                    callRecordingModel.setCreatedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.created_at.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.updated_at.name()))
                                                                    callRecordingModel.setUpdatedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.updated_at.name()));

                                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_CALL_RECORDING_SAVE.deleted_at.name()))
                                                                    callRecordingModel.setDeletedAt(jsonObject.getString(WebConstant.RES_CALL_RECORDING_SAVE.deleted_at.name()));

                                                                callRecordingModelArrayList.add(callRecordingModel);
                                                            }
                                                        }
                                                        leadMasterModel.setCallRecordingArrayList(callRecordingModelArrayList);

                                                        regenerateFollowupList();

                                                        callFollowupRecycleView.setVisibility(View.VISIBLE);
                                                        if (mAdapter != null) {
                                                            mAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (JSONException je) {
                            Log.e(getClass().getName(), je.getMessage(), je);
                            hideDialog();
                            callFollowupRecycleView.setVisibility(View.VISIBLE);

                        }
                    // Reached for every recording response that enters this case, including an
                    // error status and missing data. This is where the spinner from
                    // populateCallFollowUp normally closes once the chain has finished.
                    hideDialog();
                    callFollowupRecycleView.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        } else {
            hideDialog();
        }
    }

    /**
     * Builds a GET for the recording list and adds each filter only when its value passes
     * checkStringEmpty. The current caller passes an empty number and action id, so only lead_id
     * is sent. This method shows no spinner of its own and relies on the one still open from the
     * history request.
     */
    private void getCallRecording(String number, String leadID, String workflowActionID) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.backend.example/callrecordings/list");

            JSONObject params = new JSONObject();
            if (HelperFunction.checkStringEmpty(number))
                params.put(WebConstant.REQ_CALL_RECORDING_SAVE.mobile.name(), number);
            if (HelperFunction.checkStringEmpty(leadID))
                params.put(WebConstant.REQ_CALL_RECORDING_SAVE.lead_id.name(), leadID);
            if (HelperFunction.checkStringEmpty(workflowActionID))
                params.put(WebConstant.REQ_CALL_RECORDING_SAVE.workflow_action_id.name(), workflowActionID);

            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_CALL_RECORDING);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Merges the lead's call recordings into the follow-up rows. Nothing is merged unless an
     * adapter, a lead model and at least one recording exist, but the list is shown and the
     * spinner hidden in every case.
     */
    private void regenerateFollowupList() {
        if (mAdapter != null && leadMasterModel != null && leadMasterModel.getCallRecordingArrayList() != null && leadMasterModel.getCallRecordingArrayList().size() > 0) {
            if (callfollowupArrayList == null)
                callfollowupArrayList = new ArrayList<>();

            ArrayList<FollowupModel> followupModelArrayList = new ArrayList<>();

            // recordingIDSet collects each recording id met during matching, and
            // recordingIDSetUnique later collects the ids that ended up on a row; the difference
            // is the recordings with no matching follow-up. Ids are collected only inside the
            // follow-up loop, so when there are no follow-up rows, no id is collected and no
            // standalone recording rows are made.
            Set<Integer> recordingIDSet = new LinkedHashSet<>();
            Set<Integer> recordingIDSetUnique = new LinkedHashSet<>();
            // Each original row is copied into the new list before its recordings are checked. Any
            // extra recording rows made for that follow-up therefore land directly after it.
            for (FollowupModel followupModel : callfollowupArrayList) {
                followupModelArrayList.add(followupModel);
                if (followupModel != null) {
                    for (CallRecordingModel callRecordingModel : leadMasterModel.getCallRecordingArrayList()) {

                        recordingIDSet.add(callRecordingModel.getId());
                        // A recording belongs to a follow-up when its workflow action id equals
                        // that follow-up's workflow id. The first match goes on the follow-up
                        // object itself, which is the same object held in callfollowupArrayList.
                        if (callRecordingModel.getWorkflowActionID() == followupModel.getWorkflowId()) {
                            //Add call recording in follow up

                            if (followupModel.getCallRecordingModel() == null) {
                                followupModel.setCallRecordingModel(callRecordingModel);
                            } else {
                                // follow-up already has a recording: add a copy carrying this one
                                FollowupModel callRecordFollowup = new FollowupModel();

                                // The copy takes the source follow-up's fields, but its response
                                // text becomes the call_recording string and it carries only this
                                // recording. For example, a follow-up with workflow id 3 and
                                // recordings 7 and 9 both on action 3 gets recording 7 itself,
                                // while 9 goes on a copy placed right after it.
                                callRecordFollowup.setClosedReason(followupModel.getClosedReason());
                                callRecordFollowup.setLeadId(followupModel.getLeadId());
                                callRecordFollowup.setWorkflowId(followupModel.getWorkflowId());

                                callRecordFollowup.setLeadStatus(followupModel.getLeadStatus());
                                callRecordFollowup.setResponseType(followupModel.getResponseType());
                                callRecordFollowup.setCreatedBy(followupModel.getCreatedBy());
                                callRecordFollowup.setWhen(followupModel.getWhen());
                                callRecordFollowup.setWhom(followupModel.getWhom());
                                callRecordFollowup.setStatus(followupModel.getStatus());
                                callRecordFollowup.setNotDoneReason(followupModel.getNotDoneReason());

                                callRecordFollowup.setUpdatedAt(followupModel.getUpdatedAt());
                                callRecordFollowup.setCreatedAt(followupModel.getCreatedAt());
                                callRecordFollowup.setDocuments(followupModel.getDocuments());
                                callRecordFollowup.setCreatedby(followupModel.getCreatedby());
                                callRecordFollowup.setLead(followupModel.getLead());
                                callRecordFollowup.setWorkflow(followupModel.getWorkflow());
                                callRecordFollowup.setWorkflow(followupModel.getWorkflow());

                                callRecordFollowup.setId(followupModel.getId());
                                callRecordFollowup.setOwner(followupModel.getOwner());
                                callRecordFollowup.setState(followupModel.getState());
                                callRecordFollowup.setLostTo(followupModel.getLostTo());
                                callRecordFollowup.setLostToVariantID(followupModel.getLostToVariantID());
                                callRecordFollowup.setLostToCoDealerName(followupModel.getLostToCoDealerName());
                                callRecordFollowup.setLostRemarks(followupModel.getLostRemarks());
                                callRecordFollowup.setClosedReason(followupModel.getClosedReason());

                                callRecordFollowup.setResponse(getString(R.string.call_recording));

                                //setting call recording
                                callRecordFollowup.setCallRecordingModel(callRecordingModel);

                                followupModelArrayList.add(callRecordFollowup);
                            }
                        }
                    }
                }
            }
            // Every row that now carries a recording adds that recording's id here, whether the
            // row is an original follow-up or a copy.
            for (FollowupModel followupModel : followupModelArrayList) {
                if (followupModel.getCallRecordingModel() != null)
                    recordingIDSetUnique.add(followupModel.getCallRecordingModel().getId());
            }
            // keep only recordings not attached to any follow-up
            if (recordingIDSet != null && recordingIDSet.size() > 0)
                recordingIDSet.removeAll(recordingIDSetUnique);

            // Each unattached recording becomes its own row, holding only the lead id, the
            // workflow id, the response text and the recording; this reads the lead listing's id,
            // so the listing must be present. Inserting at index 0 puts these rows above all
            // follow-ups and reverses their order: unattached recordings 8 then 10 end up as 10, 8
            // at the top.
            if (recordingIDSet.size() > 0) {
                for (CallRecordingModel callRecordingModel : leadMasterModel.getCallRecordingArrayList()) {
                    for (Integer id : recordingIDSet) {
                        if (callRecordingModel.getId() == id.intValue()) {

                            FollowupModel callRecordFollowup = new FollowupModel();
                            callRecordFollowup.setLeadId(leadMasterModel.getLeadListingModel().getId());
                            callRecordFollowup.setWorkflowId(callRecordingModel.getWorkflowActionID());
                            callRecordFollowup.setResponse(getString(R.string.call_recording));

                            //setting call recording
                            callRecordFollowup.setCallRecordingModel(callRecordingModel);

                            followupModelArrayList.add(0, callRecordFollowup);
                        }
                    }

                }
            }

            // The same list instance is cleared and refilled rather than replaced, because the
            // bound adapter holds that instance. The rebuilt list is a separate object, so
            // clearing first loses nothing.
            if (followupModelArrayList != null && followupModelArrayList.size() > 0) {
                callfollowupArrayList.clear();
                callfollowupArrayList.addAll(followupModelArrayList);
                mAdapter.notifyDataSetChanged();
            }
        }
        // These run even when the guard above skipped the merge, so the list becomes visible and
        // the spinner closes either way.
        callFollowupRecycleView.setVisibility(View.VISIBLE);
        hideDialog();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Each call builds a new dialog without a title that cannot be cancelled, with a transparent
     * window background. Glide loads the loader drawable into its image view, with the load tied
     * to this fragment's lifecycle. Because back press cannot close the dialog, only hideDialog
     * ends it.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(this).load(R.drawable.loader).into(imageViewTarget);
        dialog.show();
    }

    /**
     * Does nothing when no dialog has been made yet or it is no longer showing, so the several
     * handlers that call this may each do so in turn.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
