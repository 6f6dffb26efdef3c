/*
 * Shows a booking's expected delivery date and amount collected, and saves them on the existing
 * booking as a PATCH update. Arguments give the lead and an optional notification id; onCreateView
 * binds the fields, hides one header entry, fills from the passed model and asks for fresh lead
 * details. Dates are shown as dd-MMM-yyyy and sent as yyyy-MM-dd: initValue converts from the
 * server form, bookingWebCall converts back. processResponse refreshes the screen on LEAD_DETAIL
 * and returns to the dashboard on CREATE_BOOKING. A further button opens the approver list for the
 * discount.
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

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Booking step 5, after the quotation: the expected delivery date and the amount collected on
 * the booking, saved with the booking update of step 2. Also opened from a notification about
 * the booking (with its notificationID). The discount of the quotation is sent for approval from
 * here (SMListFragment, booking).
 */
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle key for the notification id; the lead is stored under the literal key "model", read
     * back in onCreate.
     */
    private static final String ARG_NOTIFICATION_ID = "notificationID";

    private LeadMasterModel leadMasterModel;
    private String notificationID;
    private View rootView;
    /**
     * Given the lead at creation and updated after each detail refresh through setLeadMasterModel.
     */
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private EditText expectedDeliveryEditText;
    private EditText amountCollectedEditText;
    private Button cancelButton, submitButton;

    public Step5LeadBookingFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves the notification id out, so onCreate reads it back as null.
     */
    public static Step5LeadBookingFragment newInstance(LeadMasterModel leadMasterModel) {
        Step5LeadBookingFragment fragment = new Step5LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    public static Step5LeadBookingFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step5LeadBookingFragment fragment = new Step5LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, initValue returns early and no detail request
        // is made.
        if (getArguments() != null) {
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step5_lead_booking, container, false);
        // Widgets are bound before the header, initValue and listeners below, which all use them.
        expectedDeliveryEditText = (EditText) rootView.findViewById(R.id.expectedDeliveryEditText);
        amountCollectedEditText = (EditText) rootView.findViewById(R.id.amountCollectedEditText);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        submitButton = (Button) rootView.findViewById(R.id.submitButton);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());

        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step5LeadBookingFragment.class.getName(), leadMasterModel, notificationID);
        // Hides the step 6 entry of the header on this screen.
        rootView.findViewById(R.id.step6LinearLayout).setVisibility(View.GONE);
        // Fills from the passed model first; the LEAD_DETAIL reply refills it from the server's
        // copy.
        initValue();
        // Details are requested only for a lead with a positive id; the reply comes back as
        // LEAD_DETAIL.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadMasterModel.getLeadListingModel().getId()));
        }

        expectedDeliveryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: an expected date, not in the past.
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(expectedDeliveryEditText, 2);
                // The dialog writes the chosen date into the field, in the form bookingWebCall
                // later parses.
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless both fields pass; success then returns to the dashboard.
                if (localValidation()) {
                    bookingWebCall();
                }
            }
        });

        rootView.findViewById(R.id.discountApprovalButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discount of the booking's quotation goes to an approver picked in the list.
                Fragment fragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.booking), false);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SMListFragment.class.getName());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without any request, dropping unsaved entries.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        return rootView;
    }

    /**
     * The booking's expected delivery ("yyyy-MM-dd" from the server, shown "dd-MMM-yyyy") and
     * amount collected.
     */
    private void initValue() {
        // Without a booking both fields keep whatever they hold.
        if (leadMasterModel == null || leadMasterModel.getBookingMasterModel() == null) {
            return;
        }
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {
            try {
                // Both formats use the default locale, so the month abbreviation follows it; a
                // server value that does not parse is logged and the field keeps its previous
                // text.
                expectedDeliveryEditText.setText(new SimpleDateFormat("dd-MMM-yyyy").format(
                        new SimpleDateFormat("yyyy-MM-dd").parse(bookingMasterModel.getExpectedDelivery())));
            } catch (ParseException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
        if (bookingMasterModel.getAmountCollected() > 0) {
            // The "#" pattern prints a whole number without grouping or decimal point, e.g. 2500.0
            // gives "2500"; zero or less leaves the field as it is.
            amountCollectedEditText.setText(new DecimalFormat("#").format(bookingMasterModel.getAmountCollected()));
        }
    }

    private boolean localValidation() {
        // The date is checked first and the amount only once the date passes; checkEditTextField
        // gets each field so it can mark it.
        if (!HelperFunction.checkEditTextField(expectedDeliveryEditText.getText().toString(), expectedDeliveryEditText, getString(R.string.validate_expected_delivery))) {
            return false;
        }
        return HelperFunction.checkEditTextField(amountCollectedEditText.getText().toString(), amountCollectedEditText, getString(R.string.validate_amount_collected));
    }

    /**
     * Updates the booking made in step 2 with the expected delivery ("yyyy-MM-dd") and the amount
     * collected, as a PATCH like step 2's booking update.
     */
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel != null ? leadMasterModel.getBookingMasterModel() : null;
        // The booking must already exist from step 2 with a positive id; otherwise a toast is
        // shown and nothing is sent.
        if (bookingMasterModel == null || bookingMasterModel.getId() <= 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.booking_not_saved));
            return;
        }
        try {
            // Parsed back from the shown dd-MMM-yyyy text before the request is built, so text
            // that does not parse sends nothing and marks the field below.
            String expectedDelivery = new SimpleDateFormat("yyyy-MM-dd").format(
                    new SimpleDateFormat("dd-MMM-yyyy").parse(expectedDeliveryEditText.getText().toString()));
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            // The booking id goes into the path; the update travels as a POST carrying a _method
            // field of PATCH.
            ycRequest.setUrl("https://www.crm-portal.example/booking/" + bookingMasterModel.getId() + "/update");
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> paramsCheck = new ArrayList<>(4);
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), String.valueOf(leadMasterModel.getLeadListingModel().getId())));
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDelivery));
            // The amount is sent as typed, only trimmed.
            paramsCheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectedEditText.getText().toString().trim()));
            ycRequest.setParamscheck(paramsCheck);
            // Routes the reply to the CREATE_BOOKING branch of processResponse.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            webHandler.execute(ycRequest);
        } catch (ParseException e) {
            expectedDeliveryEditText.setError(getString(R.string.validate_expected_delivery));
        } catch (Exception e) {
            // Any other failure while building or starting the request is only logged.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies that arrive after the fragment has left its activity, or that failed in
        // transport, are dropped.
        if (getActivity() == null || response.isError()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.getResponseString());
            // A missing status is ignored, "error" shows the server's error text or a default, and
            // only "1" counts as success.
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
                    if (model != null) {
                        // The whole lead is replaced and the header updated, then the fields are
                        // refilled from it.
                        leadMasterModel = model;
                        headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                        initValue();
                    }
                    break;
                case CREATE_BOOKING:
                    // A saved booking always returns to the dashboard; this step has no following
                    // screen.
                    HelperFunction.makeToast(getActivity(), "Data saved");
                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
