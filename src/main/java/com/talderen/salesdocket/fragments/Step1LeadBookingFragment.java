/*
 * Runs the first booking step for a sales lead. It fetches the lead by id, fills a form and a
 * read-only summary from the lead or its booking, checks the edits, and sends them to the server
 * as a chain of requests. Next runs localValidation and then setAddress. Each reply arrives in
 * processResponse, where CREATE_LEAD_ADDRESS starts createBooking, CREATE_BOOKING starts the image
 * upload and finalservice, and CREATE_LEAD opens step 2. Extra contact rows are held in three
 * parallel lists whose views share ids. Document images come from a camera or picker dialog and
 * are stored per slot as Uris, chosen by currentImageView.
 */
package com.talderen.salesdocket.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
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

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import org.json.JSONObject;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import java.lang.reflect.Field;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.util.DisplayMetrics;
import android.view.ViewParent;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.PhoneEmailModel;
import java.util.Iterator;
import org.apache.commons.lang3.ArrayUtils;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.Toast;
import com.talderen.salesdocket.model.YCResponse;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.salesdocket.model.AddressModel;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import com.talderen.salesdocket.activity.PreviewActivity;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import com.nostra13.universalimageloader.core.assist.FailReason;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Locale;

/**
 * Fragment for the first booking step of a lead. Holds the form fields and
 * the lifecycle setup that reads arguments and prepares image display options.
 */
public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {
    /**
     * Key for the first string argument. onCreateView parses its value as the lead id when it is
     * non-empty and not "0". It is the only id source without a model, and the fallback when the
     * passed model has no listing id above 0.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the optional notification id. Its value is passed on to the step header helper and
     * to every Step2LeadBookingFragment this screen opens.
     */
    private static final String ARG_NOTIFICATION_ID = "notificationID";
    private String notificationID;
    private String mParam1;
    private String mParam2;
    /**
     * Callback used by onButtonPressed. onDetach sets it to null, and onButtonPressed forwards a
     * Uri only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Salutation spinner. createBooking sends its selected text, and initValue selects the entry
     * that matches the stored salutation in R.array.prefix.
     */
    private Spinner nameTitleSpinner;
    private EditText nameEditText;
    private EditText otherEditText;
    private EditText dobEditText;
    private ScrollView mainScrollView;
    private ImageButton calendarDobButton, calendarDobAnnivButton;
    static final int DATE_DIALOG_ID = 0;
    /**
     * Calendar and field from the most recent showDateDialog call. Both date fields share
     * startDate, so these only record which field was opened last.
     */
    private Calendar activeDate;
    private EditText activeDateDisplay;
    private EditText marriageAnniversaryEditText;
    private AutoCompleteTextView cityAutocompleteTextView;
	/**
	 * Container for the extra contact rows. Each row is a horizontal LinearLayout holding a type
	 * spinner, an input field and a remove button. Rows are added by the plus button, or by
	 * initValue for stored contacts.
	 */
	private LinearLayout mobileNumberLinearLayout = null;
    private EditText contactNoEditText;
    private Spinner contactTypeSpinner;
    private ImageButton additionalplus;
    /**
     * Locality field. It is an AutoCompleteTextView whose adapter is rebuilt from each
     * SEARCH_LOCALITY_ID reply. Tapping it opens the locality list screen once a city id is known.
     */
    private AutoCompleteTextView locationSpinner;
    /**
     * State text field. It is filled from stateArray at the index of the city picked in the city
     * dropdown, or from the stored address.
     */
    private EditText statesSpinner;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private EditText pincodeEditText;
    /**
     * Document number field. Its text and the type chosen in uploadDocumentTypeSpinner go into
     * both the booking request and the image upload when the text is non-empty.
     */
    private EditText uploadEnterValueEditText;
    private Spinner uploadDocumentTypeSpinner;
    private TextView nameHintTextView, contactNoHintTextView, leadPrimaryNumberTextView, carNameTextView;
    private EditText corporatenameEditText;
    /**
     * Corporate name block. Its visibility, together with typeOfCustomer, decides whether
     * localValidation checks the corporate name and what finalservice sends for it.
     */
    private LinearLayout corporateLayout;
    private TextView leadFullNameTextView, leadDobTextView, leadAnniversaryTextView, leadProfessionTextView;
    private TextView leadFullAddressTextView, leadEmailTextView, leadCustomerTypeTextView;
    /**
     * Read-only summary of the stored lead or booking. initValue shows it with the switch when
     * there is stored data to summarize.
     */
    private LinearLayout leadRegistrationDetailLinearLayout;
    private LinearLayout additionalfullAddress;
    /**
     * When checked, the form is hidden and only the summary shows. Its listener first refills the
     * form from the stored booking or lead.
     */
    private SwitchCompat editBookingDetailsSwitchCompat;
    private LinearLayout editBookingDetailLayout;
    private RadioButton individualRadioButton, corporateRadioButton;
    private RadioGroup customerTypeRadioGroup;

    private ImageButton addMoreContactNoImageButton;
    int flag = 0;
    int contactcount = 0;
    /**
     * Next id for an extra contact EditText. It rises by one for each field created and is never
     * reset, so it stays level with the spinner and button counters as long as each row creates
     * one of each. That shared id is how a field finds its spinner and how a remove button finds
     * its field. Example: the third row built gets id 2 on its spinner, its field and its button.
     */
    int mobileNoViewID = 0;
    /**
     * Next id for an extra row's type spinner. It advances once per row, so it matches the id of
     * the field built in the same row.
     */
    int contactTypeViewID = 0;
    /**
     * Next id for an extra row's remove button. The click handler looks for the field with the
     * button's id, so this counter must match the field counter of the same row.
     */
    int removeImageButtonViewID = 0;
    int contactcountdynamic = 0;
    /**
     * Next id for the TextInputLayout wrapping a field added by the plus button. Rows rebuilt by
     * initValue have no wrapper and do not advance it.
     */
    int mobileNoTextInputViewID = 0;
    private String CONSTANT = "1";
    private LinearLayout OtherLinearLayout;
    /**
     * Decides where a successful CREATE_LEAD reply leads: true goes to the dashboard with a "Data
     * saved" toast, false goes to step 2. The Next button sets it to false before saving.
     */
    private boolean isSaveClicked = false;
    private RadioButton salariedRadioButton, selfEmployedRadioButton, otherRadioButton;
    /**
     * Label of the checked profession button, sent by createBooking. It stays null until a button
     * is checked or a stored profession matches one of the known cases.
     */
    private String profession;
    private RadioGroup professionRadioGroup;
    /**
     * Form field names ending in [] are repeated once per contact, so several phone, type and id
     * values reach the server as arrays. createBooking lines them up by position.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    /**
     * Extra contact fields in the order their rows were created. This list and the two below are
     * parallel: index i in each belongs to the same row. localValidation and the remove button
     * rely on this when they read or remove by index.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<ImageButton>();
    /**
     * Wrapper layouts of the rows added by the plus button, in creation order.
     */
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();
    private RadioButton didNotAskRadioButton;
    /**
     * Contact types of the accepted extra rows, built by localValidation alongside mobile.
     * createBooking reads both arrays by the same index, so localValidation must run before it.
     */
    String[] spinnerprefix;
    /**
     * Uri of the last picked or captured image. onActivityResult copies it into the slot that was
     * tapped.
     */
    private Uri mImageCaptureUri;

    TextInputLayout textInputLayout;
    /**
     * Values of the accepted extra rows, parallel to spinnerprefix. The entry at index k has its
     * contact type at spinnerprefix[k].
     */
    String[] mobile;
    private String title, name, firstname, lastname, dob, marriageAnniversary, location, city;
    /**
     * Label of the checked customer type button. finalservice sends it, and localValidation
     * compares it with "Corporate" when the corporate block is visible.
     */
    private String state, pincode, corporatename, typeOfCustomer, contact;
    private String address, addresssLine1, addresssLine2;
    /**
     * Lead id used in the lead, booking, discount and upload requests. It comes from the model or
     * the first argument, and a CREATE_LEAD reply overwrites it with the id in the returned data.
     */
    private int leadID;

    LeadModel leadModel;
    /**
     * Absolute path of the last camera target file. It is used to display the captured image,
     * because the camera result carries no image data when an output Uri is given.
     */
    private String mCurrentPhotoPath;
    /**
     * TextInputLayout around the primary contact field. The contact type listener changes its hint
     * to match the selected type.
     */
    TextInputLayout contactLayout_textwatcher;
    private  int locality_position;
    /**
     * Adapter behind the locality dropdown. It is replaced on each SEARCH_LOCALITY_ID reply.
     */
    private ArrayAdapter<String> localityadapter;
    private ImageButton removeFirstAddressProofImageButton, removeSecondAddressProofImageButton;
    /**
     * contactprimary is the primary contact value sent to the server; with masking on, it is read
     * from the field's tag. address_id comes from the CREATE_LEAD_ADDRESS reply and is sent with
     * the booking.
     */
    private String contactprimary, address_id;
    private ImageButton removef60ImageButton, removeafImageButton, removePhotoIDImageButton, removepanImageButton;
    /**
     * Each document slot keeps a Uri once an image is picked, captured or loaded from a stored
     * booking. Any non-null slot makes the CREATE_BOOKING handler start the upload, and the
     * Preview option passes the slot's Uri on.
     */
    public Uri f60ImageUri;
    public Uri afImageUri;
    public Uri photoIDImageUri;
    private ImageView f60ImageView, afImageView, photoIDImageView, panImageView;
    public Uri panImageUri;
    public Uri firstAddressProofImageUri;
    private ImageView firstAddressProofImageView, secondAddressProofImageView;
    public Uri secondAddressProofImageUri;
    private TextView f60TextView, afTextView, photoIDTextView, panTextView, firstAddressProofTextView, secondAddressProofTextView;

    /**
     * Request code for the camera. The gallery picker uses 101 and the locality list uses 3, and
     * onActivityResult tells the three results apart by these values.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Image slot tapped last. onActivityResult and the Preview option compare its id with each
     * slot's id to decide which Uri and label to update. It stays null until a slot is tapped.
     */
    private ImageView currentImageView = null;
    private Button saveButton, nextButton, cancelButton;
    /**
     * startDate is set to the current time in onCreateView and is handed to the picker for both
     * the birth date and the anniversary field.
     */
    private Calendar startDate, endDate;
    /**
     * Lead data shared with the header and the next step. It comes from the "model" argument and
     * is replaced by the parsed LEAD_DETAIL reply. Most handlers here assume it is non-null.
     */
    private LeadMasterModel leadMasterModel;
    SalesDocketDBHelper salesDocketDBHelper;
    private boolean checkOthers = false;
    /**
     * city_selected holds the text of the last picked city suggestion, which is used to look up
     * its id and its state.
     */
    private String locality_selected, city_selected;
    /**
     * Server ids of the chosen locality and city. The city watcher clears citykey on every text
     * change, so only a pick from the dropdown or a stored address supplies one. localValidation
     * rejects a null citykey, and the Next button saves only with a non-empty localitykey.
     */
    private String localitykey, citykey;
    String locality_postions;
    /**
     * Notification count from the last GET_NOTIFICATIONS reply. It is reset to 0 before each
     * parse.
     */
    private int total;
    /**
     * Images for the multipart upload, keyed by form field name. Every sendMultipartImages call
     * rebuilds it.
     */
    private Map<String, ArrayList<Uri>> multipartImageMap;
    /**
     * Display options for all document images. Disk caching matters here: the load-complete
     * callbacks in initValue read the cached file back to get a Uri. onCreate builds these options
     * only when arguments exist; otherwise null is passed to the loader.
     */
    private DisplayImageOptions defaultOptionUser;
    private ArrayList<String> localityArray;
    /**
     * City names from the last SEARCH_CITY reply. stateArray is filled in the same loop, so index
     * i in both refers to the same entry.
     */
    private ArrayList<String> cityArray;
    /**
     * Maps locality id to display name, from the last SEARCH_LOCALITY_ID reply. cityMap below maps
     * city id to name from the last SEARCH_CITY reply and is searched by value when a city is
     * picked.
     */
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> cityMap;
    /**
     * Step header helper. It is built in onCreateView and receives the parsed model once
     * LEAD_DETAIL arrives.
     */
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    private ArrayList<String> stateArray;
    /**
     * Uri of the camera target file: a FileProvider content Uri from Android 7.0, a file Uri below
     * that. It becomes the slot's Uri after a successful capture.
     */
    private Uri fileUri;
    /**
     * Target count of mandatory fields for the step 1 indicator. initValue counts filled fields
     * into currentMandatoryFields and draws the step button as filled only when the count at its
     * check reaches this value.
     */
    private int totalMandatoryFields = 6;
    private int currentMandatoryFields = 0;
    /**
     * Id of the stored booking, 0 when there is none. initValue sets it from the booking model. A
     * value above 0 makes createBooking update that booking; otherwise a new booking is stored.
     */
    private int bookingId = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step1LeadBookingFragment.
     */
    public static Step1LeadBookingFragment newInstance(String param1, String param2) {
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        // The first argument is the lead id fallback read in onCreateView. "0" or an empty value
        // means no lead is fetched.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the lead model as a Serializable under "model". onCreate reads it back, and
     * onCreateView fetches fresh details when its listing id is above 0.
     */
    public static Step1LeadBookingFragment newInstance(LeadMasterModel leadMasterModedl) {
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModedl);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as the model-only factory, plus the notification id, which is forwarded to the header
     * helper and to step 2.
     */
    public static Step1LeadBookingFragment newInstance(LeadMasterModel leadMasterModedle, String notificationID) {
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModedle);
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, including the image display options, because
        // the builder below runs only inside this branch.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
            // RGB_565 uses two bytes per pixel instead of the four used by ARGB_8888, which halves
            // the memory of the document thumbnails. EXACTLY scales each image to the size of its
            // target view.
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
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step1_lead_booking, container, false);
        // initView must run before the listeners below, because each of them is attached to a view
        // field that initView assigns.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Starts a notification count request. The reply arrives in processResponse as
        // GET_NOTIFICATIONS.
        HelperFunction.populateNotification(getActivity(), this);
        // Picks the lead id to fetch. A passed model with a listing id above 0 wins; otherwise the
        // first string argument is used when it is non-empty and not "0". Example: no model and
        // param1 "42" give leadID 42 and a LEAD_DETAIL request, while "0" fetches nothing and
        // leaves the form blank. A non-numeric argument makes parseInt throw
        // NumberFormatException.
        if (leadMasterModel != null) {
            if ((leadMasterModel.getLeadListingModel() != null) && (leadMasterModel.getLeadListingModel().getId() > 0)) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                // The reply comes back later through processResponse as LEAD_DETAIL, which
                // rebuilds leadMasterModel and calls initValue.
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
            else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else {
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        HelperFunction.hideKeyboard(getActivity());
        // Built after the detail request is sent. The LEAD_DETAIL handler calls setLeadMasterModel
        // on it, so it must exist by the time that reply is processed.
        headerStepsBookingUtils = new HeaderStepsBookingUtils(rootView, getActivity(), Step1LeadBookingFragment.class.getName(),
                leadMasterModel, notificationID);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the name hint label. This watcher never shows it again.
                nameHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Typing in the primary contact field hides its hint label. The value itself is checked on
        // focus loss, further down.
        contactNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactNoHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        startDate = Calendar.getInstance();

        calendarDobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the date picker for the birth date field. The field and its calendar
                // button pass the same type, 1.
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
                // The anniversary field passes type 4 while its calendar button passes 3, so
                // tapping the field and tapping the button hand the picker different types.
                showDateDialog(marriageAnniversaryEditText, startDate, 4);
            }
        });

        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(marriageAnniversaryEditText, startDate, 3);
            }
        });

        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container is made visible because it may still be hidden when no stored
                // extra contacts were loaded.
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutParams);
                // Builds one row: a type spinner (weight 0.3), a wrapped input field (0.6) and a
                // remove button (0.1). Each factory advances its own id counter by one, so the
                // three views share one id. "test" matches no contact type, so the spinner starts
                // at index 0.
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
            public void afterTextChanged(Editable editable) {
                // Every text change clears the city id, so typed or edited text never keeps an id.
                // Only the item click handler below, or initValue, sets it again.
                citykey=null;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: typing "Pun" sends one search; a fourth letter sends nothing; deleting
                // back to three letters sends another request. A programmatic setText of a
                // three-letter city also triggers a search.
                String str = charSequence.toString();
                // city search starts once exactly three characters are typed
                if (str.length() == 3) {
                    try {
                        // The reply is handled as SEARCH_CITY, which rebuilds the city
                        // suggestions, the id map and the state list.
                        WebHandler handler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadBookingFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl("https://www.crm-backend.example/locality/city");
                        JSONObject params = new JSONObject();
                        params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), str.toString());
                        request.setParams(params);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        handler.execute(request);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }
            }
        });

        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the locality list only once a city id is known; the result comes back to
                // onActivityResult with request code 3. Without an id, the toast differs between
                // empty text and text that was never picked from the suggestions.
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    Bundle b = new Bundle();
                    i.putExtra("BUNDLE", b);
                    startActivityForResult(i, 3);
                } else {
                    if (HelperFunction.checkStringEmpty(cityAutocompleteTextView.getText().toString())) {
                        HelperFunction.makeToast(getContext(), "Please enter valid city");
                    } else {
                        HelperFunction.makeToast(getContext(), "Please enter city");
                    }
                }
            }
        });

        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index,
                                    long arg3) {
                // Picking a city invalidates any earlier locality: its text and id are cleared
                // before the new city's localities are requested.
                locationSpinner.setText("");
                localitykey = null;
                city_selected = arg0.getItemAtPosition(index).toString();
                // Looks up the picked name in cityMap. containsValue needs an exact match, while
                // the loop ignores case and keeps the last key found, so two ids with the same
                // name resolve to the later one in map order.
                if(city_selected!=null&&cityMap!=null&&cityMap.containsValue(city_selected)){
                    for (Object key : cityMap.keySet()) {
                        if (cityMap.get(key).equalsIgnoreCase(city_selected)) {
                            citykey = (String) key;
                        }
                    }
                    // Old locality names are dropped before getLocality fetches the list for the
                    // new city id.
                    if(localityArray!=null&&localityArray.size()>0){
                        localityArray.clear();
                    }
                    if(citykey!=null){
                        getLocality(citykey);
                        locationSpinner.setText(null);
                    }
                }
                // The state is taken from stateArray at the first index whose city matches,
                // ignoring case. Example: entries "Alpha,North" and "Beta,South" give cityArray
                // [Alpha, Beta] and stateArray [North, South], so picking "Beta" sets the state
                // field to "South".
                if (city_selected != null) {
                    if (cityArray != null && cityArray.size() > 0 && stateArray != null && stateArray.size() > 0) {
                        for (int i = 0; i < cityArray.size(); i++) {
                            if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {
                                statesSpinner.setText(stateArray.get(i).toString());
                                break;
                            }
                        }
                    }
                }
            }
        });

        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to individual hides the corporate block and clears its name, so an old
                // corporate name is neither checked nor sent.
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename = "";
            }
        });

        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows the corporate name block. typeOfCustomer is set by the radio group
                // listener, not here.
                corporateLayout.setVisibility(View.VISIBLE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next does nothing without a lead model. With a discount approval record, a
                // status above 1 checks and saves the form, and any other status jumps to step 2
                // without saving. Without a record, the state of the first follow-up decides:
                // "booked" jumps to step 2, anything else checks and saves. Saving also needs a
                // non-empty locality id; without one the click ends silently after the checks.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                // Clearing the flag makes the CREATE_LEAD reply open step 2
                                // instead of the dashboard.
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    // Starts the save chain: the address first, then the booking
                                    // from the CREATE_LEAD_ADDRESS reply, then the lead from the
                                    // CREATE_BOOKING reply.
                                    saveandnextData();
                                }
                            }
                        } else {
                            Fragment fragment_step2LeadMaster = Step2LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(fragment_step2LeadMaster, null, Step2LeadBookingFragment.class.getName());
                        }
                    } else {
                        // Reads only the first follow-up. It assumes the list has at least one
                        // entry and that its state is non-null.
                        String leadState = leadMasterModel.getFollowupModels().get(0).getState();
                        if (leadState.equalsIgnoreCase("booked")) {
                            Fragment fragment_step2LeadMaster = Step2LeadBookingFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(fragment_step2LeadMaster, null, Step2LeadBookingFragment.class.getName());
                        } else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                }
                            }
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the form and loads the dashboard; nothing entered here is sent.
                Fragment fragment_dashboard = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment_dashboard, null, DashBoardFragment.class.getName());
            }
        });

        contactTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // Adapts the primary field to the chosen type. Mobile gets a phone keypad and a 10
                // character limit, Email gets text input and 100, Home and Office get a phone
                // keypad and 11. setFilters replaces the previous filter instead of adding to it.
                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                if (contact_type != null && !TextUtils.isEmpty(contact_type)) {
                    if (contact_type.equals("Mobile")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE); // to show phone keypad
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(10);
                        contactNoEditText.setFilters(filterArray);
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (contact_type.equals("Email")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(100);
                        contactNoEditText.setFilters(filterArray);
                    } else if (contact_type.equals("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(11);
                        contactNoEditText.setFilters(filterArray1);
                    } else if (contact_type.equals("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        InputFilter[] filterArray1 = new InputFilter[1];
                        filterArray1[0] = new InputFilter.LengthFilter(11);
                        contactNoEditText.setFilters(filterArray1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        editBookingDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Checking fills the form from the stored booking or lead before hiding it, so
                    // the hidden fields hold stored values rather than old edits. initValue also
                    // checks the switch in code, which runs this same branch.
                    setBookingRegistrationData();
                    editBookingDetailLayout.setVisibility(View.GONE);
                } else {
                    editBookingDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field. The length test applies whatever type is
                // selected, so an Email value shorter than 10 characters also gets the digits
                // message. Example: "12345" shows "Contact should be of 10 digits".
                if (!hasFocus) {
                    String contact = contactNoEditText.getText().toString().trim();
                    if (!HelperFunction.checkStringEmpty(contact)) {
                        contactNoEditText.setError("Enter contact");
                    } else if (contact.length() < 10) {
                        contactNoEditText.setError("Contact should be of 10 digits");
                    }
                }
            }
        });

        panImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers which slot was tapped. onActivityResult and Preview use it to send the
                // chosen image to the right slot.
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        f60ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        afImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        photoIDImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });
        firstAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });

        secondAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentImageView = (ImageView) view;
                selectImage();
            }
        });

        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Stores the checked button's label as the customer type. The helper call passes
                // the same "Selected" tag that localValidation passes to checkRadioGroupSelection
                // for this group.
                switch (checkedId) {
                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
        });

        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Stores the checked button's label as the profession that createBooking sends.
                // Unknown ids leave the previous value in place.
                switch (checkedId) {
                    case R.id.selfEmployedRadioButton:
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.salariedRadioButton:
                        profession = salariedRadioButton.getText().toString();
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
                    default:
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
        // Dropping the listener keeps onButtonPressed from calling into a host the fragment has
        // left.
        mListener = null;
    }

    /**
     * Binds every view the fragment uses from the inflated layout. Several names differ from their
     * widgets: locationSpinner is an AutoCompleteTextView bound to R.id.locationEditText, and
     * statesSpinner is an EditText.
     */
    private void initView(View v) {
        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView)v.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) v.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) v.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) v.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) v.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) v.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) v.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) v.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) v.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) v.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout)v.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) v.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) v.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) v.findViewById(R.id.pincodeEditText);
        nextButton = (Button) v.findViewById(R.id.nextButton);
        saveButton = (Button) v.findViewById(R.id.saveButton);
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) v.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) v.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) v.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup=(RadioGroup)v.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup=(RadioGroup)v.findViewById(R.id.professionRadioGroup);
        additionalfullAddress=(LinearLayout)v.findViewById(R.id.additionalfullAddress);
        additionalplus=(ImageButton) v.findViewById(R.id.additionalplus);
        corporatenameEditText=(EditText)v.findViewById(R.id.corporatename);
        individualRadioButton=(RadioButton)v.findViewById(R.id.individualRadioButton);
        corporateLayout=(LinearLayout)v.findViewById(R.id.corporateLayout);
        corporateRadioButton=(RadioButton)v.findViewById(R.id.corporateRadioButton);
        salariedRadioButton=(RadioButton)v.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton=(RadioButton)v.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton=(RadioButton)v.findViewById(R.id.otherRadioButton);
        mainScrollView=(ScrollView)v.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout)v.findViewById(R.id.contactLayout_textwatcher);

        // Step header buttons. initValue restyles step1Button from the count of filled mandatory
        // fields.
        step1Button=(Button)v.findViewById(R.id.step1Button);
        step2Button=(Button)v.findViewById(R.id.step2Button);
        step3Button=(Button)v.findViewById(R.id.step3Button);
        step4Button=(Button)v.findViewById(R.id.step4Button);
        step5Button=(Button)v.findViewById(R.id.step5Button);

        carNameTextView= (TextView) v.findViewById(R.id.carNameTextView);
        leadFullNameTextView= (TextView) v.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView= (TextView) v.findViewById(R.id.leadPrimaryNumberTextView);
        leadFullAddressTextView= (TextView) v.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView= (TextView) v.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView= (TextView) v.findViewById(R.id.leadProfessionTextView);
        leadDobTextView= (TextView) v.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView= (TextView) v.findViewById(R.id.leadAnniversaryTextView);

        editBookingDetailsSwitchCompat=(SwitchCompat)v.findViewById(R.id.editBookingDetailsSwitchCompat);
        editBookingDetailLayout=(LinearLayout)v.findViewById(R.id.editBookingDetailLayout);

        leadRegistrationDetailLinearLayout=(LinearLayout)v.findViewById(R.id.leadRegistrationDetailLinearLayout);

        leadEmailTextView=(TextView)v.findViewById(R.id.leadEmailTextView);


        panImageView=(ImageView)v.findViewById(R.id.panImageView);
        panTextView=(TextView)v.findViewById(R.id.panTextView);
        removepanImageButton=(ImageButton)v.findViewById(R.id.removepanImageButton);
        f60ImageView=(ImageView)v.findViewById(R.id.f60ImageView);
        f60TextView=(TextView)v.findViewById(R.id.f60TextView);
        removef60ImageButton=(ImageButton)v.findViewById(R.id.removef60ImageButton);
        afImageView=(ImageView)v.findViewById(R.id.afImageView);
        afTextView=(TextView)v.findViewById(R.id.afTextView);
        removeafImageButton=(ImageButton)v.findViewById(R.id.removeafImageButton);

        uploadDocumentTypeSpinner=(Spinner)v.findViewById(R.id.uploadDocumentTypeSpinner);
        uploadEnterValueEditText=(EditText)v.findViewById(R.id.uploadEnterValueEditText);
        firstAddressProofImageView=(ImageView)v.findViewById(R.id.firstAddressProofImageView);
        removeFirstAddressProofImageButton=(ImageButton) v.findViewById(R.id.removeFirstAddressProofImageButton);
        firstAddressProofTextView=(TextView)v.findViewById(R.id.firstAddressProofTextView);
        secondAddressProofImageView=(ImageView)v.findViewById(R.id.secondAddressProofImageView);
        secondAddressProofTextView=(TextView)v.findViewById(R.id.secondAddressProofTextView);
        removeSecondAddressProofImageButton=(ImageButton)v.findViewById(R.id.removeSecondAddressProofImageButton);
        photoIDImageView=(ImageView)v.findViewById(R.id.photoIDImageView);
        photoIDTextView=(TextView)v.findViewById(R.id.photoIDTextView);
        removePhotoIDImageButton=(ImageButton)v.findViewById(R.id.removePhotoIDImageButton);
        didNotAskRadioButton=(RadioButton)v.findViewById(R.id.didNotAskRadioButton);
        otherEditText=(EditText)v.findViewById(R.id.otherEditText);
        OtherLinearLayout=(LinearLayout)v.findViewById(R.id.OtherLinearLayout);

    }



    /**
     * Show the dialog to get the date.
     *
     * @param dateDisplay the edit text that should be set to the correct date displayed.
     * @param theDate     the date to display.
     * @param dateType    the date state passed on to the date picker.
     */
    public void showDateDialog(EditText dateDisplay, Calendar theDate, int dateType) {
        // Records the target field and calendar, then shows the picker. The dialog fragment
        // receives the field and the type directly, so activeDate and activeDateDisplay only
        // record the last call.
        activeDateDisplay = dateDisplay;
        activeDate = theDate;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay, dateType);
        newFragment.show(getFragmentManager(), "DatePicker");

    }


    //Adding more editText for mobile no section

    public EditText addMoreEditText(String hint) {

        // Builds an input field for a row added by the plus button. It takes the next field id and
        // joins mobileNoMoreEditText at the same index as the row's spinner in
        // contactTypeSpinnerList, because addMoreSpinner runs first for the same row.
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;

        editText.setHint(hint);

        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.6f);
        editTextLayoutParams.gravity= Gravity.CENTER;
        editText.setSingleLine(true);

        addMoreEditTextCursor(editText);

        // Starts as a phone field. The row's spinner listener later changes the input type, hint
        // and length limit to match the chosen type.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);

        editText.setLayoutParams(editTextLayoutParams);

        // Validate the entered value against the matching contact type once focus leaves
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){

                    final EditText mobileEditText= editText;
                    Spinner spinnerprefixtext=null;
                    // Finds the row's spinner by id, since the spinner and field of a row get the
                    // same counter value. Example: the field with id 2 is checked against the
                    // spinner with id 2. Without a match nothing is checked.
                    if(contactTypeSpinnerList!=null && contactTypeSpinnerList.size()>0){
                        for(int i = 0; i< contactTypeSpinnerList.size(); i++){
                            if(contactTypeSpinnerList.get(i).getId()==v.getId()){
                                spinnerprefixtext=contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    if(spinnerprefixtext!=null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();

                        // Email must pass the helper's email test. Mobile, Home and Office need at
                        // least 10 characters, although Home and Office fields accept up to 11.
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Office")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Office no should be of 10 digits");
                                }
                            }

                        }
                    }

                }
            }
        });

        return editText;

    }

    /**
     * Wraps a new field in a TextInputLayout with weight 0.6. The margins are set on the params
     * object after it is attached, and setLayoutParams keeps that same object, so they still apply
     * at the next layout pass.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout= new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;
        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.6f);
        editTextLayoutParams.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(editTextLayoutParams);
        textInputLayout.addView(addMoreEditText(" "));
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }


    /**
     * Builds a field for a stored contact. It is filled with the stored value and added to the row
     * directly with weight 0.6, without a TextInputLayout. Like the other overload, it takes the
     * next field id so it lines up with the row's spinner and remove button.
     */
    public   EditText addMoreEditText(String hint, String editTextValue){

        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID++;
        editText.setText(editTextValue);
        LinearLayout.LayoutParams editTextLayoutParams =
                new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.6f);
        editTextLayoutParams.gravity= Gravity.CENTER;

        editText.setSingleLine(true);

        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextColor(getResources().getColor(R.color.bg_registration1));
        editText.setHintTextColor(getResources().getColor(R.color.lighter_gray));
        editText.setPadding(dpToPx(8), dpToPx(11), dpToPx(8), dpToPx(11));
        editText.setCursorVisible(true);
        editTextLayoutParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        editText.setLayoutParams(editTextLayoutParams);

        // Validate the entered value against the matching contact type once focus leaves
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){

                    final EditText mobileEditText= editText;
                    Spinner spinnerprefixtext=null;
                    if(contactTypeSpinnerList!=null && contactTypeSpinnerList.size()>0){
                        for(int i = 0; i< contactTypeSpinnerList.size(); i++){
                            // Same id match as for the plus-button fields: only the spinner of the
                            // same row is consulted.
                            if(contactTypeSpinnerList.get(i).getId()==v.getId()){
                                spinnerprefixtext=contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    if(spinnerprefixtext!=null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();

                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            }
                            else if (spinnerText.equalsIgnoreCase("Office")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Office no should be of 10 digits");
                                }
                            }

                        }
                    }
                }
            }
        });

        return editText;
    }


    // Sets the custom cursor drawable through the hidden TextView field
    public void addMoreEditTextCursor(EditText editText)

    {
        // Sets TextView's private mCursorDrawableRes field through reflection to the custom cursor
        // drawable. The field is not public API, so any failure to find or set it is swallowed and
        // the field keeps the default cursor.
        try {
            Field mCursorDrawableRes;
            mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.edittextcursor);

        } catch (Exception ignored) {}
    }

	private ImageButton addMoreRemoveButton()
	{
		// Builds the delete button of a row. Its id comes from removeImageButtonViewID, which
		// matches the field id of the same row, and the click handler searches for that id.
		ImageButton removeButton = new ImageButton(getActivity());
		removeButton.setId(removeImageButtonViewID);
		removeAddMoreImageButtonList.add(removeButton);
		removeImageButtonViewID++;
		// The width weight of 0.1, next to the spinner's 0.3 and the field's 0.6, fills the row.
		LinearLayout.LayoutParams mobileLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
		mobileLayoutParams.gravity = Gravity.CENTER;
		removeButton.setBackgroundResource(android.R.color.white);
		removeButton.setImageResource(R.drawable.ic_delete);
		removeButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
		mobileLayoutParams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
		removeButton.setLayoutParams(mobileLayoutParams);
		removeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Finds the field whose id equals this button's id, then updates matching stored
				// contacts in the lead model: "Phone" entries are removed, and "Email" entries
				// have their value blanked but stay in the list. The field, and the spinner and
				// button at the same index, are then dropped from the parallel lists. Requires
				// leadMasterModel and its contact list to be set.
				int selectedID = view.getId();
				int index = 0;
				Iterator<EditText> i = mobileNoMoreEditText.iterator();
				while (i.hasNext())
				{
					EditText phone = i.next();
					if (phone.getId() == selectedID)
					{
						Iterator<PhoneEmailModel> p = leadMasterModel.getPhoneEmailModelArrayList().iterator();
						while (p.hasNext())
						{
							PhoneEmailModel phoneEmailModel = p.next();
							// Stored entries are matched by the text shown in the field, so every
							// stored entry with the same value is affected.
							if (phoneEmailModel.getValue().equals(phone.getText().toString()))
							{
								if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone"))
								{
									p.remove();
								}
								else if (phoneEmailModel.getHasPhoneOrEmail().equals("Email"))
								{
									phoneEmailModel.setValue("");
								}
							}
						}
						// Removing through the iterator keeps the loop valid. index counts list
						// positions, so the spinner and button lists lose the entry at the
						// position the field had.
						i.remove();
						contactTypeSpinnerList.remove(index);
						removeAddMoreImageButtonList.remove(index);
					}
					index++;
				}

				// The button's parent is the row layout and its grandparent is the contact
				// container. The row is removed from the container; the other cases only write a
				// log line.
				if (view.getParent() == null)
				{
					Log.d("TEST", "this.getParent() is null");
				}
				else if (view.getParent() instanceof ViewGroup)
				{
					ViewParent grandParent = ((ViewGroup) view.getParent()).getParent();
					if (grandParent == null)
					{
						Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
					}
					else if (view.getParent() instanceof LinearLayout)
					{
						LinearLayout rowLayout = (LinearLayout) view.getParent();
						mobileNumberLinearLayout.removeView(rowLayout);
					}
					else
					{
						Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
					}
				}
				else
				{
					Log.d("TEST", "this.getParent() is not a ViewGroup");
				}
			}
		});
		return removeButton;
	}

	public Spinner addMoreSpinner(final String type)
	{
		// Builds a row's type spinner from R.array.contact_type_array. The initial selection is
		// the last entry equal to type, ignoring case, or index 0 when none matches. Example:
		// "office" selects "Office", while "test" selects the first entry.
		final Spinner mobileOrEmailSpinner = new AppCompatSpinner(getActivity());
		Resources resources = getResources();
		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resources.getStringArray(R.array.contact_type_array));
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mobileOrEmailSpinner.setAdapter(adp1);
		int phonetypeindex = 0;

		String[] phonetypes = getResources().getStringArray(R.array.contact_type_array);

		for (int a = 0; a < phonetypes.length; a++)
		{
			if (phonetypes[a].equalsIgnoreCase(type))
			{
				phonetypeindex = a;
			}
		}
		mobileOrEmailSpinner.setSelection(phonetypeindex);
		// Takes the next spinner id, which matches the field id of the same row, and joins
		// contactTypeSpinnerList so its index matches the field's index.
		mobileOrEmailSpinner.setId(contactTypeViewID);
		contactTypeSpinnerList.add(mobileOrEmailSpinner);
		contactTypeViewID++;
		LinearLayout.LayoutParams mobileLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		mobileLayoutParams.gravity = Gravity.CENTER;
		mobileOrEmailSpinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
		mobileLayoutParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
		mobileOrEmailSpinner.setLayoutParams(mobileLayoutParams);
		mobileOrEmailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				// Applies the chosen type only to the field whose id equals this spinner's id.
				// Email gets text input, the "Email" hint and a 100 character limit; Mobile gets
				// phone input and 10; Office and Home get phone input and 11.
				int selectedID = parent.getId();
				for (int tempmailEditTextItem = 0; tempmailEditTextItem < mobileNoMoreEditText.size(); tempmailEditTextItem++)
				{
					String contact_types = mobileOrEmailSpinner.getSelectedItem().toString();
					if (contact_types.equalsIgnoreCase("Email"))
					{
						if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
						{
							mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_TEXT);
							//Customhint
							mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Email");
							mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
						}
					}
					else if (contact_types.equalsIgnoreCase("Mobile"))
					{
						if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
						{
							//Customhint
							mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_PHONE);
							mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Contact No.");
							mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
						}
					}
					else if (contact_types.equalsIgnoreCase("Office"))
					{
						if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
						{
							//Customhint
							mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Office");
							mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_PHONE);
							mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
						}
					}
					else
					{
						if (contact_types.equalsIgnoreCase("Home"))
						{
							if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
							{
								//Customhint
								mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Home");
								mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_PHONE);
								mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});
		return mobileOrEmailSpinner;
	}

	public int dpToPx(int dp)
	{
		// Converts dp to pixels using the screen's physical horizontal dpi over the 160 dpi
		// baseline, not the logical density. Example: an xdpi of 320 turns 8 dp into round(8 * 2)
		// = 16 px.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	private void populateSpinner(Spinner spinner, int resArrayID)
	{
		// Fills a spinner from a string array resource, using the platform's simple item and
		// dropdown layouts.
		Resources resources = getResources();
		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resources.getStringArray(resArrayID));
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adp1);
	}

	/**
	 * Requests the localities of the current city. The URL is built from the citykey field, while
	 * the parameter is sent as the search term; the item click handler passes citykey for both.
	 * The reply is handled as SEARCH_LOCALITY_ID.
	 */
	private void getLocality(String locality)
	{
		try
		{
			WebHandler webHandler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			String url = "https://www.api-host.example/locality/" + citykey + "/locality";
			request.setUrl(url);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), locality);
			request.setParams(jsonObject);
			request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
			webHandler.execute(request);
		}
		catch (Exception e)
		{
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	public void setAddress()
	{
		try
		{
			// Creates the address under the chosen locality, the first step of the save chain. The
			// CREATE_LEAD_ADDRESS reply stores address_id and calls createBooking.
			WebHandler webHandler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POST);
			String url = "https://www.api-host.example/locality/" + localitykey + "/createaddress";
			request.setUrl(url);
			JSONObject jsonObject = new JSONObject();

			if (!HelperFunction.checkStringEmpty(addressEditText1.getText().toString()))
			{
				jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), "null");
			}
			else
			{
				jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addressEditText1.getText().toString());
			}
			jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addressEditText2.getText().toString());
			jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(), pincodeEditText.getText().toString());
			request.setParams(jsonObject);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
			webHandler.execute(request);
		}
		catch (Exception e)
		{
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Entry point of the save chain. The booking and the lead update are started from the replies,
	 * not from this method.
	 */
	public void saveandnextData()
	{
		//Address
		setAddress();
	}

	private boolean localValidation()
	{
		// Checks the form in order, stops at the first failure and shows the error on its field.
		// It also refreshes the shared fields that createBooking and finalservice read later, and
		// rebuilds mobile and spinnerprefix from the extra rows. A missing name ends the check at
		// once, with only that error.
		boolean retStatus = true;
		name = nameEditText.getText().toString();
		// With masking on, the displayed number is masked, so the real value is read from the
		// view's tag when one is set.
		if (SalesDocketUserSpace.getInstance(getActivity()).getMasking().intValue() == 1 && contactNoEditText.getTag() != null)
		{
			contactprimary = contactNoEditText.getTag().toString().trim();
		}
		else
		{
			contactprimary = contactNoEditText.getText().toString().trim();
		}
		location = locationSpinner.getText().toString();
		city = cityAutocompleteTextView.getText().toString();
		corporatename = corporatenameEditText.getText().toString();
		pincode = pincodeEditText.getText().toString().trim();
		addresssLine1 = addressEditText1.getText().toString();
		if (!HelperFunction.checkEditTextField(name, nameEditText, "Enter Name"))
		{
			retStatus = false;
		}
		else
		{
			// The primary contact is checked only for Mobile (non-empty, at least 10 characters)
			// and Email (a valid address). Home and Office pass without checks.
			if (contactTypeSpinner.getSelectedItem().toString() != null)
			{
				if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile"))
				{
					if (!HelperFunction.checkEditTextField(contactprimary, contactNoEditText, "Enter contact"))
						return false;
					if (contactprimary.length() < 10)
					{
						contactNoEditText.setError("Contact should be of 10 digits");
						return false;
					}
				}
				else if (contactTypeSpinner.getSelectedItem().toString().equals("Email"))
				{
					if (!HelperFunction.isValidEmail(contactprimary))
					{
						contactNoEditText.setError("Enter Valid Email");
						contactNoEditText.requestFocus();
						return false;
					}
				}
			}
			// Rebuilt on every call, so removed or edited rows never remain. A row whose trimmed
			// value is already in mobile is skipped as a duplicate. Example: two Mobile rows both
			// holding "1234567890" leave one entry, and an Email row "a@b" that fails the email
			// test stops the check with its error.
			mobile = new String[]{};
			spinnerprefix = new String[]{};
			for (int i = 0; i < mobileNoMoreEditText.size(); i++)
			{
				EditText mobileEditText = mobileNoMoreEditText.get(i);
				Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);
				String mobileText = mobileEditText.getText().toString().trim();
				if (!ArrayUtils.contains(mobile, mobileText))
				{
					String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
					if (spinnerText == null || TextUtils.isEmpty(spinnerText))
					{
						continue;
					}
					if (spinnerText.equals("Email"))
					{
						if (!HelperFunction.isValidEmail(mobileText))
						{
							mobileEditText.setError("Enter Valid Email");
							mobileEditText.requestFocus();
							return false;
						}
						spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
						mobile = ArrayUtils.add(mobile, mobileText);
					}
					else if (spinnerText.equals("Mobile"))
					{
						// An empty Mobile row fails this length test, so a Mobile row needs at
						// least 10 characters to pass.
						if (mobileText.length() < 10)
						{
							mobileEditText.setError("Mobile no should be of 10 digits");
							mobileEditText.requestFocus();
							return false;
						}
						if (mobileText == null || TextUtils.isEmpty(mobileText))
						{
							continue;
						}
						else
						{
							mobile = ArrayUtils.add(mobile, mobileText);
							spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
						}
					}
					else
					{
						// Home, Office and any other type are accepted without checks.
						spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
						mobile = ArrayUtils.add(mobile, mobileText);
					}
				}
			}
			if (!HelperFunction.checkEditTextField(city, cityAutocompleteTextView, "Enter City"))
			{
				retStatus = false;
			}
			else if (citykey == null)
			{
				cityAutocompleteTextView.requestFocus();
				cityAutocompleteTextView.setError("Enter Valid City");
				retStatus = false;
			}
			else if (!HelperFunction.checkEditTextField(location, locationSpinner, "Location not filled"))
			{
				retStatus = false;
			}
			else
			{
				if (!HelperFunction.checkRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected",
						R.string.type_of_customer_message))
				{
					retStatus = false;
				}
				else if (!HelperFunction.checkRadioGroupSelection(professionRadioGroup, getActivity(), "Selected",
						R.string.type_of_profession_message))
				{
					retStatus = false;
				}
				else if (!HelperFunction.checkStringEmpty(addresssLine1))
				{
					// The address fields may be hidden behind the summary. The form is shown again
					// and the switch unchecked so the error is visible.
					if (editBookingDetailLayout.getVisibility() == View.GONE)
					{
						editBookingDetailLayout.setVisibility(View.VISIBLE);
						editBookingDetailsSwitchCompat.setChecked(false);
					}
					addressEditText1.requestFocus();
					addressEditText1.setError("Enter Address");
					retStatus = false;
				}
				else if (corporateLayout.getVisibility() == View.VISIBLE && typeOfCustomer.equalsIgnoreCase("Corporate"))
				{
					retStatus = HelperFunction.checkEditTextField(corporatename.trim(), corporatenameEditText, "Enter Corporate Name");
				}
			}
		}
		return retStatus;
	}

    // Builds and submits the lead update request (finalservice) and the booking create or update request
    // (createBooking), collecting values from the form fields and the lead model into name/value pairs.


    public void finalservice() {
        /* Final Service Call */
        dob = dobEditText.getText().toString().trim();
        // Dates are shown as dd-MMM-yyyy and dd-MMM but sent as yyyy-MM-dd. Example: "05-Mar-1990"
        // becomes "1990-03-05". An anniversary "05-Mar" has no year, so parsing yields 1970 and
        // "1970-03-05" is sent. Month names are parsed in the default locale, and text that fails
        // to parse is sent unchanged.
        marriageAnniversary = marriageAnniversaryEditText.getText().toString().trim();

        if (HelperFunction.checkStringEmpty(dob)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dob_date = formatdate.parse(dob);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dob = dateFormat.format(dob_date);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
            try {
                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM");
                Date ma_date = formatdate.parse(marriageAnniversary);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                marriageAnniversary = dateFormat.format(ma_date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Updates the lead record. It runs from the CREATE_BOOKING reply, after createBooking has
        // set contact and contactprimary. The POST carries a _method field set to PATCH, the usual
        // form-field override for a patch sent by POST.
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.crm-portal.example/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method
                    .name(), "PATCH"));
            // Corporate name: a visible block with type Corporate sends the name, or a single
            // space when it is empty. A hidden block sends a single space. A visible block with
            // another type sends no corporate_name at all.
            if (corporateLayout.getVisibility()==View.VISIBLE){
                if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
                    if (HelperFunction.checkStringEmpty(corporatename)){
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
                                .name(), corporatename));
                    }else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
                                .name(), " "));
                    }
                }
            }else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD
                        .corporate_name
                                .name()
                        , " "));
            }

            // Only the first stored contact's id is sent, together with the current primary value
            // and type.
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList =new ArrayList<>();
            if (leadMasterModel!=null){
               phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));// update
                    nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                }
            }

            // The name and salutation come from the loaded lead listing, not from the form; edits
            // made in the form go in the booking request instead.
            if (leadMasterModel != null) {
                if (leadMasterModel.getLeadListingModel() != null) {

                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                                .name(), leadMasterModel.getLeadListingModel().getFirstName()));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                                .name(), leadMasterModel.getLeadListingModel().getLastName()));
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                                .name(),leadMasterModel.getLeadListingModel().getSalutation()));
                }
            }

            // customer_type, dob and anniversary are sent even when null or empty; the dates are
            // the converted values from above.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(),
                    typeOfCustomer));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.dob
                        .name(), dob));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.anniversary
                        .name(), marriageAnniversary));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);
        }catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Sends the booking for the checked form data. It relies on localValidation having filled
     * mobile and spinnerprefix, and it is called from the CREATE_LEAD_ADDRESS reply once
     * address_id is known.
     */
    public void createBooking(){

        name = nameEditText.getText().toString();
        title=nameTitleSpinner.getSelectedItem().toString().trim();
        contact = contactTypeSpinner.getSelectedItem().toString().trim();

        // With masking on, the field may show a masked copy of the tag. Text equal to the tag, or
        // text that still contains "*", keeps the stored number; other non-empty text is a new
        // number and becomes the tag. Example: tag "1234567890" with text "12******90" sends the
        // tag, while text "1112223334" replaces the tag. With no tag or with empty text, the value
        // read in localValidation stays.
        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking()==1) {
            // With masking on, the real number is kept in the field's tag
            if (contactNoEditText.getTag() != null) {
                if (HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                    String contactNo = contactNoEditText.getText().toString();
                    if(contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())){
                        // not mask
                        contactprimary = contactNoEditText.getTag().toString().trim();
                    } else if(!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())){
                        if(contactNoEditText.getText().toString().contains("*")){
                            contactprimary = contactNoEditText.getTag().toString().trim();
                        }else {
                            contactNoEditText.setTag(contactNoEditText.getText().toString());
                            contactprimary = contactNoEditText.getTag().toString().trim();
                        }

                    }
                }
            }

        }else {
            contactprimary =  contactNoEditText.getText().toString().trim();
        }

        String fullname = name.trim();

        // Splits the name at the last space. Example: "Anna Maria Lee" gives first name "Anna
        // Maria" and last name "Lee"; a single word gives that word and a last name of one space.
        if(fullname.split("\\s+").length > 1) {
            lastname = fullname.substring(fullname.lastIndexOf(" ")+1);
            firstname = fullname.substring(0, fullname.lastIndexOf((int) ' '));
        } else {
            firstname = fullname;
            lastname = " ";
        }

        try {
            WebHandler handler = new WebHandler(getActivity(),true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // Repeated keys such as phone[] keep their insertion order, and createBooking relies
            // on that order to line up each value with its type and id.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();


            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                    .name(), firstname));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                    .name(), lastname));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                    .name(), nameTitleSpinner.getSelectedItem().toString()));

          // The lead id links the booking to its lead. leadID is the id that was loaded, or the
          // one returned by the last CREATE_LEAD reply.
          nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id
              .name(), Integer.toString(leadID)));

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession
                    .name(), profession ));

            // The document number and its type are sent only when a value is entered. The same
            // pair also goes with the image upload.
            if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT
                        .document_value.name(), uploadEnterValueEditText.getText().toString()));
                nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT
                        .document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
            }

            // A known booking id turns this into a PATCH of that booking; otherwise a new booking
            // is stored.
            if (bookingId > 0) {

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                    request.setUrl("https://www.crm-portal.example/booking/" + bookingId + "/update");


                List<String> existingMobiles = new ArrayList<String>();
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList =new ArrayList<>();

                if (leadMasterModel!=null && leadMasterModel.getBookingMasterModel()!=null){

                           phoneEmailModelArrayList = leadMasterModel.getBookingMasterModel().getPhoneEmailModelArrayList();
                        // Only the first stored booking contact is used here: its id is sent with
                        // the current primary value and type.
                        for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                            if (phoneEmailModelArrayList.get(i) != null) {
                                PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                if (i == 0){
                                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                                    nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));// update
                                    nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                                }
                            }
                        }

                            // Extra entries are paired with stored ids by position: extra k takes
                            // the id of stored entry k + 1, if that entry exists. Example: 3
                            // stored entries and 3 extras give ids to extras 0 and 1 only, so
                            // extra 2 is sent without an id. Emails also use the phone_id[] key
                            // for their id.
                            if (mobile.length != 0 && spinnerprefix.length != 0) {
                                for (int k = 0; k < mobile.length; k++) {
                                    if (!(existingMobiles.contains(mobile[k]))) {
                                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                            if (k < phoneEmailModelArrayList.size()) {
                                                if (k + 1 < phoneEmailModelArrayList.size()) {
                                                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(k + 1).getId())));//add

                                                }
                                            }
                                        }
                                        // Mobile and the other phone types go under phone[] and
                                        // phone_type[]; Email goes under email[] and email_type[].
                                        if (spinnerprefix[k].equals("Mobile")) {
                                            nameValuePairs.add(new BasicNameValuePair(phone, mobile[k]));
                                            nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[k]));
                                        } else if (spinnerprefix[k].equals("Email")) {
                                            nameValuePairs.add(new BasicNameValuePair(email, mobile[k]));
                                            nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[k]));
                                        } else {
                                            nameValuePairs.add(new BasicNameValuePair(phone, mobile[k]));
                                            nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[k]));
                                        }
                                    }
                                }
                            }

             }

            } else {
                // New booking: the primary contact is sent only when the lead has stored contacts,
                // and extra rows are paired with stored lead contact ids in the same way as in the
                // update branch.
                request.setUrl("https://www.crm-portal.example/booking/store");
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList =new ArrayList<>();
                if (leadMasterModel!=null){
                  phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                    if (phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                        nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, contact));}



                    if(mobile.length != 0 && spinnerprefix.length !=0) {
                         for (int j = 0; j < mobile.length; j++) {
                                 if (phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                                     if (j<phoneEmailModelArrayList.size()){
                                         if (j+1<phoneEmailModelArrayList.size()){
                                           nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(j+1).getId())));//add
                                         }
                                     }
                                  }
                                 if(spinnerprefix[j].equals("Mobile")) {
                                     nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                     nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                                 }else if(spinnerprefix[j].equals("Email")){
                                     nameValuePairs.add(new BasicNameValuePair(email, mobile[j]));
                                     nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[j]));
                                 }else{
                                     nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                     nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                                 }
                        }
                    }

                    // For each stored Email contact, one blank email entry with that contact's id
                    // is appended. The inner loop appends at the first pair whose name is not
                    // exactly "email". Here the first pair is first_name, so the append happens at
                    // j = 0 and the loop breaks.
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                        if (phoneEmailModelArrayList.get(i).getHasPhoneOrEmail().equalsIgnoreCase("Email")){

                            for (int j = 0; j < nameValuePairs.size(); j++) {
                                if(!nameValuePairs.get(j).getName().equalsIgnoreCase("email")) {
                                           nameValuePairs.add(new BasicNameValuePair(email, ""));
                                           nameValuePairs.add(new BasicNameValuePair(emailtype, "Email"));
                                           nameValuePairs.add(new BasicNameValuePair(String.valueOf(phoneID), String.valueOf(phoneEmailModelArrayList.get(i).getId())));//add
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Both ids are sent when either one is set, so one of them may be sent as a null
            // value.
            if (localitykey != null || address_id != null) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id
                        .name(), localitykey));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid
                        .name(), address_id));
            }

            // The pairs are handed to the request, and the reply is handled as CREATE_BOOKING.
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    @Override
    public void processResponse(YCResponse response) {

        // Replies that arrive after the fragment is detached, or that are marked as errors, are
        // dropped, since every branch needs the activity.
        if (getActivity() == null || response.isError())
            return;


        // Each branch parses the reply for its request type. Several of them continue the save
        // chain by starting the next request.
        switch (response.getResponseType()) {

            // Notification count refresh, started in onCreateView.
            case GET_NOTIFICATIONS:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                        } else if (status.equalsIgnoreCase("1")) {


                            /*
                            * Update Notification Count
                            * */
                            total = 0;
                            // The count is sent to the activity's badge only when data.total is
                            // present; otherwise total stays 0.
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())) {
                                    total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                    ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;


            // Lead detail load, started in onCreateView. It rebuilds the model and calls
            // initValue.
            case LEAD_DETAIL:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                // The helper rebuilds the model from the whole reply, and the
                                // header receives the new model.
                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                headerStepsBookingUtils.setLeadMasterModel(leadMasterModel);
                                // The row lists are emptied before initValue rebuilds rows from
                                // the model, so list indexes start again at 0 for the new rows.
                                // The id counters are not reset and continue from their last
                                // values.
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

            // Locality creation reply from addLocality.
            case CREATE_LOCALITY:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_CREATE_LOCALITY.id.name())) {
                                    // The new locality supplies the id that setAddress needs, so
                                    // the save chain continues with the address.
                                    localitykey = dataJsonObject.getString(WebConstant.RES_CREATE_LOCALITY.id.name());
                                    setAddress();

                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // City search reply, started by the city watcher at three characters.
            case SEARCH_CITY:
                try {
                    // Each reply replaces the previous city data entirely. citylist, cityArray and
                    // stateArray are filled at the same index, which the item click handler relies
                    // on to find the state.
                    JSONArray array = new JSONArray(response.getResponseString());
                    cityMap = new LinkedHashMap<String, String>();
                    cityArray = new ArrayList<String>();
                    stateArray = new ArrayList<String>();

                    String[] citylist = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String city_id = obj.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
                        String city = obj.optString(WebConstant.REQ_PARAM_CITY.city.name(), null);
                        // Each city entry is expected as "city,state": the part before the first
                        // comma becomes the city and the next part the state. An entry with no
                        // comma gets an empty state, and an entry with no city value makes split
                        // throw NullPointerException.
                        String[] parts = city.split(",");
                        city = parts[0];
                        state = parts.length > 1 ? parts[1] : "";
                        citylist[i] = city;
                        cityArray.add(city);
                        stateArray.add(state);
                        cityMap.put(city_id, city);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, citylist);
                    cityAutocompleteTextView.setAdapter(adapter);
                    // Suggestions appear from two typed characters, using the list from the last
                    // search.
                    cityAutocompleteTextView.setThreshold(2);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // Locality list reply for the picked city.
            case SEARCH_LOCALITY_ID:
                try {
                    JSONArray array = new JSONArray(response.getResponseString());
                    localityArray = new ArrayList<String>();

                    localityMap = new LinkedHashMap<String, String>();

                    // Each locality is capitalized word by word, which leaves a trailing space.
                    // Example: "north gate road" becomes "North Gate Road ". The map holds that
                    // text, and the adapter list gets it capitalized again.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String locality_id = obj.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
                        String locality = StringUtils.capitalize(obj.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null));
                        String str = "";
                        StringTokenizer st = new StringTokenizer(locality, " ");
                        while (st.hasMoreTokens()) {
                            str += StringUtils.capitalize(st.nextToken()) + " ";
                        }
                        locality = str;
                        localityArray.add(StringUtils.capitalize(locality));
                        localityMap.put(locality_id, locality);
                    }
                    localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
                    locationSpinner.setAdapter(localityadapter);
                    // The dropdown opens right away, so the new localities show without further
                    // typing.
                    if (!locationSpinner.isPopupShowing())
                        locationSpinner.showDropDown();
                    localityadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;


            // Discount approval reply, requested by initValue for a follow-up in state "bpr".
            case DISCOUNT_APPROVAL:

                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                    if (status != null) {
                        if (status.equalsIgnoreCase("error")) {
                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                JSONObject dataJSONObject = obj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                // An approval status above 1 unlocks the form and the switch; any
                                // other value locks them. The model is stored on leadMasterModel,
                                // where the Next button reads it to choose between saving and
                                // skipping to step 2.
                                DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                if (dataJSONObject != null) {

                                    if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()))
                                        discountApprovalModel.setApprovalStatus(dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                    if (discountApprovalModel.getApprovalStatus() > 1) {
                                        editBookingDetailsSwitchCompat.setEnabled(true);
                                        setEnableDisableFields(true);
                                    } else {
                                        editBookingDetailsSwitchCompat.setEnabled(false);
                                        setEnableDisableFields(false);
                                    }
                                }
                                leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // Lead update reply from finalservice, the last step of the save chain.
            case CREATE_LEAD:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                    if (status != null) {

                        if (status.equalsIgnoreCase("error")) {
                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            // break leaves the whole switch, so an error never reaches the
                            // navigation below.
                            break;
                        } else if (status.equalsIgnoreCase("1")) {
                            // leadID takes the id of the last object in the data array. optInt
                            // gives 0 when the key is missing.
                            JSONArray array = obj.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject datajsonobj = array.getJSONObject(i);
                                    if (datajsonobj != null) {
                                        leadID = datajsonobj.optInt(WebConstant.RES_PARAM_CREATE_LEAD.id.name());
                                    }
                                }
                            }
                        }
                        // This navigation runs for any non-null status other than "error". An
                        // error shows the toast and stays on this screen.
                        if (isSaveClicked) {
                            HelperFunction.makeToast(getActivity(), "Data saved");
                            Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                            ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                        } else {
                            Fragment step2LeadBookingFragment = Step2LeadBookingFragment.newInstance(leadMasterModel,notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(step2LeadBookingFragment, null, Step2LeadBookingFragment.class.getName());
                        }
                    }

                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // Booking reply from createBooking.
            case CREATE_BOOKING:
                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                    if (status != null) {

                        if (status.equalsIgnoreCase("error")) {
                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                        } else if (status.equalsIgnoreCase("1")) {
                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                // With a booking id in the reply, every set document slot is
                                // uploaded to that booking with the returned name fields.
                                // finalservice runs whenever data is present, with or without an
                                // id, and is the next step of the save chain.
                                if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                    String id = dataJsonObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                    String fistName = StringUtils.EMPTY;
                                    String lastName = StringUtils.EMPTY;
                                    String salutation = StringUtils.EMPTY;

                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                        fistName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
                                    }
                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                        lastName = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
                                    }
                                    if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                        salutation = dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
                                    }

                                    if (panImageUri != null || f60ImageUri != null || afImageUri != null || photoIDImageUri != null || firstAddressProofImageUri != null || secondAddressProofImageUri != null) {
                                        sendMultipartImages(id, salutation, fistName, lastName);
                                    }
                                }
                                finalservice();
                            }
                        }

                    }

                } catch (JSONException e) {
                }
                break;


            // Address reply from setAddress, the first step of the save chain.
            case CREATE_LEAD_ADDRESS:

                try {
                    JSONObject obj = new JSONObject(response.getResponseString());
                    String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                    // This reply reports success as "ok", not "1". address_id is read from the top
                    // level of the reply. Any other status ends the save chain without a message.
                    if (status != null && status.equalsIgnoreCase("ok")) {
                        address_id = obj.optString(WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
                        createBooking();
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

        }

    }

    /**
     * First step of the lead booking flow.
     */

    /**
     * Fills the form and the summary views from the lead master model.
     */
    private void initValue() {
        // Fills the form, the summary and the contact rows from leadMasterModel, with booking data
        // overriding lead data when the booking id is above 0. It runs after each LEAD_DETAIL
        // reply and counts filled mandatory fields for the step indicator.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    int posprefix = 0;
                    int phonetypes = 0;
                    // Counting restarts on every call, so a reload does not add to an old count.
                    currentMandatoryFields = 0;
                    int primaryVariantID = 0;
                    LeadListingModel leadListingModel = this.leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = this.leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = this.leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = this.leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = this.leadMasterModel.getBookingMasterModel();
                    ArrayList<FollowupModel> followupModelArrayList = this.leadMasterModel.getFollowupModels();

                    if (leadListingModel != null) {
                        String fullName = "";
                        // The salutation spinner takes the index of the last exact match in
                        // R.array.prefix, or 0 when there is none.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            String mobiletypeArray[] = getResources().getStringArray(R.array.prefix);
                            for (int i = 0; i < mobiletypeArray.length; i++) {
                                if (mobiletypeArray[i].equals(leadListingModel.getSalutation())) {
                                    posprefix = i;
                                }
                            }
                            this.nameTitleSpinner.setSelection(posprefix);
                        }
                        // Example: first name "anna" and last name "lee" become "Anna Lee";
                        // capitalize changes only the first letter. A non-empty name counts as one
                        // mandatory field.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                        }
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            this.nameEditText.setText(fullName.trim());
                            leadFullNameTextView.setText(fullName.trim());
                            this.currentMandatoryFields = this.currentMandatoryFields + 1;
                        }
                        // Stored dates are yyyy-MM-dd. Birth dates are shown as dd-MMM-yyyy and
                        // anniversaries as dd-MMM. Example: "1990-03-05" shows as "05-Mar-1990"
                        // and as "05-Mar". A parse failure leaves the field and label unchanged.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                String dateOfBirth;
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat requiredDateFormatddMMMMyyyy = new SimpleDateFormat("dd-MMM-yyyy");
                                dateOfBirth = requiredDateFormatddMMMMyyyy.format(date);
                                if (HelperFunction.checkStringEmpty(dateOfBirth)) {
                                    this.dobEditText.setText(dateOfBirth);
                                    leadDobTextView.setText(getString(R.string.dob_caps) + ": " + dateOfBirth);
                                    leadDobTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadDobTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException parseException) {
                                parseException.printStackTrace();
                            }

                        } else {
                            leadDobTextView.setVisibility(View.GONE);
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                String dateOfAnniversary;
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = formatdate.parse(leadListingModel.getAnniversary());
                                SimpleDateFormat requiredDateFormatddMMMMyyyy = new SimpleDateFormat("dd-MMM");
                                dateOfAnniversary = requiredDateFormatddMMMMyyyy.format(date);
                                if (HelperFunction.checkStringEmpty(dateOfAnniversary)) {
                                    this.marriageAnniversaryEditText.setText(dateOfAnniversary);
                                    leadAnniversaryTextView.setText(getString(R.string.marriage_anniversary) + ": " + dateOfAnniversary);
                                    leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadAnniversaryTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException parseException) {
                                parseException.printStackTrace();
                            }

                        } else {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                        }
                        // The corporate name is filled before the type check, so the field is
                        // ready when the corporate block is shown.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                            this.corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                        }
                        // Any type other than "Corporate" (ignoring case) is shown and stored as
                        // individual. The corporate label adds the company name in brackets when
                        // one exists.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                this.corporateLayout.setVisibility(View.VISIBLE);
                                this.corporateRadioButton.setChecked(true);
                                this.individualRadioButton.setChecked(false);
                                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space)
                                        + getString(R.string.corporate));
                                this.typeOfCustomer = corporateRadioButton.getText().toString();
                                leadCustomerTypeTextView.setVisibility(View.VISIBLE);
                                HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space)
                                            + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                                }
                            } else {
                                this.corporateLayout.setVisibility(View.GONE);
                                this.corporateRadioButton.setChecked(false);
                                this.individualRadioButton.setChecked(true);
                                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space)
                                        + getString(R.string.individual));
                                this.typeOfCustomer = individualRadioButton.getText().toString();
                                leadCustomerTypeTextView.setVisibility(View.VISIBLE);
                                HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                            }
                        } else {
                            leadCustomerTypeTextView.setVisibility(View.GONE);
                        }
                        // The profession text must match one of the four cases exactly. Another
                        // value leaves the radios untouched but still appears in the summary.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            switch (leadListingModel.getProfession()) {
                                case "Salaried":
                                    this.salariedRadioButton.setChecked(true);
                                    this.selfEmployedRadioButton.setChecked(false);
                                    this.otherRadioButton.setChecked(false);
                                    this.profession = salariedRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Self Employed":
                                    this.salariedRadioButton.setChecked(false);
                                    this.selfEmployedRadioButton.setChecked(true);
                                    this.otherRadioButton.setChecked(false);
                                    this.profession = selfEmployedRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "Other":
                                    this.salariedRadioButton.setChecked(false);
                                    this.selfEmployedRadioButton.setChecked(false);
                                    this.otherRadioButton.setChecked(true);
                                    this.profession = otherRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                                case "I did not ask":
                                    this.salariedRadioButton.setChecked(false);
                                    this.selfEmployedRadioButton.setChecked(false);
                                    this.otherRadioButton.setChecked(false);
                                    this.didNotAskRadioButton.setChecked(true);
                                    this.profession = didNotAskRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                    break;
                            }
                            leadProfessionTextView.setVisibility(View.VISIBLE);
                            leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + leadListingModel.getProfession().trim());
                        } else {
                            leadProfessionTextView.setVisibility(View.GONE);
                        }
                        // primaryVariantID decides which product supplies the car name further
                        // down.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                        if (this.leadMasterModel != null) {
                            // Contact summary: the first entry is always listed with the phones,
                            // later entries by their type, masked when masking is on. The trailing
                            // separator is removed afterwards; for example, "111, 222, " becomes
                            // "111, 222". Emails are shown only when at least one exists.
                            String allPhone = "";
                            String allEmail = "";
                            phoneEmailModelArrayList = this.leadMasterModel.getPhoneEmailModelArrayList();
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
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
                            allPhone = allPhone.replaceAll(", $", "").trim();
                            allEmail = allEmail.replaceAll(", $", "").trim();
                            leadPrimaryNumberTextView.setText(allPhone);
                            if (HelperFunction.checkStringEmpty(allEmail)) {
                                leadEmailTextView.setVisibility(View.VISIBLE);
                                leadEmailTextView.setText(allEmail);
                            } else {
                                leadEmailTextView.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (addressModel != null) {
                        String fullAddress = "";
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            additionalfullAddress.setVisibility(View.VISIBLE);
                            addressEditText1.setVisibility(View.VISIBLE);
                            addressEditText2.setVisibility(View.VISIBLE);
                            addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                            fullAddress = fullAddress + addressEditText1.getText().toString().trim() + ", ";
                            this.address = this.address + addressEditText1.getText().toString().trim() + ", ";
                            this.currentMandatoryFields++;
                        } else {
                            addressEditText1.setText("");
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            additionalfullAddress.setVisibility(View.VISIBLE);
                            addressEditText1.setVisibility(View.VISIBLE);
                            addressEditText2.setVisibility(View.VISIBLE);
                            addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                            fullAddress = fullAddress + addressEditText2.getText().toString().trim() + ", ";
                        }
                        // The locality is capitalized word by word; for example, "north gate"
                        // becomes "North Gate".
                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            String str = "";
                            StringTokenizer st = new StringTokenizer(addressModel.getLocality(), " ");
                            while (st.hasMoreTokens()) {
                                str = str + StringUtils.capitalize(st.nextToken()) + " ";
                            }
                            locationSpinner.setText(StringUtils.capitalize(str).trim());
                            fullAddress = fullAddress + locationSpinner.getText().toString().trim() + ", ";
                        }
                        // Setting the city text below fires the city watcher, which clears
                        // citykey, so the id is set again after the text. A three-letter city name
                        // also starts a city search.
                        if (addressModel.getCityID() > 0) {
                            citykey = String.valueOf(addressModel.getCityID());
                            this.currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity()).trim());
                            fullAddress = fullAddress + cityAutocompleteTextView.getText().toString().trim() + ", ";
                        }
                        if (addressModel.getCityID() > 0) {
                            citykey = String.valueOf(addressModel.getCityID());
                        }
                        // A locality id above 0 counts as a mandatory field and lets the Next
                        // button save.
                        if (addressModel.getLocalityID() > 0) {
                            localitykey = String.valueOf(addressModel.getLocalityID());
                            this.currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                            statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                            fullAddress = fullAddress + statesSpinner.getText().toString().trim();
                        }
                        // A stored pincode counts as a mandatory field.
                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            pincodeEditText.setText(addressModel.getPincode());
                            fullAddress = fullAddress + pincodeEditText.getText().toString().trim();
                            this.currentMandatoryFields++;
                        }
                        if (HelperFunction.checkStringEmpty(fullAddress)) {
                            // Parts are joined with ", " and a leading comma is cut. The state and
                            // the pincode are appended without a separator between them.
                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                        }
                    }
                    if (this.currentMandatoryFields < this.totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step1Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    // A stored booking overrides the lead values in the form and sets bookingId,
                    // which makes createBooking update instead of store.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();
                            this.bookingId = bookingMasterModel.getId();
                            // Unchecking here fires the switch listener, which shows the edit
                            // form.
                            if (editBookingDetailsSwitchCompat.isChecked()) {
                                editBookingDetailsSwitchCompat.setChecked(false);
                                editBookingDetailLayout.setVisibility(View.VISIBLE);
                            }
                            String fullName = "";

                            // The booking name and salutation replace the lead's in the form. A
                            // non-empty booking name adds another count, after the step check.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                String mobiletypeArray[] = getResources().getStringArray(R.array.prefix);
                                for (int i = 0; i < mobiletypeArray.length; i++) {
                                    if (mobiletypeArray[i].equals(bookingMasterModel.getSalutation())) {
                                        posprefix = i;
                                    }
                                }
                                this.nameTitleSpinner.setSelection(posprefix);
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getLastName());
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                this.nameEditText.setText(fullName.trim());
                                this.currentMandatoryFields = this.currentMandatoryFields + 1;
                            }
                            // The booking profession replaces the lead's, and the summary text
                            // changes with it.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                switch (bookingMasterModel.getProfession()) {
                                    case "Salaried":
                                        this.salariedRadioButton.setChecked(true);
                                        this.selfEmployedRadioButton.setChecked(false);
                                        this.otherRadioButton.setChecked(false);
                                        this.profession = salariedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "Self Employed":
                                        this.salariedRadioButton.setChecked(false);
                                        this.selfEmployedRadioButton.setChecked(true);
                                        this.otherRadioButton.setChecked(false);
                                        this.profession = selfEmployedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "Other":
                                        this.salariedRadioButton.setChecked(false);
                                        this.selfEmployedRadioButton.setChecked(false);
                                        this.otherRadioButton.setChecked(true);
                                        this.profession = otherRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "I did not ask":
                                        this.salariedRadioButton.setChecked(false);
                                        this.selfEmployedRadioButton.setChecked(false);
                                        this.otherRadioButton.setChecked(false);
                                        this.didNotAskRadioButton.setChecked(true);
                                        this.profession = didNotAskRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                }
                                leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + bookingMasterModel.getProfession().trim());
                            }
                            // The booking address replaces the lead's in the form and the summary.
                            // City and locality ids still add to the count, but after the step
                            // check.
                            if (bookingAddressModel != null) {
                                String fullAddress = "";
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText1.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine1().trim()));
                                    fullAddress = fullAddress + addressEditText1.getText().toString().trim() + ", ";
                                } else {
                                    addressEditText1.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText2.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine2().trim()));
                                    fullAddress = fullAddress + addressEditText2.getText().toString().trim() + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                    String str = "";
                                    StringTokenizer st = new StringTokenizer(bookingAddressModel.getLocality(), " ");
                                    while (st.hasMoreTokens()) {
                                        str = str + StringUtils.capitalize(st.nextToken()) + " ";
                                    }
                                    locationSpinner.setText(StringUtils.capitalize(str).trim());
                                    fullAddress = fullAddress + locationSpinner.getText().toString().trim() + ", ";
                                }
                                if (bookingAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(bookingAddressModel.getCityID());
                                    this.currentMandatoryFields++;
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {
                                    cityAutocompleteTextView.setText(StringUtils.capitalize(bookingAddressModel.getCity()).trim());
                                    fullAddress = fullAddress + cityAutocompleteTextView.getText().toString().trim() + ", ";
                                }
                                if (bookingAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(bookingAddressModel.getCityID());
                                }
                                if (bookingAddressModel.getLocalityID() > 0) {
                                    localitykey = String.valueOf(bookingAddressModel.getLocalityID());
                                    this.currentMandatoryFields++;
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                    statesSpinner.setText(StringUtils.capitalize(bookingAddressModel.getState().trim()));
                                    fullAddress = fullAddress + statesSpinner.getText().toString().trim();
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                    pincodeEditText.setText(bookingAddressModel.getPincode());
                                    fullAddress = fullAddress + pincodeEditText.getText().toString().trim();
                                }
                                if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                                }
                            }
                            // The document type index is the last case-insensitive match in
                            // R.array.doc_type_array, or 0.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType()) && getActivity() != null) {
                                int docTypes = 0;
                                String docTypeArray[] = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                for (int i = 0; i < docTypeArray.length; i++) {
                                    if (docTypeArray[i].equalsIgnoreCase(bookingMasterModel.getDocumentValueType())) {
                                        docTypes = i;
                                    }
                                }
                                this.uploadDocumentTypeSpinner.setSelection(docTypes);
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                this.uploadEnterValueEditText.setText(bookingMasterModel.getDocumentValue());
                            }
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                        // Each stored document is loaded into its slot only when
                                        // storage permission is already held; otherwise
                                        // getStoragePermission asks for it and the image is
                                        // skipped on this run. On load, the slot Uri points at the
                                        // disk cache file, so the image is sent again after the
                                        // next successful booking save.
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    panTextView.setVisibility(View.GONE);
                                                    panImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), f60ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    f60TextView.setVisibility(View.GONE);
                                                    f60ImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), afImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);

                                                    afTextView.setVisibility(View.GONE);
                                                    afImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), photoIDImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    photoIDTextView.setVisibility(View.GONE);
                                                    photoIDImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstAddressProofImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    firstAddressProofTextView.setVisibility(View.GONE);
                                                    firstAddressProofImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()) && getStoragePermission()) {
                                            ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondAddressProofImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                    secondAddressProofTextView.setVisibility(View.GONE);
                                                    secondAddressProofImageUri = Uri.fromFile(file);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The car name comes from the product whose variant id equals the primary
                    // variant, and the loop stops there. Until one matches, each product
                    // overwrites the text, so with no match the last product's name shows.
                    // Example: variants [7, 9] with primary 9 show variant 9, while primary 0
                    // shows the last product. A missing model or variant name shows "N/a".
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(StringUtils.capitalize(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim()));
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                    break;
                                } else {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        carNameTextView.setText(StringUtils.capitalize(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim()));
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                }
                            }
                        }
                    }
                    // Contact rows come from the booking's contacts when the booking id is above
                    // 0, and from the lead's contacts otherwise. The first entry fills the primary
                    // field only when it is a phone; every later entry gets its own row.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                            if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {
                                    PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);
                                    if (phoneEmailModel != null) {
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                    // The type index comes from R.array.contacttype: the
                                                    // last case-insensitive match, or 0.
                                                    String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                                        if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                            phonetypes = j;
                                                        }
                                                    }
                                                    this.contactTypeSpinner.setSelection(phonetypes);
                                                }
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                    // With masking on, the field shows the masked
                                                    // number, and the tag keeps the real value that
                                                    // localValidation and createBooking read.
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                        contactNoEditText.setTag(phoneEmailModel.getValue());
                                                    } else {
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }
                                                    this.currentMandatoryFields = this.currentMandatoryFields + 1;
                                                }
                                            }
                                        } else {
                                            // The spinner, field and remove button are created in
                                            // that order, so all three take the same id from their
                                            // counters.
                                            LinearLayout linearLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(0, 0, 0, 0);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setLayoutParams(params);
                                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                            linearLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(linearLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // The summary is rebuilt from the booking contacts and replaces
                                // the lead summary set above.
                                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {
                                    String allPhone = "";
                                    String allEmail = "";
                                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {
                                        if (bookingPhoneEmailModelArrayList.get(i) != null) {
                                            PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);
                                            if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (i == 0) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList.get(i).getValue())) + ", ";
                                                        } else {
                                                            allPhone = allPhone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                        allEmail = allEmail.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    allPhone = allPhone.replaceAll(", $", "").trim();
                                    allEmail = allEmail.replaceAll(", $", "").trim();
                                    leadPrimaryNumberTextView.setText(allPhone);
                                    if (HelperFunction.checkStringEmpty(allEmail)) {
                                        leadEmailTextView.setVisibility(View.VISIBLE);
                                        leadEmailTextView.setText(allEmail);
                                    } else {
                                        leadEmailTextView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // A booking model whose id is not above 0 falls back to the lead
                            // contacts for the rows; the summary set above stays.
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                    if (phoneEmailModel != null) {
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                    String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                                        if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                            phonetypes = j;
                                                        }
                                                    }
                                                    this.contactTypeSpinner.setSelection(phonetypes);
                                                }
                                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                        contactNoEditText.setTag(phoneEmailModel.getValue());
                                                    } else {
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }
                                                    this.currentMandatoryFields = this.currentMandatoryFields + 1;
                                                }
                                            }
                                        } else {
                                            LinearLayout linearLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(0, 0, 0, 0);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setLayoutParams(params);
                                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                            linearLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(linearLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                if (phoneEmailModel != null) {
                                    if (i == 0) {
                                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                                for (int j = 0; j < mobiletypeArray.length; j++) {
                                                    if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                        phonetypes = j;
                                                    }
                                                }
                                                this.contactTypeSpinner.setSelection(phonetypes);
                                            }
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                                    contactNoEditText.setTag(phoneEmailModel.getValue());
                                                } else {
                                                    contactNoEditText.setText(phoneEmailModel.getValue());
                                                }
                                                this.currentMandatoryFields = this.currentMandatoryFields + 1;
                                            }
                                        }
                                    } else {
                                        LinearLayout linearLayout = new LinearLayout(getActivity());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, 0, 0, 0);
                                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                        linearLayout.setLayoutParams(params);
                                        linearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                        linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                                        linearLayout.addView(addMoreRemoveButton());
                                        mobileNumberLinearLayout.addView(linearLayout);
                                        mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Summary for the case without a booking, built from the lead contacts
                            // in the same way as above.
                            if (this.leadMasterModel != null) {
                                String allPhone = "";
                                String allEmail = "";
                                phoneEmailModelArrayList = this.leadMasterModel.getPhoneEmailModelArrayList();
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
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
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();
                                leadPrimaryNumberTextView.setText(allPhone);
                                if (HelperFunction.checkStringEmpty(allEmail)) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    leadEmailTextView.setText(allEmail);
                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setChecked(true);
                            editBookingDetailLayout.setVisibility(View.GONE);
                            // The summary name includes the salutation, unlike the form's name
                            // field.
                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = bookingMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";

                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(bookingMasterModel.getLastName());

                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                leadFullNameTextView.setText(fullName.trim());
                            }
                        } else {
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editBookingDetailLayout.setVisibility(View.GONE);
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editBookingDetailLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editBookingDetailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (addressModel != null) {
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editBookingDetailLayout.setVisibility(View.GONE);
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editBookingDetailLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editBookingDetailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Closed follow-up states lock the booking form; "bpr" waits for the discount approval
                    if (followupModelArrayList != null) {
                        // Entries are applied in list order, so the last entry with a state
                        // decides the lock, unless a later "bpr" reply changes it.
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked") ||
                                        followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) ||
                                        followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) ||
                                        followupModelArrayList.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                    editBookingDetailsSwitchCompat.setEnabled(false);
                                    setEnableDisableFields(false);
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("bpr")) {
                                    getDiscountApprovalDetail();
                                } else {
                                    editBookingDetailsSwitchCompat.setEnabled(true);
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                }
                // Runs the shared mandatory field check after the views are filled. It runs even
                // when there is no model.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step1LeadBookingFragment.class.getName(), "booking",
                        leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }

        }
    }

    // This file shows only a portion of the Step1LeadBookingFragment class. This portion handles
    // filling the booking form from lead or booking data, fetching locality and discount approval
    // data, and presenting the document picker dialog. The members used here but declared
    // elsewhere in the class are:
    //   private void getDeviceAccess();
    //   private boolean isDeviceSupportCamera();
    //   private void captureImage();

    private void addLocality(String locality)
    {
        // Creates a locality with the given name under the current city. The CREATE_LOCALITY reply
        // stores its id and continues with setAddress.
        try
        {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(Step1LeadBookingFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String url = "https://www.crm-service.example/locality/" + citykey + "/addlocality";
            request.setUrl(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), locality));

            request.setParamscheck(nameValuePairs);

            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            webHandler.execute(new YCRequest[]
            {
                request
            });

        }
        catch (Exception e)
        {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void setBookingRegistrationData()
    {
        // Refills the form from the stored booking when its id is above 0, and from the lead
        // listing otherwise. Unlike initValue, it does not count mandatory fields, build contact
        // rows or touch the summary. It runs each time the switch is checked.
        if (leadMasterModel != null)
        {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();



            if(bookingMasterModel != null && bookingMasterModel.getId() >0)
            {

                ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();

                // bookingId is set again here, so a save after this refill still updates this
                // booking.
                bookingId = bookingMasterModel.getId();






                int posprefix = 0;
                String fname = "";

                if(HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                {
                    String[] prefixArray = getResources().getStringArray(R.array.prefix);
                    for (int i = 0; i < prefixArray.length; i++)
                    {
                        if (prefixArray[i].equals(bookingMasterModel.getSalutation()))
                        {
                            posprefix = i;
                        }
                    }
                    nameTitleSpinner.setSelection(posprefix);

                }

                if(HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                {
                    fname = fname + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                }
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                {
                    fname = fname + StringUtils.capitalize(bookingMasterModel.getLastName());
                }
                if(HelperFunction.checkStringEmpty(fname))
                {
                    nameEditText.setText((fname.trim()));
                }



                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession()))
                {

                    switch (bookingMasterModel.getProfession())
                    {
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
                            didNotAskRadioButton.setChecked(false);
                            otherRadioButton.setChecked(true);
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
                    leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + bookingMasterModel.getProfession().trim());
                }


                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0)
                {
                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++)
                    {
                        PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList.get(i);
                        if (phoneEmailModel != null)
                        {
                            // The type index is reset for each entry, so an earlier match cannot
                            // carry over.
                            int phonetypes = 0;
                            // Only the first entry fills the contact fields, and only when it is a phone
                            if (i == 0)
                            {

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone"))
                                {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType()))
                                    {
                                        String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);

                                        for (int j = 0; j < mobiletypeArray.length; j++)
                                        {
                                            if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType()))
                                            {
                                                phonetypes = j;
                                            }
                                        }
                                        contactTypeSpinner.setSelection(phonetypes);
                                    }
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue()))
                                    {
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1)
                                        {

                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                            contactNoEditText.setTag(phoneEmailModel.getValue());

                                        }
                                        else
                                        {
                                            contactNoEditText.setText(phoneEmailModel.getValue());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                if (bookingAddressModel != null)
                {


                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null"))
                    {
                        addressEditText1.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine1().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2()))
                    {
                        addressEditText2.setText(StringUtils.capitalize(bookingAddressModel.getAddressLine2().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(bookingAddressModel.getLocality()))
                    {
                        String fullAdd = "";

                        StringTokenizer nextAddress = new StringTokenizer(bookingAddressModel.getLocality().trim(), " ");

                        while (nextAddress.hasMoreTokens())
                        {
                            fullAdd = fullAdd + StringUtils.capitalize(nextAddress.nextToken()) + " ";

                        }
                        locationSpinner.setText(StringUtils.capitalize(fullAdd).trim());
                    }

                    if (bookingAddressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(bookingAddressModel.getCityID());
                    }
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity()))
                    {
                        cityAutocompleteTextView.setText(StringUtils.capitalize(bookingAddressModel.getCity().trim()));
                    }
                    // citykey is set again after the city text, because the city watcher clears it
                    // on every change.
                    if (bookingAddressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(bookingAddressModel.getCityID());
                    }
                    if (bookingAddressModel.getLocalityID() > 0)
                    {
                        localitykey = String.valueOf(bookingAddressModel.getLocalityID());
                    }
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getState()))
                    {
                        statesSpinner.setText(StringUtils.capitalize(bookingAddressModel.getState().trim()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode()))
                    {
                        pincodeEditText.setText(bookingAddressModel.getPincode());
                    }
                }

            }
            else if (leadListingModel != null)
            {
                // Lead branch: the same fields are filled from the lead and its address, except
                // that the pincode field is left as it is.
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                AddressModel addressModel = leadMasterModel.getAddressModel();




                int posprefix = 0;
                String fname = "";

                if(HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                {
                    String[] prefixArray = getResources().getStringArray(R.array.prefix);
                    for (int i = 0; i < prefixArray.length; i++)
                    {
                        if (prefixArray[i].equals(leadListingModel.getSalutation()))
                        {
                            posprefix = i;
                        }
                    }
                    nameTitleSpinner.setSelection(posprefix);

                }

                if(HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                {
                    fname = fname + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                }
                if(HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                {
                    fname = fname + StringUtils.capitalize(leadListingModel.getLastName());
                }
                if(HelperFunction.checkStringEmpty(fname))
                {
                    nameEditText.setText((fname.trim()));
                }

                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0)
                {
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++)
                    {
                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                        if (phoneEmailModel != null)
                        {
                            int phonetypes = 0;
                            // Only the first entry fills the contact fields, and only when it is a phone
                            if (i == 0)
                            {

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone"))
                                {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType()))
                                    {
                                        String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);

                                        for (int j = 0; j < mobiletypeArray.length; j++)
                                        {
                                            if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType()))
                                            {
                                                phonetypes = j;
                                            }
                                        }
                                        contactTypeSpinner.setSelection(phonetypes);
                                    }
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue()))
                                    {
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1)
                                        {

                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                            contactNoEditText.setTag(phoneEmailModel.getValue());

                                        }
                                        else
                                        {
                                            contactNoEditText.setText(phoneEmailModel.getValue());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                if (addressModel != null)
                {


                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null"))
                    {
                        addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(addressModel.getAddressLine2()))
                    {
                        addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                    }
                    if(HelperFunction.checkStringEmpty(addressModel.getLocality()))
                    {
                        String fullAdd = "";

                        StringTokenizer nextAddress = new StringTokenizer(addressModel.getLocality(), " ");

                        while (nextAddress.hasMoreTokens())
                        {
                            fullAdd = fullAdd + StringUtils.capitalize(nextAddress.nextToken()) + " ";

                        }
                        locationSpinner.setText(StringUtils.capitalize(fullAdd).trim());
                    }

                    if (addressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(addressModel.getCityID());
                    }
                    if (HelperFunction.checkStringEmpty(addressModel.getCity()))
                    {
                        cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                    }
                    // Set again after the city text for the same reason as in the booking branch:
                    // the city watcher clears citykey on each change.
                    if (addressModel.getCityID() > 0)
                    {
                        citykey = String.valueOf(addressModel.getCityID());
                    }
                    if (addressModel.getLocalityID() > 0)
                    {
                        localitykey = String.valueOf(addressModel.getLocalityID());
                    }
                    if (HelperFunction.checkStringEmpty(addressModel.getState()))
                    {
                        statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                    }
                }


            }
        }

    }


    /**
     * Asks the server for the lead's discount approval. The reply locks or unlocks the form and is
     * stored for the Next button.
     */
    private void getDiscountApprovalDetail()
    {
        try
        {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest request = new YCRequest();
            request.setListener(Step1LeadBookingFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = "https://www.crm-service.example/lead/" + leadID +"/showdiscountapproval";
            request.setUrl(url);

            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);

            webHandler.execute(new YCRequest[]{request});

        }
        catch (Exception e)
        {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void attachFile()
    {


        // Opens an image picker. The result arrives in onActivityResult with request code 101.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 101);
    }

    private void selectImage()
    {
        // Offers four actions for the tapped slot: camera, gallery, a preview of the slot's
        // current image, and cancel. Items are matched by their text, so the labels and the checks
        // below must stay identical.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (items[item].equals("Take Photo"))
                {
                    // Camera path: without a camera a toast is shown; otherwise captureImage
                    // checks the storage and then the camera permission before launching.
                    if (!isDeviceSupportCamera())
                    {
                        HelperFunction.makeToast(getActivity(),
                                "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    }
                    else
                    {
                        captureImage();
                    }
                }
                else if (items[item].equals("Choose from Library"))
                {
                    // Gallery path: getDeviceAccess checks the storage and then the camera
                    // permission, and opens the picker once both are held.
                    getDeviceAccess();
                    dialog.dismiss();
                }
                else if (items[item].equals("Preview"))
                {
                    // Preview needs a bitmap drawable in the slot. It sends the slot's Uri as text
                    // under "path"; otherwise a "No image" toast is shown.
                    if (currentImageView.getDrawable() != null &&
                            currentImageView.getDrawable() instanceof BitmapDrawable)
                    {

                        BitmapDrawable bd = (BitmapDrawable) currentImageView.getDrawable();
                        bd.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);

                        // The slot Uri is chosen by comparing view ids, and the preview screen
                        // receives it as a string.
                        if (currentImageView.getId() == panImageView.getId())
                        {
                            intent.putExtra("path", panImageUri + "");
                        }
                        else if (currentImageView.getId() == f60ImageView.getId())
                        {
                            intent.putExtra("path", f60ImageUri + "");
                        }
                        else if (currentImageView.getId() == afImageView.getId())
                        {
                            intent.putExtra("path", afImageUri + "");
                        }
                        else if (currentImageView.getId() == photoIDImageView.getId())
                        {
                            intent.putExtra("path", photoIDImageUri + "");
                        }
                        else if (currentImageView.getId() == firstAddressProofImageView.getId())
                        {
                            intent.putExtra("path", firstAddressProofImageUri + "");
                        }
                        else if (currentImageView.getId() == secondAddressProofImageView.getId())
                        {
                            intent.putExtra("path", secondAddressProofImageUri + "");
                        }
                        startActivity(intent);
                    }
                    else
                    {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }
                }
                else if (items[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void getDeviceAccess() {
        // Both permissions must be held before the picker opens. Each one that is not held is
        // requested and the method stops there, so the picker opens only on a later call.
        boolean permissionCheck = false;
        //First checking if the app is already having the permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionCheck = true;
        }

        if (!permissionCheck) {
            //Ask for the permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        } else {
            boolean permissionCheckCamera = false;
            //First checking if the app is already having the permission
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                permissionCheckCamera = true;
            }

            if (!permissionCheckCamera) {
                //Ask for the permission
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            } else {
                attachFile();
            }
        }
    }

    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports a rear-facing camera, so a device with only a front camera is
        // treated as having none.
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
        // Capturing goes through getOutputMediaFile, which checks the permissions and launches the
        // camera when both are held.
        getOutputMediaFile();
    }

    private void getOutputMediaFile() {
        boolean storagePermission = true;
        //First checking if the app is already having the permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storagePermission = true;
        } else {
            storagePermission = false;
        }
        if (!storagePermission) {
            //Ask for the permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        } else {
            boolean cameraPermission = true;
            //First checking if the app is already having the permission
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraPermission = true;
            } else {
                cameraPermission = false;
            }

            if (!cameraPermission) {
                //Ask for the permission
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }

    public boolean isExternalStorageWritable() {
        // True only when external storage is mounted read-write; a read-only mount reports
        // MEDIA_MOUNTED_READ_ONLY and gives false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save file url in bundle
        super.onSaveInstanceState(outState);
        // Puts the camera output Uri into the saved state under "file_uri". The camera result
        // branch reads fileUri to fill the slot.
        outState.putParcelable("file_uri", fileUri);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted storage request continues with getOutputMediaFile, the camera path, which then
        // checks the camera permission. A granted camera request goes straight to loadImage. Both
        // denials show the same storage message.
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                //We will check if the permission was granted or denied
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    //It the permission is denied
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence," +
                            " it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case Constants.REQUEST_CAMERA: {
                //We will check if the permission was granted or denied
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    //It the permission is denied
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence," +
                            " it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    private void loadImage() {

        File filesDir;

        // Get the directory for the app's own pictures directory.
        if (isExternalStorageWritable()) {
            // The photo folder is inside the app's external pictures directory when storage is
            // mounted, and inside its internal files directory otherwise.
            filesDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            filesDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        if (!filesDir.exists()) {
            if (!filesDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }

        // File names are IMG_ plus the local time as yyyyMMdd_HHmmss, so two shots taken within
        // the same second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(filesDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 and above
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.salesdocket.provider", mediaFile);
        } else {//below Android 7.0
            fileUri = Uri.fromFile(mediaFile);
        }

        // This grant targets one camera package by name; the intent flags below also request read
        // and write access on the Uri.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);  // set the image file uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The path is kept for display, since with EXTRA_OUTPUT set the camera result may carry no
        // image data.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // start the image capture Intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three results are handled: 101 from the gallery picker, the camera code, and 3 from the
        // locality list. Cancelled picker and camera results change nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                  InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    // The stream is decoded and the bitmap thrown away. A missing file throws
                    // FileNotFoundException and an oversized image OutOfMemoryError; both are
                    // caught below and logged.
                    BitmapFactory.decodeStream(imageStream);
                    // The picked content Uri is turned into a file for display, but the slot keeps
                    // the content Uri itself for the upload.
                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);

                        }
                    });
                }
                try {
                    // The slot is found by comparing currentImageView's id with each slot view;
                    // its Uri is set and its label hidden.
                    if (currentImageView.getId() == panImageView.getId()) {
                        panImageUri = mImageCaptureUri;
                        panTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == f60ImageView.getId()) {
                        f60ImageUri = mImageCaptureUri;
                        f60TextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == afImageView.getId()) {
                        afImageUri = mImageCaptureUri;
                        afTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == photoIDImageView.getId()) {
                        photoIDImageUri = mImageCaptureUri;
                        photoIDTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == firstAddressProofImageView.getId()) {
                        firstAddressProofImageUri = mImageCaptureUri;
                        firstAddressProofTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == secondAddressProofImageView.getId()) {
                        secondAddressProofImageUri = mImageCaptureUri;
                        secondAddressProofTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            } catch (OutOfMemoryError e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            try {
                // The camera wrote to fileUri, so that Uri becomes the slot's image. On Android
                // 7.0 and above it is a FileProvider content Uri, while the display uses the saved
                // file path.
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);

                        }
                    });
                }

                if (currentImageView.getId() == panImageView.getId()) {
                    panImageUri = mImageCaptureUri;
                    panTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == f60ImageView.getId()) {
                    f60ImageUri = mImageCaptureUri;
                    f60TextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == afImageView.getId()) {
                    afImageUri = mImageCaptureUri;
                    afTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == photoIDImageView.getId()) {
                    photoIDImageUri = mImageCaptureUri;
                    photoIDTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == firstAddressProofImageView.getId()) {
                    firstAddressProofImageUri = mImageCaptureUri;
                    firstAddressProofTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == secondAddressProofImageView.getId()) {
                    secondAddressProofImageUri = mImageCaptureUri;
                    secondAddressProofTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data != null && requestCode == 3) {
            // The locality list returns the picked name and the full address list. The id of the
            // last entry whose locality matches, ignoring case, becomes localitykey. Example:
            // picking "Gate Road" with an entry named "Gate Road" and id 5 sets localitykey to
            // "5".
            String cityName = data.getStringExtra("locality");
            List<AddressModel> addressModels = (List<AddressModel>) data.getSerializableExtra("modelArrayList");
            if (addressModels != null && addressModels.size() > 0) {
                for (int i = 0; i < addressModels.size(); i++) {
                    if (addressModels.get(i).getLocality().equalsIgnoreCase(cityName)) {
                        localitykey = String.valueOf(addressModels.get(i).getId());
                    }
                }
            }
            locationSpinner.setText(cityName);
            // The other-locality block is hidden after a pick from the list.
            OtherLinearLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Uploads all set document images to the booking through BackgroundUploadService, together
     * with the lead id, a PATCH override and the name fields from the CREATE_BOOKING reply.
     */
    private void sendMultipartImages(String bookingId, String salutation, String nameEditText, String nameEditText1) {
        try {
            ArrayList<NameValuePairSerializable> paramList = new ArrayList<NameValuePairSerializable>();
            multipartImageMap = new LinkedHashMap<>();

            // The lead id and the PATCH override go first, then the name fields taken from the
            // booking reply.
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), String.valueOf(leadID)));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), nameEditText));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), nameEditText1));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutation));

            // Each set slot adds its Uri under "document[]" and its type under "document_type[]"
            // in the same step, so the n-th Uri and the n-th type belong together. The order is
            // pancard, af, f60, photoid, addressproof1, addressproof2. Example: pan and photo ID
            // set give document[] [pan, photo] and document_type[] [pancard, photoid].
            if (panImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", panImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.pancard.name()));
            }

            if (afImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", afImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.af.name()));
            }

            if (f60ImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", f60ImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.f60.name()));
            }

            if (photoIDImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", photoIDImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.photoid.name()));
            }

            if (firstAddressProofImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", firstAddressProofImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()));
            }

            if (secondAddressProofImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", secondAddressProofImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()));
            }

            if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
            }

            // The service receives the URL, the multipart method, CREATE_BOOKING as the reply
            // type, the parameters and the image map; the map is cast to Serializable for the
            // extra.
            Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
            intent.putExtra("name_value_pair", true);
            // The target is the booking update URL for the id from the reply.
            intent.putExtra("urlpath", ("https://www.leadbooking.example/" + "booking" + "/" + bookingId + "/" + "update"));
            intent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
            intent.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_BOOKING);
            intent.putExtra("param", paramList);
            intent.putExtra("multipart_image_map", (Serializable) multipartImageMap);
            // startService hands the upload to the background service, so this method returns
            // before the upload finishes. Failures while building the intent are printed and not
            // passed on.
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends a Uri to the list under key, creating the list when the key is absent or maps to
     * null. Example: three calls with "document[]" leave one list of three Uris. The same map is
     * returned.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map1, String key, Uri mImageCaptureUri) {
        ArrayList<Uri> tempList = null;
        if (map1.containsKey(key)) {
            tempList = map1.get(key);
            if (tempList == null) {
                tempList = new ArrayList<Uri>();
            }
            tempList.add(mImageCaptureUri);
        } else {
            tempList = new ArrayList<Uri>();
            tempList.add(mImageCaptureUri);
        }
        map1.put(key, tempList);
        return map1;
    }

    /**
     * Returns whether storage write permission is held right now. When it is not, a request is
     * started but false is still returned, so the caller skips its work for this call.
     */
    private boolean getStoragePermission() {
        boolean storagePermission = true;
        //First checking if the app is already having the permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storagePermission = true;
        } else {
            storagePermission = false;
        }
        if (!storagePermission) {
            //Ask for the permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return storagePermission;
    }

    /**
     * Enables or disables the editable views together: the switch, name, contact, address,
     * customer type, profession, date and document views.
     */
    private void setEnableDisableFields(boolean flag) {
        editBookingDetailsSwitchCompat.setEnabled(flag);
        nameTitleSpinner.setEnabled(flag);
        nameEditText.setEnabled(flag);
        contactTypeSpinner.setEnabled(flag);
        contactNoEditText.setEnabled(flag);
        addMoreContactNoImageButton.setEnabled(flag);
        cityAutocompleteTextView.setEnabled(flag);
        locationSpinner.setEnabled(flag);
        statesSpinner.setEnabled(flag);
        pincodeEditText.setEnabled(flag);
        addressEditText1.setEnabled(flag);
        addressEditText2.setEnabled(flag);
        individualRadioButton.setEnabled(flag);
        corporateRadioButton.setEnabled(flag);
        corporatenameEditText.setEnabled(flag);
        salariedRadioButton.setEnabled(flag);
        selfEmployedRadioButton.setEnabled(flag);
        otherRadioButton.setEnabled(flag);
        dobEditText.setEnabled(flag);
        marriageAnniversaryEditText.setEnabled(flag);
        panImageView.setEnabled(flag);
        panTextView.setEnabled(flag);
        f60ImageView.setEnabled(flag);
        f60TextView.setEnabled(flag);
        afImageView.setEnabled(flag);
        afTextView.setEnabled(flag);
        uploadEnterValueEditText.setEnabled(flag);
        uploadDocumentTypeSpinner.setEnabled(flag);
        firstAddressProofImageView.setEnabled(flag);
        firstAddressProofTextView.setEnabled(flag);
        secondAddressProofImageView.setEnabled(flag);
        secondAddressProofTextView.setEnabled(flag);
        photoIDImageView.setEnabled(flag);
        photoIDTextView.setEnabled(flag);
    }

}
