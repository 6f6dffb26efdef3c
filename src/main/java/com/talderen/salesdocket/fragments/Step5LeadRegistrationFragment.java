/*
 * Drives the registration step of a lead: it shows the lead's customer, phone, vehicle and
 * follow-up details, lets the user pick a hot, warm or cold status, a follow-up type and slot, and
 * a remark, and submits them through a chain of web requests. Every request is built with this
 * fragment as listener, so each reply comes back through processResponse, which switches on the
 * response type and starts the next request: a follow-up update leads to a status change, which
 * leads to a lead-history entry, after which the screen navigates away. A separate chain fetches
 * the lead details, whose reply runs initValue to fill the views, set workflowid and fetch the
 * lead history that fills the comment list. Fields such as leadID, leadStatus, workflowid,
 * followupType and leadMasterModel are shared between the click handlers, the request builders and
 * the reply handling, so the lead-details reply must arrive before a follow-up update can carry
 * the workflow id it reads.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.talderen.salesdocket.utils.TopNavigationValidator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener because every request built here calls setListener(this), so the
 * network layer delivers each reply to processResponse on this instance; the fragment must still
 * be attached when a reply arrives, or processResponse drops it.
 */
public class Step5LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ARG_PARAM3 carries the REDIRECT_CHECK value that decides where the cancel, save and register
     * buttons navigate and whether initValue disables the form; ARG_PARAM4 is a plain string that
     * is never inspected here and is only handed on to LeadListingFragment.newInstance.
     */
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private View rootView;
    private RadioGroup whenFollowupRadioGroup, followupTypeRadioGroup;
    private RadioButton homeVisitRadioButton, showroomVisitRadioButton, callRadioButton, todayRadioButton, tomorrowRadioButton, selectDateTimeRadioButton, saturdayRadioButton, sundayRadioButton;
    private Button nextButton, saveButton, cancelButton,registerButton;
    private TextView carNameTextView,dmsIdValueTextView,scNameValueTextView,scNameTextView;
    private FrameLayout hotFrameLayout, warmFrameLayout, coldFrameLayout;
    private ImageButton hotCheckImageButton, warmCheckImageButton, coldCheckImageButton;
    private EditText customerRemarkEditText, slotDateEditText, slotTimeEditText;
    private String mParam1, mParam2;
    private OnFragmentInteractionListener mListener;
    private String followupType;
    /**
     * Starts as "30" and is replaced in onCreateView by the id from leadModel or from the listing
     * model inside leadMasterModel; the lead-details, lead-history, change-status and
     * create-history requests all put this value in their path, so a request sent before the
     * replacement uses "30".
     */
    private String leadID = "30";
    /**
     * "NONE" means no status has been chosen: the register handler refuses to send anything while
     * it holds this value. A tap on a status tile or a known status in the lead-details reply sets
     * it to "HOT", "WARM" or "COLD", and sendDataLeadStatus sends it as lead_status.
     */
    private String leadStatus = "NONE";
    /**
     * Overwritten in sendDataFollowup with the logged-in user's id each time a follow-up is sent;
     * "30" is restored there when that id reads as "-1".
     */
    private String actorID = "30";
    /**
     * Assigned in onCreateView with the display patterns "dd-MMM-yyyy" and "hh:mm a"; the today,
     * tomorrow and weekday handlers format with them, and the same patterns are parsed back in
     * sendDataFollowup and checkFollowupDateandTime, so changing one pattern means changing all of
     * them.
     */
    DateFormat dateFormat, timeFormat;
    Calendar c;
    /**
     * Captured once in onCreateView and never refreshed, so the "today" option in
     * selectDateSpinnerDialog uses the moment the view was created, not the moment of the tap.
     */
    private Calendar startDate;
    private Context activity;
    private String customerRemark, followupDateTime;
    private boolean isSaveClicked = false;
    private SwitchCompat editFollowupSwitchCompat;
    private LinearLayout followupEditLinearLayout,customerCommentLinearLayout,CustomerNameLayout,interestedInTextViewLayout,leadmobileTextViewLayout,scNameLayout,dmsIdLayout;
    private TextView followupTypeTextView, followupDateTextView, followupTimeTextView,customerCommentTextView,customerNameValueTextView,leadVechileNameValueTextView,leadmobileValueTextView;
    private EditText reasonEditText;
    private View lineView;
    /**
     * Zero until initValue copies the last positive workflow id found in the follow-up models;
     * sendDataFollowup builds its request path from it, so a follow-up sent before the
     * lead-details reply has been handled goes out with 0 in the path.
     */
    private int workflowid;
    /**
     * Starts as the model passed to newInstance and is replaced by the model rebuilt from each
     * successful lead-details reply; the header helper, the navigation validator and every
     * LeadListingFragment created here receive whichever instance is current.
     */
    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    /**
     * Null when the fragment was created through the two-string newInstance, in which case every
     * redirect comparison fails and the buttons take their final else branches.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;
    /**
     * The only status value changeLeadStatus ever sends; the hot, warm or cold choice travels
     * separately in the lead-history request.
     */
    private String CONSTANT_CHANGE_STATUS = "REGISTERED";
    private LinearLayout step5RegistrationParentLayout;

    /**
     * The framework re-creates fragments through this no-argument constructor, which is why all
     * inputs are passed through the argument bundle instead of constructor parameters.
     */
    public Step5LeadRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step5LeadRegistrationFragment.
     */
    public static Step5LeadRegistrationFragment newInstance(String param1, String param2) {
        // An instance built here has no model and no REDIRECT_CHECK in its bundle, so onCreate
        // leaves leadMasterModel and mParam3 null and no lead-details request starts from the
        // listing model.
        Step5LeadRegistrationFragment fragment = new Step5LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both the model and the status are put into the bundle as Serializable so they survive
     * re-creation; the model goes under the literal key "model" rather than an ARG_ constant, and
     * onCreate must read it under that same key.
     */
    public static Step5LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK status, String whichList) {
        Step5LeadRegistrationFragment fragment = new Step5LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM4, whichList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString and get return null for absent keys, so whichever factory was used, the
        // fields the other factory would have set simply stay null; the cast to REDIRECT_CHECK
        // accepts null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step5_lead_registration, container, false);
        // Must run before anything below, because every listener and setText call that follows
        // uses the view fields initView assigns.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        DateFormat dateFormats = new SimpleDateFormat("dd-MMM-yyyy");
        DateFormat timeFormats = new SimpleDateFormat("hh:mm a");

        // Preset the slot with the current date and time
        Calendar c = Calendar.getInstance();
        String tomorrowdate = dateFormats.format(c.getTime());
        String tomorrowtime = timeFormats.format(c.getTime());
        // These two setText calls run before the TextWatchers are attached further down, so this
        // preset never triggers the past-time check; later setText calls from the buttons and
        // dialogs do.
        slotDateEditText.setText(tomorrowdate);
        slotTimeEditText.setText(tomorrowtime);
        HelperFunction.hideKeyboard(getActivity());
        // When a leadModel is present, its id starts a lead-details request and its car name,
        // follow-up type and date-time prefill the form before any server reply arrives.
        if (leadModel != null) {

            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadID = String.valueOf(leadModel.getLead_id());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }

            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }

            if (HelperFunction.checkStringEmpty(leadModel.getFollow_type())) {
                followupType = leadModel.getFollow_type();
                // The match is exact and case-sensitive on "Home visit", "Showroom visit" and
                // "Call"; any other value leaves all three radio buttons as they were. initValue
                // uses a lower-cased match with "dealer visit" instead.
                switch (followupType) {
                    case "Home visit":
                        homeVisitRadioButton.setChecked(true);
                        showroomVisitRadioButton.setChecked(false);
                        callRadioButton.setChecked(false);
                        break;
                    case "Showroom visit":
                        homeVisitRadioButton.setChecked(false);
                        showroomVisitRadioButton.setChecked(true);
                        callRadioButton.setChecked(false);
                        break;
                    case "Call":
                        homeVisitRadioButton.setChecked(false);
                        showroomVisitRadioButton.setChecked(false);
                        callRadioButton.setChecked(true);
                        break;
                    default:
                        break;
                }

            }

            if (HelperFunction.checkStringEmpty(leadModel.getDate_time())) {
                followupDateTime = leadModel.getDate_time();

                // Splits on runs of whitespace: a value of the form "<date> 05:15 PM" gives three
                // tokens, token 0 becomes the date text and tokens 1 and 2 are joined as "05:15
                // PM". The date token is shown as-is, so it must already be in dd-MMM-yyyy form
                // for sendDataFollowup to parse it later.
                String[] splited = followupDateTime.split("\\s+");
                String followupdate = "";
                String followuptime = "";

                if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                    followupdate = splited[0];
                }

                if (splited != null && splited.length > 1 && HelperFunction.checkStringEmpty(splited[1])) {
                    followuptime = splited[1] + " ";
                }
                if (splited != null && splited.length > 2 && HelperFunction.checkStringEmpty(splited[2])) {
                    followuptime = followuptime + splited[2];
                }
                slotDateEditText.setText(followupdate);
                slotTimeEditText.setText(followuptime);
            }

        }

        // The helper is built with the root view, this step's class name and both redirect
        // arguments; the reference is not kept in a field, so whatever it sets up happens in its
        // constructor or through listeners it attaches.
        HeaderStepsRegistrationUtils uti=new HeaderStepsRegistrationUtils(rootView,getActivity(),Step5LeadRegistrationFragment.class.getName(), leadMasterModel,mParam3,mParam4);
        // A listing id above zero replaces leadID and starts a lead-details request; its reply
        // runs initValue. If leadModel also started a request, both replies arrive and each one
        // runs initValue again.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (leadMasterModel.getLeadListingModel().getId() > 0) {
                    leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        }

        // Each status tile calls setCheckedState with its own id to show just its tick, then
        // records the upper-case status that sendDataLeadStatus sends; setCheckedState itself
        // never changes leadStatus.
        hotFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedState(view.getId());
                leadStatus = "HOT";
            }
        });

        warmFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedState(view.getId());
                leadStatus = "WARM";
            }
        });

        coldFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedState(view.getId());
                leadStatus = "COLD";
            }
        });

        // Created after the lead-details request has been started; the reply is handled
        // asynchronously, so these formatters are assigned before any handler that reads them can
        // run.
        startDate = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        timeFormat = new SimpleDateFormat("hh:mm a");

        // Opens the dialog that sets date and time together; unlike selectDateDialog it does not
        // preload the current slot or limit the date range.
        selectDateTimeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateTimeDialog();
            }
        });

        todayRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Today" uses the current date and time at the moment of the tap. The time is
                // set first, so the date watcher does not check today against an older time.
                Calendar now = Calendar.getInstance();
                slotTimeEditText.setText(timeFormat.format(now.getTime()));
                setScheduleForDate(dateFormat.format(now.getTime()), timeFormat.format(now.getTime()));
            }
        });

        tomorrowRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the date for tomorrow
                Calendar c = Calendar.getInstance();
                // Adds one calendar day and keeps the current clock time; because the date is not
                // today, the past-time check in the watchers leaves the time alone.
                c.add(Calendar.DATE, 1);
                String tomorrowdate = dateFormat.format(c.getTime());
                String tomorrowtime = timeFormat.format(c.getTime());
                setScheduleForDate(tomorrowdate, tomorrowtime);
            }
        });

        saturdayRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the slot to the next Saturday at the current clock time; nextWeekDay never
                // returns today, so the past-time check does not apply.
                nextWeekDay(DateTimeConstants.SATURDAY);
            }
        });

        sundayRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextWeekDay(DateTimeConstants.SUNDAY);
            }
        });

        // Sends the follow-up update without the remark, reason or status checks the register
        // button applies; a successful reply still continues into changeLeadStatus and then the
        // lead-history request.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelperFunction.hideKeyboard(getActivity());
                isSaveClicked = false;
                sendDataFollowup();
            }
        });

        // Navigation only, with no request: the lost, closed, lpa and followup states return to
        // the lead list with the same state and list string, and any other value, including null,
        // opens the dashboard. The cast assumes the host is MainActivity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                }else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                }else if (mParam3 == WebConstant.REDIRECT_CHECK.followup) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                }else {
                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                }
            }
        });

        // For lost, closed and lpa this only navigates back to the list; for every other state,
        // including followup and null, it sends the follow-up update with no field checks.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelperFunction.hideKeyboard(getActivity());
                isSaveClicked = true;
                if(mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                }else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                }else{
                sendDataFollowup();
                }
            }
        });

        // Register first routes lost, closed and lpa back to the list. Otherwise, with the edit
        // switch on, it needs a reason, a remark and a status and then sends the follow-up update,
        // whose reply chains into the status change and history; with the switch off it needs a
        // remark and a status and starts the chain at changeLeadStatus. The branch for a null
        // mParam3 applies the same checks.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelperFunction.hideKeyboard(getActivity());
                if(mParam3 !=  null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    }else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                    }else if(editFollowupSwitchCompat.isChecked()) {
                        if (localValidation()) {
                            // The helper receives the trimmed remark, the field and the message;
                            // the request is only sent when it returns true.
                            if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")) {
                                if (!leadStatus.equalsIgnoreCase("NONE")) {
                                    sendDataFollowup();
                                } else {
                                    HelperFunction.makeToast(getActivity(), "Please select lead status");
                                }
                            }
                        }
                    }else if(HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")){
                        if(!leadStatus.equalsIgnoreCase("NONE")) {
                            changeLeadStatus();
                        }else{
                            HelperFunction.makeToast(getActivity(), "Please select lead status");
                        }
                    }

                }else if(editFollowupSwitchCompat.isChecked()) {
                    if (localValidation()) {
                        if (HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")) {
                            if (!leadStatus.equalsIgnoreCase("NONE")) {
                                sendDataFollowup();
                            } else {
                                HelperFunction.makeToast(getActivity(), "Please select lead status");
                            }
                        }
                    }
                }else if(HelperFunction.checkEditTextField(customerRemarkEditText.getText().toString().trim(), customerRemarkEditText, "Enter Remarks")){
                    if(!leadStatus.equalsIgnoreCase("NONE")) {
                        changeLeadStatus();
                    }else{
                        HelperFunction.makeToast(getActivity(), "Please select lead status");
                    }
                }
            }
        });

        // While a finger is down on the remark box the parent is told not to intercept, so
        // dragging scrolls the multi-line text instead of the enclosing container; ACTION_UP
        // releases it. Returning false lets the EditText handle the touch normally.
        customerRemarkEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.customerRemarkEditText) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // The slot fields open pickers on click; the date field gets the date-only dialog and the
        // time field the TimePickerFragment, which is given the EditText itself.
        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               selectDateDialog();
            }
        });

        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeDialog();
            }
        });

        // Any change to the date reruns the past-time check. When that check clears the time text,
        // the time watcher fires again, finds the time empty and changes nothing, so the clearing
        // does not loop.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkFollowupDateandTime();

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkFollowupDateandTime();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // Switching on shows the editable follow-up block and the reason box and hides the
        // read-only follow-up texts; switching off reverses that and empties the reason, so a
        // later follow-up request sends an empty edit_reason.
        editFollowupSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    followupEditLinearLayout.setVisibility(View.VISIBLE);
                    followupTypeTextView.setVisibility(View.GONE);
                    followupDateTextView.setVisibility(View.GONE);
                    followupTimeTextView.setVisibility(View.GONE);
                    reasonEditText.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);
                } else {
                    followupEditLinearLayout.setVisibility(View.GONE);
                    followupTypeTextView.setVisibility(View.VISIBLE);
                    followupDateTextView.setVisibility(View.VISIBLE);
                    followupTimeTextView.setVisibility(View.VISIBLE);
                    reasonEditText.setVisibility(View.GONE);
                    reasonEditText.setText("");
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        });


        return rootView;
    }

    /**
     * Only the reason box is checked here, and it is passed untrimmed, unlike the remark which
     * callers trim before their check.
     */
    private boolean localValidation() {
        // calling local validation methods
        String editReasoncheck = reasonEditText.getText().toString();
        return HelperFunction.checkEditTextField(editReasoncheck, reasonEditText, "Enter Reason");
    }

    /**
     * Forwards the uri only when a listener is set; onDetach resets mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The context is kept because processResponse and initValue read R.string.save through it to
     * set and compare the register button's text.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Replies arriving after the fragment has left its activity are dropped, and replies flagged
     * as errors are ignored without a message. An IllegalStateException raised anywhere inside the
     * handling is logged instead of propagating.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Response webservice", response.getResponseString());
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    JSONObject obj;
                    switch (response.getResponseType()) {
                        // A "1" status continues the register chain with changeLeadStatus; "error"
                        // shows a toast; a missing status or any other value ends the chain
                        // silently.
                        case CREATE_FOLLOWUP:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        changeLeadStatus();
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // On "1" the success toast is shown before the history entry is written,
                        // then sendDataLeadStatus sends the remark and hot, warm or cold status; a
                        // failing history request still leaves that toast shown.
                        case CHANGE_LEAD_STATUS:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), "Success. Lead registered.");
                                        sendDataLeadStatus();
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // This reply ends the chain. On "1" the destination depends on the
                        // register button's text: initValue sets it to the save string unless the
                        // first follow-up's state is "epr", and then the followup list opens;
                        // otherwise the dashboard does. Note that this case tests "0", not
                        // "error", for failure.
                        case CREATE_LEAD_HISTORY:
                            try {
                                obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("0")) {
                                        Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (registerButton.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.save))) {
                                            LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                                        } else {
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        // On "1" with a data object present, the whole response is handed to
                        // HelperFunction.getLeadMasterModel, so the model is rebuilt from the full
                        // reply rather than from the data object; initValue then refills every
                        // view from it.
                        case LEAD_DETAIL:
                            try {
                                JSONObject data;
                                obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                        if (obj != null) {
                                            if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }

                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null) {
                                            if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                data = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                initValue();
                                            }
                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        // Entries sit in an array under data inside the top-level data object. An
                        // entry whose response_type is anything but "registration_comment" is
                        // skipped, while an entry with no response_type key at all is still passed
                        // on; each kept entry is appended to the comment box by
                        // initTestDriveValue.
                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                                }
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONObject dataJson, dataJsonObject;
                                            JSONArray dataJsonArray;
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                    dataJson = obj.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (dataJson != null) {
                                                        dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                                                dataJsonObject = dataJsonArray.getJSONObject(i);
                                                                if (dataJsonObject != null) {
                                                                    FollowupModel followupModel = new FollowupModel();
                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                        if (dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("registration_comment")) {
                                                                            followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                        }else {
                                                                            continue;
                                                                        }
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                        followupModel.setResponse(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.created_at.name())) {
                                                                        followupModel.setCreatedAt(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.created_at.name()));
                                                                    }

                                                                    initTestDriveValue(followupModel);
                                                                }
                                                            }
                                                        }

                                                    }

                                                }

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Looks up every view this fragment uses; the casts assume the layout declares each id with
     * the matching widget type, and any id missing from the layout leaves its field null.
     */
    private void initView() {
        whenFollowupRadioGroup = (RadioGroup) rootView.findViewById(R.id.whenFollowupRadioGroup);
        followupTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.followupTypeRadioGroup);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        todayRadioButton = (RadioButton) rootView.findViewById(R.id.todayRadioButton);
        tomorrowRadioButton = (RadioButton) rootView.findViewById(R.id.tomorrowRadioButton);
        saturdayRadioButton = (RadioButton) rootView.findViewById(R.id.saturdayRadioButton);
        sundayRadioButton = (RadioButton) rootView.findViewById(R.id.sundayRadioButton);
        selectDateTimeRadioButton = (RadioButton) rootView.findViewById(R.id.selectDateTimeRadioButton);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        hotFrameLayout = (FrameLayout) rootView.findViewById(R.id.hotFrameLayout);
        warmFrameLayout = (FrameLayout) rootView.findViewById(R.id.warmFrameLayout);
        coldFrameLayout = (FrameLayout) rootView.findViewById(R.id.coldFrameLayout);
        hotCheckImageButton = (ImageButton) rootView.findViewById(R.id.hotCheckImageButton);
        warmCheckImageButton = (ImageButton) rootView.findViewById(R.id.warmCheckImageButton);
        coldCheckImageButton = (ImageButton) rootView.findViewById(R.id.coldCheckImageButton);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);
        registerButton = (Button) rootView.findViewById(R.id.registerButton);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        editFollowupSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editFollowupSwitchCompat);
        followupEditLinearLayout = (LinearLayout) rootView.findViewById(R.id.followupEditLinearLayout);
        customerCommentLinearLayout = (LinearLayout) rootView.findViewById(R.id.customerCommentLinearLayout);
        followupTypeTextView = (TextView) rootView.findViewById(R.id.followupTypeTextView);
        followupDateTextView = (TextView) rootView.findViewById(R.id.followupDateTextView);
        followupTimeTextView = (TextView) rootView.findViewById(R.id.followupTimeTextView);
        reasonEditText = (EditText) rootView.findViewById(R.id.reasonEditText);
        lineView = rootView.findViewById(R.id.lineView);
        customerCommentTextView = (TextView) rootView.findViewById(R.id.customerCommentTextView);
        step5RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step5RegistrationParentLayout);

        CustomerNameLayout = (LinearLayout) rootView.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) rootView.findViewById(R.id.customerNameValueTextView);
        interestedInTextViewLayout = (LinearLayout) rootView.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) rootView.findViewById(R.id.leadVechileNameValueTextView);
        leadmobileTextViewLayout = (LinearLayout) rootView.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) rootView.findViewById(R.id.leadmobileValueTextView);
        dmsIdLayout = (LinearLayout) rootView.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) rootView.findViewById(R.id.dmsIdValueTextView);
        scNameLayout = (LinearLayout) rootView.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) rootView.findViewById(R.id.scNameValueTextView);
        scNameTextView=(TextView)rootView.findViewById(R.id.scNameTextView);


    }

    // selectDateDialog
    private void selectDateDialog() {
        // Reuses the combined picker layout with the time picker hidden, so only a date is chosen;
        // the current slot date is preloaded and the range is limited to today through sixty days
        // ahead.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateSet=slotDateEditText.getText().toString();
        // If the slot text is empty or not in dd-MMM-yyyy form, parse throws and the catch skips
        // both updateDate and the min and max limits, so the picker opens on its default date with
        // no range.
        try{
            // converting string to date
            Date date = dateFormat.parse(dateSet);

            // for setting the date in calender
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // updating with previous date
            datePicker.updateDate(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));

            // setting min and max date
            c = Calendar.getInstance();
            // Both limits come from a fresh calendar set to now: opening on day D allows D through
            // D plus 60 days, and the chosen date's earlier parse does not affect the range.
            datePicker.setMinDate(c.getTimeInMillis());
            c.add(Calendar.DATE, 60);
            datePicker.setMaxDate(c.getTimeInMillis());
        }catch(Exception e){
            e.printStackTrace();
        }

        // Same intercept handling as the remark box, so drags reach the date picker instead of
        // scrolling the dialog's parent.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are taken from the picker; the time of day stays at now
                // and is not shown. The month name is formatted in the default locale.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy");
                String formattedDate = formatDate.format(calendar.getTime());
                slotDateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // selectTimeDialog
    private void selectTimeDialog() {
        // The picker fragment receives the slot EditText and is shown through the fragment manager
        // under the tag "timePicker"; what it writes back is up to that fragment.
        DialogFragment newFragment = TimePickerFragment.newInstance(slotTimeEditText);
        newFragment.show(getFragmentManager(), "timePicker");
    }

    // updateDisplay
    private void updateDisplay(int hourOfDay, int minute) {
        // Keeps the year, month and day of the field calendar and replaces only hour and minute;
        // seconds and milliseconds stay as they were.
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),hourOfDay, minute);
    }

    /**
     * Field-level calendar written only by updateDisplay; selectDateTimeDialog declares a local of
     * the same name, so its time listener and done button never touch this one.
     */
    final Calendar mCalendar = Calendar.getInstance();

    // selectDateTimeDialog
    private void selectDateTimeDialog() {
        // Shows both pickers; the date picker is neither preloaded from the slot nor limited to a
        // range, and the time starts from the moment the dialog opens.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date_time));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
        final Calendar mCalendar = Calendar.getInstance();

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                // Keeps the local calendar's date and replaces hour and minute, so only the time
                // portion of this calendar is ever used; if the user never moves the time picker,
                // done writes the time the dialog was opened.
                mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);

            }
        });

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Formats the tracked time as "hh:mm a", for example hour 17 minute 5 as "05:05"
                // with the PM marker. The date is taken from the date picker separately, and
                // setting the date before the time means the date watcher checks against the old
                // time text first.
                long time = mCalendar.getTimeInMillis();
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                String formattedTime = format.format(time);

                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // This date uses the default locale, as selectDateDialog does;
                // the past-time check compares these strings.
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy");
                String formattedDate = formatDate.format(calendar.getTime());

                slotDateEditText.setText(formattedDate);
                slotTimeEditText.setText(formattedTime);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // setScheduleForDate
    private void setScheduleForDate(String dates, String time) {
        // Each setText fires its watcher, date first: with today's date, the past-time check first
        // runs against the previous time text and may clear it with a toast before the new time is
        // written, which is why the today handler writes the time before calling this.
        slotDateEditText.setText(dates);
        slotTimeEditText.setText(time);
    }

    // nextWeekDay
    private void nextWeekDay(int dayOfWeek) {
        // Joda weeks run Monday to Sunday, so withDayOfWeek picks the target day in the current
        // week and the difference can be negative or zero. From Wednesday, Saturday gives 3; from
        // Sunday, Saturday gives -1, raised to 6; on Saturday itself 0 becomes 7, so today is
        // never chosen.
        LocalDate date = new LocalDate(System.currentTimeMillis());
        Period period = Period.fieldDifference(date, date.withDayOfWeek(dayOfWeek));
        int days = period.getDays();
        if (days < 1) {
            days = days + 7;
        }

        // Get the date of the next such weekday
        Calendar c = Calendar.getInstance();
        // The slot keeps the current clock time on that day; the date is never today, so the
        // past-time check does not clear it.
        c.add(Calendar.DATE, days);
        String dates = dateFormat.format(c.getTime());
        String time = timeFormat.format(c.getTime());
        slotDateEditText.setText(dates);
        slotTimeEditText.setText(time);
    }

    // setCheckedState
    private void setCheckedState(int viewID) {
        // Only the tick for the tapped tile stays visible; an id outside the three tiles leaves
        // all ticks unchanged. Callers set leadStatus themselves.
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
     * Builds and sends the follow-up update from the form: the checked type radio, the slot date
     * and time converted to server format, the user id and the reason text. A missing type stops
     * with a toast, and an unconvertible slot leaves the date-time empty for the date check.
     */
    private void sendDataFollowup() {

        String editReason = reasonEditText.getText().toString();

        // setting value for followupType
        RadioButton followUpTypeRadioButton = (RadioButton)rootView.findViewById(followupTypeRadioGroup.getCheckedRadioButtonId());
        // With nothing checked, getCheckedRadioButtonId returns -1, findViewById returns null for
        // a negative id, and followupType becomes null, which sends control to the "Select
        // followup type" toast.
        followupType = followUpTypeRadioButton != null ? followUpTypeRadioButton.getText().toString().trim() : null;

        String formatteddateandtime = "";
        // converting the date to yyyy-MM-dd HH:mm:ss
        try {
            String followupdateconversion = slotDateEditText.getText().toString();
            String followuptimeconversion = slotTimeEditText.getText().toString();

            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            // Converts the display forms back to server form: "05:15 PM" in the time box becomes
            // "17:15:00" and the date becomes yyyy-MM-dd. If either parse throws, the catch leaves
            // formatteddateandtime empty, and that empty string is what the date check below
            // receives.
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm aa"); // 05:15 aa
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);
            formatteddateandtime = formatteddate + " " + formattetime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        followupDateTime = formatteddateandtime;
        // Read from the user space on every send, so a follow-up always carries the currently
        // logged-in id; an id reading "-1" falls back to "30".
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if(actorID==null || actorID.equalsIgnoreCase("-1")){
            actorID="30";
        }

        if (followupType != null && !TextUtils.isEmpty(followupType)) {

            // The server expects "Dealer Visit" where the radio reads "Showroom visit"; initValue
            // maps "dealer visit" back to "Showroom visit" for display, so the two mappings must
            // change together.
            if(followupType.equalsIgnoreCase("Showroom visit")) {
                followupType="Dealer Visit";
            }

            if (HelperFunction.checkEditTextField(followupDateTime, slotDateEditText, "Choose followup date")) {
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    // The request path embeds workflowid as set by initValue; the request goes out
                    // with the POSTTEST method and a _method parameter of "PATCH" among the form
                    // pairs.
                    request.setUrl("https://api.leadapp.example/followup/" + String.valueOf(workflowid) +"/update");

                    List<NameValuePair> nameValuePairs = new ArrayList<>();

                    // workflow_id is sent as a single space and comments as empty; edit_reason is
                    // the raw reason text, which is empty whenever the edit switch has been turned
                    // off.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), " "));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), followupType));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupDateTime));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.edit_reason.name(),editReason));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP._method.name(), "PATCH"));
                    request.setParamscheck(nameValuePairs);

                    // Tags the request so its reply is handled by the CREATE_FOLLOWUP case, which
                    // continues with changeLeadStatus.
                    request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }

        } else {
            followupTypeRadioGroup.requestFocus();
            HelperFunction.makeToast(getActivity(), "Select followup type");
        }


    }

    private void sendDataLeadStatus() {

        // The remark is trimmed before sending, matching the trimmed text the register checks
        // validated.
        customerRemark = customerRemarkEditText.getText().toString().trim();

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // The path uses leadID, so this entry is written against the same lead whose details
            // and history were fetched.
            request.setUrl("https://api.leadapp.example/lead/" + leadID + "/createleadhistory");

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), ""));
            // response_type is only added when the remark passes the helper check; its value is
            // the same "registration_comment" that the LEAD_HISTORY handling keeps, so remarks
            // written here show up in this screen's comment list.
            if(HelperFunction.checkStringEmpty(customerRemark)){
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response_type.name(), "registration_comment"));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), customerRemark));
            // Carries the hot, warm or cold choice; the status change sent just before this always
            // sends the fixed registered status instead.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), leadStatus));
            request.setParamscheck(nameValuePairs);

            // Tags the request so its reply reaches the CREATE_LEAD_HISTORY case, which ends the
            // chain by navigating away.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    private void initValue() {
        // Runs after every successful lead-details reply and does nothing when detached or when no
        // model exists; it also starts the lead-history request each time, so two replies produce
        // two history fetches.
        if (getActivity() != null && leadMasterModel != null) {
            ViewGroup view = step5RegistrationParentLayout;
            if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed || mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                // The flag is false for the lost, closed and lpa states and true otherwise;
                // cancelButton and registerButton are passed to the helper alongside it.
                HelperFunction.enableDisableViewGroup(view, false, cancelButton, registerButton);
            } else {
                HelperFunction.enableDisableViewGroup(view, true, cancelButton, registerButton);
            }
            getLeadHistory();
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            ArrayList<FollowupModel> followupModelsArrayList = leadMasterModel.getFollowupModels();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList=leadMasterModel.getPhoneEmailModelArrayList();
            int primaryVariantID = 0;
            if (leadListingModel != null) {

                // The status tick and the customer name are only filled when the first follow-up
                // model has a non-empty state. Any state other than "epr", compared without case,
                // renames the register button to the save string, which later decides where the
                // history reply navigates.
                if(leadMasterModel.getFollowupModels()!=null && leadMasterModel.getFollowupModels().size()>0){
                    if(HelperFunction.checkStringEmpty(leadMasterModel.getFollowupModels().get(0).getState())) {
                        if(leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("epr")) {

                        }else{
                            registerButton.setText(activity.getResources().getString(R.string.save));
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                    // Matching is on the lower-cased server value while leadStatus stores the
                    // upper-cased one; an unknown value hides all ticks and resets leadStatus to
                    // "NONE", so register stays blocked until a tile is tapped.
                    switch (leadListingModel.getLeadStatus().toLowerCase()) {
                        case "hot":
                            hotCheckImageButton.setVisibility(View.VISIBLE);
                            warmCheckImageButton.setVisibility(View.GONE);
                            coldCheckImageButton.setVisibility(View.GONE);
                            leadStatus = leadListingModel.getLeadStatus().toUpperCase();
                            break;
                        case "warm":
                            hotCheckImageButton.setVisibility(View.GONE);
                            warmCheckImageButton.setVisibility(View.VISIBLE);
                            coldCheckImageButton.setVisibility(View.GONE);
                            leadStatus = leadListingModel.getLeadStatus().toUpperCase();
                            break;
                        case "cold":
                            hotCheckImageButton.setVisibility(View.GONE);
                            warmCheckImageButton.setVisibility(View.GONE);
                            coldCheckImageButton.setVisibility(View.VISIBLE);
                            leadStatus = leadListingModel.getLeadStatus().toUpperCase();
                            break;
                        default:
                            hotCheckImageButton.setVisibility(View.GONE);
                            warmCheckImageButton.setVisibility(View.GONE);
                            coldCheckImageButton.setVisibility(View.GONE);
                            leadStatus = "NONE";
                            break;
                    }
                }
                        // Parts are added in salutation, first, last order, each with its first
                        // letter upper-cased; salutation "mr", first "a" and last "b" become "Mr A
                        // B". Trailing spaces left by a missing last name are trimmed before
                        // display.
                        String fullName="";
                        if(HelperFunction.checkStringEmpty(leadListingModel.getSalutation())){
                            fullName=fullName + StringUtils.capitalize(leadListingModel.getSalutation()) +" ";
                        }
                        if(HelperFunction.checkStringEmpty(leadListingModel.getFirstName())){
                            fullName=fullName + StringUtils.capitalize(leadListingModel.getFirstName()) +" ";
                        }
                        if(HelperFunction.checkStringEmpty(leadListingModel.getLastName())){
                            fullName=fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if(HelperFunction.checkStringEmpty(fullName)) {
                            customerNameValueTextView.setText(fullName.trim());
                        }
                    }
                }

                // The server value checks the matching radio without regard to case; "dealer
                // visit" selects the showroom radio and is then relabelled "Showroom visit" for
                // the read-only text, while other values are shown as received.
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                    followupType = leadListingModel.getFollowupType();
                    switch (followupType.toLowerCase()) {
                        case "home visit":
                            homeVisitRadioButton.setChecked(true);
                            showroomVisitRadioButton.setChecked(false);
                            callRadioButton.setChecked(false);
                            break;
                        case "dealer visit":
                            homeVisitRadioButton.setChecked(false);
                            showroomVisitRadioButton.setChecked(true);
                            callRadioButton.setChecked(false);
                            break;
                        case "call":
                            homeVisitRadioButton.setChecked(false);
                            showroomVisitRadioButton.setChecked(false);
                            callRadioButton.setChecked(true);
                            break;
                        default:
                            break;
                    }

                    if(followupType.equalsIgnoreCase("dealer visit")){
                        followupType="Showroom visit";
                    }

                    followupTypeTextView.setText(followupType.trim());

                }
                if (leadMasterModel != null) {
                    String allPhone="";
                    String allEmail="";
                    // Entry 0 is always shown as a phone regardless of its type; later entries are
                    // added only when their type is exactly "Phone", and "Email" entries are
                    // collected separately. With masking set to 1 each number goes through
                    // getMobileNumMask; values are joined with ", ".
                    if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                        for(int i=0;i<phoneEmailModelArrayList.size();i++) {
                            if (phoneEmailModelArrayList.get(i) != null) {
                                PhoneEmailModel phoneEmailModel=phoneEmailModelArrayList.get(i);
                                if(i==0){
                                    if(SalesDocketUserSpace.getInstance(getActivity()).getMasking()==1) {
                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                    }else {
                                        allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                    }
                                }else {
                                    if(phoneEmailModel.getHasPhoneOrEmail().equals("Phone")){
                                        if(SalesDocketUserSpace.getInstance(getActivity()).getMasking()==1) {
                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                        }else {
                                            allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                        }
                                    }
                                    if(phoneEmailModel.getHasPhoneOrEmail().equals("Email")){
                                        allEmail = allEmail.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                    }

                                }

                            }
                        }

                        // Removes the last separator, so two numbers p1 and p2 display as "p1,
                        // p2".
                        allPhone = allPhone.replaceAll(", $", "").trim();
                         allEmail.replaceAll(", $", "").trim();
                        leadmobileValueTextView.setText(allPhone);
                    }

                    // The DMS row is only ever made visible here; a lead without an id leaves it
                    // as the layout declared it. The value gets a leading space.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                    }

                    // The assigned-user row only appears when the logged-in user's type is
                    // non-empty and the lead has an assigned first name; user type 1 switches the
                    // label to sm_name, any other value uses sc_name.
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                            scNameLayout.setVisibility(View.VISIBLE);
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                            } else {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                            }
                            if(leadListingModel.getUserType()==1){
                                scNameTextView.setText(getString(R.string.sm_name));
                            }else {
                                scNameTextView.setText(getString(R.string.sc_name));
                            }

                        } else {
                            scNameLayout.setVisibility(View.GONE);
                        }

                    }

                    // When the lead has no positive primary variant id, primaryVariantID stays 0
                    // and can only match a product whose variant id is 0. The first matching
                    // product fills the vehicle field, using "N/a" unless both model and variant
                    // names are present.
                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        primaryVariantID = leadListingModel.getPrimaryVariantId();
                    }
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

                // Only the read-only follow-up texts are filled here; the editable slot fields
                // keep their preset values. Splitting follows the same token rules as in
                // onCreateView, and a parse failure leaves both texts unchanged.
                if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                    followupDateTime = leadListingModel.getFollowupDateTime();
                    String[] splited = followupDateTime.split("\\s+");
                    String followupdate="";
                    String followuptime="";

                    if(splited!=null && splited.length>0 && HelperFunction.checkStringEmpty(splited[0])){
                        followupdate = splited[0];
                    }

                    if(splited!=null && splited.length>1 && HelperFunction.checkStringEmpty(splited[1])){
                        followuptime = splited[1] + " ";
                    }
                    if(splited!=null && splited.length>2 && HelperFunction.checkStringEmpty(splited[2])){
                        followuptime = followuptime + splited[2];
                    }
                    // converting the date yyyy-MM-dd to dd-MMM-yyyy
                    try {
                        SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatdate.parse(followupdate);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                        // The time token may end with a space added during joining;
                        // DateFormat.parse reads from the start and ignores trailing text, so
                        // "05:15:00 " still parses.
                        SimpleDateFormat formattime = new SimpleDateFormat("hh:mm:ss");
                        Date time = formattime.parse(followuptime);
                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");

                        String formatteddate = dateFormat.format(date);
                        String formattetime = timeFormat.format(time);
                        followupDateTextView.setText(formatteddate);
                        followupTimeTextView.setText(formattetime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // Same primary-variant search as above, this time filling carNameTextView with the
                // same "N/a" rule.
                if (leadListingModel.getPrimaryVariantId() > 0) {
                    primaryVariantID = leadListingModel.getPrimaryVariantId();
                }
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
                            break;
                        }
                    }

                }

                // Every follow-up and every workflow entry is visited and each positive id
                // overwrites the last, so ids 0, 12 and 15 in that order leave workflowid at 15.
                if (followupModelsArrayList != null && followupModelsArrayList.size() > 0) {
                    for (int i = 0; i < followupModelsArrayList.size(); i++) {
                        FollowupModel followupModel = followupModelsArrayList.get(i);
                        if (followupModel != null) {
                            if (followupModel.getWorkflow() != null && followupModel.getWorkflow().size() > 0) {
                                for (int j = 0; j < followupModel.getWorkflow().size(); j++) {
                                    if (followupModel.getWorkflow().get(j).getId() > 0) {
                                        workflowid = followupModel.getWorkflow().get(j).getId();
                                    }
                                }

                            }

                        }

                    }

                }


            }
            // Runs after the enable or disable of the form above; in the followup state the edit
            // switch stays off, so register always takes the no-edit branch that starts with
            // changeLeadStatus.
            if(mParam3==WebConstant.REDIRECT_CHECK.followup){
                editFollowupSwitchCompat.setEnabled(false);
            }
            // Built with the key "registration" and the refreshed model; checkMandatory runs only
            // after all fields have been filled from it.
            TopNavigationValidator navigationValidator = new TopNavigationValidator(rootView, getActivity(), Step5LeadRegistrationFragment.class.getName(), "registration", leadMasterModel);
            navigationValidator.checkMandatory();
        }
    }

    // stepDisable
    private void stepDisable() {
        // Turns off enabled and focusable on the status tiles, ticks, type and date radios, text
        // fields, switch and read-only texts; stepEnable sets the same views back to true, so a
        // view added to one list needs adding to the other.
        hotCheckImageButton.setEnabled(false);
        hotCheckImageButton.setFocusable(false);
        warmCheckImageButton.setEnabled(false);
        warmCheckImageButton.setFocusable(false);
        coldCheckImageButton.setEnabled(false);
        coldCheckImageButton.setFocusable(false);
        homeVisitRadioButton.setEnabled(false);
        homeVisitRadioButton.setFocusable(false);
        showroomVisitRadioButton.setEnabled(false);
        showroomVisitRadioButton.setFocusable(false);
        callRadioButton.setEnabled(false);
        callRadioButton.setFocusable(false);
        whenFollowupRadioGroup.setEnabled(false);
        whenFollowupRadioGroup.setFocusable(false);
        followupTypeRadioGroup.setEnabled(false);
        followupTypeRadioGroup.setFocusable(false);
        showroomVisitRadioButton.setEnabled(false);
        showroomVisitRadioButton.setFocusable(false);
        todayRadioButton.setEnabled(false);
        todayRadioButton.setFocusable(false);
        tomorrowRadioButton.setEnabled(false);
        tomorrowRadioButton.setFocusable(false);
        saturdayRadioButton.setEnabled(false);
        saturdayRadioButton.setFocusable(false);
        sundayRadioButton.setEnabled(false);
        sundayRadioButton.setFocusable(false);
        selectDateTimeRadioButton.setEnabled(false);
        selectDateTimeRadioButton.setFocusable(false);
        hotFrameLayout.setEnabled(false);
        hotFrameLayout.setFocusable(false);
        warmFrameLayout.setEnabled(false);
        warmFrameLayout.setFocusable(false);
        coldFrameLayout.setEnabled(false);
        coldFrameLayout.setFocusable(false);
        hotCheckImageButton.setEnabled(false);
        hotCheckImageButton.setFocusable(false);
        warmCheckImageButton.setEnabled(false);
        warmCheckImageButton.setFocusable(false);
        coldCheckImageButton.setEnabled(false);
        coldCheckImageButton.setFocusable(false);
        customerRemarkEditText.setEnabled(false);
        customerRemarkEditText.setFocusable(false);
        slotDateEditText.setEnabled(false);
        slotDateEditText.setFocusable(false);
        slotTimeEditText.setEnabled(false);
        slotTimeEditText.setFocusable(false);
        editFollowupSwitchCompat.setEnabled(false);
        editFollowupSwitchCompat.setFocusable(false);
        followupEditLinearLayout.setEnabled(false);
        followupEditLinearLayout.setFocusable(false);
        customerCommentLinearLayout.setEnabled(false);
        customerCommentLinearLayout.setFocusable(false);

        followupTypeTextView.setEnabled(false);
        followupTypeTextView.setFocusable(false);
        followupDateTextView.setEnabled(false);
        followupDateTextView.setFocusable(false);
        followupTimeTextView.setEnabled(false);
        followupTimeTextView.setFocusable(false);
        reasonEditText.setEnabled(false);
        reasonEditText.setFocusable(false);
        customerCommentTextView.setEnabled(false);
        customerCommentTextView.setFocusable(false);

    }

    // stepEnable
    private void stepEnable() {
        // Mirror of stepDisable over the same views, restoring enabled and focusable to true.
        hotCheckImageButton.setEnabled(true);
        hotCheckImageButton.setFocusable(true);
        warmCheckImageButton.setEnabled(true);
        warmCheckImageButton.setFocusable(true);
        coldCheckImageButton.setEnabled(true);
        coldCheckImageButton.setFocusable(true);
        homeVisitRadioButton.setEnabled(true);
        homeVisitRadioButton.setFocusable(true);
        showroomVisitRadioButton.setEnabled(true);
        showroomVisitRadioButton.setFocusable(true);
        callRadioButton.setEnabled(true);
        callRadioButton.setFocusable(true);
        whenFollowupRadioGroup.setEnabled(true);
        whenFollowupRadioGroup.setFocusable(true);
        followupTypeRadioGroup.setEnabled(true);
        followupTypeRadioGroup.setFocusable(true);
        showroomVisitRadioButton.setEnabled(true);
        showroomVisitRadioButton.setFocusable(true);
        todayRadioButton.setEnabled(true);
        todayRadioButton.setFocusable(true);
        tomorrowRadioButton.setEnabled(true);
        tomorrowRadioButton.setFocusable(true);
        saturdayRadioButton.setEnabled(true);
        saturdayRadioButton.setFocusable(true);
        sundayRadioButton.setEnabled(true);
        sundayRadioButton.setFocusable(true);
        selectDateTimeRadioButton.setEnabled(true);
        selectDateTimeRadioButton.setFocusable(true);
        hotFrameLayout.setEnabled(true);
        hotFrameLayout.setFocusable(true);
        warmFrameLayout.setEnabled(true);
        warmFrameLayout.setFocusable(true);
        coldFrameLayout.setEnabled(true);
        coldFrameLayout.setFocusable(true);
        hotCheckImageButton.setEnabled(true);
        hotCheckImageButton.setFocusable(true);
        warmCheckImageButton.setEnabled(true);
        warmCheckImageButton.setFocusable(true);
        coldCheckImageButton.setEnabled(true);
        coldCheckImageButton.setFocusable(true);
        customerRemarkEditText.setEnabled(true);
        customerRemarkEditText.setFocusable(true);
        slotDateEditText.setEnabled(true);
        slotDateEditText.setFocusable(true);
        slotTimeEditText.setEnabled(true);
        slotTimeEditText.setFocusable(true);
        editFollowupSwitchCompat.setEnabled(true);
        editFollowupSwitchCompat.setFocusable(true);
        followupEditLinearLayout.setEnabled(true);
        followupEditLinearLayout.setFocusable(true);
        customerCommentLinearLayout.setEnabled(true);
        customerCommentLinearLayout.setFocusable(true);

        followupTypeTextView.setEnabled(true);
        followupTypeTextView.setFocusable(true);
        followupDateTextView.setEnabled(true);
        followupDateTextView.setFocusable(true);
        followupTimeTextView.setEnabled(true);
        followupTimeTextView.setFocusable(true);
        reasonEditText.setEnabled(true);
        reasonEditText.setFocusable(true);
        customerCommentTextView.setEnabled(true);
        customerCommentTextView.setFocusable(true);

    }

    // selectDateSpinnerDialog
    private void selectDateSpinnerDialog() {
        // A title-less dialog offering the same choices as the date radios; its today option uses
        // startDate, fixed when the view was created, while tomorrow and the weekday options use
        // the current moment. Each option closes the dialog after setting the slot.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_date_edittext_dialog);

        TextView todayTextView = (TextView) dialog.findViewById(R.id.todayTextView);
        TextView tomorrowTextView = (TextView) dialog.findViewById(R.id.tomorrowTextView);
        TextView saturdayTextView = (TextView) dialog.findViewById(R.id.saturdayTextView);
        TextView sundayTextView = (TextView) dialog.findViewById(R.id.sundayTextView);
        TextView selectDateTextView = (TextView) dialog.findViewById(R.id.selectDateTextView);

        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleForDate(dateFormat.format(startDate.getTime()), timeFormat.format(startDate.getTime()));
                dialog.dismiss();
            }
        });

        tomorrowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the date for tomorrow
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                String tomorrowdate = dateFormat.format(c.getTime());
                String tomorrowtime = timeFormat.format(c.getTime());
                setScheduleForDate(tomorrowdate, tomorrowtime);
                dialog.dismiss();
            }
        });

        saturdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWeekDay(DateTimeConstants.SATURDAY);
                dialog.dismiss();
            }
        });

        sundayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextWeekDay(DateTimeConstants.SUNDAY);
                dialog.dismiss();
            }
        });

        selectDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date-only dialog before closing this one, so the two dialogs never
                // both wait for input.
                selectDateDialog();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void getLeadHistory() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Reads leadID at call time, so it fetches the history of the lead whose details have
            // just been loaded; the empty JSON params go with a GET and the reply is tagged
            // LEAD_HISTORY.
            request.setUrl("https://api.leadapp.example/lead/" + leadID + "/leadhistory");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    private void initTestDriveValue(FollowupModel followupModel) {

        // The history response field is itself a JSON string whose comment key holds the remark.
        // Each entry is appended after a blank line to the box's existing text, so repeated
        // history replies add the same comments again.
        if (followupModel != null) {
            if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                String response = followupModel.getResponse();

                JSONObject responseJSON;
                try {
                    responseJSON = new JSONObject(response);
                    String customerCommentDate="",customerCommentRemark="";
                    if (responseJSON != null) {
                        if (HelperFunction.hasJSON(responseJSON, WebConstant.RES_LEAD_HISTORY.comment.name())) {

                            customerCommentRemark = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                        }

                        if (HelperFunction.checkStringEmpty(followupModel.getCreatedAt())) {
                            String created_at = followupModel.getCreatedAt();
                            // created_at is read with a 12-hour pattern and shown as dd-MMM-yyyy
                            // only; a ParseException here skips the append for this entry
                            // entirely, since the catch is outside the setText.
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date date;

                            date = formatdate.parse(created_at);

                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            customerCommentDate = dateFormat.format(date);
                        }

                        customerCommentLinearLayout.setVisibility(View.VISIBLE);
                        customerCommentTextView.setText(customerCommentTextView.getText().toString().trim() + "\n\n" + customerCommentDate + " " + customerCommentRemark);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // A null model hides the comment block; a model with an empty response changes
            // nothing.
            customerCommentLinearLayout.setVisibility(View.GONE);
        }


    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Always sends the fixed registered status and tags the reply CHANGE_LEAD_STATUS, whose
     * success starts sendDataLeadStatus; it is public and is called both from register and from
     * the follow-up reply.
     */
    public void changeLeadStatus() {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://api.leadapp.example/lead/" + leadID + "/changestatus");

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Only runs the comparison when the slot date text equals today's date in the same format,
     * compared without case. It clears the time with a toast when the slot hour is earlier, or the
     * same hour with an earlier minute.
     */
    private void checkFollowupDateandTime(){
        String dateSet = slotDateEditText.getText().toString();

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentFormattedDate = df.format(currentDate.getTime());

        if(HelperFunction.checkStringEmpty(dateSet) && HelperFunction.checkStringEmpty(currentFormattedDate)){
            if(dateSet.equalsIgnoreCase(currentFormattedDate)){

                Calendar currentTime = Calendar.getInstance();

                int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
                int currentMinute =currentTime.get(Calendar.MINUTE);

                int slotTimeHour = 0;
                int slotTimeMinute = 0;

                DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                String timeSet = slotTimeEditText.getText().toString();
                Calendar c = Calendar.getInstance();;
                // Empty or unparseable time text leaves slotTimeHour at 0, and the hour comparison
                // below only runs when both hours are above 0, so such a slot is left unchecked.
                if(HelperFunction.checkStringEmpty(timeSet)) {
                    try {
                        // converting string to date
                        Date date = dateFormat.parse(timeSet);
                        // for setting the date in calender
                        c.setTime(date);
                        slotTimeHour = c.get(Calendar.HOUR_OF_DAY);
                        slotTimeMinute = c.get(Calendar.MINUTE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // At 14:30, a slot of "01:00 PM" gives hour 13 and is cleared; "02:15 PM" gives
                // hour 14 with minute 15 below 30 and is cleared; "03:00 PM" is kept. Clearing the
                // text fires the time watcher, which then sees an empty time and stops.
                if(currentHour>0 && slotTimeHour>0){
                    if(currentHour > slotTimeHour){
                        slotTimeEditText.setText("");
                        HelperFunction.makeToast(getActivity(),"Followup cannot be scheduled of past time");
                    }else {
                        if(slotTimeHour == currentHour){
                            if(currentMinute>slotTimeMinute){
                                slotTimeEditText.setText("");
                                HelperFunction.makeToast(getActivity(),"Followup cannot be scheduled of past time");
                            }
                        }
                    }
                }
            }
        }
    }


}
