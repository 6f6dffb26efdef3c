/*
 * Collects a new sales enquiry on one screen: customer name and contacts, one or more car variants
 * shown as removable chips, lead source and reason, city, locality and optional address, follow-up
 * plan and enquiry date. Model, engine, variant, city and locality choices come from a chain of
 * asynchronous requests, and every reply returns to processResponse, which switches on the
 * response type and fills the spinners, maps and key fields that later steps read. Next runs
 * localValidation, which also copies the form into fields, then a phone search that decides
 * between duplicate dialogs and the grouped create request. A successful create leads to a detail
 * fetch, an optional phonebook entry and the next screen.
 */
package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.util.LinkedHashSet;
import java.util.Set;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.Gravity;
import android.view.ViewParent;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.YCRequest;
import java.util.Date;
import org.json.JSONObject;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import java.lang.reflect.Field;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.net.Uri;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCResponse;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.TimePicker;
import java.util.Locale;
import org.joda.time.LocalDate;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import com.talderen.salesdocket.utils.ContactHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Every request built in this class registers this fragment as its listener, so each reply,
 * whatever it was for, arrives in processResponse and is routed by its response type. Keys, maps
 * and arrays set by one reply are read by the selection handlers, validation and requests that
 * come after it.
 */
public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys under which newInstance stores its two string parameters and from which onCreate
     * reads them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String VARIANT = "variant";
    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static String product;
    public static String brand = "1";
    private String mParam1;
    private ImageButton slotButton;
    private EditText slotDateEditText;
    private Button next;
    private Button cancelButton;
    private EditText otherEditText;
    private EditText otherWalkInEditText;
    private EditText otherActivityEditText;
    private EditText otherTeleInEditText;
    private EditText pincodeEditText;
    private EditText statesSpinner;
    private String mParam2;
    private EditText mobileNoSearch;
    private EditText name;
    private AutoCompleteTextView contact;
    private EditText slotTimeEditText;
    private RadioButton walkInradioButton;
    private RadioButton teleInradioButton;
    private SwitchCompat exchangeModeRadioGroup;
    private SwitchCompat financeModeRadioGroup;
    private Spinner segmentSpinner;
    private Spinner variantSpinner;
    private Spinner modelSpinner;
    private Spinner walkInReasonSpinner;
    private Spinner teleInReasonSpinner;
    private Spinner activityReasonSpinner;
    private Spinner engineSpinner;
    private Spinner nameTitleSpinner;
    /**
     * Chip view that shows the chosen model-variant pairs; the variant handler looks the same view
     * up again by id as mTextChipLayout.
     */
    private ChipView carNameTextView;
    private ArrayList<String> variant;
    private ArrayList<String> engineArray;

    private ArrayList<String> segement;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private AutoCompleteTextView cityEditText;
    private RadioGroup leadSourceRadioGroup;
    private EditText dateofenquiryEditText;
    private ProgressDialog mProgressDialog;
    private ImageButton additionalplus;
    private LinearLayout additionalfullAddress;
    private ImageButton addMoreContactNoImageButton;
    private View rootView;

    private LinearLayout walkInReasonLinearLayout;
    private LinearLayout teleInReasonLinearLayout;
    private LinearLayout activityReasonLinearLayout;
    private LinearLayout mobileNumberLinearLayout;
    private AutoCompleteTextView locationEditText;
    private RadioButton homeVisitRadioButton, showroomVisitRadioButton;
    private RadioButton referralradioButton, otherradioButton;
    private RadioButton callRadioButton;
    SalesDocketDBHelper salesDocketDBHelper;
    private LinearLayout OtherLinearLayout;

    /**
     * Set by the LEAD_DETAIL reply; it is passed to CreateLeadUserFragment2 and to the
     * other-outlet summary dialog.
     */
    private LeadMasterModel leadMasterModel;
    private RadioButton purchasemoderadiobutton;
    private RadioButton exchangemoderadiobutton;
    private RadioButton financeyesRadioButton;
    private RadioButton financenoRadioButton;
    private RadioButton exchangeyesRadioButton;
    private RadioButton exchangenoRadioButton;
    private RadioButton activityradioButton;
    RadioButton radioleadsource;
    /**
     * Same view as carNameTextView, looked up again by id on each variant pick and given a new
     * adapter each time.
     */
    private ChipView mTextChipLayout;
    ArrayList<Chip> mTagList2;

    /**
     * Filled by localValidation as parallel arrays: index 0 holds the main contact value and its
     * type, index i+1 the value and type of the i-th added row. finalservice and
     * groupedWebserviceCreateLead walk both arrays together with one index to emit phone or email
     * pairs, so they must have the same length.
     */
    String[] mobile;
    String[] spinnerprefix;
    /**
     * Maps a city id to its name from the latest SEARCH_CITY reply; the city item-click handler
     * scans it by value to recover the id into citykey.
     */
    private LinkedHashMap<String, String> cityMap;
    /**
     * Parallel to stateArray by index: entry i of each comes from the same item of the city reply,
     * so the state of a picked city is found at that city's index.
     */
    private ArrayList<String> cityArray = new ArrayList<>();
    private ArrayList<String> stateArray = new ArrayList<>();
    /**
     * Name of the city last picked from the dropdown; stored in the local lead snapshot.
     */
    private String city_selected;
    /**
     * Set only when a city is picked from the dropdown. The city text watcher resets it to null
     * after any edit, so localValidation's citykey check rejects a city that was typed but not
     * picked.
     */
    private String citykey;
    private String city;
    private String State;
    private String state;
    private String address_id;
    private String location;
    private String addresssLine1;
    private String addresssLine2;
    private String pincode;
    ArrayAdapter<String> cityadapter;
    Calendar c;
    /**
     * Holds the time of day stored by updateDisplay; the other date logic here builds fresh
     * Calendar instances instead.
     */
    final Calendar mCalendar = Calendar.getInstance();
    String followupdateconversion;
    String followuptimeconversion;
    String dateofEnquiryconversion;
    String dateofenquiryTextValue;
    String slotDateEditTextValue;
    String slotTimeEditTextValue;
    private String followupdate;
    private RadioGroup followuptype;
    private String radiofollowupType;
    int selectedFollowupId;
    /**
     * Index of the checked lead source: 0 walk-in, 1 tele-in, 2 activity, 3 referral, 4 other. The
     * request builders use it to decide which reason spinner supplies source_of_information; for 3
     * and 4 no reason spinner is read.
     */
    private int radioid;
    private ArrayList<String> segmentArray;
    private LinkedHashMap<String, String> segmentMap;
    private String segment_selected;
    private String idphones = "";
    private String phone_type = "";
    /**
     * Comma-terminated lists of the phone numbers or emails and their types returned by a
     * successful create, e.g. "n1,n2," and "Mobile,email,". Values are only appended, and
     * sendLeadData strips the final comma before storing them.
     */
    private String idphones2 = "";
    private String phone_type2 = "";
    private String model_selected;
    private ArrayList<String> modelArray;
    private String variant_selected;
    private String variantkey;
    private ArrayList<String> variantArray;
    int segment_position;
    int model_position;
    int variant_position;
    int engine_position;
    /**
     * Id-to-name maps rebuilt by the MODEL and VARIANT replies. Spinners show only names, so the
     * selection handlers scan these maps by value to find the id; when two ids share a name, the
     * later one in map order wins.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private String engine_selected;
    private String segmentkey;
    private String modelkey;
    private String enginekey;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();

    private String locality_selected;
    private String localitykey;
    private int locality_position;
    /**
     * The ArrayAdapter built over this list keeps a reference to it, so clearing or refilling the
     * list changes that adapter's data without creating a new adapter.
     */
    private ArrayList<String> localityArray = new ArrayList<>();
    ArrayAdapter<String> localityadapter;
    private ArrayList<String> adapterState;
    private ArrayList<String> adapterList;
    /**
     * Form field names ending in [] are added once per value, so several phones, emails or
     * variants travel as repeated pairs with the same name in one request.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    private String variantid = "variant[]";
    private String CONSTANT = "1";
    /**
     * Mirror the two switches through their change listeners; the request builders turn them into
     * is_exchange "1" or "0" and purchase_mode "Finance" or "Cash".
     */
    private boolean exchangemoderadiobuttonstatus = false;
    private boolean financemoderadiobuttonstatus = false;
    private String CONSTANTFINANCE ="Finance";
    private String CONSTANTCASH ="Cash";
    private String CONSTANTEXCHANGEYES = "1";
    private String CONSTANTEXCHANGENO = "0";
    private ArrayAdapter<String> adapter;
    /**
     * Per-row lists for added contact rows. Each row's spinner, edit text, text input layout and
     * remove button take ids from four counters that all start at 0 and rise by one per row, so
     * entry i of every list shares one view id; the listeners rely on that id to pair a spinner
     * with its edit text.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    /**
     * When true, a successful create only shows a "Data saved" toast; when false the lead snapshot
     * is also written to the local database. Next sets it to false before searching.
     */
    private boolean isSaveClicked = false;

    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<>();

    /**
     * Variant ids in the order they were chosen; the first is sent as primary_variant_id and every
     * entry as a repeated variant[] value. Tapping a chip removes its first matching id.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private boolean allowDuplicateRecord = false;

    /**
     * True only after Next passes validation; it tells the SEARCH_LEAD_ID handler that a search
     * without a same-outlet match should go on to create the lead. Searches started by typing ten
     * digits set it to false, so they only warn about duplicates.
     */
    private boolean isEPRClicked = false;
    private boolean checkOthers = false;

    TextInputLayout addressLayout_textwatcher;
    TextInputLayout cityLayout_textwatcher;
    TextInputLayout contactLayout_textwatcher;
    TextInputLayout dateLayout_textwatcher;
    TextInputLayout locationLayout_textwatcher;
    TextInputLayout nameLayout_textwatcher;
    TextInputLayout timeLayout_textwatcher;
    TextInputLayout textInputLayout;

    /**
     * Label of the last chip added, model and variant joined by a hyphen; sendLeadData checks it
     * to decide whether to store a car name.
     */
    String carSelected;
    String checkleadid;
    private String contactNo;
    private String contactType;
    private Spinner contactTypeSpinner;
    private String contacttypes;
    private Dialog dialog;
    /**
     * Organization id of a lead in another outlet whose phone matches the searched number; sent as
     * duplicate_lead_in_outlet by the grouped create.
     */
    private String duplicateLeadInOutlet;
    private String firstname;
    private String lastname;
    private String fullname;
    private String nameTitleSpinnervalue;
    /**
     * Id of a matching linked-outlet lead, passed to the other-outlet summary dialog; distinct
     * from leadid, which holds a same-outlet match or the id of the created lead.
     */
    private String leadID;
    private String leadsource;
    private String leadsourceselect;
    LeadModel repopulatedatamodel;
    /**
     * Holds either the id of a same-outlet duplicate found by the search or, after a create
     * succeeds, the new lead's id used for follow-up creation, the detail fetch, PATCH updates and
     * the local database.
     */
    String leadid = null;
    int flag = 0;
    int flag2 = 0;
    boolean retval = true;
    /**
     * These counters let each selection handler ignore its first two callbacks, which come from
     * adapters being set or replaced; only later selections are treated as user choices.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    /**
     * Snapshot rebuilt by each sendLeadData call and returned to the database writers.
     */
    LeadModel leadsend = null;
    boolean mobilecheck = false;
    /**
     * Next ids for added rows; each is advanced once per row, so rows keep unique ids even after
     * others are removed.
     */
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    /**
     * True until the first successful create reply. finalservice reads it to choose between a new
     * lead POST and a PATCH of the lead identified by leadid.
     */
    boolean isCreateLead = true;
    int mobileNoTextInputViewID = 0;
    int checkEngineCount = 0;

    /**
     * Creates the fragment without arguments, so mParam1, mParam2 and the reference lead stay null
     * and none of the delivery-referral behaviour applies; the context parameter is not used.
     */
    public static Fragment newInstance(Context context) {
        CreateLeadUserFragment createlead = new CreateLeadUserFragment();
        return createlead;
    }

    /**
     * Creates the fragment with a reference lead and two string parameters.
     *
     * @param leadMasterModel Reference lead.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateLeadUserFragment.
     */
    public static CreateLeadUserFragment newInstance(LeadMasterModel leadMasterModel, String param1, String param2) {
        // The reference lead is stored as a Serializable under "model" and restored in onCreate;
        // it only matters when param1 matches the delivery string.
        CreateLeadUserFragment fragment = new CreateLeadUserFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so the delivery-referral checks there
        // already see them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadReferernceMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }

    }
    /**
     * Non-null together with mParam1 equal to the delivery string marks referral mode: only the
     * referral source stays enabled, reference_lead_id is sent, the new lead id is written back
     * into this model, and after saving the flow continues to Step6LeadDeliveryFragment.
     */
    private LeadMasterModel leadReferernceMasterModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_leadinfo, container, false);
        // initViews assigns every view field and installs the listeners, so it must run before the
        // fields are written below; setting text afterwards fires those listeners.
        initViews(rootView);
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle("  New Enquiry");

        // Both date fields and the time field start at the current moment, e.g. "05-Mar-2024" and
        // "09:30 AM", whatever the variable names say. Writing the date triggers
        // checkFollowupDateandTime while the time field is still empty, which it skips; writing
        // the time triggers it again with the current time, so nothing is cleared.
        DateFormat utilDate = new SimpleDateFormat("dd-MMM-yyyy");
        String tomorrowdate;
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        String tomorrowtime;
        Calendar c = Calendar.getInstance();
        tomorrowdate = utilDate.format(c.getTime());
        tomorrowtime = dateFormat.format(c.getTime());
        slotDateEditText.setText(tomorrowdate);
        slotTimeEditText.setText(tomorrowtime);
        dateofenquiryEditText.setText(tomorrowdate);


        // Static arrays give each spinner a placeholder list until replies replace them;
        // populateModelSpinner then asks for the real model list, whose reply sets a new adapter
        // on modelSpinner. Each adapter change fires a selection callback, which the handlers'
        // counters discount.
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(walkInReasonSpinner, R.array.walkin_in_reasons);
        populateSpinner(teleInReasonSpinner, R.array.tele_in_reasons);
        populateSpinner(activityReasonSpinner, R.array.activity_reasons);
        populateModelSpinner();
        HelperFunction.hideKeyboard(getActivity());
        // A lead created from a delivery can only come from a referral
        if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1)
                && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {

            // The lead source listener is already installed, so checking the referral button here
            // runs it, setting radioid to 3 and leadsource to the referral label; the other
            // buttons end up unchecked and cannot be changed.
            radioButtonEnabLeDisable(walkInradioButton, false);
            radioButtonEnabLeDisable(teleInradioButton, false);
            radioButtonEnabLeDisable(activityradioButton, false);
            radioButtonEnabLeDisable(referralradioButton, true);
            radioButtonEnabLeDisable(otherradioButton, false);
        }

        // getContactPermission asks for read and write contact access when write access is missing
        // and returns whether it was already granted; the runtime check below only applies on API
        // level 23 and later.
        if (getContactPermission()) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 100);
                }
            }
        }





        // Shows the free-text reason field only while the walk-in reason spinner shows the "other"
        // string; validation and the request builders then read that field.
        walkInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (walkInReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherWalkInEditText.setVisibility(View.VISIBLE);
                } else {
                    otherWalkInEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Same rule for tele-in reasons: the other-reason field is visible only while "other" is
        // selected.
        teleInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (teleInReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherTeleInEditText.setVisibility(View.VISIBLE);
                } else {
                    otherTeleInEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same rule for activity reasons.
        activityReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (activityReasonSpinner.getSelectedItem().equals(getResources().getString(R.string.other))) {
                    otherActivityEditText.setVisibility(View.VISIBLE);
                } else {
                    otherActivityEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return rootView;
    }

    /**
     * Handles the locality picker started from the location field with request code 3. The
     * returned locality name becomes the location text, and localitykey becomes the id of the
     * address model whose locality equals that name ignoring case; with several matches the last
     * one wins.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 3) {
                String city = data.getStringExtra("locality");
                List<AddressModel> addressModels = (List) data.getSerializableExtra("modelArrayList");
                // With no list or no matching name, localitykey keeps whatever value it had
                // before.
                if (addressModels != null && addressModels.size() > 0) {
                    for (int i = 0; i < addressModels.size(); i++) {
                        if (addressModels.get(i).getLocality().equalsIgnoreCase(city)) {
                            localitykey = String.valueOf(addressModels.get(i).getId());

                        }

                    }
                }
                locationEditText.setText(city);
                // A picked locality hides the free-text other-location block.
                OtherLinearLayout.setVisibility(View.GONE);


            } else {
                Log.d("Tag", "Empty field");
            }
        }
    }

    /**
     * Checked, enabled and clickable move together: true leaves the button selected and usable,
     * false leaves it unchecked and locked.
     */
    private void radioButtonEnabLeDisable(RadioButton radioButton, boolean status) {
        radioButton.setChecked(status);
        radioButton.setEnabled(status);
        radioButton.setClickable(status);
    }



    /**
     * Binds all view fields from the inflated layout and installs every listener of the form;
     * several listeners call request methods whose replies arrive in processResponse.
     */
    private void initViews(View rootView) {
        nameTitleSpinner = (Spinner) rootView.findViewById(R.id.nameTitleSpinner);
        name = (EditText) rootView.findViewById(R.id.nameEditText);
        contact = (AutoCompleteTextView) rootView.findViewById(R.id.contactNoEditText);
        contactTypeSpinner = (Spinner) rootView.findViewById(R.id.contactTypeSpinner);
        next = (Button) rootView.findViewById(R.id.nextButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        leadSourceRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadSourceRadioGroup);
        walkInradioButton = (RadioButton) rootView.findViewById(R.id.walkInRadioButton);
        teleInradioButton = (RadioButton) rootView.findViewById(R.id.teleInRadioButton);
        activityradioButton = (RadioButton) rootView.findViewById(R.id.activityRadioButton);
        referralradioButton = (RadioButton) rootView.findViewById(R.id.referralRadioButton);
        otherradioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        locationEditText = (AutoCompleteTextView) rootView.findViewById(R.id.locationEditText);
        cityEditText = (AutoCompleteTextView) rootView.findViewById(R.id.cityEditText);
        mobileNumberLinearLayout = (LinearLayout) rootView.findViewById(R.id.mobileNumberLinearLayout);
        additionalfullAddress = (LinearLayout) rootView.findViewById(R.id.additionalfullAddress);
        addMoreContactNoImageButton = (ImageButton) rootView.findViewById(R.id.addMoreContactNoImageButton);
        additionalplus = (ImageButton) rootView.findViewById(R.id.additionalplus);
        statesSpinner = (EditText) rootView.findViewById(R.id.statesSpinner);
        pincodeEditText = (EditText) rootView.findViewById(R.id.pincodeEditText);
        addressEditText1 = (EditText) rootView.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) rootView.findViewById(R.id.addressEditText2);
        getActivity().getApplicationContext();
        slotButton = (ImageButton) rootView.findViewById(R.id.slotButton);
        followuptype = (RadioGroup) rootView.findViewById(R.id.followupTypeRadioGroup);
        nameLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        contactLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.contactLayout_textwatcher);
        cityLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        locationLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);
        addressLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.nameLayout_textwatcher);

        dateLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.date_textwatcher);
        timeLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.time_textwatcher);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        dateofenquiryEditText = (EditText) rootView.findViewById(R.id.dateofenquiryEditText);
        exchangeModeRadioGroup = (SwitchCompat) rootView.findViewById(R.id.exchangeModeRadioGroup);
        financeModeRadioGroup = (SwitchCompat) rootView.findViewById(R.id.financeModeRadioGroup);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        activityReasonSpinner = (Spinner) rootView.findViewById(R.id.activityReasonSpinner);
        walkInReasonSpinner = (Spinner) rootView.findViewById(R.id.walkInReasonSpinner);
        teleInReasonSpinner = (Spinner) rootView.findViewById(R.id.teleInReasonSpinner);
        activityReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.activityReasonLinearLayout);
        walkInReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.walkInReasonLinearLayout);
        teleInReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.teleInReasonLinearLayout);
        otherWalkInEditText = (EditText) rootView.findViewById(R.id.otherWalkInEditText);
        otherTeleInEditText = (EditText) rootView.findViewById(R.id.otherTeleInEditText);
        otherActivityEditText = (EditText) rootView.findViewById(R.id.otherActivityEditText);
        OtherLinearLayout = (LinearLayout) rootView.findViewById(R.id.OtherLinearLayout);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);


        // Each time the main contact reaches exactly ten characters a duplicate search runs with
        // isEPRClicked false, so a match only raises a dialog. The check does not look at the
        // selected contact type, so a ten-character email also triggers it.
        contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                contact.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String num = charSequence.toString();
                if (num.length() == 10) {

                    isEPRClicked = false;
                    searchLeadByMobile(contact);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                contact.setError(null);
            }
        });

        // The follow-up date uses selectDateDialog, which limits picks to the range from now to
        // sixty days ahead.
        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog(slotDateEditText);
            }
        });
        Calendar.getInstance();

        // The enquiry date uses selectDateDialog2, which limits picks to yesterday and today.
        dateofenquiryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateDialog2(dateofenquiryEditText);
            }
        });

        // Any new follow-up date re-runs the past-time check, so choosing today after a time that
        // has already passed clears the time.
        slotDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });

        // The time is picked through a dialog fragment that writes into slotTimeEditText, whose
        // watcher below then re-checks it against the current time.
        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectTimeDialog();
            }
        });

        slotTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFollowupDateandTime();
            }
        });

        pincodeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pincodeEditText.requestFocus();
            }
        });

        localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
        // After the first two callbacks, a real segment (position above 0) is turned back into its
        // id by scanning segmentMap by value; when an id is known, the variant spinner returns to
        // its placeholder and the model list is fetched again.
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                segmentSpinner.getSelectedItem().toString();
                segemntcount++;
                // the first selections come from populating the spinner, not from the user
                if (segemntcount > 2) {
                    if (position != 0) {
                        segment_position = position;
                        segment_selected = segmentSpinner.getItemAtPosition(segment_position).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                // The loop does not stop at the first hit, so if two ids share the
                                // name ignoring case, the last one in map order becomes
                                // segmentkey. If the name is not in the map, segmentkey keeps its
                                // previous value.
                                for (Object o : segmentMap.keySet()) {
                                    if (segmentMap.get(o).equalsIgnoreCase(segment_selected)) {
                                        segmentkey = (String) o;
                                    }
                                }
                            }
                            // Without an id, for instance while segmentMap has not been loaded,
                            // neither spinner is reset.
                            if (segmentkey != null) {
                                populateSpinner(variantSpinner, R.array.variant_array);
                                populateModelSpinner();
                            }
                        }
                    }

                }
            }

            // When nothing is selected, the first visible row's text is drawn in light gray.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                if (parentView != null) {
                    TextView textview = (TextView) parentView.getChildAt(0).findViewById(android.R.id.text1);
                    textview.setTextColor(getResources().getColor(R.color.lighter_gray));
                }
            }

        });
        // Position 0 is the prompt entry and is ignored. A model name is mapped back to its id
        // through modelMap; with an id, engines for that model are requested and the variant
        // spinner returns to its placeholder, so a variant can only be chosen after an engine.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount++;
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        model_position = position;
                        if (model_selected != null) {
                            if (modelMap != null && modelMap.containsValue(model_selected)) {
                                for (Object o : modelMap.keySet()) {
                                    if (modelMap.get(o).equalsIgnoreCase(model_selected)) {
                                        modelkey = (String) o;
                                    }
                                }
                            }
                            // modelkey is only replaced when the name was found, so a failed
                            // lookup leaves the previous model's id in use for the engine request.
                            if (modelkey != null) {
                                populateEngineSpinner();
                                populateSpinner(variantSpinner, R.array.variant_array);

                            }
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        mTagList2 = new ArrayList<Chip>();
        // Each later pick of a real variant with a known id adds a chip labelled model-variant,
        // e.g. "M1-V2", and records its id. The chip view gets a fresh adapter, chip layout and
        // click listener on every pick.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkVariantCount++;
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parentView.getItemAtPosition(position).toString();
                        variant_position = position;
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object o : variantMap.keySet()) {
                                    if (variantMap.get(o).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) o;
                                    }
                                }
                            }


                            if(HelperFunction.checkStringEmpty(variantkey)) {
                                carNameTextView.setVisibility(View.VISIBLE);
                                // The label uses the model name selected at the time of the pick,
                                // so existing chips keep their model after the model spinner
                                // changes.
                                carSelected = model_selected + "-" + variant_selected;
                                mTagList2.add(new Tag(carSelected, variantkey));


                                ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());

                                mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);

                                mTextChipLayout.setAdapter(adapterLayout);


                                // Chips use the layout with a close control; tapping a chip runs
                                // the listener below.
                                mTextChipLayout.setChipLayoutRes(R.layout.chip_close);

                                // drop duplicate chips while keeping their order
                                Set<Chip> hs = new LinkedHashSet<>();
                                hs.addAll(mTagList2);
                                mTagList2.clear();
                                mTagList2.addAll(hs);

                                mTextChipLayout.setChipList(mTagList2);

                                if(HelperFunction.checkStringEmpty(variantkey)) {
                                    variantIDArrayList.add(variantkey);
                                }
                                // Tapping a chip removes the first id equal to the chip's variant
                                // id ignoring case, then the chip itself, and clears variantkey so
                                // sendLeadData no longer stores it.
                                mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
                                    @Override
                                    public void onChipClick(Chip chip) {

                                        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                                            for (int i = 0; i < variantIDArrayList.size(); i++) {
                                                if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(chip.getVariantID())) {
                                                    variantIDArrayList.remove(i);
                                                    break;
                                                }
                                            }
                                        }

                                        mTextChipLayout.remove(chip);
                                        variantkey = null;



                                    }

                                });

                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // The dropdown writes the chosen text into the field before this listener runs, so the
        // watcher's reset of citykey has already happened and the id found here survives; a picked
        // name of exactly three letters also sends another city search. The old location adapter
        // and locality list are dropped and the localities of the new city are requested.
        cityEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                locationEditText.setAdapter(null);
                city_selected = arg0.getItemAtPosition(arg2).toString();
                if (city_selected != null && cityMap != null && cityMap.containsValue(city_selected)) {
                    for (Object o : cityMap.keySet()) {
                        if (cityMap.get(o).equalsIgnoreCase(city_selected)) {
                            citykey = (String) o;

                        }
                    }
                    // Clearing the shared list empties the locality adapter right away, before the
                    // new reply arrives.
                    if (localityArray != null && localityArray.size() > 0) {
                        localityArray.clear();

                    }

                    // The city id is both the path segment and the search term of the locality
                    // request; the location text is cleared because it belonged to the previous
                    // city.
                    if (citykey != null) {
                        getLocality(citykey);
                        locationEditText.setText(null);
                    }


                }
                // show the state of the selected city
                if (city_selected != null && cityArray != null && cityArray.size() > 0 && stateArray != null && stateArray.size() > 0) {
                    for (int i = 0; i < cityArray.size(); i++) {
                        if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {
                            statesSpinner.setText(stateArray.get(i).toString());
                            break;
                        }
                    }

                }
            }
        });

        // The locality list opens with request code 3 only when a city id exists; onActivityResult
        // handles its answer. Without an id, the toast tells apart a missing city from one typed
        // without being picked from the list.
        locationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (HelperFunction.checkStringEmpty(citykey)) {


                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    startActivityForResult(i, 3);
                } else {

                    if (HelperFunction.checkStringEmpty(cityEditText.getText().toString())) {
                        HelperFunction.makeToast(getContext(), "Please enter valid city");
                    } else {
                        HelperFunction.makeToast(getContext(), "Please enter city");
                    }
                }

            }
        });


        // Records the chosen source's label in leadsource and its index in radioid, and shows only
        // the reason block of walk-in, tele-in or activity; referral and other have no reason
        // block.
        leadSourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // leadsource starts at the walk-in label on every change, so an id outside the
                // five cases keeps that label.
                leadsource = walkInradioButton .getText().toString();
                switch (checkedId) {
                    case R.id.walkInRadioButton:
                        radioid = 0;
                        leadsource = walkInradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.VISIBLE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.teleInRadioButton:
                        radioid = 1;
                        leadsource = teleInradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.VISIBLE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.activityRadioButton:
                        radioid = 2;
                        leadsource = activityradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.VISIBLE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.referralRadioButton:
                        radioid = 3;
                        leadsource = referralradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        radioid = 4;
                        leadsource = otherradioButton.getText().toString();
                        walkInReasonLinearLayout.setVisibility(View.GONE);
                        teleInReasonLinearLayout.setVisibility(View.GONE);
                        activityReasonLinearLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(leadSourceRadioGroup, getActivity(), "Selected");
                        break;

                }
            }
        });
        // Stores the label of the chosen follow-up button; the follow-up requests send "Dealer
        // Visit" for a label equal to "Showroom visit" ignoring case and the label itself
        // otherwise.
        followuptype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.homeVisitRadioButton:
                        radiofollowupType = homeVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                    case R.id.showroomVisitRadioButton:
                        radiofollowupType = showroomVisitRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;
                    case R.id.callRadioButton:
                        radiofollowupType = callRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(followuptype, getActivity(), "Selected");
                        break;

                }
            }
        });
        // Save does not create the lead directly: after validation it marks the flow as a save
        // with isEPRClicked and runs the phone search, and the SEARCH_LEAD_ID handler starts the
        // grouped create only when no same-outlet duplicate is found.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               HelperFunction.hideKeyboard(getActivity());
                if (localValidation()) {

                    isSaveClicked = false;
                    isEPRClicked = true;

                    searchLeadByMobile(contact);
                }

            }
        });

        // Leaves the form without saving and loads the dashboard through the hosting MainActivity.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });

        // Only the moment the text becomes exactly three characters sends a city search; later
        // characters filter the dropdown already loaded. afterTextChanged runs after onTextChanged
        // for each edit, so citykey always ends up null after typing, overriding the empty value
        // set here.
        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String city = charSequence.toString();
                if (city.length() == 3) {
                    populateCity(city);
                    citykey = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                citykey = null;

            }
        });
        // Builds one horizontal row per tap: contact type spinner (weight 0.3), text input (0.6)
        // and remove button (0.1). Each helper advances its own id counter once, so the row's
        // views share one id.
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(params);
                linearLayout.addView(addMoreSpinner());
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);

            }
        });

        additionalplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(additionalfullAddress.getVisibility() == View.GONE) {


                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.requestFocus();
                    if (addressEditText1.hasFocus()) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(addressEditText1, InputMethodManager.SHOW_IMPLICIT);
                    }
                    additionalplus.setImageResource(R.drawable.minus);
                }else {

                    additionalfullAddress.setVisibility(View.GONE);
                    addressEditText1.setVisibility(View.GONE);
                    addressEditText2.setVisibility(View.GONE);
                    additionalplus.setImageResource(R.drawable.addico);
                }
            }
        });

        // Adapts the main contact field to the chosen type: phone keyboard and 10 characters for
        // Mobile, text and 100 for Email, phone and 11 for Home or Office. setFilters replaces any
        // earlier filter rather than adding one.
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                if(contact_type != null && !TextUtils.isEmpty(contact_type))
                {
                    if(contact_type.equalsIgnoreCase("Mobile")) {
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactLayout_textwatcher.setHint("Contact No.*");
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                    }else if(contact_type.equalsIgnoreCase("Email")) {
                        contact.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    }
                    else if(contact_type.equalsIgnoreCase("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                    else if(contact_type.equalsIgnoreCase("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contact.setInputType(InputType.TYPE_CLASS_PHONE);
                        contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        exchangeModeRadioGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the flag changes here; its value is read when a request is built.
                exchangemoderadiobuttonstatus = isChecked;


            }
        });

        financeModeRadioGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                financemoderadiobuttonstatus = isChecked;


            }
        });


        // The engine name itself serves as enginekey; no id map exists for engines. With an engine
        // chosen, variants for the current model and engine are requested and the variant spinner
        // shows its placeholder until the VARIANT reply replaces its adapter.
        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkEngineCount++;
                if (checkEngineCount > 2) {
                    if (position > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            enginekey = engine_selected;
                            if (enginekey != null) {

                                populateVariantSpinner();
                                populateSpinner(variantSpinner, R.array.variant_array);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });


        // On leaving the main contact field, an empty value or one shorter than ten characters
        // gets an error, whatever contact type is selected.
        contact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String contactNo = contact.getText().toString().trim();

                    // Focus loss only marks the field; the same rules are enforced again in
                    // localValidation when saving.
                    if(!HelperFunction.checkStringEmpty(contactNo)){
                        contact.setError("Enter contact");
                    }else if(contactNo.length() < 10){
                        contact.setError("Contact should be of 10 digits");
                    }else{
                        contact.setError(null);
                    }
                }
            }
        });


    }

    /**
     * Clears the follow-up time with a toast when the date field holds today and the time is
     * earlier than now. Example: at 14:20, "02:10 PM" parses to 14:10, the same hour with 20 > 10
     * minutes, so it is cleared; "03:00 PM" is kept. Clearing fires this check again with an empty
     * time, which it skips.
     */
    private void checkFollowupDateandTime() {
        String dateSet = slotDateEditText.getText().toString();
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String currentFormattedDate = "";
        currentFormattedDate = df.format(currentDate.getTime());

        // Dates compare as text in the dd-MMM-yyyy form, so only an exact match with today's
        // formatted date leads to the time check.
        if (HelperFunction.checkStringEmpty(dateSet) && HelperFunction.checkStringEmpty(currentFormattedDate) && dateSet.equalsIgnoreCase(currentFormattedDate)) {

            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTime.get(Calendar.MINUTE);

            int slotTimeHour = 0;
            int slotTimeMinute = 0;

            DateFormat sdf = new SimpleDateFormat("hh:mm a");
            String timeSet = slotTimeEditText.getText().toString();
            Date d;
            Calendar c = Calendar.getInstance();
            if (HelperFunction.checkStringEmpty(timeSet)) {
                try {
                    // The time is parsed in the device's default locale; on failure both slot
                    // values stay 0 and the check below does nothing.
                    d = sdf.parse(timeSet);
                    c.setTime(d);
                    slotTimeHour = c.get(Calendar.HOUR_OF_DAY);
                    slotTimeMinute = c.get(Calendar.MINUTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both hours must be above 0, so an empty or unparseable time and times in the
            // midnight hour are never cleared.
            if (currentHour > 0 && slotTimeHour > 0) {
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

    /**
     * Creates the value field of an added row. Its id comes from mobileNoViewID and equals the id
     * of the row's spinner, which is how both listeners below find the matching type.
     */
    public EditText addMoreEditText(String str) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;

        editText.setHint(str);
        LinearLayout.LayoutParams editTextLayoutParams;
        editTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(editTextLayoutParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editText.setError(null);
            }

            // A non-email row reaching exactly ten characters starts a duplicate search on this
            // field, just as the main contact field does.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobileText = s.toString();
                int editTextId = editText.getId();
                String spinnerText = "";
                for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                    if (contactTypeSpinnerList.get(i).getId() == editTextId) {
                        // The spinner with the same id as this field supplies the row's type.
                        spinnerText = contactTypeSpinnerList.get(i).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(spinnerText)) {
                            if (!spinnerText.equalsIgnoreCase("Email")) {
                                if (mobileText.length() == 10) {
                                    isEPRClicked = false;
                                    searchLeadByMobile(editText);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editText.setError(null);
            }
        });

        // On focus loss, the row's value is checked against its type: a valid email for Email, at
        // least ten characters for Mobile, Home and Office. Only an error is shown;
        // localValidation repeats the checks when saving.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText mobileEditText = editText;
                    Spinner spinnerprefixtext = null;
                    if (contactTypeSpinnerList != null) {
                        if (contactTypeSpinnerList.size() > 0) {
                            for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                                if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                    spinnerprefixtext = contactTypeSpinnerList.get(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (spinnerprefixtext != null) {
                        String str_text = mobileEditText.getText().toString().trim();
                        String selText = spinnerprefixtext.getSelectedItem().toString().trim();
                        if (selText != null && !TextUtils.isEmpty(selText)) {
                            if (selText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(str_text))
                                    mobileEditText.setError("Enter Valid Email");
                            } else if (selText.equalsIgnoreCase("Mobile")) {
                                // Home and Office accept up to 11 characters through their length
                                // filter, so 10 or 11 characters pass here.
                                if (!(str_text.length() >= 10))
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                            } else if (selText.equalsIgnoreCase("Home")) {
                                if (!(str_text.length() >= 10))
                                    mobileEditText.setError("Home no should be of 10 digits");
                            } else if (selText.equalsIgnoreCase("Office")) {
                                if (!(str_text.length() >= 10))
                                    mobileEditText.setError("Office no should be of 10 digits");
                            }
                        }
                    }
                }
            }
        });
        return editText;
    }

    /**
     * Wraps a new value field in a text input layout so the spinner listener can change its hint.
     * The margins are set on the params object already attached, so they apply at the next layout
     * pass.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;
        LinearLayout.LayoutParams editTextLayoutParams;
        editTextLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(editTextLayoutParams);
        textInputLayout.addView(addMoreEditText(""));
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }

    /**
     * Creates a row's delete button with the row's shared id. On tap, the index whose edit text
     * has that id is removed from all four row lists at once, keeping them parallel, and the
     * button's parent row is removed from the contact container.
     */
    private ImageButton addMoreRemoveButton() {
        final ImageButton imageButton = new ImageButton(getActivity());
        imageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(imageButton);
        removeImageButtonViewID++;
        LinearLayout.LayoutParams imageButtonLayoutParams;
        imageButtonLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
        imageButtonLayoutParams.gravity = Gravity.CENTER;
        imageButton.setBackgroundResource(android.R.color.white);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        imageButtonLayoutParams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
        imageButton.setLayoutParams(imageButtonLayoutParams);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentViewID = v.getId();

                // Ids are unique per row, so at most one index matches; after the removal the loop
                // continues over the shortened lists without another hit.
                for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
                    if (mobileNoMoreEditText.get(i).getId() == currentViewID) {
                        mobileNoMoreEditText.remove(mobileNoMoreEditText.get(i));
                        contactTypeSpinnerList.remove(contactTypeSpinnerList.get(i));
                        removeAddMoreImageButtonList.remove(removeAddMoreImageButtonList.get(i));
                        mobileNoMoreTextInputText.remove(mobileNoMoreTextInputText.get(i));

                    }
                }

                ViewParent rowLinearLayout = v.getParent();
                if (rowLinearLayout == null) {
                    Log.d("TEST", "this.getParent() is null");
                } else if (rowLinearLayout instanceof ViewGroup) {
                    ViewParent mobileLinearLayout = ((ViewGroup) rowLinearLayout).getParent();
                    if (mobileLinearLayout == null) {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
                    } else if (rowLinearLayout instanceof LinearLayout) {
                        LinearLayout llSubtaskRelativeLayout = (LinearLayout) rowLinearLayout;
                        mobileNumberLinearLayout.removeView(llSubtaskRelativeLayout);
                    } else {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
                    }
                } else {
                    Log.d("TEST", "this.getParent() is not a ViewGroup");
                }
            }
        });
        return imageButton;
    }

    /**
     * Creates a row's type spinner from the contact type array and gives it the row's shared id.
     * On selection, only the edit text and text input layout with the same id get the new input
     * type, hint and length limit: 100 for Email, 10 for Mobile, 11 for Office and Home.
     */
    public Spinner addMoreSpinner() {
        final Spinner spinner = new AppCompatSpinner(getActivity());

        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                res.getStringArray(R.array.contact_type_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(spinner);
        contactTypeViewID++;

        LinearLayout.LayoutParams spinnerLayoutParams;
        spinnerLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        spinnerLayoutParams.gravity = Gravity.CENTER;
        spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
        spinnerLayoutParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        spinner.setLayoutParams(spinnerLayoutParams);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int viewId = adapterView.getId();

                // The selected type is the same on every pass; contacttypes ends up holding the
                // last type chosen in any added row.
                for (int j = 0; j < mobileNoMoreEditText.size(); j++) {
                    String spinnertext = spinner.getSelectedItem().toString();
                    contacttypes = spinner.getSelectedItem().toString();
                    if (spinnertext.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreTextInputText.get(j).setHint("Email");
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (spinnertext.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreTextInputText.get(j).setHint("Contact No.");
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    } else if (spinnertext.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreTextInputText.get(j).setHint("Office");
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    } else if (spinnertext.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(j).getId() == viewId) {
                            mobileNoMoreTextInputText.get(j).setHint("Home");
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return spinner;
    }

    /**
     * Requests the segment list for the current organization; the reply is handled as SEGMENT and
     * fills segmentMap.
     */
    private void populateSegementSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the model list for the current organization; the MODEL reply replaces the model
     * spinner's adapter and fills modelMap.
     */
    private void populateModelSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests engine types for the model id in modelkey, so a model must be chosen first; the
     * reply is handled as ENGINE_TYPE.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests variants for modelkey and enginekey. A null modelkey makes toString throw; the
     * catch logs it and no request is sent.
     */
    private void populateVariantSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.engine_type.name(), enginekey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Replaces a spinner's adapter with a string-array resource, which resets its selection to
     * position 0 and fires its selection listener.
     */
    private void populateSpinner(Spinner spinner, int res) {
        Resources r = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                r.getStringArray(res));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void setAddress() {
        if (localitykey != null) {
            try {
                addresssLine1 = addressEditText1.getText().toString();
                addresssLine2 = addressEditText2.getText().toString();
                WebHandler wh = new WebHandler(getActivity(), false);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POST);
                String url = "https://www.crm-server.example/locality/" + localitykey + "/createaddress";
                request.setUrl(url);
                JSONObject params = new JSONObject();
                params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addresssLine1.trim());
                params.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addresssLine2.trim());
                request.setParams(params);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
                wh.execute(new YCRequest[]{request});
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Sends the typed city text as the search term; the SEARCH_CITY reply rebuilds the city map,
     * the state list and the dropdown.
     */
    private void populateCity(String city) {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-server.example/locality/city");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), city.toString());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
            wh.execute(new YCRequest[]{request});
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Returns whether the form may be saved and reports the first problem found. It also copies
     * the form into fields (name, contact, city, location, address, dates, time) and builds the
     * mobile and spinnerprefix arrays that the request builders read, so it must run before them.
     */
    private boolean localValidation() {


        // Most checks only clear this flag; the reason and contact checks return at once instead.
        boolean valid = true;



        fullname = name.getText().toString().trim();


        contactNo = contact.getText().toString().trim();

        location = locationEditText.getText().toString();

        city = cityEditText.getText().toString();

        addresssLine1 = addressEditText1.getText().toString().trim();


        slotTimeEditTextValue = slotTimeEditText.getText().toString();


        slotDateEditTextValue = slotDateEditText.getText().toString();


        dateofenquiryTextValue = dateofenquiryEditText.getText().toString();


        int id = leadSourceRadioGroup.getCheckedRadioButtonId();




        // Position 0 of each car spinner is its prompt, so 0 means no real choice; the chain stops
        // at the first failure and focuses that spinner.
        if (modelSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
            modelSpinner.setFocusableInTouchMode(true);
            modelSpinner.requestFocus();
            valid = false;
        }
        else if ((engineSpinner.getSelectedItemPosition()) == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
            engineSpinner.setFocusableInTouchMode(true);
            engineSpinner.requestFocus();
            valid = false;
        }
        else if ((variantSpinner.getSelectedItemPosition()) == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            valid = false;
        }
        else if (variantIDArrayList == null) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            valid = false;
        }
        else if(variantIDArrayList.size() <=0){
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
            variantSpinner.setFocusableInTouchMode(true);
            variantSpinner.requestFocus();
            valid = false;
        }
        else if (!HelperFunction.checkEditTextField(fullname, name,"Enter Name")) {
            valid = false;
        }


        else if(!HelperFunction.checkRadioGroupSelection(leadSourceRadioGroup, getActivity(),
                "Selected",R.string.lead_source_message)){
            valid = false;
        }

        else {

        // Check for walk-in lead source

        if (id == R.id.walkInRadioButton) {

            // Reached only after model, engine, variant, name and lead source passed. For the
            // checked source, "other" requires its text field to be filled, and position 0 of the
            // reason spinner counts as no reason; each failure returns immediately.
            if(walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){

//               If OtherselectedItem true then check for Other Reason field
                String otherWalkTeleInReason = otherWalkInEditText.getText().toString();

                if(!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherWalkInEditText,
                        getResources().getString(R.string.error_reason))){
                    valid = false;
                    return valid;
                }

            }


            if (walkInReasonSpinner.getSelectedItemPosition()==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                valid = false;
                return valid;

            }


        }
        // Check for tele-in lead source

        if (id == R.id.teleInRadioButton) {

            if(teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
//               If OtherselectedItem true then check for Other Reason field
                String otherWalkTeleInReason = otherTeleInEditText.getText().toString();

                if(!HelperFunction.checkEditTextField(otherWalkTeleInReason, otherTeleInEditText,
                        getResources().getString(R.string.error_reason))){
                    valid = false;
                    return valid;
                }

            }

            if (teleInReasonSpinner.getSelectedItemPosition()==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                valid = false;
                return valid;
            }
        }


        // Check for activity lead source

        if (id == R.id.activityRadioButton) {

            if(activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
//               If OtherselectedItem true then check for Other Reason field
                String otherActivityReason = otherActivityEditText.getText().toString();

                if(!HelperFunction.checkEditTextField(otherActivityReason, otherActivityEditText,
                        getResources().getString(R.string.error_reason))){
                    valid = false;
                    return valid;
                }

            }


            if (activityReasonSpinner.getSelectedItemPosition()==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.error_select_reason));
                valid = false;
                return valid;
            }
        }


       // The main contact is checked by its type: Mobile needs a value of at least ten characters,
       // Email a valid address; Home and Office are not checked here.
       if(contactTypeSpinner.getSelectedItem().toString()!=null) {
           if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {
               if (!HelperFunction.checkEditTextField(contactNo, contact, "Enter contact")) {

                   valid = false;
                   return valid;

               }

               // A shorter number is rejected; longer input cannot occur because the Mobile filter
               // stops at ten characters.
               final int phoneNoLength = 10;

               if (contactNo.length() < phoneNoLength) {
                   contact.setError("Contact should be of 10 digits");
                   valid = false;
                   return valid;
               }

           } else if (contactTypeSpinner.getSelectedItem().toString().equals("Email")) {

               if (!HelperFunction.isValidEmail(contactNo)) {
                   contact.setError("Enter Valid Email");
                   contact.requestFocus();
                   valid = false;
                   return valid;

               }


           }
       }
           // Arrays are one longer than the number of added rows so the main contact fits at index
           // 0; with two added rows both have length 3.
           mobile = new String[mobileNoMoreEditText.size() + 1];
           spinnerprefix = new String[contactTypeSpinnerList.size() + 1];


           // Index 0 always holds the main contact's type and value, whatever that type is.
           spinnerprefix[0] = contactTypeSpinner.getSelectedItem().toString();


//          contact Number Filded
           mobile[0] = contactNo;

        // Each added row is validated in order and copied to index i+1; the first invalid row gets
        // focus and ends validation.
        for (int i=0;i<mobileNoMoreEditText.size();i++) {
            EditText mobileEditText = mobileNoMoreEditText.get(i);
            Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);

            String mobilenoText = mobileEditText.getText().toString().trim();
            String SpinnerText = spinnerprefixtext.getSelectedItem().toString().trim();


               if (SpinnerText != null && !TextUtils.isEmpty(SpinnerText)) {

                   if (SpinnerText.equals("Email")) {
                       if (!HelperFunction.isValidEmail(mobilenoText)) {

                           mobileEditText.setError("Enter Valid Email");
                           mobileEditText.requestFocus();
                           valid = false;
                           return valid;

                       } else {
                           // Email rows are copied only after their address validates.
                           spinnerprefix[i + 1] = SpinnerText;
                           mobile[i + 1] = mobilenoText;
                       }
                   } else if (SpinnerText.equals("Mobile")) {

                       final int phoneNoLength = 10;

                       if (mobilenoText.length() < phoneNoLength) {
                           mobileEditText.setError("Mobile no should be of 10 digits");
                           mobileEditText.requestFocus();
                           valid = false;
                           return valid;
                       } else {
                           // Any other type, such as Home or Office, is copied without further
                           // checks.
                           if (mobilenoText != null && !TextUtils.isEmpty(mobilenoText)) {
                               mobile[i + 1] = mobilenoText;
                               spinnerprefix[i + 1] = SpinnerText;
                           }
                       }
                   } else {
                       spinnerprefix[i + 1] = SpinnerText;
                       mobile[i + 1] = mobilenoText;
                   }
               }
        }

        // At least one contact, main or added, must have the Mobile type; e.g. an Email main
        // contact with one Mobile row passes.
        if(spinnerprefix!=null) {
            for (int i = 0; i < spinnerprefix.length; i++) {
                if (spinnerprefix[i].equals("Mobile")) {
                    mobilecheck = true;
                    break;
                }
            }
            if (!mobilecheck) {
                HelperFunction.makeToast(getActivity(), "Mobile no. is mandatory");
                valid = false;
                return valid;


            }
        }

        if (!HelperFunction.checkEditTextField(city, cityEditText,"Enter City")) {
            valid = false;

        } else{
            if(citykey==null){
                cityEditText.requestFocus();
                cityEditText.setError("Enter Valid City");
                valid = false;
            }


            else if(additionalfullAddress.getVisibility() == View.VISIBLE
                    && !HelperFunction.checkEditTextField(addresssLine1, addressEditText1,"Enter Address")) {
                        valid = false;
                }
            else if(!HelperFunction.checkStringEmpty(location)){
                HelperFunction.makeToast(getActivity(), "Location not filled");
                valid=false;
            }

                else {
                    // The time, date and enquiry date are pre-filled on creation, so these fail
                    // only after the user or the past-time check cleared them.
                    if (slotTimeEditTextValue == null || TextUtils.isEmpty(slotTimeEditTextValue)) {
                        HelperFunction.makeToast(getActivity(), "Enter Time");
                        valid = false;
                    } else {

                        if (slotDateEditTextValue == null || TextUtils.isEmpty(slotDateEditTextValue)) {

                            HelperFunction.makeToast(getActivity(), "Enter Date");
                            valid = false;
                        } else {

                            if (dateofenquiryTextValue == null || TextUtils.isEmpty(dateofenquiryTextValue)) {

                                HelperFunction.makeToast(getActivity(), "Enter Date of Enquiry");
                                valid = false;
                            } else {
                                valid= HelperFunction.checkRadioGroupSelection(followuptype, getActivity(),
                                        "Selected", R.string.plan_follow_up_message);
                            }


                        }

                    }

                }
            }
        }

        return valid;
    }


    /**
     * Sends the lead as form pairs: name, variants, source and reason, reference lead, salutation,
     * locality and address, contacts, exchange and finance. It is reached from the address reply,
     * the locality reply and the duplicate dialog; its reply is CREATE_LEAD.
     */
    public void finalservice() {
        try {

            // Splits on the last space: "first second third" gives first name "first second" and
            // last name "third"; a single word becomes the first name with a single space as last
            // name.
            String fullnamesplit[] = fullname.split("\\s+");
            int fullnamesplitcount = fullnamesplit.length;

            if (fullnamesplitcount > 1) {

                lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));

            } else {
                firstname = fullname;
                lastname = " ";
            }


            nameTitleSpinnervalue = nameTitleSpinner.getSelectedItem().toString();
            contactType = contactTypeSpinner.getSelectedItem().toString();


            WebHandler createLeadservice = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            // The initial capacity of 2 only sizes the list; it grows as pairs are added.
            List<NameValuePair> Params = new ArrayList<NameValuePair>(2);

            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));




            // The first id is also sent as primary_variant_id, just before its own variant[] pair.
            if(variantIDArrayList!=null && variantIDArrayList.size()>0) {

               for(int i=0;i<variantIDArrayList.size();i++){
                   if(i==0)
                       Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));

                    Params.add(new BasicNameValuePair(variantid,variantIDArrayList.get(i)));

               }

            }

            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), leadsource));


            // radioid picks the reason spinner; with "other" selected the typed text goes into
            // other_source_of_information, otherwise that field is a single space. Referral and
            // other sources add no reason pairs here.
            if (radioid==0) {
                if(walkInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherWalkInEditText.getText().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));

                }
                else{
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(),  " "));

                }

            }
            else if (radioid==1) {
                if(teleInReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherTeleInEditText.getText().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));

                }
                else{
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));

                }
            }
            else if (radioid==2) {
                if(activityReasonSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.other))){
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherActivityEditText.getText().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));

                }
                else{
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));

                }
            }

            // In delivery-referral mode the reference lead's listing id is sent as
            // reference_lead_id.
            if (leadReferernceMasterModel != null&&HelperFunction.checkStringEmpty(mParam1)) {
                if(mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                    // getLeadListingModel must be non-null on the reference lead for this id to be
                    // read.
                    String referenceLeadID = String.valueOf(leadReferernceMasterModel.getLeadListingModel().getId());
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reference_lead_id.name(), referenceLeadID));
                }
            }

            Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinnervalue));


            // locality_id is sent in this branch in both cases; addressid is added only while the
            // address block is open.
            if(localitykey!=null || address_id!=null) {

                if (additionalfullAddress.getVisibility() == View.GONE) {
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                } else {
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                    Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));

                }
            }

            // Emails go out as email[] and email_type[] pairs; every other type, including Home
            // and Office, goes out as phone[] and phone_type[].
            if (mobile.length != 0 && spinnerprefix.length!= 0) {
                for (int i = 0; i < mobile.length; i++) {

                    if(spinnerprefix[i].equals("Mobile")){
                        Params.add(new BasicNameValuePair(phone, mobile[i]));
                        Params.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    }
                    else if (spinnerprefix[i].equals("Email") ){
                        Params.add(new BasicNameValuePair(email, mobile[i]));
                        Params.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
                    }

                    else {
                        Params.add(new BasicNameValuePair(phone, mobile[i]));
                        Params.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    }
                }

            }


            if(exchangemoderadiobuttonstatus) {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGEYES));
            }
            else {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(),CONSTANTEXCHANGENO));
            }


            if(financemoderadiobuttonstatus) {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTFINANCE));
            }
            else {
                Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTCASH));
            }

          // After the first successful create, the same method updates the lead: a _method pair
          // with PATCH is added and the lead id is appended to the path.
          if(isCreateLead) {
              request.setUrl("https://www.leadservice.example/lead");

          }
          else {
              Params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
              request.setUrl("https://www.leadservice.example/lead/"+leadid);
          }

            // Form pairs go through setParamscheck, while the lookup requests pass a JSON object
            // through setParams.
            request.setParamscheck(Params);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            createLeadservice.execute(request);

        } catch (Exception ex) {
           Log.e(this.getClass().getName(), ex.getMessage(), ex);

        }

    }

    /**
     * Focuses the view and, if it accepted focus, asks the window to keep the soft keyboard
     * visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sets TextView's private cursor drawable field through reflection so added fields use the app
     * cursor. Any exception, such as a missing or inaccessible field, is ignored and the default
     * cursor stays.
     */
    public void addMoreEditTextCursor(EditText editText){
        try {
            //get the TextView class
            Class<?> textViewClass = TextView.class;

            // get the field object of its private fields
            Field mCursorDrawableRes = textViewClass.getDeclaredField("mCursorDrawableRes");

            //set the flag accessible to true
            mCursorDrawableRes.setAccessible(true);

            //set the resource identifier for the drawable to the field
            mCursorDrawableRes.set(editText, R.drawable.edittextcursor);

        } catch (Exception ignored) {}
    }


    /**
     * Scales by the screen's horizontal physical dpi over the 160 baseline: with xdpi 320, 8 dp
     * gives Math.round(8 * 2) = 16 px. Physical xdpi is used here, not the logical density.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * Shows the date picker fragment bound to the given field; the Calendar argument is not passed
     * on.
     */
    public void showDateDialog(EditText dateDisplay,Calendar date,int dateState) {
        DatePickerDialogFragment  newFragment = new DatePickerDialogFragment(dateDisplay,dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

	/**
	 * Lead creation screen. Handles the web service responses of the lead creation
	 * flow: creating leads, searching for duplicate leads, populating model, engine,
	 * variant and segment spinners, city and locality lookups, and lead details.
	 */

	@Override
	public void processResponse(YCResponse response) {
		// IllegalStateException is caught for the whole handler, e.g. from getResources or
		// getString when a reply arrives after the fragment has left its activity.
		try {
			// A reply flagged as an error only hides the progress dialog; each case below handles
			// its own status field.
			if (!response.isError()) {
				switch (response.getResponseType()) {
					// Reply to finalservice. Status "error" shows the server message; status "1"
					// takes the lead id from each data entry, locks Next, collects the returned
					// phones and emails, schedules the follow-up, then either toasts or stores the
					// lead locally.
					case CREATE_LEAD:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							// Status is read as a string, so "1" and "error" are compared as text;
							// any other value does nothing.
							String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}
								} else if (status.equalsIgnoreCase("1")) {

									// getJSONArray throws JSONException when "data" is missing;
									// the catch at the end of this case stops the remaining steps.
									JSONArray array = obj.getJSONArray("data");

									if (array != null && array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject dataJsonObject = array.getJSONObject(i);
											if (dataJsonObject != null) {

												// With several data entries, leadid ends up as the
												// id of the last one.
												leadid = dataJsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
												// Next is disabled once a lead id is known, so the
												// same lead is not submitted again from this screen.
												next.setEnabled(false);
												next.setClickable(false);

                                                // In referral mode the new id is stored on the
                                                // reference lead, which is later handed to the
                                                // delivery step.
                                                if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                                                    leadReferernceMasterModel.setReferenceLeadID(leadid);
                                                }

												JSONArray arrayphones = dataJsonObject.getJSONArray("phone_numbers");
												// The result is discarded, but the call still throws
												// when "emails" is missing, which ends the case
												// before follow-up creation.
												dataJsonObject.getJSONArray("emails");

												if (arrayphones != null && arrayphones.length() > 0) {
													for (int j = 0; j < arrayphones.length(); j++) {
														JSONObject datajsonobj2 = arrayphones .getJSONObject(j);
														// Example: two numbers give idphones2 "n1,n2," and
														// phone_type2 "Mobile,Office,"; emails below append
														// their address and the type "email".
														idphones2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_number.name()) + ",";
														phone_type2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_type.name ()) + ",";
													}
												}

                                                // Emails are optional here, guarded by hasJSON, and
                                                // share the same two accumulators as phones.
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.emails.name())) {
                                                    JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
                                                    if (emailJSONArray != null && emailJSONArray.length() > 0) {
                                                        for (int j = 0; j < emailJSONArray.length(); j++) {
                                                            JSONObject emailJSONData = emailJSONArray.getJSONObject(j);
                                                            if (emailJSONData != null && HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_DETAIL.email_id.name())) {
																phone_type2 += "email" + ",";
																idphones2 += emailJSONData.optString(WebConstant.RES_PARAM_CREATE_LEAD.email_id.name()) + ",";
                                                            }
                                                        }
                                                    }
                                                }

 												// From here on finalservice sends updates with PATCH
 												// instead of new creates.
 												if(isCreateLead) {
													isCreateLead = false;
												}
											}
										}
									}

									// Creates the follow-up for the new lead: "05-Mar-2024" and
									// "02:30 PM" become due date "2024-03-05 14:30:00". A null
									// follow-up type or unparseable date throws inside this block;
									// it is logged and the code after it still runs.
									try {
										String radiofollowup;
										if (radiofollowupType.equalsIgnoreCase("Showroom visit"))
											radiofollowup = "Dealer Visit";
										else
											radiofollowup = radiofollowupType;

										followupdateconversion = slotDateEditText.getText().toString();
										followuptimeconversion = slotTimeEditText.getText().toString();

										SimpleDateFormat formatdate = new SimpleDateFormat( "dd-MMM-yyyy", Locale.ENGLISH);
										Date date = parseDayMonthYear(formatdate, followupdateconversion);
										SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

										SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
										Date time = formattime.parse(followuptimeconversion);
										SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

										String formatteddate = dateFormat.format(date);
										String formattetime = timeFormat.format(time);

										Log.d("Followup Date", formatteddate + " " + formattetime);
										followupdate = formatteddate + " " + formattetime;

										WebHandler handler = new WebHandler(getActivity(), true);
										YCRequest request = new YCRequest();
										request.setListener(this);
										// The lead id is URI-encoded because it becomes part of
										// the path.
										String url = "https://www.leadapp.example/followup/" + Uri.encode(leadid) + "/create";
										request.setUrl(url);
										request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
										List<NameValuePair> nameValuePairs = new ArrayList<>();
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.action.name(), radiofollowup));
										// The actor is the logged-in user's id from the user
										// space.
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
										nameValuePairs.add(new BasicNameValuePair( WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

										request.setParamscheck(nameValuePairs);

										request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
										handler.execute(request);
									} catch (Exception e) {
										Log.e(getClass().getName(), e.getMessage(), e);
									}

									// When not only saving, a snapshot from sendLeadData is
									// written: updated if a row for this lead id exists, otherwise
									// inserted into both tables. Long.valueOf expects leadid to be
									// a numeric string.
									if (isSaveClicked) {
										HelperFunction.makeToast(getActivity(), "Data saved");

									} else {
										LeadModel leadinfo = sendLeadData();
										// A new database helper is created for each reply.
										salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
										if (salesDocketDBHelper .selectEprCarSelect(Long.valueOf(leadid)) != null) {
											salesDocketDBHelper .UpdateEprCarSelect(leadinfo, Long .valueOf(leadid));
										} else {
											salesDocketDBHelper .insertEprCarSelect(leadinfo);
											salesDocketDBHelper .insertEprInfo(leadinfo);
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Reply to searchLeadByMobile. Three lists are scanned, comparing each phone
					// with the trimmed text of the field that started the search, ignoring case:
					// same-outlet leads, linked-outlet leads and other-outlet leads. The flags and
					// values collected decide which dialog, if any, follows.
					case SEARCH_LEAD_ID: {
					        boolean isRecordFound = false;
					        boolean isRecordFound2 = false;
					        String scName = "";
					        String leadState = "";
					        String foundLeadState = "";
                            String currentleadState = "";
						try {
							JSONObject obj = new JSONObject(response.getResponseString());

							if (obj != null) {
								// same_outlet_leads is an object whose data array holds the leads;
								// the other two keys hold arrays directly.
								if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.same_outlet_leads.name())) {
									JSONObject sameOutletJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.same_outlet_leads.name());
									if (sameOutletJsonObject != null) {

										// getJSONArray throws when data is missing; the catch
										// skips the rest of the parsing but the decision below
										// still runs with whatever was found.
										JSONArray dataJsonArray = sameOutletJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
										if (dataJsonArray != null && dataJsonArray.length() > 0) {
											for (int i = 0; i < dataJsonArray.length(); i++) {
												JSONObject leadDetailJsonObject = dataJsonArray.getJSONObject(i);
												if (leadDetailJsonObject != null) {
												    ArrayList<String> phone = new ArrayList<String>();

                                                    String entryLeadId = null;
                                                    if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                        // The id of this entry is kept and becomes leadid
                                                        // only when its number matches. The value passed
                                                        // to the dialog is the id of the last matching entry.
                                                        entryLeadId = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                                    }

                                                    if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                        JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                        if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                            for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                                JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                                if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                                    phone.add(phoneJSONObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                                                                }
                                                            }
                                                        }
                                                    }

													// The workflow state decides whether a matching
													// same-outlet lead blocks creation.
													if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
														JSONObject workflowJson = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());

														if (workflowJson != null) {
															if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_DETAIL.state.name())) {
																leadState = workflowJson.getString(WebConstant.RES_LEAD_DETAIL.state.name());
															}
														}
													}

                                                    if (phone != null && phone.size() > 0) {
                                                        for (int p = 0; p < phone.size(); p++) {

                                                            // A same-outlet match counts only if the lead has a
                                                            // non-empty state other than DELIVERED and an
                                                            // assigned person; it records that person's name,
                                                            // the lead id and the state. A later matching entry
                                                            // overwrites earlier ones.
                                                            if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearch.getText().toString().trim())) {
                                                                if (HelperFunction.checkStringEmpty(leadState) && !leadState.equalsIgnoreCase("DELIVERED") && HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.assigned.name())) {
                                                                    JSONObject creatorJsonObject = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.assigned.name());
                                                                    if (creatorJsonObject != null) {
                                                                        scName = "";

                                                                        if (HelperFunction.hasJSON(creatorJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                                            scName += creatorJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                                                        }

                                                                        if (HelperFunction.hasJSON(creatorJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                                            scName += " " + creatorJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                                                        }
                                                                    }
                                                                    // leadid now names the duplicate, and that value
                                                                    // goes to the duplicate dialog.
                                                                    leadid = entryLeadId;
                                                                    foundLeadState = leadState;
                                                                    isRecordFound = true;
                                                                }
                                                            }
                                                        }
                                                    }
												}
											}
										}
									}
								}

//								Case Where Linked_outlet_leads Array
                                if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.linked_outlet_leads.name())) {
                                    JSONArray otherOutletJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.linked_outlet_leads.name());
                                    if (otherOutletJsonArray != null && otherOutletJsonArray.length() > 0) {
                                        for (int i = 0; i < otherOutletJsonArray.length(); i++) {
                                            JSONObject leadDetailJsonObject = otherOutletJsonArray.getJSONObject(i);
                                            if (leadDetailJsonObject != null) {
                                                ArrayList<String> phone = new ArrayList<String>();

                                                if (!isRecordFound2 && HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    // leadID and currentleadState stop changing once
                                                    // an entry has matched, so they are the first match's.
                                                    leadID = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.id.name());
                                                }

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                    JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                    if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                        for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                            JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                            if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                                phone.add(phoneJSONObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                                                            }
                                                        }
                                                    }
                                                }

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.workflow.name())) {
                                                    JSONObject workflowJson = leadDetailJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.workflow.name());
                                                    if (!isRecordFound2 && workflowJson != null && HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_DETAIL.state.name())) {
                                                        currentleadState = workflowJson.getString(WebConstant.RES_LEAD_DETAIL.state.name());
                                                    }
                                                }

                                                // Any matching phone in a linked-outlet lead sets
                                                // isRecordFound2; from then on the id and state
                                                // captured for that entry are kept.
                                                if (phone != null && phone.size() > 0) {
                                                    for (int p = 0; p < phone.size(); p++) {

                                                        if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearch.getText().toString().trim())) {
                                                            isRecordFound2 = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


//								Case Where Other_outlet_leads Array
							    if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.other_outlet_leads.name())) {
                                    // Other-outlet leads only contribute the organization id sent
                                    // with the grouped create.
                                    JSONArray otherOutletJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.other_outlet_leads.name());
                                    if (otherOutletJsonArray != null && otherOutletJsonArray.length() > 0) {
                                        for (int i = 0; i < otherOutletJsonArray.length(); i++) {
                                            JSONObject leadDetailJsonObject = otherOutletJsonArray.getJSONObject(i);
                                            if (leadDetailJsonObject != null) {
                                                ArrayList<String> phone = new ArrayList<String>();

                                                if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.phone_numbers.name())) {
                                                    JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.phone_numbers.name());
                                                    if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                        for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                            JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                            if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, WebConstant.RES_LEAD_DETAIL.phone_number.name())) {
                                                                phone.add(phoneJSONObject.getString(WebConstant.RES_LEAD_DETAIL.phone_number.name()));
                                                            }
                                                        }
                                                    }
                                                }

                                                if (phone != null && phone.size() > 0) {
                                                    for (int p = 0; p < phone.size(); p++) {

                                                        // Only the organization id is kept; the last
                                                        // matching entry wins, and no flag is set, so such a
                                                        // match never blocks creation.
                                                        if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearch.getText().toString().trim())) {
//                                                            remember the organization that holds the duplicate lead

                                                            if (HelperFunction.hasJSON(leadDetailJsonObject, WebConstant.RES_LEAD_DETAIL.organizationid.name())) {
                                                                duplicateLeadInOutlet = leadDetailJsonObject.getString(WebConstant.RES_LEAD_DETAIL.organizationid.name());
                                                            }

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

							// Priority: a same-outlet match always shows the duplicate dialog.
							// Otherwise a save goes on to the grouped create, even when a
							// linked-outlet match exists, with the progress dialog left open.
							// Otherwise a linked-outlet match shows the summary dialog, and in
							// every other case the progress dialog is hidden.
							if (isRecordFound) {
							    hideDialog();
							    showDuplicateDialog(scName, foundLeadState, leadid, mobileNoSearch);

                            } else if (isEPRClicked) {
                                groupedWebserviceCreateLead();

                            } else if (isRecordFound2) {
                                hideDialog();
                                showDuplicateOutsideOutLetLeadDialog(leadID, currentleadState);

                            } else {
								hideDialog();
                            }
						break;
					}

					// Rebuilds the model spinner: index 0 is the prompt, then one name per entry
					// in reply order, with modelMap from id to name. Setting the adapter resets
					// the selection and counts towards the handler's ignored callbacks.
					case MODEL:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString( WebConstant.RES_PARAM_FILTER.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");

									// A new map replaces the old one, so ids of a previous model
									// list are no longer found.
									modelMap = new LinkedHashMap<String, String>();
									modelArray = new ArrayList<String>();

									// The prompt at index 0 keeps positions aligned with the rule
									// that position 0 means no choice.
									modelArray.add( getResources().getString( R.string.prompt_model));
									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String product_id = obj.optString ( WebConstant.RES_PARAM_FILTER.product_id.name(),null);
										String product_name = obj .optString( WebConstant.RES_PARAM_FILTER.product.name(), null);

										modelMap.put(product_id, product_name);
										modelArray.add(product_name);
									}

									// A new adapter is attached rather than updating the old one,
									// which resets the selection to the prompt.
									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, modelArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									modelSpinner.setAdapter(adapter);

									// When a saved lead model exists, the entry whose name equals
									// its model name is selected; with duplicate names the last
									// one wins.
									if (repopulatedatamodel != null) {
										for (int i = 0; i < modelArray.size(); i++) {
											if (modelArray.get(i).equals( repopulatedatamodel.getModel_name())) {
												modelSpinner.setSelection(i);
											}
										}
									}
									// The adapter was just built over modelArray, so this only
									// asks attached views to redraw.
									adapter.notifyDataSetChanged();

								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Rebuilds the engine spinner from engine names only; the chosen name itself
					// later becomes enginekey.
					case ENGINE_TYPE:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");
									// The prompt at index 0 is followed by one name per entry, in
									// reply order.
									engineArray = new ArrayList<String>();

									engineArray.add(getResources().getString(R.string.prompt_engine_type));

									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String engine_name = obj .optString( WebConstant.RES_PARAM_FILTER.engine_type.name(), null);

										engineArray.add(engine_name);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, engineArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									engineSpinner.setAdapter(adapter);

									if (repopulatedatamodel != null) {
										for (int i = 0; i < engineArray .size(); i++) {
											if (engineArray.get(i).equals( repopulatedatamodel.getModel_name())) {
												engineSpinner.setSelection(i);
											}
										}
									}
									adapter.notifyDataSetChanged();

								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Rebuilds the variant spinner and variantMap from id and name pairs after an
					// engine choice, with the prompt at index 0.
					case VARIANT:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString( WebConstant.RES_PARAM_FILTER.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {
									JSONArray array = obj.getJSONArray("data");

									// Replacing the map drops the ids of variants from the
									// previous model or engine.
									variantMap = new LinkedHashMap<String, String>();
									variantArray = new ArrayList<String>();

									variantArray.add( getResources().getString( R.string.prompt_variant));

									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String variant_id = obj.optString( WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
										String variant = obj.optString( WebConstant.RES_PARAM_FILTER.variant.name(), null);

										variantMap.put(variant_id, variant);
										variantArray.add(variant);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, variantArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									variantSpinner.setAdapter(adapter);

									if (repopulatedatamodel != null) {
										for (int i = 0; i < variantArray .size(); i++) {
											if (variantArray.get(i).equals( repopulatedatamodel.getVariant_name())) {
												variantSpinner.setSelection(i);
											}
										}
									}

									adapter.notifyDataSetChanged();

								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}

						break;

					// Rebuilds the segment spinner and segmentMap from id and name pairs, with the
					// prompt at index 0.
					case SEGMENT:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString( WebConstant.RES_PARAM_FILTER.status.name(), null);
							if (status != null) {

								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {

									JSONArray array = obj.getJSONArray("data");
									// The segment handler's reverse lookup reads this map.
									segmentMap = new LinkedHashMap<String, String>();
									segmentArray = new ArrayList<String>();

									segmentArray.add(getResources().getString( R.string.prompt_segments));
									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										String segment_id = obj.optString ( WebConstant.RES_PARAM_FILTER.segment_id.name (), null);
										String segement = obj.optString( WebConstant.RES_PARAM_FILTER.segment_name.name(), null);

										segmentMap.put(segment_id, segement);
										segmentArray.add(segement);
									}

									ArrayAdapter<String> adapter = new ArrayAdapter<String>( getActivity(), android.R.layout.simple_spinner_item, segmentArray);
									adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									segmentSpinner.setAdapter(adapter);

									if (repopulatedatamodel != null) {
										for (int i = 0; i < segmentArray .size(); i++) {
											if (segmentArray.get(i).equals( repopulatedatamodel.getSegment_name())) {
												segmentSpinner.setSelection(i);
											}
										}
									}

									adapter.notifyDataSetChanged();

								}

							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// The city reply is a bare JSON array with no status field. Each item yields
					// the city id and a "city,state" value that is split into the parallel city
					// and state lists; a new adapter is attached and its dropdown opened.
					case SEARCH_CITY:
						try {
							JSONArray array = new JSONArray(response.getResponseString());

							// All three collections are rebuilt, so a city picked from an older
							// list is no longer found.
							cityMap = new LinkedHashMap<String, String>();
							cityArray = new ArrayList<String>();
							stateArray = new ArrayList<String>();
							String[] citylist = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String city_id = obj.optString( WebConstant.REQ_PARAM_CITY.id.name(), null);
								String city = obj.optString( WebConstant.REQ_PARAM_CITY.city.name(), null);

								// the service returns "city,state"
								String[] parts = city.split(",");
								// Example: "CityA,StateB" gives city "CityA" and state "StateB".
								// State is a field, so after the loop it holds the last item's
								// state.
								city = parts[0];
								State = parts[1];
								citylist[i] = city;
								cityArray.add(city);
								stateArray.add(State);
								cityMap.put(city_id, city);
							}
							// The adapter takes the new list, so dropdown filtering works on the
							// names without their states.
							cityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cityArray);
							cityEditText.setAdapter(cityadapter);

							// showDropDown is called only when the dropdown is not already open.
							if (!cityEditText.isPopupShowing()) {
								cityEditText.showDropDown();
							}

							cityadapter.notifyDataSetChanged();

						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// The locality list is emptied before the status is read, so an error reply
					// leaves it empty. On status "1" each locality is capitalised word by word and
					// stored with its id.
					case SEARCH_LOCALITY_ID:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
							// localityArray is the list behind localityadapter, so clearing it
							// also empties that adapter.
							localityArray.clear();
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj .getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}

								} else if (status.equalsIgnoreCase("1")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONArray array = obj.getJSONArray(WebConstant.RES_LEAD_DETAIL.data.name());
											// A new map replaces the previous city's localities.
											localityMap = new LinkedHashMap<>();
											for (int i = 0; i < array.length(); i++) {
												JSONObject obj1 = array.getJSONObject(i);
												String locality_id = obj1.optString( WebConstant.REQ_PARAM_LOCALITY.id .name (), null);
												String locality = StringUtils .capitalize(obj1.optString( WebConstant.REQ_PARAM_LOCALITY.locality .name (), null));

												//capitalizing each word
												String str = "";
												// Splits on spaces and capitalises each word: "old
												// market road" becomes "Old Market Road". capitalize
												// only raises the first letter, so "mG road" becomes
												// "MG Road", and runs of spaces collapse to one.
												StringTokenizer st = new StringTokenizer(locality, " ");
												while (st.hasMoreTokens()) {
													str += StringUtils .capitalize(st.nextToken()) + " ";
												}
												locality = str.trim();

												localityArray.add(locality);
												localityMap.put(locality_id, locality);
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Reply to setAddress. Success here is status "ok", not "1"; the new address
					// id is stored before finalservice sends the lead that refers to it.
					case CREATE_LEAD_ADDRESS:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("ok")) {

									// address_id is sent by finalservice as addressid while the
									// address block is open.
									address_id = obj.optString( WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
									finalservice();
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// After the follow-up is created, the lead's details are requested through
					// HelperFunction with this fragment passed in.
					case CREATE_FOLLOWUP:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);

							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

								} else if (status.equalsIgnoreCase("1")) {

									obj.optString( WebConstant.RES_PARAM_FOLLOWUP.id.name(), null);
                                    HelperFunction.getLeadDetailsByID(getActivity(), CreateLeadUserFragment.this, leadid);
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Builds the lead master model from the detail reply, hides the progress
					// dialog, may save the customer to the phonebook, and then moves on: to the
					// delivery step in referral mode, otherwise to CreateLeadUserFragment2 with
					// the new lead.
					case LEAD_DETAIL:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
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
											obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

											// The model is built from the whole response, not from
											// the data object fetched on the line above.
											leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());


                                            // The progress dialog left open since the save search
                                            // is closed here.
                                            hideDialog();

                                            /*
		                                     * SAVE LEAD LOCAL CONTACT
		                                     * */
		                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
		                                        // Phones and emails come as one list of entries,
		                                        // each marked phone or email.
		                                        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

		                                        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
		                                        if (leadListingModel != null) {
		                                            // The phonebook entry is written only when the user
		                                            // setting equals "yes" ignoring case.
		                                            String saveLocalContact = SalesDocketUserSpace.getInstance(getActivity()).getSaveLocalContact();
		                                            if (HelperFunction.checkStringEmpty(saveLocalContact) && saveLocalContact.equalsIgnoreCase("yes")) {

		                                                String fullName = "";
		                                                String phoneNumber = "";
		                                                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
		                                                    fullName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
		                                                }

		                                                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
		                                                    fullName += StringUtils.capitalize(leadListingModel.getLastName());
		                                                }


		                                                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
		                                                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
		                                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
		                                                        // Only the first contact entry is considered, and
		                                                        // only if it is a phone with a value; when the first
		                                                        // entry is an email, no contact is saved.
		                                                        if (phoneEmailModel != null && i == 0) {
		                                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
		                                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
		                                                                    phoneNumber = phoneEmailModel.getValue();
		                                                                    break;
		                                                                }
		                                                            }
		                                                        }
		                                                    }
		                                                }

		                                                // Both a name and a number are needed;
		                                                // saveContactPhoneBook still checks the write
		                                                // permission first.
		                                                if (HelperFunction.checkStringEmpty(fullName) && HelperFunction.checkStringEmpty(phoneNumber)) {
		                                                    saveContactPhoneBook(fullName, phoneNumber);
		                                                }
		                                            }
		                                        }
		                                    }


		                                    // The reference lead, which now carries the new lead's
		                                    // id, is handed to the delivery step together with the
		                                    // original parameters.
		                                    if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
		                                        Fragment step5LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadReferernceMasterModel, mParam1, mParam2);
		                                        ((MainActivity)getActivity()).loadChildFragment(step5LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());

		                                    } else {
		                                        Fragment fragment = CreateLeadUserFragment2.newInstance(leadMasterModel);
		                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment2.class.getName());
		                                    }

										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Reply to creating a locality: the new id becomes localitykey, then the lead
					// is sent directly when the address block is closed, or the address is created
					// first when it is open.
					case CREATE_LOCALITY:
						try {
							JSONObject obj = new JSONObject(response.getResponseString());
							String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {
									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), obj .getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}
									}
								} else if (status.equalsIgnoreCase("1")) {

									if (obj != null) {
										if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
											if (dataJsonObject != null) {
												if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CREATE_LOCALITY.id.name())) {
													// The new id replaces any earlier localitykey, so
													// finalservice and setAddress use the locality just
													// created.
													localitykey = dataJsonObject.getString(WebConstant.RES_CREATE_LOCALITY.id.name());


													// The branch matches the one in the duplicate
													// dialog, so both paths send the lead the same way.
													if (additionalfullAddress.getVisibility() == View.GONE) {
														finalservice();

													} else {
														setAddress();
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
						break;

                    // Reply to groupedWebserviceCreateLead. Error hides the progress dialog and
                    // shows the message. On status "1", each data entry sets leadid, locks Next,
                    // collects phones and emails and requests the lead details; no separate
                    // follow-up request is sent, since the grouped request already carried the
                    // follow-up fields.
                    case GROUPED_CREATE_LEAD:
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    hideDialog();
                                    if (obj != null) {
                                        if (HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {

                                    // A missing data array throws and ends this case before the
                                    // local save.
                                    JSONArray array = obj.getJSONArray("data");

                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject dataJsonObject = array.getJSONObject(i);
                                            if (dataJsonObject != null) {

                                                // With several entries, the last one's id is kept
                                                // for the local database.
                                                leadid = dataJsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                next.setEnabled(false);
                                                next.setClickable(false);

                                                JSONArray arrayphones = dataJsonObject.getJSONArray("phone_numbers");
                                                dataJsonObject.getJSONArray("emails");

                                                if (arrayphones != null && arrayphones.length() > 0) {
                                                    for (int j = 0; j < arrayphones.length(); j++) {
                                                        JSONObject datajsonobj2 = arrayphones .getJSONObject(j);
                                                        idphones2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_number.name()) + ",";
                                                        phone_type2 += datajsonobj2.optString( WebConstant.RES_PARAM_CREATE_LEAD.phone_type.name()) + ",";
                                                    }
                                                }

                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.emails.name())) {
                                                    JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.emails.name());
                                                    if (emailJSONArray != null && emailJSONArray.length() > 0) {
                                                        for (int j = 0; j < emailJSONArray.length(); j++) {
                                                            JSONObject emailJSONData = emailJSONArray.getJSONObject(j);
                                                            if (emailJSONData != null && HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_DETAIL.email_id.name())) {
                                                                phone_type2 += "email" + ",";
                                                                idphones2 += emailJSONData.optString(WebConstant.RES_PARAM_CREATE_LEAD.email_id.name()) + ",";
                                                            }
                                                        }
                                                    }
                                                }

//												If Lead ID is generated, then call simultaneous lead detail

                                                if(isCreateLead) {
                                                    isCreateLead = false;
                                                }

                                                // Lead details are requested for each created entry,
                                                // with this fragment passed in and a false flag that
                                                // the follow-up path does not pass.
                                                HelperFunction.getLeadDetailsByID(getActivity(), CreateLeadUserFragment.this, leadid, false);
                                            }
                                        }
                                    }

                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");

                                    } else {
                                        // Same local write as after finalservice: update the
                                        // existing row for this lead id or insert into both
                                        // tables.
                                        LeadModel leadinfo = sendLeadData();
                                        salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
                                        if (salesDocketDBHelper .selectEprCarSelect(Long.valueOf(leadid)) != null) {
                                            salesDocketDBHelper .UpdateEprCarSelect(leadinfo, Long .valueOf(leadid));
                                        } else {
                                            salesDocketDBHelper .insertEprCarSelect(leadinfo);
                                            salesDocketDBHelper .insertEprInfo(leadinfo);
                                        }
                                    }
                                }
                            }

                        }catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;

					default:
						break;
				}
			} else {
				// A failed reply of any type only hides the progress dialog.
				hideDialog();
			}

		} catch (IllegalStateException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

    /**
     * Screen for creating a lead user: duplicate lead handling, date and time pickers,
     * lead data assembly, and locality and mobile search requests.
     */

    private void showDuplicateOutsideOutLetLeadDialog(final String leadID, String leadState) {
        // Chooses the summary kind by the lead's state, lower-cased: "registered", "lost",
        // "closed" and "lpa" give "registration"; "booking", "booked", "cpa", "cancelled",
        // "inactive" and "bpr" give "booking"; "delivered" and "dpr" give "delivery". Any other or
        // empty state shows nothing.
        DialogFragment dialogFragment;
        if (HelperFunction.checkStringEmpty(leadState)) {
            // toLowerCase makes the match ignore case, so "LOST" and "Lost" give the same dialog.
            switch (leadState.toLowerCase()) {
                case "registered":
                case "lost":
                case "closed":
                case "lpa":
                    dialogFragment = EPROtherOutletSummaryBoxDialogFragment.newInstance(leadMasterModel, "registration", leadID);
                    dialogFragment.show(getFragmentManager(), EPROtherOutletSummaryBoxDialogFragment.class.getName());
                    break;

                case "booking":
                case "booked":
                case "cpa":
                case "cancelled":
                case "inactive":
                case "bpr":
                    dialogFragment = EPROtherOutletSummaryBoxDialogFragment.newInstance(leadMasterModel, "booking", leadID);
                    dialogFragment.show(getFragmentManager(), EPROtherOutletSummaryBoxDialogFragment.class.getName());
                    break;

                case "delivered":
                case "dpr":
                    dialogFragment = EPROtherOutletSummaryBoxDialogFragment.newInstance(leadMasterModel, "delivery", leadID);
                    dialogFragment.show(getFragmentManager(), EPROtherOutletSummaryBoxDialogFragment.class.getName());
                    break;

            }
        }
    }

    /**
     * Shows a date-only picker starting at the field's date, limited to now through sixty days
     * ahead. If the text does not parse, the limits are not set either. Done writes the date as
     * dd-MMM-yyyy with English month names, e.g. "05-Mar-2024", which triggers the past-time
     * check.
     */
    private void selectDateDialog(final EditText dateEditText) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateSet = dateEditText.getText().toString();

        try {
            // The current text is parsed with the default locale; a failure jumps to the catch,
            // skipping both the start date and the limits.
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            c = Calendar.getInstance();

            // The minimum is the current moment, so today stays selectable while earlier days are
            // not.
            datePicker.setMinDate(c.getTimeInMillis());
            c.add(Calendar.DATE, 60);
            datePicker.setMaxDate(c.getTimeInMillis());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // While a finger is down on the picker, its parent is told not to intercept touches, so
        // scrolling containers do not steal the drag; on ACTION_UP interception is allowed again.
        // Returning false lets the picker handle the event itself.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int childTouched = v.getId();

                if (childTouched == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (action & MotionEvent.ACTION_MASK) {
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
                // Calendar.set keeps the current time of day; only the date part is formatted.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());
                dateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog for the enquiry date, but the range runs from the start of yesterday, computed
     * with Joda-Time's LocalDate, to the current moment.
     */
    private void selectDateDialog2(final EditText dateEditText) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String dateSet = dateEditText.getText().toString();

        try {
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            c = Calendar.getInstance();
            datePicker.setMinDate(0);

            // Start of yesterday in the default time zone: e.g. on 05-Mar-2024 the earliest pick
            // is 04-Mar-2024.
            datePicker.setMinDate(new LocalDate().minusDays(1).toDateTimeAtStartOfDay().getMillis());
            c.add(Calendar.DATE, 0);
            datePicker.setMaxDate(c.getTimeInMillis());

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int childTouched = v.getId();

                if (childTouched == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (action & MotionEvent.ACTION_MASK) {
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
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());
                dateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The time picker fragment receives the follow-up time field directly and writes its result
     * there.
     */
    private void selectTimeDialog() {
        DialogFragment newFragment = TimePickerFragment.newInstance(slotTimeEditText);
        newFragment.show(getFragmentManager(), "timePicker");
    }

    // stores the chosen time of day in mCalendar
    private void updateDisplay(int mhour, int mminutes) {
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), mhour, mminutes);
    }

    /**
     * Builds the local snapshot of the lead from fields set during validation, the selection
     * handlers and the create reply. modelkey must be a numeric string, since Integer.parseInt
     * throws otherwise; ids of 0 are left out.
     */
    private LeadModel sendLeadData() {
        leadsend = new LeadModel();
        // Variables to handle car data
        if (!(Integer.parseInt(modelkey) == 0)) {
            // The model id comes from the last model lookup, not from the chips.
            leadsend.setModel_key(Integer.parseInt(modelkey));
        }

        // Only the variant id of the latest pick is stored, and only while no chip tap has cleared
        // it.
        if (HelperFunction.checkStringEmpty(variantkey) && !(Integer.parseInt(variantkey) == 0)) {
            leadsend.setVariant_key(Integer.parseInt(variantkey));
        }

        leadsend.setSegment_name(segment_selected);

        leadsend.setModel_name(model_selected);
        leadsend.setVariant_name(variant_selected);
        leadsend.setSalutation(nameTitleSpinnervalue);
        leadsend.setName(fullname);
        leadsend.setLead_source(leadsource);

        if (!(idphones2 == null)) {
            if (HelperFunction.checkStringEmpty(idphones2)) {
                // Drops the trailing comma: "n1,n2," becomes "n1,n2".
                String allphonescheck = idphones2.substring(0, idphones2.lastIndexOf(","));
                leadsend.setPhones(allphonescheck.trim());
            }
        }

        if (!(phone_type2 == null)) {
            if (HelperFunction.checkStringEmpty(phone_type2)) {
                String allphonetypescheck = phone_type2.substring(0, phone_type2.lastIndexOf(","));
                leadsend.setPhone_types(allphonetypescheck.trim());
            }
        }

        // City name and id are stored only when set; citykey must be numeric for parseInt.
        if (!(city_selected == null)) {
            leadsend.setCity(city_selected);
        }
        // citykey is non-null here only if the city was picked and not edited since.
        if (!(citykey == null)) {
            leadsend.setCity_id(Integer.parseInt(citykey));
        }

        if (!(locality_selected == null) && !TextUtils.isEmpty(locality_selected.toString())) {
            leadsend.setLocality(locality_selected);
        }

        leadsend.setFinance(financemoderadiobuttonstatus);
        leadsend.setExchange(exchangemoderadiobuttonstatus);


        if (!(additionalfullAddress.getVisibility() == View.GONE)) {
            if (!(addresssLine1 == null)) {
                if (!(addresssLine2 == null)) {
                    if (!TextUtils.isEmpty(addresssLine1.toString()) && !TextUtils.isEmpty(addresssLine2.toString())) {
                        leadsend.setAddress_line1(addresssLine1);
                        leadsend.setAddress_line2(addresssLine2);
                    } else if (!TextUtils.isEmpty(addresssLine1.toString())) {
                        leadsend.setAddress_line1(addresssLine1);
                        leadsend.setAddress_line2("");
                    }
                }
            } else {
                leadsend.setAddress_line1("");
                leadsend.setAddress_line2("");
            }

        }

        // The car name is the last variant name chosen, stored once any chip label exists.
        if (!(carSelected == null)) {
            leadsend.setCar_name(variant_selected);
        }
        if (!(State == null)) {
            leadsend.setState(State);
        }
        if (!(radiofollowupType == null)) {
            leadsend.setFollow_type(radiofollowupType);
        }

        // The date and time are stored as the raw UI strings, e.g. "05-Mar-2024 02:30 PM", not in
        // the server format.
        if (!(followupdate == null)) {
            leadsend.setDate_time(followupdateconversion + " " + followuptimeconversion);
        }

        // leadid is the created lead's id at this point and must be numeric.
        if (!(leadid == null)) {
            leadsend.setLead_id(Integer.parseInt(leadid));
        }

        return leadsend;
    }

    /**
     * Lists the localities of the city in citykey; the argument is sent as the search term. The
     * reply is SEARCH_LOCALITY_ID.
     */
    private void getLocality(String locality_name) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = "https://www.leadservice.example/locality/" + citykey + "/listlocalities";
            request.setUrl(url);

            JSONObject params = new JSONObject();
            // Callers pass citykey here, so the search term equals the city id.
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), locality_name.toString());
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Creates a locality named by the argument under the city in citykey; the reply is
     * CREATE_LOCALITY.
     */
    private void addLocality(String locality_name) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String url = "https://www.leadservice.example/locality/" + citykey + "/addlocality";
            request.setUrl(url);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), locality_name));

            request.setParamscheck(params);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Stores the field that started the search in mobileNoSearch, which the reply handler compares
     * phones against, then searches by phone with a result count of 10000 and shows the progress
     * dialog.
     */
    private void searchLeadByMobile(final EditText mobileNoEditText) {
        try {
            this.mobileNoSearch = mobileNoEditText;
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = "https://www.leadservice.example/lead/search";
            request.setUrl(url);


            JSONObject params = new JSONObject();
            // The raw field text is sent; the reply handler compares against the trimmed text.
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), mobileNoSearch.getText().toString());
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.searchby.name(), "phone");
            params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.count.name(), "10000");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LEAD_ID);
            handler.execute(request);
            showDialog();
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * For a same-outlet duplicate. LOST or CLOSED leads get a Reactivate button that clears the
     * field and opens ReactivateFragment for that lead; other states get OK, which clears the
     * field. The dialog cannot be cancelled, so one button must be pressed.
     */
    private void showDuplicateDialog(final String scName, final String leadState, final String leadid, final EditText mobileNoEditText) {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Record Found!");
                builder.setMessage("Case already being handled by " + scName + ".");
                HelperFunction.hideKeyboard(getActivity());
                // The state test ignores case, so "Lost" also offers reactivation.
                if (HelperFunction.checkStringEmpty(leadState) && (leadState.equalsIgnoreCase("LOST") || leadState.equalsIgnoreCase("CLOSED"))) {
                    builder.setMessage("Lead already exist with " + leadState + " status.");
                    builder.setNegativeButton("Reactivate", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the field fires its text watcher, which runs no search for
                            // empty text.
                            mobileNoEditText.setText("");
                            Fragment reactivateFragment = ReactivateFragment.newInstance("" + leadid, "");
                            ((MainActivity) getActivity()).loadChildFragment(reactivateFragment, null, ReactivateFragment.class.getName());
                        }
                    });
                } else {
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mobileNoEditText.setText("");
                            if (isEPRClicked && HelperFunction.checkEditTextField(mobileNoEditText.getText().toString(), mobileNoEditText, "Enter contact") && HelperFunction.checkStringEmpty(localitykey)) {
                                if (additionalfullAddress.getVisibility() == View.GONE) {
                                    finalservice();
                                } else {
                                    setAddress();
                                }
                            }
                        }
                    });
                }

                // Not cancellable, so the user must answer with the dialog's button.
                builder.setCancelable(false);
                builder.show();
            }
        } catch (IllegalStateException e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Grouped lead creation request
     */
    private void groupedWebserviceCreateLead() {
        // Sends the whole enquiry in one request: everything finalservice sends plus address
        // lines, locality or locality name, city id, follow-up due date, action and actor, enquiry
        // date and the duplicate outlet id. It reads fields set by localValidation; its reply is
        // GROUPED_CREATE_LEAD.
        try {
            // Same name split as finalservice: the last space separates first and last name, and a
            // single word gets a single space as last name.
            if (fullname.split("\\s+").length > 1) {
                int lastSpaceInName = fullname.lastIndexOf(" ");
                lastname = fullname.substring(lastSpaceInName + 1);
                firstname = fullname.substring(0, fullname.lastIndexOf(' '));
            } else {
                firstname = fullname;
                lastname = " ";
            }

            nameTitleSpinnervalue = nameTitleSpinner.getSelectedItem().toString();
            contactType = contactTypeSpinner.getSelectedItem().toString();
            WebHandler handler = new WebHandler(getActivity(), false);

            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            request.setUrl("https://api.leadhub.example/groupedlead/store");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));



           /*Variant iTERATION STARTS */

            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int i = 0; i < variantIDArrayList.size(); i++) {
                    if (i == 0) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                    }
                    nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                }
            }

          /*Variant iTERATION ENDS */
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_source.name(), leadsource));

            if (radioid == 0) {

                if (walkInReasonSpinner.getSelectedItem().toString().equals((getResources().getString(R.string.other)))) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherWalkInEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), walkInReasonSpinner.getSelectedItem().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
                }

            } else if (radioid == 1) {

                if (teleInReasonSpinner.getSelectedItem().toString().equals((getResources().getString(R.string.other)))) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherTeleInEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), teleInReasonSpinner.getSelectedItem().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
                }

            } else if (radioid == 2) {

                if (activityReasonSpinner.getSelectedItem().toString().equals((getResources().getString(R.string.other)))) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), otherActivityEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), activityReasonSpinner.getSelectedItem().toString()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), " "));
                }

            } else {
                // Referral and other sources send both reason fields empty.
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.other_source_of_information.name(), ""));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.source_of_information.name(), ""));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinnervalue));

            // Contacts are emitted exactly as in finalservice: email pairs for Email, phone pairs
            // for every other type.
            if (mobile.length != 0 && spinnerprefix.length != 0) {


                for (int i = 0; i < mobile.length; i++) {

                    if (spinnerprefix[i].equals("Mobile")) {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[i]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    } else if (spinnerprefix[i].equals("Email")) {
                        nameValuePairs.add(new BasicNameValuePair(email, mobile[i]));
                        nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(phone, mobile[i]));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                    }


                }
            }


            if (exchangemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGEYES));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), CONSTANTEXCHANGENO));
            }


            if (financemoderadiobuttonstatus) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTFINANCE));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), CONSTANTCASH));
            }

            addresssLine1 = addressEditText1.getText().toString();
            addresssLine2 = addressEditText2.getText().toString();

            if (HelperFunction.checkStringEmpty(addresssLine1)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addresssLine1.trim()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addresssLine2.trim()));
            }

            // Locality precedence: typed other-location text when checkOthers is set ("not
            // specified" if that text is empty), then the picked localitykey, otherwise the
            // locality name "not specified", which is also stored in localitykey.
            String otherlocation = null;
            if (checkOthers) {
                if (!HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                    otherlocation = "not specified";
                } else {
                    otherlocation = otherEditText.getText().toString();
                }


            }


            // A locality name pair asks for a locality by name; a locality_id pair refers to an
            // existing one.
            if (HelperFunction.checkStringEmpty(otherlocation)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), otherlocation));
            } else if (HelperFunction.checkStringEmpty(localitykey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
            } else {
                localitykey = "not specified";
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), localitykey));
            }


            // citykey is non-null here because localValidation required it.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.city_id.name(), citykey));

            String radiofollowup;

            // Same mapping as the follow-up request: "Showroom visit" ignoring case is sent as
            // "Dealer Visit".
            if (radiofollowupType.equalsIgnoreCase("Showroom visit")) {
                radiofollowup = "Dealer Visit";
            } else {
                radiofollowup = radiofollowupType;
            }

            followupdateconversion = slotDateEditText.getText().toString();
            followuptimeconversion = slotTimeEditText.getText().toString();
            dateofEnquiryconversion = dateofenquiryEditText.getText().toString();

            // The UI date fields must read like "05-Mar-2024", with an English month name or one
            // in the default locale; otherwise parse throws and no request is sent. The enquiry
            // date is sent as midnight, e.g. "2024-03-05 00:00:00".
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = parseDayMonthYear(formatdate, followupdateconversion);

            Date dateofenquiry = parseDayMonthYear(formatdate, dateofEnquiryconversion);
            String dateofEnquiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateofenquiry);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");

            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date", formatteddate + " " + formattetime);

            followupdate = formatteddate + " " + formattetime;


            // Due date is the follow-up date and time in yyyy-MM-dd HH:mm:ss form, e.g.
            // "2024-03-05 14:30:00".
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.epr_date.name(), dateofEnquiry));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), radiofollowup));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            //Referral lead created from the delivery module
            if (leadReferernceMasterModel != null && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                String referenceLeadID = String.valueOf(leadReferernceMasterModel.getLeadListingModel().getId());
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reference_lead_id.name(), referenceLeadID));
            }

            // Holds the organization id from the last other-outlet match, or whatever an earlier
            // search left there.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.duplicate_lead_in_outlet.name(), duplicateLeadInOutlet));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.GROUPED_CREATE_LEAD);
            handler.execute(request);

        } catch (Exception e) {
            // Any failure, such as a date that does not parse, hides the progress dialog left open
            // by the search, and no request is sent.
            hideDialog();
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Shows a non-cancellable, untitled progress overlay with the loader image loaded by Glide on
     * a transparent background. Each call creates a new Dialog in the field, and hideDialog
     * dismisses the one the field holds.
     */
    public void showDialog() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(R.drawable.loader).into(imageViewTarget);
        dialog.show();


    }

    /**
     * Dismisses the progress dialog only if one exists and is showing, so repeated calls do
     * nothing.
     */
    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Parses with the given format first; on ParseException it retries the same pattern in the
     * default locale, so month abbreviations in English or in the device language are both
     * accepted.
     */
    private Date parseDayMonthYear(SimpleDateFormat format, String text) throws ParseException {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            // A second failure is thrown to the caller, whose catch then skips its request.
            return new SimpleDateFormat(format.toPattern()).parse(text);
        }
    }


    /**
     * Returns early when write access is not granted, after getContactPermission has requested it.
     * Otherwise ContactHelper adds the entry.
     */
    private void saveContactPhoneBook(String name, String number) {

        if (!getContactPermission()) {
            return;
        }

        //save to contact in phonebook
        if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // On API level 23 and later a missing write permission is requested with code 100 and
            // nothing is saved in this call.
            requestPermissions( new String[]{android.Manifest.permission.WRITE_CONTACTS}, 100);
        } else {
            ContactHelper.performAdd(name, number, getActivity());
        }

    }

    /**
     * Returns whether write access is granted right now. When it is not, read and write are both
     * requested with PERMISSION_REQUEST_CONTACT; the answer arrives later in
     * onRequestPermissionsResult, so this call still returns false.
     */
    private boolean getContactPermission() {
        boolean contactCreate = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if (!contactCreate) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.WRITE_CONTACTS}, Constants.PERMISSION_REQUEST_CONTACT);
        }
        return contactCreate;
    }

    /**
     * Only PERMISSION_REQUEST_CONTACT is handled here; requests made with code 100 fall through
     * the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.PERMISSION_REQUEST_CONTACT:
                // An empty result array, which can come from an interrupted request, is treated
                // like a denial and shows the toast.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
        }
    }




}
