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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class CreateLeadUserFragment extends Fragment implements WebHandlerListener {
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

    private LeadMasterModel leadMasterModel;
    private RadioButton purchasemoderadiobutton;
    private RadioButton exchangemoderadiobutton;
    private RadioButton financeyesRadioButton;
    private RadioButton financenoRadioButton;
    private RadioButton exchangeyesRadioButton;
    private RadioButton exchangenoRadioButton;
    private RadioButton activityradioButton;
    RadioButton radioleadsource;
    private ChipView mTextChipLayout;
    ArrayList<Chip> mTagList2;

    String[] mobile;
    String[] spinnerprefix;
    private LinkedHashMap<String, String> cityMap;
    private ArrayList<String> cityArray = new ArrayList<>();
    private ArrayList<String> stateArray = new ArrayList<>();
    private String city_selected;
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
    private int radioid;
    private ArrayList<String> segmentArray;
    private LinkedHashMap<String, String> segmentMap;
    private String segment_selected;
    private String idphones = "";
    private String phone_type = "";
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
    private ArrayList<String> localityArray = new ArrayList<>();
    ArrayAdapter<String> localityadapter;
    private ArrayList<String> adapterState;
    private ArrayList<String> adapterList;
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    private String variantid = "variant[]";
    private String CONSTANT = "1";
    private boolean exchangemoderadiobuttonstatus = false;
    private boolean financemoderadiobuttonstatus = false;
    private String CONSTANTFINANCE ="Finance";
    private String CONSTANTCASH ="Cash";
    private String CONSTANTEXCHANGEYES = "1";
    private String CONSTANTEXCHANGENO = "0";
    private ArrayAdapter<String> adapter;
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private boolean isSaveClicked = false;

    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<>();

    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private boolean allowDuplicateRecord = false;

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

    String carSelected;
    String checkleadid;
    private String contactNo;
    private String contactType;
    private Spinner contactTypeSpinner;
    private String contacttypes;
    private Dialog dialog;
    private String duplicateLeadInOutlet;
    private String firstname;
    private String lastname;
    private String fullname;
    private String nameTitleSpinnervalue;
    private String leadID;
    private String leadsource;
    private String leadsourceselect;
    LeadModel repopulatedatamodel;
    String leadid = null;
    int flag = 0;
    int flag2 = 0;
    boolean retval = true;
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    LeadModel leadsend = null;
    boolean mobilecheck = false;
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    boolean isCreateLead = true;
    int mobileNoTextInputViewID = 0;
    int checkEngineCount = 0;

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
        // The lead model is stored as a Serializable under the key "model" and read back in
        // onCreate, so LeadMasterModel must stay serializable.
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // A null reference lead is allowed; it only disables the delivery-specific locking in
            // onCreateView.
            leadReferernceMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }

    }
    private LeadMasterModel leadReferernceMasterModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_leadinfo, container, false);
        initViews(rootView);
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setTitle("  New Enquiry");

        // The enquiry date and the follow-up slot both start as the current moment, formatted as
        // day-month-year such as 05-Mar-2024 and 12-hour time such as 03:45 PM; the local names
        // say tomorrow but the shown code uses the present time unchanged.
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


        // Static resource arrays fill the spinners first; populateModelSpinner runs after them so
        // the model spinner ends up with whatever that method loads rather than the resource list.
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

            // Each call both sets the checked state and enables the button, so referral ends up
            // checked and the only usable choice while the other four are unchecked and locked.
            radioButtonEnabLeDisable(walkInradioButton, false);
            radioButtonEnabLeDisable(teleInradioButton, false);
            radioButtonEnabLeDisable(activityradioButton, false);
            radioButtonEnabLeDisable(referralradioButton, true);
            radioButtonEnabLeDisable(otherradioButton, false);
        }

        // The write-contacts permission is asked for only when getContactPermission allows it and
        // only on API 23 and above, where runtime permissions exist; older releases grant it at
        // install time.
        if (getContactPermission()) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                    // Request code 100 identifies this permission request in the permission result
                    // callback; it must differ from the activity request code 3 used for locality
                    // picking.
                    requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 100);
                }
            }
        }





        // The free-text box beside each reason spinner is shown only while the selected reason
        // equals the "other" string resource, so renaming that resource entry changes when the box
        // appears.
        walkInReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem is compared with equals on the item itself, so this relies on
                // the adapter holding plain strings matching the resource text exactly, case
                // included.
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


        // Same show-on-other rule as the walk-in reasons, applied to the tele-in reason spinner
        // and its own text box.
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

        // Same show-on-other rule, applied to the activity reason spinner and its own text box.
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
     * Results without an Intent are ignored entirely, so a cancelled picker leaves the location
     * field and localitykey as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 3 is the locality picker; any other request with data only logs a
            // message.
            if (requestCode == 3) {
                String city = data.getStringExtra("locality");
                // The picker returns the chosen locality name plus the full list it offered; the
                // id is recovered by matching the name back against that list.
                List<AddressModel> addressModels = (List) data.getSerializableExtra("modelArrayList");
                if (addressModels != null && addressModels.size() > 0) {
                    // The loop does not stop at the first match, so if two entries share the same
                    // locality name, ignoring case, the id of the last one wins.
                    for (int i = 0; i < addressModels.size(); i++) {
                        // getLocality is called on every entry, so an entry whose locality is null
                        // would throw here.
                        if (addressModels.get(i).getLocality().equalsIgnoreCase(city)) {
                            // When no entry matches, localitykey keeps its previous value while
                            // the text field below still shows the new name.
                            localitykey = String.valueOf(addressModels.get(i).getId());

                        }

                    }
                }
                // The location text is set even when the list was empty or null, and the
                // manual-entry section is hidden once a locality has been picked.
                locationEditText.setText(city);
                OtherLinearLayout.setVisibility(View.GONE);


            } else {
                Log.d("Tag", "Empty field");
            }
        }
    }

    /**
     * One switch for checked, enabled and clickable together; passing false also unchecks the
     * button, so it cannot be used to lock a button in its selected state.
     */
    private void radioButtonEnabLeDisable(RadioButton radioButton, boolean status) {
        radioButton.setChecked(status);
        radioButton.setEnabled(status);
        radioButton.setClickable(status);
    }




}
