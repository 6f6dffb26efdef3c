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

/**
 * Fragment for the first booking step of a lead. Holds the form fields and
 * the lifecycle setup that reads arguments and prepares image display options.
 */
public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_NOTIFICATION_ID = "notificationID";
    private String notificationID;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private Spinner nameTitleSpinner;
    private EditText nameEditText;
    private EditText otherEditText;
    private EditText dobEditText;
    private ScrollView mainScrollView;
    private ImageButton calendarDobButton, calendarDobAnnivButton;
    /**
     * Identifier for the date picker dialog shared by the birth date and anniversary fields;
     * activeDate and activeDateDisplay record which field the chosen date is written back to.
     */
    static final int DATE_DIALOG_ID = 0;
    private Calendar activeDate;
    private EditText activeDateDisplay;
    private EditText marriageAnniversaryEditText;
    private AutoCompleteTextView cityAutocompleteTextView;
    private LinearLayout mobileNumberLinearLayout;
    private EditText contactNoEditText;
    private Spinner contactTypeSpinner;
    private ImageButton additionalplus;
    private AutoCompleteTextView locationSpinner;
    private EditText statesSpinner;
    private EditText addressEditText1;
    private EditText addressEditText2;
    private EditText pincodeEditText;
    private EditText uploadEnterValueEditText;
    private Spinner uploadDocumentTypeSpinner;
    private TextView nameHintTextView, contactNoHintTextView, leadPrimaryNumberTextView, carNameTextView;
    private EditText corporatenameEditText;
    private LinearLayout corporateLayout;
    private TextView leadFullNameTextView, leadDobTextView, leadAnniversaryTextView, leadProfessionTextView;
    private TextView leadFullAddressTextView, leadEmailTextView, leadCustomerTypeTextView;
    private LinearLayout leadRegistrationDetailLinearLayout;
    private LinearLayout additionalfullAddress;
    private SwitchCompat editBookingDetailsSwitchCompat;
    private LinearLayout editBookingDetailLayout;
    private RadioButton individualRadioButton, corporateRadioButton;
    private RadioGroup customerTypeRadioGroup;

    private ImageButton addMoreContactNoImageButton;
    int flag = 0;
    int contactcount = 0;
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    int contactcountdynamic = 0;
    int mobileNoTextInputViewID = 0;
    private String CONSTANT = "1";
    private LinearLayout OtherLinearLayout;
    private boolean isSaveClicked = false;
    private RadioButton salariedRadioButton, selfEmployedRadioButton, otherRadioButton;
    private String profession;
    private RadioGroup professionRadioGroup;
    /**
     * These strings end in "[]" to serve as repeated form field names, one entry per contact row,
     * so they must match what the receiving side expects and should not be renamed.
     */
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    /**
     * These four lists grow together as contact rows are added, so index i in each list refers to
     * the same row; adding to or removing from one without the others breaks that pairing.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<ImageButton>();
    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();
    private RadioButton didNotAskRadioButton;
    String[] spinnerprefix;
    private Uri mImageCaptureUri;

    TextInputLayout textInputLayout;
    String[] mobile;
    private String title, name, firstname, lastname, dob, marriageAnniversary, location, city;
    private String state, pincode, corporatename, typeOfCustomer, contact;
    private String address, addresssLine1, addresssLine2;
    private int leadID;

    LeadModel leadModel;
    private String mCurrentPhotoPath;
    TextInputLayout contactLayout_textwatcher;
    private  int locality_position;
    private ArrayAdapter<String> localityadapter;
    private ImageButton removeFirstAddressProofImageButton, removeSecondAddressProofImageButton;
    private String contactprimary, address_id;
    private ImageButton removef60ImageButton, removeafImageButton, removePhotoIDImageButton, removepanImageButton;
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
     * Request code used to match the camera result to this capture request; it must not clash with
     * other request codes handled by the same host.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private ImageView currentImageView = null;
    private Button saveButton, nextButton, cancelButton;
    private Calendar startDate, endDate;
    private LeadMasterModel leadMasterModel;
    SalesDocketDBHelper salesDocketDBHelper;
    private boolean checkOthers = false;
    private String locality_selected, city_selected;
    private String localitykey, citykey;
    String locality_postions;
    private int total;
    private Map<String, ArrayList<Uri>> multipartImageMap;
    private DisplayImageOptions defaultOptionUser;
    private ArrayList<String> localityArray;
    private ArrayList<String> cityArray;
    /**
     * LinkedHashMap keeps locality entries in insertion order, so positions in an adapter built
     * from its keys line up with the order entries were added.
     */
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> cityMap;
    private HeaderStepsBookingUtils headerStepsBookingUtils;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    private ArrayList<String> stateArray;
    private Uri fileUri;
    /**
     * The form counts six required fields; currentMandatoryFields is measured against this total,
     * so adding or removing a required field means changing this number too.
     */
    private int totalMandatoryFields = 6;
    private int currentMandatoryFields = 0;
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
        // Values go through the arguments Bundle rather than constructor fields so they survive
        // the system recreating the fragment with its no-argument constructor.
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the model as a Serializable argument, so the fragment receives its own deserialized
     * copy after recreation and any edits to the caller's object after this call are not seen once
     * the fragment is restored.
     */
    public static Step1LeadBookingFragment newInstance(LeadMasterModel leadMasterModedl) {
        Step1LeadBookingFragment fragment = new Step1LeadBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModedl);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as the single-model factory but also stores the notification ID, so onCreate can tell
     * the two apart only by notificationID being non-null.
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
        if (getArguments() != null) {
            // Only the two-string factory writes ARG_PARAM1 and ARG_PARAM2; with the model
            // factories both fields stay null.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Only the factory that takes a notification ID stores this key, so notificationID is
            // null for fragments built by the other two factories.
            notificationID = getArguments().getString(ARG_NOTIFICATION_ID);
            // Reads the same "model" key that both LeadMasterModel factories write; when the
            // fragment came from the two-string factory this is null, so code using
            // leadMasterModel must allow for that.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
            // The image options are built only when arguments exist, so a fragment created without
            // arguments leaves defaultOptionUser null; any later display call using it must be
            // reached only through one of the newInstance factories.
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

}
