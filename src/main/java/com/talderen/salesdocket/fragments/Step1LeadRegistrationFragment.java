/*
 * A Fragment for step one of a lead: the customer's name, a primary contact with any number of
 * extra contact rows, city and locality, address, dates, customer type and profession. When its
 * arguments carry a lead whose id is above zero, it fetches that lead and fills the form in
 * initValue. Save and Next check the form locally and search leads by the primary number to catch
 * duplicates. If none blocks, they post the address and then, with the returned address id, patch
 * the lead in finalservice. Every request names this fragment as listener, so all replies come
 * back through processResponse. Fields such as citykey, localitykey, address_id, isSaveClicked and
 * isEPRClicked carry state between those calls.
 */
package com.talderen.salesdocket.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_ADDRESS;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_CITY;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_CREATE_LEAD;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_LOCALITY;
import com.talderen.salesdocket.application.WebConstant.REQ_PARAM_SEARCH_LEAD_ID;
import com.talderen.salesdocket.application.WebConstant.RES_CREATE_LOCALITY;
import com.talderen.salesdocket.application.WebConstant.RES_LEAD_DETAIL;
import com.talderen.salesdocket.application.WebConstant.RES_NOTIFICATION;
import com.talderen.salesdocket.application.WebConstant.RES_PARAM_CREATE_LEAD;
import com.talderen.salesdocket.application.WebConstant.RES_PARAM_FILTER;
import com.talderen.salesdocket.application.WebConstant.RES_PRODUCT_SCHEMES;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so each YCRequest built here can name the fragment as its
 * listener. processResponse then switches on the response type set on that request to tell which
 * call has answered.
 */
public class Step1LeadRegistrationFragment extends Fragment implements WebHandlerListener {
    int flag = 0;
    /**
     * textInputLayout holds the wrapper built by the latest addMoreTextInputLayout call.
     * contactLayout_textwatcher wraps the primary contact field, and its hint follows the selected
     * contact type.
     */
    TextInputLayout textInputLayout, contactLayout_textwatcher;
    private Button nextButton, saveButton, cancelButton, step1Button, step2Button, step3Button, step4Button, step5Button;
    SalesDocketDBHelper salesDocketDBHelper;
    private EditText nameEditText, dobEditText, marriageAnniversaryEditText, addressEditText1,
            addressEditText2, pincodeEditText, statesSpinner, mobileNoSearch, corporatenameEditText, otherEditText;
    private TextView nameHintTextView, contactNoHintTextView, scNameTextView, dmsIdValueTextView,
            leadVechileNameValueTextView, leadmobileValueTextView,
            customerNameValueTextView, scNameValueTextView;
    /**
     * Both are AutoCompleteTextViews. locationSpinner shows locality suggestions from the
     * SEARCH_LOCALITY_ID reply and opens the locality list when tapped. cityAutocompleteTextView
     * shows city names from the SEARCH_CITY reply.
     */
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private Spinner nameTitleSpinner, contactTypeSpinner;
    private EditText contactNoEditText;
    private LinearLayout additionalfullAddress, corporateLayout, dmsIdLayout, scNameLayout,
            interestedInTextViewLayout, leadmobileTextViewLayout, CustomerNameLayout, OtherLinearLayout;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private RadioButton individualRadioButton, corporateRadioButton,
            salariedRadioButton, selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private ImageButton calendarDobButton, calendarDobAnnivButton, additionalplus,
            addMoreContactNoImageButton;
    private String CONSTANT = "1";
    private LinearLayout step1RegistrationParentLayout, mobileNumberLinearLayout;
    /**
     * Set to true by Save and to false by Next. The CREATE_LEAD reply reads it to choose the
     * dashboard or listing over step two, and the SEARCH_LEAD_ID reply treats it as a request to
     * carry on saving.
     */
    private boolean isSaveClicked = false;
    private EditText activeDateDisplay;
    /**
     * Id of the lead being edited, copied from the listing model in onCreateView when it is above
     * zero. finalservice puts it in the patch path, so it stays 0 when the fragment was opened
     * without such a lead.
     */
    private int leadID;
    /**
     * activeDate records the calendar passed to the last date picker opened by showDateDialog.
     * startDate is the single Calendar handed to both date fields.
     */
    private Calendar activeDate, startDate, endDate;
    static final int DATE_DIALOG_ID = 0;
    /**
     * localValidation and finalservice fill the name, contact, date and company strings from the
     * views just before sending. citykey, localitykey and address_id are ids kept from the city
     * pick, the locality replies and the address reply.
     */
    private String name, firstname, lastname, contact, title, dob,
            marriageAnniversary, contactprimary, location,
            city, state, pincode, addresssLine1, addresssLine2,
            address_id, citykey, localitykey, typeOfCustomer, profession,
            city_selected, locality_selected, corporatename, address;
    String locality_postions;
    private int locality_position;
    /**
     * Form keys that end in [] so that phone, phone type, phone id, email and email type can each
     * be added many times to one request. finalservice appends one pair per contact under these
     * keys.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    /**
     * The three row lists run in step: every extra contact row adds one EditText, one Spinner and
     * one remove ImageButton. The row's views share one id, because each view type's counter below
     * starts at 0 and rises by one per row. Listeners find a row's partner views by comparing
     * these ids.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    /**
     * Parallel arrays rebuilt by each localValidation call. mobile[i] is the value of an accepted
     * extra row and spinnerprefix[i] is that row's contact type. finalservice turns each pair into
     * phone or email form pairs.
     */
    String[] mobile, spinnerprefix;
    /**
     * Real number of the latest duplicate search, set by searchLeadByMobile together with
     * mobileNoSearch, the field it came from. The SEARCH_LEAD_ID reply compares lead phones with
     * this number, and showDuplicateDialog clears that field.
     */
    private String mobileNoSearchNumber;
    private ArrayAdapter<String> localityadapter;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
    /**
     * cityArray and stateArray are filled together from the latest SEARCH_CITY reply, so index i
     * of each belongs to the same city. localityArray holds the title-cased locality names used by
     * the locality dropdown.
     */
    private ArrayList<String> localityArray, cityArray;
    private ArrayList<String> stateArray = new ArrayList<>();
    /**
     * Maps city id to city name in reply order. onItemClick searches it by value to recover the id
     * of the chosen name.
     */
    private LinkedHashMap<String, String> cityMap;
    /**
     * The two-string newInstance stores param1 and param2. The model-based newInstance stores
     * param3 for the redirect mode and param4 for the list name, and keeps the lead under "model".
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();
    private ProgressDialog mProgressDialog;
    private ScrollView mainScrollView;
    /**
     * Notification count from the latest successful GET_NOTIFICATIONS reply, pushed to the
     * activity's badge.
     */
    private int total;
    int contactcount = 0;
    /**
     * View-id counters for the row views. They only grow, even when a row is removed or the lead
     * is reloaded, so ids do not repeat within one fragment instance.
     */
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    int contactcountdynamic = 0;
    int mobileNoTextInputViewID = 0;
    int primaryVariantID = 0;
    /**
     * initValue counts up to four filled mandatory items in currentMandatoryFields: name, primary
     * contact value, city id and locality id. step1Button is drawn filled only when that count
     * reaches totalMandatoryFields.
     */
    private int totalMandatoryFields = 4;
    private int currentMandatoryFields = 0;
    /**
     * True for searches started by Save or Next, false for searches started by typing a tenth
     * character. The SEARCH_LEAD_ID reply continues saving only when this flag or isSaveClicked is
     * set, and the OK path of the duplicate dialog reads it too.
     */
    private boolean isEPRClicked = false;
    private boolean checkOthers = false;
    /**
     * Loader overlay created by showDialog and dismissed by hideDialog.
     */
    private Dialog dialog;
    /**
     * The lead being edited. It arrives through the arguments and is replaced by the model built
     * from the LEAD_DETAIL reply. The row remove buttons edit its contact list, and finalservice
     * reads that list.
     */
    private LeadMasterModel leadMasterModel;
    private String mParam1;
    private String mParam2;
    /**
     * Redirect mode. In lost, closed and lpa the form is read-only and Save and Next go straight
     * to step two. In followup, a saved lead returns to the listing.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;

    LeadModel leadModel;
    /**
     * Id read from a successful CREATE_LEAD reply. The SEARCH_LEAD_ID branch declares a local
     * variable of the same name.
     */
    String leadid = null;

    private OnFragmentInteractionListener mListener;
    private View rootView;

    public Step1LeadRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * With only the two strings, mParam3 and the model stay null. No lead is fetched, and Save and
     * Next take the normal check-and-search path.
     */
    public static Step1LeadRegistrationFragment newInstance(String param1, String param2) {
        Step1LeadRegistrationFragment fragment = new Step1LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The model, redirect mode and list name go into the arguments, and onCreate reads them back.
     * LeadMasterModel is passed to putSerializable, so it is a Serializable type.
     */
    public static Step1LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK status, String whichList) {
        Step1LeadRegistrationFragment fragment = new Step1LeadRegistrationFragment();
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
        // The arguments are read here, before onCreateView uses mParam3 and leadMasterModel. A key
        // that is absent reads back as null.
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
        rootView = inflater.inflate(R.layout.fragment_step1_lead_registration, container, false);
        // initView has to run first, because every listener set below uses the view fields it
        // fills.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.populateNotification(getActivity(), Step1LeadRegistrationFragment.this);

        // A detail fetch starts only for a lead with a positive id. Its LEAD_DETAIL reply fills
        // the form through initValue, so the fields stay empty until that reply arrives.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
           HelperFunction.getLeadDetailsByID(getActivity(), Step1LeadRegistrationFragment.this, String.valueOf(leadID));
        }
        HelperFunction.hideKeyboard(getActivity());
        // Sets up the step header with the same class name, model, redirect mode and list name as
        // this screen.
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step1LeadRegistrationFragment.class.getName(),leadMasterModel, mParam3, mParam4);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameHintTextView.setVisibility(s.length() != 0 ? View.GONE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactNoHintTextView.setVisibility(s.length() != 0 ? View.GONE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobileNo = s.toString();
                // The number is searched as soon as the text reaches exactly ten characters.
                // isEPRClicked is set to false, so the reply only warns about a duplicate. This
                // watcher does not look at the contact type, so a ten-character Email or Home
                // value also starts a search.
                if (mobileNo.length() == 10) {
                    isEPRClicked = false;
                    searchLeadByMobile(contactNoEditText);
                }
            }
        });

        // One Calendar instance is handed to both date pickers as their start date.
        startDate = Calendar.getInstance();

        calendarDobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument goes unchanged to DatePickerDialogFragment. The birth date
                // field and its calendar button both send 1.
                showDateDialog(dobEditText, startDate, 1);
            }
        });


        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(dobEditText, startDate, 1);
            }
        });

        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anniversary field sends 4, while its calendar button below sends 3.
                // showDateDialog forwards either value unchanged to the picker.
                showDateDialog(marriageAnniversaryEditText, startDate, 4);
            }
        });


        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText, startDate, 3);
            }
        });
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the rows container and appends one horizontal row: spinner,
                // wrapped number field and remove button. The spinner is given "test", which
                // matches no contact type, so it starts at index 0. All three views take the same
                // id from their counters.
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);

                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(params);
                linearLayout.addView(addMoreSpinner("test"));
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);
            }
        });

        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String city = charSequence.toString();
                // Cities are requested only when the text is exactly three characters long. A
                // search therefore fires on reaching three and again whenever edits bring the
                // length back to three.
                if (city.length() == 3) {
                    try {
                        WebHandler handler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadRegistrationFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl("https://www.crm-backend.example/locality/city");
                        JSONObject params = new JSONObject();
                        params.put(REQ_PARAM_SEARCH_LEAD_ID.search.name(), city.toString());
                        request.setParams(params);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);

                        handler.execute(request);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears citykey, so only a city picked from the dropdown, or one
                // restored by initValue after its setText, counts as valid in localValidation. The
                // platform replaces the text before it calls the item click listener, which is why
                // the key set in onItemClick survives.
                citykey = null;
            }
        });

        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When citykey passes HelperFunction.checkStringEmpty, the locality list opens
                // through an Intent with request code 3, and onActivityResult reads the result.
                // Without a key, text in the city box means the city was typed but not picked, so
                // the message asks for a valid city.
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    Bundle args = new Bundle();
                    i.putExtra("BUNDLE", args);
                    startActivityForResult(i, 3);
                } else if (HelperFunction.checkStringEmpty(cityAutocompleteTextView.getText().toString())) {
                    HelperFunction.makeToast(getContext(), "Please enter valid city");
                } else {
                    HelperFunction.makeToast(getContext(), "Please enter city");
                }
            }
        });

        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a city first clears the old locality text and key, so a locality from
                // the previous city cannot be kept.
                locationSpinner.setText("");
                localitykey = null;
                city_selected = parent.getItemAtPosition(position).toString();

                // Reverse lookup: walks every key of cityMap and keeps the last id whose name
                // equals the choice, ignoring case. Example: with {"12":"Pune","40":"Pune"},
                // choosing "Pune" leaves citykey as "40".
                if (city_selected != null && cityMap != null && cityMap.containsValue(city_selected)) {
                    for (Object o : cityMap.keySet()) {
                        if (cityMap.get(o).equalsIgnoreCase(city_selected)) {
                            citykey = (String) o;
                        }
                    }

                    // The old locality adapter wraps this list, so clearing it empties the old
                    // suggestions until the new reply builds a fresh list.
                    if (localityArray != null && localityArray.size() > 0)
                        localityArray.clear();

                    if (citykey != null) {
                        getLocality(citykey);
                        locationSpinner.setText(null);
                    }
                }

                // The state comes from the first cityArray entry equal to the choice. Because
                // SEARCH_CITY fills cityArray and stateArray together, the same index holds the
                // matching state. Example: with cities ["Pune","Mumbai"], choosing "Mumbai" reads
                // stateArray[1].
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

        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to Individual hides and clears the company name. With the block
                // hidden, finalservice sends a blank corporate_name instead of the old text.
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename = "";
            }
        });

        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.VISIBLE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                // In lost, closed and lpa modes, Save skips checking and sending, because
                // initValue has made the form read-only; it just opens step two with the same
                // model. Other modes check the form and then start the duplicate search with
                // isSaveClicked true. The save itself continues in the SEARCH_LEAD_ID reply.
                if(mParam3!=null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        if (localValidation()) {
                            isSaveClicked = true;
                            isEPRClicked = true;
                            searchLeadByMobile(contactNoEditText);
                        }
                    }
                } else {
                    // With no mode, Save takes the same check-then-search path as the editable
                    // branch above.
                    if (localValidation()) {
                        isSaveClicked = true;
                        isEPRClicked = true;
                        searchLeadByMobile(contactNoEditText);
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next splits on the mode the same way as Save. On the editable path isSaveClicked
                // is false, so a successful patch opens step two.
                hideDialog();
                if(mParam3!=null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        if (localValidation()) {
                            isSaveClicked = false;
                            isEPRClicked = true;
                            // With masking on, the tag holds the real primary number and the text
                            // may show a masked form. Text equal to the tag, or text containing
                            // '*', is searched through searchLeadByMobile's own tag rule. Text
                            // without '*' that differs from the tag is a newly typed number, so it
                            // becomes the new tag first. With no tag or empty text, no search is
                            // started.
                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                if (contactNoEditText.getTag() != null && HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                                    String contactNo = contactNoEditText.getText().toString();
                                    if (contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                                        searchLeadByMobile(contactNoEditText);
                                    } else if (!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                                        if (contactNoEditText.getText().toString().contains("*")) {
                                            searchLeadByMobile(contactNoEditText);
                                        } else {
                                            contactNoEditText.setTag(contactNoEditText.getText().toString());
                                            searchLeadByMobile(contactNoEditText);
                                        }
                                    }
                                }
                            } else {
                                searchLeadByMobile(contactNoEditText);
                            }
                        }
                    }
                } else {
                    // With no mode, Next uses the same masking rules and search as the branch
                    // above.
                    if (localValidation()) {
                        isSaveClicked = false;
                        isEPRClicked = true;
                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                            if (contactNoEditText.getTag() != null && HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                                String contactNo = contactNoEditText.getText().toString();
                                if (contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                                    searchLeadByMobile(contactNoEditText);
                                } else if (!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                                    if (contactNoEditText.getText().toString().contains("*")) {
                                        searchLeadByMobile(contactNoEditText);
                                    } else {
                                        contactNoEditText.setTag(contactNoEditText.getText().toString());
                                        searchLeadByMobile(contactNoEditText);
                                    }
                                }
                            }
                        } else {
                            searchLeadByMobile(contactNoEditText);
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel loads the dashboard without sending anything from the form.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });

        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The contact type sets the keyboard and the length limit: Mobile allows 10
                // characters, Home and Office 11, and Email 100. setFilters replaces any earlier
                // filter, so switching from Email to Mobile limits further input to 10.
                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                if (contact_type != null && !TextUtils.isEmpty(contact_type)) {
                    if (contact_type.equals("Mobile")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (contact_type.equals("Email")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    } else if (contact_type.equals("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else if (contact_type.equals("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the primary field, the value is checked. With masking on, the
                // tag is checked in place of the text, so a masked display is judged by the real
                // number it stands for.
                if (!hasFocus) {
                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                        String contactNo = (contactNoEditText.getTag() != null ? contactNoEditText.getTag() : contactNoEditText.getText()).toString().trim();
                        if (!HelperFunction.checkStringEmpty(contactNo))
                            contactNoEditText.setError("Enter contact");
                        else if (contactNo.length() < 10)
                            contactNoEditText.setError("Contact should be of 10 digits");
                    } else {
                        String contactNo = contactNoEditText.getText().toString().trim();
                        if (!HelperFunction.checkStringEmpty(contactNo))
                            contactNoEditText.setError("Enter contact");
                        else if (contactNo.length() < 10)
                            contactNoEditText.setError("Contact should be of 10 digits");
                    }

                }
            }
        });

        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The label of the checked button becomes typeOfCustomer. The choice is recorded
                // through HelperFunction with the same "Selected" marker that localValidation's
                // checkRadioGroupSelection call passes.
                switch (checkedId) {
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;

                }
            }
        });

        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Same pattern for profession: the checked button's label is stored in profession,
                // which finalservice sends.
                switch (checkedId) {
                    case R.id.salariedRadioButton:
                        profession = salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.selfEmployedRadioButton:
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.otherRadioButton:
                        profession = otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;

                    case R.id.didNotAskRadioButton:
                        profession = didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        return rootView;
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

    /**
     * Looks up every view of the inflated layout into fields. The locality field is the view with
     * id locationEditText, held as an AutoCompleteTextView, and statesSpinner is an EditText that
     * receives the state as text.
     */
    private void initView(View rootView) {
        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView) rootView.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) rootView.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) rootView.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) rootView.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) rootView.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) rootView.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) rootView.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) rootView.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) rootView.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout) rootView.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) rootView.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) rootView.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) rootView.findViewById(R.id.pincodeEditText);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) rootView.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) rootView.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) rootView.findViewById(R.id.statesSpinner);

        customerTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup = (RadioGroup) rootView.findViewById(R.id.professionRadioGroup);

        additionalfullAddress = (LinearLayout) rootView.findViewById(R.id.additionalfullAddress);
        additionalplus = (ImageButton) rootView.findViewById(R.id.additionalplus);

        corporatenameEditText = (EditText) rootView.findViewById(R.id.corporatename);
        individualRadioButton = (RadioButton) rootView.findViewById(R.id.individualRadioButton);
        corporateLayout = (LinearLayout) rootView.findViewById(R.id.corporateLayout);
        corporateRadioButton = (RadioButton) rootView.findViewById(R.id.corporateRadioButton);

        salariedRadioButton = (RadioButton) rootView.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton = (RadioButton) rootView.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);
        mainScrollView = (ScrollView) rootView.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout) rootView.findViewById(R.id.contactLayout_textwatcher);

        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);

        step1RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step1RegistrationParentLayout);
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
        scNameTextView = (TextView) rootView.findViewById(R.id.scNameTextView);
        didNotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didNotAskRadioButton);
        OtherLinearLayout = (LinearLayout) rootView.findViewById(R.id.OtherLinearLayout);
        otherEditText = (EditText) rootView.findViewById(R.id.otherEditText);
    }

    /**
     * Records the target field and calendar in activeDateDisplay and activeDate, then shows a
     * DatePickerDialogFragment bound to that field under the tag "DatePicker".
     */
    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {

        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Wraps a fresh number field with a blank-space hint in a TextInputLayout that takes its id
     * from its own counter. The margins are set after setLayoutParams and still apply, because the
     * view keeps the same params object.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;

        LinearLayout.LayoutParams editTextLayoutParams = new
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(editTextLayoutParams);
        textInputLayout.addView(addMoreEditText(" "));
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));

        return textInputLayout;
    }


    /**
     * Builds an extra contact field with the next row id and registers it in mobileNoMoreEditText.
     * Its watcher finds the spinner with the same id and, for any type other than Email, starts a
     * duplicate search at exactly ten characters. Its focus listener flags a too-short or invalid
     * value when focus leaves the field.
     */
    public EditText addMoreEditText(String hint) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;

        editText.setHint(hint);
        LinearLayout.LayoutParams editTextLayoutParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);

        // Starts as a phone field. The paired spinner's selection later sets the input type, hint
        // and length filter.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(editTextLayoutParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Errors are cleared both before and after each change, so a message from the last
                // focus check disappears once the user edits.
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mobileNo = charSequence.toString();
                int editTextId = editText.getId();
                // Partner lookup by id: the row's spinner has the same id as this field because
                // both counters advance once per row. Example: the third row added has field id 2
                // and spinner id 2.
                for (int j = 0; j < contactTypeSpinnerList.size(); j++) {
                    if (contactTypeSpinnerList.get(j).getId() == editTextId) {
                        String spinnerText = contactTypeSpinnerList.get(j).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(spinnerText)
                                && !spinnerText.equalsIgnoreCase("Email")) {
                            if (mobileNo.length() == 10) {
                                // A ten-character value here searches with isEPRClicked false, so
                                // the reply only warns about duplicates.
                                isEPRClicked = false;
                                searchLeadByMobile(editText);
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

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the rule depends on the row's type. Email must pass isValidEmail,
                // while Mobile, Home and Office need at least ten characters. Example: Home
                // "12345" gets "Home no should be of 10 digits".
                if (!hasFocus) {
                    Spinner spinnerprefixtext = null;
                    EditText mobileEditText = editText;
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int itemcount = 0; itemcount < contactTypeSpinnerList.size(); itemcount++) {
                            if (contactTypeSpinnerList.get(itemcount).getId() == v.getId()) {
                                spinnerprefixtext = contactTypeSpinnerList.get(itemcount);
                                break;
                            }
                        }
                    }
                    if (spinnerprefixtext != null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText))
                                    mobileEditText.setError("Enter Valid Email");
                            } else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10)
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                            } else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10)
                                    mobileEditText.setError("Home no should be of 10 digits");
                            } else if (spinnerText.equalsIgnoreCase("Office")) {
                                if (mobileText.length() < 10)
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
     * Variant for rows prefilled from a saved lead. The value, colors, padding and margins are set
     * here, and the same focus and text rules as in the other variant are attached.
     */
    public EditText addMoreEditText(String hint, String editTextValue) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;

        // The value is set before any listener is attached, so prefilling a saved number does not
        // start a duplicate search.
        editText.setText(editTextValue);
        LinearLayout.LayoutParams editTextLayoutParams = new
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);

        if (getActivity() != null) {
            editText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
            editText.setHintTextColor(getActivity().getResources().getColor(R.color.lighter_gray));
        }

        editText.setPadding(dpToPx(8), dpToPx(11), dpToPx(8), dpToPx(11));
        editText.setCursorVisible(true);
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        editText.setLayoutParams(editTextLayoutParams);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    Spinner spinnerprefixtext = null;
                    EditText mobileEditText = editText;
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int itemcount = 0; itemcount < contactTypeSpinnerList.size(); itemcount++) {
                            if (contactTypeSpinnerList.get(itemcount).getId() == v.getId()) {
                                spinnerprefixtext = contactTypeSpinnerList.get(itemcount);
                                break;
                            }
                        }
                    }
                    if (spinnerprefixtext != null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText))
                                    mobileEditText.setError("Enter Valid Email");
                            } else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10)
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                            } else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10)
                                    mobileEditText.setError("Home no should be of 10 digits");
                            } else if (spinnerText.equalsIgnoreCase("Office")) {
                                if (mobileText.length() < 10)
                                    mobileEditText.setError("Office no should be of 10 digits");
                            }
                        }
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editText.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mobileNo = charSequence.toString();
                int editTextId = editText.getId();
                for (int j = 0; j < contactTypeSpinnerList.size(); j++) {
                    if (contactTypeSpinnerList.get(j).getId() == editTextId) {
                        String spinnerText = contactTypeSpinnerList.get(j).getSelectedItem().toString().trim();
                        if (HelperFunction.checkStringEmpty(spinnerText)
                                && !spinnerText.equalsIgnoreCase("Email")) {
                            if (mobileNo.length() == 10) {
                                isEPRClicked = false;
                                searchLeadByMobile(editText);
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

        return editText;
    }

    // Applies the custom cursor drawable through reflection; failures are ignored
    public void addMoreEditTextCursor(EditText editText) {
        try {
            // mCursorDrawableRes is a private field of TextView, so it has to be made accessible
            // before the drawable resource id can be written into it.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, R.drawable.edittextcursor);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the row's delete button with the row id. A click removes the matching field, spinner
     * and button from their lists, removes the matching entry from the lead model's contact list,
     * and removes the row view.
     */
    private ImageButton addMoreRemoveButton() {
        final ImageButton imageButton = new ImageButton(getActivity());
        imageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(imageButton);
        removeImageButtonViewID++;
        LinearLayout.LayoutParams imageButtonLayoutParams
                = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
        imageButtonLayoutParams.gravity = Gravity.CENTER;
        imageButton.setBackgroundResource(android.R.color.white);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        imageButtonLayoutParams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
        imageButton.setLayoutParams(imageButtonLayoutParams);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count tracks the list index of the field being checked. That index is also the
                // position of its spinner and button in the parallel lists.
                int count = 0;
                int selectedID = view.getId();

                Iterator<EditText> editTextIterator = mobileNoMoreEditText.iterator();
                while (editTextIterator.hasNext()) {
                    EditText editText = editTextIterator.next();
                    if (editText.getId() == selectedID) {
                        Iterator<PhoneEmailModel> phoneEmailModelIterator = (leadMasterModel != null ? leadMasterModel.getPhoneEmailModelArrayList() : new ArrayList<PhoneEmailModel>()).iterator();
                        // For a masked field the real value is in the tag, so the tag is what gets
                        // compared with the model's values.
                        String rowValue = (editText.getTag() != null && editText.getText().toString().contains("*") ? editText.getTag() : editText.getText()).toString();
                        while (phoneEmailModelIterator.hasNext()) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelIterator.next();
                            // A matching phone is removed from the model, so finalservice no
                            // longer sends it. A matching email stays in the list with an empty
                            // value, so finalservice still sends an email pair for it with an
                            // empty string.
                            if (phoneEmailModel.getValue().equals(rowValue)) {
                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                    phoneEmailModelIterator.remove();
                                } else if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                    phoneEmailModel.setValue("");
                                }

                            }
                        }
                        // The iterator removal and the two index removals happen together, which
                        // keeps the three lists aligned.
                        editTextIterator.remove();
                        contactTypeSpinnerList.remove(count);
                        removeAddMoreImageButtonList.remove(count);
                    }
                    count++;
                }

                // The button's parent is the row LinearLayout. When that row has a parent of its
                // own, the row is removed from mobileNumberLinearLayout; otherwise only a debug
                // log line is written.
                ViewParent currentView = view.getParent();
                if (currentView == null) {
                    Log.d("TEST", "this.getParent() is null");
                } else if (currentView instanceof ViewGroup) {
                    ViewParent temp = ((ViewGroup) currentView).getParent();

                    if (temp == null) {
                        Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
                    } else if (currentView instanceof LinearLayout) {
                        LinearLayout r = (LinearLayout) currentView;
                        mobileNumberLinearLayout.removeView(r);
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
     * Builds a contact type spinner from contact_type_array, preselected to the given type.
     * Matching ignores case and the last match wins, and no match leaves index 0. Example:
     * "office" selects "Office", while "test" selects the first entry.
     */
    public Spinner addMoreSpinner(String type) {
        Spinner spinner = new AppCompatSpinner(getActivity());
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(R.array.contact_type_array));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        int phonetypeindex = 0;
        if (getActivity() != null) {
            String phonetypes[] = getActivity().getResources().getStringArray(R.array.contact_type_array);
            for (int i = 0; i < phonetypes.length; i++) {
                if (phonetypes[i].equalsIgnoreCase(type)) {
                    phonetypeindex = i;
                }
            }
        }
        spinner.setSelection(phonetypeindex);
        // The id comes from the spinner counter and equals the id of the field created next in the
        // same row.
        spinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(spinner);
        contactTypeViewID++;

        LinearLayout.LayoutParams spinnerLayoutParams
                = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        spinnerLayoutParams.gravity = Gravity.CENTER;
        spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
        spinnerLayoutParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        spinner.setLayoutParams(spinnerLayoutParams);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Applies the chosen type to the field whose id equals this spinner's id. Email
                // gives text input limited to 100 characters, Mobile gives phone input limited to
                // 10, and Office and Home give phone input limited to 11. Other fields are left
                // alone.
                int selectedID = parent.getId();
                for (int j = 0; j < mobileNoMoreEditText.size(); j++) {
                    String contact_types = spinner.getSelectedItem().toString();
                    if (contact_types.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(j).getId() == selectedID) {
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreEditText.get(j).setHint("Email");
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(j).getId() == selectedID) {
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setHint("Contact No.");
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(j).getId() == selectedID) {
                            mobileNoMoreEditText.get(j).setHint("Office");
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(j).getId() == selectedID) {
                            mobileNoMoreEditText.get(j).setHint("Home");
                            mobileNoMoreEditText.get(j).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(j).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return spinner;
    }


    /**
     * Converts dp to pixels using the screen's horizontal dpi over the 160 dpi baseline, then
     * rounds. Example: xdpi 320 and 8 dp give 16 px; xdpi 240 and 7 dp give 10.5, which rounds to
     * 11.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    private void populateSpinner(Spinner spinner, int resArrayID) {
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Requests the localities of a city. The path uses the field citykey, while the id argument
     * goes in the search parameter; callers pass citykey for both. The reply arrives as
     * SEARCH_LOCALITY_ID.
     */
    private void getLocality(String id) {

        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = "https://www.crm-backend.example/locality/" + citykey + "/locality";
            request.setUrl(url);
            JSONObject params = new JSONObject();
            params.put(REQ_PARAM_SEARCH_LEAD_ID.search.name(), id);
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Posts the address lines and pin code under the current localitykey. The CREATE_LEAD_ADDRESS
     * reply supplies address_id and then runs finalservice, so this call opens the save chain
     * started by saveandnextData or by the CREATE_LOCALITY reply.
     */
    public void setAddress() {

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            String url = "https://www.crm-backend.example/locality/" + localitykey + "/createaddress";
            request.setUrl(url);
            JSONObject params = new JSONObject();
            // An empty first line is sent as the text "null". initValue treats a stored "null"
            // first line as empty, so it comes back as a blank field.
            if (!HelperFunction.checkStringEmpty(addressEditText1.getText().toString())) {
                params.put(REQ_PARAM_CREATE_LEAD.line1.name(), "null");
            } else {
                params.put(REQ_PARAM_CREATE_LEAD.line1.name(), addressEditText1.getText().toString());
            }
            params.put(REQ_PARAM_CREATE_LEAD.line2.name(), addressEditText2.getText().toString());
            params.put(REQ_PARAM_CREATE_LEAD.pin_code.name(), pincodeEditText.getText().toString());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Used once a duplicate search finds no blocking lead. It only starts the address request; the
     * lead patch follows in the reply.
     */
    public void saveandnextData() {
        setAddress();
    }

    /**
     * Reads the form into fields and checks it in order: name, primary contact by type, extra
     * rows, city and its key, locality, customer type, profession and, for a visible Corporate
     * choice, the company name. The first failed check marks its field, and the later checks are
     * skipped. It also rebuilds mobile and spinnerprefix, which finalservice needs, so it has to
     * run before finalservice.
     */
    private boolean localValidation() {
        boolean value = true;

        name = nameEditText.getText().toString().trim();

        // With masking on, the tag holds the real number, so the tag is read in place of the
        // masked text when one is present.
        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
            contactprimary = (contactNoEditText.getTag() != null ? contactNoEditText.getTag() : contactNoEditText.getText()).toString().trim();
        } else {
            contactprimary = contactNoEditText.getText().toString().trim();
        }

        location = locationSpinner.getText().toString();

        city = cityAutocompleteTextView.getText().toString();
        corporatename = corporatenameEditText.getText().toString();

        if (!HelperFunction.checkEditTextField(name, nameEditText, "Enter Name")) {
            value = false;
        } else {
            // Only Mobile and Email get checks here; a Home or Office primary value passes
            // unchecked. Example: Mobile "98765" fails with "Contact should be of 10 digits".
            if (contactTypeSpinner.getSelectedItem().toString() != null) {
                if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {

                    if (!HelperFunction.checkEditTextField(contactprimary, contactNoEditText, "Enter contact"))
                        return false;
                    if (contactprimary.length() < 10) {
                        contactNoEditText.setError("Contact should be of 10 digits");
                        contactNoEditText.requestFocus();
                        return false;
                    }
                } else if (contactTypeSpinner.getSelectedItem().toString().equals("Email")) {
                    if (!HelperFunction.isValidEmail(contactprimary)) {
                        contactNoEditText.setError("Enter Valid Email");
                        contactNoEditText.requestFocus();
                        return false;
                    }
                }
            }

            // Both arrays are rebuilt from scratch on every call, so removed rows leave no old
            // entries behind.
            mobile = new String[0];
            spinnerprefix = new String[0];

            for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
                EditText mobileEditText = mobileNoMoreEditText.get(i);
                Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);
                String mobileText;
                // A row's tag replaces its text only when masking is on and the text contains '*'.
                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1 && mobileEditText.getTag() != null && mobileEditText.getText().toString().contains("*")) {
                    mobileText = mobileEditText.getTag().toString().trim();
                } else {
                    mobileText = mobileEditText.getText().toString().trim();
                }

                // A row whose value was already taken is skipped without an error, so two rows
                // with the same number give one entry. Email rows must be valid emails and Mobile
                // rows need ten characters. Other types are taken as typed, even when empty.
                if (!ArrayUtils.contains(mobile, mobileText)) {
                    String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();

                    if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                        if (spinnerText.equals("Email")) {
                            if (!HelperFunction.isValidEmail(mobileText)) {
                                mobileEditText.setError("Enter Valid Email");
                                mobileEditText.requestFocus();
                                return false;
                            } else {
                                spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                                mobile = ArrayUtils.add(mobile, mobileText);
                            }
                        } else if (spinnerText.equals("Mobile")) {
                            if (mobileText.length() < 10) {
                                mobileEditText.setError("Mobile no should be of 10 digits");
                                mobileEditText.requestFocus();
                                return false;
                            } else if (mobileText != null && !TextUtils.isEmpty(mobileText)) {
                                mobile = ArrayUtils.add(mobile, mobileText);
                                spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                            }
                        } else {
                            spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                            mobile = ArrayUtils.add(mobile, mobileText);
                        }
                    }
                }
            }

            if (!HelperFunction.checkEditTextField(city, cityAutocompleteTextView, "Enter City")) {
                value = false;
            } else {
                // citykey is null unless a city was picked from the dropdown or restored from the
                // saved lead, because every edit of the city text clears it.
                if (citykey == null) {
                    cityAutocompleteTextView.requestFocus();
                    cityAutocompleteTextView.setError("Enter Valid City");
                    value = false;
                } else {
                    if (!HelperFunction.checkEditTextField(location, locationSpinner, "Location not filled")) {
                        value = false;
                    } else {
                        if (!HelperFunction.checkRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected", R.string.type_of_customer_message)) {
                            value = false;
                        } else {
                            if (!HelperFunction.checkRadioGroupSelection(professionRadioGroup, getActivity(), "Selected", R.string.type_of_profession_message)) {
                                value = false;
                            } else {
                                // The company name is required only when its block is shown and
                                // the stored customer type is Corporate.
                                if (corporateLayout.getVisibility() == View.VISIBLE && typeOfCustomer.equalsIgnoreCase("Corporate")) {
                                    if (!HelperFunction.checkEditTextField(corporatename, corporatenameEditText, "Enter Corporate Name")) {
                                        value = false;
                                    } else {
                                        value = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return value;
    }

    /**
     * Builds the lead patch as form pairs: name split into first and last, salutation, locality
     * and address ids, contacts, company name, customer type, profession and the two dates. It
     * relies on mobile and spinnerprefix from localValidation and on address_id from the address
     * reply. The CREATE_LEAD reply decides which screen comes next.
     */
    public void finalservice() {
        title = nameTitleSpinner.getSelectedItem().toString().trim();
        name = nameEditText.getText().toString().toString().trim();
        // Resolves the real primary number the same way the Next button does. With masking on but
        // no tag or empty text, contactprimary keeps the value localValidation last stored.
        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
            if (contactNoEditText.getTag() != null && HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                String contactNo = contactNoEditText.getText().toString();
                if (contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                    contactprimary = contactNoEditText.getTag().toString().trim();
                } else if (!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                    if (contactNoEditText.getText().toString().contains("*")) {
                        contactprimary = contactNoEditText.getTag().toString().trim();
                    } else {
                        contactNoEditText.setTag(contactNoEditText.getText().toString());
                        contactprimary = contactNoEditText.getTag().toString().trim();
                    }
                }
            }
        } else {
            contactprimary = contactNoEditText.getText().toString().trim();
        }
        contact = contactTypeSpinner.getSelectedItem().toString().trim();

        dob = dobEditText.getText().toString().trim();
        marriageAnniversary = marriageAnniversaryEditText.getText().toString().trim();
        // The birth date, shown as "dd-MMM-yyyy", is sent as "yyyy-MM-dd": "05-Mar-1990" becomes
        // "1990-03-05". If parsing fails, the shown text is sent unchanged. Month names follow the
        // default locale.
        if (HelperFunction.checkStringEmpty(dob)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate = formatdate.parse(dob);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dob = dateFormat.format(dobDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The anniversary has no year, so parsing gives the year 1970: "14-Feb" is sent as
        // "1970-02-14". initValue shows only the day and month back.
        if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM");
                Date maDate = formatdate.parse(marriageAnniversary);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                marriageAnniversary = dateFormat.format(maDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The last word becomes the last name and the rest the first name: "Alpha Beta Gamma"
        // gives first "Alpha Beta" and last "Gamma". A single word becomes the first name, with a
        // one-space last name.
        String fullname = name.trim();
        if (fullname.split("\\s+").length > 1) {
            lastname = fullname.substring(fullname.lastIndexOf(" ") + 1);
            firstname = fullname.substring(0, fullname.lastIndexOf(' '));
        } else {
            firstname = fullname;
            lastname = " ";
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            // The lead id goes in the path; with no loaded lead it is 0.
            request.setUrl("https://www.crm-backend.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.first_name.name(), firstname.toString()));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.last_name.name(), lastname.toString()));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.salutation.name(), nameTitleSpinner.getSelectedItem().toString()));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            // Both ids are sent together when either is set, so one of them can go out as a null
            // value.
            if (localitykey != null || address_id != null) {
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
            }

            List<String> existingMobiles = new ArrayList<>();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<PhoneEmailModel>();
            // Entry 0 is the primary contact: it is sent with its stored id but with the current
            // primary number and type from the form. Later entries are resent as stored, phones
            // with id, value and type and emails with value and type only. Their values are
            // collected in existingMobiles.
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    if (phoneEmailModelArrayList.get(i) != null) {
                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                        if (i == 0) {
                            nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                            nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));
                            nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                        } else {
                            existingMobiles.add(phoneEmailModel.getValue());
                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModel.getId())));
                                nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModel.getValue()));
                                nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModel.getType()));
                            } else if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                nameValuePairs.add(new BasicNameValuePair(email, phoneEmailModel.getValue()));
                                nameValuePairs.add(new BasicNameValuePair(emailtype, phoneEmailModel.getType()));
                            }
                        }
                    }
                }
            }

            // A lead with no stored contacts sends the primary number and type without an id.
            if (phoneEmailModelArrayList == null || phoneEmailModelArrayList.isEmpty()) {
                nameValuePairs.add(new BasicNameValuePair(phone, contactprimary));
                nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
            }
            if (mobile.length == 0 || spinnerprefix.length == 0) {

            } else {
                // Extra rows whose value already exists on the lead are skipped, since those
                // entries were sent above. New Email rows go out as email pairs; every other type
                // goes out as phone pairs.
                for (int i = 0; i < mobile.length; i++) {
                    if (!existingMobiles.contains(mobile[i])) {
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0 && i < phoneEmailModelArrayList.size() && i + 1 < phoneEmailModelArrayList.size())
                            nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(i + 1).getId())));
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
            }

            // The company name is sent when the block is visible and the type is Corporate, as a
            // blank space if empty. It is sent as a blank space when the block is hidden. A
            // visible block with another type sends no company pair.
            if(corporateLayout.getVisibility() == View.VISIBLE) {
                if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
                    if (HelperFunction.checkStringEmpty(corporatename)) {
                        nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporatename));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
                    }
                }
            } else {
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
            }

            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.customer_type.name(), typeOfCustomer));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.profession.name(), profession));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.dob.name(), dob));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.anniversary.name(), marriageAnniversary));

            request.setParamscheck(nameValuePairs);
            // The reply comes back as CREATE_LEAD, where the next screen is chosen.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void processResponse(YCResponse response) {

        // Runs only while the fragment is attached to an activity, so replies that arrive after it
        // leaves are dropped. Replies flagged as errors skip every branch. Each case handles the
        // reply of one kind of request.
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {

                        case SEARCH_CITY:
                            try {
                                // City reply: a fresh map and fresh lists are built for every
                                // reply. Each entry is split on commas: "Pune,Maharashtra" gives
                                // city "Pune" and state "Maharashtra", the part after the first
                                // comma, kept untrimmed. A name without a comma gets an empty
                                // state.
                                JSONArray array = new JSONArray(response.getResponseString());
                                cityMap = new LinkedHashMap<>();
                                cityArray = new ArrayList<>();
                                stateArray = new ArrayList<>();
                                String[] citylist = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String city_id = obj.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
                                    String city = obj.optString(REQ_PARAM_CITY.city.name(), null);

                                    String parts[] = city.split(",");
                                    city = parts[0];
                                    state = parts.length > 1 ? parts[1] : "";

                                    citylist[i] = city;
                                    cityArray.add(city);
                                    stateArray.add(state);
                                    cityMap.put(city_id, city);
                                }

                                // The adapter is built from names only. The id of a picked name is
                                // recovered later through cityMap, and suggestions start showing
                                // after two characters.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, citylist);
                                cityAutocompleteTextView.setAdapter(adapter);
                                cityAutocompleteTextView.setThreshold(2);
                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case SEARCH_LOCALITY_ID:
                            try {
                                JSONArray array = new JSONArray(response.getResponseString());
                                localityArray = new ArrayList<>();
                                localityMap = new LinkedHashMap<>();

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String locality_id = obj.optString(REQ_PARAM_LOCALITY.id.name(), null);
                                    // Each word of the locality is capitalised and followed by a
                                    // space: "new market road" becomes "New Market Road ". The map
                                    // and the list get the same text, and the dropdown opens
                                    // unless it is already showing.
                                    String locality = StringUtils.capitalize(obj.optString(REQ_PARAM_LOCALITY.locality.name(), null));
                                    String cap = "";
                                    StringTokenizer st = new StringTokenizer(locality, " ");
                                    while (st.hasMoreTokens())
                                        cap += StringUtils.capitalize(st.nextToken()) + " ";
                                    locality = cap;
                                    localityArray.add(StringUtils.capitalize(locality));
                                    localityMap.put(locality_id, locality);
                                }

                                localityadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
                                locationSpinner.setAdapter(localityadapter);
                                if (!locationSpinner.isPopupShowing()) locationSpinner.showDropDown();
                                localityadapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_LEAD_ADDRESS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_PARAM_FILTER.status.name(), null);
                                // Only an "ok" status continues: the new address id is kept and
                                // finalservice sends the lead. Any other status, or a missing one,
                                // stops the chain here.
                                if (status != null && !status.equalsIgnoreCase("error")) {
                                    if (status.equalsIgnoreCase("ok")) {
                                        address_id = obj.optString(REQ_PARAM_ADDRESS.addressid.name(), null);
                                        finalservice();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_LEAD:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    // An error status shows a toast, hides the loader and leaves
                                    // the switch; this break exits the switch, not only the if.
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        hideDialog();
                                        break;
                                    } else {
                                        // With status "1", the id of the last entry in data is
                                        // kept in the field leadid. Every status other than
                                        // "error" then navigates. After Save, followup mode goes
                                        // to the listing and other modes go to the dashboard with
                                        // "Data saved". After Next, step two opens with the
                                        // current model.
                                        if (status.equalsIgnoreCase("1")) {
                                            JSONArray array = obj.getJSONArray("data");
                                            if (array != null && array.length() > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject datajsonobj = array.getJSONObject(i);
                                                    if (datajsonobj != null) {
                                                        leadid = datajsonobj.optString(RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (isSaveClicked) {
                                        if(mParam3==WebConstant.REDIRECT_CHECK.followup){
                                            Fragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel,WebConstant.REDIRECT_CHECK.followup, mParam4);
                                            ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                                        } else {
                                            HelperFunction.makeToast(getActivity(), "Data saved");
                                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                        }
                                    } else {
                                        Fragment step2LeadRegistrationFragment = Step2LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                                        ((MainActivity) getActivity()).loadChildFragment(step2LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                                    }
                                    hideDialog();
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJsonObject = obj.getJSONObject(RES_LEAD_DETAIL.data.name());
                                            // HelperFunction turns the whole reply into a new
                                            // model. The three row lists are emptied first so that
                                            // initValue rebuilds the extra rows without leftover
                                            // entries.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            mobileNoMoreEditText.clear();
                                            contactTypeSpinnerList.clear();
                                            removeAddMoreImageButtonList.clear();
                                            initValue();
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_LOCALITY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_LEAD_DETAIL.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), obj.getString(RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.data.name())) {
                                            // The new locality's id becomes localitykey and the
                                            // address request is sent, continuing the save chain.
                                            JSONObject dataJsonObject = obj.getJSONObject(RES_LEAD_DETAIL.data.name());
                                            if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, RES_CREATE_LOCALITY.id.name())) {
                                                localitykey = dataJsonObject.getString(RES_CREATE_LOCALITY.id.name());
                                                setAddress();

                                            }

                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case GET_NOTIFICATIONS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_PRODUCT_SCHEMES.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // On success, total is reset to 0 and then takes the count
                                        // from data.total, which appears on the activity's
                                        // notification badge.
                                        total = 0;
                                        if (obj != null && HelperFunction.hasJSON(obj, RES_NOTIFICATION.data.name())) {
                                            JSONObject obj2 = obj.getJSONObject(RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(obj2, RES_NOTIFICATION.total.name())) {
                                                total = obj2.getInt(RES_NOTIFICATION.total.name());
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                            }
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Duplicate check. A hit needs one of a lead's phones to equal the searched
                        // number, with the lead's state not DELIVERED. The
                        // assigned person's name is kept for the dialog.
                        case SEARCH_LEAD_ID:
                            // leadid here shadows the field of the same name. leadState and leadid
                            // keep the values of an earlier lead in the array when a later lead
                            // lacks those keys.
                            boolean isRecordFound = false;
                            String scName = "";
                            String leadState = "";
                            String leadid = "";
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (HelperFunction.hasJSON(obj, RES_LEAD_DETAIL.data.name())) {
                                    JSONArray dataJsonArray = obj.getJSONArray(RES_LEAD_DETAIL.data.name());
                                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                        // The loop stops after the first hit. Example: searching
                                        // "9876543210", lead 57 with that number among its phones,
                                        // state "FOLLOWUP" and an assigned object is a hit. The
                                        // same lead with state "DELIVERED", or without an assigned
                                        // object, is not.
                                        for (int i = 0; i < dataJsonArray.length() && !isRecordFound; i++) {
                                            JSONObject leadDetailJsonObject = (JSONObject) dataJsonArray.getJSONObject(i);
                                            if (leadDetailJsonObject != null) {
                                                ArrayList<String> phone = new ArrayList<>();
                                                if (HelperFunction.hasJSON(leadDetailJsonObject, RES_LEAD_DETAIL.id.name())) {
                                                    leadid = leadDetailJsonObject.getString(RES_LEAD_DETAIL.id.name());
                                                }
                                                if (HelperFunction.hasJSON(leadDetailJsonObject, RES_LEAD_DETAIL.phone_numbers.name())) {
                                                    JSONArray phoneJSONArray = leadDetailJsonObject.getJSONArray(RES_LEAD_DETAIL.phone_numbers.name());
                                                    if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                        for (int m = 0; m < phoneJSONArray.length(); m++) {
                                                            JSONObject phoneJSONObject = phoneJSONArray.getJSONObject(m);
                                                            if (phoneJSONObject != null && HelperFunction.hasJSON(phoneJSONObject, RES_LEAD_DETAIL.phone_number.name())) {
                                                                phone.add(phoneJSONObject.getString(RES_LEAD_DETAIL.phone_number.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                                if (HelperFunction.hasJSON(leadDetailJsonObject, RES_LEAD_DETAIL.workflow.name())) {
                                                    JSONObject workflowJson = leadDetailJsonObject.getJSONObject(RES_LEAD_DETAIL.workflow.name());
                                                    if (workflowJson != null && HelperFunction.hasJSON(workflowJson, RES_LEAD_DETAIL.state.name())) {
                                                        leadState = workflowJson.getString(RES_LEAD_DETAIL.state.name());
                                                    }
                                                }
                                                if (phone != null && phone.size() > 0) {
                                                    for (int p = 0; p < phone.size(); p++) {
                                                        if (HelperFunction.checkStringEmpty(phone.get(p)) && phone.get(p).equalsIgnoreCase(mobileNoSearchNumber)
                                                                && HelperFunction.checkStringEmpty(leadState) && !leadState.equalsIgnoreCase("DELIVERED")) {

                                                            if (HelperFunction.hasJSON(leadDetailJsonObject, RES_LEAD_DETAIL.assigned.name())) {
                                                                JSONObject creatorJsonObject = leadDetailJsonObject.getJSONObject(RES_LEAD_DETAIL.assigned.name());
                                                                if (creatorJsonObject != null) {
                                                                    scName = "";
                                                                    if (HelperFunction.hasJSON(creatorJsonObject, RES_LEAD_DETAIL.first_name.name())) {
                                                                        scName += creatorJsonObject.getString(RES_LEAD_DETAIL.first_name.name());
                                                                    }
                                                                    if (HelperFunction.hasJSON(creatorJsonObject, RES_LEAD_DETAIL.last_name.name())) {
                                                                        scName += " " + creatorJsonObject.getString(RES_LEAD_DETAIL.last_name.name());
                                                                    }
                                                                }
                                                                isRecordFound = true;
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
                            // A hit on the lead being edited is not a duplicate: when the found id
                            // equals the current model's listing id, the hit is cleared.
                            if (isRecordFound) {
                                if(HelperFunction.checkStringEmpty(leadid) && leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() >0
                                        && leadid.equalsIgnoreCase(String.valueOf(leadMasterModel.getLeadListingModel().getId()))){
                                    isRecordFound = false;
                                }
                            }
                            // On a hit, the duplicate dialog opens. With no hit, a Save or Next
                            // search continues into saveandnextData when localitykey is set, and
                            // otherwise only hides the loader. A typed search just hides the
                            // loader.
                            if (isRecordFound) {
                                hideDialog();
                                showDuplicateDialog(scName, leadState, leadid, mobileNoSearch);
                            } else {
                                if (isEPRClicked || isSaveClicked) {
                                    if (HelperFunction.checkStringEmpty(localitykey)) {
                                        saveandnextData();
                                    } else {
                                        hideDialog();
                                    }
                                } else {
                                    hideDialog();
                                }
                            }
                            break;
                    }
                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Fills the form from leadMasterModel after a LEAD_DETAIL reply: name, dates, company, type,
     * profession, contacts, address, vehicle, phone summary, ids and the step marker. It also
     * enables or disables the form by mode and counts mandatory items for step1Button. It then
     * runs TopNavigationValidator.checkMandatory.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                ViewGroup view = step1RegistrationParentLayout;
                // The read-only modes lost, closed and lpa pass false to
                // HelperFunction.enableDisableViewGroup for the parent layout; other modes pass
                // true.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed || mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    HelperFunction.enableDisableViewGroup(view, false, nextButton, saveButton);
                } else {
                    HelperFunction.enableDisableViewGroup(view, true, nextButton, saveButton);
                }
                if (leadMasterModel != null) {
                    int posprefix = 0, phonetypes = 0;
                    currentMandatoryFields = 0;
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    if (leadListingModel != null) {
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            if (getActivity() != null) {
                                // The salutation index is the last exact match in the prefix
                                // array, or 0 when nothing matches.
                                String[] prefixArray = getActivity().getResources().getStringArray(R.array.prefix);
                                for (int i = 0; i < prefixArray.length; i++) {
                                    if (prefixArray[i].equals(leadListingModel.getSalutation())) {
                                        posprefix = i;
                                    }
                                }
                                nameTitleSpinner.setSelection(posprefix);
                            }
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                            fullName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                            fullName += StringUtils.capitalize(leadListingModel.getLastName());
                        // A non-empty full name counts as one mandatory item. Example: first
                        // "alpha" and last "beta" show as "Alpha Beta".
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            nameEditText.setText(fullName.trim());
                            customerNameValueTextView.setText(fullName.trim());
                            currentMandatoryFields++;
                        }

                        // Stored dates come as "yyyy-MM-dd". The birth date shows as "05-Mar-1990"
                        // and the anniversary as "05-Mar", the formats finalservice parses back.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formattedDate = dateFormat.format(date);
                                dobEditText.setText(formattedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                String formattedDate = dateFormat.format(date);
                                marriageAnniversaryEditText.setText(formattedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                            corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName()).trim());
                        }

                        // Any customer type other than Corporate is shown as Individual, which
                        // also hides the company block.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                corporateLayout.setVisibility(View.VISIBLE);
                                corporateRadioButton.setChecked(true);
                                individualRadioButton.setChecked(false);
                                typeOfCustomer = corporateRadioButton.getText().toString();
                                HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                            } else {
                                corporateLayout.setVisibility(View.GONE);
                                corporateRadioButton.setChecked(false);
                                individualRadioButton.setChecked(true);
                                typeOfCustomer = individualRadioButton.getText().toString();
                                HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            // Only these four exact strings select a button. Any other stored
                            // profession leaves the group and profession unchanged.
                            switch (leadListingModel.getProfession()) {
                                case "Salaried":
                                    salariedRadioButton.setChecked(true);
                                    selfEmployedRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(false);
                                    didNotAskRadioButton.setChecked(false);
                                    profession = salariedRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Self Employed":
                                    salariedRadioButton.setChecked(false);
                                    selfEmployedRadioButton.setChecked(true);
                                    otherRadioButton.setChecked(false);
                                    didNotAskRadioButton.setChecked(false);
                                    profession = selfEmployedRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Other":
                                    salariedRadioButton.setChecked(false);
                                    selfEmployedRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(true);
                                    didNotAskRadioButton.setChecked(false);
                                    profession = otherRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "I did not ask":
                                    salariedRadioButton.setChecked(false);
                                    selfEmployedRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(false);
                                    didNotAskRadioButton.setChecked(true);
                                    profession = didNotAskRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                            }
                        }
                    }

                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                            if (phoneEmailModel != null) {
                                // Entry 0 fills the primary field only when it is a Phone. Its
                                // type index comes from the contacttype array, the last
                                // case-insensitive match or else 0. With masking on, the field
                                // shows the masked number and keeps the real one in the tag, which
                                // the save path reads back.
                                if (i == 0) {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                            if (getActivity() != null) {
                                                String mobiletypeArray[] = getActivity().getResources().getStringArray(R.array.contacttype);
                                                for (int j = 0; j < mobiletypeArray.length; j++) {
                                                    if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                        phonetypes = j;
                                                    }
                                                }
                                                contactTypeSpinner.setSelection(phonetypes);
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                contactNoEditText.setTag(phoneEmailModel.getValue());
                                            } else {
                                                contactNoEditText.setText(phoneEmailModel.getValue());
                                            }
                                            currentMandatoryFields++;
                                        }
                                    }
                                } else {
                                    // Every later entry, phone or email, becomes an extra row.
                                    // Spinner, field and button are built in the same order as the
                                    // add button uses, so their ids match. With masking on, the
                                    // new field's tag receives the real value right after the
                                    // field is added to the list.
                                    LinearLayout linearLayout = new LinearLayout(getActivity());
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, 0, 0, 0);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setLayoutParams(params);
                                    linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                    if (getActivity() != null) {
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            linearLayout.addView(addMoreEditText(getActivity().getResources().getString(R.string.hint_contact_no), HelperFunction.getMobileNumMask(phoneEmailModel.getValue())));
                                            mobileNoMoreEditText.get(mobileNoMoreEditText.size() - 1).setTag(phoneEmailModel.getValue());
                                        } else {
                                            linearLayout.addView(addMoreEditText(getActivity().getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                        }
                                    }
                                    linearLayout.addView(addMoreRemoveButton());
                                    mobileNumberLinearLayout.addView(linearLayout);
                                    mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // In lost and closed modes, the extra rows' fields, spinners and remove
                    // buttons are disabled and made unfocusable.
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        for (int l = 0; l < mobileNoMoreEditText.size(); l++) {
                            mobileNoMoreEditText.get(l).setEnabled(false);
                            mobileNoMoreEditText.get(l).setFocusable(false);
                        }
                        for (int j = 0; j < contactTypeSpinnerList.size(); j++) {
                            contactTypeSpinnerList.get(j).setEnabled(false);
                            contactTypeSpinnerList.get(j).setFocusable(false);
                        }
                        for (int k = 0; k < removeAddMoreImageButtonList.size(); k++) {
                            removeAddMoreImageButtonList.get(k).setEnabled(false);
                            removeAddMoreImageButtonList.get(k).setFocusable(false);
                        }
                    }

                    if (addressModel != null) {
                        // A positive city id sets citykey and counts as one mandatory item.
                        if (addressModel.getCityID() > 0) {
                            citykey = String.valueOf(addressModel.getCityID());
                            currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getCity()))
                            cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity()).trim());
                        // citykey is assigned again because the setText just above fires the city
                        // watcher, whose afterTextChanged clears citykey. A city name of exactly
                        // three letters also starts a city search at that point.
                        if (addressModel.getCityID() > 0) {
                            citykey = String.valueOf(addressModel.getCityID());
                        }
                        if (addressModel.getLocalityID() > 0) {
                            localitykey = String.valueOf(addressModel.getLocalityID());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            String cap = "";
                            StringTokenizer st = new StringTokenizer(addressModel.getLocality(), " ");
                            while (st.hasMoreTokens())
                                cap += StringUtils.capitalize(st.nextToken()) + " ";
                            locationSpinner.setText(StringUtils.capitalize(cap).trim());

                        }

                        // The locality id counts as one mandatory item here, only once.
                        if (addressModel.getLocalityID() > 0) {
                            localitykey = String.valueOf(addressModel.getLocalityID());
                            currentMandatoryFields++;
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getState()))
                            statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));

                        // A stored first line of "null", which is how setAddress sends an empty
                        // line, is shown as empty. A real first or second line opens the extra
                        // address block.
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            additionalfullAddress.setVisibility(View.VISIBLE);
                            addressEditText1.setVisibility(View.VISIBLE);
                            addressEditText2.setVisibility(View.VISIBLE);
                            addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1()).trim());
                        } else {
                            addressEditText1.setText("");
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            additionalfullAddress.setVisibility(View.VISIBLE);
                            addressEditText1.setVisibility(View.VISIBLE);
                            addressEditText2.setVisibility(View.VISIBLE);
                            addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2()).trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            pincodeEditText.setText(addressModel.getPincode().trim());
                        }
                    }

                    // primaryVariantID selects the product that names the vehicle label. The first
                    // product with that variant wins, and "N/a" is shown when its model or variant
                    // name is missing.
                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        primaryVariantID = leadListingModel.getPrimaryVariantId();
                    }
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    leadVechileNameValueTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVechileNameValueTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                        break;
                                    } else {
                                        leadVechileNameValueTextView.setText("N/a");
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (leadMasterModel != null) {
                        // Phone summary: entry 0 is listed whatever its kind, later entries only
                        // when they are phones. Values are joined with ", " and the trailing
                        // separator is removed, e.g. "9876543210, 9123456780". With masking on,
                        // the masked forms are shown.
                        String allPhone = "", allEmail = "";
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);

                                    if (phoneEmailModelArrayList.get(i).getValue() != null) {
                                        if (i == 0) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        } else {
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                            if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                allEmail = allEmail.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            }
                                        }
                                    }
                                }
                            }
                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll( ", $" , "").trim();
                            leadmobileValueTextView.setText(allPhone);
                        }
                    }

                    // The dms id row appears only when the listing model has one.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                    }
                    // The assigned person's row appears only when the user's type and the assigned
                    // first name are both present. A getUserType value of 1 selects the sm_name
                    // label, and any other value selects sc_name.
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                            scNameLayout.setVisibility(View.VISIBLE);
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                            } else {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                            }
                            if (leadListingModel.getUserType() == 1) {
                                scNameTextView.setText(getString(R.string.sm_name));
                            } else {
                                scNameTextView.setText(getString(R.string.sc_name));
                            }
                        } else {
                            scNameLayout.setVisibility(View.GONE);
                        }
                    }

                    // Example: name, contact and city id present but no locality id gives 3 of 4,
                    // so the step button stays an empty circle in the registration color.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        if (getActivity() != null) {
                            step1Button.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
                        }
                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }
                }
                // Runs on every call, including when the model is null.
                new TopNavigationValidator(rootView, getActivity(), Step1LeadRegistrationFragment.class.getName(), "registration", leadMasterModel).checkMandatory();
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Posts a new locality name under the current citykey. The CREATE_LOCALITY reply stores its id
     * as localitykey and sends the address.
     */
    private void addLocality(String loc) {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String url = "https://www.crm-backend.example/locality/" + citykey + "/addlocality";
            request.setUrl(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), loc));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Remembers which field and number were searched (a masked text stands for the real number in
     * the tag), because the reply compares phones with that number. The count of 10000 asks for
     * all matches in a single page.
     */
    private void searchLeadByMobile(EditText mobileNo){
        try {
            mobileNoSearch = mobileNo;
            // The tag is used only when the text contains '*'. A field with no '*' is searched by
            // its text even when it has a tag.
            mobileNoSearchNumber = (mobileNo.getTag() != null && mobileNo.getText().toString().contains("*") ? mobileNo.getTag() : mobileNo.getText()).toString().trim();
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-backend.example/lead/search");
            JSONObject params = new JSONObject();
            params.put(REQ_PARAM_SEARCH_LEAD_ID.search.name(), mobileNoSearchNumber);
            params.put(REQ_PARAM_SEARCH_LEAD_ID.searchby.name(), "phone");
            params.put(REQ_PARAM_SEARCH_LEAD_ID.count.name(), "10000");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LEAD_ID);
            handler.execute(request);
            // The loader opens after the request is handed over. It is closed by the duplicate
            // dialog, by the reply when no save follows, or at the end of the save chain in the
            // CREATE_LEAD reply.
            showDialog();
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Shows a non-cancelable alert. LOST or CLOSED leads get a state message and only a Reactivate
     * button, which clears the searched field and opens ReactivateFragment for the found id. Leads
     * in other states name the assigned person and offer OK.
     */
    private void showDuplicateDialog(String scName, String leadState, final String leadid, final EditText mobileNoEditText) {
        FragmentActivity activity = getActivity();
        try {
            if (activity != null) {
                hideDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Record Found!");
                builder.setMessage("Case already being handled by " + scName + ".");
                HelperFunction.hideKeyboard(getActivity());
                if (HelperFunction.checkStringEmpty(leadState) && (leadState.equalsIgnoreCase("LOST") || leadState.equalsIgnoreCase("CLOSED"))) {
                    builder.setMessage("Lead already exist with " + leadState + " status.");
                    builder.setNegativeButton("Reactivate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mobileNoEditText.setText("");
                            Fragment reactivateFragment = ReactivateFragment.newInstance(leadid + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(reactivateFragment, null, ReactivateFragment.class.getName());
                        }
                    });
                } else {
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK clears the searched field, then, for Save or Next searches,
                            // checks that field with "Enter contact". Saving continues only if
                            // that check passes and a locality key is set: directly through
                            // finalservice when the address block is hidden, or through setAddress
                            // when it is shown.
                            mobileNoEditText.setText("");
                            if (isEPRClicked) {
                                if (HelperFunction.checkEditTextField(mobileNoEditText.getText().toString(), mobileNoEditText, "Enter contact")) {
                                    if (HelperFunction.checkStringEmpty(localitykey)) {
                                        if (additionalfullAddress.getVisibility() == View.GONE) {
                                            finalservice();
                                        } else {
                                            setAddress();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                builder.setCancelable(false);
                builder.show();
            }
        } catch (IllegalStateException ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting or resuming the screen closes any loader left open.
        hideDialog();
    }
    @Override
    public void onResume() {
        super.onResume();
        hideDialog();
    }

    /**
     * Builds a fresh untitled, non-cancelable dialog with a transparent background and an animated
     * loader loaded by Glide. Each call replaces the dialog field, and hideDialog acts on the
     * latest one only.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);

        Glide.with(this)
                .load(R.drawable.loader)
                .into(imageViewTarget);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3, the locality list, is handled; null data changes nothing.
        if (data != null) {
            if (requestCode == 3) {
                // localitykey becomes the id of the returned address model whose locality equals
                // the chosen name, ignoring case, with the last match winning. With no match the
                // old key stays, while the text still changes.
                String locality = data.getStringExtra("locality");
                List<AddressModel> addressModels = (List<AddressModel>) data.getSerializableExtra("modelArrayList");
                if (addressModels != null && addressModels.size() > 0) {
                    for (int i = 0; i < addressModels.size(); i++) {
                        if (addressModels.get(i).getLocality().equalsIgnoreCase(locality)) {
                            localitykey = String.valueOf(addressModels.get(i).getId());
                        }
                    }
                }
                locationSpinner.setText(locality);
                OtherLinearLayout.setVisibility(View.GONE);
            } else {
                Log.d("Tag", "Empty field");
            }
        }
    }


    public void hideDialog() {
        // Does nothing when no dialog was made or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
