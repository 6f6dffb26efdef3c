/*
 * Final step of a lead registration flow. It shows the car name for a lead, lets the user pick one
 * of three statuses (HOT, WARM, COLD) and type a remark, then posts them to a lead-history
 * endpoint for that lead. onCreateView takes the lead id from the arguments Bundle and then from
 * the held LeadModel. It wires each status frame so a tap both moves the check mark through
 * setCheckedState and stores the status string, and it hooks the register button to sendData.
 * sendData builds a YCRequest with this fragment as its listener, so the server reply returns
 * through processResponse, which only shows a toast.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that WebHandler can hand the create-lead-history reply to
 * processResponse.
 */
public class Step6LeadRegistrationFragment extends Fragment implements WebHandlerListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key under which the lead id is stored as a String; onCreateView reads it back with the same
     * key.
     */
    private static final String ARG_LEAD_ID = "lead_id";

    private String mParam1;
    private String mParam2;

    /**
     * leadID starts as null and is set from the LeadModel or the arguments Bundle; without one no
     * request is sent.
     */
    private String leadID = null, leadStatus, customerRemark;
    /**
     * Set only by the one-argument constructor. After the framework recreates the fragment it is
     * null, so the lead id comes from the arguments alone and no car name is shown.
     */
    private LeadModel leadModel;
    private TextView carNameTextView;
    private EditText customerRemarkEditText;
    /**
     * Tappable areas for the three statuses; each click handler passes its own view id to
     * setCheckedState.
     */
    private FrameLayout hotFrameLayout, warmFrameLayout, coldFrameLayout;
    /**
     * Check marks inside the status frames; after any frame tap, setCheckedState leaves exactly
     * one of them visible.
     */
    private ImageButton hotCheckImageButton, warmCheckImageButton, coldCheckImageButton;
    private View rootView;
    private Button registerButton;
    private LeadMasterModel leadMasterModel;

    private OnFragmentInteractionListener mListener;

    /**
     * Only stores param1/param2 in the arguments; nothing in this class reads them back, so a
     * fragment made this way has no LeadModel and no lead id.
     */
    public static Step6LeadRegistrationFragment newInstance(String param1, String param2)
    {
        Step6LeadRegistrationFragment fragment = new Step6LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The LeadModel is held in a field; its lead id is also kept in the arguments Bundle so it is
     * restored if the system recreates the fragment through the no-argument constructor.
     */
    public static Step6LeadRegistrationFragment newInstance(LeadModel leadModel)
    {
        Step6LeadRegistrationFragment fragment = new Step6LeadRegistrationFragment(leadModel);
        if (leadModel != null) {
            Bundle args = new Bundle();
            args.putString(ARG_LEAD_ID, String.valueOf(leadModel.getLead_id()));
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * No-argument constructor used when the framework recreates the fragment; state then comes
     * only from the arguments Bundle.
     */
    public Step6LeadRegistrationFragment() {

    }

    /**
     * Keeps a direct reference to the model; newInstance(LeadModel) also saves the lead id in the
     * arguments, which this constructor alone does not.
     */
    public Step6LeadRegistrationFragment(LeadModel leadModel) {
        this.leadModel = leadModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step6_lead_registration, container, false);
        // Views must be looked up before carNameTextView is written below and before any listener
        // is attached.
        initView();

        HelperFunction.hideKeyboard(getActivity());
        // First source of the lead id: the arguments value, taken only when
        // HelperFunction.checkStringEmpty accepts it, so otherwise leadID stays null.
        if(getArguments() != null && HelperFunction.checkStringEmpty(getArguments().getString(ARG_LEAD_ID))) leadID = getArguments().getString(ARG_LEAD_ID);
        // A held LeadModel is read second, so its lead id replaces the one from the arguments;
        // when built by newInstance(LeadModel), both come from the same model.
        if(leadModel != null) {
            if(HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) leadID = String.valueOf(leadModel.getLead_id());
            if(HelperFunction.checkStringEmpty(leadModel.getCar_name())) carNameTextView.setText(leadModel.getCar_name());
        }

        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step6LeadRegistrationFragment.class.getName(), leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, "");
        // Default status, so a request sent without tapping any frame carries HOT. The check marks
        // are not touched here and show whatever the layout declares until a frame is tapped.
        leadStatus = "HOT";
        hotFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(v.getId());
                leadStatus = "HOT";
            }
        });

        warmFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(v.getId());
                leadStatus = "WARM";
            }
        });

        coldFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedState(v.getId());
                leadStatus = "COLD";
            }
        });

        // The keyboard is hidden on every tap, even when sendData then stops for a missing lead
        // id.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.hideKeyboard(getActivity());
                sendData();
            }
        });

        // Let the remark field scroll inside the scrolling parent while touched
        customerRemarkEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.customerRemarkEditText)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        // Only ACTION_UP gives interception back to the parent; every other
                        // action, including moves, leaves it disabled.
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement and focus still work.
                return false;
            }
        });

        return rootView;
    }

    /**
     * Calls through only when mListener is non-null; onDetach resets it to null.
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
        mListener = null;
    }

    /**
     * Error responses and any other response type are ignored. For CREATE_LEAD_HISTORY the body is
     * parsed as JSON and its status field picks the toast: "0" shows an error, "1" shows success,
     * and a missing field (optString returns the null fallback) or any other value shows nothing.
     */
    @Override public void processResponse(YCResponse response)
    {
        LogUtils.LOGI("Response webservice", response.getResponseString());
        if (!response.isError())
        {
            switch (response.getResponseType())
            {
                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if(status != null) {
                            if(status.equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                            } else if(status.equalsIgnoreCase("1")) {
                                HelperFunction.makeToast(getActivity(), "Success. Lead registered.");
                            }
                        }
                    } catch (JSONException error) {
                        // A body that is not a JSON object is only logged; the user gets no toast
                        // in that case.
                        Log.e(this.getClass().getName(), error.getMessage(), error);
                    }
                    break;
            }
        }
    }

    /**
     * Looks up every view this class uses; it must run before any listener or setCheckedState
     * reads these fields.
     */
    private void initView() {
        hotFrameLayout = (FrameLayout) rootView.findViewById(R.id.hotFrameLayout);
        warmFrameLayout = (FrameLayout) rootView.findViewById(R.id.warmFrameLayout);
        coldFrameLayout = (FrameLayout) rootView.findViewById(R.id.coldFrameLayout);
        hotCheckImageButton = (ImageButton) rootView.findViewById(R.id.hotCheckImageButton);
        warmCheckImageButton = (ImageButton) rootView.findViewById(R.id.warmCheckImageButton);
        coldCheckImageButton = (ImageButton) rootView.findViewById(R.id.coldCheckImageButton);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);
        registerButton = (Button) rootView.findViewById(R.id.registerButton);
    }

    /**
     * Shows the check mark of the tapped frame and hides the other two; GONE also removes them
     * from layout. An id that matches none of the three frames leaves all check marks as they are.
     */
    private void setCheckedState(int viewID) {
        switch (viewID) {
            case R.id.hotFrameLayout:
                hotCheckImageButton.setVisibility(View.VISIBLE);
                warmCheckImageButton.setVisibility(View.GONE);
                coldCheckImageButton.setVisibility(View.GONE);
                break;
            case R.id.warmFrameLayout:
                hotCheckImageButton.setVisibility(View.GONE);
                warmCheckImageButton.setVisibility(View.VISIBLE);
                coldCheckImageButton.setVisibility(View.GONE);
                break;
            case R.id.coldFrameLayout:
                hotCheckImageButton.setVisibility(View.GONE);
                warmCheckImageButton.setVisibility(View.GONE);
                coldCheckImageButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads the trimmed remark, then stops with an error toast if no lead id was found. Otherwise
     * it posts the form through WebHandler, and the result arrives later in processResponse
     * because this fragment is set as the request listener.
     */
    private void sendData() {
        customerRemark = customerRemarkEditText.getText().toString().trim();
        // An empty remark is still sent; only a missing lead id blocks the request.
        if (leadID == null) {
            Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
            return;
        }

        try
        {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest requestLastActivity = new YCRequest();
            requestLastActivity.setListener(this);
            requestLastActivity.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // The lead id is placed in the URL path, so each lead has its own history endpoint.
            requestLastActivity.setUrl("https://www.leadportal.example/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> namedPairLastActivity = new ArrayList<>();
            // workflow_id is always sent empty, the remark goes under response and the chosen
            // status under lead_status; for example, WARM with remark "call back" sends
            // response=call back and lead_status=WARM.
            namedPairLastActivity.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), ""));
            namedPairLastActivity.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), customerRemark));
            namedPairLastActivity.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));
            requestLastActivity.setParamscheck(namedPairLastActivity);
            // Tags the request so the reply takes the CREATE_LEAD_HISTORY branch in
            // processResponse.
            requestLastActivity.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            webHandler.execute(requestLastActivity);
        } catch (Exception error) {
            // Any failure while building or starting the request is only logged; no toast is
            // shown.
            Log.e(this.getClass().getName(), error.getMessage(), error);
        }
    }

    /**
     * Callback through which a host receives the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
