package com.talderen.salesdocket.fragments;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.BookingFormDataListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.BookingFormDataModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import org.json.JSONObject;

/**
 * Hosts step 3 of lead registration: details of the customer's existing vehicle for exchange, its
 * document and car photos, and the quoted and expected prices. Model and variant lists are loaded
 * from the product search service, and the answers arrive through the WebHandlerListener
 * callbacks.
 */
public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {

    public static final String VARIANT = "variant";
    /**
     * This is static, so a brand read from one lead stays in place for every later instance of
     * this fragment until another lead sets a new one. It is only overwritten when the lead has a
     * non-empty existing-vehicle brand.
     */
    public static String brand = "1";

    private String color;
    private int variantID;
    private Spinner variantSpinner;
    private Spinner manufSpinner,modelSpinner,ownershipSpinner;
    private SwitchCompat replacementOptionsSwitchCompat;
    private LinearLayout replacementOptionsLayout;
    private SwitchCompat addImagesSwitchCompat;
    private SwitchCompat addMoreImagesSwitchCompat;
    private LinearLayout addImagesLinearLayout;
    private LinearLayout addMoreImagesLinearLayout;
    private String radiogroupselectedvalue;
    private Button addMoreCarImageButton;

    private long difference;
    private EditText expectedPriceEditText;
    private EditText quotedPriceEditText;
    private EditText differenceEditText;
    public Uri carFrontImageUri;
    boolean isSaveClicked;
    private String leadId;
    private String modelkey,model,manufacturing,brandKey;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;
    private RadioGroup interestedInRadioGroup;
    private Button saveButton;

    private EditText insuranceValidityEditText;
    private ImageButton insuranceValidityCalendarButton;
    private ImageView rcFrontImageView;
    private ImageView rcBackImageView;

    private TextView car2ImageTextView;
    private ImageView car2ImageView;
    private ImageButton car2RemoveImageButton;
    private TextView car3ImageTextView;
    private ImageView car3ImageView;
    private ImageButton car3RemoveImageButton;
    private TextView car4ImageTextView;
    private ImageView car4ImageView;
    private ImageButton car4RemoveImageButton;
    private TextView car5ImageTextView;
    private ImageView car5ImageView;
    private ImageButton car5RemoveImageButton;
    
    private Button cancelButton;
    private Button nextButton;

    private LinearLayout exchangeDetailsFormLayout;
    private Calendar startDate;
    private ImageView insuranceValidityImageView;
    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;
    private ImageButton removeInsuranceValidityImageButton;
    private TextView rcFrontImageTextView;
    private TextView rcBackImageTextView;
    private TextView insuranceValidityImageTextView;

    public Uri carLeftImageUri;
    public Uri carInteriorImageUri;
    public Uri carRightImageUri;
    public Uri insuranceImageUri;
    public Uri carBackImageUri;
    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;
    private TextView car1ImageTextView;
    private ImageView car1ImageView;
    private ImageButton car1RemoveImageButton;
    private ImageView currentImageView;
    String rcFrontPicturePath;
    String rcBackPicturePath;
    String insurancePicturePath;
    String car1PicturePath;
    String car2PicturePath;
    String car3PicturePath;
    String car4PicturePath;
    String car5PicturePath;
    /**
     * These photo path lists are static and shared by all instances. The remove buttons swap in a
     * new list instead of clearing the current one, so any code still holding the old list keeps
     * its entries.
     */
    public static ArrayList<String> rcFrontImagePathArray =new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray =new ArrayList<>();
    public static ArrayList<String> insuranceImagePathArray =new ArrayList<>();
    public static ArrayList<String> car1ImagePathArray =new ArrayList<>();
    public static ArrayList<String> car2ImagePathArray =new ArrayList<>();
    public static ArrayList<String> car3ImagePathArray =new ArrayList<>();
    public static ArrayList<String> car4ImagePathArray =new ArrayList<>();
    public static ArrayList<String> car5ImagePathArray =new ArrayList<>();
    private LinearLayout exchangeAllDetailLinearLayout;
    private SwitchCompat editExchangeSwitchCompat;
    private SwitchCompat editSwitchCompat;
    private TextView carNameTextView;
    private TextView carNameExistingTextView;
    private LinearLayout selectExistingVehicleLayout;

    private RadioButton noInterestedInRadioButton;
    private RadioButton yesInterestedInRadioButton;
    private View rootView;
    private RecyclerView exchangeDetailRecycleView;
    private LeadModel leadModel;
    private LeadMasterModel leadMasterModel;
    private String makeYear;
    /**
     * These count selection callbacks per spinner so the ones fired while a spinner is being
     * filled can be skipped. They are instance fields and are not reset anywhere in this method.
     */
    int checkManufactureCount, checkModelCount, checkVariantCount;
    private LinkedHashMap<String, String> modelMap;
    private String variantkey, variant_selected;
    private LinkedHashMap<String, String> variantMap;
    private LinkedHashMap<String, String> brandMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step3_lead_registration, container, false);

        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // The id from the listing model starts the detail fetch. If the lead model also has an id,
        // that id later overwrites leadId, but the fetch has already been started with the listing
        // id.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadId = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadId));
            }
            if (leadMasterModel.getLeadModel() != null) {
                leadModel = leadMasterModel.getLeadModel();
            }
        }

        if (leadModel != null) {

            // getLead_id() is turned into a string before the emptiness check, so the check sees
            // its text form, never a null reference.
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadId = String.valueOf(leadModel.getLead_id());
            }

            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }

            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleMakeYear())) {
                makeYear = leadModel.getExistingVehicleMakeYear();
            }

            if (leadModel.getExistingVehicleVariantID() > 0) {
                variantID = leadModel.getExistingVehicleVariantID();
            }
            
            if(HelperFunction.checkStringEmpty(leadModel.getExistingVehicleBrand())){
            	 brand = leadModel.getExistingVehicleBrand();
            }
        }

        // This builds the step header for this fragment, using the same lead and redirect
        // arguments that the buttons pass on.
        new HeaderStepsRegistrationUtils(rootView,
                getActivity(),
                Step3LeadRegistrationFragment.class.getName(),
                leadMasterModel,
                mParam3,
                mParam4);

        //set Spinners
        populateYearSpinner();
        // The spinners get placeholder resource arrays first, and the loaded data replaces them
        // later. Those later replacements are why the listeners below skip their first callbacks.
        populateSpinner(manufSpinner, R.array.brand_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(ownershipSpinner, R.array.ownership_array);

        // A known variant id loads its details directly. Without one, the manufacturer list is
        // loaded from the start.
        if (variantID > 0) {
            getVariantDetailByID();
        } else {
            populateManufactureSpinner();
        }

        // Nested scrolling is turned off so the list scrolls together with the surrounding form
        // and not on its own. The adapter starts with an empty list.
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);

        /** Recyclerview Vertical */
        MyLinearLayoutManager layoutManager5 = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(layoutManager5);
        ArrayList<BookingFormDataModel> exchangeDetailsArrayList = new ArrayList<>();
        BookingFormDataListAdapter exchangeDetailAdapter = new BookingFormDataListAdapter(exchangeDetailsArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(exchangeDetailAdapter);
        // The same Calendar instance is passed to both date triggers, so a date picked from either
        // one is the starting point for the next.
        startDate = Calendar.getInstance();

        insuranceValidityCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar button and the text field open the same date dialog for the
                // insurance validity field.
                showDateDialog(insuranceValidityEditText, startDate, 3);
            }
        });
        insuranceValidityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(insuranceValidityEditText, startDate, 3);
            }
        });
        
        rcFrontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// This records which image slot was tapped before selectImage runs, so the chosen
            	// picture can go to that slot.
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
        
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Each remove button clears the drawable, puts back the placeholder colour, shows
            	// the hint label and hides itself. It also resets the slot's path list, path
            	// string and Uri so nothing from the removed photo remains.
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
                // car1 is stored in carFrontImageUri. The other slots follow the same pattern:
                // car2 is back, car3 is left, car4 is right and car5 is interior.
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

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isSaveClicked = true;
                // Leads reached in the lost, closed or lpa modes skip validation and saving, and
                // Save goes straight back to the matching lead listing.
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
                    // Only an editable lead is validated, and the exchange status is sent only
                    // when validation passes.
                    if (localValidation()) {
                        setExchangeStatus();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away what was entered on this step and returns to the dashboard.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Next clears the save flag. This lets the code that runs after setExchangeStatus
                // tell a Next press apart from a Save press.
                isSaveClicked = false;
                // A null mode takes the same validate-and-save path as any mode that is not lost,
                // closed or lpa. Those three modes move on to step 4 without saving.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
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

        interestedInRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Both choices mark the group as selected. Only the answer "yes" shows the
                    // exchange details form.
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

        manufSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first selection callback is ignored
                checkManufactureCount += 1;
                // The first callback comes from filling the spinner and is skipped. Position 0 is
                // the placeholder entry and never triggers a request.
                if (checkManufactureCount > 1) {
                    if (position != 0) {
                        manufacturing = manufSpinner.getItemAtPosition(position).toString();
                        if (manufacturing != null) {
                            // containsValue matches the name exactly, while the loop below
                            // compares without regard to case. If several keys match, the last one
                            // in map order wins. A name not found in brandMap leaves brandKey at
                            // its previous value.
                            if (brandMap != null && brandMap.containsValue(manufacturing)) {
                                for (Object o : brandMap.keySet()) {
                                    if (brandMap.get(o).equalsIgnoreCase(manufacturing)) {
                                        brandKey = (String) o;
                                    }
                                }
                            }
                            // The model list for the selected brand is requested. The response
                            // comes back through the listener as RESPONSE_TYPE.MODEL.
                            if (brandKey != null) {
                                try {
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest req = new YCRequest();
                                    req.setListener(Step3LeadRegistrationFragment.this);
                                    req.setMethod(WebConstant.HTTP_METHOD.GET);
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

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first two selection callbacks are ignored
                checkModelCount += 1;
                // Two callbacks are skipped here, one from the placeholder array and one from
                // loading the models, so only the user's own selection fetches variants.
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model = modelSpinner.getItemAtPosition(position).toString();
                        if (model != null) {
                            if (modelMap != null && modelMap.containsValue(model)) {
                                for (Object nameOfModel : modelMap.keySet()) {
                                    if (modelMap.get(nameOfModel).equalsIgnoreCase(model)) {
                                        // If several model keys match, the last one wins. An
                                        // unmatched model leaves modelkey at its earlier value.
                                        modelkey = (String) nameOfModel;
                                    }
                                }
                            }
                            // Variants can be requested only once both a brand key and a model key
                            // exist. A model picked before any brand is resolved does nothing.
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
                                    // The response comes back as RESPONSE_TYPE.VARIANT, which the
                                    // listener uses to tell it apart from the model list request
                                    // above.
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

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first two selection callbacks are ignored
                checkVariantCount += 1;
                // As with models, the first two callbacks are skipped. The variant is only
                // resolved to a key here, and no request is made.
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parentView.getItemAtPosition(position).toString();
                        // This uses the same lookup as the other spinners: exact containsValue
                        // first, then a case-insensitive scan where the last match wins.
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

        editSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                else
                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
            }
        });

        editExchangeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on lets the user pick another vehicle. The read-only existing car name
                // is hidden while the selection layout is shown.
                if (isChecked) {
                    carNameExistingTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    carNameExistingTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        replacementOptionsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    replacementOptionsLayout.setVisibility(View.VISIBLE);
                else
                    replacementOptionsLayout.setVisibility(View.GONE);
            }
        });

        addImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                    addMoreImagesSwitchCompat.setVisibility(View.VISIBLE);
                } else {
                    addImagesLinearLayout.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setVisibility(View.GONE);
                    // Turning off the main image switch also unchecks the extra image switch. That
                    // listener then hides the extra image layout, so it cannot stay open with its
                    // switch hidden.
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

        expectedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0. Text that is not empty must parse as a long, or
                // Long.valueOf throws NumberFormatException.
                long expected_price = 0, quoted_price = 0;

                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    expected_price = Long.valueOf(expectedPriceEditText.getText().toString());
                }

                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quoted_price = Long.valueOf(quotedPriceEditText.getText().toString());
                }

                // The difference is quoted minus expected. For example, expected 500000 and quoted
                // 450000 give -50000. This watcher and the quoted price watcher run the same
                // calculation, so editing either field updates the result.
                difference = quoted_price - expected_price;
                changeInDifference(difference);

                // When both prices are 0, whether empty or typed as 0, the difference field is set
                // to a single space, replacing whatever changeInDifference wrote.
                if (quoted_price == 0 && expected_price == 0)
                    differenceEditText.setText(String.valueOf(" "));

            }
        });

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

                // This is the same calculation as the expected price watcher. For example, quoted
                // 300000 and expected 320000 give -20000.
                difference = quoted_price - expected_price;
                changeInDifference(difference);

                // When both prices are 0, the difference field is blanked to a single space
                // instead of showing 0.
                if (quoted_price == 0 && expected_price == 0)
                    differenceEditText.setText(String.valueOf(" "));

            }
        });

        return rootView;
    }

}
