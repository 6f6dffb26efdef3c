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

public class Step1LeadDeliveryFragment extends Fragment implements
		WebHandlerListener {

	/**
	 * this interface is to communicate between Fragment and Activity.
	 * implementation of this interface is in activity
	 * */
	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	private OnFragmentInteractionListener mListener;

	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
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
	String leadid = null;
	int contactcount = 0;

	// Switch
	private SwitchCompat editDeliveryDetailsSwitchCompat,
			editBookingDetailsSwitchCompat, editEPRDetailsSwitchCompat;

	private LinearLayout bookingDetailsLinearLayout, OtherLinearLayout,
			leadRegistrationDetailLinearLayout, leadVariantDetailLayout,
			editDeliveryDetailLayout, additionalfullAddress,
			mobileNumberLinearLayout, corporateLayout,
			documentUploadLayout;

	// steps UI idenfitication
	private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
	private View rootView;
	private Button nextButton, cancelButton, saveButton, nextSecondButton;

	// for first section General Details
	private Spinner nameTitleSpinner, uploadDocumentTypeSpinner;
	private EditText nameEditText, dobEditText, marriageAnniversaryEditText,
			statesSpinner, emailIdEditText, otherEditText,
			contactNoEditText, addressEditText1, addressEditText2,
			pincodeEditText, corporatenameEditText, uploadEnterValueEditText,
			uploadDocumentsTypeEditText, uploadDocumentsEditText, activeDateDisplay;
	private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
	private ImageButton calendarDobButton, calendarDobAnnivButton,
			addMoreContactNoImageButton, addMoreDocumentImageButton,
			additionalplus;
	private LinearLayout addMoreDocumentLinearLayout,
			addMoreDocumentShowLinearLayout;
	private String name, dob, title, contact, marriageAnniversary,
			address, pincode, contactprimary, typeOfCustomer,
			profession, firstname, lastname, corporatename, addresssLine1,
			addresssLine2, location, state;
	private TextView nameHintTextView, contactNoHintTextView,
			variantColorTextView;
	private RadioButton selfEmployedRadioButton, salariedRadioButton,
			otherRadioButton, individualRadioButton, corporateRadioButton,
			didNotAskRadioButton;
	private Spinner contactTypeSpinner;
	private RadioGroup customerTypeRadioGroup, professionRadioGroup;

	// date selection
	private Calendar activeDate, startDate, endDate;

	private int leadID, total;

	// for gallery
	private ImageView panImageView, photoIDImageView, firstAddressProofImageView,
			secondAddressProofImageView, f60ImageView , afImageView;
	private TextView panTextView, photoIDTextView, firstAddressProofTextView,
			secondAddressProofTextView, f60TextView , afTextView ;
	private ImageButton removePhotoIDImageButton, removepanImageButton,
			removeFirstAddressProofImageButton,
			removeSecondAddressProofImageButton , removef60ImageButton , removeafImageButton;
	private Uri mImageCaptureUri;

	// Activity request codes
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	private Uri fileUri;
	public Uri panImageUri, photoIDImageUri, firstAddressProofImageUri,
			secondAddressProofImageUri, f60ImageUri , afImageUri;

	private String mCurrentPhotoPath;

	// multipart params
	private String phone = "phone[]";
	private String phonetype = "phone_type[]";
	private String phoneID = "phone_id[]";
	private String email = "email[]";
	private String emailtype = "email_type[]";

	private String CONSTANT = "1";
	private boolean isSaveClicked = false;

	/**
	 * These two lists grow together as contact rows are added, so index i in one matches index i
	 * in the other.
	 */
	private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
	private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();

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

	private ImageView currentImageView = null;

	private ScrollView mainScrollView;

	private LeadMasterModel leadMasterModel;

	// buttons
	private Button step1Button, step2Button, step3Button, step4Button,
			step5Button;

	private String address_id;
	String[] spinnerprefix, mobile;
	private ArrayAdapter<String> localityadapter;

	private ArrayList<String> cityArray, localityArray;
	private LinkedHashMap<String, String> cityMap;
	private ArrayList<String> stateArray;
	private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
	private String citykey , city_selected,localitykey,locality_selected , city;
	String locality_postions;
	SalesDocketDBHelper salesDocketDBHelper;

	///// input layout general details
	private TextInputLayout emailIdTextInputLayout;
	TextInputLayout textInputLayout;
	TextInputLayout contactLayout_textwatcher;private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();

	// mandatory fields count
	private int totalMandatoryFields = 4;
	private int currentMandatoryFields = 0;
	private boolean checkOthers = false;

	/////////// booking
	private TextView leadCustomerTypeTextView , leadFullNameTextView , leadFullAddressTextView ,
	leadAnniversaryTextView , leadEmailTextView , leadSCNameTextView , leadStatusTextView , leadDobTextView , leadPrimaryNumberTextView
	,leadSourceTextView ,leadVehicleDetailTextView , leadProfessionTextView;

	private TextView  bookingFullNameTextView , bookingFullAddressTextView ,
			bookingAnniversaryTextView , bookingEmailTextView ,bookingDobTextView , bookingPrimaryNumberTextView
			, bookingCustomerTypeTextView , bookingProfessionTextView ;

	/**
	 * The public no-argument constructor is required for the system to re-instantiate the
	 * fragment; all inputs must go through newInstance and setArguments rather than constructor
	 * parameters.
	 */
	@SuppressLint("ValidFragment")
	public Step1LeadDeliveryFragment() {
	}

	/**
	 * Stores both strings under ARG_PARAM1 and ARG_PARAM2; no model is set, so leadMasterModel is
	 * null after onCreate for fragments built this way.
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
	 * Passes the lead through the arguments Bundle as a Serializable under "model", so
	 * LeadMasterModel must stay Serializable; the system recreates the fragment from these
	 * arguments after process death.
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
	 * Used when opening a lead from a notification; the notification id travels in the arguments
	 * under ARG_NOTIFICATION_ID next to the serialized model and is read back in onCreate.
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
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension);
		}
		return type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
			notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
			leadMasterModel = (LeadMasterModel) getArguments()
					.getSerializable("model");
		}
		// Image options are built once per fragment creation. Memory and disk caching let repeated
		// document previews skip reloading, RGB_565 uses two bytes per pixel instead of four to
		// halve bitmap memory, and the launcher icon is shown while loading, for an empty Uri and
		// on failure so an ImageView never stays blank.
		defaultOptionUser = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.ic_launcher)
				.showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}
}
