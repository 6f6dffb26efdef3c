/*
 * Runs the second delivery step for one lead. It loads the lead by id and fills the vehicle, test
 * drive, existing vehicle, competition and finance widgets from server lists, then lets the user
 * edit and save them. Every request names this fragment as its listener, and processResponse
 * routes each reply by its response type, often by sending the next request. Saving is a chain:
 * localValidation, then finalservice posts the test drive, its reply calls finalWebCall, the
 * CREATE_LEAD reply calls bookingWebCall, and the CREATE_DELIVERY reply starts the image upload.
 * Name-to-id maps and shared key fields turn spinner picks into server ids.
 */
package com.talderen.salesdocket.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.utils.HelperFunction;
import android.text.TextUtils;
import android.util.Log;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.YCRequest;
import org.json.JSONObject;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.LogUtils;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.salesdocket.model.PhoneEmailModel;
import java.util.LinkedHashSet;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.FinanceReasonModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.text.ParseException;
import java.util.Locale;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * The fragment is the WebHandlerListener for every request it builds, so replies to lookups and
 * saves alike arrive in processResponse on this same instance, in whatever order the server
 * answers. It also registers itself in setdata as the payout picker's value listener, but
 * onValueChange does nothing. The picker's current value is read directly whenever a booking
 * request is put together.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    /**
     * These are the Bundle keys that onCreate reads back. The newInstance overloads in this class
     * write only ARG_PARAM1, ARG_PARAM2, "model" and "notificationID". So mParam3 and mParam4 stay
     * null unless another caller puts those keys into the arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    /**
     * Holds the same text as the key written by the three-argument newInstance, so onCreate finds
     * the id that factory stored. The value is passed unchanged to the step header helper, to
     * TopNavigationValidator's caller chain through the lead, and to every Step3 fragment this one
     * opens.
     */
    private static final String ARG_NOTIFICATION_ID = "notificationID";

    public static final String VARIANT = "variant";
    public static final String COLOR = "color";
    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    static final int DATE_DIALOG_ID = 0;
    public static String product;
    public static String brand = "1";
    private LinearLayout bankDSALayout;
    private LinearLayout banknameLayout;
    private LinearLayout otherBankLayout;
    private TextInputLayout dsaContactTextInputLayout;
    private LinearLayout reasonLayout;
    /**
     * The save button. When localValidation passes, it sets isSaveClicked to true before calling
     * finalservice. That makes a successful CREATE_LEAD reply show "Data saved" and return to the
     * dashboard instead of opening step three.
     */
    Button eprButton;
    private EditText disbursalAmountEditText;
    private EditText dsaContactNoEditText;
    private ChipView mTextChipLayout;
    /**
     * Chips for the chosen variants, one per variant, kept free of duplicates by initChipView. Its
     * size matters: when exactly one chip remains, the variant listener and the chip click handler
     * may fetch colors again for the first recorded variant id.
     */
    ArrayList<Chip> mTagList2;

    /**
     * Where the camera writes its photo. loadImage sets it to a FileProvider content URI on
     * Android N and later and to a plain file URI on older systems. onActivityResult copies it
     * into mImageCaptureUri after a capture, and onSaveInstanceState writes it under "file_uri".
     */
    private Uri fileUri;
    String brandkey, mbrandid;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private String mParam5;
    private LeadMasterModel leadMasterModel;
    /**
     * The lead id text read from the CREATE_LEAD reply's data array; when the array holds several
     * objects, the last one's id is what remains. The URLs in this class are built from the int
     * leadID, not from this string.
     */
    public String leadid;
    private String notificationID;
    private View rootView;
    private ChipView carNameTextView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private EditText nameEditText;
    private EditText activeDateDisplay;
    private Button nextButton;
    private Button cancelButton;
    private EditText otherReasonEditText;
    private String otherReason;
    private TextInputLayout purchaseValeTextInputLayout;
    private EditText purchaseValueEditText;
    private Calendar activeDate;
    private Calendar startDate;
    private EditText dsaMobileEditText;
    private EditText dsaNameSpinner;
    private EditText dsaNameEditText;
    private LinearLayout disbursalAmountLinearLayout;
    private String financeFromTypeValue;
    private Spinner segmentSpinner;
    private LinearLayout interestSpinnerLinearLayout;
    private Spinner makeYearSpinner;
    private String makeYear;
    private Spinner variantSpinner;
    private Spinner testDriveNoReasonSpinner;
    String carSelected;
    private String carUsed;
    private RadioGroup financeFromRadioGroup;
    private RadioButton financePurchaseModeRadioButton;
    private String brandIDkey;
    private ArrayList<String> engineArray;
    private Spinner engineSpinner;
    /**
     * Position of the engine the user last picked, stored by the engine listener next to
     * engine_selected, the picked text.
     */
    int engine_position;
    private String engine_selected;
    private LinearLayout financeLayout;
    private RadioButton cashPurchaseModeRadioButton;
    private ArrayList<String> segmentArray;
    private RadioGroup purchaseModeRadioGroup;
    private RadioGroup firstTimeBuyerRadioGroup;
    private RadioButton yesFirstTimeBuyerRadioButton;
    private RadioButton noFirstTimeBuyerRadioButton;
    private String firsttimevale;
    private String firsttimevalue;
    private LinearLayout financeFromLinearLayout;
    private Spinner modelSpinner;
    private Spinner modelIdSpinner;
    public Spinner modelExistingSpinner;
    private Spinner variantColorSpinner;
    public Spinner variantExistingSpinner;
    public Spinner brandSpinner;
    private ArrayList<String> variantArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> modelArray3;
    private ArrayList<String> bankArray;
    private ArrayList<String> localityArray;
    private ArrayList<String> colorArray;
    private Spinner bankNameSpinner;
    private Button nextSecondButton;
    private RadioGroup financeRadioGroup;
    private String[] nums;
    /**
     * One call counter per spinner. Each listener increments its own counter on every
     * onItemSelected and acts only once the counter exceeds 2. So the first two callbacks for that
     * spinner start no request, such as those fired while adapters are attached during setup. The
     * competition brand spinner uses its own checkBrandCount with a threshold of 1.
     */
    int segemntcount = 0, checkModelCount = 0, checkVariantCount = 0, checkVariantCount2 = 0, checkExistingModelCount = 0, checkbrandCount = 0, checkColorCount = 0, checkBankCount = 0;
    private int checkModelCount2;
    boolean retval = true;
    /**
     * Chooses where a successful CREATE_LEAD reply navigates. eprButton sets it to true, which
     * returns to the dashboard with a "Data saved" toast. nextButton sets it to false, which opens
     * step three with the same lead and notification id.
     */
    boolean isSaveClicked = false;
    /**
     * One object reused across saves. The CREATE_LEAD handler writes the lead id, car name and
     * existing vehicle fields into it and then attaches it to leadMasterModel, so a later save
     * overwrites the same instance.
     */
    LeadModel leadModel = new LeadModel();
    private Spinner carUsedTestDriveSpinner;
    private CheckBox directDSACaseCheckBox;
    /**
     * primaryVariantID is copied from the lead listing in initValue. Products whose variant id
     * equals it are listed and chipped first, which puts that id first in variantIDArrayList.
     * checkEngineCount is the engine spinner's skip counter, used like the others.
     */
    int checkEngineCount = 0, primaryVariantID = 0;
    private ImageButton calendarWhenButton;
    private EditText whenTestDriveEditText;
    private EditText otherBankEditText;
    private RadioGroup paymentModeRadioGroup;
    private RadioButton selfRadioButton;
    private RadioButton teleInradioButton;
    private RadioButton walkInradioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton dsaRadioButton;

    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private LinearLayout testDriveLinerLayout;
    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout dsaDetailLinearLayout;
    private LinearLayout productDetailsLinearLayout;
    private TextView carNameOldTextView;
    private CheckBox betterTermsCheckBox;
    /**
     * Skip counter for the competition brand spinner. Unlike the other spinners, that listener
     * starts acting once the counter exceeds 1.
     */
    int checkBrandCount = 0;
    /**
     * Maps from server id to display name, kept in reply order by LinkedHashMap. The listeners
     * recover an id by scanning the keys and comparing each value with the selected text, ignoring
     * case; if two ids share a name, the last one scanned wins. modelMap is filled by the MODEL
     * reply, modelMap2 by MODEL2 and bankListMap by GET_BANK_DETAIL.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>(), modelMap2 = new LinkedHashMap<>(), bankListMap = new LinkedHashMap<>();
    /**
     * variantid is the repeated form key "variant[]" that finalWebCall sends once per chosen
     * variant id. variant_selected is the text last picked in variantSpinner; it names the new
     * chip and is compared with variant.
     */
    private String variantid = "variant[]", variant_selected;
    /**
     * Set by the VARIANT reply to the name of the lead's stored variant. The variant listener and
     * the chip click handler compare it with variant_selected and fetch colors again only when the
     * two differ, ignoring case.
     */
    private String variant;
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private Spinner brandIdSpinner;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private RadioGroup InterestedInCompetitionRadioGroup;
    private TextView deliveryOrderImageTextView;
    private ImageView deliveryOrderImageView;
    private LinearLayout deliveryOrderLinearLayout;
    /**
     * Display texts of the latest picks. Each listener stores the picked row here before it
     * resolves the matching id through its map.
     */
    private String bank_selected, locality_selected, model_selected, city_selected, segment_selected;
    private String color_selected;
    /**
     * Server ids resolved from the picks, except enginekey, which is the engine text itself.
     * modelkey drives the engine and variant lookups, colorkey is sent as the vehicle color,
     * bankkey as bank_id, brandkey and variantkey2 as the existing vehicle's ids.
     */
    private String enginekey, modelkey, variantkey, segmentkey, bankkey, localitykey, citykey, variantkey2, colorkey;
    public String modelkey2;
    private LinkedHashMap<String, String> variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> colorMap = new LinkedHashMap<>();
    private DisplayImageOptions defaultOptionUser;
    private LinearLayout selectExistingVehicleLayout;
    private TextView existingVehicleNameTextView;
    private LinearLayout existingVehicleLinearLayout;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private SwitchCompat editProductSwitchCompat;
    private RadioGroup testDriveGivenRadioGroup;
    private CheckBox lessPaperCheckBox;
    private CheckBox ownBankerCheckBox;
    private CheckBox dsaBetterRateOutsideCheckBox;
    /**
     * Rebuilt for each upload in sendMultipartImages. It maps a form field name to the image URIs
     * sent under that name.
     */
    private Map<String, ArrayList<Uri>> multipartImageMap;
    /**
     * The lead's numeric id from the lead listing, set in onCreateView only when it is positive.
     * Every save URL and every lead_id form field uses it. It stays 0 when the fragment was opened
     * without a listing id, and deliveryCreate then sends no names.
     */
    private int leadID;
    private ArrayList<String> modelArray2;
    private ArrayList<String> brandArray2;
    private ArrayList<String> variantArray2;
    private RadioButton activityradioButton;
    private RadioButton referralradioButton;
    private RadioButton otherradioButton;
    private String variant_selected2;
    private String testdrivegiven;
    private String existingModelName;
    private String existingVariantName;
    private String existingBrandName;
    /**
     * Existing vehicle model id to name, filled by the PRODUCT reply. The modelExistingSpinner
     * listener resolves existingModelKey from it, and finalWebCall sends that key as
     * old_vehicle_id.
     */
    private LinkedHashMap<String, String> existingModelMap = new LinkedHashMap<>();
    private String existingModelKey;
    private String modelKey3;
    private String existingCompetitonBrandName;
    private String existingCompetitonModelName;
    private RadioButton didnotAskRadioButton;
    private String color;
    /**
     * The label of the checked purchase mode button, written by bookingCreate and bookingUpdate.
     * localValidation reads whatever value it holds at the moment validation runs. It starts as
     * the empty string, so equalsIgnoreCase calls on it never meet null.
     */
    private String payment = "";
    private int radioid = 0;
    /**
     * bookingId and deliveryId are the ids of the lead's booking and delivery records, copied in
     * initValue. A value of 0 means no record yet, and bookingWebCall uses both to choose between
     * create and update requests.
     */
    private int bookingId;
    private int deliveryId = 0;
    /**
     * Form values for the two yes/no flags. is_existing_vehicle is sent as "0" when the first-time
     * buyer answer is Yes and as "1" otherwise. is_testdrive_given is "1" for Yes and "0"
     * otherwise, so the two mappings run opposite ways.
     */
    private String CONSTANTFIRSTTIMEYES = "0", CONSTANTFIRSTTIMENO = "1", CONSTANTTESTDRIVEGIVENYES = "1",
            CONSTANTTESTDRIVEGIVENNO = "0";
    /**
     * Ordered, duplicate-free variant ids for the chips. Element 0 is sent as primary_variant_id
     * and used by getColor, so getColor fails inside its own catch when the list is empty. Chip
     * clicks remove ids from it, and finalWebCall dedupes it again before sending.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Picker over the indexes of nums. Its value is an index, and both booking requests send
     * nums[value] as payout_percentage.
     */
    private NumberPicker payoutPercentageNumberPicker;
    private LinearLayout payoutPercentageLayout;
    private Uri mImageCaptureUri;

    private LinkedHashMap<String, String> segmentMap;

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * The delivery order image to upload. It comes from a gallery pick, a camera capture, or the
     * disk-cached copy of an image already on the delivery record. When it is non-null, the
     * CREATE_DELIVERY reply starts the multipart upload to that delivery.
     */
    public Uri deliveryOrderImageUri;
    private ArrayList<String> existingModelArray = new ArrayList<>();
    /**
     * Absolute path of the last camera output file. onActivityResult displays this path after a
     * successful capture.
     */
    private String mCurrentPhotoPath;
    /**
     * initValue raises currentMandatoryFields as it finds stored answers and compares it with this
     * total of 8 to choose an empty or a filled step-two indicator.
     */
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;
    /**
     * Repeated form key sent once for each checked finance reason checkbox.
     */
    private String finance_reason = "finance_reason[]";
    /**
     * The image view the user last tapped. Picked and captured images are shown in it, and
     * deliveryOrderImageUri is updated only when it is deliveryOrderImageView. The Preview choice
     * reads its drawable.
     */
    private ImageView currentImageView = null;

    /**
     * Competition model and brand maps from id to name, filled by the COMPETITIONMODELS and
     * COMPETITIONPRODUCTS replies.
     */
    private LinkedHashMap<String, String> modelMap3 = new LinkedHashMap<>(), brandMap3 = new LinkedHashMap<>();
    private ArrayList<String> brandArray3;

    /**
     * Builds the fragment with two plain string arguments only. With no "model" entry,
     * leadMasterModel stays null, so onCreateView starts no lead fetch and nextButton does
     * nothing.
     */
    public static Step2LeadDeliveryFragment newInstance(String param1, String param2) {
        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment around a lead. The model is stored as a Serializable argument and read
     * back in onCreate; its listing id decides whether the lead detail fetch runs.
     */
    public static Step2LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the single-model factory, plus the notification id, which is forwarded to the step
     * header and to the step three fragments opened from here.
     */
    public static Step2LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel, String notificationID) {
        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString("notificationID", notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments and prepares the image display options. Those options are used both when
     * a stored delivery order document is loaded and when a new image is picked or captured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Each field read here stays null when its key is absent.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

        }

        // Image loader options: cached, RGB_565, launcher icon as placeholder
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    /**
     * Builds the view and wires every listener. Order matters: initView binds the widgets the
     * later calls use, setdata configures the payout picker, and the lead fetch starts. Then each
     * spinner gets a resource-backed adapter whose row 0 is its prompt, which validation treats as
     * nothing chosen. Server replies later replace these adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_step2_lead_delivery, container, false);
        this.initView(rootView);
        // Must follow initView, because setdata configures payoutPercentageNumberPicker and fills
        // nums. Booking requests and initValue both index into nums.
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // Built with the root view, this class's name, the lead and the notification id; the
        // instance is not kept in any field here.
        new HeaderStepsDeliveryUtils(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), leadMasterModel, notificationID);

        HelperFunction.hideKeyboard(getActivity());

        // The lead detail fetch starts only for a lead with a positive listing id. Its LEAD_DETAIL
        // reply replaces leadMasterModel and then runs initValue and getLeadHistory.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = leadMasterModel.getLeadListingModel().getId();
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        HelperFunction.hideKeyboard(getActivity());

        // Fills the make-year spinner with a prompt and the years. makeYear is still null at this
        // point, so nothing is preselected until initValue reads the old vehicle's year and calls
        // this again.
        populateYearSpinner();
        // Resource arrays give every spinner a starting adapter, so each has a prompt at position
        // 0 before any server list arrives and before validation can run.
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner,R.array.color_array);
        populateSpinner(bankNameSpinner,R.array.bankname_array);
        populateSpinner(engineSpinner,R.array.engine_array);
        populateSpinner(brandIdSpinner,R.array.brands_array);
        populateSpinner(modelIdSpinner,R.array.model_array);


        // Yes shows the date, car used and to-whom fields; No shows the not-done reason. Only
        // visibility changes here, so values typed under the hidden answer are kept.
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);


                } else if (checkedId == R.id.noTestDriveRadioButton) {

                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);

                }

            }


        });

        // Keeps the first-time buyer answer in firsttimevalue as the button's own label.
        // localValidation, the CREATE_LEAD handler and finalWebCall compare that label with "No"
        // and "Yes". A Yes answer hides every existing vehicle view and turns the edit switch off.
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.yesFirstTimeBuyerRadioButton) {

                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setChecked(false);
                    firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup,getActivity(),"Selected");

                } else if(checkedId==R.id.noFirstTimeBuyerRadioButton) {


                    // With a stored summary of the existing vehicle, show it with its edit switch.
                    // Without one, show the brand, model and year pickers directly so the user can
                    // choose.
                    if (HelperFunction.checkStringEmpty(existingVehicleNameTextView.getText().toString().trim())) {

                        existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                        existingVehicleNameTextView.setVisibility(View.VISIBLE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);


                    } else {

                        existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);

                    }
                    firsttimevalue = noFirstTimeBuyerRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup,getActivity(),"Selected");

                }
            }
        });

        // finalservice later parses this text as dd-MMM-yyyy, so the picker has to write that
        // form. A text that fails to parse makes finalservice log the error and send nothing,
        // which stops the save.
        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        // First link of the product chain: segment, model, engine, variant, color. Each link
        // resolves the picked name to an id through its map and then requests the next list.
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                segemntcount++;

                // Row 0 is the prompt. It is greyed, and the model and variant spinners fall back
                // to their resource lists.
                if (segemntcount > 2) {

                    if (position == 0 && parentView != null && parentView.getChildAt(0) != null) {

                        // The shown selection is the spinner's first child. text1 is the TextView
                        // inside android.R.layout.simple_spinner_item, the layout every adapter
                        // here uses.
                        TextView textview = (TextView) parentView.getChildAt(0).findViewById(android.R.id.text1);

                        textview.setTextColor(getResources().getColor(R.color.lighter_gray));

                        populateSpinner(variantSpinner, R.array.variant_array);
                        populateSpinner(modelSpinner, R.array.model_array);

                    }

                    if (position != 0) {
                        segment_selected = segmentSpinner.getItemAtPosition(position).toString();

                        if (segment_selected != null) {

                            // Reverse lookup: scan the segment ids and keep the one whose name
                            // equals the pick, ignoring case. If nothing matches, segmentkey keeps
                            // its previous value.
                            if (segmentMap != null && segmentMap.containsValue(segment_selected)) {

                                for (Object o : segmentMap.keySet()) {
                                    if (segmentMap.get(o).equalsIgnoreCase
                                            (segment_selected)) {
                                        segmentkey = (String)o;
                                    }
                                }

                            }

                            // Resets the variants and reloads the organization's models; the MODEL
                            // reply rebuilds modelSpinner.
                            if (segmentkey != null) {

                                populateSpinner(variantSpinner, R.array.variant_array);

                                modelSpinner();

                            }

                        }

                    }



                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Resolves modelkey from the picked model name and asks for that model's engine types. The
        // ENGINE_TYPE reply fills engineSpinner.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                checkModelCount++;

                if (checkModelCount > 2) {

                    // Position 0 is the prompt. Picking it changes nothing, so modelkey keeps the
                    // last model picked.
                    if (position > 0) {

                        model_selected = modelSpinner.getItemAtPosition(position).toString();

                        if (model_selected != null) {

                            if (modelMap != null && modelMap.containsValue(model_selected)) {

                                for (Object o : modelMap.keySet()) {
                                    if (modelMap.get(o).equalsIgnoreCase
                                            (model_selected)) {
                                        modelkey = (String)o;
                                    }
                                }

                            }

                            if (modelkey != null) {
                                populateEngineSpinner();


                            }

                        }

                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The existing vehicle's brand. Unlike the product spinners, this one does not skip
        // position 0. The prompt text is not in brandMap2, so brandkey keeps its earlier value
        // and, if that value is set, that brand's models are fetched again.
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String brand_selected = parentView.getItemAtPosition(position).toString();

                checkbrandCount++;

                if (checkbrandCount > 2) {

                    if (brand_selected != null && brandMap2 != null) {

                        if (brandMap2.containsValue(brand_selected)) {

                            for (Object o : brandMap2.keySet()) {
                                if (brandMap2.get(o).equalsIgnoreCase
                                        (brand_selected)) {
                                    brandkey = (String)o;
                                }
                            }

                        }

                        // getModelsByBrand sends brandkey. Its PRODUCT reply fills
                        // modelExistingSpinner and preselects existingModelName.
                        if (HelperFunction.checkStringEmpty(brandkey)) {

                            getModelsByBrand();
                        }

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // The existing vehicle's model. Resolves existingModelKey and fetches its variants across
        // all organizations; the VARIANT2 reply fills variantExistingSpinner.
        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String modelSelected = parent.getItemAtPosition(position).toString();

                checkExistingModelCount++;

                if (checkExistingModelCount > 2) {

                    if (modelSelected != null && existingModelMap != null) {

                        if (existingModelMap.containsValue(modelSelected)) {

                            for (Object o : existingModelMap.keySet()) {

                                if (existingModelMap.get(o).equalsIgnoreCase
                                        (modelSelected)) {
                                    existingModelKey = (String)o;
                                }
                            }

                        }

                        if (HelperFunction.checkStringEmpty(existingModelKey)) {

                            variantFirstTimeSpinner();
                        }

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Created here, before any server reply can reach initChipView, which adds to it.
        mTagList2 = new ArrayList<>();

        // Adds a chip for the picked variant and records its id. When exactly one chip results and
        // the pick differs from the lead's stored variant name, colors are fetched again for the
        // first variant id, so the color list follows the new variant.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                checkVariantCount++;

                if (checkVariantCount > 2) {

                    if (position > 0) {

                        variant_selected = parentView.getItemAtPosition(position).toString();

                        if (variant_selected != null) {

                            if (variantMap != null && variantMap.containsValue(variant_selected)) {

                                for (Object o : variantMap.keySet()) {
                                    if (variantMap.get(o).equalsIgnoreCase
                                            (variant_selected)) {
                                        variantkey = (String)o;
                                    }
                                }

                            }

                            // Only the initChipView call depends on this check. The chip-count
                            // test below runs either way.
                            if (HelperFunction.checkStringEmpty(variantkey))

                                initChipView(model_selected + " " + variant_selected, variantkey);

                            // Example: the lead already had one chip and the user picks another
                            // variant. initChipView adds a second chip, the size is 2, and no
                            // color request is sent. With no chip before, the new chip is the only
                            // one, so colors are fetched for it.
                            if (mTagList2.size() == 1) {

                                if (!variant.equalsIgnoreCase(variant_selected)) {
                                    if (variantIDArrayList != null) {

                                        getColor();
                                    }
                                }


                            }


                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // The existing vehicle's variant. Resolves variantkey2, which the CREATE_LEAD handler
        // parses into the existing vehicle's variant id.
        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkVariantCount2++;

                if (checkVariantCount2 > 2) {

                    if (position > 0) {

                        variant_selected2 = parentView.getItemAtPosition(position).toString();

                        if (variant_selected2 != null && variantMap2 != null && variantMap2.containsValue(variant_selected2)) {

                            for (Object o : variantMap2.keySet()) {
                                if (variantMap2.get(o).equalsIgnoreCase
                                        (variant_selected2)) {
                                    variantkey2 = (String)o;
                                }
                            }

                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // colorMap holds lower-cased names, so the pick is lower-cased for containsValue; the key
        // scan then compares ignoring case. Example: picking "Red" finds "red" in the map and sets
        // colorkey to that color's id.
        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkColorCount++;

                if(checkColorCount > 2) {

                    if (position > 0) {

                        color_selected = parentView.getItemAtPosition(position).toString();

                        if (color_selected != null && colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {

                            for (Object o : colorMap.keySet()) {
                                if (colorMap.get(o).equalsIgnoreCase
                                        (color_selected)) {
                                    colorkey =  (String)o;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Resolves bankkey from the bank name. For In-House or Self finance, it shows the
        // other-bank field only when the pick equals the R.string.others text. This listener
        // applies only the position check and no skip threshold.
        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,int position, long id) {

                    checkBankCount++;

                if(position > 0) {

                        bank_selected = parentView.getItemAtPosition(position).toString();

                        if (bank_selected != null) {

                            if (bankListMap != null && bankListMap.containsValue(bank_selected)) {

                                for (Object o : bankListMap.keySet()) {
                                    if (bankListMap.get(o).equalsIgnoreCase
                                            (bank_selected)) {
                                        bankkey = (String) o;
                                    }
                                }

                            }

                            // The finance source is read from the checked radio button's label, so
                            // a source must already be checked for the other-bank toggle to apply.
                            int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                            if (financeFromTypeID != -1) {

                                RadioButton financeFromType = (RadioButton) rootView.findViewById(financeFromTypeID);
                                String financeFromTypeValue = financeFromType.getText().toString();
                                if (HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(financeFromTypeValue) && financeFromTypeValue.equalsIgnoreCase("In-House") ||
                                        financeFromTypeValue.equalsIgnoreCase("Self")) {

                                    if (bank_selected.equalsIgnoreCase(getString(R.string.others))) {
                                        otherBankLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        otherBankLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Each tap on Yes reloads the organization's models into carUsedTestDriveSpinner. The
        // reply is tagged MODEL2 so it does not overwrite modelSpinner.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        // Tapping No also loads the brand list, so brandSpinner is ready if the user chooses to
        // pick the existing vehicle.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                brand();
            }
        });


        // Chooses between saving and moving on. With a discount approval on the lead, a status
        // above 1 means the form is editable and is saved; any other status opens step three
        // directly. Without an approval, a first follow-up in state delivered also opens step
        // three, and anything else validates and saves.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (leadMasterModel != null) {

                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                    if (discountApprovalModel != null) {
                        // Saving runs asynchronously. finalservice only starts the chain;
                        // navigation happens later in the CREATE_LEAD case of processResponse.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        } else {

                            Fragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment,
                                    null, Step3LeadBookingFragment.class.getName());

                        }

                    } else {

                        // Requires getFollowupModels() to return at least one entry. Only the
                        // first follow-up's state is checked here, compared ignoring case.
                        FollowupModel followupModel = leadMasterModel.getFollowupModels().get(0);
                        if (followupModel.getState().equalsIgnoreCase("delivered")) {

                            Fragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment,
                                    null, Step3LeadBookingFragment.class.getName());

                        } else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }

                        }
                    }

                }
            }

        });

        // Shown in place of nextButton while the form is locked. Opens step three without
        // validating or saving anything.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                ((MainActivity)getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadDeliveryFragment.class.getName());

            }

        });


        // Same validation and request chain as nextButton's save path. Marking the save makes the
        // CREATE_LEAD reply return to the dashboard.
        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (localValidation()) {
                    isSaveClicked = true;
                    finalservice();


                }
            }
        });

        // Leaves for the dashboard. Nothing entered on this step is saved.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity)getActivity()).
                        loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

            }
        });

        // Any reason other than "Others" hides the free-text field. "Others", matched ignoring
        // case, shows it, and localValidation then requires it to be filled.
        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if(position > 0) {

                    otherReason = parentView.getItemAtPosition(position).toString();

                    if(otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if(position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Switch on: the text summary of the lead's products is replaced by the segment, model,
        // engine and variant pickers, and models are reloaded. localValidation checks those
        // pickers only while this switch is on.
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    carNameOldTextView.setVisibility(View.GONE);
                    productDetailsLinearLayout.setVisibility(View.VISIBLE);
                    modelSpinner();


                } else {
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);
                }

            }
        });

        // Switch on: show the existing vehicle pickers and reload brands. localValidation checks
        // brand, model and year when this switch is visible and on, or when the picker layout is
        // visible.
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {

                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);

                    brand();

                } else {
                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }

            }
        });

        // Cash hides every finance section. Finance shows the source choice, the disbursal amount
        // and the payout layouts, and hides the other-bank field. The reasons and delivery order
        // sections are left to the finance source listener.
        purchaseModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.cashPurchaseModeRadioButton) {
                    financeFromLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    deliveryOrderLinearLayout.setVisibility(View.GONE);
                } else if(checkedId == R.id.financePurchaseModeRadioButton) {
                    financeFromLinearLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    otherBankLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the visible finance sections per source. In-House shows the payout percentage, with
        // no reasons and no delivery order image. Self shows the reasons without the direct-DSA
        // checkbox, plus the delivery order image. DSA shows the DSA name and contact, the reasons
        // including direct-DSA, and the image. Every branch reloads the bank list.
        financeFromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.inHouseRadioButton) {
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.VISIBLE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    deliveryOrderLinearLayout.setVisibility(View.GONE);

                    // financeFromTypeValue is the button's label. The booking requests compare it
                    // with "In-House", "Self" and "DSA", and localValidation compares it with
                    // R.string.inhouse, self and dsa, so the labels and those texts must agree.
                    financeFromTypeValue = inHouseRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup,getActivity(),"Selected");
                    getBanksList();

                } else if(checkedId == R.id.selfRadioButton) {
                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    directDSACaseCheckBox.setVisibility(View.GONE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    deliveryOrderLinearLayout.setVisibility(View.VISIBLE);

                    financeFromTypeValue = selfRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup,getActivity(),"Selected");
                    getBanksList();

                } else if(checkedId == R.id.dsaRadioButton) {

                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                    bankNameSpinner.setVisibility(View.VISIBLE);
                    dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    directDSACaseCheckBox.setVisibility(View.VISIBLE);
                    payoutPercentageLayout.setVisibility(View.GONE);
                    disbursalAmountLinearLayout.setVisibility(View.VISIBLE);
                    deliveryOrderLinearLayout.setVisibility(View.VISIBLE);
                    financeFromTypeValue = dsaRadioButton.getText().toString();
                    HelperFunction.updateRadioGroupSelection(financeFromRadioGroup,getActivity(),"Selected");
                    getBanksList();

                }
            }
        });

        // The engine text itself is the key. Picking an engine requests the variants for modelkey
        // and shows the resource variant list until the VARIANT reply replaces it.
        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                checkEngineCount++;

                if (checkEngineCount > 2) {

                    if (position > 0) {

                        engine_selected =  engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {


                            enginekey = engine_selected;


                            if (enginekey != null) {

                                variantSpinner();

                                // Runs right after the request is sent, so the old variant list is
                                // cleared at once. The reply arrives later and swaps in the server
                                // list.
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

        // Remembers the tapped view so the picked or captured image lands in it, then offers
        // camera, gallery, preview or cancel.
        deliveryOrderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        // Every answer updates the group's selection marker the same way. The competitor spinners
        // are shown or hidden by the click listeners below.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.yesInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup,getActivity(),"Selected");
                        break;

                    case R.id.noInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup,getActivity(),"Selected");
                        break;

                    case R.id.didnotAskRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup,getActivity(),"Selected");
                        break;

                    default:
                        break;
                }
            }
        });

        // Yes shows the competitor brand and model spinners and loads the brands; No and Did not
        // ask hide them.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();
            }
        });
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });

        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });

        // The competitor's brand. Position 0 resets the model list to its resource prompt. Any
        // other row resolves brandIDkey and loads that brand's models. This spinner starts acting
        // after its first callback, one callback earlier than the others.
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

             String brandselected = brandIdSpinner.getItemAtPosition(position).toString();

                checkBrandCount++;

                if (checkBrandCount > 1) {

                    if(position > 0) {
                        if (brandselected != null && brandMap3 != null) {

                            if (brandMap3.containsValue(brandselected)) {

                                for (Object o : brandMap3.keySet()) {

                                    if (brandMap3.get(o).equalsIgnoreCase
                                            (brandselected)) {
                                        brandIDkey = (String) o;
                                    }
                                }
                            }

                            if (HelperFunction.checkStringEmpty(brandIDkey)) {

                                competitionModelSpinner(brandIDkey);
                            }

                        }
                    }
                    else {
                        populateSpinner(modelIdSpinner,R.array.model_array);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // The competitor's model. Resolves modelKey3, which finalWebCall sends as
        // interested_competition_model_id when the answer is Yes.
        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount2++;

                if(checkModelCount2 > 2)
                {
                    if(position > 0)
                    {
                        String modelSelected =  parentView.getItemAtPosition(position).toString();

                        if (modelSelected != null && modelMap3 != null && modelMap3.containsValue(modelSelected)) {
                            for (Object o : modelMap3.keySet()) {

                                if (modelMap3.get(o).equalsIgnoreCase
                                        (modelSelected)) {
                                    modelKey3 = (String) o;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });


        return rootView;
    }

    /**
     * The lookups below share one form: a GET with this fragment as listener and a response type
     * that processResponse switches on. An exception while building the request is only logged,
     * and the spinner keeps its current adapter. This one asks for all competitor products, and
     * the COMPETITIONPRODUCTS reply yields the brand list.
     */
    private void populateCompetitionBrandSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/competitionproduct/allproducts");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * The brand id goes into the path. The COMPETITIONMODELS reply fills modelIdSpinner.
     */
    private void competitionModelSpinner(String brandIDkey) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/competitionproduct/" + brandIDkey + "/products");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Variants of the existing vehicle's model from every organization, because
     * current_organization_only is "no". Called only after existingModelKey passed
     * checkStringEmpty in the listener.
     */
    private void variantFirstTimeSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    //for getting the models of the selected brand
    private void getModelsByBrand() {
        // Models for brandkey from every organization. The reply is tagged PRODUCT and fills the
        // existing vehicle model spinner. brandkey must be set, since toString on null would throw
        // into the catch and nothing would be sent.
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Models of the current organization only. The MODEL reply fills modelSpinner and preselects
     * the model of the lead's first product.
     */
    private void modelSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Engine types for modelkey within the current organization. The ENGINE_TYPE reply fills
     * engineSpinner and preselects the lead's stored engine type.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fetches the product record of the first variant id, whose colors array feeds
     * variantColorSpinner. With an empty list, get(0) throws, the catch logs it, and no request is
     * made.
     */
    private void getColor() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/" + variantIDArrayList.get(0));
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    //Get Bank Detail
    public void getBanksList() {
        // Requests all banks. Unlike the other lookups, its reply is a bare JSON array, which the
        // GET_BANK_DETAIL case parses directly.
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/bank/listall");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Checks the form from top to bottom and stops at the first problem with a toast, often
     * focusing the field, and returns false. Order: product pickers while editing, color, test
     * drive fields, finance source and bank, disbursal amount, reason checkboxes, competitor brand
     * and model, existing vehicle. Preconditions: a test drive answer, a purchase mode, a
     * competition answer and firsttimevalue must all be set, since their buttons are looked up and
     * read without null checks.
     */
    private boolean localValidation() {
        String when = whenTestDriveEditText.getText().toString();

        String towhom = nameEditText.getText().toString();
        int testdrivestatus = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton testdriveradiobuttonvalue = (RadioButton) rootView.findViewById(testdrivestatus);
        String otherReasons = otherReasonEditText.getText().toString();
        int firsttimestatus = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();

        RadioButton button = (RadioButton) rootView.findViewById(firsttimestatus);
        // The product pickers count only while the edit switch is on. Otherwise the stored
        // products stay, and only the chips' variant ids are sent.
        if (editProductSwitchCompat.isChecked()) {
            if (modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            } else if (engineSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            } else if (variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList == null) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList.size() <= 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            }
        }
        // A color is required in every case; position 0 is the prompt.
        if (variantColorSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        } else {
            // The test drive answer is read from the checked button's label and compared
            // case-sensitively with "Yes". Any other checked answer is validated as not done.
            if (testdriveradiobuttonvalue.getText().equals("Yes")) {
                if (when != null && !TextUtils.isEmpty(when)) {
                } else {
                    HelperFunction.makeToast(getActivity(), "Select When Date");
                    return false;
                }

                if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), "Select car used");
                    return false;
                } else if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                    return false;
                }
                currentMandatoryFields += currentMandatoryFields + 3;

            } else {
                // Not done: a reason must be picked, and the "others" reason needs free text.
                if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                    testDriveNoReasonSpinner.requestFocus();
                    return false;
                } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                    if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {

                        return false;
                    }
                }

            }
        }
        // payment holds the purchase mode label stored by the last bookingCreate or bookingUpdate.
        // These two checks apply when it equals "Finance", ignoring case.
        if (payment.equalsIgnoreCase("Finance")) {
            if (!HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
                return false;
            }

        }
        if (HelperFunction.checkStringEmpty(payment)) {

            if (payment.equalsIgnoreCase("Finance")) {
                int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                if (financeFromTypeID != -1) {
                    RadioButton financeFromType = (RadioButton) rootView.findViewById(financeFromTypeID);
                    String financeFromTypeValue = financeFromType.getText().toString();
                    // For a known finance source, a bank must be chosen. Choosing the
                    // R.string.others row also requires the other-bank text.
                    if (HelperFunction.checkStringEmpty(financeFromTypeValue)
                            && financeFromTypeValue.equalsIgnoreCase("In-House")
                            || financeFromTypeValue.equalsIgnoreCase("Self")
                            || financeFromTypeValue.equalsIgnoreCase("DSA")) {

                        if (bankNameSpinner.getSelectedItemPosition() == 0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
                            bankNameSpinner.requestFocus();
                            return false;
                        } else if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            String otherBankValue = otherBankEditText.getText().toString();
                            if (!HelperFunction.checkEditTextField(otherBankValue, otherBankEditText, "Enter Other")) {
                                return false;
                            }

                        }
                    }
                }
            }
        }

        // Here the purchase mode is read from the radio group directly. Finance, matched against
        // R.string.finance, requires a disbursal amount.
        int purchaseModeFromTypeID = purchaseModeRadioGroup.getCheckedRadioButtonId();
        RadioButton purchaseModeFromType = (RadioButton) rootView.findViewById(purchaseModeFromTypeID);
        String purchaseModeFromTypeValue = purchaseModeFromType.getText().toString();
        if (purchaseModeFromTypeValue.equalsIgnoreCase(getString(R.string.finance))) {
            String amountStr = disbursalAmountEditText.getText().toString();
            if (!HelperFunction.checkEditTextField(amountStr, disbursalAmountEditText, getString(R.string.disbursal_amount_error))) {
                return false;
            }
        }

        // The reasons section is visible only for Self and DSA, so In-House is skipped. Self needs
        // one of four checkboxes; DSA needs one of five, including direct DSA. Example: DSA with
        // only the direct-DSA box checked gives a count of 1 and moves on to the amount check.
        if ((reasonLayout.getVisibility() == View.VISIBLE)) {
            if (!financeFromTypeValue.equalsIgnoreCase(getString(R.string.inhouse))) {
                if (financeFromTypeValue.equalsIgnoreCase(getString(R.string.self))) {
                    int checkboxCount = 0;
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (checkboxCount == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_self_reason));
                        reasonLayout.requestFocus();
                        return false;
                    }
                    String amountStr = disbursalAmountEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(amountStr, disbursalAmountEditText, getString(R.string.disbursal_amount_error))) {
                        return false;
                    }
                } else if (financeFromTypeValue.equalsIgnoreCase(getString(R.string.dsa))) {
                    int checkboxCount = 0;
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (directDSACaseCheckBox.isChecked()) {
                        checkboxCount = checkboxCount + 1;
                    }
                    if (checkboxCount == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_dsa_reason));
                        reasonLayout.requestFocus();
                        return false;
                    }
                    String amountStr = disbursalAmountEditText.getText().toString();
                    if (!HelperFunction.checkEditTextField(amountStr, disbursalAmountEditText, getString(R.string.disbursal_amount_error))) {
                        return false;
                    }
                }
            }
        }

        // Requires a checked competition answer. Yes needs both a competitor brand and a
        // competitor model past their prompts.
        int interestedInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();
        RadioButton InterestedInCompetitionRadioButton = (RadioButton) rootView.findViewById(interestedInCompetition);
        if (InterestedInCompetitionRadioButton.getText().equals("Yes")) {
            if (brandIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                return false;
            } else if (modelIdSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                return false;
            }
        }
        // Not a first-time buyer: when the user is editing or choosing the existing vehicle,
        // brand, model and make year must all be picked. A shown summary with the edit switch off
        // needs nothing.
        if (firsttimevalue.equalsIgnoreCase("No")) {
            String variantValue = variantExistingSpinner.getSelectedItem().toString();
            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE
                    && editExistingVehicleSwitchCompat.isChecked()) {
                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            } else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
                if (brandSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() == 0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }
            }


        }


        return true;

    }

    /**
     * Variants of modelkey within the current organization. The VARIANT reply fills variantSpinner
     * and records the lead's stored variant name in variant. modelkey must be set, or toString
     * throws into the catch.
     */
    private void variantSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.dealerapp.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Binds every widget from the inflated layout. It must run before any listener or populate
     * call touches them.
     */
    private void initView(final View rootView) {
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        segmentSpinner = (Spinner) rootView.findViewById(R.id.segmentSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        modelExistingSpinner = (Spinner) rootView.findViewById(R.id.modelExistingSpinner);
        testDriveNoReasonSpinner = (Spinner) rootView.findViewById(R.id.testDriveNoReasonSpinner);
        testDriveGivenRadioGroup = (RadioGroup) rootView.findViewById(R.id.testDriveGivenRadioGroup);
        firstTimeBuyerRadioGroup = (RadioGroup) rootView.findViewById(R.id.firstTimeBuyerRadioGroup);
        yesTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) rootView.findViewById(R.id.noTestDriveRadioButton);
        yesFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.yesFirstTimeBuyerRadioButton);
        noFirstTimeBuyerRadioButton = (RadioButton) rootView.findViewById(R.id.noFirstTimeBuyerRadioButton);
        testDriveLinerLayout = (LinearLayout) rootView.findViewById(R.id.testDriveLinerLayout);
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        existingVehicleLinearLayout = (LinearLayout) rootView.findViewById(R.id.existingVehicleLinearLayout);
        testDriveNoLinearLayout = (LinearLayout) rootView.findViewById(R.id.testDriveNoLinearLayout);
        calendarWhenButton = (ImageButton) rootView.findViewById(R.id.calendarWhenButton);
        whenTestDriveEditText = (EditText) rootView.findViewById(R.id.whenTestDriveEditText);
        carUsedTestDriveSpinner = (Spinner) rootView.findViewById(R.id.carUsedTestDriveSpinner);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        nextSecondButton = (Button) rootView.findViewById(R.id.nextSecondButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        nameEditText = (EditText) rootView.findViewById(R.id.nameEditText);
        brandSpinner = (Spinner) rootView.findViewById(R.id.brandSpinner);
        variantExistingSpinner = (Spinner) rootView.findViewById(R.id.variantExistingSpinner);
        // carNameTextView and mTextChipLayout are bound to the same ChipView, so enabling one and
        // filling the other act on one widget.
        carNameTextView = (ChipView) rootView.findViewById(R.id.carNameTextView);
        eprButton = (Button) rootView.findViewById(R.id.eprButton);
        otherReasonEditText = (EditText) rootView.findViewById(R.id.otherReasonEditText);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        mTextChipLayout = (ChipView) rootView.findViewById(R.id.carNameTextView);
        editProductSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editProductSwitchCompat);
        carNameOldTextView = (TextView) rootView.findViewById(R.id.carNameOldTextView);
        productDetailsLinearLayout = (LinearLayout) rootView.findViewById(R.id.productDetailsLinearLayout);
        editExistingVehicleSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editExistingVehicleSwitchCompat);
        selectExistingVehicleLayout = (LinearLayout) rootView.findViewById(R.id.selectExistingVehicleLayout);
        existingVehicleNameTextView = (TextView) rootView.findViewById(R.id.existingVehicleNameTextView);
        variantColorSpinner = (Spinner) rootView.findViewById(R.id.variantColorSpinner);
        purchaseModeRadioGroup = (RadioGroup) rootView.findViewById(R.id.purchaseModeRadioGroup);
        cashPurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.cashPurchaseModeRadioButton);
        financePurchaseModeRadioButton = (RadioButton) rootView.findViewById(R.id.financePurchaseModeRadioButton);
        financeFromLinearLayout = (LinearLayout) rootView.findViewById(R.id.financeFromLinearLayout);
        financeFromRadioGroup = (RadioGroup) rootView.findViewById(R.id.financeFromRadioGroup);
        inHouseRadioButton = (RadioButton) rootView.findViewById(R.id.inHouseRadioButton);
        selfRadioButton = (RadioButton) rootView.findViewById(R.id.selfRadioButton);
        dsaRadioButton = (RadioButton) rootView.findViewById(R.id.dsaRadioButton);
        purchaseValeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.purchaseValeTextInputLayout);
        purchaseValueEditText = (EditText) rootView.findViewById(R.id.purchaseValueEditText);
        bankNameSpinner = (Spinner) rootView.findViewById(R.id.bankNameSpinner);
        dsaDetailLinearLayout = (LinearLayout) rootView.findViewById(R.id.dsaDetailLinearLayout);
        // dsaNameSpinner is bound as an EditText. Its text is sent as dsa_name for DSA finance and
        // restored from the booking's DSA name.
        dsaNameSpinner = (EditText) rootView.findViewById(R.id.dsaNameSpinner);
        dsaContactTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.dsaContactTextInputLayout);
        dsaContactNoEditText = (EditText) rootView.findViewById(R.id.dsaContactNoEditText);
        engineSpinner = (Spinner) rootView.findViewById(R.id.engineSpinner);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        directDSACaseCheckBox = (CheckBox) rootView.findViewById(R.id.dsaCaseCheckBox);
        dsaBetterRateOutsideCheckBox = (CheckBox) rootView.findViewById(R.id.dsaBetterRateOutsideCheckBox);
        ownBankerCheckBox = (CheckBox) rootView.findViewById(R.id.ownBankerCheckBox);
        lessPaperCheckBox = (CheckBox) rootView.findViewById(R.id.lessPaperCheckBox);
        betterTermsCheckBox = (CheckBox) rootView.findViewById(R.id.betterTermsCheckBox);
        payoutPercentageNumberPicker = (NumberPicker) rootView.findViewById(R.id.payoutPercentageNumberPicker);
        disbursalAmountLinearLayout = (LinearLayout) rootView.findViewById(R.id.disbursalAmountLinearLayout);
        disbursalAmountEditText = (EditText) rootView.findViewById(R.id.disbursalAmountEditText);
        payoutPercentageLayout = (LinearLayout) rootView.findViewById(R.id.payoutPercentageLayout);
        deliveryOrderLinearLayout = (LinearLayout) rootView.findViewById(R.id.deliveryOrderLinearLayout);
        deliveryOrderImageView = (ImageView) rootView.findViewById(R.id.deliveryOrderImageView);
        deliveryOrderImageTextView = (TextView) rootView.findViewById(R.id.deliveryOrderImageTextView);
        yesInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) rootView.findViewById(R.id.noInCompetitionRadioButton);
        didnotAskRadioButton = (RadioButton) rootView.findViewById(R.id.didnotAskRadioButton);
        interestSpinnerLinearLayout = (LinearLayout) rootView.findViewById(R.id.interestSpinnerLinearLayout);
        InterestedInCompetitionRadioGroup = (RadioGroup) rootView.findViewById(R.id.InterestedInCompetitionRadioGroup);
        modelIdSpinner = (Spinner) rootView.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) rootView.findViewById(R.id.brandIdSpinner);
        otherBankEditText = (EditText) rootView.findViewById(R.id.otherBankEditText);
        otherBankLayout = (LinearLayout) rootView.findViewById(R.id.otherBankLayout);
    }

    /**
     * Builds the prompt plus the years counting down from the current year to 1900; for a current
     * year Y that is Y minus 1899 years after the prompt. If makeYear is set, it is reselected by
     * matching text, which is why initValue calls this again after reading the old vehicle's make
     * year.
     */
    private void populateYearSpinner() {
        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(getString(R.string.model_year));
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Attaches a plain adapter over a string-array resource. Callers rely on element 0 being the
     * prompt, since validation treats position 0 as nothing chosen.
     */
    private void populateSpinner(Spinner spinner, int resArrayID) {
        Resources res = getResources();
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /**
     * Segments of the current organization, tagged SEGMENT. The reply fills segmentSpinner and
     * preselects the segment of the lead's first product.
     */
    public void getSegment() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();

            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("http://www.crm-portal.example/product/search");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Models of the current organization for the car-used spinner. Tagged MODEL2, so the reply
     * does not overwrite modelSpinner and preselects carUsed.
     */
    public void carUsedSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-portal.example/product/search");

            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * All brands across organizations, tagged BRAND. The reply fills brandSpinner and preselects
     * existingBrandName.
     */
    public void brand() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();

            request.setListener(this);

            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl("http://www.crm-portal.example/product/search");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand".toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * First request of the save chain: records the test drive outcome as a lead history entry.
     * Only its TEST_DRIVE reply with status "1" goes on to finalWebCall, so a failed post stops
     * the whole save. Requires a checked test drive answer.
     */
    public void finalservice() {
        try {
            int testdriveselected = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton testdrivebutton = (RadioButton) rootView.findViewById(testdriveselected);
            // Done: the date, the car used and the to-whom name go with status "1".
            if (testdrivebutton.getText().toString().equalsIgnoreCase("Yes")) {
                String testdrivedate = whenTestDriveEditText.getText().toString();
                String Whom = nameEditText.getText().toString();
                String carused = carUsedTestDriveSpinner.getSelectedItem().toString();
                String TESTDATE = "when";
                String CARUSEDTEST = "response[car_used]";
                String TOWHOM = "whom";

                // Converts the shown date to the server form: a text in dd-MMM-yyyy becomes that
                // day at 00:00:00 in yyyy-MM-dd HH:mm:ss. MMM is parsed in the device's default
                // locale. A parse failure jumps to the outer catch, and no request is sent.
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate = formatdate.parse(testdrivedate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                testdrivedate = dateFormat.format(dobDate);
                try {
                    // Save requests pass true to WebHandler, while every lookup in this class
                    // passes false.
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();

                    request.setListener(this);

                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "http://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair(TESTDATE, testdrivedate.toString()));
                    nameValuePairs.add(new BasicNameValuePair(CARUSEDTEST, carused.toString()));
                    nameValuePairs.add(new BasicNameValuePair(TOWHOM, Whom.toString()));

                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    // status "1" marks a test drive done; the not-done branch below sends "2".
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);

                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            } else {
                try {
                    WebHandler handler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();

                    request.setListener(this);

                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "http://www.crm-portal.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // Not done: for "Others" the typed reason is sent, or the word "other" when
                    // the field is empty. Any other reason is sent as its spinner text.
                    if(testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")){
                        String otherReasons = otherReasonEditText.getText().toString();
                        if(HelperFunction.checkStringEmpty(otherReasons)){
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        }else{
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                        currentMandatoryFields++;
                    }else{
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));

                    }
                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);

                    handler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Single entry point for every reply. Nothing happens when the fragment has no activity or the
     * response is flagged as an error. Most lookup cases follow one pattern: parse, require status
     * "1", rebuild the id-to-name map and a list headed by a prompt, attach a new adapter, then
     * preselect the stored value. Save cases continue the chain. Only IllegalStateException is
     * caught here; each case catches its own JSONException.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Server Response", response.getResponseString());
        FragmentActivity activity = getActivity();
        try {
            if (activity != null && !response.isError()) {
                switch (response.getResponseType()) {
                    case SEGMENT:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                // Any status other than "error" or "1" falls through with no
                                // message and leaves the spinner as it was.
                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        segmentMap = new LinkedHashMap<>();
                                        segmentArray = new ArrayList<>();
                                        segmentArray.add(getResources().getString(R.string.prompt_segments));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String segment_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                            String segement = jsonObject.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                            // The map values keep the server's spelling, while the
                                            // list shows them capitalized by
                                            // StringUtils.capitalize.
                                            segmentMap.put(segment_id, segement);
                                            segmentArray.add(StringUtils.capitalize(segement));
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, segmentArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        segmentSpinner.setAdapter(aa);
                                        // Preselects the segment of the lead's first product.
                                        // setSelection can fire the listener, which acts only once
                                        // it is past its skip count.
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < segmentArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String segment = leadMasterModel.getProductModelArrayList().get(0).getSegmentName();
                                                    if (segmentArray.get(i).equalsIgnoreCase(segment)) {
                                                        segmentSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // The organization's models for a new product. Preselects the model name of
                    // the lead's first product, ignoring case.
                    case MODEL:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        modelArray.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(product_id, product_name);
                                            modelArray.add(product_name);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelSpinner.setAdapter(aa);
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < modelArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    String model = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                    if (modelArray.get(i).equalsIgnoreCase(model)) {
                                                        modelSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Engine types carry no id, so only the list is built. The lead's stored
                    // engine type is matched with equals, so case must agree, unlike the other
                    // preselects.
                    case ENGINE_TYPE:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());

                            String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (resData != null && !resData.equalsIgnoreCase("error")) {

                                if (resData.equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");


                                    engineArray = new ArrayList<>();
                                    engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject = jsonArray.getJSONObject(i);
                                        final String engine_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                        engineArray.add(engine_name);
                                    }
                                    final ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, engineArray);
                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    engineSpinner.setAdapter(aa);
                                    if (leadMasterModel != null) {
                                        for (int i = 0; i < engineArray.size(); i++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                final String engineType = leadMasterModel.getProductModelArrayList().get(0).getEngineType();
                                                if (engineArray.get(i).equals(engineType)) {
                                                    engineSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }
                                    aa.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Besides filling the list, this case stores the variant name of the lead's
                    // first product in the field variant. The variant listener and chip clicks
                    // compare later picks against it.
                    case VARIANT:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        variantMap = new LinkedHashMap<>();
                                        variantArray = new ArrayList<>();
                                        variantArray.add(getResources().getString(R.string.prompt_variant));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String variant_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap.put(variant_id, variant);
                                            variantArray.add(variant);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantSpinner.setAdapter(aa);
                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < variantArray.size(); i++) {

                                                if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                     // Assigns the field, not a local. The variant
                                                     // declared inside the loop above is scoped to that
                                                     // loop and is gone here.
                                                     variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                    if (variantArray.get(i).equalsIgnoreCase(variant)) {
                                                        variantSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // data is a product object whose colors array lists colors for every
                    // organization; only the lead's organization's colors are offered.
                    case COLOR:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        // Unlike the list replies, data here is one object that
                                        // holds a colors array.
                                        JSONObject dataJsonObj = jsonObject.getJSONObject("data");

                                        colorMap = new LinkedHashMap<>();
                                        colorArray = new ArrayList<>();
                                        colorArray.clear();
                                        colorMap.clear();
                                        colorArray.add(getResources().getString(R.string.prompt_color));
                                        if (dataJsonObj != null) {
                                            JSONArray colorJsonArray = dataJsonObj.getJSONArray("colors");
                                            for (int i = 0; i < colorJsonArray.length(); i++) {
                                                jsonObject = colorJsonArray.getJSONObject(i);

                                                // only colors of the lead's organization are offered
                                                if (HelperFunction.checkStringEmpty(jsonObject.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) && jsonObject.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals(String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))){
                                                    // The filter above requires leadMasterModel and its
                                                    // listing model. The map stores the name
                                                    // lower-cased, which the color listener relies on,
                                                    // while the list shows it capitalized.
                                                    String color_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                    String color = jsonObject.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);
                                                    colorMap.put(color_id, color.toLowerCase());
                                                    colorArray.add(StringUtils.capitalize(color));
                                                }
                                            }

                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, colorArray);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantColorSpinner.setAdapter(aa);

                                        // Only while the stored products are kept: the lead's
                                        // saved color id is looked up to its name, and the first
                                        // list row equal to it, ignoring case, is selected.
                                        // Example: id 7 maps to "pearl white" and matches the row
                                        // "Pearl white". The bank list is loaded only on this
                                        // path.
                                        if (!editProductSwitchCompat.isChecked())
                                            if (leadMasterModel != null) {
                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                                                if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                    int color = leadListingModel.getColorModel().getId();
                                                    String colorRetrieved = colorMap.get(String.valueOf(color));
                                                    for (int i = 0; i < colorArray.size(); i++) {
                                                        if (colorArray.get(i).equalsIgnoreCase(colorRetrieved)) {
                                                            variantColorSpinner.setSelection(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                                aa.notifyDataSetChanged();
                                                getBanksList();
                                            }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Car-used models for the test drive. Preselects carUsed, the value read from
                    // the lead's test drive history.
                    case MODEL2:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        modelMap2 = new LinkedHashMap<>();
                                        modelArray2 = new ArrayList<>();
                                        modelArray2.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap2.put(product_id, product_name);
                                            modelArray2.add(product_name);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        carUsedTestDriveSpinner.setAdapter(aa);
                                        if (HelperFunction.checkStringEmpty(carUsed)) {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Variants of the existing vehicle. Preselects existingVariantName, taken from
                    // the lead's existing product.
                    case VARIANT2:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        variantMap2 = new LinkedHashMap<>();
                                        variantArray2 = new ArrayList<>();
                                        variantArray2.add(getResources().getString(R.string.prompt_variant));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String variant_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String variant = jsonObject.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap2.put(variant_id, variant);
                                            variantArray2.add(variant);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantArray2);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantExistingSpinner.setAdapter(aa);
                                        if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                            for (int i = 0; i < variantArray2.size(); i++) {
                                                if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                    variantExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Brands for the existing vehicle. Preselecting existingBrandName can fire the
                    // brand listener, which then loads that brand's models once it is past its
                    // skip count.
                    case BRAND:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        brandMap2 = new LinkedHashMap<>();
                                        brandArray2 = new ArrayList<>();
                                        brandArray2.add(getResources().getString(R.string.prompt_brand));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String brand_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String brand = jsonObject.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            brandMap2.put(brand_id, brand);
                                            brandArray2.add(brand);
                                        }
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, brandArray2);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandSpinner.setAdapter(aa);
                                        if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                            for (int i = 0; i < brandArray2.size(); i++) {
                                                if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                    brandSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Each data item holds a nested brand object with id and name. The map is
                    // keyed by brand id, so repeated brands collapse into one entry.
                    case COMPETITIONPRODUCTS:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        brandMap3 = new LinkedHashMap<>();
                                        brandArray3 = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject datajsonobj = jsonArray.getJSONObject(i);
                                            if (datajsonobj != null) {
                                                 jsonObject = datajsonobj.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());
                                                if (jsonObject != null) {
                                                    String brand = jsonObject.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                    String brand_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name());
                                                    brandMap3.put(brand_id, brand);
                                                    brandArray3.add(brand);
                                                }
                                            }
                                        }

                                        // drop duplicate brands, then put the prompt first
                                        Set<String> set = new HashSet<>();
                                        // HashSet keeps no order, so the brands after the prompt
                                        // appear in the set's iteration order rather than the
                                        // server's.
                                        set.addAll(brandArray3);
                                        brandArray3.clear();
                                        brandArray3.add(getResources().getString(R.string.prompt_brand));
                                        brandArray3.addAll(set);
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, brandArray3);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        brandIdSpinner.setAdapter(aa);
                                        if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                            for (int i = 0; i < brandArray3.size(); i++) {
                                                if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                    brandIdSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                        aa.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Competitor models have the same shape, with id and name at the top level.
                    // Duplicates are dropped through a HashSet as for brands, and the preselect
                    // needs a lead and a stored competitor model name.
                    case COMPETITIONMODELS:

                        if (getActivity() != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (resData != null && !resData.equalsIgnoreCase("error")) {

                                    if (resData.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        modelMap3 = new LinkedHashMap<>();
                                        modelArray3 = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                            String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);
                                            modelMap3.put(product_id, product_name);
                                            modelArray3.add(product_name);
                                        }
                                        Set<String> set = new HashSet<>();
                                        set.addAll(modelArray3);
                                        modelArray3.clear();
                                        modelArray3.add(getResources().getString(R.string.prompt_model));
                                        modelArray3.addAll(set);
                                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray3);
                                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelIdSpinner.setAdapter(aa);
                                        if (leadMasterModel != null)
                                            if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                for (int i = 0; i < modelArray3.size(); i++) {
                                                    if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                        modelIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        aa.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Reply to the lead update from finalWebCall. Status "0" shows the server's
                    // error. Status "1" records the returned id and starts the booking and
                    // delivery requests. The code after that status branch runs for any non-null
                    // status.
                    case CREATE_LEAD:

                        if (getActivity() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {

                                    if (status.equalsIgnoreCase("0")) {

                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        }


                                    } else if (status.equalsIgnoreCase("1")) {

                                        final JSONArray datajsonarr = jsonObject.getJSONArray("data");
                                        if (datajsonarr != null && datajsonarr.length() > 0) {
                                            for (int i = 0; i < datajsonarr.length(); i++) {
                                                final JSONObject datajsonobj = datajsonarr.getJSONObject(i);
                                                if (datajsonobj != null) {
                                                    leadid = datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                }
                                            }
                                        }
                                        // Booking and delivery requests start here, before the
                                        // navigation below; their replies arrive later at this
                                        // same fragment.
                                        bookingWebCall();



                                    }

                                    // A local that shadows the field of the same name; here it is
                                    // filled only from the lead listing.
                                    int primaryVariantID = 0;
                                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                        leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                        if (leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                                            primaryVariantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                        }
                                    }
                                    if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                        ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                            for (int i = 0; i < productModelArrayList.size(); i++) {

                                                ProductModel productModel = productModelArrayList.get(i);
                                                // The car name comes from the product whose variant
                                                // id equals the primary variant id. It is "N/a" when
                                                // that product has no variant name, and it is left
                                                // unset when no product matches.
                                                if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                        leadModel.setCar_name(productModel.getVariantName());
                                                    } else {
                                                        leadModel.setCar_name("N/a");
                                                    }

                                                    break;
                                                }
                                            }
                                        }


                                    }
                                    // For a returning buyer, the existing vehicle texts come from
                                    // the spinners' current rows. The ids come from variantkey2
                                    // and brandkey, which must be numeric text for parseInt.
                                    if (firsttimevalue.equalsIgnoreCase("No")) {
                                        leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleVariant(modelExistingSpinner.getSelectedItem().toString());
                                        leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());
                                        if (HelperFunction.checkStringEmpty(variantkey2))
                                            leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                        if (HelperFunction.checkStringEmpty(brandkey))
                                            leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));

                                    }
                                    leadMasterModel.setLeadModel(leadModel);


                                    // Navigation happens right after the booking and delivery
                                    // requests are sent, without waiting for their replies.
                                    if (isSaveClicked) {
                                        HelperFunction.makeToast(getActivity(), "Data saved");
                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                    } else {
                                        Fragment fragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
                                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadDeliveryFragment.class.getName());
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }


                        }
                        break;

                    // Reply to the lead fetch started in onCreateView.
                    // HelperFunction.getLeadMasterModel rebuilds the whole lead model from the
                    // response and replaces the one passed in the arguments. initValue then fills
                    // the form, and getLeadHistory fetches the test drive history.
                    case LEAD_DETAIL:

                        if (getActivity() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                initValue();
                                                getLeadHistory();

                                            }
                                        }
                                    }
                                }


                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                    // Models of the existing vehicle's brand. The list shows capitalized names
                    // while the map keeps the raw ones; existingModelName is matched ignoring
                    // case.
                    case PRODUCT:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());

                            String resData = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                            if (resData != null && !resData.equalsIgnoreCase("error")) {

                                if (resData.equalsIgnoreCase("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");


                                    existingModelMap = new LinkedHashMap<>();
                                    existingModelArray = new ArrayList<>();
                                    existingModelArray.add(getResources().getString(R.string.prompt_model));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                         jsonObject = jsonArray.getJSONObject(i);
                                        String product_id = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                        String product_name = jsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                        existingModelMap.put(product_id, product_name);
                                        existingModelArray.add(StringUtils.capitalize(product_name));
                                    }
                                    ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, existingModelArray);
                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    modelExistingSpinner.setAdapter(aa);
                                    if (HelperFunction.checkStringEmpty(existingModelName)) {
                                        for (int i = 0; i < existingModelArray.size(); i++) {
                                            if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                modelExistingSpinner.setSelection(i);
                                            }
                                        }
                                    }
                                    aa.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // The history entries sit at data.data in this reply.
                    case LEAD_HISTORY:

                        if (getActivity() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                final JSONObject dataJson = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                {

                                                    if (dataJson != null) {
                                                        final JSONArray dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                        if (dataJsonArray != null && dataJsonArray.length() > 0){

                                                            // only the first test drive entry of the history is used
                                                            for ( int i = 0 ; i < dataJsonArray.length(); i ++) {
                                                                final JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                                if (dataJsonObject != null) {
                                                                    FollowupModel followupModel = new FollowupModel();
                                                                    // Entries whose response_type is anything other than
                                                                    // test_drive are skipped. An entry with no
                                                                    // response_type key is not skipped and is read like
                                                                    // a test drive.
                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                        if (dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                            followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                        } else {
                                                                            continue;
                                                                        }
                                                                    }
                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                        followupModel.setId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                        followupModel.setLeadId(dataJsonObject.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                        followupModel.setWhen(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                        followupModel.setWhom(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                        followupModel.setStatus(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                        followupModel.setNotDoneReason(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                        followupModel.setResponse(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                    }
                                                                    // Fills the test drive fields from the first entry
                                                                    // that reaches this point; the break then ends the
                                                                    // scan.
                                                                    initTestDriveValue(followupModel);







                                                                    break;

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
                        }
                        break;
                    // Banks arrive as a top-level array. A missing id or name becomes an empty
                    // string, so such a bank still gets a row.
                    case GET_BANK_DETAIL:
                        try {
                            JSONArray jsonArray = new JSONArray(response.getResponseString());

                            if (jsonArray != null && jsonArray.length() > 0) {

                                bankArray = new ArrayList<>();
                                bankListMap = new LinkedHashMap<>();
                                bankArray.add(getResources().getString(R.string.prompt_bank));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject bankJson = jsonArray.getJSONObject(i);
                                    if (bankJson != null) {
                                        String product_name = "";
                                        String product_id = "";

                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.id.name())) {
                                            product_id = bankJson.getString(WebConstant.RES_BANK_LIST.id.name());
                                        }

                                        if (HelperFunction.hasJSON(bankJson, WebConstant.RES_BANK_LIST.name.name())) {
                                            product_name = bankJson.getString(WebConstant.RES_BANK_LIST.name.name());
                                        }
                                        bankListMap.put(product_id, product_name);
                                        bankArray.add(StringUtils.capitalize(product_name));
                                    }
                                }

                                ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, bankArray);
                                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                bankNameSpinner.setAdapter(aa);

                                // Preselects the booking's bank by exact text, so the stored
                                // name's capitalization must match the capitalized row.
                                if (leadMasterModel != null ) {
                                    final BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                                    if (bookingMasterModel != null && bookingMasterModel.getBankModel()!=null ) {
                                        final String bankname = String.valueOf (bookingMasterModel.getBankModel().getName());
                                        if (HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName()))) {
                                            for (int i = 0; i < bankArray.size(); i++) {
                                                if (bankArray.get(i).equals(bankname)) {
                                                    bankNameSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        // For In-House or Self with a stored other-bank name, the
                                        // text is filled in, the field is shown and the
                                        // R.string.others row is selected. This runs after the
                                        // exact-name preselect and overrides it.
                                        final int financeFromTypeID = financeFromRadioGroup.getCheckedRadioButtonId();
                                        if (financeFromTypeID != -1) {
                                            RadioButton rbFinacefromtype = (RadioButton) rootView.findViewById(financeFromTypeID);
                                            final String financeFromTypeValue = rbFinacefromtype.getText().toString();
                                            if (((HelperFunction.checkStringEmpty(financeFromTypeValue)) && ( financeFromTypeValue.equalsIgnoreCase("In-House")) || (financeFromTypeValue.equalsIgnoreCase("Self"))) && ( HelperFunction.checkStringEmpty(bookingMasterModel.getOtherBank()))) {
                                                otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                otherBankLayout.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < bankArray.size(); i++) {
                                                    if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                        bankNameSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }
                                    }




                                }
                                aa.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // The test drive post succeeded, so the save continues with the lead update.
                    case TEST_DRIVE:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (jsonObject != null) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    finalWebCall();

                                }
                            }


                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Reply to deliveryCreate or deliveryUpdate. With a delivery id in data and a
                    // delivery order image set, the image is uploaded to that delivery along with
                    // the returned names. Without an image nothing more happens.
                    case CREATE_DELIVERY:

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (jsonObject != null) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    }
                                } else if (status.equalsIgnoreCase("1")) {

                                    if (jsonObject != null) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataJsonObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if (dataJsonObject != null) {

                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                                    String id = dataJsonObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                                    String fistName = "", lastName = "", salutation = "";
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                        fistName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                        lastName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                                    }
                                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                                        salutation = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
                                                    }
                                                    if (deliveryOrderImageUri != null)
                                                        sendMultipartImages(id, salutation, fistName, lastName);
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

                    // Booking replies only surface errors. Success needs no action, because
                    // navigation already happened in the CREATE_LEAD case.
                    case CREATE_BOOKING:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status != null && status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Reply to getDeliveryApprovalDetail. An approval status above 1 unlocks the
                    // form and shows nextButton; anything else locks it and shows
                    // nextSecondButton. The model is stored on the lead, so nextButton's click
                    // later decides the same way.
                    case DISCOUNT_APPROVAL:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else {
                                    if (status.equalsIgnoreCase("1")) {
                                        if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            final JSONObject dataJSONObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            final DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (dataJSONObject != null) {
                                                if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }
                                                if (discountApprovalModel.getApprovalStatus() > 1){
                                                    setEnableDisableFields(true);
                                                    nextButton.setVisibility(View.VISIBLE);
                                                    nextSecondButton.setVisibility(View.GONE);
                                                }else {
                                                    nextButton.setVisibility(View.GONE);
                                                    nextSecondButton.setVisibility(View.VISIBLE);
                                                    setEnableDisableFields(false);
                                                }

                                            }
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }


                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    default:
                        break;


                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Second step of the save chain, run after the test drive post succeeds. It sends a POST
     * carrying _method=PATCH to the lead with variants and color, names, the first phone, the
     * existing vehicle and test drive flags, and the competition answer. The CREATE_LEAD reply
     * continues with booking and delivery. Nothing is sent when leadMasterModel is null.
     */
    private void finalWebCall() {
        if (leadMasterModel != null) {

            // Position 0 is the prompt, so in that case the make year is sent as an empty string.
            if (makeYearSpinner.getSelectedItemPosition() > 0) {
                makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            } else {
                makeYear = "";
            }


            // Requires both the first-time buyer group and the test drive group to have a checked
            // button. Their labels are stored in fields for the comparisons below and in the
            // CREATE_LEAD handler.
            int selectedfirsttimeBuyer = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();
            RadioButton firsttime = (RadioButton) rootView.findViewById(selectedfirsttimeBuyer);
            firsttimevalue = firsttime.getText().toString();


            int testdrivegivenstatusid = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton testdrivegivenstatus = (RadioButton) rootView.findViewById(testdrivegivenstatusid);
            testdrivegiven = testdrivegivenstatus.getText().toString();

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setUrl("https://www.sales-app.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            // The 2 is only the list's starting capacity; it grows as pairs are added.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            // Drops repeated ids while keeping their order, so the first chip stays primary.
            Set<String> variantHashSet = new LinkedHashSet<String>();
            variantHashSet.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            variantIDArrayList.addAll(variantHashSet);
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                for (int i = 0; i < variantIDArrayList.size(); i++) {
                    if (i == 0)
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                    // Pairs each variant[] with a color_id[] at the same index: the chosen
                    // colorkey for the first and a single space for the rest. Example: ids 12 and
                    // 15 give primary_variant_id 12, variant[] 12, color_id[] colorkey, variant[]
                    // 15, color_id[] " ". String.valueOf turns a null colorkey into the text
                    // "null".
                    nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                    if (i == 0)
                        nameValuePairs.add(new BasicNameValuePair("color_id[]", String.valueOf(colorkey)));
                    else
                        nameValuePairs.add(new BasicNameValuePair("color_id[]", " "));
                }
            }


            /*
            * Add salutation, first_name, last_name when they are set
            * */
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                }
            }
            /*
            * Add the first phone entry
            * */

            String phone = "phone[]";
            // Only the first phone entry is sent, with its id, value and type under array keys.
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            ArrayList<String> arr1 = new ArrayList<>();
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                    nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                    nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
            }

            // Tells the server to treat this POST as a PATCH of the lead.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

            // The old-vehicle fields apply only when the answer text is "No" (case ignored). The
            // make year is the trimmed makeYear, blanked when position 0 is selected.
            if (firsttimevalue.equalsIgnoreCase("No")) {
                if (HelperFunction.checkStringEmpty(existingModelKey))
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeYear));
            }
            // is_existing_vehicle is "0" for a first-time buyer and "1" for any other label;
            // is_testdrive_given is "1" only for Yes.
            if (firsttimevalue.equalsIgnoreCase("Yes"))
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
            else
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));

            if (testdrivegiven.equalsIgnoreCase("Yes"))
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
            else
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));

            // Competition answer codes: Yes is "1" plus the chosen competitor model id, No is "0",
            // Did not ask is "3", and the code is an empty string when nothing is checked.
            String interestedInCompetition = "";

            if (yesInCompetitionRadioButton.isChecked()) {
                interestedInCompetition = "1";
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            } else if (noInCompetitionRadioButton.isChecked()) {
                interestedInCompetition = "0";
            } else if (didnotAskRadioButton.isChecked()) {
                interestedInCompetition = "3";
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedInCompetition));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);
        }
    }

    /*
    * API Integration For BookingCreate
    * */

    private void bookingCreate() {

        // Creates the booking for the lead: color, purchase mode, names and first phone, plus
        // finance fields by source. In-House adds the payout percentage. Self and DSA add
        // reason_type, finance_self_dsa and one finance_reason[] per checked box. A bank picked as
        // R.string.others goes as an empty bank_id with the typed other_bank. Cash sends only the
        // base fields.
        int selectedpurchasemode = purchaseModeRadioGroup.getCheckedRadioButtonId();
        RadioButton paymentmode = (RadioButton) rootView.findViewById(selectedpurchasemode);
        // Stores the label in payment, which later validations read; requires a checked purchase
        // mode.
        payment = paymentmode.getText().toString();

        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();

        request.setListener(this);
        request.setUrl("https://www.sales-app.example/booking/store");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }

        String phone = "phone[]";
        String phoneID = "phone_id[]";
        String phonetype = "phone_type[]";
        ArrayList<String> arr1 = new ArrayList<>();

        if (leadMasterModel != null) {
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));
                nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
            }
        }


        if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {

            String purchasevaluedata = "";
            if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                purchasevaluedata = purchaseValueEditText.getText().toString();
            }
            // A missing bank, DSA name or DSA mobile stays null rather than becoming an empty
            // string.
            String bankkeyvalue = null;
            if (HelperFunction.checkStringEmpty(bankkey)) {
                bankkeyvalue = bankkey;
            }
            String dsaMobileNo = null;
            if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                dsaMobileNo = dsaContactNoEditText.getText().toString();
            }

            String dsaName = null;
            if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                dsaName = dsaNameSpinner.getText().toString();
            }

            if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));

                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                    }
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                    // The picker's value is an index into nums; for example, value 3 sends "0.3".
                    int index = payoutPercentageNumberPicker.getValue();
                    String payoutPercentageNumberPickervalue = nums[index];
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payoutPercentageNumberPickervalue));
                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {
                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                    }
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    // reason_type tells Self from DSA. finance_self_dsa carries the
                    // FINANCE_SELF_DSA tag that initValue looks for when it restores the checked
                    // reasons.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                    /*
                    * Create array for to put check box data values
                    * */
                    ArrayList<String> reasons = new ArrayList<>();
                    // Reasons are sent as their string-resource texts, the same texts initValue
                    // matches when it restores the checkboxes.
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_own_banker));
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.better_terms));
                    }
                    if (reasons != null) {
                        for (int i = 0; i < reasons.size(); i++)
                        {
                            nameValuePairs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                        }
                    }
                } else if (financeFromTypeValue.equalsIgnoreCase("DSA"))
                {
                    if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                    }
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobileNo));

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));

                    // DSA adds the direct-DSA reason to the four Self reasons.
                    ArrayList<String> reasons = new ArrayList<>();
                    if (dsaBetterRateOutsideCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                    }
                    if (ownBankerCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_own_banker));
                    }
                    if (lessPaperCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                    }
                    if (betterTermsCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.better_terms));
                    }
                    if (directDSACaseCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_dsa_case));
                    }
                    if (reasons != null) {
                        for (int i = 0; i < reasons.size(); i++) {
                            nameValuePairs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                        }
                    }
                }
            }
        }

        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
        handler.execute(request);
    }

    // Builds and sends the booking and delivery update and create requests, and picks which of them
    // to send depending on whether booking and delivery records already exist.

    private void bookingUpdate() {
        //Booking update
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        // Updates the lead's booking only when a booking record exists with a positive id;
        // otherwise nothing is sent. The fields mirror bookingCreate and are sent as a PATCH to
        // the booking id.
        if (bookingMasterModel != null && bookingId > 0) {
            int selectedpurchasemode = purchaseModeRadioGroup.getCheckedRadioButtonId();
            RadioButton paymentmode = (RadioButton) rootView.findViewById(selectedpurchasemode);
            payment = paymentmode.getText().toString();
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.app-backend.example/booking/" + bookingId + "/update");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> wsArgs = new ArrayList<>(2);
            /**
             * get updated vehicle color value
             */
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
            /**
             * get updated payment mode value
             */
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
            // Each name is sent when the lead listing has that field, but the value sent is the
            // booking record's.
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                }
            }
            if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {
                String bankkeyvalue = null;
                String dsaName = null;
                String dsaMobileNo = null;
                if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                    purchaseValueEditText.getText().toString();
                }
                if (HelperFunction.checkStringEmpty(bankkey)) {
                    bankkeyvalue = bankkey;
                }

                if (HelperFunction.checkStringEmpty(dsaContactNoEditText.getText().toString())) {
                    dsaMobileNo = dsaContactNoEditText.getText().toString();
                }
                if (HelperFunction.checkStringEmpty(dsaNameSpinner.getText().toString())) {
                    dsaName = dsaNameSpinner.getText().toString();
                }

                if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                    wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));
                    if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString() + ""));
                        } else {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                        // The same index lookup into nums as in bookingCreate.
                        int index = payoutPercentageNumberPicker.getValue();
                        String payoutPercentageNumberPickervalue = nums[index];
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payoutPercentageNumberPickervalue));
                    } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {

                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString() + ""));
                        } else {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }

                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                        ArrayList<String> reasons = new ArrayList<>();
                        if (dsaBetterRateOutsideCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                        if (ownBankerCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_own_banker));
                        if (lessPaperCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                        if (betterTermsCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.better_terms));
                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {

                                wsArgs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {
                        if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString() + ""));
                        } else {
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                            wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                        }
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobileNo));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankkeyvalue));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobileNo));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), disbursalAmountEditText.getText().toString()));
                        ArrayList<String> reasons = new ArrayList<>();
                        if (dsaBetterRateOutsideCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_better_rate_outside));
                        if (ownBankerCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_own_banker));
                        if (lessPaperCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_less_paper_formalities));
                        if (betterTermsCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.better_terms));
                        if (directDSACaseCheckBox.isChecked())
                            reasons.add(getResources().getString(R.string.reason_dsa_case));
                        if (reasons != null) {
                            for (int i = 0; i < reasons.size(); i++) {
                                wsArgs.add(new BasicNameValuePair(finance_reason, reasons.get(i)));
                            }
                        }
                    }
                }
            }
            request.setParamscheck(wsArgs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            handler.execute(request);
        }

    }

    /**
     * Creates the delivery record, always with lead_id. Names and the first phone come from the
     * booking record when bookingId is positive, otherwise from the lead listing when leadID is
     * positive. The request is tagged CREATE_DELIVERY, so its reply can start the delivery order
     * upload.
     */
    private void deliveryCreate() {

        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.app-backend.example/delivery/store");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> wsArgs = new ArrayList<>(2);
        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        if (bookingMasterModel != null && bookingId > 0) {
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), bookingMasterModel.getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), bookingMasterModel.getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), bookingMasterModel.getLastName()));
            }
            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            if (bookingMasterModel != null) {
                phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                    wsArgs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    wsArgs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                    wsArgs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
            }
        } else if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadID > 0) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
            String phone = "phone[]";
            String phoneID = "phone_id[]";
            String phonetype = "phone_type[]";
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    wsArgs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    wsArgs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                    wsArgs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));

                }
            }
        }
        request.setParamscheck(wsArgs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        handler.execute(request);

    }


    /**
     * Updates the existing delivery with a PATCH to deliveryId, using names and the first phone
     * from the delivery record. It is also tagged CREATE_DELIVERY, so a pending delivery order
     * image is uploaded afterwards just as after a create.
     */
    private void deliveryUpdate() {

        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.app-backend.example/delivery/" + deliveryId + "/update");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> wsArgs = new ArrayList<>(2);
        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        if (deliveryMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), deliveryMasterModel.getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), deliveryMasterModel.getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                wsArgs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), deliveryMasterModel.getLastName()));
            }
        }
        String phone = "phone[]";
        String phoneID = "phone_id[]";
        String phonetype = "phone_type[]";
        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
        if (deliveryMasterModel != null) {
            phoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                wsArgs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                wsArgs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                wsArgs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
            }

        }
        request.setParamscheck(wsArgs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        handler.execute(request);
    }


    /**
     * Picks requests from the stored ids. Both present: update both. Delivery only: update the
     * delivery and create a booking. Booking only: update the booking and create a delivery.
     * Neither: create both. Example: deliveryId 0 and bookingId 5 send bookingUpdate, then
     * deliveryCreate. The two are sent back to back without waiting for each other's reply.
     */
    private void bookingWebCall() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (this.deliveryId > 0) {

            if (this.bookingId > 0) {
                bookingUpdate();
                deliveryUpdate();
            } else {
                deliveryUpdate();
                bookingCreate();

            }
        } else {
            if (this.bookingId > 0) {
                bookingUpdate();
                deliveryCreate();

            } else {
                bookingCreate();
                deliveryCreate();

            }
        }
    }


    /**
     * Fills the form from leadMasterModel after LEAD_DETAIL. In order, it locks the form for
     * delivered or dpr follow-ups, then restores the name, purchase mode, make year, test drive
     * and competition answers, the existing vehicle, the product chips, the step indicator, the
     * booking's finance data and the delivery order image. It then sets the enabled state per
     * follow-up and fetches colors. Many steps start lookups whose replies preselect the values
     * stored here.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {

                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                    // A delivered or dpr follow-up shows nextSecondButton and
                                    // disables and unfocuses most inputs. The loop near the end
                                    // may enable them again through setEnableDisableFields.
                                    if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                        nextButton.setVisibility(View.GONE);
                                        nextSecondButton.setVisibility(View.VISIBLE);
                                        makeYearSpinner.setEnabled(false);
                                        makeYearSpinner.setFocusable(false);
                                        segmentSpinner.setEnabled(false);
                                        segmentSpinner.setFocusable(false);
                                        modelSpinner.setEnabled(false);
                                        modelSpinner.setFocusable(false);
                                        variantSpinner.setEnabled(false);
                                        variantSpinner.setFocusable(false);
                                        modelExistingSpinner.setEnabled(false);
                                        modelExistingSpinner.setFocusable(false);

                                        testDriveNoReasonSpinner.setEnabled(false);
                                        testDriveNoReasonSpinner.setFocusable(false);
                                        testDriveGivenRadioGroup.setEnabled(false);
                                        testDriveGivenRadioGroup.setFocusable(false);
                                        firstTimeBuyerRadioGroup.setEnabled(false);
                                        firstTimeBuyerRadioGroup.setFocusable(false);
                                        yesTestDriveRadioButton.setEnabled(false);
                                        yesTestDriveRadioButton.setFocusable(false);
                                        noTestDriveRadioButton.setEnabled(false);
                                        noTestDriveRadioButton.setFocusable(false);
                                        yesFirstTimeBuyerRadioButton.setEnabled(false);
                                        yesFirstTimeBuyerRadioButton.setFocusable(false);
                                        noFirstTimeBuyerRadioButton.setEnabled(false);
                                        noFirstTimeBuyerRadioButton.setFocusable(false);
                                        calendarWhenButton.setEnabled(false);
                                        calendarWhenButton.setFocusable(false);
                                        whenTestDriveEditText.setEnabled(false);
                                        whenTestDriveEditText.setFocusable(false);
                                        carUsedTestDriveSpinner.setEnabled(false);
                                        carUsedTestDriveSpinner.setFocusable(false);
                                        nameEditText.setEnabled(false);
                                        nameEditText.setFocusable(false);
                                        brandSpinner.setEnabled(false);
                                        brandSpinner.setFocusable(false);
                                        variantExistingSpinner.setEnabled(false);
                                        variantExistingSpinner.setFocusable(false);
                                        carNameTextView.setEnabled(false);
                                        carNameTextView.setFocusable(false);
                                        eprButton.setEnabled(false);
                                        eprButton.setFocusable(false);
                                        otherReasonEditText.setEnabled(false);
                                        otherReasonEditText.setFocusable(false);
                                        editProductSwitchCompat.setEnabled(false);
                                        editProductSwitchCompat.setFocusable(false);
                                        editExistingVehicleSwitchCompat.setEnabled(false);
                                        editExistingVehicleSwitchCompat.setFocusable(false);
                                        variantColorSpinner.setEnabled(false);
                                        variantColorSpinner.setFocusable(false);
                                        purchaseModeRadioGroup.setEnabled(false);
                                        purchaseModeRadioGroup.setFocusable(false);
                                        financePurchaseModeRadioButton.setEnabled(false);
                                        financePurchaseModeRadioButton.setFocusable(false);
                                        cashPurchaseModeRadioButton.setEnabled(false);
                                        cashPurchaseModeRadioButton.setFocusable(false);
                                        financeFromRadioGroup.setEnabled(false);
                                        financeFromRadioGroup.setFocusable(false);
                                        inHouseRadioButton.setEnabled(false);
                                        inHouseRadioButton.setFocusable(false);
                                        selfRadioButton.setEnabled(false);
                                        selfRadioButton.setFocusable(false);
                                        dsaRadioButton.setEnabled(false);
                                        dsaRadioButton.setFocusable(false);
                                        purchaseValueEditText.setEnabled(false);
                                        purchaseValueEditText.setFocusable(false);
                                        bankNameSpinner.setEnabled(false);
                                        bankNameSpinner.setFocusable(false);
                                        dsaNameSpinner.setEnabled(false);
                                        dsaNameSpinner.setFocusable(false);
                                        dsaContactNoEditText.setEnabled(false);
                                        dsaContactNoEditText.setFocusable(false);
                                    }
                                }
                            }
                        }
                    }


                    if (leadListingModel != null) {

                        // Builds "Salutation First Last" from whichever parts are set, each
                        // capitalized; the trailing space is trimmed before the name is shown.
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            nameEditText.setText(fullName.trim());
                        }
                        // Finance maps to the finance button and anything else to cash. Checking
                        // the radio fires its listener, which shows or hides the finance sections.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            }
                            currentMandatoryFields++;
                        }

                        // A positive old vehicle year becomes makeYear, and the year spinner is
                        // rebuilt so it preselects that year.
                        if (leadListingModel.getOldVehicleMakeYear() > 0) {
                            makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());

                            populateYearSpinner();
                        }

                        // Test drive flag: 1 means Yes with its fields shown, 2 means no answer
                        // with both sections hidden, and anything else means No with the reason
                        // shown.
                        if (leadListingModel.getIsTestDriveGiven() == 1) {
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            currentMandatoryFields = currentMandatoryFields + 3;

                        } else if (leadListingModel.getIsTestDriveGiven() == 2) {
                            testDriveGivenRadioGroup.clearCheck();
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                        } else {
                            yesTestDriveRadioButton.setChecked(false);
                            noTestDriveRadioButton.setChecked(true);
                            testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                            currentMandatoryFields++;
                        }
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                    }

                    // From here on leadListingModel is used directly, so the lead must carry
                    // listing data. Competition: 1 is Yes and loads brands, 0 is No, 2 clears the
                    // answer, anything else is Did not ask.
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        populateCompetitionBrandSpinner();
                    } else if (leadListingModel.getInterestedInCompetition() == 0) {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if (leadListingModel.getInterestedInCompetition() == 2) {
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    // These names are kept so the competitor lists can preselect them once they
                    // arrive.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }

                    // A lead with an existing vehicle and a product: remember the brand, model and
                    // variant names for preselection, load the brands and that brand's models, and
                    // build a summary of brand, model and variant with a make year line. With no
                    // summary, the pickers are shown instead.
                    if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {
                        if (existingProductModel != null) {
                            String existingVehichleName = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                existingBrandName = existingProductModel.getBrandName().trim();
                                brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                // brandkey is set directly, so the models load without waiting for
                                // a brand pick.
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                                getModelsByBrand();
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                existingModelName = existingProductModel.getModelName().trim();
                                existingVehichleName = existingVehichleName + existingBrandName + getString(R.string.space_only) + existingModelName + " ";
                            }
                            if (leadListingModel.getIsExistingVehicle() == 1) {
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            } else if (leadListingModel.getIsExistingVehicle() == 2) {
                                firstTimeBuyerRadioGroup.clearCheck();
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }
                            if (existingProductModel.getModelID() > 0) {
                            }
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName().trim();
                                existingVehichleName = existingVehichleName + existingVariantName;
                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }
                            if (HelperFunction.checkStringEmpty(existingVehichleName)) {
                                if (HelperFunction.checkStringEmpty(makeYear)) {
                                    // The make year goes on its own line after the vehicle names,
                                    // prefixed by "Make year: ".
                                    existingVehichleName = existingVehichleName + "\nMake year: " + makeYear;
                                }
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setText(existingVehichleName.trim());
                                existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                            } else {
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                                existingVehicleNameTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                                existingVehicleLinearLayout.setVisibility(View.GONE);
                                brand();
                            }
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }
                    } else {
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }
                    // This second pass runs after the blocks above, so its result is the one that
                    // stays. The first-time answer is set from isExistingVehicle again and the
                    // edit switch is turned off. Competition becomes 1 Yes, 2 cleared, 3 Did not
                    // ask, and anything else No; with 1, the competitor brands are requested a
                    // second time.
                    if (leadListingModel != null) {
                        if (leadListingModel.getIsExistingVehicle() == 1) {
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }
                    }
                    editExistingVehicleSwitchCompat.setChecked(false);
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        populateCompetitionBrandSpinner();
                    } else if (leadListingModel.getInterestedInCompetition() == 2) {
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if (leadListingModel.getInterestedInCompetition() == 3) {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }


                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        String productNames = "";

                        // The primary variant is listed first
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            // Two passes over the products: the primary variant first, then the
                            // rest. Each pass chips its products, so the primary id lands first in
                            // variantIDArrayList and becomes both primary_variant_id and the
                            // getColor target.
                            ProductModel productModel = productModelArrayList.get(i);

                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames = productNames + productModel.getModelName() + " ";
                                    }
                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames = productNames + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " "
                                                    + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }
                                    }
                                    if (productModel.getModelID() > 0) {
                                        // modelkey is set from the primary product, so variant
                                        // lookups work before the user picks a model.
                                        modelkey = String.valueOf(productModel.getModelID());
                                    }
                                    productNames = productNames + "\n";
                                    break;
                                }
                            }
                        }


                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);

                            if (productModel != null) {
                                if (productModel.getVariantID() != primaryVariantID) {

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        productNames = productNames + productModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        productNames = productNames + productModel.getVariantName();
                                        if (productModel.getVariantID() > 0) {
                                            initChipView(productModel.getModelName() + " "
                                                    + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                        }

                                    }
                                }
                                // A newline follows every non-null product in this pass, the
                                // primary one included. The final trim removes newlines only at
                                // the two ends.
                                productNames = productNames + "\n";
                            }
                        }
                        carNameOldTextView.setText(productNames.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);
                    }

                    // Fewer answers than totalMandatoryFields give the empty circle with
                    // registration-colored text; otherwise the filled circle is shown.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);

                    }

                    // When booking data exists, it replaces the name with the booking's and
                    // restores the finance reasons, the purchase mode and the finance details.
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null) {
                        bookingId = bookingMasterModel.getId();
                        if (bookingId > 0) {
                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getSalutation()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getLastName());
                            }

                            if (HelperFunction.checkStringEmpty(fullName)) {
                                nameEditText.setText(fullName.trim());
                            }
                        }


                        if (bookingMasterModel.getFinanceReasonModels() != null) {

                            ArrayList<FinanceReasonModel> financeReasonModelsList = bookingMasterModel.getFinanceReasonModels();
                            if (financeReasonModelsList != null && financeReasonModelsList.size() > 0) {
                                for (int i = 0; i < financeReasonModelsList.size(); i++) {
                                    if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReasonType())) {
                                        // Only reasons tagged FINANCE_SELF_DSA restore checkboxes.
                                        // Each is matched against a string-resource text, ignoring
                                        // case.
                                        if (financeReasonModelsList.get(i).getReasonType().equalsIgnoreCase("FINANCE_SELF_DSA")) {

                                            if (HelperFunction.checkStringEmpty(financeReasonModelsList.get(i).getReason())) {
                                                if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_rate_outside))) {
                                                    dsaBetterRateOutsideCheckBox.setChecked(true);
                                                }
                                                if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_own_banker))) {
                                                    ownBankerCheckBox.setChecked(true);
                                                }
                                                if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_less_paper_formalities))) {
                                                    lessPaperCheckBox.setChecked(true);
                                                }
                                                if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.better_terms))) {
                                                    betterTermsCheckBox.setChecked(true);
                                                }
                                                if (financeReasonModelsList.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_dsa_case))) {
                                                    directDSACaseCheckBox.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            } else {
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            }
                            currentMandatoryFields++;
                        }
                        // The finance type restores the source radio and its fields. setChecked on
                        // these radios fires the group listener, which sets visibility and
                        // financeFromTypeValue and reloads the banks.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")
                                && HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                            if (bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                purchaseValeTextInputLayout.setVisibility(View.GONE);
                                bankNameSpinner.setVisibility(View.VISIBLE);
                                dsaDetailLinearLayout.setVisibility(View.GONE);
                                inHouseRadioButton.setChecked(true);
                                selfRadioButton.setChecked(false);
                                dsaRadioButton.setChecked(false);
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                    disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPayoutPercentage())) {
                                    int index = 0;
                                    // Finds the picker index whose text equals the stored
                                    // percentage. Example: "1.5" gives index 15. With no exact
                                    // match, such as "1.50", the index stays 0.
                                    for (int i = 0; i < nums.length; i++) {
                                        if (nums[i].equals(bookingMasterModel.getPayoutPercentage())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                    payoutPercentageNumberPicker.setValue(index);
                                }
                            } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                purchaseValeTextInputLayout.setVisibility(View.GONE);
                                bankNameSpinner.setVisibility(View.VISIBLE);
                                dsaDetailLinearLayout.setVisibility(View.GONE);
                                inHouseRadioButton.setChecked(false);
                                selfRadioButton.setChecked(true);
                                dsaRadioButton.setChecked(false);
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                    disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                }
                            } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("DSA")) {
                                purchaseValeTextInputLayout.setVisibility(View.GONE);
                                bankNameSpinner.setVisibility(View.VISIBLE);
                                dsaDetailLinearLayout.setVisibility(View.VISIBLE);
                                inHouseRadioButton.setChecked(false);
                                selfRadioButton.setChecked(false);
                                dsaRadioButton.setChecked(true);
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {
                                    dsaNameSpinner.setText(StringUtils.capitalize(bookingMasterModel.getDsaName()).trim());
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                    dsaContactNoEditText.setText(bookingMasterModel.getDsaMobile());
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getDisbursalAmount())) {
                                    disbursalAmountEditText.setText(bookingMasterModel.getDisbursalAmount());
                                }
                            }
                        }
                    }

                    // deliveryId comes from the delivery record. The stored delivery order image
                    // is shown only when storage permission is already granted, since
                    // getStoragePermission only asks for it and returns false.
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    if (deliveryMasterModel != null) {
                        deliveryId = deliveryMasterModel.getId();
                        ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                        if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                            for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                final DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())
                                        && documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name())
                                        && getStoragePermission()) {

                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
                                            deliveryOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                    // After loading, the disk-cached file becomes
                                                    // deliveryOrderImageUri, so the next successful
                                                    // delivery request uploads that file again.
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    deliveryOrderImageTextView.setVisibility(View.GONE);
                                                    deliveryOrderImageUri = Uri.fromFile(file);

                                                }
                                            });
                                }
                            }
                        }
                    }


                    // Applies each follow-up in turn: delivered locks the form, dpr fetches the
                    // approval status whose reply locks or unlocks it, and any other state unlocks
                    // it. A later follow-up overrides an earlier one.
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null) {
                                if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                    if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                                        setEnableDisableFields(false);
                                    } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                        getDeliveryApprovalDetail();
                                    } else {
                                        setEnableDisableFields(true);
                                    }
                                }
                            }

                        }
                    }
                }

                // variantIDArrayList is created with the fragment, so this always calls getColor.
                // Without any chip, getColor's own catch logs the empty-list error.
                if (variantIDArrayList != null) {
                    getColor();
                }


            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }


    /**
     * Request codes. CAMERA_REQUEST_CODE and GALLERY_REQUEST_CODE start the camera and the
     * gallery. onActivityResult matches REQUEST_INVOICE_ORDER_IMAGE and
     * REQUEST_ALBUM_INVOICE_ORDER_IMAGE, which hold the same 100 and 101, so each pair must stay
     * equal.
     */
    private final static int WRITE_EXTERNAL_STORAGE = 112;
    private final static int CAMERA = 113;

    private final static int CAMERA_REQUEST_CODE = 100;
    private final static int GALLERY_REQUEST_CODE = 101;

    /**
     * Adds a chip for the model and variant and rebuilds the adapter. Duplicate chips are dropped
     * by the chips' own equality, the variant id is recorded when it passes checkStringEmpty, and
     * ids are deduped in order. Clicking a chip removes its first matching id and the chip, then
     * may fetch colors again as the variant listener does.
     */
    private void initChipView(String model, String variantkey) {

        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(model, variantkey));

        ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(adapterLayout);

        //set layout
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);

        Set<Chip> hs = new LinkedHashSet<>();
        hs.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(hs);

        if (Boolean.valueOf(HelperFunction.checkStringEmpty(variantkey)).booleanValue()) {

            variantIDArrayList.add(variantkey);
        }

        Set<String> variantHashSet = new LinkedHashSet<>();
        variantHashSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(variantHashSet);

        mTextChipLayout.setChipList(mTagList2);
        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {


                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        // Ids are compared as text, ignoring case, with the chip's variant id;
                        // only the first match is removed.
                        if (Boolean.valueOf(variantIDArrayList.get(i) != null).booleanValue() && (variantIDArrayList.get(i)).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;

                        }
                    }

                }
                mTextChipLayout.remove(chip);

                if ((mTagList2).size() == 1) {
                    if (!variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                        getColor();

                    }

                }

                if ((mTagList2).size() == 1) {
                    if (!variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                        getColor();

                    }

                }

            }
        });
    }

    /**
     * Fetches the lead history, tagged LEAD_HISTORY, from which the first test drive entry is
     * restored.
     */
    private void getLeadHistory() {
        try {

            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/lead/"+leadID+"/leadhistory");
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Restores the test drive section from one history entry, then runs the top navigation
     * mandatory check. Status "1" means done: the to-whom name, the date and the car used are
     * restored. Any other status restores the not-done reason.
     */
    private void initTestDriveValue(FollowupModel followupModel) {

        if (followupModel != null && HelperFunction.checkStringEmpty(followupModel.getStatus())) {
            if (followupModel.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(followupModel.getWhom())) {
                    nameEditText.setText(followupModel.getWhom().trim());
                }
                if (HelperFunction.checkStringEmpty(followupModel.getWhen())) {
                    // The stored value holds a date and a time separated by whitespace. The first
                    // token is reformatted from yyyy-MM-dd to dd-MMM-yyyy, the form finalservice
                    // parses back.
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        try {
                            java.text.SimpleDateFormat inputDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                            java.text.SimpleDateFormat outputDateFormat = new java.text.SimpleDateFormat("dd-MMM-yyyy");
                            java.util.Date date = inputDateFormat.parse(spittedDate[0]);
                            String formattedDate = outputDateFormat.format(date);

                            whenTestDriveEditText.setText(formattedDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // response is a JSON string. Its car_used is kept in carUsed, and the car list is
                // reloaded so the MODEL2 reply can preselect it.
                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    try {
                        JSONObject responseJSON = new JSONObject(response);
                        if (responseJSON != null && HelperFunction.hasJSON(responseJSON, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                    // The stored reason is looked up in the same resource array the spinner uses;
                    // the last equal row wins.
                    String[] ownershipArray = getResources().getStringArray(R.array.test_drive_no_array);
                    int posOwnerShip = 0;
                    for (int i = 0; i < ownershipArray.length; i++) {
                        if (ownershipArray[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                            posOwnerShip = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(posOwnerShip);
                    // Index 0 means no match, or a match on the first row. The array's last row is
                    // selected and the stored text, capitalized, is shown in the free-text field.
                    if (posOwnerShip == 0) {
                        testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);
                        otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                    }
                }

            }
        }
        // Runs for every entry passed in, including a null follow-up or one without a status.
        new TopNavigationValidator(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();
    }

    /**
     * Fetches the delivery's approval status, tagged DISCOUNT_APPROVAL. It needs a delivery
     * record; otherwise the catch logs the error and nothing is sent.
     */
    private void getDeliveryApprovalDetail() {
        try {

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Turns the input widgets on or off together. Unlike the lock in initValue, it leaves
     * focusability and the navigation buttons alone.
     */
    private void setEnableDisableFields(boolean state) {

        editProductSwitchCompat.setEnabled(state);
        testDriveGivenRadioGroup.setEnabled(state);
        testDriveNoReasonSpinner.setEnabled(state);
        otherReasonEditText.setEnabled(state);
        whenTestDriveEditText.setEnabled(state);
        carUsedTestDriveSpinner.setEnabled(state);
        nameEditText.setEnabled(state);
        firstTimeBuyerRadioGroup.setEnabled(state);
        editExistingVehicleSwitchCompat.setEnabled(state);
        brandSpinner.setEnabled(state);
        modelExistingSpinner.setEnabled(state);
        variantExistingSpinner.setEnabled(state);
        makeYearSpinner.setEnabled(state);
        purchaseModeRadioGroup.setEnabled(state);
        purchaseValueEditText.setEnabled(state);
        bankNameSpinner.setEnabled(state);
        dsaNameSpinner.setEnabled(state);
        dsaContactNoEditText.setEnabled(state);
        variantColorSpinner.setEnabled(state);
        yesTestDriveRadioButton.setEnabled(state);
        noTestDriveRadioButton.setEnabled(state);
        yesFirstTimeBuyerRadioButton.setEnabled(state);
        noFirstTimeBuyerRadioButton.setEnabled(state);
        cashPurchaseModeRadioButton.setEnabled(state);
        financePurchaseModeRadioButton.setEnabled(state);
        inHouseRadioButton.setEnabled(state);
        selfRadioButton.setEnabled(state);
        dsaRadioButton.setEnabled(state);
        segmentSpinner.setEnabled(state);
        modelSpinner.setEnabled(state);
        engineSpinner.setEnabled(state);
        variantSpinner.setEnabled(state);
        directDSACaseCheckBox.setEnabled(state);
        dsaBetterRateOutsideCheckBox.setEnabled(state);
        ownBankerCheckBox.setEnabled(state);
        lessPaperCheckBox.setEnabled(state);
        betterTermsCheckBox.setEnabled(state);
        payoutPercentageNumberPicker.setEnabled(state);
        disbursalAmountEditText.setEnabled(state);
        deliveryOrderImageView.setEnabled(state);
        deliveryOrderImageTextView.setEnabled(state);
        brandIdSpinner.setEnabled(state);
        modelIdSpinner.setEnabled(state);
        yesInCompetitionRadioButton.setEnabled(state);
        noInCompetitionRadioButton.setEnabled(state);
        didnotAskRadioButton.setEnabled(state);
    }

    /**
     * Fills nums with payout percentages from 0 to 2.5 in steps of 0.1, shows them on the picker
     * and registers this fragment as its listener.
     */
    private void setdata() {
        //initialise values for NumberPicker
        nums = new String[26];
        //set the values to be displayed
        for (int i = 0; i < nums.length; i++) {
            // Each value is the previous one plus 0.1, rounded to two decimals and turned back
            // into a float string, which stops float error from building up. Example: "0.2" plus
            // 0.1 formats to "0.30" and is stored as "0.3".
            if (i == 0) {
                nums[i] = Integer.toString(i + 0);
            } else {
                float b = Float.parseFloat(nums[i - 1]);
                float y = (float) (b + 0.1);
                String str = String.format("%.02f", y);
                nums[i] = Float.toString(Float.parseFloat(str));
            }
        }
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        // The minimum stays 0 and the maximum is 25, so every picker value indexes nums, and the
        // wheel does not wrap from 2.5 back to 0.
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);

        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);

    }

    /**
     * Left empty; the booking requests read the picker's value when they are built.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Opens an image picker. Its result arrives under code 101 and is handled as a gallery pick.
     */
    private void attachFile() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Preview needs a bitmap already shown in the tapped view. It passes deliveryOrderImageUri as
     * text under "path"; when no URI is set, that text is "null".
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    attachFile();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();

                        Intent intent = new Intent(getActivity(), PreviewActivity.class);

                        if (currentImageView.getId() == deliveryOrderImageView.getId()) {
                            intent.putExtra("path", "" + deliveryOrderImageUri);
                        }

                        startActivity(intent);
                    } else {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * True when the device reports the FEATURE_CAMERA system feature.
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    private void captureImage() {

        getOutputMediaFile();

    }

    /**
     * Checks storage permission first, then camera permission, requesting one at a time. With both
     * granted it launches the camera through loadImage. A grant resumes the flow here or at
     * loadImage from onRequestPermissionsResult.
     */
    private void getOutputMediaFile() {
        //make sure user has granted permission to write in external storage
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
        } else {
            //make sure user has granted permission to use camera
            hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA);
            } else {
                loadImage();
            }
        }
    }

    //create the output file and launch the camera
    private void loadImage() {

        File mediaStorageDir;
        // Uses the app's own Pictures folder only when external storage is mounted. Otherwise it
        // falls back to the app's private files directory.
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }
// Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Names the file IMG_ plus a yyyyMMdd_HHmmss stamp, so two captures within the same second
        // get the same name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        // From Android N on, file URIs may not be handed to other apps, so a FileProvider content
        // URI is used; the authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.salesdocket.provider", mediaFile);

        } else {
            fileUri = Uri.fromFile(mediaFile);
        }

        // Grants the camera app read and write access to the output URI, in addition to the intent
        // flags below.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //remember the image location
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // When no camera app can handle the intent, nothing happens and no message is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * True only when external storage is mounted read-write.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //here were are saving the URI of the file we want to store
        outState.putParcelable("file_uri", fileUri);
    }


    /**
     * A storage grant runs the permission check again, which then checks the camera; a camera
     * grant goes straight to loadImage. A refusal only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0]) == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;

            case CAMERA:
                if ((grantResults.length > 0) && (grantResults[0]) == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }



    /**
     * The same values as GALLERY_REQUEST_CODE, WRITE_EXTERNAL_STORAGE and CAMERA_REQUEST_CODE
     * above.
     */
    private static final int REQUEST_ALBUM_INVOICE_ORDER_IMAGE = 101;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 112;
    private static final int REQUEST_INVOICE_ORDER_IMAGE = 100;


    /**
     * Handles the gallery and camera results. Gallery: the returned URI is resolved to a file for
     * display and kept. Camera: the file at mCurrentPhotoPath is displayed and fileUri is kept. In
     * both, the URI becomes deliveryOrderImageUri only when the tapped view is the delivery order
     * image, which also hides its hint text. Cancelled results are ignored.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        if (requestCode == REQUEST_ALBUM_INVOICE_ORDER_IMAGE && resultCode == Activity.RESULT_OK) {
            try {

                mImageCaptureUri = resultData.getData();

                if (mImageCaptureUri != null) {
                    InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    BitmapFactory.decodeStream(imageStream);

                    // HelperFunction.getFile turns the content URI into a file for the image
                    // loader, while the URI that is stored stays the content URI.
                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }
                    });
                }

                try {
                    if(currentImageView.getId() == deliveryOrderImageView.getId()){
                        deliveryOrderImageUri = mImageCaptureUri;
                        deliveryOrderImageTextView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }catch (OutOfMemoryError e){
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }
        }else if(requestCode == REQUEST_INVOICE_ORDER_IMAGE && resultCode == Activity.RESULT_OK){
            try{

                // loadImage set fileUri and mCurrentPhotoPath before it started the camera.
                mImageCaptureUri = fileUri;

                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }
                    });
                }

                if(currentImageView.getId() == deliveryOrderImageView.getId()){
                    deliveryOrderImageUri = mImageCaptureUri;
                    deliveryOrderImageTextView.setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns whether storage write permission is granted right now. When it is not, this also
     * asks for it, so the first call still returns false.
     */
    private boolean getStoragePermission(){
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STORAGE);
        }
        return hasPermission;
    }


    /**
     * Appends imageUri to the list under key, creating the list when the key is new or maps to
     * null, and returns the same map. Example: two calls with "document[]" give one entry holding
     * both URIs in call order.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key, Uri imageUri) {
        ArrayList<Uri> list;
        if (hashMap.containsKey(key)) {
            list = hashMap.get(key);
            if (list == null)
                list = new ArrayList<Uri>();
            list.add(imageUri);
        } else {
            list = new ArrayList<Uri>();
            list.add(imageUri);
        }
        hashMap.put(key, list);
        return hashMap;
    }

    /**
     * Uploads the delivery order image to the given delivery through BackgroundUploadService, so
     * the upload is not tied to this fragment's listener. It sends lead_id, _method PATCH and the
     * names, and pairs document[] with document_type[] set to deliveryorder.
     */
    private void sendMultipartImages(String invoiceId, String salutation, String firstName, String lastName){

        try{

            ArrayList<NameValuePairSerializable> param = new ArrayList<>();
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), String.valueOf(leadID)));
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));

            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstName));
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastName));
            param.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));

            multipartImageMap = new LinkedHashMap<>();
            if(deliveryOrderImageUri != null){
                addMultipleKeyMap(multipartImageMap, "document[]", deliveryOrderImageUri);
                param.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name()));
            }

            Intent uploadServiceIntent = new Intent(getActivity(), BackgroundUploadService.class);
            uploadServiceIntent.putExtra("name_value_pair", true);
            // invoiceId is the delivery id taken from the CREATE_DELIVERY reply.
            uploadServiceIntent.putExtra("urlpath", "https://www.api-host.example/delivery/"+invoiceId+"/update");
            uploadServiceIntent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART );
            uploadServiceIntent.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_DELIVERY );
            uploadServiceIntent.putExtra("param", param);
            // LinkedHashMap is Serializable, which lets the map travel as an intent extra.
            uploadServiceIntent.putExtra("multipart_image_map", (Serializable) multipartImageMap);

            getActivity().startService(uploadServiceIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
