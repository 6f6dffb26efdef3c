/*
 * Reactivates a lost sales lead and plans a follow-up for it. The lead ID comes from the lead
 * model or from param1, and the lead's details are then fetched and shown. The user enters
 * remarks, picks a lead temperature, a follow-up type and a follow-up date and time. Pressing
 * reactivate starts a chain of requests whose results all come back through processResponse, keyed
 * by response type. The chain runs: create follow-up, then lead history entry and assignment, then
 * fetch history, then change status back to a pre-loss value, then return to the dashboard. The
 * fields leadID, leadStatus, radiofollowupType and leadPreviousStatus carry state between these
 * steps.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener on every request it builds, so all server replies arrive in
 * processResponse rather than in per-call callbacks.
 */
public class ReactivateFragment extends Fragment implements WebHandlerListener {
    /**
     * Argument keys for newInstance; param1 carries the lead ID as a string and is read in
     * onCreateView when no lead model is present.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public ReactivateFragment() {
    }
    private View rootView;
    private LinearLayout lostLeadLinearLayout;
    private TextView leadFullNameTextView,leadPrimaryNumberTextView,leadLostTextView,leadSourceTextView,carNameTextView,txtPlanFollowupTextView;
    private ImageView lostImageView;
    private TextInputLayout remarksEditTextTextInputLayout,slotDateTextInputLayout,slotTimeTextInputLayout;
    private EditText remarksEditText,slotDateEditText,slotTimeEditText;
    private RadioGroup followuptype,leadStateRadioGroup;
    private RadioButton homeVisitRadioButton,showroomVisitRadioButton,callRadioButton,hotRadioButton,warmRadioButton,coldRadioButton;
    private Button cancelButton,reactivateButton;
    private FrameLayout slotfirstLayout,slotsecondLayout;
    private ImageButton slotButton,slotButton2;
    private LinearLayout leadStateLayout;

    private LeadMasterModel leadMasterModel;
    /**
     * Stays 0 until onCreateView resolves an ID; every request URL below embeds this value, so it
     * must be set before any request is sent.
     */
    private int leadID=0;

    /**
     * Holds the visible text of the chosen follow-up radio button; createFollowUp maps it to the
     * action sent to the server.
     */
    private String radiofollowupType;
    /**
     * Set to HOT, WARM or COLD by the temperature buttons' click listeners and sent as lead_status
     * in the lead history request.
     */
    private String leadStatus;
    /**
     * Filled while scanning the lead history response; changeStatus sends it, or a fallback code
     * when it is empty.
     */
    private String leadPreviousStatus;
    /**
     * Raw date and time strings copied from the slot fields when the follow-up is created.
     */
    String followupdateconversion,followuptimeconversion;
    Calendar c;
    /**
     * Combined due date sent to the server, in the form yyyy-MM-dd HH:mm:ss.
     */
    private String followupdate;
    private String CONSTANT_CHANGE_STATUS;

    /**
     * Puts both strings into the fragment arguments so they survive re-creation; onCreate copies
     * them back into fields.
     */
    public static ReactivateFragment newInstance(String param1, String param2) {
        ReactivateFragment fragment = new ReactivateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, in which case
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_reactivate, container, false);

        // Must run before anything touches the views; it also attaches the text watchers that fire
        // when the date and time fields are set just below.
        initViews(rootView);
        if (leadMasterModel != null) {
            ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

            // A model whose listing ID is 0 or less is treated as having no lead, and no details
            // request is sent.
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {

                leadID = leadMasterModel.getLeadListingModel().getId();
                // Asynchronous; the details arrive later as a LEAD_DETAIL response, which rebuilds
                // leadMasterModel and fills the views.
                HelperFunction.getLeadDetailsByID(getActivity(), ReactivateFragment.this, String.valueOf(leadID));

            }

        }else{
            // param1 is used only when it is non-empty and not "0"; it must hold a decimal
            // integer, since Integer.parseInt throws NumberFormatException otherwise.
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), ReactivateFragment.this, String.valueOf(leadID));
            }
        }

        // Pre-fills the slot fields with the current date and time. The time pattern uses the
        // default locale, as do the parsers in createFollowUp and checkFollowupDateandTime, so
        // they read back what is written here.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();
        String tomorrowdate = dateFormat.format(c.getTime());
        String tomorrowtime = timeFormat.format(c.getTime());

        // Each setText fires checkFollowupDateandTime. After the date is set the time field is
        // still empty, so nothing happens. After the time is set its minute equals the current
        // minute, which is not in the past, so the value is kept.
        slotDateEditText.setText(tomorrowdate);
        slotTimeEditText.setText(tomorrowtime);

        // Records which follow-up type was picked and refreshes the group's selection styling
        // through the helper.
        followuptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {

                // Any other checked ID, such as -1 when the group is cleared, leaves
                // radiofollowupType unchanged.
                switch(checkedId) {
                    case R.id.homeVisitRadioButton:
                        radiofollowupType=homeVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype,getActivity(),"Selected");
                        break;
                    case R.id.showroomVisitRadioButton:
                        radiofollowupType=showroomVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype,getActivity(),"Selected");
                        break;
                    case R.id.callRadioButton:
                        radiofollowupType=callRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype,getActivity(),"Selected");
                        break;
                }
            }
        });

        return rootView;
    }


    final Calendar mCalendar = Calendar.getInstance();

    /**
     * Returns true only when remarks are non-empty and both the lead temperature group and the
     * follow-up type group report a selection. The checks run in that order and stop at the first
     * failure; each radio check is given its own message resource.
     */
    private boolean localValidation() {
        boolean valid = false;
        // Remarks consisting only of whitespace pass this check, because the text is not trimmed
        // here.
        if (remarksEditText.getText().toString()!=null &&  !TextUtils.isEmpty(remarksEditText.getText().toString())) {
            if (HelperFunction.checkRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected", R.string.lead_status_message)) {
                if (HelperFunction.checkRadioGroupSelection(followuptype, getActivity(), "Selected", R.string.plan_follow_up_message)) {
                    valid = true;
                }
            }


        }else{
            HelperFunction.makeToast(getActivity(), "Enter Remarks");
        }
        return  valid;
    }
    /**
     * Binds every view and wires all listeners; onCreateView calls it once per view creation,
     * before any view is used.
     */
    private void initViews(View view) {
        lostLeadLinearLayout = (LinearLayout) view.findViewById(R.id.lostLeadLinearLayout);
        leadFullNameTextView = (TextView) view.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) view.findViewById(R.id.leadPrimaryNumberTextView);
        lostImageView = (ImageView) view.findViewById(R.id.lostImageView);
        leadLostTextView = (TextView) view.findViewById(R.id.leadLostTextView);
        leadSourceTextView = (TextView) view.findViewById(R.id.leadSourceTextView);
        carNameTextView = (TextView) view.findViewById(R.id.carNameTextView);
        remarksEditTextTextInputLayout = (TextInputLayout) view.findViewById(R.id.remarksEditTextTextInputLayout);
        remarksEditText = (EditText) view.findViewById(R.id.remarksEditText);
        txtPlanFollowupTextView =(TextView)view.findViewById((R.id.txtPlanFollowupTextView));
        followuptype=(RadioGroup)view.findViewById(R.id.followupTypeRadioGroup);
        homeVisitRadioButton =(RadioButton) view.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton =(RadioButton) view.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton =(RadioButton) view.findViewById(R.id.callRadioButton);
        slotfirstLayout = (FrameLayout) view.findViewById(R.id.slotfirstLayout);
        slotDateTextInputLayout = (TextInputLayout) view.findViewById(R.id.slotDateTextInputLayout);
        slotDateEditText = (EditText) view.findViewById(R.id.slotDateEditText);
        slotButton = (ImageButton) view.findViewById(R.id.slotButton);
        slotsecondLayout = (FrameLayout) view.findViewById(R.id.slotsecondLayout);
        slotTimeTextInputLayout = (TextInputLayout) view.findViewById(R.id.slotTimeTextInputLayout);
        slotTimeEditText = (EditText) view.findViewById(R.id.slotTimeEditText);
        slotButton2 = (ImageButton) view.findViewById(R.id.slotButton2);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        reactivateButton = (Button) view.findViewById(R.id.reactivateButton);
        leadStateLayout = (LinearLayout) view.findViewById(R.id.leadStateLayout);
        leadStateRadioGroup = (RadioGroup) view.findViewById(R.id.leadStateRadioGroup);
        hotRadioButton = (RadioButton) view.findViewById(R.id.hotRadioButton);
        warmRadioButton = (RadioButton) view.findViewById(R.id.warmRadioButton);
        coldRadioButton = (RadioButton) view.findViewById(R.id.coldRadioButton);

        // Leaves without sending anything; the cast requires the host activity to be MainActivity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());


            }
        });
        // Only a passing localValidation starts the request chain, beginning with the follow-up
        // creation.
        reactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    createFollowUp();
                }
            }
        });
        // The slot fields open pickers on click instead of being typed into.
        slotDateEditText.setOnClickListener( new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       selectDateDialog();
                                                   }
                                               });
        slotTimeEditText.setOnClickListener( new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       selectTimeDialog();
                                                   }
                                               });
        // Any change to the date, whether from the picker, from onCreateView or from code, re-runs
        // the past-time check.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                checkFollowupDateandTime();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Same check for time changes; clearing the field inside the check fires this watcher
        // again, but an empty time makes the check a no-op, so it does not loop.
        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                checkFollowupDateandTime();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,  int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The lead temperature is captured in click listeners rather than a group listener, so
        // leadStatus changes only on a user tap.
        hotRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadStatus = "HOT";
                HelperFunction.updateRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected");
            }
        });
        warmRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadStatus = "WARM";
                HelperFunction.updateRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected");
            }
        });
        coldRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadStatus = "COLD";
                HelperFunction.updateRadioGroupSelection(leadStateRadioGroup, getActivity(), "Selected");
            }
        });
    }

    /**
     * Posts a lead history entry for the reactivation. Its reply, CREATE_LEAD_HISTORY, triggers
     * populateLeadHistory on success. It is called only after a successful CREATE_FOLLOWUP
     * response.
     */
    private void sendDataLeadStatus()
    {
        try {
            // The stored comment is the localized reactivation prefix followed by the trimmed
            // remarks.
            String comments= getString(R.string.reactivated_comment)+remarksEditText.getText().toString().trim();

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(ReactivateFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            String url = "http://www.crm-api.example/lead/" + leadID + "/createleadhistory";
            request.setUrl(url);

            // workflow_id and response_type are sent as empty strings; only the comment and the
            // lead temperature carry data.
            List<NameValuePair> nameValuePairs = new ArrayList<>(5);
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response_type.name(),""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), comments));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));
            request.setParamscheck(nameValuePairs);

            // The response type is what routes the reply to the CREATE_LEAD_HISTORY branch of
            // processResponse.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }
    /**
     * Converts the picked date and time into the server format and posts a new follow-up for the
     * lead. A successful reply continues the chain in processResponse.
     */
    private void createFollowUp() {
        try {

            String radiofollowup;
            // The comparison ignores case and is made against the button's display text. Only
            // "Showroom visit" is renamed, to "Dealer Visit"; any other choice is sent as shown.
            if (radiofollowupType.equalsIgnoreCase("Showroom visit"))
            {

                radiofollowup="Dealer Visit";
            }
            else
            {
                radiofollowup=radiofollowupType;
            }

            followupdateconversion=slotDateEditText.getText().toString();
            followuptimeconversion=slotTimeEditText.getText().toString();

            // For example, a time field of "03:30 PM" parses with hh:mm a and formats with
            // HH:mm:ss as "15:30:00", and the date becomes yyyy-MM-dd. An empty or unparsable
            // field throws ParseException, so the catch below logs it and no request is sent.
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
            Date time=formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            String formatteddate=dateFormat.format(date);
            String formattetime=timeFormat.format(time);
            Log.d("Followup Date",formatteddate+" "+formattetime);



            // Date and time are joined with a single space to form due_date.
            followupdate=formatteddate+" "+formattetime;

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(ReactivateFragment.this);

            String url = "http://www.crm-api.example/followup/" + leadID + "/create";
            request.setUrl(url);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> nameValuePairs = new ArrayList<>(5);
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), radiofollowup));
            // The follow-up is assigned to the signed-in user as actor.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
            request.setParamscheck(nameValuePairs);

            // Routes the reply to the CREATE_FOLLOWUP branch, which fires the lead history and
            // assignment requests.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Posts the lead's new status, taken from the scan of its history, and is the last request in
     * the chain. A successful CHANGE_LEAD_STATUS reply shows a toast and returns to the dashboard.
     */
    private void changeStatus() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(ReactivateFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "http://www.crm-api.example/lead/"+ leadID +"/changestatus";
            request.setUrl(URL);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            // checkStringEmpty is true for non-empty text, so this branch runs when no earlier
            // status was found in the history and substitutes the fixed code "EPR".
            if(!HelperFunction.checkStringEmpty(leadPreviousStatus))
            {
                leadPreviousStatus="EPR";
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(),leadPreviousStatus));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);

        } catch (Exception e) {
            Log.e("Error",e.getMessage(),e);
        }
    }


    /**
     * Shows a date-only picker seeded from the current field value and limited to a window
     * starting today. Done writes the chosen date back to the field, which in turn runs the
     * past-time check.
     */
    private void selectDateDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        final DatePicker datePicker;
        final TimePicker timePicker;
        Button  doneButton;
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        doneButton = (Button) dialog.findViewById(R.id.doneButton);


        // The shared dialog layout holds both pickers, so the time picker is hidden here.
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        // The field text must match dd-MMM-yyyy in English. If it does not, the catch below skips
        // both the seeding and the min and max limits.
        String dateSet = slotDateEditText.getText().toString();

        try {
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            datePicker.updateDate(year,month,day);
            // Followups can only be planned from today up to 15 days ahead
            c = Calendar.getInstance();
            datePicker.setMinDate(c.getTimeInMillis());
            // The maximum is the current moment plus 15 days, so for example a date picked 16 days
            // ahead cannot be selected.
            c.add(Calendar.DATE, 15);
            datePicker.setMaxDate(c.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While a finger is on the picker, its parent is told not to intercept touches so scroll
        // gestures reach the picker. The block is released on ACTION_UP.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v.getId() ==R.id.datePicker){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the picker still handle the event itself.
                return false;
            }
        });


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                // Only year, month and day come from the picker; the time of day stays at the
                // current time, and only the date part is formatted.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());

                // Setting the text fires the date watcher, so a change to today re-checks the time
                // already in the slot field.
                slotDateEditText.setText(formattedDate);
                dialog.dismiss();

            }
        });

        dialog.show();
    }
    /**
     * Hands the time field to TimePickerFragment and shows it under the tag "timePicker".
     */
    private void selectTimeDialog()
    {
        DialogFragment newFragment = TimePickerFragment.newInstance(slotTimeEditText);
        newFragment.show(getFragmentManager(), "timePicker");
    }
    /**
     * Fetches the lead's history with a GET request and an empty JSON body; the LEAD_HISTORY reply
     * is scanned to choose the status to restore.
     */
    private void populateLeadHistory() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(ReactivateFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            String url = "http://www.crm-api.example/lead/" + leadID + "/leadhistory";
            request.setUrl(url);
            JSONObject params = new JSONObject();
            request.setParams(params);
            // This will set the type of Response this request is expecting
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Replaces hour and minute on mCalendar while keeping its year, month and day; seconds and
     * milliseconds are left as they were.
     */
    private void updateDisplay(int hourOfDay,int minute) {
        mCalendar.set(
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH),
                hourOfDay,
                minute

        );


    }


    /**
     * Single entry point for every reply. Replies flagged as errors are dropped without feedback.
     * Response types with no case here, such as CREATE_LEAD from assignUserId, are ignored.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (!response.isError()) {
            Log.i("Json reponse", response.getResponseType() + "");
            switch (response.getResponseType()) {
                // The chain advances only when status is present, not "error", equal to "1", and
                // the reply holds a data object.
                case CREATE_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if(status.equalsIgnoreCase("1"))
                            {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // Both requests are sent at once and are independent. Only the
                                    // lead history request continues the chain; the assignment
                                    // reply has no handler here.
                                    sendDataLeadStatus();
                                    assignUserId();
                                }
                            }

                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                // Final step of the chain: on status "1" with data present, confirms the
                // reactivation and navigates to the dashboard through MainActivity.
                case CHANGE_LEAD_STATUS:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if(status.equalsIgnoreCase("1"))
                            {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    HelperFunction.makeToast(getActivity(),"Lead reactivated");
                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

                                }
                            }

                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                // An "error" status shows the server's error text if present. Status "1" with data
                // rebuilds the model from the whole response and refreshes the displayed lead.
                case LEAD_DETAIL:
                    try {

                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    initValue();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                // Status "0" shows a generic error toast, and status "1" moves on to fetching the
                // history. Any other value ends the chain without feedback.
                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {

                                populateLeadHistory();

                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                // The history entries sit in a nested array at data.data. An "error" status only
                // shows a toast and does not change the lead's status.
                case LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                    JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                    if (obj2 != null && HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONArray dataJsonArray = obj2.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                            // The flag becomes 1 once a LOST, CLOSED, LPA or CPA
                                            // entry has been seen. The first entry after that with
                                            // any other progress value is taken as the status to
                                            // restore.
                                            int flag=0;
                                            for (int i1 = 0; i1 < dataJsonArray.length(); i1++) {

                                                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i1);

                                                if (dataJsonObject != null) {
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_progress.name())) {
                                                        // A REGISTERED entry wins at once, wherever it
                                                        // appears. For example, entries LOST, HOT yield HOT,
                                                        // while HOT, LOST yield nothing, which leaves the
                                                        // previous value in place.
                                                        if(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name()).equalsIgnoreCase("REGISTERED"))
                                                        {
                                                            leadPreviousStatus=dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name());
                                                            break;
                                                        }
                                                        else if(dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name()).matches("(?i)LOST|CLOSED|LPA|CPA"))
                                                        {
                                                            // No break here, so later entries are still examined
                                                            // for the status to restore.
                                                            flag=1;
                                                        }
                                                        else if(flag==1){
                                                            leadPreviousStatus=dataJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_progress.name());
                                                            break;

                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        // Runs whenever the nested data array is present, even
                                        // when it is empty or no entry matched; changeStatus then
                                        // falls back to its default code.
                                        changeStatus();

                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;


            }
        }
    }

    /**
     * Fills the header views from the loaded model: the name, the lead source, the first phone or
     * email value (masked when the user's masking setting is 1) and the primary variant's car
     * name.
     */
    private void initValue() {
        if (leadMasterModel != null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            int primaryVariantID = 0;
            if (leadListingModel != null) {
                // Each present part is capitalized and joined by spaces. For example, salutation
                // "mr", first "first" and last "last" give "Mr First Last".
                String fullName = "";
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    fullName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    fullName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    fullName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                }
                if (HelperFunction.checkStringEmpty(fullName)) {
                    leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                    leadSourceTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                }
                // Only the first entry of the list is shown, without checking whether it is a
                // phone number.
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // getMasking must not return null, because intValue is called on it directly.
                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking().intValue() == 1) {
                        leadPrimaryNumberTextView.setText(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(0).getValue()));

                    } else {
                        leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
                    }
                }
                // When the lead has no positive primary variant, the ID stays 0, so only a product
                // whose variant ID is also 0 can match below.
                if(leadListingModel.getPrimaryVariantId()>0)
                {
                    primaryVariantID= leadListingModel.getPrimaryVariantId();
                }
            }
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    // Stops at the first matching product. The label is the model and variant
                    // names joined by a space, or "N/a" when either name is empty; without a match
                    // the view is left as it was.
                    if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                        carNameTextView.setText("");
                        if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                        }else{
                            carNameTextView.setText("N/a");
                        }
                        break;
                    }
                }
            }
        }
    }
    /**
     * Clears the time field with a toast when the chosen date is today and the time is earlier
     * than now. Dates other than today are not checked.
     */
    private void checkFollowupDateandTime() {
        String dateSet = slotDateEditText.getText().toString();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String currentFormattedDate = df.format(c.getTime());
        // Both the field and today's date are compared as dd-MMM-yyyy strings in English, so for
        // today the match is exact text equality ignoring case.
        if(HelperFunction.checkStringEmpty(dateSet) && HelperFunction.checkStringEmpty(currentFormattedDate)) {
            if (dateSet.equalsIgnoreCase(currentFormattedDate)) {
                Calendar currentTime = Calendar.getInstance();
                int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
                int currentMinute = currentTime.get(Calendar.MINUTE);
                int slotTimeHour = 0;
                int slotTimeMinute = 0;
                // This parser uses the default locale, matching the pattern that writes the field
                // in onCreateView. A parse failure leaves the slot hour at 0.
                DateFormat dateFormat = new SimpleDateFormat("hh:mm a");

                String timeSet = slotTimeEditText.getText().toString();
                Calendar c2 = Calendar.getInstance();
                if (HelperFunction.checkStringEmpty(timeSet)) {
                    try {
                        Date date = dateFormat.parse(timeSet);

                        c2.setTime(date);

                        slotTimeHour = c2.get(Calendar.HOUR_OF_DAY);
                        slotTimeMinute = c2.get(Calendar.MINUTE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A zero hour on either side skips the comparison, so a current time or slot time
                // in the midnight hour, or an empty or unparsable field, is never rejected.
                if (currentHour > 0 && slotTimeHour > 0) {
                    // For example, at 15:40 a slot of 02:00 PM (hour 14) is cleared. A slot of
                    // 03:30 PM has the same hour, so minutes decide: 30 is less than 40, and it is
                    // cleared too.
                    if (currentHour > slotTimeHour) {
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                    } else if (slotTimeHour == currentHour) {
                        if (currentMinute > slotTimeMinute) {
                            slotTimeEditText.setText("");
                            HelperFunction.makeToast(getActivity(), "Followup cannot be scheduled of past time");
                        }
                    }
                }
            }
        }
    }
    /**
     * Posts to the lead resource with _method=PATCH to assign the lead to the signed-in user. It
     * is fired together with sendDataLeadStatus after a successful follow-up creation.
     */
    private void assignUserId() {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(ReactivateFragment.this);
        String url = "http://www.crm-api.example/lead/" + leadID;
        request.setUrl(url);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        // When the stored user ID is not positive, no pairs are added and the request goes out
        // with an empty parameter list.
        if (salesDocketUserSpace.getUserId() > 0) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.assigned_to.name(), String.valueOf(salesDocketUserSpace.getUserId())));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        }
        request.setParamscheck(nameValuePairs);

        // Its reply type CREATE_LEAD has no branch in processResponse, so the outcome of the
        // assignment is not acted upon.
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }
}
