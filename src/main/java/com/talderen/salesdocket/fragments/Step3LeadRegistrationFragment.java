package com.talderen.salesdocket.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;
    private String mParam2;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;

    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;

    Bitmap croppedImage;

    private DisplayImageOptions defaultOptionUser;

    Map<String,Uri> multipartImageMap;
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;
    private static final int ON_TOUCH = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_FILE = 3;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES; //aspect ratio for the image
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES; //aspect ratio for the image

    private static int RESULT_LOAD_IMAGE = 1;
    private Uri mImageCaptureUri;

    private ImageView rcFrontImageView,rcBackImageView,insuranceValidityImageView,car1ImageView,car2ImageView,car3ImageView,car4ImageView,car5ImageView,currentImageView;

    private TextView rcFrontImageTextView,rcBackImageTextView,insuranceValidityImageTextView,car1ImageTextView,car2ImageTextView,car3ImageTextView,car4ImageTextView,car5ImageTextView;
    private LinearLayout addImagesLinearLayout,addMoreImagesLinearLayout;
    private ImageButton removeFrontRCImageImageButton,removeBackRCImageImageButton,removeInsuranceValidityImageButton,car1RemoveImageButton,car2RemoveImageButton,car3RemoveImageButton,car4RemoveImageButton,car5RemoveImageButton;
    private ImageButton insuranceValidityCalendarButton;
    private SwitchCompat addImagesSwitchCompat,addMoreImagesSwitchCompat;

    private View rootView;
    private LinearLayout step3RegistrationParentLayout;
    private Button step1Button,step2Button,step3Button,step4Button,step5Button,saveButton,cancelButton,nextButton;

    private TextView scNameTextView,scNameValueTextView,customerNameValueTextView,dmsIdValueTextView, leadmobileValueTextView, leadVechileNameValueTextView;

    private TextView interestedinTextView,interestedinexchangeTextView;

    private TextView exchangeTypeTextView,registrationNoTextView,mileageKmTextView,replacementOptions,tyreReplacementTextView,makeYearTextView,ownershipTextView,carTextView,carNameExistingTextView,carNameTextView,colorTextView,expectedPriceTextView,insuranceValidityTextView,quotedPriceTextView;

    private EditText registrationNoEditText,mileageKmEditText,tyreReplacementEditText,colorEditText,expectedPriceEditText,insuranceValidityEditText,quotedPriceEditText,tyreLifeEditText,differenceEditText;

    private Spinner makeYearSpinner,ownershipSpinner,manufSpinner,modelSpinner,variantSpinner;
    private ArrayList<String> manufacturingArrayList,modelArray,variantArray,segmentArray,brandArray;

    private SwitchCompat replacementOptionsSwitchCompat,editSwitchCompat,editExchangeSwitchCompat;

    private CheckBox rearLHSCheckBox,rearRHSCheckBox,frontLHSCheckBox,frontRHSCheckBox;

    private LinearLayout CustomerNameLayout,dmsIdLayout,scNameLayout,selectExistingVehicleLayout,interestedInTextViewLayout,exchangeDetailsFormLayout,editExchangeLinearLayout,replacementOptionsLayout,leadmobileTextViewLayout;

    private LinearLayout allTextInputLayout, exchangeFormDataLayout,allSpinnersLayout;

    private LinearLayout exchangeDetailLinearLayout, exchangeAllDetailLinearLayout;
    private TextInputLayout tyreReplacementTextInputLayout;

    private RadioGroup interestedInRadioGroup;
    private RadioButton yesInterestedInRadioButton,noInterestedInRadioButton;

    private EditText activeDateDisplay;
    private Calendar activeDate,startDate;
    static final int DATE_DIALOG_ID = 0;

    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String VARIANT = "variant";

    private int modelID,segmentID,variantID;

    private ArrayList<Uri> image_uris;

    private String purchasePrice,variant_selected;

    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;
    public Uri insuranceImageUri;
    public Uri carFrontImageUri;
    public Uri carBackImageUri;
    public Uri carLeftImageUri;
    public Uri carRightImageUri;
    public Uri carInteriorImageUri;

    /**
     * This shares the value 1 with RESULT_LOAD_IMAGE and ON_TOUCH. Results matched by request code
     * cannot tell these apart.
     */
    final int CAMERA_CAPTURE = 1;

    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";
    String insurancePicturePath = "";
    String car1PicturePath = "";
    String car2PicturePath = "";
    String car3PicturePath = "";
    String car4PicturePath = "";
    String car5PicturePath = "";

    boolean isSaveClicked = false;

    //image path arraylist for RC & Insurance
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>();

    public static ArrayList<String> rcBackImagePathArray = new ArrayList<String>();

    public static ArrayList<String> insuranceImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car1ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car2ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car3ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car4ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car5ImagePathArray = new ArrayList<String>();

    /**
     * This field is static and mutable, so a change made from any instance affects all of them.
     */
    public static String brand = "1";

    int checkManufactureCount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;

    private ArrayList<String> variant;

    private CardView exchangeDetailCardView,exchangeDetailCardView2;

    private RecyclerView exchangeDetailRecycleView;

    /**
     * Only modelMap and variantMap are created here. brandMap and segmentMap start null and must
     * be assigned before use.
     */
    private LinkedHashMap<String,String> brandMap, modelMap = new LinkedHashMap<>(), segmentMap, variantMap = new LinkedHashMap<>();
    private String brandKey,modelkey,segmentkey,variantkey,segmentName,modelName,variantName,registrationNo,mileage,makeYear,ownership,color,expectedPrice,insuranceValidity,quotedPrice,tyreLife;
    private String savedBrandName,savedModelName,savedVarianName;

    /**
     * leadId starts with a non-empty default. Code reading it before it is assigned gets "30"
     * rather than null.
     */
    private String leadId = "30";

    private long difference = 0;

    /**
     * totalMandatoryFields is fixed at 14. Any counting that compares currentMandatoryFields
     * against it must be kept in step when mandatory inputs are added or removed.
     */
    private int exchangeID, totalMandatoryFields = 14, currentMandatoryFields = 0;

    /**
     * Accepts a two-letter uppercase code, a space or hyphen, one or two digits, an optional
     * single-letter group and an optional letter group, then a space and exactly four digits. For
     * example "MH 12 AB 1234" fails, because the optional groups each need a leading space and
     * "AB" is read by the second group, so write "MH 12 A BC 1234" or "MH-12 1234" to match.
     * Lowercase input never matches.
     */
    private static final Pattern registrationNoPattern = Pattern.compile("^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$");

    private String radiogroupselectedvalue = "", manufacturing, model;
    String tyrereplacementvalue = "";

    private Button addMoreCarImageButton;

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;

    private String mCurrentPhotoPath;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;

    private OnFragmentInteractionListener mListener;

    public Step3LeadRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Step3LeadRegistrationFragment.
     */
    public static Step3LeadRegistrationFragment newInstance(String param1, String param2) {
        // This factory sets only param1 and param2. With it, the lead model, the redirect status
        // and the list type key are all read back as null in onCreate.
        Step3LeadRegistrationFragment fragment = new Step3LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory stores the lead model, the redirect status and the list type key. It does not
     * set param1 or param2, so those fields stay null when it is used.
     */
    public static Step3LeadRegistrationFragment newInstance(LeadMasterModel model, WebConstant.REDIRECT_CHECK status, String listtypekey) {
        Step3LeadRegistrationFragment fragment = new Step3LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM4, listtypekey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only if present. With no arguments every parameter field and
        // leadMasterModel stays null, so later code must tolerate that.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The value is cast straight from the Bundle. If a value of a different type were
            // stored under this key, this would throw ClassCastException. If nothing is stored,
            // the result is null.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // The model is stored under the literal key "model", not under one of the ARG_
            // constants. Both factory and reader must use the same string.
            leadMasterModel =  (LeadMasterModel) getArguments().getSerializable("model");

        }
        // The options are built once per fragment creation. RGB_565 uses 2 bytes per pixel instead
        // of 4 for ARGB_8888, which halves the bitmap memory but drops alpha. EXACTLY scales
        // decoded images to the target view size.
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
