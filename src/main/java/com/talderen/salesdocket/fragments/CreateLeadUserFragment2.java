/*
 * Shows a lead's summary (full name, lead source, first mobile number and vehicle variants) from a
 * LeadMasterModel passed in the fragment arguments. When that model carries a positive lead id, it
 * also asks HelperFunction.getLeadDetailsByID for fresh details, with itself as the
 * WebHandlerListener. processResponse turns a successful LEAD_DETAIL reply into a new model and
 * renders it again through initValue. The register button opens the registration step and the
 * booking_info row opens the booking step, both through MainActivity.loadChildFragment and both
 * given whatever model the fragment holds at tap time.
 */
package com.talderen.salesdocket.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLeadUserFragment2 extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * The four string arguments read in onCreate; they stay null when the fragment was built with
     * the model factory, because Bundle.getString returns null for a missing key.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    /**
     * Cleared in onDetach; onButtonPressed forwards a Uri only while this is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private TextView name, contact, leadsource, carname, car2NameTextView;
    private ImageView register;
    /**
     * Starts as the model from the arguments and is replaced by processResponse; initValue reads
     * it and both child fragments receive it.
     */
    private LeadMasterModel leadMasterModel;
    private LinearLayout booking_info, delivery_info;
    private int leadID;

    public CreateLeadUserFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @param param4 Parameter 4.
     * @return A new instance of fragment CreateLeadUserFragment2.
     */
    public static CreateLeadUserFragment2 newInstance(String param1, String param2, String param3, String param4) {
        CreateLeadUserFragment2 fragment = new CreateLeadUserFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the model as a Serializable under "model", the key onCreate reads back; none of the
     * four string arguments are set, so mParam1 to mParam4 end up null.
     */
    public static CreateLeadUserFragment2 newInstance(LeadMasterModel leadMasterModel) {
        CreateLeadUserFragment2 fragment = new CreateLeadUserFragment2();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // Is null when the string factory was used, in which case onCreateView sends no
            // request and initValue shows nothing.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leadinfo2, container, false);
        // Must run before the click listener below is attached, because it binds booking_info, and
        // it renders the passed-in model immediately through initValue.
        initViews(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // A detail request is sent only for a positive id; with id 0 or no listing model the
        // screen shows just what was passed in.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            // The reply arrives later in processResponse, since this fragment is passed as the
            // listener.
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }
        HelperFunction.hideKeyboard(getActivity());
        booking_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses the field at click time, so a tap made after the detail reply gets the
                // refreshed model, while an earlier tap gets the original.
                Fragment bookingFrag = Step1LeadBookingFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(bookingFrag, null,
                        Step1LeadBookingFragment.class.getName());


            }
        });
        return rootView;
    }

    private void initViews(View rootView) {
        name = (TextView) rootView.findViewById(R.id.epr_name);
        contact = (TextView) rootView.findViewById(R.id.epr_mobile);
        leadsource = (TextView) rootView.findViewById(R.id.epr_lead_source);
        carname = (TextView) rootView.findViewById(R.id.carNameTextView);
        car2NameTextView = (TextView) rootView.findViewById(R.id.car2NameTextView);
        register = (ImageButton) rootView.findViewById(R.id.regsiter);
        booking_info = (LinearLayout) rootView.findViewById(R.id.booking_info);
        delivery_info = (LinearLayout) rootView.findViewById(R.id.delivery_info);
        // Fills the views from the model at hand before any server reply exists.
        initValue();

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with the create_lead redirect value and an empty third
                // argument.
                Fragment personalInfoFrag = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, "");
                ((MainActivity) getActivity()).loadChildFragment(personalInfoFrag, null,
                        Step1LeadRegistrationFragment.class.getName());
            }
        });

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void processResponse(YCResponse response) {

        // Error responses and response types other than LEAD_DETAIL are ignored without any
        // message.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response.getResponseString());
                        // The null fallback makes a reply without a status field fall through both
                        // branches and change nothing.
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            // A status of "error" shows the server's error text as a toast, and
                            // only if that field is present.
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                // A status of "1" counts as success and requires a data field
                                // before the model is rebuilt.
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // The returned object is not kept; the call throws
                                    // JSONException when data is not a JSON object, which skips
                                    // the rebuild below.
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // The new model is built from the whole response by the
                                    // helper, not from the data object read above.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    initValue();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse failure the views keep their previous values.
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
            }
        }
    }

    /**
     * Writes the model into the views but never clears them, so a field that is missing in a
     * refreshed model keeps the text from the earlier one.
     */
    private void initValue() {
        // Stays 0 when the listing has no positive primary variant id; in that case only a lone
        // product can reach carname.
        int primaryVariantID = 0;
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

            if (leadListingModel != null) {
                // Each part is appended only when checkStringEmpty accepts it, so a salutation
                // plus a last name gives "Mr " followed by the last name, with no doubled space.
                String fullName = "";
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                    fullName += leadListingModel.getSalutation() + " ";
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                    fullName += leadListingModel.getFirstName() + " ";
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                    fullName += leadListingModel.getLastName();

                if (HelperFunction.checkStringEmpty(fullName))
                    name.setText(fullName);
                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource()))
                    leadsource.setText(leadListingModel.getLeadSource());
                if (leadListingModel.getPrimaryVariantId() > 0)
                    primaryVariantID = leadListingModel.getPrimaryVariantId();
            }
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // Collects non-primary variants as "Model Variant, " pairs; the trailing separator
                // is trimmed after the loop.
                String variantNames = "";

                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null && HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        // Every product matching the primary id, or the only product, writes to
                        // carname, so the last match wins; all others go to the second line.
                        if (productModel.getVariantID() == primaryVariantID || productModelArrayList.size() == 1) {
                            carname.setText(productModel.getModelName() + " " + productModel.getVariantName());
                        } else {
                            variantNames += productModel.getModelName() + " " + productModel.getVariantName() + ", ";
                        }
                    }
                }
                // Any list of two or more products reveals the second line, even if every product
                // went to carname and the text is empty. For example, with A as the primary and B
                // as another product, carname shows A and the second line shows B.
                if (productModelArrayList.size() > 1) {
                    car2NameTextView.setVisibility(View.VISIBLE);
                    // The regex strips only the single ", " at the very end, so "A X, B Y, "
                    // becomes "A X, B Y".
                    variantNames = variantNames.replaceAll(", $", "");
                    car2NameTextView.setText(variantNames);
                }
            }
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                // Looks for an entry with kind "Phone", type "Mobile" (both compared
                // case-insensitively) and a non-empty value; the break keeps the first match.
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())
                            && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone") && HelperFunction.checkStringEmpty(phoneEmailModel.getType())
                            && phoneEmailModel.getType().equalsIgnoreCase("Mobile") && HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                        contact.setText(phoneEmailModel.getValue());
                        break;
                    }
                }
            }
        }
    }
    /**
     * Host-side callback type that onButtonPressed calls through mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
