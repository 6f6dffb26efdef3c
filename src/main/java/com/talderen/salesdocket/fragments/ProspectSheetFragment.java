/*
 * Shows one sales lead's detail sheet, with a collapsible contact card, exchange-vehicle and car
 * details, and a grid of tiles that each open a lead-editing screen. onCreateView inflates the
 * layout, binds views and, when a lead ID argument is present, starts a GET request whose result
 * comes back through processResponse. A successful LEAD_DETAIL reply is turned into
 * leadMasterModel, and initValues then copies its fields into the views. The tile clicks pass that
 * same model to the next fragment, so they carry null until the reply has been handled. The card's
 * expand animator is built on the first pre-draw pass, before any tap can reach expand.
 */
package com.talderen.salesdocket.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.ProspectSheetListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.GridSpacingItemDecoration;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so it can be set as the request listener in getLeadDetailsByID and
 * receive the reply in processResponse.
 */
public class ProspectSheetFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Lead ID taken from the arguments; onCreateView requests lead details only when
     * HelperFunction.checkStringEmpty returns true for it.
     */
    private String mParam1;
    private String mParam2;
    private View rootView;

    private TextView leadSuccessTextView, leadFullNameTextView, leadStatusTextView, epr_mobile, epr_lead_source, carNameTextView, exchangeCarNameTextView, makeYearTextView, expectedPriceTextView, quotedPriceTextView;
    private LinearLayout leadCardDetailLinearLayout;
    private LinearLayout exchangeDetailLinearLayout;
    /**
     * Expand animator for the contact card, created in the pre-draw listener from the card's
     * measured height and reused by every expand call.
     */
    private ValueAnimator mAnimator;
    private RecyclerView leadDetilsRecycleView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<Integer> imageArray;
    private String leadID;
    /**
     * Null until a successful LEAD_DETAIL reply is parsed; every tile click hands it to the opened
     * fragment as it stands.
     */
    private LeadMasterModel leadMasterModel;
    private LeadListingModel leadListingModel;
    private LeadModel leadModel;

    private OnFragmentInteractionListener mListener;

    public ProspectSheetFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both values in the arguments Bundle rather than fields, so Android can restore them
     * when it re-creates the fragment; onCreate reads them back.
     */
    public static ProspectSheetFragment newInstance(String param1, String param2) {
        ProspectSheetFragment fragment = new ProspectSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent when the fragment is built with the empty constructor; the
        // params then stay null and no lead is loaded.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_prospect_sheet, container, false);

        // Views must be bound before anything below touches them, since the request, the grid and
        // the listeners all use the fields initView fills.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        if (HelperFunction.checkStringEmpty(mParam1)) {
            leadID = mParam1;
            // The request is asynchronous: the views keep their layout defaults until
            // processResponse calls initValues.
            getLeadDetailsByID();
        }

        leadDetilsRecycleView.setHasFixedSize(true);
        // A four-column grid, so the fourteen tiles below lay out as rows of 4, 4, 4 and 2.
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        leadDetilsRecycleView.setLayoutManager(mLayoutManager);

        // Tile order defines the click positions handled below: position 0 is the first drawable
        // added, position 13 the last.
        imageArray = new ArrayList<>();

        imageArray.add(R.drawable.prospect_personal_details);
        imageArray.add(R.drawable.prospect_buying_details);
        imageArray.add(R.drawable.prospect_offer_details);
        imageArray.add(R.drawable.prospect_test_drive);
        imageArray.add(R.drawable.prospect_follow_up_history);

        imageArray.add(R.drawable.prospect_exchange);
        imageArray.add(R.drawable.prospect_plan_follow_up);
        imageArray.add(R.drawable.prospect_need_assessment);
        imageArray.add(R.drawable.prospect_call_follow_up);
        imageArray.add(R.drawable.prospect_home_visit);

        imageArray.add(R.drawable.prospect_showroom_visit);
        // Position 11 holds 0 instead of a drawable resource ID, and the click switch gives that
        // position no action.
        imageArray.add(0);
        imageArray.add(R.drawable.prospect_booking);
        imageArray.add(R.drawable.prospect_delivery);

        int spacingInPixels = 0;
        leadDetilsRecycleView.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels));
        mAdapter = new ProspectSheetListAdapter(imageArray, getActivity());
        leadDetilsRecycleView.setAdapter(mAdapter);

        leadDetilsRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions 0, 1, 2, 3, 5 and 6 open a screen; position 4 and positions 7 to
                // 13 fall to default and do nothing. Positions 1 and 3 both open
                // Step2LeadRegistrationFragment, position 2 opens Step4 and position 5 opens
                // Step3, so tile order does not follow step numbers.
                switch (position) {
                    case 0:
                        // Each branch passes the current leadMasterModel, the create_lead redirect
                        // flag and the raw lead ID, and loads the fragment through MainActivity,
                        // using its class name as the tag.
                        Fragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                        break;
                    case 1:
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                        break;
                    case 2:
                        Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step4LeadRegistrationFragment.class.getName());
                        break;
                    case 3:
                        Fragment step2TestLeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step2TestLeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                        break;
                    case 5:
                        Fragment step3LeadRegistrationFragment = Step3LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step3LeadRegistrationFragment, null, Step3LeadRegistrationFragment.class.getName());
                        break;
                    case 6:
                        Fragment step5LeadRegistrationFragment = Step5LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                        ((MainActivity) getActivity()).loadChildFragment(step5LeadRegistrationFragment, null, Step5LeadRegistrationFragment.class.getName());
                        break;
                    default:
                        break;
                }
            }
        }));

        // Runs once, on the first pre-draw pass: it removes itself, hides the card and measures it
        // with UNSPECIFIED specs, so the card reports its full natural height whatever its parent
        // allows.
        leadFullNameTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                leadCardDetailLinearLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                leadCardDetailLinearLayout.setVisibility(View.GONE);

                final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                leadCardDetailLinearLayout.measure(widthSpec, heightSpec);

                // The expand animator grows the card from 0 to that measured height; if the card
                // measures 240 px, frames step the height from 0 up to 240.
                mAnimator = slideAnimator(0, leadCardDetailLinearLayout.getMeasuredHeight());
                // Returning true lets this first frame draw; the card is already GONE, so the
                // sheet first appears collapsed.
                return true;
            }
        });

        leadFullNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is the only expanded/collapsed state: collapse sets GONE only when
                // its animation ends, so a second tap during a collapse sees VISIBLE and starts
                // another collapse.
                if (leadCardDetailLinearLayout.getVisibility() == View.GONE) {
                    expand();
                } else {
                    collapse();
                }
            }
        });

        return rootView;
    }

    private void initView() {
        leadSuccessTextView = (TextView) rootView.findViewById(R.id.leadSuccessTextView);
        leadFullNameTextView = (TextView) rootView.findViewById(R.id.leadFullNameTextView);
        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        epr_mobile = (TextView) rootView.findViewById(R.id.epr_mobile);
        epr_lead_source = (TextView) rootView.findViewById(R.id.epr_lead_source);

        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        exchangeCarNameTextView = (TextView) rootView.findViewById(R.id.exchangeCarNameTextView);
        leadCardDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.leadCardDetailLinearLayout);
        exchangeDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailLinearLayout);
        leadDetilsRecycleView = (RecyclerView) rootView.findViewById(R.id.leadDetilsRecycleView);
        makeYearTextView = (TextView) rootView.findViewById(R.id.makeYearTextView);
        expectedPriceTextView = (TextView) rootView.findViewById(R.id.expectedPriceTextView);
        quotedPriceTextView = (TextView) rootView.findViewById(R.id.quotedPriceTextView);
    }

    /**
     * Forwards to the host listener only when one is set; with mListener null the call does
     * nothing.
     */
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
        // Dropping the listener stops a detached fragment from calling back into its former host.
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies flagged as errors, and any response type other than LEAD_DETAIL, are ignored
        // without updating the views.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        // A missing status key yields null, and the reply is then dropped
                        // silently.
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            // The server can report failure inside a non-error reply; its error
                            // text is shown as a toast only when the key exists.
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // Its value is discarded, but with org.json the call throws
                                    // JSONException when data is not an object, so the catch below
                                    // logs it and the model is never built.
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // The model is built from the whole response, not from the
                                    // data object fetched above, and initValues then fills the
                                    // views from it.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    initValues();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void expand() {
        //set Visible
        leadCardDetailLinearLayout.setVisibility(View.VISIBLE);
        // Reuses the animator built by the pre-draw listener, so expand needs that listener to
        // have run first; setting VISIBLE first lets each height frame show.
        mAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void collapse() {
        // Collapse starts from the card's current drawn height, which may differ from the height
        // measured at first draw.
        int finalHeight = leadCardDetailLinearLayout.getHeight();
        // A new local animator shrinks the card to 0, leaving the field animator untouched so the
        // next expand still runs from 0 to the full height.
        ValueAnimator mAnimator = slideAnimator(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                leadCardDetailLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ValueAnimator slideAnimator(int start, int end) {

        // Returns an unstarted animator; expand and collapse decide when to start it.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                // Each frame writes the animated value into the card's layout params and sets them
                // again, which makes the card lay itself out at the new height.
                ViewGroup.LayoutParams layoutParams = leadCardDetailLinearLayout.getLayoutParams();
                layoutParams.height = value;
                leadCardDetailLinearLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void getLeadDetailsByID() {
        try {
            // The boolean passed to WebHandler is a constructor flag whose effect is defined in
            // WebHandler itself.
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            // Registering this fragment as listener sends the reply to processResponse, where the
            // LEAD_DETAIL response type set below picks the branch that handles it.
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The lead ID is appended straight to the path, so an ID of 42 requests the lead
            // resource ending in /lead/42; the GET carries an empty params object.
            request.setUrl("https://www.crmhost.example/lead/" + leadID);
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private void initValues() {
        // Each section below has its own null check, so a model missing its listing, products,
        // phones or exchange part still fills whatever parts are present.
        if (leadMasterModel != null) {
            leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

            if (leadListingModel != null) {
                String userFullName = "";
                // The name is built from its parts: salutation "Mr", first name "john" and last
                // name "smith" give "Mr John Smith"; StringUtils.capitalize only upper-cases the
                // first letter. With only a first name the text keeps a trailing space.
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    userFullName = userFullName + leadListingModel.getSalutation() + " ";
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    userFullName = userFullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    userFullName = userFullName + StringUtils.capitalize(leadListingModel.getLastName());
                }

                // When none of the three parts passes the check, the name view keeps its layout
                // text.
                if (HelperFunction.checkStringEmpty(userFullName)) {
                    leadFullNameTextView.setText(userFullName);
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                    leadStatusTextView.setText(leadListingModel.getLeadStatus());
                } else {
                    leadStatusTextView.setText("N/a");
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                    // The icon follows the status string: exact lowercase hot, warm and cold get
                    // their own icons, and any other value gets the hot icon; an empty status gets
                    // no icon at all.
                    switch (leadListingModel.getLeadStatus()) {
                        case "hot":
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_smiley, 0, 0, 0);
                            break;
                        case "warm":
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warm_smiley, 0, 0, 0);
                            break;
                        case "cold":
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cold_smiley, 0, 0, 0);
                            break;
                        default:
                            leadStatusTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hot_smiley, 0, 0, 0);
                            break;
                    }
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                    epr_lead_source.setText(leadListingModel.getLeadSource());
                } else {
                    epr_lead_source.setText("N/a");
                }

                // An isExchange of 0 hides the exchange section, but the exchange-product check
                // below runs afterwards and makes the section visible again whenever that model
                // exists.
                if (leadListingModel.getIsExchange() == 0) {
                    exchangeDetailLinearLayout.setVisibility(View.GONE);
                } else {
                    exchangeDetailLinearLayout.setVisibility(View.VISIBLE);
                }
            }

            if (exchangeProductModel != null) {
                exchangeDetailLinearLayout.setVisibility(View.VISIBLE);

                // Year and prices are set only when positive; a value of 0 leaves the view with
                // its layout text instead of showing 0.
                if (exchangeProductModel.getModelYear() > 0) {
                    makeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                }

                if (exchangeProductModel.getExpectedPrice() > 0) {
                    // The price text is the resource label with the number appended directly, so
                    // no separator is added unless the string resource has one.
                    expectedPriceTextView.setText(getString(R.string.expected_price) + String.valueOf(exchangeProductModel.getExpectedPrice()));
                }

                if (exchangeProductModel.getQuotedPrice() > 0) {
                    quotedPriceTextView.setText(getString(R.string.quoted_price) + String.valueOf(exchangeProductModel.getQuotedPrice()));
                }
            }

            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // Only the first non-null product is shown; the break ends the loop after it, and
                // null entries before it are skipped.
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);

                    if (productModel != null) {
                        carNameTextView.setText("");
                        if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            // Model and variant are joined by two spaces, and only the model name
                            // is trimmed; if either part fails the check the view shows N/a.
                            carNameTextView.setText(productModel.getModelName().toString().trim() + "  " + productModel.getVariantName());
                        } else {
                            carNameTextView.setText("N/a");
                        }
                        break;
                    }
                }
            }

            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                // Shows the first entry that is a phone of type Mobile with a value, matching both
                // words case-insensitively; when none matches, the mobile view keeps its layout
                // text.
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null) {
                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getType()) && phoneEmailModel.getType().equalsIgnoreCase("Mobile")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                    epr_mobile.setText(phoneEmailModel.getValue());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback for the host activity; onButtonPressed sends a Uri through it when mListener is
     * set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
