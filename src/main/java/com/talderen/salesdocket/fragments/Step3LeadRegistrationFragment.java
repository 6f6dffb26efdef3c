/*
 * Runs step 3 of lead registration. Here a sales user records whether the customer wants to trade
 * in a vehicle and, if so, the old vehicle's make, model, variant, year, ownership, condition,
 * prices, insurance date and up to eight photos. onCreateView binds the views, reads any lead
 * passed in and starts server requests, and every answer returns through processResponse, which
 * switches on the response type. Lead detail feeds initValue, variant detail and the brand, model
 * and variant lists fill the cascading spinners, and the save path chains a lead update, an
 * exchange create or edit, and a background image upload. Each of the eight image slots keeps its
 * Uri, server file name, label and remove button in step. Save and Next start the same chain for
 * editable leads, and the isSaveClicked flag each one sets decides where the screen goes once the
 * exchange is stored.
 */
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import org.json.JSONObject;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.talderen.salesdocket.model.YCResponse;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import com.talderen.salesdocket.utils.BackgroundUploadService;
import java.io.Serializable;
import java.text.DecimalFormat;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements WebHandlerListener, so every request built here names this fragment as its listener
 * and all server answers arrive in processResponse, told apart only by the response type set on
 * each request.
 */
public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    /**
     * Host callback that onButtonPressed forwards a Uri to; nothing is sent while mListener is
     * null, and onDetach sets it back to null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Bundle keys for the factory arguments. param1 and param2 hold plain strings, param3 the
     * redirect status and param4 the list-type key, while the lead model travels under its own
     * "model" key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;
    private String mParam2;
    /**
     * Redirect status from the arguments. Lost, closed and lpa make initValue disable the form,
     * and they send Save to the listing and Next to step 4 without saving anything; any other
     * value, including null, runs the save chain.
     */
    private WebConstant.REDIRECT_CHECK mParam3;
    /**
     * List-type key passed through unchanged to the listing, step 4, the step header and the
     * fragments opened after saving.
     */
    private String mParam4;

    /**
     * The whole lead as received in the arguments. It is replaced by the parsed lead-detail
     * response, and initValue, the save chain and the image-path rebuild all read from whichever
     * model is current.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Taken from leadMasterModel in onCreateView and used only there, to seed leadId, the car
     * name, the make year, the variant id and the static brand text.
     */
    private LeadModel leadModel;

    Bitmap croppedImage;

    /**
     * Display options shared by every ImageLoader call here, built in onCreate. Disk caching
     * matters beyond speed: initValue and sendExchangeMode read the cached file back through
     * getDiskCache to name and compare images.
     */
    private DisplayImageOptions defaultOptionUser;

    /**
     * Image parts to upload once the exchange record exists, keyed by request parameter name.
     * sendExchangeMode rebuilds it on each send, and the CREATE_EXCHANGE handler reads it.
     * LinkedHashMap keeps insertion order and lets the map be passed as a Serializable intent
     * extra.
     */
    Map<String,Uri> multipartImageMap;
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;
    private static final int ON_TOUCH = 1;
    private static final int CROP_FROM_CAMERA = 2;
    /**
     * Request code for the gallery picker; onActivityResult matches it to read the chosen image's
     * content Uri from the result intent.
     */
    private static final int PICK_FROM_FILE = 3;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES; //aspect ratio for the image
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES; //aspect ratio for the image

    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri of the latest camera or gallery result. onActivityResult copies it into whichever slot
     * Uri field matches currentImageView.
     */
    private Uri mImageCaptureUri;

    /**
     * currentImageView is the slot the user last tapped. onActivityResult and the Preview item use
     * its id to choose the Uri field, label and remove button, and onSaveInstanceState stores that
     * id so the choice survives recreation while another app is in front.
     */
    private ImageView rcFrontImageView,rcBackImageView,insuranceValidityImageView,car1ImageView,car2ImageView,car3ImageView,car4ImageView,car5ImageView,currentImageView;

    /**
     * One label and one remove button per image slot. The label is hidden and the button shown
     * when a slot holds an image, and the reverse happens when the slot is cleared.
     */
    private TextView rcFrontImageTextView,rcBackImageTextView,insuranceValidityImageTextView,car1ImageTextView,car2ImageTextView,car3ImageTextView,car4ImageTextView,car5ImageTextView;
    private LinearLayout addImagesLinearLayout,addMoreImagesLinearLayout;
    private ImageButton removeFrontRCImageImageButton,removeBackRCImageImageButton,removeInsuranceValidityImageButton,car1RemoveImageButton,car2RemoveImageButton,car3RemoveImageButton,car4RemoveImageButton,car5RemoveImageButton;
    private ImageButton insuranceValidityCalendarButton;
    /**
     * addImagesSwitchCompat shows the first five slots and addMoreImagesSwitchCompat the last
     * three. initValue turns them on when saved images of those slots load.
     */
    private SwitchCompat addImagesSwitchCompat,addMoreImagesSwitchCompat;

    private View rootView;
    /**
     * Root of the editable form; initValue enables or disables it as a whole according to the
     * redirect status.
     */
    private LinearLayout step3RegistrationParentLayout;
    /**
     * Step buttons of the header plus Save, Cancel and Next. Only step3Button is restyled here,
     * from the mandatory-field count.
     */
    private Button step1Button,step2Button,step3Button,step4Button,step5Button,saveButton,cancelButton,nextButton;

    /**
     * Header values that initValue fills: customer name, joined phone numbers, DMS id, assigned
     * sales person and the lead's primary vehicle name.
     */
    private TextView scNameTextView,scNameValueTextView,customerNameValueTextView,dmsIdValueTextView, leadmobileValueTextView, leadVechileNameValueTextView;

    private TextView interestedinTextView,interestedinexchangeTextView;

    /**
     * Read-only summary labels. initValue fills them with short prefixes such as "Mileage:"
     * followed by the stored value.
     */
    private TextView exchangeTypeTextView,registrationNoTextView,mileageKmTextView,replacementOptions,tyreReplacementTextView,makeYearTextView,ownershipTextView,carTextView,carNameExistingTextView,carNameTextView,colorTextView,expectedPriceTextView,insuranceValidityTextView,quotedPriceTextView;

    /**
     * Editable vehicle fields that sendSaveDataServer reads. tyreLifeEditText and
     * tyreReplacementEditText are not bound in initView, which is why initValue checks
     * tyreLifeEditText for null.
     */
    private EditText registrationNoEditText,mileageKmEditText,tyreReplacementEditText,colorEditText,expectedPriceEditText,insuranceValidityEditText,quotedPriceEditText,tyreLifeEditText,differenceEditText;

    /**
     * Manufacturer, model and variant form a cascade in which each choice requests the next list.
     * Make year and ownership come from local lists.
     */
    private Spinner makeYearSpinner,ownershipSpinner,manufSpinner,modelSpinner,variantSpinner;
    private ArrayList<String> manufacturingArrayList,modelArray,variantArray,segmentArray,brandArray;

    /**
     * replacementOptionsSwitchCompat gates the tyre boxes. editSwitchCompat shows the full detail
     * block, and editExchangeSwitchCompat swaps the read-only car name for the vehicle spinners.
     */
    private SwitchCompat replacementOptionsSwitchCompat,editSwitchCompat,editExchangeSwitchCompat;

    /**
     * Tyre positions; their checked states become the comma list sent as tyre_replacement.
     */
    private CheckBox rearLHSCheckBox,rearRHSCheckBox,frontLHSCheckBox,frontRHSCheckBox;

    /**
     * selectExistingVehicleLayout holds the vehicle spinners. Its visibility is one of the two
     * conditions that make sendSaveDataServer require a manufacturer, model and variant.
     */
    private LinearLayout CustomerNameLayout,dmsIdLayout,scNameLayout,selectExistingVehicleLayout,interestedInTextViewLayout,exchangeDetailsFormLayout,editExchangeLinearLayout,replacementOptionsLayout,leadmobileTextViewLayout;

    private LinearLayout allTextInputLayout, exchangeFormDataLayout,allSpinnersLayout;

    private LinearLayout exchangeDetailLinearLayout, exchangeAllDetailLinearLayout;
    private TextInputLayout tyreReplacementTextInputLayout;

    /**
     * Yes or No for exchange interest. The group listener shows or hides the exchange form, and
     * setExchangeStatus sends 1 only when Yes is checked.
     */
    private RadioGroup interestedInRadioGroup;
    private RadioButton yesInterestedInRadioButton,noInterestedInRadioButton;

    /**
     * Target field and calendar of the last date dialog, recorded by showDateDialog.
     */
    private EditText activeDateDisplay;
    private Calendar activeDate,startDate;
    static final int DATE_DIALOG_ID = 0;

    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String VARIANT = "variant";

    /**
     * Ids from the variant-detail response. In onCreateView and initValue, a positive variantID
     * decides whether variant details or the brand list is fetched first.
     */
    private int modelID,segmentID,variantID;

    private ArrayList<Uri> image_uris;

    /**
     * variant_selected is the name last picked in the variant spinner, which the spinner listener
     * maps back to variantkey.
     */
    private String purchasePrice,variant_selected;

    /**
     * Uri for RC Front Image
     */
    public Uri rcFrontImageUri;
    /**
     * Uri for RC Back Image
     */
    public Uri rcbackImageUri;
    /**
     * Uri for Insurance Validity Image
     */
    public Uri insuranceImageUri;
    /**
     * Uri for car Front Image
     */
    public Uri carFrontImageUri;
    /**
     * Uri for car Back Image
     */
    public Uri carBackImageUri;
    /**
     * Uri for car Left Image
     */
    public Uri carLeftImageUri;
    /**
     * Uri for car Right Image
     */
    public Uri carRightImageUri;
    /**
     * Uri for car Interior Image
     */
    public Uri carInteriorImageUri;

    final int CAMERA_CAPTURE = 1;

    /**
     * Server file names of images already stored. Each one is set from the disk-cache file name
     * when a saved image loads in initValue and cleared by its remove button. On an edit,
     * sendExchangeMode sends each under a productexchange path with the organization id, or a
     * single space when it is empty.
     */
    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";
    String insurancePicturePath = "";
    String car1PicturePath = "";
    String car2PicturePath = "";
    String car3PicturePath = "";
    String car4PicturePath = "";
    String car5PicturePath = "";

    /**
     * Set true by Save and false by Next before the chain starts. The CREATE_EXCHANGE handler,
     * reached after two round trips, reads it to choose between leaving the wizard and opening
     * step 4.
     */
    boolean isSaveClicked = false;

    //image path arraylist for RC & Insurance
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>();

    /**
     * These lists are static, so they belong to the class rather than to one screen and keep their
     * contents across fragment instances for the life of the process. The remove handlers and
     * initValue's load callbacks replace them with new lists instead of clearing them.
     */
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<String>();

    public static ArrayList<String> insuranceImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car1ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car2ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car3ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car4ImagePathArray = new ArrayList<String>();

    public static ArrayList<String> car5ImagePathArray = new ArrayList<String>();

    /**
     * Static brand text that the BRAND response selects in the manufacturer spinner by
     * case-insensitive name match. onCreateView replaces it with the lead's existing-vehicle brand
     * when present, and being static, the last value carries into the next instance.
     */
    public static String brand = "1";

    /**
     * Running counts of selection callbacks per spinner. Each listener ignores callbacks until its
     * count passes its own threshold, so only later selections send requests or set keys.
     */
    int checkManufactureCount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;

    private ArrayList<String> variant;

    private CardView exchangeDetailCardView,exchangeDetailCardView2;

    private RecyclerView exchangeDetailRecycleView;

    /**
     * Id-to-name maps built from each list response in server order; the spinner handlers scan
     * them by value to recover the id of a chosen name. modelMap and variantMap start empty, so
     * early lookups find nothing, while brandMap and segmentMap stay null until their first
     * response.
     */
    private LinkedHashMap<String,String> brandMap, modelMap = new LinkedHashMap<>(), segmentMap, variantMap = new LinkedHashMap<>();
    /**
     * The key fields are server ids chosen through the spinners: brandKey and modelkey drive the
     * product searches, and modelkey is also sent as product_id. The other strings are form values
     * read by sendSaveDataServer just before the exchange request is built.
     */
    private String brandKey,modelkey,segmentkey,variantkey,segmentName,modelName,variantName,registrationNo,mileage,makeYear,ownership,color,expectedPrice,insuranceValidity,quotedPrice,tyreLife;
    /**
     * Names from the stored exchange or existing vehicle. When a list response arrives they are
     * matched after the default name, so a saved name decides the selection when both match.
     */
    private String savedBrandName,savedModelName,savedVarianName;

    /**
     * Lead id sent with the exchange and upload requests. onCreateView replaces this initial value
     * with the listing id or the lead model id when one is present.
     */
    private String leadId = "30";

    /**
     * Quoted price minus expected price, recomputed by both price watchers and by initValue.
     */
    private long difference = 0;

    /**
     * exchangeID is positive once the lead has a stored exchange, which switches sendExchangeMode
     * from create to edit. currentMandatoryFields counts the fields initValue finds filled,
     * against a total of 14.
     */
    private int exchangeID, totalMandatoryFields = 14, currentMandatoryFields = 0;

    /**
     * Two capital letters, a space or hyphen, one or two digits, an optional space and letter, an
     * optional space and letter group, then a space and four digits; "AB-1 1234" and "AB 12 C
     * 3456" both match.
     */
    private static final Pattern registrationNoPattern = Pattern.compile("^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$");

    /**
     * radiogroupselectedvalue is "yes" or "no" once the radio group reports a change and empty
     * before that. sendSaveDataServer skips vehicle validation only when it is "no".
     */
    private String radiogroupselectedvalue = "", manufacturing, model;
    /**
     * Comma list of checked tyre positions, rebuilt from empty on every submit and sent as
     * tyre_replacement.
     */
    String tyrereplacementvalue = "";

    private Button addMoreCarImageButton;

    /**
     * Request code loadImage starts the camera with. onActivityResult reads the photo from
     * mCurrentPhotoPath, because the camera writes to the file named in EXTRA_OUTPUT rather than
     * returning the image.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Output Uri handed to the camera. It is saved and restored with the instance state because
     * the fragment can be recreated while the camera app is in front.
     */
    private Uri fileUri;

    /**
     * Absolute path of the file the camera writes to, displayed with a file scheme once the
     * capture succeeds.
     */
    private String mCurrentPhotoPath;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;

    private OnFragmentInteractionListener mListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, which is why
     * values travel in the argument Bundle rather than through constructor parameters.
     */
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
        Step3LeadRegistrationFragment fragment = new Step3LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // setArguments keeps the values across recreation, and onCreate reads them back under the
        // same keys.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory used by the registration flow. The lead model and redirect status go in as
     * Serializable values and the list-type key as a string, and onCreate reads all three back.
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
        // Restores the camera target saved in onSaveInstanceState. Without it, a camera result
        // arriving after recreation would have no Uri or file path to display.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("current_photo_path");
        }
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The status is read with get and cast. A missing key yields null, which leaves
            // mParam3 null and sends Next straight to validation.
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            // The lead model is read under the "model" key that the second factory writes; the
            // first factory leaves it null.
            leadMasterModel =  (LeadMasterModel) getArguments().getSerializable("model");

        }
        // Built once per fragment and passed to every displayImage call, so camera, gallery and
        // server images share the same placeholder and caching rules.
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step3_lead_registration, container, false);

        // Views must be bound before anything below touches them; every listener and spinner setup
        // here dereferences fields set by initView.
        initView(rootView);
        // Restores which slot was being filled, looked up by the saved id in the new layout so a
        // pending camera or gallery result still lands in the right slot.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_image_view_id")) {
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_image_view_id"));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Hides the keyboard when the step opens.
        HelperFunction.hideKeyboard(getActivity());
        if (leadMasterModel != null) {
            // A positive listing id triggers a full lead-detail fetch with this fragment as the
            // listener. The lead-detail branch of processResponse then rebuilds leadMasterModel
            // and runs initValue, which fills the whole form.
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadId = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadId));
            }
            // A lead model carried inside the master model seeds a few values below before the
            // detail response can arrive.
            if (leadMasterModel.getLeadModel() != null) {
                leadModel = leadMasterModel.getLeadModel();
            }
        }

        if (leadModel != null) {

            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadId = String.valueOf(leadModel.getLead_id());
            }

            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }

            // The make year stored here is the one populateYearSpinner selects just below.
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleMakeYear())) {
                makeYear = leadModel.getExistingVehicleMakeYear();
            }

            // A positive variant id makes the spinner setup below fetch variant details instead of
            // the plain brand list.
            if (leadModel.getExistingVehicleVariantID() > 0) {
                variantID = leadModel.getExistingVehicleVariantID();
            }
            
            // Overwrites the static brand text, which the brand response later matches against the
            // manufacturer list.
            if(HelperFunction.checkStringEmpty(leadModel.getExistingVehicleBrand())){
            	 brand = leadModel.getExistingVehicleBrand();
            }
        }

        // Builds the step header from the root view, this class's name as the current step, the
        // lead and the redirect values; the instance itself is not kept.
        new HeaderStepsRegistrationUtils(rootView,
                getActivity(),
                Step3LeadRegistrationFragment.class.getName(),
                leadMasterModel,
                mParam3,
                mParam4);

        //set Spinners
        populateYearSpinner();
        // Static resource arrays fill the spinners first so they are never empty before the server
        // lists arrive. The manufacturer, model and variant adapters are replaced when the BRAND,
        // MODEL and VARIANT responses come in.
        populateSpinner(manufSpinner, R.array.brand_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(ownershipSpinner, R.array.ownership_array);

        // A known variant is resolved to its segment, model and name first, and the variant-detail
        // answer requests the brand list when it carries a segment name. With no variant the brand
        // list is requested straight away.
        if (variantID > 0) {
            getVariantDetailByID();
        } else {
            populateManufactureSpinner();
        }

        // The list lives inside a scrolling form, so nested scrolling is off and the custom
        // vertical layout manager sizes it.
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);

        /** Recyclerview Vertical */
        MyLinearLayoutManager layoutManager5 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(layoutManager5);
        // Starts empty. exchangeDetailsFormData later appends label and value rows to the
        // adapter's own list and notifies it.
        ArrayList<BookingFormDataModel> exchangeDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter exchangeDetailAdapter = new BookingFormDataListAdapter(exchangeDetailsArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeDetailAdapter);
        // Calendar handed to the date dialog as its starting point for the insurance date.
        startDate = Calendar.getInstance();

        // The calendar button and the text field open the same dialog with the same field,
        // calendar and state value, so either can be used to pick the insurance date.
        insuranceValidityCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceValidityEditText, startDate, 3);
            }
        });
        insuranceValidityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceValidityEditText, startDate, 3);
            }
        });
        
        // Each of the eight image views stores itself in currentImageView before opening the
        // chooser, so the later camera or gallery result is applied to that slot.
        rcFrontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        rcBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        insuranceValidityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        car1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        car2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        car3ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        car4ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });

        car5ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	currentImageView = (ImageView) v;
                selectImage();
            }
        });
        
        // Each remove handler resets its slot completely: placeholder colour, label shown, remove
        // button hidden, static path list replaced, server file name cleared and Uri nulled. With
        // the Uri null the slot is left out of the upload map, and with the name empty an edit
        // sends a single space for that image.
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	rcFrontImageView.setImageDrawable(null);
            	rcFrontImageView.setImageResource(R.color.bg_registration1);
            	rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                rcFrontImagePathArray = new ArrayList<>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	rcBackImageView.setImageDrawable(null);
            	rcBackImageView.setImageResource(R.color.bg_registration1);
            	rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        removeInsuranceValidityImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	insuranceValidityImageView.setImageDrawable(null);
            	insuranceValidityImageView.setImageResource(R.color.bg_registration1);
            	insuranceValidityImageTextView.setVisibility(View.VISIBLE);
                removeInsuranceValidityImageButton.setVisibility(View.GONE);
                insuranceImagePathArray = new ArrayList<>();
                insurancePicturePath = "";
                insuranceImageUri = null;
            }
        });
        
        car1RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	car1ImageView.setImageDrawable(null);
            	car1ImageView.setImageResource(R.color.bg_registration1);
            	car1ImageTextView.setVisibility(View.VISIBLE);
                car1RemoveImageButton.setVisibility(View.GONE);
                car1ImagePathArray = new ArrayList<>();
                car1PicturePath = "";
                carFrontImageUri = null;
            }
        });
        
        car2RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	car2ImageView.setImageDrawable(null);
            	car2ImageView.setImageResource(R.color.bg_registration1);
            	car2ImageTextView.setVisibility(View.VISIBLE);
                car2RemoveImageButton.setVisibility(View.GONE);
                car2ImagePathArray = new ArrayList<>();
                car2PicturePath = "";
                carBackImageUri = null;
            }
        });

        car3RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	car3ImageView.setImageDrawable(null);
            	car3ImageView.setImageResource(R.color.bg_registration1);
            	car3ImageTextView.setVisibility(View.VISIBLE);
                car3RemoveImageButton.setVisibility(View.GONE);
                car3ImagePathArray = new ArrayList<>();
                car3PicturePath = "";
                carLeftImageUri = null;
            }
        });
        
        car4RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	car4ImageView.setImageDrawable(null);
            	car4ImageView.setImageResource(R.color.bg_registration1);
            	car4ImageTextView.setVisibility(View.VISIBLE);
                car4RemoveImageButton.setVisibility(View.GONE);
                car4ImagePathArray = new ArrayList<>();
                car4PicturePath = "";
                carRightImageUri = null;
            }
        });

        car5RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	car5ImageView.setImageDrawable(null);
            	car5ImageView.setImageResource(R.color.bg_registration1);
            	car5ImageTextView.setVisibility(View.VISIBLE);
                car5RemoveImageButton.setVisibility(View.GONE);
                car5ImagePathArray = new ArrayList<>();
                car5PicturePath = "";
                carInteriorImageUri = null;
            }
        });

        addMoreCarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Read-only statuses (lost, closed, lpa) return to the lead listing for that status
        // without sending anything. Every other status validates the radio choice and starts the
        // save chain with setExchangeStatus.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before any request, so the CREATE_EXCHANGE handler knows Save started the
                // chain and leaves the wizard instead of opening step 4.
                isSaveClicked = true;
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());
                } else {
                    if (localValidation()) {
                        setExchangeStatus();
                    }
                }
            }
        });

        // Leaves for the dashboard without saving anything entered on this step.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared so that, after the chain succeeds, the CREATE_EXCHANGE handler opens
                // step 4 rather than leaving the wizard.
                isSaveClicked = false;
                // A null status skips the read-only checks and always goes through validation and
                // the save chain.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        // Read-only statuses move on to step 4 with the same lead, status and list
                        // key, without sending this step's data.
                        Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                        Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        if (localValidation()) {
                            setExchangeStatus();
                        }
                    }
                } else {
                    if (localValidation()) {
                        setExchangeStatus();
                    }
                }
            }
        });

        // Yes shows the exchange form and No hides it. The recorded text is what
        // sendSaveDataServer checks to decide whether the vehicle fields must be filled, and
        // initValue's programmatic checks also pass through here.
        interestedInRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesInterestedInRadioButton:

                        exchangeDetailsFormLayout.setVisibility(View.VISIBLE);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                        radiogroupselectedvalue = "yes";
                        break;

                    case R.id.noInterestedInRadioButton:

                        exchangeDetailsFormLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                        radiogroupselectedvalue = "no";
                        break;
                }

            }
        });

        // Maps the chosen brand name back to its id by scanning brandMap's values, then asks the
        // product search for that brand's models with a MODEL response type. Position 0 is the
        // prompt row and is ignored.
        manufSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first selection callback is ignored
                checkManufactureCount += 1;
                // The threshold applies to a running count rather than a flag: callbacks up to it
                // are dropped whatever their cause, so only selections made after that count is
                // passed can start a model request.
                if (checkManufactureCount > 1) {
                    if (position != 0) {
                        manufacturing = manufSpinner.getItemAtPosition(position).toString();
                        if (manufacturing != null) {
                            if (brandMap != null && brandMap.containsValue(manufacturing)) {
                                // The loop does not stop at a match, so with duplicate names the
                                // last matching id wins; if no name matches, brandKey keeps
                                // whatever value it had before.
                                for (Object o : brandMap.keySet()) {
                                    if (brandMap.get(o).equalsIgnoreCase(manufacturing)) {
                                        brandKey = (String) o;
                                    }
                                }
                            }
                            if (brandKey != null) {
                                try {
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest req = new YCRequest();
                                    req.setListener(Step3LeadRegistrationFragment.this);
                                    req.setMethod(WebConstant.HTTP_METHOD.GET);
                                    // All brands are searched, not only the current
                                    // organization's, and the answer is handled by the MODEL
                                    // branch of processResponse.
                                    req.setUrl("http://www.crm-backend.example/product/search");
                                    JSONObject params = new JSONObject();
                                    params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product".toString());
                                    params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
                                    req.setParams(params);
                                    req.setResponseType(Constants.RESPONSE_TYPE.MODEL);
                                    webHandler.execute(req);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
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

        // Maps the chosen model name to modelkey and requests its variants with both the model and
        // brand ids. A null brandKey, for example before any brand was chosen or set from an
        // existing vehicle, skips the request.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first two selection callbacks are ignored
                checkModelCount += 1;
                // This spinner drops its first two callbacks; changing the threshold changes which
                // early selections reach the variant request.
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model = modelSpinner.getItemAtPosition(position).toString();
                        if (model != null) {
                            if (modelMap != null && modelMap.containsValue(model)) {
                                for (Object nameOfModel : modelMap.keySet()) {
                                    if (modelMap.get(nameOfModel).equalsIgnoreCase(model)) {
                                        modelkey = (String) nameOfModel;
                                    }
                                }
                            }
                            if (brandKey != null && modelkey != null) {
                                try {
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest req = new YCRequest();
                                    req.setListener(Step3LeadRegistrationFragment.this);
                                    req.setMethod(WebConstant.HTTP_METHOD.GET);
                                    req.setUrl("http://www.crm-backend.example/product/search");
                                    JSONObject params = new JSONObject();
                                    params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant".toString());
                                    params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
                                    params.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
                                    req.setParams(params);
                                    req.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
                                    webHandler.execute(req);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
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

        // Only maps the chosen name to variantkey; no request is made. The VARIANT response also
        // sets variantkey itself when it preselects an entry.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first two selection callbacks are ignored
                checkVariantCount += 1;
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parentView.getItemAtPosition(position).toString();
                        if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                            for (Object nameOfVariant : variantMap.keySet()) {
                                if (variantMap.get(nameOfVariant).equalsIgnoreCase(variant_selected)) {
                                    variantkey = (String) nameOfVariant;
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

        // Shows or hides the whole editable detail block. initValue hides the block for a stored
        // exchange, so this switch is how the user reopens it.
        editSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                else
                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
            }
        });

        // Checked shows the vehicle spinners in place of the read-only car name.
        // sendSaveDataServer requires a manufacturer, model and variant while this switch is on.
        editExchangeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carNameExistingTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    carNameExistingTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        // Shows the four tyre boxes; their states are read only while this switch is checked.
        replacementOptionsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    replacementOptionsLayout.setVisibility(View.VISIBLE);
                else
                    replacementOptionsLayout.setVisibility(View.GONE);
            }
        });

        // Turning images off also unchecks the extra-images switch, whose own listener then hides
        // the extra row. The slots keep their images and Uris either way.
        addImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                    addMoreImagesSwitchCompat.setVisibility(View.VISIBLE);
                } else {
                    addImagesLinearLayout.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setChecked(false);
                }
            }
        });

        addMoreImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                else
                    addMoreImagesLinearLayout.setVisibility(View.GONE);
            }
        });

        // Both price fields share this recomputation. Blank fields count as 0, and difference is
        // quoted minus expected: for expected 300000 and quoted 280000 the difference is -20000,
        // which changeInDifference shows as 20000 in red.
        expectedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                long expected_price = 0, quoted_price = 0;

                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    expected_price = Long.valueOf(expectedPriceEditText.getText().toString());
                }

                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quoted_price = Long.valueOf(quotedPriceEditText.getText().toString());
                }

                difference = quoted_price - expected_price;
                changeInDifference(difference);

                // With both fields blank, changeInDifference has already written 0; this replaces
                // it with a blank so an empty form shows no difference.
                if (quoted_price == 0 && expected_price == 0)
                    differenceEditText.setText(String.valueOf(" "));

            }
        });

        // Same computation as the expected-price watcher, so the difference follows whichever
        // field changes.
        quotedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                long expected_price = 0, quoted_price = 0;

                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    expected_price = Long.valueOf(expectedPriceEditText.getText().toString());
                }

                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quoted_price = Long.valueOf(quotedPriceEditText.getText().toString());
                }

                difference = quoted_price - expected_price;
                changeInDifference(difference);

                if (quoted_price == 0 && expected_price == 0)
                    differenceEditText.setText(String.valueOf(" "));

            }
        });

        return rootView;
    }

    /**
     * To change difference of price
     */
    public void changeInDifference(long difference) {
        // The sign picks the colour and only the size is shown. A positive difference (quote above
        // expectation) is green, a negative one red, and zero uses the registration background
        // colour, so 1500 shows as green 1500 and -1500 as red 1500.
        if (difference > 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText
                    .setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (difference < 0) {
            differenceEditText.setText(String.valueOf(Math.abs(difference)));
            differenceEditText
                    .setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        } else if (difference == 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText
                    .setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        } else {
            differenceEditText.setText(String.valueOf(" "));
        }
    }

    /**
     * Forwards the Uri to the host listener when one is set.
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
        // Dropping the listener here keeps a detached fragment from calling into the old host.
        mListener = null;
    }

    /**
     * Initialisation of all the views
     */
    private void initView(View rootView) {
        makeYearSpinner = (Spinner) rootView.findViewById(R.id.makeYearSpinner);
        insuranceValidityCalendarButton = (ImageButton) rootView
                .findViewById(R.id.insuranceValidityCalendarButton);
        insuranceValidityEditText = (EditText) rootView.findViewById(R.id.insuranceValidityEditText);
        quotedPriceEditText = (EditText) rootView.findViewById(R.id.quotedPriceEditText);
        expectedPriceEditText = (EditText) rootView.findViewById(R.id.expectedPriceEditText);
        colorEditText = (EditText) rootView.findViewById(R.id.colorEditText);
        mileageKmEditText = (EditText) rootView.findViewById(R.id.mileageKmEditText);
        registrationNoEditText = (EditText) rootView.findViewById(R.id.registrationNoEditText);
        rcFrontImageView = (ImageView) rootView.findViewById(R.id.rcFrontImageView);
        rcBackImageView = (ImageView) rootView.findViewById(R.id.rcBackImageView);
        insuranceValidityImageView = (ImageView) rootView.findViewById(R.id.insuranceValidityImageView);
        car1ImageView = (ImageView) rootView.findViewById(R.id.car1ImageView);
        car2ImageView = (ImageView) rootView.findViewById(R.id.car2ImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        insuranceValidityImageTextView = (TextView) rootView.findViewById(R.id.insuranceValidityImageTextView);
        car1ImageTextView = (TextView) rootView.findViewById(R.id.car1ImageTextView);
        car2ImageTextView = (TextView) rootView.findViewById(R.id.car2ImageTextView);
        carNameTextView = (TextView) rootView.findViewById(R.id.carNameTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView
                .findViewById(R.id.removeFrontRCImageImageButton);
        removeBackRCImageImageButton = (ImageButton) rootView
                .findViewById(R.id.removeBackRCImageImageButton);
        removeInsuranceValidityImageButton = (ImageButton) rootView
                .findViewById(R.id.removeInsuranceValidityImageButton);
        car1RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car1RemoveImageButton);
        car2RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car2RemoveImageButton);
        addMoreCarImageButton = (Button) rootView.findViewById(R.id.addMoreCarImageButton);
        manufSpinner = (Spinner) rootView.findViewById(R.id.manufSpinner);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        ownershipSpinner = (Spinner) rootView.findViewById(R.id.ownershipSpinner);
        nextButton = (Button) rootView.findViewById(R.id.nextButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        interestedInRadioGroup = (RadioGroup) rootView.findViewById(R.id.interestedInRadioGroup);
        yesInterestedInRadioButton = (RadioButton) rootView.findViewById(R.id.yesInterestedInRadioButton);
        noInterestedInRadioButton = (RadioButton) rootView.findViewById(R.id.noInterestedInRadioButton);
        editExchangeLinearLayout = (LinearLayout) rootView.findViewById(R.id.editExchangeLinearLayout);
        editExchangeSwitchCompat = (SwitchCompat) rootView
                .findViewById(R.id.editExchangeSwitchCompat);
        editSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.editSwitchCompat);
        carNameExistingTextView = (TextView) rootView.findViewById(R.id.carNameExistingTextView);
        selectExistingVehicleLayout = (LinearLayout) rootView
                .findViewById(R.id.selectExistingVehicleLayout);
        addImagesLinearLayout = (LinearLayout) rootView.findViewById(R.id.addImagesLinearLayout);
        addImagesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.addImagesSwitchCompat);
        step1Button = (Button) rootView.findViewById(R.id.step1Button);
        step2Button = (Button) rootView.findViewById(R.id.step2Button);
        step3Button = (Button) rootView.findViewById(R.id.step3Button);
        step4Button = (Button) rootView.findViewById(R.id.step4Button);
        step5Button = (Button) rootView.findViewById(R.id.step5Button);
        car3ImageView = (ImageView) rootView.findViewById(R.id.car3ImageView);
        car4ImageView = (ImageView) rootView.findViewById(R.id.car4ImageView);
        car5ImageView = (ImageView) rootView.findViewById(R.id.car5ImageView);
        car3ImageTextView = (TextView) rootView.findViewById(R.id.car3ImageTextView);
        car4ImageTextView = (TextView) rootView.findViewById(R.id.car4ImageTextView);
        car5ImageTextView = (TextView) rootView.findViewById(R.id.car5ImageTextView);
        car3RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car3RemoveImageButton);
        car4RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car4RemoveImageButton);
        car5RemoveImageButton = (ImageButton) rootView.findViewById(R.id.car5RemoveImageButton);
        addMoreImagesLinearLayout = (LinearLayout) rootView.findViewById(R.id.addMoreImagesLinearLayout);
        addMoreImagesSwitchCompat = (SwitchCompat) rootView
                .findViewById(R.id.addMoreImagesSwitchCompat);
        differenceEditText = (EditText) rootView.findViewById(R.id.differenceEditText);
        replacementOptionsSwitchCompat = (SwitchCompat) rootView
                .findViewById(R.id.replacementOptionsSwitchCompat);
        replacementOptionsLayout = (LinearLayout) rootView.findViewById(R.id.replacementOptionsLayout);
        allSpinnersLayout = (LinearLayout) rootView.findViewById(R.id.allSpinnersLayout);
        allTextInputLayout = (LinearLayout) rootView.findViewById(R.id.allTextInputLayout);
        frontLHSCheckBox = (CheckBox) rootView.findViewById(R.id.frontLHSCheckBox);
        frontRHSCheckBox = (CheckBox) rootView.findViewById(R.id.frontRHSCheckBox);
        rearLHSCheckBox = (CheckBox) rootView.findViewById(R.id.rearLHSCheckBox);
        rearRHSCheckBox = (CheckBox) rootView.findViewById(R.id.rearRHSCheckBox);
        exchangeDetailCardView = (CardView) rootView.findViewById(R.id.exchangeDetailCardView);
        exchangeDetailLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.exchangeDetailLinearLayout);
        carTextView = (TextView) rootView.findViewById(R.id.carTextView);
        colorTextView = (TextView) rootView.findViewById(R.id.colorTextView);
        makeYearTextView = (TextView) rootView.findViewById(R.id.makeYearTextView);
        mileageKmTextView = (TextView) rootView.findViewById(R.id.mileageKmTextView);
        ownershipTextView = (TextView) rootView.findViewById(R.id.ownershipTextView);
        registrationNoTextView = (TextView) rootView.findViewById(R.id.registrationNoTextView);
        expectedPriceTextView = (TextView) rootView.findViewById(R.id.expectedPriceTextView);
        quotedPriceTextView = (TextView) rootView.findViewById(R.id.quotedPriceTextView);
        insuranceValidityTextView = (TextView) rootView
                .findViewById(R.id.insuranceValidityTextView);
        replacementOptions = (TextView) rootView.findViewById(R.id.replacementOptions);
        replacementOptionsLayout = (LinearLayout) rootView.findViewById(R.id.replacementOptionsLayout);
        interestedinTextView = (TextView) rootView.findViewById(R.id.interestedinTextView);
        interestedinexchangeTextView = (TextView) rootView
                .findViewById(R.id.interestedinexchangeTextView);
        exchangeAllDetailLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.exchangeAllDetailLinearLayout);
        step3RegistrationParentLayout = (LinearLayout) rootView.findViewById(R.id.step3RegistrationParentLayout);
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
        exchangeTypeTextView = (TextView) rootView.findViewById(R.id.exchangeTypeTextView);
        scNameTextView = (TextView) rootView.findViewById(R.id.scNameTextView);
        exchangeFormDataLayout = (LinearLayout) rootView.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) rootView.findViewById(R.id.exchangeDetailRecycleView);
        exchangeDetailCardView2 = (CardView) rootView.findViewById(R.id.exchangeDetailCardView2);
        exchangeDetailsFormLayout = (LinearLayout) rootView.findViewById(R.id.exchangeDetailsFormLayout);
    }

    /**
     * This method is used to populate year spinner, with a model year hint first,
     * and to select the saved make year
     */
    private void populateYearSpinner() {
        // The list holds the hint at index 0 and then the years from the current year down to
        // 1900. In a year Y it has Y - 1900 + 2 entries, and year Y - 4 sits at index 5.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        years.add(getString(R.string.model_year));
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        // getPosition returns the index of the equal string, which already includes the hint
        // offset; nothing is selected when makeYear has no text.
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    /**
     * This method is used to populate the year spinner and select the given make year
     */
    // OverLoading
    private void populateYearSpinner(String makeYear) {
        // There is no hint row here, so each year sits one position earlier than in the
        // no-argument version and index 0 is the current year. The parameter shadows the makeYear
        // field.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    public void showDateDialog(EditText dateDisplay, Calendar date, int dateState) {
        // Records the target field and calendar, then shows the picker through the fragment
        // manager under the "DatePicker" tag, passing the field and state value to the dialog's
        // constructor.
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateDisplay,
                dateState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }




    private void selectImage() {
        // Items are matched by their label text in the click handler, so renaming an item means
        // changing both this array and the comparisons below.
        final CharSequence[] items = {
                "Take Photo", "Choose from Library",
                "Preview", "Cancel"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Without a camera the user gets a toast and the dialog closes; with one,
                    // captureImage goes through the permission checks before launching the camera.
                    if (!isDeviceSupportCamera()) {
                        HelperFunction
                                .makeToast(
                                        getActivity(),
                                        "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    // ACTION_PICK with an image MIME type; the chosen content Uri comes back in
                    // onActivityResult under PICK_FROM_FILE.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, PICK_FROM_FILE);
                    dialog.dismiss();

                } else if (items[item].equals("Preview")) {
                    // Preview opens only when the slot shows a bitmap. A slot reset to its colour
                    // placeholder by a remove handler holds a colour drawable and gets the "No
                    // image" toast instead.
                    if (currentImageView.getDrawable()!=null && currentImageView.getDrawable() instanceof BitmapDrawable){
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent i = new Intent(getActivity(), PreviewActivity.class);
                        // The slot's Uri is passed as text under "path", so a slot without a Uri
                        // sends the string "null" to the preview screen.
                        if(currentImageView.getId() == rcFrontImageView.getId()){
                            i.putExtra("path",rcFrontImageUri+"");
                        }else if(currentImageView.getId() == rcBackImageView.getId()){
                            i.putExtra("path",rcbackImageUri+"");
                        }else if(currentImageView.getId() == insuranceValidityImageView.getId()){
                            i.putExtra("path",insuranceImageUri+"");
                        }else if(currentImageView.getId() == car1ImageView.getId()){
                            i.putExtra("path",carFrontImageUri+"");
                        }else if(currentImageView.getId() == car2ImageView.getId()){
                            i.putExtra("path",carBackImageUri+"");
                        }else if(currentImageView.getId() == car3ImageView.getId()){
                            i.putExtra("path",carLeftImageUri+"");
                        }else if(currentImageView.getId() == car4ImageView.getId()){
                            i.putExtra("path",carRightImageUri+"");
                        } else if(currentImageView.getId() == car5ImageView.getId()){
                            i.putExtra("path",carInteriorImageUri+"");
                        }
                        startActivity(i);

                    }else {
                        HelperFunction
                                .makeToast(
                                        getActivity(),
                                        "No image");
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    // Checking camera availability
    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports whether the device has a back-facing camera.
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    private void captureImage(){
        // Starts the permission chain: getOutputMediaFile checks storage and then camera
        // permission, and loadImage runs only when both are already granted.
        getOutputMediaFile();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Only RESULT_OK is handled, so a cancelled camera or picker leaves the slot
            // unchanged. Both branches display the image in currentImageView and then store the
            // Uri in the field that matches the slot's id.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    try {
                        // The camera's result intent is not read. The photo is the file loadImage
                        // created, so fileUri becomes the slot's Uri and mCurrentPhotoPath is the
                        // file displayed.
                        mImageCaptureUri = fileUri;
                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage(
                                    "file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(
                                                String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingComplete(
                                                String imageUri, View view,
                                                Bitmap loadedImage) {
                                            ImageLoader.getInstance()
                                                    .getDiskCache().get(imageUri);
                                        }

                                        @Override
                                        public void onLoadingFailed(
                                                String imageUri, View view,
                                                FailReason failReason) {

                                        }
                                    });

                        }
                        // Slots are matched by view id, so each branch sets exactly one Uri, hides
                        // its label and shows its remove button. The slot's server file name is
                        // only logged here and keeps its previous value.
                        if(currentImageView.getId() == rcFrontImageView.getId()){
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == rcBackImageView.getId()){
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else  if(currentImageView.getId() == insuranceValidityImageView.getId()){
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView.setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car1ImageView.getId()){
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car2ImageView.getId()){
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath+ " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car3ImageView.getId()){
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car4ImageView.getId()){
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        }else  if(currentImageView.getId() == car5ImageView.getId()){
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == PICK_FROM_FILE) {

                    // The picker returns a content Uri. Opening and decoding its stream throws
                    // FileNotFoundException for an unreadable Uri, which is caught at the bottom
                    // and leaves the slot unchanged; HelperFunction.getFile then turns the Uri
                    // into a file whose path the loader displays.
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        InputStream imageStream = getActivity()
                                .getContentResolver().openInputStream(
                                        mImageCaptureUri);
                        BitmapFactory
                                .decodeStream(imageStream);
                        File f = HelperFunction.getFile(mImageCaptureUri,
                                getActivity());

                        ImageLoader.getInstance().displayImage(
                                "file://" + f.getPath(), currentImageView,
                                defaultOptionUser,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(
                                            String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingComplete(
                                            String imageUri, View view,
                                            Bitmap loadedImage) {
                                        ImageLoader.getInstance()
                                                .getDiskCache().get(imageUri);
                                    }

                                    @Override
                                    public void onLoadingFailed(
                                            String imageUri, View view,
                                            FailReason failReason) {

                                    }
                                });

                    }
                    // The content Uri, not the file path, is what the slot keeps and what
                    // sendExchangeMode later queues for upload.
                    try {
                        if (currentImageView.getId() == rcFrontImageView
                                .getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == rcBackImageView
                                .getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == insuranceValidityImageView
                                .getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView
                                    .setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car1ImageView
                                .getId()) {
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car2ImageView
                                .getId()) {
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath + " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car3ImageView
                                .getId()) {
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car4ImageView
                                .getId()) {
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car5ImageView
                                .getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putString("current_photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("current_image_view_id", currentImageView.getId());
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    /*
     * handling the request code for different operations
     */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A storage grant reruns getOutputMediaFile so the camera permission is checked next, and
        // a camera grant goes straight to loadImage. Both denials show the same long toast.
        switch (requestCode) {
            // for the permission to write to storage
            case Constants.REQUEST_WRITE_STORAGE: {
                // An empty result array counts as a denial here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile(); // prompt the user to use the camera
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }

                break;
            }
            // for the camera
            case Constants.REQUEST_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }

                break;
            }
        }
    }

    // To check whether permission for writing to external storage is granted
    private boolean getStoragePermission() {
        // Returns the current state and, as a side effect, requests the permission when it is
        // missing. initValue calls it once per saved image, so without storage permission those
        // images are skipped and several requests can be raised in one pass.
        boolean hasPermission = (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return hasPermission;
    }

    // checks the storage and camera permissions, then starts the image capture
    private void getOutputMediaFile() {
        // Only one permission is requested per call. Storage is asked first, and the camera is
        // checked only after storage is granted, through the permission-result handler calling
        // back in here.
        boolean hasPermission = (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }else{
            boolean hasCamPermission = (ContextCompat.checkSelfPermission(
                    getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasCamPermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            }else{
                loadImage(); // prompt the user to use the camera
            }
        }
    }

    /**
     * Creates the target JPEG location and launches the camera with it. The file goes in the
     * app's own Pictures/SalesDocket on mounted external storage. Otherwise it goes in the app's
     * private files directory, which another camera app cannot write to through a file Uri.
     */
    private void loadImage() {
        File mediaStorageDir;
        // Prefers the app's external Pictures folder when storage is mounted and falls back to the
        // app's private files directory otherwise.
        if(isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    getActivity().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        } else {
            mediaStorageDir = new File(
                    getActivity().getFilesDir(),
                    "SalesDocket");
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged; the camera is still launched with a path inside that
            // directory.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;

        // The name is IMG_ plus the yyyyMMdd_HHmmss timestamp and .jpg, so two shots in the same
        // second get the same name and the second overwrites the first.
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        // From Android N a file Uri in an intent is refused, so a FileProvider content Uri under
        // the app's provider authority is used; older versions take the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getting the content uri for Nougat and above
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Grants read and write access on the output Uri to the named camera package; the flags
        // added to the intent ask the same for whichever app handles it.
        getActivity().grantUriPermission("com.android.camera",
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // create Intent to take a picture and return control to the calling
        // application
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image
        // file name

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the image capture Intent
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // The camera starts only when some app can handle the intent; otherwise nothing happens
        // and no message is shown, though fileUri and mCurrentPhotoPath are already set.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }



    //check whether there is mounted external storage
    public boolean isExternalStorageWritable() {
        // True only for a fully mounted, writable state; read-only media counts as not writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    //check whether there is mounted external storage that is readable
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only media counts as readable here, unlike the writable check.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    private void populateSpinner(Spinner appSpinner, int appIDArray ){
        // Fills a spinner from a string-array resource with the platform's simple item and
        // dropdown layouts, replacing any adapter it had.
        Resources res = getResources();
        ArrayAdapter<CharSequence> appCategoryAdapter =
                new ArrayAdapter<CharSequence>(getActivity(),
                        android.R.layout.simple_spinner_item, res
                        .getStringArray(appIDArray));

        appCategoryAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        appSpinner.setAdapter(appCategoryAdapter);
    }


    public void populateManufactureSpinner() {
        // Requests every brand, not only the current organization's, with response type BRAND. A
        // failure while building the request is only logged, leaving the static brand array in
        // place.
        try {
            WebHandler webHandler = new WebHandler(getActivity(),false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.leadapp.example/product/search");
            JSONObject param = new JSONObject();
            param.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            param.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.brand.name());
            request.setParams(param);

            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(),
                    e);
        }
    }

    /**
     * Lead registration step 3: fills the brand, model, variant and segment spinners
     * from server responses and routes to the next screen.
     */

    @Override
    public void processResponse(YCResponse response) {
        // A response arriving after the fragment is detached is dropped, since getActivity is null
        // then and every branch needs it.
        if (getActivity() == null) {
            return;
        }
        try {
            // Error responses are ignored with no message, and only the response types listed
            // below are acted on.
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case BRAND:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            // The status must be "1"; a missing status or "error" ends handling,
                            // and any other value does nothing.
                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj
                                        .getJSONArray("data");
                                // The prompt string goes at index 0, so spinner positions are one
                                // more than the data index. A repeated brand id overwrites its map
                                // value but still adds a second row to the list.
                                brandMap = new LinkedHashMap<>();
                                brandArray = new ArrayList<>();
                                brandArray.add(getResources().getString(R.string.prompt_manuf));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String brand_id = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.brand_id.name(),
                                                    null);
                                    String brand_name = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.brand_name.name(),
                                                    null);

                                    brandMap.put(brand_id, brand_name);
                                    brandArray.add(brand_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        brandArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(dataAdapter);
                                // The static brand text is matched first and savedBrandName
                                // second, so a saved brand decides the selection; within each loop
                                // the last case-insensitive match wins. Each selection can reach
                                // the manufacturer listener, which past its threshold sends the
                                // model request for that brand.
                                if (HelperFunction.checkStringEmpty(brand)) {
                                    for (int i = 0; i < brandArray.size(); i++) {
                                        if (brandArray.get(i).equalsIgnoreCase(
                                                brand)) {

                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }
                                if(savedBrandName!=null) {
                                    for (int i = 0; i < brandArray.size(); i++) {
                                        if (brandArray.get(i).equalsIgnoreCase(
                                                savedBrandName)) {

                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case SEGMENT:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj
                                        .getJSONArray("data");
                                segmentMap = new LinkedHashMap<>();
                                segmentArray = new ArrayList<>();
                                segmentArray.add(getResources().getString(R.string.prompt_segments));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String segment_id = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.segment_id.name(),
                                                    null);
                                    String segement = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.segment_name.name(),
                                                    null);

                                    segmentMap.put(segment_id, segement);
                                    segmentArray.add(segement);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        segmentArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(dataAdapter);
                               if (HelperFunction.checkStringEmpty(brand)) {
                                   for (int i = 0; i < segmentArray.size(); i++) {
                                       if (segmentArray.get(i).equalsIgnoreCase(
                                               brand)) {

                                           manufSpinner.setSelection(i);
                                       }
                                   }
                               }
                               dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Builds modelMap from product ids and names with the model prompt first.
                    // modelName from the variant detail is matched before savedModelName, so the
                    // saved model decides when both match.
                    case MODEL:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();
                                modelArray.add(getResources().getString(R.string.prompt_model));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(),null);
                                    String product_name = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.product.name(),
                                                    null);

                                    modelMap.put(product_id, product_name);
                                    modelArray.add(product_name);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        modelArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Replacing the adapter resets the model list; a model selected
                                // here can reach the model listener, which past its threshold
                                // requests that model's variants.
                                modelSpinner.setAdapter(dataAdapter);
                                if (HelperFunction.checkStringEmpty(modelName)) {
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equalsIgnoreCase(
                                                modelName)) {

                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }
                                if(savedModelName!=null){
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equalsIgnoreCase(
                                                savedModelName)) {

                                            modelSpinner.setSelection(i);
                                        }
                                    }

                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Builds variantMap from variant ids and names with the variant prompt first,
                    // then applies the variant-detail name and the saved name in that order.
                    case VARIANT:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_FILTER.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj
                                        .getJSONArray("data");
                                variantMap = new LinkedHashMap<>();
                                variantArray = new ArrayList<>();
                                variantArray.add(getResources().getString(R.string.prompt_variant));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String variant_id = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.variant_id.name(),
                                                    null);
                                    String variant = obj
                                            .optString(WebConstant.RES_PARAM_FILTER.variant.name(),
                                                    null);

                                    variantMap.put(variant_id, variant);
                                    variantArray.add(variant);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        getActivity(),
                                        android.R.layout.simple_spinner_item,
                                        variantArray);
                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                variantSpinner.setAdapter(dataAdapter);
                             if (HelperFunction.checkStringEmpty(variantName)) {
                                 for (int i = 0; i < variantArray.size(); i++) {
                                     if (variantArray.get(i).equalsIgnoreCase(
                                             variantName)) {

                                         variantSpinner.setSelection(i);
                                     }
                                 }
                                }
                                if (savedVarianName != null) {
                                    for (int i = 0; i < variantArray.size(); i++) {
                                        if (variantArray.get(i).equalsIgnoreCase(
                                                savedVarianName)) {

                                            variantSpinner.setSelection(i);
                                        }
                                    }
                                }
                                // Preselect the first real variant and remember its key
                                if( variantSpinner.getAdapter().getCount()>1){
                                    // This runs last, so whenever the list holds at least one
                                    // variant, index 1 is what stays selected and variantkey holds
                                    // its id.
                                    variantSpinner.setSelection(1);
                                    if(variantMap.containsValue(variantSpinner.getSelectedItem().toString())) {

                                        for (Object o : variantMap.keySet()) {
                                            if (variantMap.get(o).equalsIgnoreCase(variantSpinner.getSelectedItem().toString())) {
                                                variantkey=(String)o;
                                            }
                                        }

                                    }
                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    // Answer to setExchangeStatus. "0" shows the server's error text, "1" goes on
                    // to validate and send the exchange form, and any other status ends with no
                    // message, so the lead's exchange flag is stored before the vehicle fields are
                    // validated.
                    case CREATE_LEAD:
                        if(getActivity()!=null) {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status == null) {
                                    return;
                                }

                                if (status.equalsIgnoreCase("0")) {
                                    if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {

                                        HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));


                                    }

                                } else {
                                    if (status.equalsIgnoreCase("1")) {
                                        sendSaveDataServer();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }

                        break;

                    // Answer to the lead-detail fetch. An "error" status shows the server's
                    // message, and "1" with a data object rebuilds the whole lead model from the
                    // response and fills the form.
                    case LEAD_DETAIL:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_LEAD_DETAIL.status.name(),
                                    null);

                            if (status == null) {
                                return;
                            }

                            if (status.equalsIgnoreCase("error")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(),
                                            obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {
                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // HelperFunction.getLeadMasterModel parses the full response
                                    // into a new model, replacing the one from the arguments, and
                                    // initValue then reads every section from it.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    initValue();

                                }


                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;


                    // Reads optional variant, segment and product objects from the data object
                    // into the id and name fields. The brand list is requested only when the
                    // segment carries a name, and the model name read afterwards is what the MODEL
                    // response later matches.
                    case VARIANT_DETAIL:

                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            if (obj != null) {
                                String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status == null || status.equalsIgnoreCase("error")) {
                                    return;
                                }
                                if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_VARIANT_DETAIL.data.name())) {
                                        JSONObject dataJSON = obj.getJSONObject(WebConstant.RES_VARIANT_DETAIL.data.name());
                                        if (dataJSON != null) {
                                            if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_VARIANT_DETAIL.variant.name())) {
                                                JSONObject variantJSON = dataJSON.getJSONObject(WebConstant.RES_VARIANT_DETAIL.variant.name());
                                                if (variantJSON != null) {
                                                    if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_VARIANT_DETAIL.id.name()))
                                                        variantID = variantJSON.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                    if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_VARIANT_DETAIL.name.name()))
                                                        variantName = variantJSON.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                }

                                            }

                                            if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_VARIANT_DETAIL.segment.name())) {
                                                JSONObject segmentJSON = dataJSON.getJSONObject(WebConstant.RES_VARIANT_DETAIL.segment.name());
                                                if (segmentJSON != null) {
                                                    if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_VARIANT_DETAIL.id.name()))
                                                        segmentID = segmentJSON.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                    if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_VARIANT_DETAIL.name.name())) {
                                                        segmentName = segmentJSON.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                        // Starts the brand, then model, then variant
                                                        // cascade, so that the names read here can be
                                                        // selected as each list arrives.
                                                        populateManufactureSpinner();
                                                    }

                                                }

                                            }

                                            if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_VARIANT_DETAIL.product.name())) {
                                                JSONObject productJSON = dataJSON.getJSONObject(WebConstant.RES_VARIANT_DETAIL.product.name());
                                                if (productJSON != null) {
                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_VARIANT_DETAIL.id.name()))
                                                        modelID = productJSON.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_VARIANT_DETAIL.name.name()))
                                                        modelName = productJSON.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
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

                    // On "1", reads the stored exchange id and, when image parts were queued,
                    // hands them to the upload service; the screen then moves on at once without
                    // waiting for the upload.
                    case CREATE_EXCHANGE:
                        try {

                            JSONObject obj = new JSONObject(
                                    response.getResponseString());
                            String status = obj.optString(
                                    WebConstant.RES_PARAM_EXCHANGE.status.name(),
                                    null);

                            if (status == null
                                    || status.equalsIgnoreCase("error")) {
                                return;
                            }

                            if (status.equalsIgnoreCase("1")) {

                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    if (dataJsonObject != null && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                        String id = dataJsonObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                        if (multipartImageMap != null && multipartImageMap.size() > 0) {
                                            sendMultipartImages(id);
                                        }
                                    }
                                }
                                // Save shows "Data saved" and returns to the follow-up listing
                                // when the status is followup, or to the dashboard otherwise. Next
                                // opens step 4 with the same lead, status and list key.
                                if (isSaveClicked) {
                                    HelperFunction.makeToast(getActivity(), "Data saved");
                                    if (WebConstant.REDIRECT_CHECK.followup == mParam3) {

                                        LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                        ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null, LeadListingFragment.class.getName());

                                    } else {
                                        Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());

                                    }

                                } else {
                                    Fragment step4LeadRegistrationFragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                                    ((MainActivity) getActivity()).loadChildFragment(step4LeadRegistrationFragment, null, Step4LeadRegistrationFragment.class.getName());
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
     * Sends a GET to the details path built from variantID, with empty params; the answer comes
     * back as VARIANT_DETAIL.
     */
    private void getVariantDetailByID(){
        try {

            WebHandler mWebHandler = new WebHandler(getActivity(), false);
            YCRequest mYCRequest = new YCRequest();
            mYCRequest.setListener(this);

            mYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            mYCRequest.setUrl("https://www.leadapp.example/product/"+variantID+"/details");
            JSONObject mJsonObj = new JSONObject();
            mYCRequest.setParams(mJsonObj);
            mYCRequest.setResponseType(Constants.RESPONSE_TYPE.VARIANT_DETAIL);
            mWebHandler.execute(mYCRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the form from the lead and its exchange or existing vehicle: customer and contact text,
     * saved vehicle images, vehicle fields and spinners, and the count of filled mandatory fields.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                // For lost, closed and lpa the helper disables the parent layout, with Next and
                // Save also passed to it; every other status enables the layout.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed || mParam3 == WebConstant.REDIRECT_CHECK.lpa) {
                    HelperFunction.enableDisableViewGroup(step3RegistrationParentLayout, false, nextButton, saveButton);
                } else {
                    HelperFunction.enableDisableViewGroup(step3RegistrationParentLayout, true, nextButton, saveButton);
                }
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    leadMasterModel.getBookingMasterModel();
                    // Stays 0 when the listing has no primary variant, and the product loops below
                    // compare each product's variant id against it.
                    int primaryVariantID = 0;
                    if (leadListingModel != null) {
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                        // Salutation, first name and last name are each capitalised and joined
                        // with spaces, and trim removes the trailing space when the last name is
                        // missing: "mr" and "x" give "Mr X".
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
                            customerNameValueTextView.setText(fullName.trim());
                        }

                    }


                    if (leadMasterModel != null) {
                        String allPhone = "";
                        String allEmail = "";
                        // The first entry is added to the phone list whatever its type, and later
                        // entries are sorted into phones or emails by type. Each value gets ", "
                        // appended and the last separator is stripped, so three phones A, B and C
                        // show as "A, B, C"; with masking set to 1 every phone passes through the
                        // mask helper first.
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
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
                            allEmail.replaceAll(", $", "").trim();
                            leadmobileValueTextView.setText(allPhone);
                        }
                    }

                    // The DMS id row is shown only when the listing carries one, with a leading
                    // space after the label.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                    }

                    // The assigned person is shown only when the user type has text and an
                    // assigned first name exists. The last name is added when present, and a
                    // listing user type of 1 switches the label to the SM name string.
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

                    // Finds the lead's primary product by variant id and shows its model and
                    // variant, or "N/a" when either is missing. When no product matches, the
                    // vehicle name keeps its earlier text.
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
                    if (exchangeProductModel != null) {


                        if (exchangeProductModel.getId() > 0) {
                            // A stored exchange id switches sendExchangeMode to an edit of that
                            // record.
                            exchangeID = exchangeProductModel.getId();
                        }

                        // Each saved image is loaded from the file server only when its name has
                        // text and storage permission is already granted. On load, the cached file
                        // supplies both the slot's server file name and a file Uri, which
                        // sendExchangeMode later compares with the cache to decide whether the
                        // image changed. Any of the first five turns on the images section.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageInsurance(), insuranceValidityImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    insurancePicturePath = file.getName();
                                    insuranceImagePathArray = new ArrayList<String>();
                                    insuranceImagePathArray.add(insurancePicturePath
                                    );
                                    insuranceValidityImageTextView.setVisibility(View.GONE);
                                    removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                                    insuranceImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                }
                            });
                        }

                        if (exchangeProductModel.getImageRcFront() != null && !exchangeProductModel.getImageRcFront().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageRcFront(), rcFrontImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    rcFrontPicturePath = file.getName();
                                    rcFrontImagePathArray = new ArrayList<String>();
                                    rcFrontImagePathArray.add(rcFrontPicturePath
                                    );
                                    rcFrontImageTextView.setVisibility(View.GONE);
                                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcFrontImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });

                        }

                        if (exchangeProductModel.getImageRcBack() != null && !exchangeProductModel.getImageRcBack().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageRcBack(), rcBackImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    rcBackPicturePath = file.getName();
                                    rcBackImagePathArray = new ArrayList<String>();
                                    rcBackImagePathArray.add(rcBackPicturePath
                                    );
                                    rcBackImageTextView.setVisibility(View.GONE);
                                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcbackImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }

                        if (exchangeProductModel.getImageCarFront() != null && !exchangeProductModel.getImageCarFront().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarFront(), car1ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car1PicturePath = file.getName();
                                    car1ImagePathArray = new ArrayList<String>();
                                    car1ImagePathArray.add(car1PicturePath
                                    );
                                    car1ImageTextView.setVisibility(View.GONE);
                                    car1RemoveImageButton.setVisibility(View.VISIBLE);
                                    carFrontImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }

                        if (exchangeProductModel.getImageCarBack() != null && !exchangeProductModel.getImageCarBack().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarBack(), car2ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car2PicturePath = file.getName();
                                    car2ImagePathArray = new ArrayList<String>();
                                    car2ImagePathArray.add(car2PicturePath
                                    );
                                    car2ImageTextView.setVisibility(View.GONE);
                                    car2RemoveImageButton.setVisibility(View.VISIBLE);
                                    carBackImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }

                        // Car left, right and interior images also open the extra-images row and
                        // switch when they load.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarLeft(), car3ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car3PicturePath = file.getName();
                                    car3ImagePathArray = new ArrayList<String>();
                                    car3ImagePathArray.add(car3PicturePath
                                    );
                                    car3ImageTextView.setVisibility(View.GONE);
                                    car3RemoveImageButton.setVisibility(View.VISIBLE);
                                    carLeftImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }
                            });
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarRight(), car4ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car4PicturePath = file.getName();
                                    car4ImagePathArray = new ArrayList<String>();
                                    car4ImagePathArray.add(car4PicturePath
                                    );
                                    car4ImageTextView.setVisibility(View.GONE);
                                    car4RemoveImageButton.setVisibility(View.VISIBLE);
                                    carRightImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }
                            });

                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("https://www.dealer-files.example/file?fileloc=" + exchangeProductModel.getImageCarInterior(), car5ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File file = ImageLoader.getInstance().getDiskCache()
                                            .get(imageUri);
                                    car5PicturePath = file.getName();
                                    car5ImagePathArray = new ArrayList<String>();
                                    car5ImagePathArray.add(car5PicturePath
                                    );
                                    car5ImageTextView.setVisibility(View.GONE);
                                    car5RemoveImageButton.setVisibility(View.VISIBLE);
                                    carInteriorImageUri = Uri.fromFile(file);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }
                            });


                        }

                        // Each filled field adds one to currentMandatoryFields. When every check
                        // in this block is true the count reaches 14, equal to
                        // totalMandatoryFields, and the step button is drawn filled.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                            colorEditText.setText(StringUtils.capitalize(exchangeProductModel.getColor().trim()));
                            colorTextView.setText(StringUtils.capitalize(exchangeProductModel.getColor()));
                            currentMandatoryFields++;
                        }

                        // Setting makeYear before rebuilding the year spinner lets
                        // populateYearSpinner select it.
                        if (exchangeProductModel.getModelYear() > 0) {
                            makeYear = String.valueOf(exchangeProductModel.getModelYear());
                            makeYearTextView.setText(makeYear);
                            populateYearSpinner();
                            currentMandatoryFields++;
                        }


                        if (exchangeProductModel.getMilage() > 0) {
                            mileageKmEditText.setText(String.valueOf(exchangeProductModel.getMilage()));
                            mileageKmTextView.setText("Mileage:" + String.valueOf(exchangeProductModel.getMilage()));
                            currentMandatoryFields++;
                        }


                        if (exchangeProductModel.getTyreLife() > 0) {
                            if (tyreLifeEditText != null) {
                                tyreLifeEditText.setText(String.valueOf(exchangeProductModel.getTyreLife()));
                            }
                            currentMandatoryFields++;
                        }

                        // The position is the last case-insensitive match in the ownership array,
                        // or 0 when nothing matches, which selects the array's first entry.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                            String[] ownershipArray = getResources().getStringArray(R.array.ownership_array);
                            int posOwnerShip = 0;
                            for (int i = 0; i < ownershipArray.length; i++) {
                                if (ownershipArray[i].equalsIgnoreCase(exchangeProductModel.getOwnership())) {
                                    posOwnerShip = i;
                                }
                            }
                            ownershipTextView.setText("Ownership:" + exchangeProductModel.getOwnership());
                            ownershipSpinner.setSelection(posOwnerShip);
                            currentMandatoryFields++;
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                            registrationNoEditText.setText(exchangeProductModel.getRegistrationNumber().toUpperCase().trim());
                            registrationNoTextView.setText("Reg.No.:" + exchangeProductModel.getRegistrationNumber().toUpperCase());
                            currentMandatoryFields++;
                        }
                        if (exchangeProductModel.getExpectedPrice() > 0) {
                            expectedPriceEditText.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                            expectedPriceTextView.setText("Expected Price:" + String.valueOf(exchangeProductModel.getExpectedPrice()));
                            currentMandatoryFields++;
                        }

                        if (exchangeProductModel.getQuotedPrice() > 0) {
                            quotedPriceEditText.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                            quotedPriceTextView.setText("Quoted Price:" + String.valueOf(exchangeProductModel.getQuotedPrice()));
                            currentMandatoryFields++;
                        }

                        // The stored text is a comma list of frontLHS, frontRHS, rearLHS and
                        // rearRHS. Each known token ticks its box, unknown tokens are ignored, and
                        // no box is unticked here, so "frontLHS,rearRHS" ticks two boxes.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                            replacementOptionsSwitchCompat.setChecked(true);
                            String tyreReplacement = exchangeProductModel.getTyreReplacement();
                            replacementOptions.setText("Tyre Replacement:" + tyreReplacement);
                            List<String> tyreReplacementList = Arrays.asList(tyreReplacement.split(","));
                            for (String curVal : tyreReplacementList) {
                                if (curVal.equalsIgnoreCase("frontLHS")) {
                                    frontLHSCheckBox.setChecked(true);
                                }
                                if (curVal.equalsIgnoreCase("frontRHS")) {
                                    frontRHSCheckBox.setChecked(true);
                                }
                                if (curVal.equalsIgnoreCase("rearLHS")) {
                                    rearLHSCheckBox.setChecked(true);
                                }
                                if (curVal.equalsIgnoreCase("rearRHS")) {
                                    rearRHSCheckBox.setChecked(true);
                                }
                            }

                        } else {
                            replacementOptionsSwitchCompat.setChecked(false);
                        }
                        // The difference is shown only when both stored prices are positive:
                        // expected 200000 and quoted 210000 give +10000 in green.
                        if (exchangeProductModel.getExpectedPrice() > 0 && exchangeProductModel.getQuotedPrice() > 0) {
                            long expected_price = exchangeProductModel.getExpectedPrice();
                            long quoted_price = exchangeProductModel.getQuotedPrice();
                            difference = quoted_price - expected_price;
                            changeInDifference(difference);
                            if (quoted_price == 0 && expected_price == 0) {
                                differenceEditText.setText(String.valueOf(" "));
                            }

                        }

                        // The server's yyyy-MM-dd hh:mm:ss text becomes day, short month name and
                        // year for display. A parse failure leaves the field empty but still
                        // counts it as filled.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                            try {
                                SimpleDateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                Date date = formatdate.parse(exchangeProductModel.getInsuranceValidity());
                                String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                insuranceValidityEditText.setText(formattedDate);
                                insuranceValidityTextView.setText("Insurance Validity:" + formattedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            currentMandatoryFields++;
                        }

                        // ArrayAdapter item ids equal positions, so an id above 0 means a row
                        // other than the prompt or hint is selected.
                        if (manufSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (modelSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }
                        if (variantSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (makeYearSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        if (makeYearSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields++;
                        }

                        // The exchange's variant becomes both variantID and variantkey, and the
                        // next step fetches its details so the cascade can select it.
                        if (exchangeProductModel.getVariantID() > 0) {
                            variantID = exchangeProductModel.getVariantID();
                            variantkey = String.valueOf(variantID);
                        }
                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        if (exchangeProductModel.getProductModel() != null) {
                            ProductModel productModel = exchangeProductModel.getProductModel();

                            // savedBrandName is remembered even while brandArray is still null, so
                            // a later BRAND response can select it; when the list is already
                            // loaded it is selected now, and the first match wins in this loop.
                            if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                savedBrandName = productModel.getBrandName();
                                int position = 0;
                                if (brandArray != null) {
                                    for (String brand : brandArray) {
                                        if (brand.equalsIgnoreCase(savedBrandName) && manufSpinner.getAdapter().getCount() > position) {
                                            manufSpinner.setSelection(position);
                                            break;
                                        }
                                        position++;
                                    }
                                }

                            }

                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                savedModelName = productModel.getModelName();
                                int position = 0;
                                if (modelArray != null) {
                                    for (String brand : modelArray) {
                                        if (brand.equalsIgnoreCase(savedModelName) && modelSpinner.getAdapter().getCount() > position) {
                                            modelSpinner.setSelection(position);
                                            break;
                                        }
                                        position++;
                                    }
                                }

                            }

                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                savedVarianName = productModel.getVariantName();
                                int position = 0;
                                if (variantArray != null) {
                                    for (String brand : variantArray) {
                                        if (brand.equalsIgnoreCase(savedVarianName) && variantSpinner.getAdapter().getCount() > position) {
                                            variantSpinner.setSelection(position);
                                            break;
                                        }
                                        position++;
                                    }
                                }
                            }

                            // With both names known, the vehicle shows as read-only text with the
                            // edit option; otherwise the spinners are shown for a fresh choice.
                            if (HelperFunction.checkStringEmpty(savedBrandName) && HelperFunction.checkStringEmpty(savedModelName)) {
                                carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
                                carTextView.setText(savedModelName + " " + savedVarianName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }
                        } else if (existingProductModel != null) {

                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                savedBrandName = existingProductModel.getBrandName();
                            }

                            if (existingProductModel.getBrandID() > 0) {
                                brandKey = String.valueOf(existingProductModel.getBrandID());
                            }

                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                savedModelName = existingProductModel.getModelName();

                            }

                            if (existingProductModel.getModelID() > 0) {
                            }

                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                savedVarianName = existingProductModel.getVariantName();
                            }

                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                                variantID = exchangeProductModel.getVariantID();
                                variantkey = String.valueOf(variantID);
                            }
                            if (existingProductModel.getModelID() > 0) {
                                modelkey = String.valueOf(existingProductModel.getModelID());
                            }
                            if (variantID > 0) {
                                getVariantDetailByID();
                            } else {
                                populateManufactureSpinner();
                            }
                            // The old-vehicle year from the listing replaces the make year and the
                            // year spinner is rebuilt to select it.
                            if (leadListingModel != null && leadListingModel.getOldVehicleMakeYear() > 0) {
                                makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                                populateYearSpinner();
                                makeYearSpinner.invalidate();
                            }
                            if (HelperFunction.checkStringEmpty(savedModelName) && HelperFunction.checkStringEmpty(savedBrandName)) {
                                carNameExistingTextView.setText(savedBrandName + " " + savedModelName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }

                    } else if (existingProductModel != null) {

                        if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                            savedBrandName = existingProductModel.getBrandName();
                        }

                        if (existingProductModel.getBrandID() > 0) {
                            brandKey = String.valueOf(existingProductModel.getBrandID());
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                            savedModelName = existingProductModel.getModelName();

                        }

                        if (existingProductModel.getModelID() > 0) {
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                            savedVarianName = existingProductModel.getVariantName();
                        }

                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantID = existingProductModel.getVariantID();
                            variantkey = String.valueOf(variantID);
                        }

                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        if (HelperFunction.checkStringEmpty(makeYear)) {

                        }
                        if (HelperFunction.checkStringEmpty(savedModelName) && HelperFunction.checkStringEmpty(savedBrandName)) {
                            carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }


                    } else {
                        carNameExistingTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExchangeLinearLayout.setVisibility(View.GONE);
                    }

                    // Same primary-product search as above, writing the model and variant into the
                    // car name shown on the form.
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
                    // Fewer than 14 filled fields gives the empty circle and text colour; reaching
                    // the total gives the filled circle.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step3Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step3Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step3Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    // A stored exchange hides the editable block behind editSwitchCompat. A new
                    // one shows the block and hides the summary card and the switch, since there
                    // is nothing to summarise.
                    if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                        exchangeID = exchangeProductModel.getId();
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                    } else {
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        exchangeDetailCardView.setVisibility(View.GONE);
                        editSwitchCompat.setVisibility(View.GONE);
                    }
                    // isExchange 0 checks No and 2 checks neither; every other value checks Yes.
                    // These programmatic checks reach the group listener, which sets
                    // radiogroupselectedvalue and the form's visibility to match.
                    if (leadListingModel.getIsExchange() == 0) {
                        yesInterestedInRadioButton.setChecked(false);
                        noInterestedInRadioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                    } else if (leadListingModel.getIsExchange() == 2) {
                        yesInterestedInRadioButton.setChecked(false);
                        noInterestedInRadioButton.setChecked(false);

                    } else {
                        yesInterestedInRadioButton.setChecked(true);
                        noInterestedInRadioButton.setChecked(false);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                    }
                    // Builds the read-only summary rows from the same lead model.
                    exchangeDetailsFormData();

                }

                // Runs after the form is filled, even when no lead model was available.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step3LeadRegistrationFragment.class.getName(), "registration", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }

    /**
     * Lead registration step that gathers the form values, validates them, and submits the
     * exchange (old product) data together with its image parts.
     */

    private void sendSaveDataServer() {
        // Reads the current form into fields. Spinner values count only past position 0, so a
        // prompt or hint row becomes an empty string.
        color = colorEditText.getText().toString().trim();
        mileage = mileageKmEditText.getText().toString().trim();
        if (ownershipSpinner.getSelectedItemPosition() > 0) {
            ownership = ownershipSpinner.getSelectedItem().toString().trim();
        } else {
            ownership = "";
        }
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        // Position 0 is the hint row, which maps to an empty year.
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear="";
        }
        registrationNo = registrationNoEditText.getText().toString().trim();
        insuranceValidity = insuranceValidityEditText.getText().toString().trim();
        expectedPrice = expectedPriceEditText.getText().toString().trim();
        quotedPrice = quotedPriceEditText.getText().toString().trim();
        // The checked tyre positions are appended to tyrereplacementvalue with a trailing comma
        // each. The last comma is then cut off, so front-left plus rear-right gives
        // "frontLHS,rearLHS"-style text such as "frontLHS,rearRHS". The text is cleared first,
        // so each submit starts from an empty value.
        tyrereplacementvalue = "";
        if (replacementOptionsSwitchCompat.isChecked()) {
            int tyreCount = 0;
            if (frontLHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "frontLHS,";
                tyreCount++;
            }
            if (frontRHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "frontRHS,";
                tyreCount++;
            }
            if (rearLHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "rearLHS,";
                tyreCount++;
            }
            if (rearRHSCheckBox.isChecked()) {
                tyrereplacementvalue = tyrereplacementvalue + "rearRHS,";
                tyreCount++;
            }
            // Cuts the text at its last comma, so "frontLHS,frontRHS," becomes
            // "frontLHS,frontRHS"; with no box checked the value stays empty.
            if (HelperFunction.checkStringEmpty(tyrereplacementvalue)) {
                tyrereplacementvalue = tyrereplacementvalue.substring(0, tyrereplacementvalue.lastIndexOf(","));
            }
        }
        // Fall back to the variant of the saved exchange or existing product when none is selected
        if ((!HelperFunction.checkStringEmpty(variantkey) || variantkey.equalsIgnoreCase("0")) && leadMasterModel != null) {
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if(exchangeProductModel != null) {
                if (exchangeProductModel.getVariantID() > 0) {
                    variantkey = String.valueOf(exchangeProductModel.getVariantID());
                } else {
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    if (existingProductModel != null) {
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                        }
                    }
                }
            }else{
                ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                if(existingProductModel != null){
                    if (existingProductModel.getVariantID() > 0) {
                        variantkey = String.valueOf(existingProductModel.getVariantID());
                    }else if(existingProductModel.getVariantID() == 0){
                        editExchangeSwitchCompat.setChecked(true);
                    }
                }
            }
        }

        // The spinner checks run while editing the vehicle or picking one, unless the user
        // answered No. The first visible spinner still on its prompt gets a toast and focus, and
        // the method returns without sending anything.
        if (editExchangeSwitchCompat.isChecked() && !radiogroupselectedvalue.equalsIgnoreCase("no")) {
            if (manufSpinner.getVisibility() == View.VISIBLE && manufSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_manuf));
                manufSpinner.requestFocus();
                return;
            } else if (modelSpinner.getVisibility() == View.VISIBLE && modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return;
            } else if (variantSpinner.getVisibility() == View.VISIBLE && variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return;

            }
        }
        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE && !radiogroupselectedvalue.equalsIgnoreCase("no")) {
            if (manufSpinner.getVisibility() == View.VISIBLE && manufSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_manuf));
                manufSpinner.requestFocus();
                return;
            } else if (modelSpinner.getVisibility() == View.VISIBLE && modelSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return;
            } else if (variantSpinner.getVisibility() == View.VISIBLE && variantSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return;
            }
        }
        // The displayed dd-MMM-yyyy date is converted to yyyy-MM-dd for the server. Both formats
        // use the default locale, as initValue's display did, and a parse failure leaves the text
        // as typed.
        if (HelperFunction.checkStringEmpty(insuranceValidity)) {
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
            Date dobDate = null;
            try {
                dobDate = formatdate.parse(insuranceValidity);
                formatdate = new SimpleDateFormat("yyyy-MM-dd");
                insuranceValidity = formatdate.format(dobDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Unless No was chosen, the checks run in order: ownership, color and mileage,
        // registration number, insurance date, then both prices, and the first failure stops the
        // send. With No, the form is sent as it stands.
        if (!radiogroupselectedvalue.equalsIgnoreCase("no")) {
            if (ownershipSpinner.getSelectedItemPosition() > 0) {
                if (HelperFunction.checkEditTextField(color, colorEditText, "Enter color") && HelperFunction.checkEditTextField(mileage, mileageKmEditText, "Enter mileage")) {

                    if (HelperFunction.checkEditTextField(registrationNo, registrationNoEditText, "Enter registration No")) {
                        if (insuranceValidity != null && !TextUtils.isEmpty(insuranceValidity)) {
                            if (HelperFunction.checkEditTextField(expectedPrice, expectedPriceEditText, "Enter expected price") && HelperFunction.checkEditTextField(quotedPrice, quotedPriceEditText, "Enter quoted price")) {
                                sendExchangeMode();
                            }

                        } else {
                            HelperFunction.makeToast(getActivity(), "Select insurance validity date");
                        }

                    } else {
                        HelperFunction.makeToast(getActivity(), "Invalid registration number");
                    }

                }
            } else {
                HelperFunction.makeToast(getActivity(), "Select Ownership");
            }
        } else {
            sendExchangeMode();
        }
    }

    /**
     * Builds one multipart request: a create when exchangeID is 0, or an edit with _method PATCH
     * on the exchange's own path. The images are not attached to this request; the chosen ones are
     * queued in multipartImageMap and uploaded after the response.
     */
    private void sendExchangeMode() {
        try {
            HelperFunction.hideKeyboard(getActivity());


            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.MULTIPART);
            request.setUrl("https://www.crm-backend.example/product/old/create");

            JSONObject params = new JSONObject();

            params.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.product_id.name(), modelkey);

            params.put(WebConstant.REQ_PARAM_EXCHANGE.model_year.name(), makeYear);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_life.name(), tyreLife);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.milage.name(), mileage);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.ownership.name(), ownership);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.registration_no.name(), registrationNo);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.insurance_validity.name(), insuranceValidity);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.expected_price.name(), expectedPrice);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.color.name(), color);
            params.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_replacement.name(), tyrereplacementvalue);

            multipartImageMap = new LinkedHashMap<String, Uri>();

            // On an edit, the server image paths are rebuilt from the organization id and each
            // stored file name, and an empty slot sends a single space.
            if (exchangeID > 0) {
                request.setUrl("https://www.crm-backend.example/product/old/" + exchangeID+"/edit");

                params.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(),"PATCH");

                if (HelperFunction.checkStringEmpty(rcFrontPicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + rcFrontPicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(rcBackPicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + rcBackPicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(insurancePicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + insurancePicturePath);
                } else {

                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car1PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car1PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car2PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car2PicturePath);
                } else {

                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car3PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car3PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car4PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car4PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car5PicturePath)) {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), "/productexchange/"+leadMasterModel.getLeadListingModel().getOrganizationID()+"/" + car5PicturePath);
                } else {
                    params.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), " ");
                }
                // Only upload images that differ from the cached server copy
                if (rcFrontImageUri != null) {
                    // Looks up the disk-cache file for the stored image name and compares its file
                    // Uri with the slot's Uri. A different Uri, such as a new photo or gallery
                    // pick, queues the slot; when the cache holds no file for that key, the slot
                    // is not queued.
                    File rcFrontImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageRcFront());
                    if (rcFrontImageFile != null && !(Uri.fromFile(rcFrontImageFile)).equals(rcFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                    }
                }
                if (rcbackImageUri != null) {
                    File rcbackImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageRcBack());
                    if (rcbackImageFile != null && !(Uri.fromFile(rcbackImageFile)).equals(rcbackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                    }
                }
                if (insuranceImageUri != null) {
                    File insuranceImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageInsurance());
                    if (insuranceImageFile != null && !(Uri.fromFile(insuranceImageFile)).equals(insuranceImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                    }
                }
                if (carFrontImageUri != null) {
                    File carFrontImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarFront());
                    if (carFrontImageFile != null && !(Uri.fromFile(carFrontImageFile)).equals(carFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                    }
                }
                if (carBackImageUri != null) {
                    File carBackImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarBack());
                    if (carBackImageFile != null && !(Uri.fromFile(carBackImageFile)).equals(carBackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                    }
                }
                if (carLeftImageUri != null) {
                    File carLeftImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarLeft());
                    if (carLeftImageFile != null && !(Uri.fromFile(carLeftImageFile)).equals(carLeftImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                    }
                }
                if (carRightImageUri != null) {
                    File carRightImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarRight());
                    if (carRightImageFile != null && !(Uri.fromFile(carRightImageFile)).equals(carRightImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                    }
                }
                if (carInteriorImageUri != null) {
                    File carInteriorImageFile = ImageLoader.getInstance().getDiskCache().get("http://www.crm-backend.example/file?fileloc=/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + leadMasterModel.getExchangeProductModel().getImageCarInterior());
                    if (carInteriorImageFile != null && !(Uri.fromFile(carInteriorImageFile)).equals(carInteriorImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                    }
                }
            } else {

                // A new exchange has nothing stored yet, so every slot holding a Uri is queued for
                // upload.
                if (rcFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                }
                if (rcbackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                }
                if (insuranceImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                }
                if (carFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                }
                if (carBackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                }
                if (carLeftImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                }
                if (carRightImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                }
                if (carInteriorImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                }
            }
            request.setParams(params);
            // CREATE_EXCHANGE ties the answer to the handler that starts the image upload and
            // decides the next screen.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Hands the queued images to BackgroundUploadService as a PATCH edit of the exchange just
     * stored, with the lead id in the JSON params; the upload runs in the started service and this
     * method returns at once.
     */
    private void sendMultipartImages(String exchangeID) {
        try {
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            params.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");

            Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
            intent.putExtra("urlpath", "https://www.app.example/product/old/"
                    + exchangeID + "/edit");
            intent.putExtra("name_value_pair", false);
            intent.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
            intent.putExtra("response_type",
                    Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            intent.putExtra("param", params.toString());
            intent.putExtra("multipart_image_map",
                    (Serializable) multipartImageMap);
            getActivity().startService(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends label and value rows for the read-only summary to the adapter's own list: a single
     * "exchange No" row for isExchange 0, the stored fields for an exchange record with an id, or
     * a "Yes" row otherwise.
     */
    private void exchangeDetailsFormData() {

        FragmentActivity activity = getActivity();
        try {
            if (activity != null && leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                BookingFormDataListAdapter dataListAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                if (dataListAdapter != null) {
                    ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = dataListAdapter.getmDataset();
                    if (bookingFormDataModelArrayList != null && leadListingModel != null) {
                        if (leadListingModel.getIsExchange() == 0) {
                            // there is no exchange Product
                            exchangeFormDataLayout.setVisibility(View.VISIBLE);
                            BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                    getString(R.string.exchange_is), getString(R.string.no));
                            bookingFormDataModelArrayList.add(exchangeBrandModel);
                        } else if (exchangeProductModel != null) {
                            if (exchangeProductModel.getId() > 0) {
                                exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                // product details
                                if (exchangeProductModel.getProductModel() != null) {
                                    ProductModel productModel = exchangeProductModel.getProductModel();
                                    if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                        BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                                getString(R.string.manufacture), productModel.getBrandName());
                                        bookingFormDataModelArrayList.add(exchangeBrandModel);
                                    }

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                        BookingFormDataModel exchangeModelModel = new BookingFormDataModel(
                                                getString(R.string.model),
                                                productModel.getModelName());
                                        bookingFormDataModelArrayList.add(exchangeModelModel);
                                    }
                                }
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                    BookingFormDataModel exchangeColorModel = new BookingFormDataModel(
                                            getString(R.string.color_delivery), exchangeProductModel.getColor());
                                    bookingFormDataModelArrayList.add(exchangeColorModel);
                                }

                                if (exchangeProductModel.getModelYear() > 0) {
                                    BookingFormDataModel exchangeModelYearModel = new BookingFormDataModel(
                                            getString(R.string.model_year),
                                            String.valueOf(exchangeProductModel.getModelYear()));
                                    bookingFormDataModelArrayList.add(exchangeModelYearModel);
                                }
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                    BookingFormDataModel exchangeColorModel = new BookingFormDataModel(
                                            getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                    bookingFormDataModelArrayList.add(exchangeColorModel);
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                    try {
                                        SimpleDateFormat formatdate = new SimpleDateFormat(
                                                "yyyy-MM-dd hh:mm:ss");
                                        Date date = formatdate.parse(exchangeProductModel.getInsuranceValidity());
                                        String insuranceValidity;
                                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                        insuranceValidity = formatter.format(date);
                                        BookingFormDataModel exchangeInsuranceValidityModel = new BookingFormDataModel(
                                                getString(R.string.insurance_validitys),
                                                insuranceValidity);
                                        bookingFormDataModelArrayList.add(exchangeInsuranceValidityModel);

                                    } catch (ParseException e) {
                                        Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                    BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(
                                            getString(R.string.registration_number),
                                            exchangeProductModel.getRegistrationNumber());
                                    bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                }
                                // The pattern "#" prints whole numbers with no grouping or
                                // decimals, so 250000 shows as "250000".
                                DecimalFormat decimalFormat = new DecimalFormat("#");
                                if (exchangeProductModel.getExpectedPrice() > 0) {
                                    BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(
                                            getString(R.string.expected_prices),
                                            decimalFormat.format(exchangeProductModel.getExpectedPrice()));
                                    bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                }
                                if (exchangeProductModel.getQuotedPrice() > 0) {
                                    BookingFormDataModel exchangeRegistrationNoModel = new BookingFormDataModel(
                                            getString(R.string.quoted_prices),
                                            decimalFormat.format(exchangeProductModel.getQuotedPrice()));
                                    bookingFormDataModelArrayList.add(exchangeRegistrationNoModel);
                                }
                                if (exchangeProductModel.getMilage() > 0) {
                                    BookingFormDataModel exchangeMileageModel = new BookingFormDataModel(
                                            getString(R.string.mileage),
                                            String.valueOf(exchangeProductModel.getMilage()));
                                    bookingFormDataModelArrayList.add(exchangeMileageModel);
                                }

                                // Tokens are matched against the short resource strings and
                                // replaced by their display labels, one per line. The regex end
                                // anchor also matches before a final newline, so "A,\nB,\n" loses
                                // only its last comma and trims to "A,\nB".
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                    String tyreReplacement = "";
                                    for (String curVal : Arrays.asList(exchangeProductModel.getTyreReplacement().split(","))) {
                                        if (curVal.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                            tyreReplacement += getString(R.string.front_lhs) + ",\n";
                                        }
                                        if (curVal.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                            tyreReplacement += getString(R.string.front_rhs) + ",\n";
                                        }
                                        if (curVal.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                            tyreReplacement += getString(R.string.rear_lhs) + ",\n";
                                        }
                                        if (curVal.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                            tyreReplacement += getString(R.string.rear_rhs) + ",\n";
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(tyreReplacement)) {

                                        tyreReplacement = tyreReplacement.replaceAll(",$", "").trim();
                                        BookingFormDataModel tyreReplacementModel = new BookingFormDataModel(
                                                getString(R.string.tyre_replacement),
                                                tyreReplacement);
                                        bookingFormDataModelArrayList.add(tyreReplacementModel);
                                    }
                                }


                            } else {
                                exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                        getString(R.string.exchange_is), getString(R.string.yes));
                                bookingFormDataModelArrayList.add(exchangeBrandModel);
                            }
                        } else {
                            exchangeFormDataLayout.setVisibility(View.VISIBLE);
                            BookingFormDataModel exchangeBrandModel = new BookingFormDataModel(
                                    getString(R.string.exchange_is), getString(R.string.yes));
                            bookingFormDataModelArrayList.add(exchangeBrandModel);

                        }
                    }
                    // Notifies even when no row was added, so the list redraws from the adapter's
                    // current data.
                    dataListAdapter.notifyDataSetChanged();
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * True only when the helper finds a choice in the interested-in group; the customer-type
     * message resource is passed along for the case where none is chosen.
     */
    private boolean localValidation() {
        return HelperFunction.checkRadioGroupSelection(interestedInRadioGroup,
                getActivity(), "Selected",
                R.string.type_of_customer_message);
    }

    /**
     * First request of the save chain: a form-style PATCH on the lead carrying is_exchange 1 when
     * Yes is checked and 0 otherwise, including when neither button is checked. Its CREATE_LEAD
     * answer continues with sendSaveDataServer.
     */
    private void setExchangeStatus() {
        WebHandler handler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);

        request.setUrl("https://www.app.example/lead/" + leadMasterModel.getLeadListingModel().getId());
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs;
        // Capacity 2 matches the two pairs added: is_exchange and the PATCH override.
        nameValuePairs = new ArrayList<NameValuePair>(2);

        if (yesInterestedInRadioButton.isChecked()) {
            nameValuePairs.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), "1"));
        } else
            nameValuePairs.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), "0"));


        nameValuePairs.add(new BasicNameValuePair(
                WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


        request.setParamscheck(nameValuePairs);

        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        handler.execute(request);
    }

}
