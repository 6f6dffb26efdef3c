/*
 * Step one of the delivery flow. It loads a lead by id, shows summary cards for the lead, its
 * booking and any saved delivery, and offers an edit form for the delivery customer's name,
 * contacts, address, customer type, profession, dates and document images. A save is a chain of
 * network calls in which each reply starts the next call: create the address, store or update the
 * delivery, upload any document images in the background, patch the lead, then move to the
 * dashboard or to step 2. Every reply reaches processResponse and is dispatched by the response
 * type its request set. The methods share several pieces of state: leadMasterModel; the confirmed
 * city and locality ids; three parallel lists of dynamic contact rows whose views share ids; the
 * contact arrays that localValidation fills and deliveryService reads; and one image URI per
 * document slot.
 */
package com.talderen.salesdocket.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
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
import com.talderen.salesdocket.listener.DrawableClickListener;
import com.talderen.salesdocket.model.DiscountApprovalModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import org.json.JSONObject;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import com.talderen.salesdocket.model.AddressModel;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewParent;
import com.talderen.salesdocket.model.PhoneEmailModel;
import java.lang.reflect.Field;
import java.util.Iterator;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.DeliveryMasterModel;
import com.talderen.salesdocket.utils.NameValuePairSerializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.Toast;
import com.talderen.salesdocket.model.YCResponse;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.salesdocket.model.BookingMasterModel;
import com.talderen.salesdocket.model.ColorModel;
import com.talderen.salesdocket.model.DocumentsModel;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import com.talderen.salesdocket.activity.PreviewActivity;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every request built here names this fragment as its listener, so all replies come back through
 * processResponse. Each request must set the response type whose branch there handles its reply.
 */
public class Step1LeadDeliveryFragment extends Fragment implements
		WebHandlerListener {

	/**
	 * this interface is to communicate between Fragment and Activity.
	 * implementation of this interface is in activity
	 * */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	/**
	 * The callback target that onButtonPressed uses. onDetach clears it, so no callback can reach
	 * a host after the fragment has been detached.
	 */
	private OnFragmentInteractionListener mListener;

	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	/**
	 * Bundle keys for the string factory. onCreateView reads param1 as a lead id when no model
	 * with a positive listing id is supplied.
	 */
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Bundle key for the notification id. The id is forwarded unchanged to the header helper and
	 * to every step 2 instance this screen creates.
	 */
	private static final String ARG_NOTIFICATION_ID = "notificationID";
	private String mParam1;
	private String mParam2;
	private String notificationID;
	LeadModel leadModel;
	int flag = 0;

	/*
	 * Declaring global variables
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Set from the id of the last element in the data array of a CREATE_LEAD reply whose status is
	 * "1". It stays null until such a reply arrives.
	 */
	String leadid = null;
	int contactcount = 0;

	// Switch
	private SwitchCompat editDeliveryDetailsSwitchCompat,
			editBookingDetailsSwitchCompat, editEPRDetailsSwitchCompat;

	/**
	 * OtherLinearLayout is hidden as soon as a locality comes back from the locality list screen,
	 * whatever locality was chosen.
	 */
	private LinearLayout bookingDetailsLinearLayout, OtherLinearLayout,
			leadRegistrationDetailLinearLayout, leadVariantDetailLayout,
			editDeliveryDetailLayout, additionalfullAddress,
			mobileNumberLinearLayout, corporateLayout,
			documentUploadLayout;

	// steps UI idenfitication
	private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
	/**
	 * The root of the inflated layout. It is kept so that the header helper and the top navigation
	 * validator built in initValue can find views inside it.
	 */
	private View rootView;
	/**
	 * nextButton validates and saves before it moves on; nextSecondButton moves to step 2 with no
	 * save. The approval and follow-up checks decide which of the two is visible.
	 */
	private Button nextButton, cancelButton, saveButton, nextSecondButton;

	// for first section General Details
	private Spinner nameTitleSpinner, uploadDocumentTypeSpinner;
	/**
	 * statesSpinner is declared as an EditText. It takes its text from the parallel state list
	 * when a city is picked, or from a stored address model when the form is filled.
	 */
	private EditText nameEditText, dobEditText, marriageAnniversaryEditText,
			statesSpinner, emailIdEditText, otherEditText,
			contactNoEditText, addressEditText1, addressEditText2,
			pincodeEditText, corporatenameEditText, uploadEnterValueEditText,
			uploadDocumentsTypeEditText, uploadDocumentsEditText, activeDateDisplay;
	/**
	 * Both fields are autocomplete views. The city field gets its adapter from each SEARCH_CITY
	 * reply. The locality field gets its adapter from a SEARCH_LOCALITY_ID reply, and a click on
	 * it opens the locality list screen.
	 */
	private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
	private ImageButton calendarDobButton, calendarDobAnnivButton,
			addMoreContactNoImageButton, addMoreDocumentImageButton,
			additionalplus;
	private LinearLayout addMoreDocumentLinearLayout,
			addMoreDocumentShowLinearLayout;
	/**
	 * Scratch copies of form values. Each localValidation call refreshes name, contactprimary,
	 * location, city, corporatename, pincode and addresssLine1, and the request builders read some
	 * of them back afterwards.
	 */
	private String name, dob, title, contact, marriageAnniversary,
			address, pincode, contactprimary, typeOfCustomer,
			profession, firstname, lastname, corporatename, addresssLine1,
			addresssLine2, location, state;
	/**
	 * The two hint views are hidden on the first text change in their fields. variantColorTextView
	 * shows the booking colour.
	 */
	private TextView nameHintTextView, contactNoHintTextView,
			variantColorTextView;
	/**
	 * The radio buttons feed typeOfCustomer and profession through the group listeners. The fill
	 * methods also check them by code, from stored values.
	 */
	private RadioButton selfEmployedRadioButton, salariedRadioButton,
			otherRadioButton, individualRadioButton, corporateRadioButton,
			didNotAskRadioButton;
	/**
	 * Type selector for the primary contact field. Its selection sets that field's input type,
	 * length limit and hint.
	 */
	private Spinner contactTypeSpinner;
	private RadioGroup customerTypeRadioGroup, professionRadioGroup;

	// date selection
	private Calendar activeDate, startDate, endDate;

	/**
	 * leadID goes into the lead URL and the delivery and upload parameters. total holds the
	 * notification count from the last GET_NOTIFICATIONS reply.
	 */
	private int leadID, total;

	// for gallery
	private ImageView panImageView, photoIDImageView, firstAddressProofImageView,
			secondAddressProofImageView, f60ImageView , afImageView;
	private TextView panTextView, photoIDTextView, firstAddressProofTextView,
			secondAddressProofTextView, f60TextView , afTextView ;
	/**
	 * Remove buttons for each document slot. initView looks them up and stores them here.
	 */
	private ImageButton removePhotoIDImageButton, removepanImageButton,
			removeFirstAddressProofImageButton,
			removeSecondAddressProofImageButton , removef60ImageButton , removeafImageButton;
	/**
	 * Holds the URI of the most recent picked or captured image until it is copied into the slot
	 * belonging to currentImageView.
	 */
	private Uri mImageCaptureUri;

	// Activity request codes
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	/**
	 * Output URI that loadImage hands to the camera app. It is read back when a capture result
	 * arrives with request code 100.
	 */
	private Uri fileUri;
	/**
	 * One URI per document slot. Each is set when an image is picked, captured or loaded from a
	 * stored document. If any of them is non-null when a CREATE_DELIVERY reply arrives, the
	 * multipart upload starts.
	 */
	public Uri panImageUri, photoIDImageUri, firstAddressProofImageUri,
			secondAddressProofImageUri, f60ImageUri , afImageUri;

	private String mCurrentPhotoPath;

	// True when the pending permission request was started from the gallery option.
	private boolean pickFromGallery;

	// multipart params
	private String phone = "phone[]";
	private String phonetype = "phone_type[]";
	private String phoneID = "phone_id[]";
	private String email = "email[]";
	private String emailtype = "email_type[]";

	private String CONSTANT = "1";
	/**
	 * Decides where a successful CREATE_LEAD reply navigates: true, set by Save, returns to the
	 * dashboard; false, set by Next, opens step 2. It must be set before saveandnextData starts
	 * the chain.
	 */
	private boolean isSaveClicked = false;

	/**
	 * Parallel lists for the extra contact rows. Position k of each list holds the text field or
	 * type spinner of the same row, in the order the rows were added, and
	 * removeAddMoreImageButtonList follows the same order.
	 */
	private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
	private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();

	/**
	 * One view id counter per kind of view. Each row is built by calling addMoreSpinner, then a
	 * text-field builder, then addMoreRemoveButton, so the counters advance together and all views
	 * of the kth row share the id value k. The focus and selection listeners find a row's partner
	 * view through that shared id. The counters are not reset when rows are cleared, so ids keep
	 * growing.
	 */
	int mobileNoViewID = 0, contactTypeViewID = 0,
			removeImageButtonViewID = 0, contactcountdynamic = 0,
			mobileNoTextInputViewID = 0;
	private int locality_position;

	// multipart map
	private Map<String, ArrayList<Uri>> multipartImageMap;

	// editText to store selected editText
	private EditText selectedEditText;

	// ArrayList to store add more image buttons
	private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<ImageButton>();

	// image loader library
	private DisplayImageOptions defaultOptionUser;

	/**
	 * The image view whose slot receives the next picked or captured image. The document image
	 * click listeners set it before opening the chooser, and onActivityResult and the Preview
	 * option read it.
	 */
	private ImageView currentImageView = null;

	/**
	 * Scroll container of the form. initView looks it up and stores it.
	 */
	private ScrollView mainScrollView;

	/**
	 * Lead data shared with the header helper, the navigation validator and step 2. It comes from
	 * the arguments at first and is replaced by each LEAD_DETAIL reply.
	 */
	private LeadMasterModel leadMasterModel;

	// buttons
	private Button step1Button, step2Button, step3Button, step4Button,
			step5Button;

	/**
	 * Address id returned by the create-address reply. It is sent next to locality_id in the
	 * delivery request.
	 */
	private String address_id;
	/**
	 * localValidation fills these with the accepted extra-row values and their contact types, at
	 * matching positions. deliveryService reads both arrays, so validation must run before every
	 * delivery request.
	 */
	String[] spinnerprefix, mobile;
	private ArrayAdapter<String> localityadapter;

	/**
	 * cityArray and stateArray are parallel lists from the last city search, and cityMap maps city
	 * id to city name for the same reply. localityArray and localityMap play the same roles for
	 * the last locality reply.
	 */
	private ArrayList<String> cityArray, localityArray;
	private LinkedHashMap<String, String> cityMap;
	private ArrayList<String> stateArray;
	private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
	/**
	 * citykey is the id of the confirmed city, and every edit to the city field clears it.
	 * localitykey is the id of the confirmed locality; the save chain starts only when it is
	 * non-empty.
	 */
	private String citykey , city_selected,localitykey,locality_selected , city;
	String locality_postions;
	SalesDocketDBHelper salesDocketDBHelper;

	///// input layout general details
	private TextInputLayout emailIdTextInputLayout;
	/**
	 * The TextInputLayout built most recently by addMoreTextInputLayout.
	 */
	TextInputLayout textInputLayout;
	/**
	 * contactLayout_textwatcher wraps the primary contact field, and the contact type sets its
	 * hint. mobileNoMoreTextInputText collects the wrappers of new blank rows.
	 */
	TextInputLayout contactLayout_textwatcher;private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();

	// mandatory fields count
	private int totalMandatoryFields = 4;
	private int currentMandatoryFields = 0;
	/**
	 * checkOthers starts as false. The code shown never changes or reads it.
	 */
	private boolean checkOthers = false;

	/////////// booking
	private TextView leadCustomerTypeTextView , leadFullNameTextView , leadFullAddressTextView ,
	leadAnniversaryTextView , leadEmailTextView , leadSCNameTextView , leadStatusTextView , leadDobTextView , leadPrimaryNumberTextView
	,leadSourceTextView ,leadVehicleDetailTextView , leadProfessionTextView;

	/**
	 * Booking card fields. initValue fills them from the booking model when the booking has a
	 * positive id; the lead card's date and contact values are mirrored into some of them.
	 */
	private TextView  bookingFullNameTextView , bookingFullAddressTextView ,
			bookingAnniversaryTextView , bookingEmailTextView ,bookingDobTextView , bookingPrimaryNumberTextView
			, bookingCustomerTypeTextView , bookingProfessionTextView ;

	/**
	 * Public no-argument constructor, which the framework needs to re-create the fragment. All
	 * state comes from the arguments that a newInstance factory sets.
	 */
	@SuppressLint("ValidFragment")
	public Step1LeadDeliveryFragment() {
	}

	/**
	 * Packs two string arguments. onCreateView may parse param1 as the lead id, so a non-numeric
	 * value there throws when it is parsed.
	 */
	public static Step1LeadDeliveryFragment newInstance(String param1,
			String param2) {
		Step1LeadDeliveryFragment fragment = new Step1LeadDeliveryFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Packs the lead model as a Serializable under "model". A positive listing id in the model
	 * decides which lead is fetched.
	 */
	public static Step1LeadDeliveryFragment newInstance(
			LeadMasterModel leadMasterModel) {
		Step1LeadDeliveryFragment fragment = new Step1LeadDeliveryFragment();
		Bundle args = new Bundle();
		args.putSerializable("model", leadMasterModel);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Same as the model-only factory, plus a notification id for the header helper and the next
	 * steps.
	 */
	public static Step1LeadDeliveryFragment newInstance(
			LeadMasterModel leadMasterModel, String notificationID) {
		Step1LeadDeliveryFragment fragment = new Step1LeadDeliveryFragment();
		Bundle args = new Bundle();
		args.putSerializable("model", leadMasterModel);
		args.putString(ARG_NOTIFICATION_ID, notificationID);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * returns media file type
	 * */
	public static String getMimeType(String url) {
		// Takes the extension from the URL and looks it up in the platform MIME table; for
		// example, "scan.pdf" gives "application/pdf". An unknown or missing extension leaves type
		// as null.
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension);
		}
		return type;
	}

	/**
	 * Reads the factory arguments and builds the display options used by every ImageLoader call
	 * here. The options cache in memory and on disk, decode to RGB_565 (2 bytes a pixel, against 4
	 * for ARGB_8888), scale exactly, and show the launcher icon while loading, for an empty URI
	 * and on failure.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any argument the chosen factory did not set reads back as null; for example, the model
		// is null when the two-string factory was used.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
			notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
			leadMasterModel = (LeadMasterModel) getArguments()
					.getSerializable("model");
		}
		defaultOptionUser = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.ic_launcher)
				.showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

    /**
     * This is Delivery Lead Step 1 Fragment class
     **/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run first, because every listener below is attached to a view field that
        // it assigns.
        rootView = inflater.inflate(R.layout.fragment_step1_lead_delivery, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Starts the notification count request. Its reply arrives as GET_NOTIFICATIONS and
        // updates the activity's badge.
        HelperFunction.populateNotification(getActivity(), this);
        // Picks the lead to fetch. A model with a positive listing id wins. Otherwise param1 is
        // parsed, so "42" sets leadID to 42. With a model present, only a param1 equal to "0"
        // (ignoring case) leads to a fetch; with no model, any non-empty param1 other than "0"
        // does. A non-numeric value throws NumberFormatException from parseInt.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                // The reply arrives as LEAD_DETAIL; that branch rebuilds leadMasterModel and calls
                // initValue to refill the screen.
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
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
        // Built after the lead request is sent. The LEAD_DETAIL branch passes the new model to
        // this helper, so the helper has to exist by the time that reply is handled.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step1LeadDeliveryFragment.class.getName(), leadMasterModel, notificationID);

        //Populate the file type array to spinner

        populateSpinner(uploadDocumentTypeSpinner, R.array.doc_type_array);

        // Hides the name hint on any change to the text, including changes made by code, such as
        // the fill methods setting the name.
        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                nameHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hides the contact hint on any change to the text, including masked values that the fill
        // methods write into the field.
        contactNoEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                contactNoHintTextView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One Calendar, set to the current time, is passed to every showDateDialog call below, for
        // the date of birth and the anniversary alike.
        startDate = Calendar.getInstance();
        // The date-of-birth button and the field itself both open the picker with state 1.
        calendarDobButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //setting dates in date fields
                showDateDialog(dobEditText, startDate, 1);

            }

        });

        dobEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //setting dates in date fields
                showDateDialog(dobEditText, startDate, 1);
            }

        });

        // Tapping the anniversary field passes state 4, while its calendar button below passes 3.
        // The value is passed to the picker fragment unchanged.
        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //setting dates in date fields
                showDateDialog(marriageAnniversaryEditText, startDate, 4);

            }

        });
        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //setting dates in date fields
                showDateDialog(marriageAnniversaryEditText, startDate, 3);

            }

        });

        // Adds one blank contact row made of a type spinner, a text field and a remove button. The
        // builders run in this order so their id counters stay equal and the row's views share one
        // id. Any type string that matches no entry leaves the spinner on the first entry.
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(getActivity());
                // Row children take 0.3 (spinner), 0.6 (field) and 0.1 (button) of the row width,
                // using weights with zero widths.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(addMoreSpinner("test"));
                linearLayout.addView(addMoreTextInputLayout());
                linearLayout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(linearLayout);
            }
        });

        //add City and Location details
        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A city search goes out only when the text is exactly three characters, for
                // example when the third letter is typed or the text is cut back to three. At
                // other lengths the field filters whatever adapter the last SEARCH_CITY reply
                // installed, starting from two characters.
                String city = s.toString();
                if (city.length() == 3) {
                    try {
                        // The search text is sent as the search parameter. The reply comes back as
                        // SEARCH_CITY, and that branch replaces the city lists and the adapter.
                        WebHandler handler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadDeliveryFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl("http://www.api-host.example/locality/city");
                        JSONObject object = new JSONObject();
                        object.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), city.toString());
                        request.setParams(object);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        handler.execute(request);
                    } catch (Exception e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    // The empty key written here does not last: afterTextChanged runs after every
                    // edit and sets the key to null.
                    citykey = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit makes the chosen city invalid, so localValidation rejects the city
                // until an item is picked from the list again. Code that writes the city text must
                // set citykey after setText, as initValue and the fill methods do.
                citykey = null;
            }
        });

        // With a confirmed city id, opens the locality list screen with request code 3;
        // onActivityResult handles its reply. Without one, a toast asks for a valid city when some
        // text is present, or for a city when the field is empty.
        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelperFunction.checkStringEmpty(citykey)) {
                    Intent i = new Intent(getActivity(), LocationListFragment.class);
                    i.putExtra("citykey", citykey);
                    Bundle args = new Bundle();
                    i.putExtra("BUNDLE", args);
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

        // Confirms a city from the dropdown. It clears the locality, finds the city's id by name,
        // asks for that city's localities and copies the matching state. The field text has
        // already been replaced when this listener runs, so the text watcher does not wipe the key
        // set here.
        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                //Clear Location
                locationSpinner.setText("");
                localitykey = null;
                city_selected = arg0.getItemAtPosition(arg2).toString();

                if ((city_selected != null) && (cityMap != null) && (cityMap.containsValue(city_selected))) {
                    // Reverse lookup by name, ignoring case. If two ids share a city name, the
                    // last one in insertion order wins.
                    for (Object o : cityMap.keySet()) {
                        if (cityMap.get(o).equalsIgnoreCase(city_selected))
                            citykey = (String) o;
                    }

                    // Drops the previous city's localities, so the old list is not offered while
                    // the new request is pending.
                    if (localityArray != null && localityArray.size() > 0) {
                        localityArray.clear();
                    }

                    // getLocality also puts citykey into the URL path, so the key has to be set
                    // before this call. The reply comes back as SEARCH_LOCALITY_ID and opens the
                    // dropdown.
                    if (citykey != null) {
                        getLocality(citykey);
                        locationSpinner.setText(null);


                    }
                }

                // cityArray and stateArray share positions, so the first city matching the
                // selection gives the state at the same index. For example, a reply entry "Xa,Yb"
                // stored Xa and Yb at the same position.
                if ((city_selected != null) && (cityArray != null) && (cityArray.size() > 0) && (stateArray != null) && (stateArray.size() > 0)) {
                    for (int i = 0; i < cityArray.size(); i++) {
                        if (city_selected.equalsIgnoreCase(cityArray.get(i).toString())) {
                            statesSpinner.setText(stateArray.get(i).toString());
                            break;
                        }
                    }
                }
            }

        });

        //click listeners for customer type radio buttons
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing Individual hides the corporate section and clears the corporate name,
                // so an old name is not sent with the next save.
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename = "";

            }
        });
        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing Corporate shows the name section. localValidation requires a name only
                // while that section is visible.
                corporateLayout.setVisibility(View.VISIBLE);

            }
        });

        // Save validates the form, marks the chain to end on the dashboard, and starts it only
        // when a locality id is known. Without a locality id the click does nothing more after
        // validation.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    isSaveClicked = true;
                    if (HelperFunction.checkStringEmpty(localitykey)) {
                        saveandnextData();
                    }

                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a lead model the click does nothing, because both the approval record
                // and the follow-up list come from that model.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    // With an approval record present, a status above 1 means the form may be
                    // edited, so it is validated and saved. Any other status opens step 2 without
                    // saving.
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                }
                            }
                        } else {
                            Fragment nextFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, Step2LeadBookingFragment.class.getName());

                        }

                    } else {
                        // Without an approval record, get(0) expects at least one follow-up and
                        // throws on an empty list. If the first follow-up is in the delivered
                        // state, saving is skipped; any other state validates and saves.
                        if (leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("delivered")) {
                            Fragment nextFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                            ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, Step2LeadBookingFragment.class.getName());
                        } else if (localValidation()) {
                            isSaveClicked = false;
                            if (HelperFunction.checkStringEmpty(localitykey)) {
                                saveandnextData();
                            }
                        }
                    }
                }
            }
        });

        // Opens step 2 with no validation and no save. It is shown in place of nextButton when the
        // form is read-only.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment nextFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel, notificationID);
                ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, Step2LeadDeliveryFragment.class.getName());

            }
        });

        // Leaves the flow for the dashboard without saving.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment nextFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(nextFragment, null, DashBoardFragment.class.getName());

            }
        });

        // Fits the primary contact field to the chosen type: Mobile takes 10 phone characters,
        // Email 100 text characters, and Home and Office 11 phone characters. Each type also sets
        // the wrapper's hint. setFilters replaces the earlier filters, so limits do not pile up;
        // any other type leaves the field as it is.
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String contact_type = contactTypeSpinner.getSelectedItem().toString();
                // A blank label stops the listener before any change is made to the field.
                if (contact_type == null || TextUtils.isEmpty(contact_type)) {
                    return;
                }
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

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The three switches share editDeliveryDetailLayout. Checked shows that source's summary
        // card and hides the form; unchecked fills the form from that source and shows it.
        // Checking EPR unchecks the booking switch, whose listener then runs at once and fills the
        // form from the booking before this listener hides the form again.
        editEPRDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editBookingDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    // Fills the form from the lead registration data before showing it, so edits
                    // start from the stored lead values.
                    setLeadRegistrationData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        editBookingDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editEPRDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    // Fills the form from the booking before showing it, so edits start from the
                    // booking values; the dates and customer type come from the lead.
                    setLeadBookingData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        editDeliveryDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking refreshes the card and the form from the saved delivery. Unchecking
                // only shows the form as it stands, with no refill.
                if (isChecked) {
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                    setDeliveryLeadCard();
                } else {
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the document field records it as the target and opens the image chooser.
        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText = (EditText) v;
                selectImage();
            }
        });

        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText = (EditText) v;
                selectImage();
            }
        });

        // Each document image records itself as currentImageView before opening the chooser, so
        // the result is stored in its own slot and shown in it.
        panImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        f60ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        afImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        photoIDImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        firstAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        secondAddressProofImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        // Tapping the drawable on the right clears both the text and the tag. getDocumentsList
        // reads that tag as the chosen file's Uri.
        uploadDocumentsEditText.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(uploadDocumentsEditText) {
            @Override
            public boolean onDrawableClick() {
                uploadDocumentsEditText.setTag(null);
                uploadDocumentsEditText.setText(null);
                return true;
            }
        });

        // Adds one more document row with a default label. The empty strings mean no preset type,
        // file name or image.
        addMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreDocumentLayout(getActivity(), "", "", "");
            }
        });

        // When focus leaves the field, an empty contact or one shorter than 10 characters is
        // flagged. This runs for every contact type, Email included, and it only sets an error; it
        // blocks nothing.
        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
        /*Check Radio Buttons Selected or not*/
        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Keeps typeOfCustomer equal to the label of the checked button. localValidation
                // and finalservice compare it with "Corporate", ignoring case.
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
                // Keeps profession equal to the label of the checked button. deliveryService sends
                // it as the profession parameter.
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
                }
            }
        });

        return rootView;
    }


    /**
     * Passes a URI to the host listener, when one is set.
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
        // Drops the host reference, so the fragment holds nothing from the host after detach.
        mListener = null;
    }

    /**
     * Handles the three results this screen asks for. Both image branches store the result in the
     * slot of currentImageView. The locality branch runs whenever a result intent is present,
     * whatever its result code.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, final Intent result) {

        // 101: image picked from the gallery, 100: photo taken with the camera, 3: locality chosen
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                // Content URI of the picked image. The steps below display it and then copy it
                // into the matching slot.
                mImageCaptureUri = result.getData();
                if (mImageCaptureUri != null) {
                    // The decoded bitmap is thrown away. A URI that cannot be opened throws
                    // FileNotFoundException, which skips both the display and the slot assignment.
                    InputStream is = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    BitmapFactory.decodeStream(is);
                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(),
                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    DiskCache diskCache = ImageLoader
                                            .getInstance().getDiskCache();
                                    File cacheFile = diskCache.get(imageUri);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }
                            });
                }
                // Copies the URI into the slot of the image view that opened the chooser, matched
                // by view id, and hides that slot's placeholder text. A view matching none of the
                // six ids changes nothing.
                try {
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
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            try {
                // The camera wrote its image to fileUri, which loadImage set before starting the
                // capture. Display goes through the stored file path instead of the URI.
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
                                    File cacheFile = diskCache.get(imageUri);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }
                            });
                }

                // Same slot dispatch as in the gallery branch: the slot is picked by the id of the
                // image view that started the capture.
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
        } else if (result != null && requestCode == 3) {
            // The list screen returns the chosen locality name and the list it showed. localitykey
            // becomes the id of the last entry whose name matches, ignoring case. If none matches,
            // localitykey keeps its old value, which a city selection has set to null.
            String local = result.getStringExtra("locality");
            List<AddressModel> modelArrayList = (List<AddressModel>) result.getSerializableExtra("modelArrayList");
            if (modelArrayList != null && modelArrayList.size() > 0) {
                for (int j = 0; j < modelArrayList.size(); j++) {
                    if (modelArrayList.get(j).getLocality().equalsIgnoreCase(local)) {
                        localitykey = String.valueOf(modelArrayList.get(j).getId());
                    }
                }
            }
            // Shows the chosen name in the locality field. The name is set whether or not an id
            // was found for it.
            locationSpinner.setText(local);
            OtherLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field. The listeners and the fill methods use these fields, so this has to
     * run before any of them.
     */
    private void initView(View view) {
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView) view.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) view.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) view.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) view.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) view.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) view.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) view.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) view.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) view.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout) view.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) view.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) view.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) view.findViewById(R.id.pincodeEditText);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        saveButton = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) view.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) view.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) view.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup = (RadioGroup) view.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup = (RadioGroup) view.findViewById(R.id.professionRadioGroup);
        additionalfullAddress = (LinearLayout) view.findViewById(R.id.additionalfullAddress);
        additionalplus = (ImageButton) view.findViewById(R.id.additionalplus);
        corporatenameEditText = (EditText) view.findViewById(R.id.corporatename);
        individualRadioButton = (RadioButton) view.findViewById(R.id.individualRadioButton);
        corporateLayout = (LinearLayout) view.findViewById(R.id.corporateLayout);
        corporateRadioButton = (RadioButton) view.findViewById(R.id.corporateRadioButton);
        salariedRadioButton = (RadioButton) view.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton = (RadioButton) view.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton = (RadioButton) view.findViewById(R.id.otherRadioButton);
        mainScrollView = (ScrollView) view.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout) view.findViewById(R.id.contactLayout_textwatcher);
        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);
        leadFullNameTextView = (TextView) view.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) view.findViewById(R.id.leadPrimaryNumberTextView);
        leadVariantDetailLayout = (LinearLayout) view.findViewById(R.id.leadVariantDetailLayout);
        leadVehicleDetailTextView = (TextView) view.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) view.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) view.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView = (TextView) view.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView = (TextView) view.findViewById(R.id.leadProfessionTextView);
        leadDobTextView = (TextView) view.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) view.findViewById(R.id.leadAnniversaryTextView);
        leadSourceTextView = (TextView) view.findViewById(R.id.leadSourceTextView);
        leadStatusTextView = (TextView) view.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) view.findViewById(R.id.leadSCNameTextView);
        editEPRDetailsSwitchCompat = (SwitchCompat) view.findViewById(R.id.editEPRDetailsSwitchCompat);
        bookingDetailsLinearLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsLinearLayout);
        bookingFullNameTextView = (TextView) view.findViewById(R.id.bookingFullNameTextView);
        bookingPrimaryNumberTextView = (TextView) view.findViewById(R.id.bookingPrimaryNumberTextView);
        bookingFullAddressTextView = (TextView) view.findViewById(R.id.bookingFullAddressTextView);
        bookingCustomerTypeTextView = (TextView) view.findViewById(R.id.bookingCustomerTypeTextView);
        bookingProfessionTextView = (TextView) view.findViewById(R.id.bookingProfessionTextView);
        bookingDobTextView = (TextView) view.findViewById(R.id.bookingDobTextView);
        bookingAnniversaryTextView = (TextView) view.findViewById(R.id.bookingAnniversaryTextView);
        editBookingDetailsSwitchCompat = (SwitchCompat) view.findViewById(R.id.editBookingDetailsSwitchCompat);
        uploadDocumentsEditText = (EditText) view.findViewById(R.id.uploadDocumentsEditText);
        uploadDocumentsTypeEditText = (EditText) view.findViewById(R.id.uploadDocumentsTypeEditText);
        addMoreDocumentImageButton = (ImageButton) view.findViewById(R.id.addMoreDocumentImageButton);
        addMoreDocumentLinearLayout = (LinearLayout) view.findViewById(R.id.addMoreDocumentLinearLayout);
        addMoreDocumentShowLinearLayout = (LinearLayout) view.findViewById(R.id.addMoreDocumentShowLinearLayout);
        nextSecondButton = (Button) view.findViewById(R.id.nextSecondButton);
        editDeliveryDetailLayout = (LinearLayout) view.findViewById(R.id.editDeliveryDetailLayout);
        documentUploadLayout = (LinearLayout) view.findViewById(R.id.documentUploadLayout);
        leadRegistrationDetailLinearLayout = (LinearLayout) view.findViewById(R.id.leadRegistrationDetailLinearLayout);
        editDeliveryDetailsSwitchCompat = (SwitchCompat) view.findViewById(R.id.editDeliveryDetailsSwitchCompat);
        bookingEmailTextView = (TextView) view.findViewById(R.id.bookingEmailTextView);
        leadEmailTextView = (TextView) view.findViewById(R.id.leadEmailTextView);

        panImageView = (ImageView) view.findViewById(R.id.panImageView);
        panTextView = (TextView) view.findViewById(R.id.panTextView);
        removepanImageButton = (ImageButton) view.findViewById(R.id.removepanImageButton);
        f60ImageView = (ImageView) view.findViewById(R.id.f60ImageView);
        f60TextView = (TextView) view.findViewById(R.id.f60TextView);
        removef60ImageButton = (ImageButton) view.findViewById(R.id.removef60ImageButton);
        afImageView = (ImageView) view.findViewById(R.id.afImageView);
        afTextView = (TextView) view.findViewById(R.id.afTextView);
        removeafImageButton = (ImageButton) view.findViewById(R.id.removeafImageButton);
        uploadDocumentTypeSpinner = (Spinner) view.findViewById(R.id.uploadDocumentTypeSpinner);
        uploadEnterValueEditText = (EditText) view.findViewById(R.id.uploadEnterValueEditText);
        firstAddressProofImageView = (ImageView) view.findViewById(R.id.firstAddressProofImageView);
        removeFirstAddressProofImageButton = (ImageButton) view.findViewById(R.id.removeFirstAddressProofImageButton);
        firstAddressProofTextView = (TextView) view.findViewById(R.id.firstAddressProofTextView);
        secondAddressProofImageView = (ImageView) view.findViewById(R.id.secondAddressProofImageView);
        secondAddressProofTextView = (TextView) view.findViewById(R.id.secondAddressProofTextView);
        removeSecondAddressProofImageButton = (ImageButton) view.findViewById(R.id.removeSecondAddressProofImageButton);
        photoIDImageView = (ImageView) view.findViewById(R.id.photoIDImageView);
        photoIDTextView = (TextView) view.findViewById(R.id.photoIDTextView);
        removePhotoIDImageButton = (ImageButton) view.findViewById(R.id.removePhotoIDImageButton);
        didNotAskRadioButton = (RadioButton) view.findViewById(R.id.didNotAskRadioButton);
        otherEditText = (EditText) view.findViewById(R.id.otherEditText);

        OtherLinearLayout = (LinearLayout) view.findViewById(R.id.OtherLinearLayout);
        emailIdTextInputLayout = (TextInputLayout) view.findViewById(R.id.emailIdTextInputLayout);
        emailIdEditText = (EditText) view.findViewById(R.id.emailIdEditText);

    }

    /**
     * Lead delivery step fragment, with dynamic contact entry rows (extra phone,
     * email and contact-type fields), date picker launching, locality lookup and
     * address submission.
     */

    public void showDateDialog(EditText dateDisplay, Calendar date,
                               int dateState) {
        // Remembers the target field and calendar, then shows a picker bound to that field.
        // dateState is passed to the picker unchanged.
        this.activeDateDisplay = dateDisplay;
        this.activeDate = date;
        DatePickerDialogFragment
                newFragment = new DatePickerDialogFragment(dateDisplay, dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Builds the text field of a new blank row. Its id is the current mobileNoViewID, which then
     * goes up by one, matching the spinner built just before for the same row. It fills the full
     * width, because its TextInputLayout parent carries the row weight.
     */
    public EditText addMoreEditText(String hint) {
        final EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID += 1;
        editText.setHint(hint);
        LinearLayout.LayoutParams layoutParamsEditTextMobile = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutParamsEditTextMobile.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        // Sets the custom cursor drawable; the method it calls works through reflection.
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setLayoutParams(layoutParamsEditTextMobile);
        // When focus leaves the field, finds the spinner with the same id, which is the spinner of
        // the same row, and checks the value for that type. An invalid email is flagged, and so
        // are fewer than 10 characters for Mobile, Home and Office. Only an error is set;
        // localValidation does the checks that block a save.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText mobileEditText = editText;
                    Spinner spinnerprefixtext = null;
                    // get prefix Spinner from View ID
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                spinnerprefixtext = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    // if not null validate
                    if (spinnerprefixtext != null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = 
                            spinnerprefixtext.getSelectedItem().toString().trim();
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {

                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }

                            } else if (spinnerText.equalsIgnoreCase("Mobile")) {

                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }

                            } else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Office")) {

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
     * Wraps a new row field in a TextInputLayout that takes 0.6 of the row width. The wrapper has
     * its own id counter, and the field inside gets its id from addMoreEditText.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID += 1;
        LinearLayout.LayoutParams layoutParamsEditTextMobile = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutParamsEditTextMobile.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(layoutParamsEditTextMobile);
        textInputLayout.addView(addMoreEditText(" "));
        // The margins are set on the params object already attached above, so they still apply
        // when the row is laid out.
        layoutParamsEditTextMobile.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }


    /**
     * Builds the field for a row restored from stored contacts, filled in with the stored value.
     * It sits directly in the row with weight 0.6, so it sets its own padding, colours and
     * margins. Its id follows the same counter as blank rows.
     */
    public EditText addMoreEditText(String hint, String editTextValue) {
        final  EditText editText = new AppCompatEditText(getActivity());
        editText.setId(mobileNoViewID);
        mobileNoMoreEditText.add(editText);
        mobileNoViewID += 1;
        editText.setText(editTextValue);
        LinearLayout.LayoutParams layoutParamsEditTextMobile = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        layoutParamsEditTextMobile.gravity = Gravity.CENTER;
        editText.setSingleLine(true);
        addMoreEditTextCursor(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextColor(getResources().getColor(R.color.bg_registration1));
        editText.setHintTextColor(getResources().getColor(R.color.lighter_gray));
        editText.setPadding(dpToPx(8),dpToPx(11),dpToPx(8),dpToPx(11));
        editText.setCursorVisible(true);
        layoutParamsEditTextMobile.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        editText.setLayoutParams(layoutParamsEditTextMobile);
        // Same check by contact type as the blank-row field, with the partner spinner found
        // through the shared row id.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText mobileEditText = editText;
                    Spinner spinnerprefixtext = null;
                    // get prefix Spinner from View ID
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                spinnerprefixtext = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }
                    // if not null validate
                    if (spinnerprefixtext != null) {
                        String mobileText = mobileEditText.getText().toString().trim();
                        String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
                        if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                            if (spinnerText.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(mobileText)) {
                                    mobileEditText.setError("Enter Valid Email");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Mobile")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Home")) {
                                if (mobileText.length() < 10) {
                                    mobileEditText.setError("Home no should be of 10 digits");
                                }
                            } else if (spinnerText.equalsIgnoreCase("Office")) {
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
     * Sets the cursor drawable through reflection on a private TextView field. If the field is
     * missing or cannot be accessed, the exception is swallowed and the default cursor stays.
     */
    public void addMoreEditTextCursor(EditText edt) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edt, R.drawable.edittextcursor);

        } catch (Exception e) {
        }
    }

    /**
     * Builds the delete button of a row. Its id comes from its own counter and its width weight is
     * 0.1. A click removes the row's field, spinner and button from the parallel lists and removes
     * the row from the contact container.
     */
    private ImageButton addMoreRemoveButton() {
        ImageButton imageButton = new ImageButton(getActivity());
        imageButton.setId(removeImageButtonViewID);
        removeAddMoreImageButtonList.add(imageButton);
        removeImageButtonViewID += 1;
        LinearLayout.LayoutParams layoutParamsImageButton = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
        layoutParamsImageButton.gravity = Gravity.CENTER;
        imageButton.setBackgroundResource(android.R.color.white);
        imageButton.setImageResource(R.drawable.ic_delete);
        imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        layoutParamsImageButton.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
        imageButton.setLayoutParams(layoutParamsImageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the view ID.
                int selectedID = view.getId();
                int index = 0;
                // Finds the field that shares the button's id. Lead contacts with the same value
                // are removed if they are phones, or blanked if they are emails. The row's entries
                // then leave all three lists at the same position.
                for (Iterator<EditText> editTextIterator = mobileNoMoreEditText.iterator(); editTextIterator.hasNext();) {
                    EditText editText = editTextIterator.next();
                    if(editText.getId() == selectedID) {
                        // Walks the lead's own contact list, so it needs a lead model whose
                        // contact list is not null; matching is by exact value.
                        for (Iterator<PhoneEmailModel> phoneEmailModelIterator = leadMasterModel.getPhoneEmailModelArrayList().iterator(); phoneEmailModelIterator.hasNext(); ) {
                            PhoneEmailModel phoneEmailModel = phoneEmailModelIterator.next();
                            if (phoneEmailModel.getValue().equals(editText.getText().toString())) {
                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                    phoneEmailModelIterator.remove();
                                } else if(phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                    phoneEmailModel.setValue("");
                                }

                            }
                        }
                        editTextIterator.remove();
                        contactTypeSpinnerList.remove(index);
                        removeAddMoreImageButtonList.remove(index);
                    }
                    index++;
                }
                // The button's parent is the row. Removing that row from mobileNumberLinearLayout
                // takes all three views off the screen, and the other branches only log.
                ViewParent parent = view.getParent();
                if (parent == null) {
                    String TAG = "TEST";
                    Log.d(TAG, "this.getParent() is null");
                } else if (parent instanceof ViewGroup) {

                    ViewParent parent1 = ((ViewGroup) view.getParent()).getParent();

                    if (parent1 == null) {
                        String TAG = "TEST";
                        Log.d(TAG, "((ViewGroup) this.getParent()).getParent() is null");
                    } else if (parent instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout)parent;
                        mobileNumberLinearLayout.removeView(
                                linearLayout);
                    } else {
                        String TAG = "TEST";
                        Log.d(TAG, "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
                    }
                } else {
                    String TAG = "TEST";
                    Log.d(TAG, "this.getParent() is not a ViewGroup");
                }


            }
        });
        return imageButton;

    }

    /**
     * Builds a row's contact type spinner from contact_type_array. It preselects the entry equal
     * to type, ignoring case; the last such entry wins. A null or unmatched type selects the first
     * entry, since equalsIgnoreCase(null) is false.
     */
    public Spinner addMoreSpinner(final String type) {
        // This local spinner shadows the field of the same name, so the listener below reads this
        // row's own selection and not the primary contact type.
        AppCompatSpinner contactTypeSpinner = new AppCompatSpinner(getActivity());
        Resources res = getResources();
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(R.array.contact_type_array));
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactTypeSpinner.setAdapter(itemsAdapter);

        // select the entry matching the given type (first entry if none matches)
        int phonetypeindex = 0;
        String[] phonetypes = getResources().getStringArray(R.array.contact_type_array);
        for (int i = 0; i < phonetypes.length; i++) {
            if (phonetypes[i].equalsIgnoreCase(type)) {
                phonetypeindex = i;
            }
        }
        contactTypeSpinner.setSelection(phonetypeindex);

        // Takes the next spinner id. The field and button built next for this row take the same
        // value from their own counters.
        contactTypeSpinner.setId(contactTypeViewID);
        contactTypeSpinnerList.add(contactTypeSpinner);
        contactTypeViewID += 1;
        LinearLayout.LayoutParams layoutParamsSpinner = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        layoutParamsSpinner.gravity = Gravity.CENTER;
        //Convert dp into pixel
        contactTypeSpinner.setPadding(dpToPx(8),dpToPx(13),dpToPx(8),dpToPx(13));
        layoutParamsSpinner.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
        contactTypeSpinner.setLayoutParams(layoutParamsSpinner);
        // On a selection, finds the field whose id equals this spinner's id and sets its input
        // type, hint and length limit: Email gets 100 text characters, Mobile 10 phone characters,
        // and Office and Home 11 phone characters.
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This is the view ID.
                int selectedID = parent.getId();
                for (int index = 0; index < mobileNoMoreEditText.size(); index++) {

                    String contact_types = contactTypeSpinner.getSelectedItem().toString();
                    if (contact_types.equalsIgnoreCase("Email")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_TEXT);
                            mobileNoMoreEditText.get(index).setHint("Email");
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Mobile")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(index).setHint("Contact No.");
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Office")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setHint("Office");
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    } else if (contact_types.equalsIgnoreCase("Home")) {
                        if (mobileNoMoreEditText.get(index).getId() == selectedID) {
                            mobileNoMoreEditText.get(index).setHint("Home");
                            mobileNoMoreEditText.get(index).setInputType(InputType.TYPE_CLASS_PHONE);
                            mobileNoMoreEditText.get(index).setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return contactTypeSpinner;
    }


    /**
     * Converts dp to pixels with the screen's horizontal dpi over the 160 dpi baseline, rounded.
     * For example, 8 dp at 320 xdpi gives round(8 × 2) = 16 px. It uses the measured xdpi, not the
     * density bucket.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Fills a spinner from a string-array resource, using the platform's item and dropdown
     * layouts.
     */
    private void populateSpinner(Spinner mSpinner, int id) {
        Resources res = getResources();
        // initiate spinner
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(id));
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(itemsAdapter);
    }

    

    /**
     * Asks for the localities of the city in citykey, with value as the search text. The reply
     * fills and opens the locality dropdown in the SEARCH_LOCALITY_ID branch. A failure while
     * building the request is only logged.
     */
    private void getLocality(String value) {
        WebHandler handler;
        YCRequest request;
        try {
            handler = new WebHandler(Step1LeadDeliveryFragment.this.getActivity(), false);
            request = new YCRequest();
            request.setListener(Step1LeadDeliveryFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The path is built from citykey, not from value, so citykey has to be set before this
            // call.
            String uri =
                "https://www.app-server.example/locality/" + citykey + "/locality";
            request.setUrl(uri);
            JSONObject query = new JSONObject();
            query.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), value);
            request.setParams(query);
            request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * First request of the save chain. It posts the address lines and pin code under the locality
     * in localitykey. An "ok" reply stores the address id and calls deliveryService.
     */
    public void setAddress() {
        WebHandler handler;
        YCRequest request;
        try {
            handler = new WebHandler(Step1LeadDeliveryFragment.this.getActivity(), true);
            request = new YCRequest();
            request.setListener(Step1LeadDeliveryFragment.this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            String uri =
                "https://www.app-server.example/locality/" + localitykey + "/createaddress";
            request.setUrl(uri);
            JSONObject param = new JSONObject();
            // An empty first line is sent as the literal text "null". The display code skips an
            // address line equal to "null", ignoring case, when it builds addresses.
            if (!HelperFunction.checkStringEmpty(addressEditText1.getText().toString())) {
                param.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), "null");
            } else {
                param.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addressEditText1.getText().toString());
            }
            param.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addressEditText2.getText().toString());
            param.put(WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(), pincodeEditText.getText().toString());
            request.setParams(param);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Starts the save chain. The delivery, the documents and the lead update follow one by one
     * from the replies in processResponse, and isSaveClicked picks the last screen.
     */
    public void saveandnextData() {

        setAddress();
    }


    /**
     * Checks the form in this order: the email field when shown, name, primary contact, extra
     * rows, city text, confirmed city id, location, customer type, first address line, corporate
     * name. It stops at the first failure with an error on that field. It also copies form values
     * into fields and rebuilds mobile and spinnerprefix, which deliveryService sends.
     */
    private boolean localValidation() {

        // The trimmed name; deliveryService later splits it into first and last name at the last
        // space.
        name = nameEditText.getText().toString().trim();

        // With masking set to 1, the view may show a masked number, so the real number is taken
        // from the view tag when one is set.
        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1 && contactNoEditText.getTag() != null) {
            contactprimary = contactNoEditText.getTag().toString().trim();
        } else {
            contactprimary = contactNoEditText.getText().toString().trim();
        }

        location = locationSpinner.getText().toString();
        city = cityAutocompleteTextView.getText().toString();

        corporatename = corporatenameEditText.getText().toString();
        pincode = pincodeEditText.getText().toString().trim();
        addresssLine1 = addressEditText1.getText().toString();


        // The separate email field is checked only while it is visible. The fill code hides it
        // when the stored contacts already hold an email.
        if (emailIdTextInputLayout.getVisibility() == View.VISIBLE) {
            String emailId = emailIdEditText.getText().toString().trim();
            if (!HelperFunction.checkEditTextField(emailId, emailIdEditText, "Enter Email")) {
                return false;
            }
            if (!HelperFunction.isValidEmail(emailId)) {
                emailIdEditText.setError("Enter Valid Email");
                emailIdEditText.requestFocus();
                return false;
            }
        }

        if (!HelperFunction.checkEditTextField(name, nameEditText, "Enter Name"))
            return false;


        // Mobile needs a non-empty value of at least 10 characters; Email needs a valid address.
        // Home, Office and other types get no check here.
        if (contactTypeSpinner.getSelectedItem().toString() != null) {

            if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile")) {
                if (!HelperFunction.checkEditTextField(contactprimary, contactNoEditText, "Enter contact"))
                    return false;

                if (contactprimary.length() < 10) {
                    contactNoEditText.setError("Contact should be of 10 digits");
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

        // Both arrays are rebuilt from empty on every call, so repeated saves do not pile up
        // entries.
        mobile = new String[0];
        spinnerprefix = new String[0];

        for (int i = 0; i < mobileNoMoreEditText.size(); i++) {

            EditText mobileEditText = mobileNoMoreEditText.get(i);
            Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);
            String mobileText = mobileEditText.getText().toString().trim();

            // A row whose text was already accepted is skipped, so a duplicate is sent once and
            // its later copies are not checked. For example, two rows holding the same ten digits
            // add one entry. The check compares values only, across all types.
            if (!ArrayUtils.contains(mobile, mobileText)) {
                String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
                if (spinnerText != null && !TextUtils.isEmpty(spinnerText)) {
                    // An Email row must hold a valid address; the first invalid one stops
                    // validation and takes focus.
                    if (spinnerText.equals("Email")) {
                        if (!HelperFunction.isValidEmail(mobileText)) {
                            mobileEditText.setError("Enter Valid Email");
                            mobileEditText.requestFocus();
                            return false;
                        } else {
                            spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                            mobile = ArrayUtils.add(mobile, mobileText);

                        }

                    }else

                    if (spinnerText.equals("Mobile")) {
                        // A Mobile row needs at least 10 characters, which its 10-character filter
                        // makes exactly 10.
                        if (mobileText.length() < 10) {
                            mobileEditText.setError("Mobile no should be of 10 digits");
                            mobileEditText.requestFocus();
                            return false;
                        }

                        if (mobileText != null && !TextUtils.isEmpty(mobileText)) {
                            mobile = ArrayUtils.add(mobile, mobileText);
                            spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                        }

                    }
                    else{
                        spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
                        mobile = ArrayUtils.add(mobile, mobileText);
                    }

                }
            }
        }

        // The city text must not be empty. The confirmed id is checked just after.
        if (!HelperFunction.checkEditTextField(city, cityAutocompleteTextView, "Enter City"))
            return false;

        // A city that was typed but not picked from the list leaves citykey null and fails here.
        if (citykey == null) {
            cityAutocompleteTextView.requestFocus();
            cityAutocompleteTextView.setError("Enter Valid City");
            return false;
        }
        // The locality text must be present. Its id is checked separately by the Save and Next
        // handlers.
        if (!HelperFunction.checkEditTextField(location, locationSpinner, "Location not filled"))
            return false;

        // A customer type must be chosen; the call is given the "Selected" marker and the
        // type_of_customer message.
        if (!HelperFunction.checkRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected", R.string.type_of_customer_message))
            return false;


        // The first address line is required, because setAddress sends it as line1.
        if (!HelperFunction.checkStringEmpty(addresssLine1)) {
            addressEditText1.requestFocus();
            addressEditText1.setError("Enter Address");
            return false;
        }

        // A corporate name is required only when the corporate section is shown and Corporate is
        // the chosen type.
        if (corporateLayout.getVisibility() == View.VISIBLE && typeOfCustomer.equalsIgnoreCase("Corporate")) {
            if (!HelperFunction.checkEditTextField(corporatename, corporatenameEditText, "Enter Corporate Name"))
                return false;
        }

        return true;
    }

    /**
     * Last request of the save chain, run after a delivery reply. It patches the lead with
     * customer type, dates and corporate name, and with the name and first contact taken from the
     * stored lead instead of the form. Its CREATE_LEAD reply moves to the next screen.
     */
    public void finalservice() {

        dob = dobEditText.getText().toString().trim();
        marriageAnniversary = marriageAnniversaryEditText.getText().toString().trim();

        // Turns the shown dd-MMM-yyyy text into yyyy-MM-dd with the same day, month and year.
        // Month abbreviations are read in the default locale. If parsing fails, the shown text is
        // sent unchanged.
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

        // The anniversary has no year, so parsing fills in 1970; for example, "05-Mar" is sent as
        // "1970-03-05".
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


        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);

            request.setUrl("https://www.crm-portal.example/lead/" + leadID);
            // Sent with the POSTTEST method, carrying a _method field set to PATCH.
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

            // If the section is visible and the type is Corporate, the name is sent, or a single
            // space when it is empty. If it is visible with another type, no corporate_name is
            // sent. If it is hidden, a single space is sent.
            if (corporateLayout.getVisibility() == View.VISIBLE) {
                if (typeOfCustomer.equalsIgnoreCase("Corporate")) {

                    if (HelperFunction.checkStringEmpty(corporatename)) {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), corporatename));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
                    }
                }
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name.name(), " "));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(), typeOfCustomer));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.dob.name(), dob));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.anniversary.name(), marriageAnniversary));

            ArrayList<PhoneEmailModel> phoneEmailModel = new ArrayList<>();
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // Only the first stored lead contact is sent, with its id, value and type. The
                    // form's own contact fields are not read here.
                    nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    nameValuePairs.add(new BasicNameValuePair(phone, phoneEmailModelArrayList.get(0).getValue()));

                    nameValuePairs.add(new BasicNameValuePair(phonetype, phoneEmailModelArrayList.get(0).getType()));
                }
                if (leadMasterModel.getLeadListingModel() != null) {

                    // Name parts come from the stored lead listing, not from the form, so a name
                    // edited on this screen goes only into the delivery request.
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }

            }
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Second request of the save chain, run after the address is created. It posts the delivery
     * form, either updating the saved delivery (positive id) or storing a new one. Its
     * CREATE_DELIVERY reply starts the document upload and finalservice. It reads mobile and
     * spinnerprefix, so localValidation must have run, and it does nothing without a lead model.
     */
    public void deliveryService() {

        int deliveryID = 0;
        if (leadMasterModel != null) {

            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                if (deliveryMasterModel.getId() > 0) {
                    deliveryID = deliveryMasterModel.getId();
                }
            }

            String name = nameEditText.getText().toString().toString().trim();
            String title = nameTitleSpinner.getSelectedItem().toString().trim();
            String contact = contactTypeSpinner.getSelectedItem().toString().trim();

            // With masking on, the field may show a masked number while the tag holds the real
            // one, so the tag is preferred when it is set.
            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                contactprimary = contactNoEditText.getTag() != null ? contactNoEditText.getTag().toString().trim() : contactNoEditText.getText().toString().trim();
                // Text equal to the tag means the number is unchanged. Any other text without '*'
                // is a newly typed number; it replaces the tag and is sent.
                if (contactNoEditText.getTag() != null) {
                    if (HelperFunction.checkStringEmpty(contactNoEditText.getText().toString())) {
                        String contactNo = contactNoEditText.getText().toString();
                        if (contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                            contactprimary = contactNoEditText.getTag().toString().trim();
                        } else if (!contactNo.equalsIgnoreCase(contactNoEditText.getTag().toString())) {
                            // A masked number still holds '*', so the real number stays in the tag
                            if (contactNoEditText.getText().toString().contains("*")) {
                                contactprimary = contactNoEditText.getTag().toString().trim();
                            } else {
                                contactNoEditText.setTag(contactNoEditText.getText().toString());
                                contactprimary = contactNoEditText.getTag().toString().trim();
                            }
                        }
                    }
                }
            } else {
                contactprimary = contactNoEditText.getText().toString().trim();
            }

            // Splits at the last space: "Xa Yb Zc" gives the first name "Xa Yb" and the last name
            // "Zc". A single word becomes the first name, with a last name of one space. Words are
            // counted on any whitespace, but the split is on a space character.
            String firstname, lname = " ";
            if (name.split("\\s+").length > 1) {
                lname = name.substring(name.lastIndexOf(" ") + 1);
                firstname = name.substring(0, name.lastIndexOf(' '));
            } else {
                firstname = name;
            }

            try {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                // A new map for each delivery request. sendMultipartImages fills it later, when
                // the reply to this request arrives.
                multipartImageMap = new LinkedHashMap<>();

                List<NameValuePair> nameValuePairs = new ArrayList<>();

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), firstname));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lname));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), title));

                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession.name(), profession));

                // Both ids are sent when either one is known, so one of them can go out as a null
                // value.
                if (localitykey != null || address_id != null) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
                }

                // The document value and the type chosen in its spinner are sent only when a value
                // has been entered.
                if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                    nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
                    nameValuePairs.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
                }


                // Update: entry 0 of the stored delivery contacts carries the primary field's
                // current value and type under that entry's id. The values of the other stored
                // entries are collected, so extra rows equal to one of them are not sent again.
                if (deliveryID > 0) {
                    request.setUrl("https://www.crm-portal.example/delivery/" + deliveryID + "/update");

                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                    List<String> existingMobiles = new ArrayList<>();

                    ArrayList<PhoneEmailModel> phoneEmailModel = new ArrayList<>();

                    if (leadMasterModel != null) {
                        if (leadMasterModel.getDeliveryMasterModel() != null) {

                            if (leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList() != null) {
                                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList();

                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel1 = phoneEmailModelArrayList.get(i);
                                        if (i == 0) {
                                            nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                                            nameValuePairs.add(new BasicNameValuePair(phone, contactprimary.toString()));

                                            nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                                        } else {
                                            existingMobiles.add(phoneEmailModel1.getValue());
                                        }
                                    }
                                }

                                if (mobile.length != 0 && spinnerprefix.length != 0) {
                                    for (int p = 0; p < mobile.length; p++) {
                                        if (!existingMobiles.contains(mobile[p])) {
                                            // A new row at position p reuses the id of stored
                                            // entry p+1 when that entry exists. With three stored
                                            // entries, row 0 takes entry 1's id and row 1 takes
                                            // entry 2's; row 2 gets no id.
                                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0 && p < phoneEmailModelArrayList.size() && p + 1 < phoneEmailModelArrayList.size()) {
                                                nameValuePairs.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(p + 1).getId())));
                                            }
                                            // Email rows go under email[] and email_type[]. Mobile
                                            // and all other types go under phone[] and
                                            // phone_type[].
                                            if (spinnerprefix[p].equals("Mobile")) {
                                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[p]));
                                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[p]));

                                            } else if (spinnerprefix[p].equals("Email")) {
                                                nameValuePairs.add(new BasicNameValuePair(email, mobile[p]));
                                                nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[p]));

                                            }
                                            else {
                                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[p]));
                                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[p]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // New delivery: the primary contact is sent only when its type is Mobile,
                    // followed by every accepted extra row, by type.
                    request.setUrl("https://www.crm-portal.example/delivery/store");
                    if (contact.equalsIgnoreCase("Mobile")) {
                        nameValuePairs.add(new BasicNameValuePair(phone, contactprimary));
                        nameValuePairs.add(new BasicNameValuePair(phonetype, contact));
                    }

                    if (mobile.length != 0 && spinnerprefix.length != 0) {
                        for (int j = 0; j < mobile.length; j++) {
                            if (spinnerprefix[j].equals("Mobile")) {
                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));

                            } else if (spinnerprefix[j].equals("Email")) {
                                nameValuePairs.add(new BasicNameValuePair(email, mobile[j]));
                                nameValuePairs.add(new BasicNameValuePair(emailtype, spinnerprefix[j]));

                            }
                            else {
                                nameValuePairs.add(new BasicNameValuePair(phone, mobile[j]));
                                nameValuePairs.add(new BasicNameValuePair(phonetype, spinnerprefix[j]));
                            }
                        }
                    }
                }

                // The separate email field, when shown, is added last as one more email[] entry
                // carrying the email type label.
                if (emailIdTextInputLayout.getVisibility() == View.VISIBLE) {

                    nameValuePairs.add(new BasicNameValuePair(email, emailIdEditText.getText().toString()));
                    nameValuePairs.add(new BasicNameValuePair(emailtype, getString(R.string.email)));

                }
                request.setParamscheck(nameValuePairs);
                request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
                handler.execute(request);

            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


	/**
	 * Dispatches each reply by its type. Nothing runs while the fragment is detached or when the
	 * reply is marked as an error. An IllegalStateException thrown by view or resource calls
	 * during dispatch is logged.
	 */
	@Override
	public void processResponse(YCResponse response) {
		if (getActivity() != null) {
			try {
				if (!response.isError()) {
					switch (response.getResponseType()) {
					// Rebuilds the city lists from the reply. An entry without a comma gets an
					// empty state.
					case SEARCH_CITY:
					try {
							JSONArray array = new JSONArray(
									response.getResponseString());
							cityMap = new LinkedHashMap<String, String>();
							cityArray = new ArrayList<String>();
							stateArray = new ArrayList<String>();
							String citylist[] = new String[array.length()];
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String city_id = obj.optString(
										WebConstant.REQ_PARAM_CITY.id.name(),
										null);
								String city = obj
										.optString(
												WebConstant.REQ_PARAM_CITY.city
														.name(), null);
								// entries come as "city,state"
								String parts[] = city.split(",");
								city = parts[0];
								// The shared state field ends up holding the state of the last
								// entry in the reply.
								state = parts.length > 1 ? parts[1] : "";
								citylist[i] = city;

								cityArray.add(city);
								stateArray.add(state);
								cityMap.put(city_id, city);

							}

							// The adapter gets the names in reply order. From two typed characters
							// the dropdown filters these names, and picking one runs the item
							// listener in onCreateView.
							final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_list_item_1,
									citylist);
							cityAutocompleteTextView.setAdapter(adapter);
							cityAutocompleteTextView
									.setThreshold(2);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);

						}
						break;

					// Rebuilds the locality lists with each word capitalised: "new market" becomes
					// "New Market " with a trailing space, and that space stays in both the list
					// and the map. The dropdown then opens if it is not already showing.
					case SEARCH_LOCALITY_ID:
						try {
							JSONArray array = new JSONArray(
									response.getResponseString());
							localityArray = new ArrayList<String>();
							localityMap = new LinkedHashMap<String, String>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								String locality_id = obj
										.optString(
												WebConstant.REQ_PARAM_LOCALITY.id
														.name(), null);
								String locality = StringUtils
										.capitalize(obj
												.optString(
														WebConstant.REQ_PARAM_LOCALITY.locality
																.name(), null));
								String str = "";
								StringTokenizer st = new StringTokenizer(
										locality, " ");
								while (st.hasMoreTokens()) {
									str += StringUtils.capitalize(st
											.nextToken()) + " ";
								}
								locality = str;
								localityArray.add(StringUtils
										.capitalize(locality));
								localityMap.put(locality_id, locality);

							}
							localityadapter = new ArrayAdapter<String>(
									getActivity(),
									android.R.layout.simple_list_item_1,
									localityArray);
							locationSpinner.setAdapter(localityadapter);
							if (!locationSpinner.isPopupShowing()) {
								locationSpinner.showDropDown();
							}
							localityadapter.notifyDataSetChanged();

						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);

						}
						break;
					// Only an "ok" status stores the new address id and moves on to
					// deliveryService. Any other status, or none, ends the chain with no message.
					case CREATE_LEAD_ADDRESS:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_PARAM_FILTER.status.name(),
									null);
							if (status != null
									&& !status
											.equalsIgnoreCase("error")) {
								if (status
										.equalsIgnoreCase("ok")) {
									address_id=obj.optString(
											WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);
									deliveryService();
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);

						}
						break;
					case CREATE_LEAD:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_PARAM_CREATE_LEAD.status
											.name(), null);
							if (status != null) {
								// On "error" the break leaves the switch, so no navigation happens
								// and the user stays on the form.
								if (status
										.equalsIgnoreCase("error")) {
									Toast.makeText(getActivity(),
											"Error has occured",
											Toast.LENGTH_SHORT).show();
									break;
								} else if (status
										.equalsIgnoreCase("1")) {
									// Status "1" also records the id of the last element of the
									// data array in leadid.
									JSONArray array = obj
											.getJSONArray("data");
									if ((array != null && array.length() > 0)) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject datajsonobj = array
													.getJSONObject(i);
											if (datajsonobj != null) {
												leadid = datajsonobj
														.optString(
																WebConstant.RES_PARAM_CREATE_LEAD.id
																		.name(),
																null);
											}

										}
									}

								}

								// Navigation runs for any non-null status other than "error", which
								// shows its toast and stays on this screen. leadid stays unchanged
								// unless the status is "1".
								if(isSaveClicked){
									HelperFunction.makeToast(getActivity(), "Data saved");
									Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
									((MainActivity) getActivity()).loadChildFragment(
											dashboardFragment,
											null,
											DashBoardFragment.class.getName());
								}else{
									Fragment step2LeadDeliveryFragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel,notificationID);
									((MainActivity) getActivity()).loadChildFragment(
											step2LeadDeliveryFragment,
											null,
											Step2LeadDeliveryFragment.class.getName());
								}


							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}

						break;
					// On "error", the server's error text is shown when the reply has one. On "1"
					// with data, the model is rebuilt from the whole reply, passed to the header,
					// and the screen refilled by initValue.
					case LEAD_DETAIL:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_LEAD_DETAIL.error
																	.name())) {
										HelperFunction.makeToast(
												getActivity(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error
														.name()));
									}
								} else if (status
										.equalsIgnoreCase("1")) {
									if (obj != null
											&& HelperFunction.hasJSON(obj,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
										// Its result is not kept, but it throws JSONException when
										// data is not an object, and that skips the rebuild.
										obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
														.name());
										leadMasterModel = HelperFunction
												.getLeadMasterModel(response,
														getActivity());
										headerStepsDeliveryUtils
												.setLeadMasterModel(leadMasterModel);
										// Clears the field list before initValue rebuilds the
										// contact rows from the new model.
										mobileNoMoreEditText.clear();
										initValue();

									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;
					// A new locality id from the addLocality request becomes localitykey, and the
					// save chain resumes at setAddress.
					case CREATE_LOCALITY:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_LEAD_DETAIL.error
																	.name())) {
										HelperFunction.makeToast(
												getActivity(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error
														.name()));
									}
								} else if (status
										.equalsIgnoreCase("1")) {
									if (obj != null
											&& HelperFunction.hasJSON(obj,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
										JSONObject dataJsonObject = obj
												.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
														.name());
										if (dataJsonObject != null && HelperFunction
												.hasJSON(
														dataJsonObject,
														WebConstant.RES_CREATE_LOCALITY.id
																.name())) {
											localitykey = dataJsonObject.getString(
													WebConstant.RES_CREATE_LOCALITY.id
															.name());
											setAddress();
										}
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;
					// On "1" with data: if the data holds an id and any document slot has an
					// image, the images go to the background upload with the returned name parts.
					// finalservice then runs whether or not the id is present.
					case CREATE_DELIVERY:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj.optString(
									WebConstant.RES_LEAD_DETAIL.status.name(),
									null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_LEAD_DETAIL.error
																	.name())) {
										HelperFunction.makeToast(
												getActivity(),
												obj.getString(WebConstant.RES_LEAD_DETAIL.error
														.name()));
									}
								} else if (status
										.equalsIgnoreCase("1")) {
									if (obj != null
											&& HelperFunction.hasJSON(obj,
													WebConstant.RES_LEAD_DETAIL.data
															.name())) {
										JSONObject dataJsonObject = obj
												.getJSONObject(WebConstant.RES_LEAD_DETAIL.data
														.name());
										if (dataJsonObject != null && HelperFunction
												.hasJSON(
														dataJsonObject,
														WebConstant.RES_PARAM_EXCHANGE.id
																.name())) {
											String id = dataJsonObject.getString(
													WebConstant.RES_PARAM_EXCHANGE.id
															.name());
											// The name parts stay empty when the reply lacks them,
											// and are sent that way with the upload.
											String fistName = "";
											String lastName = "";
											String salutation = "";

											if (HelperFunction
													.hasJSON(
															dataJsonObject,
															WebConstant.RES_LEAD_DETAIL.first_name
																	.name())) {
												fistName = dataJsonObject
														.getString(WebConstant.RES_LEAD_DETAIL.first_name
																.name());
											}

											if (HelperFunction
													.hasJSON(
															dataJsonObject,
															WebConstant.RES_LEAD_DETAIL.last_name
																	.name())) {
												lastName = dataJsonObject
														.getString(WebConstant.RES_LEAD_DETAIL.last_name
																.name());
											}
											
											if (HelperFunction
													.hasJSON(
															dataJsonObject,
															WebConstant.RES_LEAD_DETAIL.salutation
																	.name())) {
												salutation = dataJsonObject
														.getString(WebConstant.RES_LEAD_DETAIL.salutation
																.name());
											}											

											// Any one of the six slots is enough to start the
											// upload; sendMultipartImages adds only the slots that
											// hold an image.
											if (panImageUri != null
													|| f60ImageUri != null
													|| afImageUri != null
													|| photoIDImageUri != null
													|| firstAddressProofImageUri != null
													|| secondAddressProofImageUri != null) {
												 sendMultipartImages(id,salutation,
												 fistName, lastName);
											}

										}
										finalservice();
									}
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;
					// An approval status above 1 makes the form editable, with the saving Next
					// button. Any other status makes it read-only, with only the non-saving Next
					// button. The record is stored on the lead model, and the Next click reads it
					// there.
					case DISCOUNT_APPROVAL:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj
									.optString(
											WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status
													.name(), null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									HelperFunction.makeToast(getActivity(),
											"Error has occurred");
								} else if (status
										.equalsIgnoreCase("1")
										&& obj != null
										&& HelperFunction
												.hasJSON(
														obj,
														WebConstant.RES_PRODUCT_DETAIL.data
																.name())) {
									JSONObject dataJSONObject = obj
											.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data
													.name());
									DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

									if (dataJSONObject != null) {
										if (HelperFunction
												.hasJSON(
														dataJSONObject,
														WebConstant.RES_DISCOUNT_APPROVAL.approval_status
																.name())) {
											discountApprovalModel
													.setApprovalStatus(dataJSONObject
															.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status
																	.name()));
										}

										if (discountApprovalModel
												.getApprovalStatus() > 1) {
											setEnableDisableFields(true);
											nextButton
													.setVisibility(View.VISIBLE);
											nextSecondButton
													.setVisibility(View.GONE);
									
										} else {
											nextButton.setVisibility(View.GONE);
											nextSecondButton
													.setVisibility(View.VISIBLE);
												setEnableDisableFields(false);
												}
									}
									leadMasterModel
											.setDiscountApprovalModel(discountApprovalModel);
								}
							}
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// On status "1", resets the count to 0 and, when the data has a total, shows
					// it on the activity's badge.
					case GET_NOTIFICATIONS:
						try {
							JSONObject obj = new JSONObject(
									response.getResponseString());
							String status = obj
									.optString(
											WebConstant.RES_PRODUCT_SCHEMES.status
													.name(), null);
							if (status != null) {
								if (status
										.equalsIgnoreCase("error")) {
									HelperFunction.makeToast(getActivity(),
											"Error has occurred");
								} else if (status
										.equalsIgnoreCase("1")) {
									total = 0;
									if (obj != null
											&& HelperFunction
													.hasJSON(
															obj,
															WebConstant.RES_NOTIFICATION.data
																	.name())) {
										JSONObject obj2 = obj
												.getJSONObject(WebConstant.RES_NOTIFICATION.data
														.name());
										if (HelperFunction
												.hasJSON(
														obj2,
														WebConstant.RES_NOTIFICATION.total
																.name())) {
											total = obj2
													.getInt(WebConstant.RES_NOTIFICATION.total
															.name());
											((MainActivity) getActivity())
													.updateNotificationCounter(
															String.valueOf(total),
															R.drawable.bg_notification);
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
	}

    /**
     * Refreshes every card and form section from leadMasterModel. It then chooses which card,
     * switch and form are visible, applies the follow-up states, and runs the top navigation
     * check. It runs after each LEAD_DETAIL reply, does nothing while detached, and logs an
     * IllegalStateException.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    String fullAddress = "";
                    currentMandatoryFields = 0;
                    int primaryVariantID = 0;
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

                    // Lead card: the name, dates, customer type and profession come from the lead
                    // listing.
                    if (leadListingModel != null) {
                        String fullName = "";
                        // Joins salutation, first name and last name with single spaces,
                        // capitalising the first letter of each.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }

                        // Stored dates are yyyy-MM-dd and are shown as dd-MMM-yyyy on both cards.
                        // A parse failure leaves the text views as they were.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date;
                            try {
                                date = formatdate.parse(leadListingModel.getDob());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formattedDate = dateFormat.format(date);

                                if (HelperFunction.checkStringEmpty(formattedDate)) {
                                    leadDobTextView.setText(getString(R.string.dob_caps) + ": " + formattedDate);
                                    bookingDobTextView.setText(getString(R.string.dob_caps) + ": " + formattedDate);
                                    leadDobTextView.setVisibility(View.VISIBLE);
                                    bookingDobTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadDobTextView.setVisibility(View.GONE);
                                    bookingDobTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            leadDobTextView.setVisibility(View.GONE);
                            bookingDobTextView.setVisibility(View.GONE);
                        }

                        // The anniversary shows only day and month, for example "05-Mar", on both
                        // cards.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date;
                            try {
                                date = formatdate.parse(leadListingModel.getAnniversary());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                String formattedDate = dateFormat.format(date);

                                if (HelperFunction.checkStringEmpty(formattedDate)) {
                                    leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + formattedDate);
                                    bookingAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + formattedDate);
                                    leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                    bookingAnniversaryTextView.setVisibility(View.VISIBLE);
                                } else {
                                    leadAnniversaryTextView.setVisibility(View.GONE);
                                    bookingAnniversaryTextView.setVisibility(View.GONE);
                                }
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                            bookingAnniversaryTextView.setVisibility(View.GONE);
                        }


                        // For a corporate customer the card line is written only when a corporate
                        // name exists. For any other type the Individual line is written.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                corporateLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                                    bookingCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                                }
                            } else {
                                corporateLayout.setVisibility(View.GONE);
                                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                                bookingCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + leadListingModel.getProfession().trim());
                        }

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }
                    }

                    // Shows the model and variant name of the primary variant and stops there.
                    // Every non-matching product overwrites the text on the way, so with no match
                    // the last product is shown: with products A and B and a primary id matching
                    // neither, B is shown. Missing names show "N/a".
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == primaryVariantID) {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }
                                    break;

                                } else {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                }
                            }

                        }
                    }


                    // Builds the contact lines. Entry 0 counts as a phone whatever its kind; later
                    // entries are sorted by kind. With masking set to 1 each phone is masked. The
                    // trailing ", " is stripped, so "A, B, " becomes "A, B".
                    if (leadMasterModel != null) {
                        String allPhone = "";
                        String allEmail = "";
                        ArrayList<PhoneEmailModel> phoneEmailModelArrayList1 = leadMasterModel.getPhoneEmailModelArrayList();
                        if (phoneEmailModelArrayList1 != null && phoneEmailModelArrayList1.size() > 0) {
                            for (int i = 0; i < phoneEmailModelArrayList1.size(); i++) {
                                if (phoneEmailModelArrayList1.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList1.get(i);
                                    if (i == 0) {
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                        } else {
                                            allPhone = allPhone.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                        }
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                allPhone = allPhone.concat(HelperFunction.getMobileNumMask(phoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                            } else {
                                                allPhone = allPhone.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                            }
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            allEmail = allEmail.concat(phoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }
                        allPhone = allPhone.replaceAll(", $", "").trim();
                        allEmail = allEmail.replaceAll(", $", "").trim();
                        leadPrimaryNumberTextView.setText(allPhone);
                        bookingPrimaryNumberTextView.setText(allPhone);
                        if (HelperFunction.checkStringEmpty(allEmail)) {
                            leadEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setText(allEmail);
                            leadEmailTextView.setText(allEmail);
                        } else {
                            leadEmailTextView.setVisibility(View.GONE);
                            bookingEmailTextView.setVisibility(View.GONE);
                        }
                    }


                    // Joins the non-empty address parts with ", " and skips a first line stored as
                    // the text "null". The joined text stays in fullAddress and is used again
                    // later in this method.
                    if (addressModel != null) {
                        fullAddress = "";
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2()
                                    .trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(addressModel.getCity().trim());
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                            fullAddress = fullAddress + ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                        }
                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            fullAddress = fullAddress + ", " + addressModel.getPincode();
                        }
                        // With the hide-address setting equal to 1 the address line is hidden,
                        // whatever was joined.
                        if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                            leadFullAddressTextView.setVisibility(View.GONE);
                        } else if (HelperFunction.checkStringEmpty(fullAddress)) {
                            leadFullAddressTextView.setVisibility(View.VISIBLE);
                            leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                        }

                    }

                    // Picks the hollow or filled step 1 circle by comparing the mandatory count,
                    // reset to 0 above, with the total of 4.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step1Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }


                    // Booking card: shown only for a booking with a positive id; otherwise it is
                    // hidden.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            bookingDetailsLinearLayout.setVisibility(View.VISIBLE);

                            String[] mobiletypeArray = null;
                            String fullName = "";
                            String allPhone = "";
                            String allEmail = "";
                            ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList1 = bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingAddressModel1 = bookingMasterModel.getAddressModel();
                            ColorModel colorModel = bookingMasterModel.getColorModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = fullName + bookingMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                bookingFullNameTextView.setText(fullName.trim());
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                bookingProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                            }
                            // Booking contacts overwrite the phone and email lines built above.
                            // The separate email field is shown or hidden entry by entry, so the
                            // last entry decides: an email entry hides it, and a phone entry or
                            // entry 0 shows it.
                            if (bookingPhoneEmailModelArrayList1 != null && bookingPhoneEmailModelArrayList1.size() > 0) {
                                allPhone = "";
                                allEmail = "";
                                for (int i = 0; i < bookingPhoneEmailModelArrayList1.size(); i++) {
                                    if (bookingPhoneEmailModelArrayList1.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = bookingPhoneEmailModelArrayList1.get(i);
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                            if (i == 0) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(bookingPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                }
                                                emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(bookingPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(bookingPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                    }
                                                }
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                    allEmail = allEmail.concat(bookingPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                    emailIdTextInputLayout.setVisibility(View.GONE);
                                                } else {
                                                    emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();

                                leadPrimaryNumberTextView.setText(allPhone);
                                bookingPrimaryNumberTextView.setText(allPhone);
                                bookingEmailTextView.setText(allEmail);

                                if (HelperFunction.checkStringEmpty(allEmail)) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);

                                    bookingEmailTextView.setText(allEmail);
                                    leadEmailTextView.setText(allEmail);
                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }

                            if (colorModel != null) {
                                if (HelperFunction.checkStringEmpty(colorModel.getColor())) {
                                    variantColorTextView.setText(HelperFunction.captializeAllFirstChar(colorModel.getColor().trim()));
                                }
                            }
                            // Booking address parts are joined with a trailing ", " after each
                            // part up to the city; the state follows without one.
                            if (bookingAddressModel1 != null) {
                                fullAddress = "";
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getAddressLine1()) && !bookingAddressModel1.getAddressLine1().equalsIgnoreCase("null")) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getAddressLine2())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getAddressLine2()
                                            .trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getLocality())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getCity())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getState())) {
                                    fullAddress = fullAddress + HelperFunction.captializeAllFirstChar(bookingAddressModel1.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(bookingAddressModel1.getPincode())) {
                                    fullAddress = fullAddress + pincodeEditText.getText().toString().trim();
                                }
                                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                                    bookingFullAddressTextView.setVisibility(View.GONE);
                                } else if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    bookingFullAddressTextView.setVisibility(View.VISIBLE);
                                    bookingFullAddressTextView.setText(fullAddress.trim());
                                }
                            }

                            // Selects the stored document value type in the spinner. The last
                            // entry equal to it, ignoring case, wins, and no match selects
                            // position 0.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    int docTypes = 0;
                                    mobiletypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                        if (mobiletypeArray[j].equalsIgnoreCase(bookingMasterModel.getDocumentValueType())) {
                                            docTypes = j;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docTypes);
                                }
                            }

                            // Fills the document value field from the booking.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(bookingMasterModel.getDocumentValue());
                            }

                            // Loads each stored document image into its slot by type. When loading
                            // finishes, the slot's URI points at the disk-cache file, so a later
                            // save uploads that cached copy. Each check asks for storage
                            // permission and is skipped while it is not granted.
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int p = 0; p < documentsModelArrayList.size(); p++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(p);
                                    if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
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
                        } else {
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                    }


                    // A saved delivery fills the edit form. The name, address, contacts and
                    // documents come from the delivery; the customer type and dates come from the
                    // lead listing, which must be present.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList1 = deliveryMasterModel.getPhoneEmailModelArrayList();
                            AddressModel deliveryAddressModel1 = deliveryMasterModel.getAddressModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                            String fullName = "";

                            // Selects the salutation exactly equal to the stored one. The last
                            // match wins, and no match selects position 0.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                String[] prefixArray = getResources().getStringArray(R.array.prefix);
                                int posprefix = 0;
                                for (int i = 0; i < prefixArray.length; i++) {
                                    if (prefixArray[i].equals(deliveryMasterModel.getSalutation())) {
                                        posprefix = i;
                                    }
                                }
                                nameTitleSpinner.setSelection(posprefix);
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                fullName = fullName + StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                fullName = fullName + StringUtils.capitalize(deliveryMasterModel.getLastName());
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                nameEditText.setText(fullName.trim());
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                            }

                            // Checks the customer type radio buttons by code and keeps
                            // typeOfCustomer in step, because the group listener reads labels
                            // only.
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                    corporateLayout.setVisibility(View.VISIBLE);
                                    corporateRadioButton.setChecked(true);
                                    individualRadioButton.setChecked(false);
                                    typeOfCustomer = corporateRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");

                                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName().trim()) + getString(R.string.right_bracket));
                                    }
                                } else {
                                    corporateLayout.setVisibility(View.GONE);
                                    corporateRadioButton.setChecked(false);
                                    individualRadioButton.setChecked(true);
                                    typeOfCustomer = individualRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                }
                            }


                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                // Switches on the stored text. A profession outside the four
                                // labels leaves the radio buttons and profession unchanged.
                                switch (deliveryMasterModel.getProfession()) {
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

                                    default:
                                        break;
                                }
                            }

                            // The dates go into the form fields in dd-MMM-yyyy and dd-MMM form,
                            // matching what finalservice parses back.
                            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date;
                                try {
                                    date = formatdate.parse(leadListingModel.getDob());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    String formattedDate = dateFormat.format(date);
                                    dobEditText.setText(formattedDate);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                                Date date;
                                try {
                                    date = formatdate.parse(leadListingModel.getAnniversary());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                                    String formattedDate = dateFormat.format(date);
                                    marriageAnniversaryEditText.setText(formattedDate);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // Shows both address lines once either line is present. A first line
                            // stored as "null" clears the first field.
                            if (deliveryAddressModel1 != null) {
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getAddressLine1()) && !deliveryAddressModel1.getAddressLine1().equalsIgnoreCase("null")) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText1.setText(StringUtils.capitalize(deliveryAddressModel1.getAddressLine1().trim()));
                                } else {
                                    addressEditText1.setText("");
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getAddressLine2())) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText2.setText(StringUtils.capitalize(deliveryAddressModel1.getAddressLine2().trim()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getLocality())) {
                                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel1.getLocality().trim())));
                                }
                                // citykey is set again after the city text, because writing that
                                // text runs the city watcher, which clears citykey.
                                if (deliveryAddressModel1.getCityID() > 0) {
                                    citykey = (String.valueOf(deliveryAddressModel1.getCityID()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getCity())) {
                                    cityAutocompleteTextView.setText(StringUtils.capitalize(deliveryAddressModel1.getCity().trim()));
                                }
                                if (deliveryAddressModel1.getCityID() > 0) {
                                    citykey = (String.valueOf(deliveryAddressModel1.getCityID()));
                                }
                                // The stored locality id becomes the confirmed locality, so a save
                                // can run without picking the locality again.
                                if (deliveryAddressModel1.getLocalityID() > 0) {
                                    localitykey = (String.valueOf(deliveryAddressModel1.getLocalityID()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getState())) {
                                    statesSpinner.setText(StringUtils.capitalize(deliveryAddressModel1.getState().trim()));
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel1.getPincode())) {
                                    pincodeEditText.setText(deliveryAddressModel1.getPincode());
                                }
                                // fullAddress here still holds the lead or booking address joined
                                // earlier in this method, not the delivery address.
                                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                                    leadFullAddressTextView.setVisibility(View.GONE);
                                } else if (HelperFunction.checkStringEmpty(fullAddress)) {
                                    leadFullAddressTextView.setVisibility(View.VISIBLE);
                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                                }
                            }

                            if (deliveryPhoneEmailModelArrayList1 != null && deliveryPhoneEmailModelArrayList1.size() > 0) {
                                int phonetypes = 0;
                                String[] mobiletypeArray = null;
                                // Removes the old rows and their list entries before rebuilding,
                                // but only while the row container is visible.
                                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                                    mobileNoMoreEditText.clear();
                                    contactTypeSpinnerList.clear();
                                    removeAddMoreImageButtonList.clear();
                                    mobileNumberLinearLayout.removeAllViews();
                                }
                                for (int i = 0; i < deliveryPhoneEmailModelArrayList1.size(); i++) {
                                    PhoneEmailModel deliveryphoneEmailModel = deliveryPhoneEmailModelArrayList1.get(i);
                                    if (deliveryphoneEmailModel != null) {
                                        // Entry 0 fills the primary field. A phone gets its type
                                        // selected, and with masking on it is shown masked with
                                        // the real value in the tag. An email gets the
                                        // 100-character limit and the email hint, and hides the
                                        // separate email field.
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getHasPhoneOrEmail())) {
                                                if (deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getType())) {

                                                        mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                                            if (mobiletypeArray[j].equalsIgnoreCase(deliveryphoneEmailModel.getType())) {
                                                                phonetypes = j;
                                                            }
                                                        }

                                                        contactTypeSpinner.setSelection(phonetypes);
                                                    }
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getValue())) {

                                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(deliveryphoneEmailModel.getValue()));
                                                            contactNoEditText.setTag(deliveryphoneEmailModel.getValue());
                                                        } else {
                                                            contactNoEditText.setText(deliveryphoneEmailModel.getValue());
                                                        }
                                                    }
                                                    emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                                } else if (deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Email")) {
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getType())) {

                                                        mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                                            if (mobiletypeArray[j].equalsIgnoreCase(deliveryphoneEmailModel.getType())) {
                                                                phonetypes = j;
                                                            }
                                                        }

                                                        contactTypeSpinner.setSelection(phonetypes);
                                                    }
                                                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getValue())) {

                                                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                                        contactNoEditText.setHint("Email");
                                                        contactNoEditText.setText(deliveryphoneEmailModel.getValue());
                                                        emailIdTextInputLayout.setVisibility(View.GONE);


                                                    } else {
                                                        emailIdTextInputLayout.setVisibility(View.VISIBLE);
                                                    }


                                                }
                                            }
                                        } else {
                                            // Every later entry becomes a row built in spinner,
                                            // field, button order, so the row ids stay equal. An
                                            // email entry also hides the separate email field.
                                            if (deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Email")) {
                                                emailIdTextInputLayout.setVisibility(View.GONE);

                                            }
                                            LinearLayout linearLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(0, 0, 0, 0);
                                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            linearLayout.setLayoutParams(params);
                                            linearLayout.addView(addMoreSpinner(deliveryphoneEmailModel.getType()));
                                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), deliveryphoneEmailModel.getValue()));
                                            linearLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(linearLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            }

                            // Rebuilds the contact lines from the delivery, so they replace the
                            // lead and booking lines set above.
                            if (deliveryPhoneEmailModelArrayList1 != null && deliveryPhoneEmailModelArrayList1.size() > 0) {
                                String allPhone = "";
                                String allEmail = "";
                                for (int i = 0; i < deliveryPhoneEmailModelArrayList1.size(); i++) {
                                    if (deliveryPhoneEmailModelArrayList1.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = deliveryPhoneEmailModelArrayList1.get(i);
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                            if (i == 0) {
                                                if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                    allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                } else {
                                                    allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                }
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                                        allPhone = allPhone.concat(HelperFunction.getMobileNumMask(deliveryPhoneEmailModelArrayList1.get(i).getValue())) + ", ";
                                                    } else {
                                                        allPhone = allPhone.concat(deliveryPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                    }
                                                }
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                    allEmail = allEmail.concat(deliveryPhoneEmailModelArrayList1.get(i).getValue()) + ", ";
                                                }
                                            }
                                        }
                                    }
                                }
                                allPhone = allPhone.replaceAll(", $", "").trim();
                                allEmail = allEmail.replaceAll(", $", "").trim();
                                leadPrimaryNumberTextView.setText(allPhone);
                                bookingPrimaryNumberTextView.setText(allPhone);
                                if (HelperFunction.checkStringEmpty(allEmail)) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setText(allEmail);
                                    leadEmailTextView.setText(allEmail);
                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }


                            // Selects the delivery's document value type. The last
                            // case-insensitive match wins, and no match selects position 0.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    int docTypes = 0;
                                    String[] mobiletypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                        if (mobiletypeArray[j].equalsIgnoreCase(deliveryMasterModel.getDocumentValueType())) {
                                            docTypes = j;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docTypes);
                                }
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(deliveryMasterModel.getDocumentValue());
                            }

                            // Loads the delivery's stored document images into their slots, with
                            // the same cached-file URI and permission rule as the booking
                            // documents.
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int p = 0; p < documentsModelArrayList.size(); p++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(p);
                                    if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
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


                    // A delivered or pending-approval lead is shown read-only
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    // Switches to the non-saving Next button and disables the
                                    // extra contact rows, every form input and the three switches.
                                    // Unlike setEnableDisableFields, it also removes focus from
                                    // the rows.
                                    nextButton.setVisibility(View.GONE);
                                    nextSecondButton.setVisibility(View.VISIBLE);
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
                                    nameEditText.setEnabled(false);
                                    contactNoEditText.setEnabled(false);
                                    dobEditText.setEnabled(false);
                                    marriageAnniversaryEditText.setEnabled(false);
                                    cityAutocompleteTextView.setEnabled(false);
                                    addressEditText1.setEnabled(false);
                                    addressEditText2.setEnabled(false);
                                    pincodeEditText.setEnabled(false);
                                    corporatenameEditText.setEnabled(false);
                                    uploadDocumentsEditText.setEnabled(false);
                                    uploadDocumentsTypeEditText.setEnabled(false);
                                    locationSpinner.setEnabled(false);
                                    nameTitleSpinner.setEnabled(false);
                                    nameTitleSpinner.setEnabled(false);
                                    contactTypeSpinner.setEnabled(false);
                                    statesSpinner.setEnabled(false);
                                    statesSpinner.setFocusable(false);
                                    calendarDobButton.setEnabled(false);
                                    calendarDobAnnivButton.setEnabled(false);
                                    addMoreContactNoImageButton.setEnabled(false);
                                    addMoreDocumentImageButton.setEnabled(false);
                                    saveButton.setEnabled(false);
                                    customerTypeRadioGroup.setEnabled(false);
                                    professionRadioGroup.setEnabled(false);
                                    individualRadioButton.setEnabled(false);
                                    corporateRadioButton.setEnabled(false);
                                    salariedRadioButton.setEnabled(false);
                                    selfEmployedRadioButton.setEnabled(false);
                                    otherRadioButton.setEnabled(false);
                                    editEPRDetailsSwitchCompat.setEnabled(false);
                                    editBookingDetailsSwitchCompat.setEnabled(false);
                                    editDeliveryDetailsSwitchCompat.setEnabled(false);
                                    // Document rows are found through the activity. Each inflated
                                    // row is expected to hold the type field, the name field and
                                    // the remove button.
                                    LinearLayout addMoreDocumentLinearLayout = (LinearLayout) getActivity().findViewById(R.id.addMoreDocumentLinearLayout);
                                    for (int m = 0; m < addMoreDocumentLinearLayout.getChildCount(); m++) {

                                        LinearLayout innerLayout = (LinearLayout) addMoreDocumentLinearLayout.getChildAt(m);

                                        EditText uploadDocumentsTypeEditText = (EditText) innerLayout.findViewById(R.id.uploadDocumentsTypeEditText);
                                        EditText uploadDocumentsEditText = (EditText) innerLayout.findViewById(R.id.uploadDocumentsEditText);
                                        ImageButton removeMoreDocumentImageButton = (ImageButton) innerLayout.findViewById(R.id.removeMoreDocumentImageButton);

                                        uploadDocumentsTypeEditText.setEnabled(false);
                                        uploadDocumentsTypeEditText.setFocusable(false);
                                        uploadDocumentsTypeEditText.setClickable(false);

                                        uploadDocumentsEditText.setEnabled(false);
                                        uploadDocumentsEditText.setFocusable(false);
                                        uploadDocumentsEditText.setClickable(false);

                                        removeMoreDocumentImageButton.setEnabled(false);
                                        removeMoreDocumentImageButton.setFocusable(false);
                                        removeMoreDocumentImageButton.setClickable(false);
                                    }
                                }
                            }
                        }
                    }

                    // Chooses the starting view. A saved delivery shows its card with the delivery
                    // switch on. Otherwise a saved booking shows the booking card. Otherwise a
                    // lead with a real first address line shows the registration card. Otherwise
                    // the edit form opens directly. Listeners are attached, so setChecked calls
                    // that change a switch run them.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            // Unchecking a checked EPR switch runs its listener, which fills the
                            // form from the lead and shows it before the lines below hide it.
                            // Checking the delivery switch then fills the card again.
                            editEPRDetailsSwitchCompat.setChecked(false);
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailLayout.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editDeliveryDetailsSwitchCompat.setChecked(true);
                            setDeliveryLeadCard();
                        } else if (bookingMasterModel != null) {
                            if (bookingMasterModel.getId() > 0) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setChecked(true);
                                editDeliveryDetailLayout.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                                setLeadBookingData();
                            } else {
                                if (addressModel != null) {
                                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setChecked(true);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editDeliveryDetailLayout.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);

                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(false);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                                // In every branch without a booking, the form ends up holding the
                                // lead registration data.
                                setLeadRegistrationData();
                            }
                        } else {
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(true);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);

                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                            setLeadRegistrationData();
                        }
                    } else if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setChecked(false);
                            bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editBookingDetailsSwitchCompat.setChecked(true);
                            editDeliveryDetailLayout.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setChecked(false);
                            setLeadBookingData();
                        } else {
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setChecked(true);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                            setLeadRegistrationData();
                        }
                    } else {
                        if (addressModel != null) {
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editEPRDetailsSwitchCompat.setChecked(true);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                        } else {
                            leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setChecked(false);
                        }
                        setLeadRegistrationData();

                    }


                    // Applies follow-up states in list order, so a later entry overrides an
                    // earlier one. Delivered locks the form and shows the address section unless
                    // it is hidden by setting. "dpr" asks for the approval, and its reply sets
                    // whether the form can be edited. Any other state unlocks the form.
                    if (followupModelArrayList != null) {
                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                            if (followupModelArrayList.get(i) != null && HelperFunction.checkStringEmpty(followupModelArrayList.get(i).getState())) {
                                if (followupModelArrayList.get(i).getState().equalsIgnoreCase("delivered")) {
                                    setEnableDisableFields(false);
                                    if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                                        additionalfullAddress.setVisibility(View.GONE);
                                    } else {
                                        additionalfullAddress.setVisibility(View.VISIBLE);
                                    }
                                } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                    getDeliveryApprovalDetail();
                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }

                }

                // Runs the top navigation mandatory check against the refreshed model.
                new TopNavigationValidator(rootView, getActivity(), Step1LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();

            } catch (java.lang.IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    // Asks the server to add a new locality to the current city.
    private void addLocality(String newlocalityValue) {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest requestObj = new YCRequest();
            requestObj.setListener(this);
            requestObj.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // citykey forms the path, so a city must be confirmed first. The CREATE_LOCALITY reply
            // continues the save chain.
            String url = "https://www.crm-host.example/locality/" + citykey + "/addlocality";
            requestObj.setUrl(url);
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            postParams.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), newlocalityValue));
            requestObj.setParamscheck(postParams);
            requestObj.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);
            handler.execute(requestObj);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Fills the registration card and the form from the saved delivery, taking the customer type
     * and dates from the lead listing, which must be present. Nothing happens unless the delivery
     * has a positive id.
     */
    private void setDeliveryLeadCard() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        if (null != deliveryMasterModel && deliveryMasterModel.getId() > 0) {
            ArrayList<PhoneEmailModel> deliveryPhoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
            deliveryMasterModel.getDocumentsModelArrayList();


            String fullName = "";
            // Selects the salutation exactly equal to the stored one; no match selects position 0.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                String[] prefixArray = getResources().getStringArray(R.array.prefix);
                int posprefix = 0;
                for (int i = 0; i < prefixArray.length; i++) {
                    if (prefixArray[i].equals(deliveryMasterModel.getSalutation())) {
                        posprefix = i;
                    }
                }
                nameTitleSpinner.setSelection(posprefix);
            }

            // Joins first and last name with one space; the joined name goes to both the card and
            // the name field.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                fullName += StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                fullName += StringUtils.capitalize(deliveryMasterModel.getLastName());
            }
            if (HelperFunction.checkStringEmpty(fullName)) {
                leadFullNameTextView.setText(fullName.trim());
                nameEditText.setText(fullName.trim());
            }

            // The corporate name field is filled whenever a customer type is present.
            // A null corporate name leaves the field empty.
            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + StringUtils.capitalize(leadListingModel.getCustomerType().trim()));

                corporatenameEditText.setText(StringUtils.capitalize(StringUtils.trim(leadListingModel.getCorporateName())));
                if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName()).trim() + getString(R.string.right_bracket));
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    } else {
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    }
                }
            }


            // Writes the profession line on the card, then checks the matching radio button and
            // keeps profession in step. An unknown label changes no button.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                leadProfessionTextView.setText(getString(R.string.profession) + getString(R.string.space) + deliveryMasterModel.getProfession().trim());
                switch (deliveryMasterModel.getProfession()) {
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

            // Card dates take the dd-MMM-yyyy and dd-MMM forms; they are hidden when absent.
            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getDob());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    String formattedDate = dateFormat.format(date);
                    if (HelperFunction.checkStringEmpty(formattedDate)) {
                        leadDobTextView.setText(getString(R.string.dob_caps) + ": " + formattedDate);
                        leadDobTextView.setVisibility(View.VISIBLE);
                    } else {
                        leadDobTextView.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                leadDobTextView.setVisibility(View.GONE);
            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                try {
                    SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatdate.parse(leadListingModel.getAnniversary());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM");
                    String formattedDate = dateFormat.format(date);
                    if (HelperFunction.checkStringEmpty(formattedDate)) {
                        leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + formattedDate);
                        leadAnniversaryTextView.setVisibility(View.VISIBLE);
                    } else {
                        leadAnniversaryTextView.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                leadAnniversaryTextView.setVisibility(View.GONE);
            }

            // Joins the parts with ", " and fills the matching form fields. citykey and
            // localitykey are set after the city text, so the city watcher does not clear them.
            if (null != deliveryAddressModel) {
                String fullAddress = "";
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getAddressLine1()) + ", ";
                    addressEditText1.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine1().trim()));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getAddressLine2()) + ", ";
                    addressEditText2.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                    fullAddress += StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality())) + ", ";
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality())));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getCity()) + ", ";
                    cityAutocompleteTextView.setText(StringUtils.capitalize(deliveryAddressModel.getCity().trim()));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                    fullAddress += StringUtils.capitalize(deliveryAddressModel.getState()) + ", ";
                    statesSpinner.setText(StringUtils.capitalize(deliveryAddressModel.getState().trim()));
                }
                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                    fullAddress += deliveryAddressModel.getPincode();
                }
                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                    leadFullAddressTextView.setVisibility(View.GONE);
                } else {
                    if (HelperFunction.checkStringEmpty(fullAddress)) {
                        leadFullAddressTextView.setVisibility(View.VISIBLE);
                        leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                    }
                }

                if (deliveryAddressModel.getCityID() > 0) {
                    citykey = String.valueOf(deliveryAddressModel.getCityID());
                }
                if (deliveryAddressModel.getLocalityID() > 0) {
                    localitykey = String.valueOf(deliveryAddressModel.getLocalityID());
                }
            }

            // Only entry 0 is applied, and only when it is a phone. Extra rows are left as they
            // are.
            if (null != deliveryPhoneEmailModelArrayList && deliveryPhoneEmailModelArrayList.size() > 0) {
                PhoneEmailModel deliveryphoneEmailModel = deliveryPhoneEmailModelArrayList.get(0);
                if (null != deliveryphoneEmailModel) {
                    if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getHasPhoneOrEmail()) && deliveryphoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                        if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getType())) {
                            String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                            int phonetypes = 0;
                            for (int j = 0; j < mobiletypeArray.length; j++) {
                                if (mobiletypeArray[j].equalsIgnoreCase(deliveryphoneEmailModel.getType())) {
                                    phonetypes = j;
                                }
                            }
                            contactTypeSpinner.setSelection(phonetypes);
                        }

                        if (HelperFunction.checkStringEmpty(deliveryphoneEmailModel.getValue())) {
                            // When masking is on, show the masked number and keep the real one in the tag.
                            if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                contactNoEditText.setText(HelperFunction.getMobileNumMask(deliveryphoneEmailModel.getValue()));
                                contactNoEditText.setTag(deliveryphoneEmailModel.getValue());
                            } else {
                                contactNoEditText.setText(deliveryphoneEmailModel.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the lead delivery form fields from the stored lead registration data, including names,
     * dates, customer type, addresses and phone contact rows.
     */

    private void setLeadRegistrationData() {
        if (leadMasterModel != null) {
            String fullName;
            int posprefix = 0;

            int phonetypes = 0;
            String fullAddress = "";

            // Resets the mandatory count before the form is refilled.
            currentMandatoryFields = 0;

            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel = leadMasterModel.getAddressModel();

            if (leadListingModel != null) {

                fullName = "";

                // Selects the salutation exactly equal to the stored one. The last match wins, and
                // no match selects position 0.
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    String prefixArray[] = getResources().getStringArray(R.array.prefix);
                    for (int i = 0; i < prefixArray.length; i++) {
                        if (prefixArray[i].equals(leadListingModel.getSalutation())) {
                            posprefix = i;
                        }
                    }

                    nameTitleSpinner.setSelection(posprefix);

                }

                // Joins first and last name with one space, each capitalised, and fills the name
                // field.
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                    fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName());
                }
                if (HelperFunction.checkStringEmpty(fullName)) {
                    nameEditText.setText(fullName.trim());
                }
                // Stored yyyy-MM-dd dates become dd-MMM-yyyy and dd-MMM in the form; a parse
                // failure leaves the field as it was.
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
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                }
                // Checks the radio button that matches the stored type, shows or hides the
                // corporate section, and writes the card's customer type line.
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate));
                        if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                        {
                            leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName().trim()) + getString(R.string.right_bracket));
                        }
                    } else {
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                    }
                }

            }

            if (addressModel != null) {

                // Shows both address lines once either line exists. A first line stored as "null"
                // clears the first field.
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else {
                    addressEditText1.setText("");
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                }
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }
                // Sets citykey again after the city text, which runs the watcher that clears it.
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                // The stored locality id becomes the confirmed locality id.
                if (addressModel.getLocalityID() > 0) {
                    localitykey = String.valueOf(addressModel.getLocalityID());
                }

                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));

                }
                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    pincodeEditText.setText(addressModel.getPincode());
                }

                if(SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                    leadFullAddressTextView.setVisibility(View.GONE);
                }
                else if(HelperFunction.checkStringEmpty(fullAddress)) {
                    leadFullAddressTextView.setVisibility(View.VISIBLE);
                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                }


            }

            // Multiple Number
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                // Clears the old rows and list entries before rebuilding, but only while the row
                // container is visible.
                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null) {
                        // Entry 0 goes into the primary field only when it is a phone, with the
                        // masked value shown and the real value in the tag when masking is on.
                        if (i == 0) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                        String mobiletypeArray[] = getResources().getStringArray(R.array.contacttype);
                                        for (int j = 0; j < mobiletypeArray.length; j++) {
                                            if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                phonetypes = j;
                                            }
                                        }

                                        contactTypeSpinner.setSelection(phonetypes);

                                    }

                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                        if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                            contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                            contactNoEditText.setTag(phoneEmailModel.getValue());
                                        } else
                                            contactNoEditText.setText(phoneEmailModel.getValue());

                                    }
                                }

                            }

                        } else {

                            // Every later entry becomes a row built in spinner, field, button
                            // order, which keeps the row ids equal.
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
    }

    /**
     * Lead Delivery Step1 Fragment
     *
     * @module Lead Delivery
     */


    /**
     * <p>
     * set data for editing in all screens that are configured with lead and booking
     * lead/previous lead and booking data</p>
     */
    private void setLeadBookingData() {
        currentMandatoryFields = 0;
        // Needs leadMasterModel. The dates and customer type come from the lead; the name,
        // address, profession and contacts come from the booking.
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null && bookingMasterModel.getId() > 0) {
            AddressModel addressModel = bookingMasterModel.getAddressModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();

            String fullName = "";
            // Selects the booking salutation exactly; no match selects position 0.
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                int posprefix = 0;
                String[] prefixArray = getResources().getStringArray(R.array.prefix);
                for (int i = 0; i < prefixArray.length; i++) {
                    if (prefixArray[i].equals(bookingMasterModel.getSalutation())) {
                        posprefix = i;
                    }
                }
                nameTitleSpinner.setSelection(posprefix);
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                fullName = fullName + (StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";

            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                fullName = fullName + (StringUtils.capitalize(bookingMasterModel.getLastName()));

            }
            if (HelperFunction.checkStringEmpty(fullName)) {
                nameEditText.setText(fullName.trim());
            }
            // The dates, corporate name and customer type are read from the lead listing only when
            // it exists.
            if (leadListingModel != null) {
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
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate));
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                            leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.corporate) + getString(R.string.left_bracket) + StringUtils.capitalize(leadListingModel.getCorporateName().trim()) + getString(R.string.right_bracket));
                        }
                    } else {
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.types_customer) + getString(R.string.space) + getString(R.string.individual));
                    }

                }
                // The profession is read only when a lead listing is present, because this check
                // sits inside that block.
                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                    switch (bookingMasterModel.getProfession()) {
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
                        default:
                            //do nothing
                            break;

                    }
                }
            }
            if (addressModel != null) {
                String fullAddress = "";
                // Shows both address lines once either line exists. A first line stored as "null"
                // clears the first field.
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else {
                    addressEditText1.setText("");
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                }
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }

                // Sets citykey again after the city text, because writing that text clears it
                // through the watcher.
                if (addressModel.getCityID() > 0) {
                    citykey = String.valueOf(addressModel.getCityID());
                }
                if (addressModel.getLocalityID() > 0) {
                    localitykey = String.valueOf(addressModel.getLocalityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                }

                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    pincodeEditText.setText(addressModel.getPincode());
                }
                if (SalesDocketUserSpace.getInstance(getActivity()).getHideAddress() == 1) {
                    leadFullAddressTextView.setVisibility(View.GONE);
                } else {
                    if (HelperFunction.checkStringEmpty(fullAddress)) {
                        leadFullAddressTextView.setVisibility(View.VISIBLE);
                        leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress.startsWith(",") ? fullAddress.substring(1) : fullAddress).trim());
                    }
                }
            }


            // Rebuilds the contact rows from the booking: entry 0 goes into the primary field if
            // it is a phone, and every later entry becomes its own row.
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null) {
                        if (i == 0) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                    int phonetypes = 0;
                                    String[] mobiletypeArray = getResources().getStringArray(R.array.contacttype);
                                    for (int j = 0; j < mobiletypeArray.length; j++) {
                                        if (mobiletypeArray[j].equalsIgnoreCase(phoneEmailModel.getType())) {
                                            phonetypes = j;
                                        }
                                    }
                                    contactTypeSpinner.setSelection(phonetypes);
                                }
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                    if (SalesDocketUserSpace.getInstance(getActivity()).getMasking() == 1) {
                                        contactNoEditText.setText(HelperFunction.getMobileNumMask(phoneEmailModel.getValue()));
                                        contactNoEditText.setTag(phoneEmailModel.getValue());
                                    } else {
                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                    }
                                }
                            }
                        } else if (i > 0) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout
                                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
    }

    /**
     * Opens the system image picker for any image type. The result arrives in onActivityResult
     * with code 101.
     */
    private void attachFile() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 101);
    }

    /**
     * this function shows an alert dialog with options to take a photo with the camera,
     * pick a photo from the gallery, preview the current image or cancel
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Take Photo needs a camera feature; it then runs the permission chain that ends
                // in loadImage.
                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }

                } else if (items[item].equals("Choose from Library")) {
                    // Choosing from the library also needs storage and camera permission before
                    // the picker opens.
                    getDeviceAccess();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview needs a bitmap in the current image view and passes that slot's URI
                    // as text. A slot without a URI sends the text "null".
                    if (currentImageView.getDrawable() != null && (currentImageView.getDrawable() instanceof BitmapDrawable)) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == panImageView.getId()) {
                            intent.putExtra("path", "" + panImageUri);
                        } else if (currentImageView.getId() == f60ImageView.getId()) {
                            intent.putExtra("path", "" + f60ImageUri);
                        } else if (currentImageView.getId() == afImageView.getId()) {
                            intent.putExtra("path", "" + afImageUri);
                        } else if (currentImageView.getId() == photoIDImageView.getId()) {
                            intent.putExtra("path", "" + photoIDImageUri);
                        } else if (currentImageView.getId() == firstAddressProofImageView.getId()) {
                            intent.putExtra("path", "" + firstAddressProofImageUri);
                        } else if (currentImageView.getId() == secondAddressProofImageView.getId()) {
                            intent.putExtra("path", "" + secondAddressProofImageUri);
                        }

                        startActivity(intent);
                    } else
                        HelperFunction.makeToast(getActivity(), "No image");

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * check if device supports camera for capturing image
     */

    private boolean isDeviceSupportCamera() {
        // Checks for the camera feature; a device with only a front camera reports false for it.
        return getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);

    }

    private void captureImage() {

        // The capture path starts with the permission checks; loadImage runs once they pass.
        getOutputMediaFile();


    }

    /**
     * Gallery path. It records the source, asks for storage permission (code 112) and then camera
     * permission (code 113), and opens the picker once both are granted. A permission request ends
     * the call; onRequestPermissionsResult resumes the chain.
     */
    private void getDeviceAccess() {
        pickFromGallery = true;
        boolean result = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean result2 = ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!result2) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.CAMERA},
                        113);
            } else {
                attachFile();
            }
        }
    }

    /**
     * Camera path. It records the source, then runs the same two permission checks and ends in
     * loadImage.
     */
    private void getOutputMediaFile() {
        pickFromGallery = false;
        boolean result = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean result2 = ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!result2) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.CAMERA},
                        113);
            } else {
                loadImage();
            }
        }
    }

	/**
	 * Creates a JPEG path named IMG_ plus a yyyyMMdd_HHmmss stamp, in a subfolder of the app's
	 * pictures directory, or of internal storage when external storage is not mounted. It then
	 * starts the camera with that path as output. A failed mkdirs is only logged.
	 */
	private void loadImage() {
		File mediaStorageDir;
		if (isExternalStorageWritable()) {
			mediaStorageDir = new File(
					getActivity()
							.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					"SalesDocket");
		} else {
			mediaStorageDir = new File(getActivity().getFilesDir(),
					"SalesDocket");
		}

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
			}
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			this.fileUri = FileProvider.getUriForFile(this.getActivity(),
					"com.talderen.salesdocket.provider", mediaFile);
		} else {
			this.fileUri = Uri.fromFile(mediaFile);
		}

		// Grants read and write access on the URI to the camera package, and the intent flags
		// grant it to whichever app handles the capture.
		this.getActivity().grantUriPermission("com.android.camera", fileUri,
				Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		mCurrentPhotoPath = mediaFile.getAbsolutePath();

		// Starts the capture only when some app can handle it; otherwise nothing happens.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
		}
	}

	/**
	 * Only MEDIA_MOUNTED counts; a read-only mount returns false.
	 */
	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Saves the pending camera output URI in the state bundle under "file_uri".
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("file_uri", fileUri);
	}

	/**
	 * Resumes the chain that asked. After storage (112), the same entry point runs again and
	 * checks the camera permission. After camera (113), the picker or the camera starts directly.
	 * A denial shows a toast, and an empty result array counts as a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 112:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (pickFromGallery) {
					getDeviceAccess();
				} else {
					getOutputMediaFile();
				}
			} else {
				// permission denied
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 113:
			// A granted camera request resumes whichever option asked for it.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (pickFromGallery) {
					attachFile();
				} else {
					loadImage();
				}
			} else {
				// permission denied
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Maps each added document row's type text to the Uri in its upload field's tag. When rows
	 * share a type text, the last row's Uri is kept. A tag that is not a Uri throws
	 * ClassCastException.
	 */
	private HashMap getDocumentsList(Activity context) {

		LinearLayout addMoreDocumentLinearLayout = (LinearLayout) context
				.findViewById(R.id.addMoreDocumentLinearLayout);

		HashMap<String, Uri> documentsSelectedHashMap = new HashMap<>();

		for (int i = 0; i < addMoreDocumentLinearLayout.getChildCount(); i++) {
			LinearLayout innerLayout = (LinearLayout) addMoreDocumentLinearLayout
					.getChildAt(i);
			EditText uploadDocumentsTypeEditText = (EditText) innerLayout
					.findViewById(R.id.uploadDocumentsTypeEditText);
			EditText uploadDocumentsEditText = (EditText) innerLayout
					.findViewById(R.id.uploadDocumentsEditText);
			documentsSelectedHashMap.put(uploadDocumentsTypeEditText.getText()
					.toString(), (Uri) uploadDocumentsEditText.getTag());

		}

		return documentsSelectedHashMap;
	}

	/**
	 * Inflates a document row into the activity's document container. An empty type gives
	 * "Document - N", where N is the row count before adding, so two existing rows give "Document
	 * - 2". Tapping the name field opens the chooser, its drawable on the right clears it, and the
	 * remove button drops the row.
	 */
	private void addMoreDocumentLayout(final Activity activity,
			String documentType, String documentName, String imageUrl) {
		final LinearLayout addMoreDocumentLinearLayout = (LinearLayout) activity
				.findViewById(R.id.addMoreDocumentLinearLayout);

		final LinearLayout newView = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.layout_add_documents, null);
		newView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageButton removeMoreDocumentImageButton = (ImageButton) newView
				.findViewById(R.id.removeMoreDocumentImageButton);

		final EditText uploadDocumentsEditText = (EditText) newView
				.findViewById(R.id.uploadDocumentsEditText);

		EditText uploadDocumentsTypeEditText = (EditText) newView
				.findViewById(R.id.uploadDocumentsTypeEditText);

		if (HelperFunction.checkStringEmpty(documentType)) {
			uploadDocumentsTypeEditText.setText(documentType.trim());
		} else {
			uploadDocumentsTypeEditText.setText("Document - "
					+ addMoreDocumentLinearLayout.getChildCount());
		}
		uploadDocumentsEditText.setText(documentName);

		removeMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMoreDocumentLinearLayout.removeView(newView);
			}
		});

		uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedEditText = (EditText) v;
				selectImage();
			}
		});

		uploadDocumentsEditText
				.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(
						uploadDocumentsEditText) {
					@Override
					public boolean onDrawableClick() {
						uploadDocumentsEditText.setTag(null);
						uploadDocumentsEditText.setText(null);
						return true;
					}
				});

		addMoreDocumentLinearLayout.addView(newView);
	}

	/**
	 * Adds a read-only document row whose icon follows the file type. pdf, doc or docx, and ppt
	 * get their own icons. jpeg, jpg and png show the image itself when a URL is given and storage
	 * permission is granted. Other types keep the layout's default icon.
	 */
	private void addMoreDocumentLayoutShow(final Activity activity,
			String documentType, String documentName, String imageUrl) {

		final LinearLayout addMoreDocumentShowLinearLayout = (LinearLayout) activity
				.findViewById(R.id.addMoreDocumentShowLinearLayout);

		final LinearLayout newView = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.layout_show_documents, null);
		newView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageButton removeMoreDocumentImageButton = (ImageButton) newView
				.findViewById(R.id.removeMoreDocumentImageButton);

		final EditText uploadDocumentsEditText = (EditText) newView
				.findViewById(R.id.uploadDocumentsEditText);

		ImageView fileTypeImageView = (ImageView) newView.findViewById(R.id.fileTypeImageView);

		uploadDocumentsEditText.setText(documentName);

		removeMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMoreDocumentShowLinearLayout.removeView(newView);
			}
		});
		if (documentType.equalsIgnoreCase("pdf")) {
			fileTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
		} else if (documentType.equalsIgnoreCase("jpeg") || documentType.equalsIgnoreCase("jpg")
				|| documentType.equalsIgnoreCase("png")) {
			if(HelperFunction.checkStringEmpty(imageUrl)){
				if (getStoragePermission()) {
					ImageLoader.getInstance().displayImage(imageUrl, fileTypeImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								}
							});
				}
			}

		} else if (documentType.equalsIgnoreCase("doc") || documentType.equalsIgnoreCase("docx")) {
			fileTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc));
		} else if (documentType.equalsIgnoreCase("ppt")) {
			fileTypeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ppt));
		}

		addMoreDocumentShowLinearLayout.addView(newView);
	}

	/**
	 * Returns whether storage permission is granted right now. When it is not, it also requests it
	 * with code 112 and still returns false, so callers skip their work until a later call.
	 */
	private boolean getStoragePermission() {
		boolean hasPermission = ContextCompat.checkSelfPermission(this.getActivity(),
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
		if (!hasPermission) {
			ActivityCompat
					.requestPermissions(
							getActivity(),
							new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
							112);
		}
		return hasPermission;
	}

	/**
	 * Appends value to the list under key, creating the list when the key is missing or maps to
	 * null, and returns the same map. Two calls with "document[]" give a two-element list in call
	 * order.
	 */
	private Map<String, ArrayList<Uri>> addMultipleKeyMap(
			Map<String, ArrayList<Uri>> map, String key, Uri value) {
		ArrayList<Uri> tempList;
		if (map.containsKey(key)) {
			tempList = map.get(key);
			if (tempList == null)
				tempList = new ArrayList<>();
			tempList.add(value);
		} else {
			tempList = new ArrayList<>();
			tempList.add(value);
		}
		map.put(key, tempList);

		return map;
	}

	/**
	 * Hands the upload to a background service. It sends the lead id, a PATCH method field and the
	 * name parts, plus one "document[]" URI and a matching "document_type[]" entry for each filled
	 * slot. The fixed slot order keeps URIs and types at the same positions: PAN and photo ID give
	 * [pan, photo] with the types pancard and photoid. It needs the map that deliveryService
	 * created.
	 */
	private void sendMultipartImages(String deliveryID, String salutation,
			String firstName, String lastName) {
		try {
			ArrayList<NameValuePairSerializable> nameValuePairs = new ArrayList<>();
			nameValuePairs
					.add(new NameValuePairSerializable(
							WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(),
							String.valueOf(leadID)));
			nameValuePairs
					.add(new NameValuePairSerializable(
							WebConstant.REQ_PARAM_EXCHANGE._method.name(),
							"PATCH"));

			nameValuePairs.add(new NameValuePairSerializable(
					WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),
					firstName));
			nameValuePairs.add(new NameValuePairSerializable(
					WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),
					lastName));
			nameValuePairs.add(new NameValuePairSerializable(
					WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),
					salutation));

			if (panImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]", panImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.pancard.name()));
			}
			if (afImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]", afImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.af.name()));
			}
			if (f60ImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]", f60ImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.f60.name()));
			}
			if (photoIDImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]",
						photoIDImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.photoid.name()));
			}

			if (firstAddressProofImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]",
						firstAddressProofImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name()));
			}

			if (secondAddressProofImageUri != null) {
				addMultipleKeyMap(multipartImageMap, "document[]",
						secondAddressProofImageUri);
				nameValuePairs.add(new NameValuePairSerializable(
						"document_type[]",
						WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name()));
			}

			// The document value and its type go along with the images when a value was entered,
			// as deliveryService also sent them.
			if (HelperFunction.checkStringEmpty(uploadEnterValueEditText
					.getText().toString().trim())) {
				nameValuePairs.add(new NameValuePairSerializable(
						WebConstant.REQ_PARAM_DOCUMENT.document_value.name(),
						uploadEnterValueEditText.getText().toString()));
				nameValuePairs
						.add(new NameValuePairSerializable(
								WebConstant.REQ_PARAM_DOCUMENT.document_value_type
										.name(),
								uploadDocumentTypeSpinner.getSelectedItem()
										.toString()));
			}

			// The service gets everything through extras, including the target path built from the
			// returned delivery id, the multipart method and the response type.
			Intent intent = new Intent(getActivity(),
					BackgroundUploadService.class);
			intent.putExtra("name_value_pair", true);
			intent.putExtra("urlpath", "https://www.leadtracker.example/delivery/"
					+ deliveryID + "/update");
			intent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
			intent.putExtra("response_type",
					Constants.RESPONSE_TYPE.CREATE_DELIVERY);
			intent.putExtra("param", nameValuePairs);
			// The map is cast to Serializable so it can be put into the intent.
			intent.putExtra("multipart_image_map", (Serializable) multipartImageMap);
			getActivity().startService(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the approval record of the saved delivery, so a delivery model must be present. The
	 * reply comes back as DISCOUNT_APPROVAL and decides whether the form can be edited.
	 */
	private void getDeliveryApprovalDetail() {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.leadtracker.example/delivery/"
					+ leadMasterModel.getDeliveryMasterModel().getId()
					+ "/showdeliveryapproval");
			request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Turns the three switches and the name, contact, address, customer type, profession, date and
	 * document inputs on or off together. Only the enabled state changes; visibility and focus
	 * stay as they are.
	 */
	private void setEnableDisableFields(boolean isEditLeadSwitchCompat) {

		editEPRDetailsSwitchCompat.setEnabled(isEditLeadSwitchCompat);
		editBookingDetailsSwitchCompat.setEnabled(isEditLeadSwitchCompat);
		editDeliveryDetailsSwitchCompat.setEnabled(isEditLeadSwitchCompat);

		nameTitleSpinner.setEnabled(isEditLeadSwitchCompat);
		nameEditText.setEnabled(isEditLeadSwitchCompat);

		contactTypeSpinner.setEnabled(isEditLeadSwitchCompat);
		contactNoEditText.setEnabled(isEditLeadSwitchCompat);
		addMoreContactNoImageButton.setEnabled(isEditLeadSwitchCompat);

		cityAutocompleteTextView.setEnabled(isEditLeadSwitchCompat);
		locationSpinner.setEnabled(isEditLeadSwitchCompat);
		statesSpinner.setEnabled(isEditLeadSwitchCompat);
		pincodeEditText.setEnabled(isEditLeadSwitchCompat);
		addressEditText1.setEnabled(isEditLeadSwitchCompat);
		addressEditText2.setEnabled(isEditLeadSwitchCompat);

		individualRadioButton.setEnabled(isEditLeadSwitchCompat);
		corporateRadioButton.setEnabled(isEditLeadSwitchCompat);
		corporatenameEditText.setEnabled(isEditLeadSwitchCompat);

		salariedRadioButton.setEnabled(isEditLeadSwitchCompat);
		selfEmployedRadioButton.setEnabled(isEditLeadSwitchCompat);
		otherRadioButton.setEnabled(isEditLeadSwitchCompat);

		dobEditText.setEnabled(isEditLeadSwitchCompat);
		marriageAnniversaryEditText.setEnabled(isEditLeadSwitchCompat);

		uploadDocumentsTypeEditText.setEnabled(isEditLeadSwitchCompat);
		panImageView.setEnabled(isEditLeadSwitchCompat);
		panTextView.setEnabled(isEditLeadSwitchCompat);
		f60ImageView.setEnabled(isEditLeadSwitchCompat);
		f60TextView.setEnabled(isEditLeadSwitchCompat);
		afImageView.setEnabled(isEditLeadSwitchCompat);
		afTextView.setEnabled(isEditLeadSwitchCompat);

		uploadEnterValueEditText.setEnabled(isEditLeadSwitchCompat);
		uploadDocumentTypeSpinner.setEnabled(isEditLeadSwitchCompat);

		firstAddressProofImageView.setEnabled(isEditLeadSwitchCompat);
		firstAddressProofTextView.setEnabled(isEditLeadSwitchCompat);

		secondAddressProofImageView.setEnabled(isEditLeadSwitchCompat);
		secondAddressProofTextView.setEnabled(isEditLeadSwitchCompat);

		photoIDImageView.setEnabled(isEditLeadSwitchCompat);
		photoIDTextView.setEnabled(isEditLeadSwitchCompat);

	}
}
