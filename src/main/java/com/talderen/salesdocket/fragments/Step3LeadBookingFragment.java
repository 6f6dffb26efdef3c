/*
 * Shows the lead's exchange vehicle and the booking's exchange type, checks the choice and sends
 * it as an update of the booking. The screen is drawn first from the lead passed in. It is drawn
 * again when the lead-detail reply arrives, which replaces leadMasterModel and updates the header
 * steps. Next skips the request when the lead has no exchange vehicle. Save and Next otherwise
 * send the same update. isSaveClicked is set before the request, and processResponse reads it to
 * decide between the dashboard and step 4.
 */
package com.talderen.salesdocket.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Booking step 3, the exchange: the old vehicle taken in (entered at registration) and the
 * booking's exchange type, in-house or out-house; an in-house exchange also needs the purchase
 * price. Saved with the booking update of step 2, then on to step 4 (quotation).
 */
public class Step3LeadBookingFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_NOTIFICATION_ID = "notificationID";

    /**
     * Replaced by the lead-detail reply; bookingWebCall reads the booking id and lead id from it.
     */
    private LeadMasterModel leadMasterModel;
    private String notificationID;
    private View rootView;
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private TextView exchangeVehicleTextView;
    private RadioGroup exchangeTypeRadioGroup;
    private RadioButton inHouseRadioButton, outHouseRadioButton;
    private EditText purchasePriceEditText;
    private Button cancelButton, saveButton, nextButton;
    /**
     * Set by the clicked button before any request, and read when the CREATE_BOOKING reply
     * returns.
     */
    private boolean isSaveClicked = false;

    public Step3LeadBookingFragment() {
        // Required empty public constructor
    }

    public static Step3LeadBookingFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step3LeadBookingFragment fragment = new Step3LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step3_lead_booking, container, false);
        // Must run before the header steps and initValue, which use the views it looks up.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());

        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step3LeadBookingFragment.class.getName(), leadMasterModel, notificationID);
        rootView.findViewById(R.id.step6LinearLayout).setVisibility(View.GONE);
        // Draws the lead passed in at once; the detail reply, if any, redraws it.
        initValue();
        // Only a saved lead, with an id above 0, is fetched again.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadMasterModel.getLeadListingModel().getId()));
        }

        exchangeTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The price field shows only for in-house; hiding it keeps its text.
                purchasePriceEditText.setVisibility(checkedId == R.id.inHouseRadioButton ? View.VISIBLE : View.GONE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = false;
                // Without an exchange vehicle, Next goes straight to step 4, with no validation
                // and no request.
                if (hasExchange()) {
                    if (localValidation()) {
                        bookingWebCall();
                    }
                } else {
                    loadStep4();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save always validates and sends, even when the lead has no exchange vehicle.
                isSaveClicked = true;
                if (localValidation()) {
                    bookingWebCall();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes to the dashboard without sending anything from this step.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        return rootView;
    }

    private void initView() {
        exchangeVehicleTextView = (TextView) rootView.findViewById(R.id.exchangeVehicleTextView);
        exchangeTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.exchangeTypeRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        outHouseRadioButton = (RadioButton) rootView.findViewById(R.id.outHouseRadioButton);
        purchasePriceEditText = (EditText) rootView.findViewById(R.id.purchasePriceEditText);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
    }

    private boolean hasExchange() {
        // An exchange vehicle counts only when its id is above 0.
        return leadMasterModel != null && leadMasterModel.getExchangeProductModel() != null
                && leadMasterModel.getExchangeProductModel().getId() > 0;
    }

    /**
     * Fills the screen from the lead: the exchange vehicle, the booking's exchange type and the
     * purchase price of the old vehicle.
     */
    private void initValue() {
        // These two are reset before drawing, so a second call after the detail reply does not
        // keep the earlier vehicle text or visibility.
        exchangeVehicleTextView.setText(getString(R.string.exchange_vehicle_none));
        purchasePriceEditText.setVisibility(View.GONE);
        if (leadMasterModel == null) {
            return;
        }
        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
        if (hasExchange()) {
            StringBuilder vehicle = new StringBuilder();
            ProductModel productModel = exchangeProductModel.getProductModel();
            if (productModel != null) {
                for (String name : new String[]{productModel.getBrandName(), productModel.getModelName(), productModel.getVariantName()}) {
                    if (HelperFunction.checkStringEmpty(name)) {
                        // Empty name parts are skipped: brand B, model M, an empty variant and
                        // registration R give "B M (R)".
                        vehicle.append(name).append(" ");
                    }
                }
            }
            if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                vehicle.append("(").append(exchangeProductModel.getRegistrationNumber()).append(")");
            }
            exchangeVehicleTextView.setText(getString(R.string.exchange_vehicle, vehicle.toString().trim()));
            // A price of 0 or less leaves the field as it is.
            if (exchangeProductModel.getPurchasePrice() > 0) {
                purchasePriceEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
            }
        }
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
            // Compared case-insensitively with the localized strings; any other value leaves both
            // buttons unchecked.
            if (bookingMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.inhouse))) {
                inHouseRadioButton.setChecked(true);
                // Set explicitly because on the first call the group listener that toggles
                // visibility is not attached yet.
                purchasePriceEditText.setVisibility(View.VISIBLE);
            } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase(getString(R.string.out_house))) {
                outHouseRadioButton.setChecked(true);
            }
        }
    }

    private boolean localValidation() {
        // -1 means no button in the group is checked.
        if (exchangeTypeRadioGroup.getCheckedRadioButtonId() == -1) {
            HelperFunction.makeToast(getActivity(), getString(R.string.error_select_exchange_type));
            return false;
        }
        if (inHouseRadioButton.isChecked()) {
            // For in-house, the result of checkEditTextField on the price text decides.
            return HelperFunction.checkEditTextField(purchasePriceEditText.getText().toString(), purchasePriceEditText, getString(R.string.validate_purchase_price));
        }
        return true;
    }

    /**
     * Updates the booking made in step 2 with the exchange type (and, in-house, the purchase
     * price), as a PATCH like step 2's booking update.
     */
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel != null ? leadMasterModel.getBookingMasterModel() : null;
        // No booking from step 2 (id 0 or below) means a toast and no request.
        if (bookingMasterModel == null || bookingMasterModel.getId() <= 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.booking_not_saved));
            return;
        }
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setUrl("https://www.crm-portal.example/booking/" + bookingMasterModel.getId() + "/update");
            // Sent with POSTTEST, and the _method field below carries PATCH.
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> paramsCheck = new ArrayList<>(4);
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), String.valueOf(leadMasterModel.getLeadListingModel().getId())));
            // Anything other than in-house is sent as out-house; validation has already required a
            // checked button.
            String exchangeType = inHouseRadioButton.isChecked() ? getString(R.string.inhouse) : getString(R.string.out_house);
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_type.name(), exchangeType));
            if (inHouseRadioButton.isChecked()) {
                // The price is sent trimmed, and only for in-house, so choosing out-house sends no
                // price.
                paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.purchase_price.name(), purchasePriceEditText.getText().toString().trim()));
            }
            ycRequest.setParamscheck(paramsCheck);
            // The reply comes back typed CREATE_BOOKING, which processResponse uses to move on.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void loadStep4() {
        Fragment fragment = Step4LeadBookingFragment.newInstance(leadMasterModel, notificationID);
        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadBookingFragment.class.getName());
    }

    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() == null || response.isError()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.getResponseString());
            // A missing status ends quietly, "error" shows the server's message or a fallback, and
            // only "1" goes on to the switch.
            String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
            if (status == null) {
                return;
            }
            if (status.equalsIgnoreCase("error")) {
                HelperFunction.makeToast(getActivity(), obj.optString(WebConstant.RES_LEAD_DETAIL.error.name(), "Error has occurred"));
                return;
            }
            if (!status.equalsIgnoreCase("1")) {
                return;
            }
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    LeadMasterModel model = HelperFunction.getLeadMasterModel(response, getActivity());
                    // A null model keeps the current lead and screen unchanged.
                    if (model != null) {
                        leadMasterModel = model;
                        // The header helper gets the fresh model, so its step links carry the
                        // reloaded lead.
                        headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                        initValue();
                    }
                    break;
                case CREATE_BOOKING:
                    // Save shows a toast and returns to the dashboard; Next opens step 4.
                    if (isSaveClicked) {
                        HelperFunction.makeToast(getActivity(), "Data saved");
                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                    } else {
                        loadStep4();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
