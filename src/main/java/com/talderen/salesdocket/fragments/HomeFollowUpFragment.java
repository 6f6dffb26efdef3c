/*
 * Runs a home-visit follow-up form for one lead: the user marks the visit Done or Not Done, fills
 * in the matching fields and photos, and saves. leadHistory posts the visit record first; only
 * when that reply carries status "1" does processResponse send a second request. That request is
 * picked from which layout is showing and which radio is checked: createFollowUp for Active,
 * getLostLeadDetails for Lost or Closed, and callFollowUp for Not Done. Every server reply comes
 * back through processResponse and is switched on its response type, which also fills the model
 * and variant spinners and loads the lead details that set workflowid. Fields such as leadID,
 * workflowid, statuss, clicked, modelkey, variantkey and the two image Uris carry state between
 * the listeners, the dialogs and the request builders.
 */
package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.LogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFollowUpFragment extends Fragment implements WebHandlerListener {
    /**
     * Receiver for onButtonPressed. onDetach sets it back to null, and onButtonPressed does
     * nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * The two toggles that choose the kind of record. Done sets statuss to 1 and Not Done sets it
     * to 2, and each shows its own set of layouts.
     */
    private Button doneButton, notdoneButton;
    /**
     * Shown by Done and hidden by Not Done, together with doneLayout and scheduleLayout.
     * processResponse reads the visibility of doneLayout and notdoneLayout later to decide which
     * follow-up request to chain.
     */
    LinearLayout pictureLayout;
    LinearLayout doneLayout;
    LinearLayout scheduleLayout;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Lead id that goes into the path of every POST this fragment sends. It comes from the loaded
     * lead model or from mParam1, and stays 0 when neither gives one.
     */
    private int leadID;
    /**
     * First factory argument. onCreateView parses it as the lead id when it is present and not
     * "0".
     */
    private String mParam1;
    private String mParam2;
    /**
     * Shown only by Not Done. Its visibility, together with doneLayout's, steers the
     * CREATE_LEAD_HISTORY branch in processResponse.
     */
    LinearLayout notdoneLayout;
    /**
     * Holds the Active, Lost and Closed radios. Done shows it and Not Done hides it.
     */
    LinearLayout leadstatusLayout;
    private TextInputLayout visitDateTextInputLayout;
    private EditText visit_date, visit_by;
    /**
     * Reasons for a visit that did not happen. leadHistory reads the checked one only while
     * clicked is true.
     */
    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private RadioButton home_visit_not_reason_one, home_visit_not_reason_two, home_visit_not_reason_three;
    /**
     * Both are set in leadHistory. customerRemark changes only when Active is checked, so on other
     * paths it keeps the last Active value, or null before any Active save. notdonereason is ""
     * unless Not Done is active.
     */
    String customerRemark, notdonereason;

    private TextInputLayout customerRemarkEditTextTextInputLayout;
    private FrameLayout slotfirstLayout, slotsecondLayout;
    private TextInputLayout slotDateTextInputLayout,slotTimeTextInputLayout,visitByTextInputLayout;
    private EditText slotDateEditText,slotTimeEditText;
    private ImageButton slotButton,slotButton2;
    private ImageButton callButton;
    private ImageView homevisitfirstImageView,homevisitsecondImageView;
    private ImageButton removeFrontRCImageImageButton,removeBackRCImageImageButton;
    private TextView rcFrontImageTextView,rcBackImageTextView;


    private TextView leadStatusTextView;
    /**
     * The lead-status group drives both leadHistory and getLostLeadDetails. The lost group gives
     * the lost_to text, and the next-follow-up group gives the action for createFollowUp.
     */
    private RadioGroup leadstatusTypeRadioGroup, leadlostTypeRadioGroup,nextfollowupTypeRadioGroup;
    private RadioButton activeRadioButton, lostRadioButton, closedRadioButton, competitorRadioButton, codealerRadioButton, homeVisitRadioButton, showroomVisitRadioButton, callRadioButton;
    private EditText customerRemarkEditText, codealernameEditText;
    private Spinner reasonSpinner, modelSpinner, variantSpinner;
    private Button saveButton, cancelButton;
    /**
     * Set to true by Not Done and back to false by Done. leadHistory uses it to decide whether to
     * read a not-done reason.
     */
    Boolean clicked =false;
    /**
     * Actor sent with follow-up requests. createFollowUp and callFollowUp replace it with the
     * stored user id, and put back "30" when that id is "-1".
     */
    private String actorID = "30";
    /**
     * Sent as the status of the lead-history record: 1 after Done, 2 after Not Done.
     * processResponse calls callFollowUp only when it is 2.
     */
    private int statuss = 1;

    /**
     * Values for the returntype query parameter. populateModelSpinner sends PRODUCT and
     * variantSpinner sends VARIANT, both to the same search endpoint.
     */
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    /**
     * Spinner rows rebuilt from each MODEL or VARIANT reply. Index 0 is always the prompt string,
     * so row n (n ≥ 1) is the n-th item of the reply's data array.
     */
    private ArrayList<String> modelArray, variantArray;
    /**
     * Maps from id to display name, kept in reply order. The spinner listeners do a reverse lookup
     * by name to recover the id for the row the user picked.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>(), variantMap = new LinkedHashMap<String, String>();
    /**
     * Count onItemSelected callbacks for each spinner. A pick is acted on only from the third
     * callback onwards, so the first two are ignored. Those include the callbacks a spinner can
     * raise by itself when populateSpinner and the server reply install adapters.
     */
    int checkModelCount = 0, checkVariantCount = 0;
    /**
     * Holds the time chosen in the slot-time dialog. updateDisplay writes hour and minute into it,
     * and the dialog's done button formats it back into slotTimeEditText.
     */
    final Calendar mCalendar = Calendar.getInstance();
    /**
     * Written by selectTimeDialog when the slot-time text parses, then read to seed the picker
     * display. onCreateView declares a local of the same name that hides this field there.
     */
    Calendar c;
    /**
     * modelkey is the id of the chosen model and is sent as the product filter for variants.
     * variantkey is sent as lost_to_variant_id. Each keeps its previous value when a lookup finds
     * no match.
     */
    private String model_selected,variant_selected,modelkey,variantkey;
    int model_position, variant_position;
    //lead detail constant
    private int workflowid;
    /**
     * Value sent as lead_status by getLostLeadDetails. It starts as "LOST", and the Closed path
     * overwrites it with "CLOSED".
     */
    private String CONSTANT_CHANGE_STATUS = "LOST";

    /**
     * Request codes that onActivityResult branches on: one for a camera capture, one for a pick
     * from the gallery.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int PICK_FROM_FILE = 3;
    /**
     * The image slot the photo dialog and the next activity result refer to. The click listeners
     * set it, and onCreateView restores it by view id after recreation.
     */
    private ImageView currentImageView = null;
    /**
     * Uri of the most recent capture or pick. onActivityResult copies it into the front or back
     * slot's Uri.
     */
    private Uri mImageCaptureUri;
    /**
     * Static lists, shared by every instance of this class. The remove buttons replace them with
     * empty lists.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>(), rcBackImagePathArray = new ArrayList<String>();
    /**
     * Target file of the pending camera capture. The camera branch of onActivityResult reads the
     * image location from this field, not from the result intent.
     */
    private Uri fileUri;
    /**
     * Used only in the log lines of onActivityResult and cleared by the remove buttons. The upload
     * uses the Uri fields below.
     */
    String rcFrontPicturePath = "",rcBackPicturePath= "";
    /**
     * Images attached by leadHistory. If either one is non-null, the request switches to
     * multipart. A remove button sets its slot back to null.
     */
    public Uri rcFrontImageUri,rcbackImageUri;
    LinearLayout codealerLayout,competitorLayout;
    private LinearLayout actionButtonLayout;
    LinearLayout  activeCustomerCommentLayout,lostLayout,reasonLayout;
    LinearLayout competitormodelvariantLayout;
    LinearLayout  leadstatus,nextfollowupLayout;
    /**
     * Parsed lead details, set when a LEAD_DETAIL reply succeeds. The VARIANT handler uses it to
     * preselect the lead's variant, and initValue reads workflow ids from it.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * When non-null, the MODEL handler preselects the spinner row whose text equals its model
     * name.
     */
    LeadModel repopulatedatamodel;



    /**
     * Android rebuilds fragments through a public no-argument constructor, so arguments travel in
     * the Bundle set by newInstance.
     */
    public HomeFollowUpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFollowUpFragment.
     */
    public static HomeFollowUpFragment newInstance(String param1, String param2) {
        // The arguments go in setArguments so that onCreate can read them back after the system
        // recreates the fragment.
        HomeFollowUpFragment fragment = new HomeFollowUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 stays null and onCreateView requests no lead details.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home_follow_up, container, false);
        // initViews must run before any listener is attached below, because every view field is
        // null until it binds them from rootView.
        initViews();
        // Restores a capture that was in progress when the fragment was destroyed. This lets
        // onActivityResult still find the target file and the slot it belongs to.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            // When no id was saved, View.NO_ID is looked up, findViewById returns null, and
            // currentImageView stays unset.
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_image_id", View.NO_ID));
        }

        // The lead id comes from an already loaded model if there is one, otherwise from mParam1.
        // Either way the detail request answers through processResponse, which runs initValue to
        // fill workflowid.
        if (leadMasterModel != null) {
            leadMasterModel.getExistingProductModel();
            leadMasterModel.getProductModelArrayList();
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId()>0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Static resource arrays fill the three spinners at first. The MODEL and VARIANT replies
        // later replace the adapters of the model and variant spinners with server data.
        populateSpinner(reasonSpinner, R.array.reason_array);
        populateSpinner(variantSpinner,R.array.variant_array);
        populateSpinner(modelSpinner,R.array.model_array);

        //model spinner
        populateModelSpinner();

        //save button - click on save button to save and proceed
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save starts the request chain with the lead-history post. The follow-up or
                // status change is sent only after that reply reports success.
                leadHistory();
            }
        });
        //cancel button
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel loads the dashboard fragment through MainActivity without sending
                // anything, so the host activity must be a MainActivity.
                Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
            }
        });
        //set onclicklistener for model spinner
        modelSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkModelCount++;
                // position 0 is the prompt row, so it never counts as a choice.
                if (checkModelCount > 2 && position > 0) {
                    model_selected = modelSpinner.getItemAtPosition(position).toString();
                    model_position = position;
                    if (model_selected != null) {
                        // Reverse lookup from name to id. The loop compares without regard to case
                        // and keeps the last match, so with duplicate names the later id wins.
                        // Example: modelMap {"7":"Alpha"} and a pick of "Alpha" give modelkey "7".
                        if (modelMap != null && modelMap.containsValue(model_selected)) {
                            for (Object o : modelMap.keySet()) {
                                if (modelMap.get(o).equalsIgnoreCase(model_selected)) {
                                    modelkey = o.toString();
                                }
                            }
                        }
                        // The variant request needs a model id. If the lookup found nothing,
                        // modelkey keeps its earlier value, and stays null if nothing was ever
                        // matched.
                        if (modelkey != null) {
                            variantSpinner();
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        //set onclicklistener for variant spinner
        variantSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVariantCount++;
                // Same gating as the model spinner: from the third callback on and never the
                // prompt row.
                if (checkVariantCount > 2 && position > 0) {
                    variant_selected = parentView.getItemAtPosition(position).toString();
                    // The resolved variantkey is sent later as lost_to_variant_id by
                    // getLostLeadDetails. With no match it keeps its earlier value.
                    if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                        for (Object o : variantMap.keySet()) {
                            if (variantMap.get(o).equalsIgnoreCase(variant_selected)) {
                                variantkey = o.toString();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        //lead status selected - Active button
        activeRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Active shows the customer remark and the next-follow-up choices. Those fields
                // feed leadHistory and createFollowUp.
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.VISIBLE);
            }
        });
        //lead status selected - lost button
        lostRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lost shows the lost-to options and the competitor model and variant spinners,
                // and hides the next-follow-up choices because no follow-up is scheduled on this
                // path.
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                competitormodelvariantLayout.setVisibility(View.VISIBLE);
            }
        });
        //lead status selected - closed button
        closedRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed shows the reason spinner, whose selection getLostLeadDetails sends as
                // closed_reason.
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
            }
        });
        //lost - select codealer button
        codealerRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Co-dealer shows the name field and hides the competitor section. The name text
                // is sent as lost_to_co_dealer_name.
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);

            }
        });
        //lost - select competitor button
        competitorRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Competitor shows the competitor section and hides the co-dealer name. The field
                // keeps any text already typed, and getLostLeadDetails still sends it.
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);

            }
        });
        //done button - click to open schedule and picture layout
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done makes doneLayout visible and notdoneLayout gone. That pair of states is
                // what sends the CREATE_LEAD_HISTORY reply into the Active, Lost and Closed
                // branch.
                pictureLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);
                notdoneLayout.setVisibility(View.GONE);

                //schedule and layout
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.VISIBLE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                // A switch back from Not Done resets both flags, so leadHistory sends status 1 and
                // an empty not-done reason.
                statuss = 1;
                clicked = false;
                // The layout resets above show next-follow-up, so it is hidden again when Lost or
                // Closed was already checked. This keeps the screen in line with those radios' own
                // listeners.
                if (lostRadioButton.isChecked()){
                    nextfollowupLayout.setVisibility(View.GONE);
                }
                if (closedRadioButton.isChecked()){
                    nextfollowupLayout.setVisibility(View.GONE);
                }

            }
        });
        //not done button - click to open the not done reason layout
        notdoneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicked makes leadHistory read a not-done reason from the radio group. Done
                // resets it, so the reason is read only while Not Done is the current choice.
                clicked = true;
                // The reverse visibility state. processResponse then calls only callFollowUp, and
                // only because statuss is 2.
                pictureLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.GONE);
                notdoneLayout.setVisibility(View.VISIBLE);

                //set for layout
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                // statuss 2 is sent as the record status and also gates the callFollowUp chain.
                statuss = 2;
            }
        });
        //onclicklistner for visit date edittext
        visit_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visit-date picker allows dates up to today.
                selectDateDialog2();
            }
        });
        //onclicklistner for slotdate edittext
        slotDateEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot-date picker allows today through fifteen days ahead.
                selectDateDialog();
            }
        });
        //onclicklistner for slottime edittext
        slotTimeEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the time picker for the next follow-up slot, seeded from the current text.
                selectTimeDialog();
            }
        });
        //onclicklistner for image view
        homevisitfirstImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The tapped view must be stored before the dialog opens. Preview and
                // onActivityResult both act on currentImageView.
                currentImageView = (ImageView)v;
                selectImage();
            }
        });
        //onclicklistner for image view
        homevisitsecondImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                currentImageView = (ImageView)v;
                selectImage();
            }
        });
        //remove image from imageview
        removeFrontRCImageImageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clearing the Uri takes the photo out of the next upload. The colour placeholder
                // is not a BitmapDrawable, so Preview then shows "No image".
                homevisitfirstImageView.setImageDrawable(null);
                homevisitfirstImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                rcFrontImagePathArray = new ArrayList<String>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        //remove image from imageview
        removeBackRCImageImageButton.setOnClickListener(new OnClickListener() {
            // Same reset for the second slot: placeholder, prompt text shown, remove button
            // hidden, Uri cleared.
            public void onClick(View v) {
                homevisitsecondImageView.setImageDrawable(null);
                homevisitsecondImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<String>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });


        //SLOT DATE EDITTEXT - defaults to tomorrow, 10:00
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // This format has no explicit Locale, so the AM/PM text follows the device locale.
        // createFollowUp parses it back with the same default-locale pattern.
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        // d is tomorrow at the current time. c below is today at 10:00, and only its time part is
        // formatted, so the slot defaults to tomorrow at "10:00 AM".
        Calendar d = Calendar.getInstance();
        d.add(Calendar.DATE,1);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY,10);
        c.set(Calendar.MINUTE,00);
        String tomorrowdate = dateFormat.format(d.getTime());
        String tomorrowtime = timeFormat.format(c.getTime());
        slotDateEditText.setText(tomorrowdate);
        slotTimeEditText.setText(tomorrowtime);

        //VISIT DATE EDITTEXT
        visit_date.setText(tomorrowdate);



        return rootView;
    }


    /* Bind the views of the layout */
    private void initViews() {
        // Binds every field the listeners in onCreateView use. findViewById returns null for an id
        // missing from the inflated layout, and the later setOnClickListener calls would then
        // throw.
        doneButton  = (Button)rootView.findViewById(R.id.doneButton);
        notdoneButton  = (Button)rootView.findViewById(R.id.notdoneButton);
        doneLayout  = (LinearLayout)rootView.findViewById(R.id.doneLayout);
        notdoneLayout  = (LinearLayout)rootView.findViewById(R.id.notdoneLayout);
        pictureLayout  = (LinearLayout)rootView.findViewById(R.id.pictureLayout);

        leadStatusTextView   = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        leadstatusTypeRadioGroup  = (RadioGroup)rootView.findViewById(R.id.leadstatusTypeRadioGroup);
        activeRadioButton  = (RadioButton)rootView.findViewById(R.id.activeRadioButton);
        lostRadioButton  = (RadioButton)rootView.findViewById(R.id.lostRadioButton);
        closedRadioButton  = (RadioButton)rootView.findViewById(R.id.closedRadioButton);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);

        leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadlostTypeRadioGroup);
        competitorRadioButton = (RadioButton) rootView.findViewById(R.id.competitorRadioButton);
        codealerRadioButton = (RadioButton) rootView.findViewById(R.id.codealerRadioButton);
        codealernameEditText = (EditText) rootView.findViewById(R.id.codealernameEditText);
        lostRadioButton  = (RadioButton)rootView.findViewById(R.id.lostRadioButton);


        competitormodelvariantLayout = (LinearLayout) rootView.findViewById(R.id.competitormodelvariantLayout);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        reasonSpinner = (Spinner) rootView.findViewById(R.id.reasonSpinner);

        nextfollowupTypeRadioGroup  = (RadioGroup)rootView.findViewById(R.id.nextfollowupTypeRadioGroup);
        homeVisitRadioButton =(RadioButton)rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton)rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton)rootView.findViewById(R.id.callRadioButton);

        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);

        activeCustomerCommentLayout =(LinearLayout)rootView.findViewById(R.id.activeCustomerCommentLayout);
        leadstatusLayout =(LinearLayout)rootView.findViewById(R.id.leadstatusLayout);
        leadstatus =(LinearLayout)rootView.findViewById(R.id.leadstatus);
        lostLayout =(LinearLayout)rootView.findViewById(R.id.lostLayout);
        reasonLayout =(LinearLayout)rootView.findViewById(R.id.reasonLayout);
        codealerLayout =(LinearLayout)rootView.findViewById(R.id.codealerLayout);
        competitorLayout =(LinearLayout)rootView.findViewById(R.id.competitorLayout);
        scheduleLayout =(LinearLayout)rootView.findViewById(R.id.scheduleLayout);
        nextfollowupLayout =(LinearLayout)rootView.findViewById(R.id.nextfollowupLayout);



        visitDateTextInputLayout = (TextInputLayout)rootView.findViewById(R.id.visitDateTextInputLayout);
        visit_date=(EditText)rootView.findViewById(R.id.visit_date);
        visitByTextInputLayout = (TextInputLayout)rootView.findViewById(R.id.visitByTextInputLayout);
        visit_by=(EditText)rootView.findViewById(R.id.visit_by);
        homefollowupnotdoneTypeRadioGroup = (RadioGroup)rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);


        customerRemarkEditTextTextInputLayout = (TextInputLayout)rootView.findViewById(R.id.customerRemarkEditTextTextInputLayout);


        slotfirstLayout= (FrameLayout)rootView.findViewById(R.id.slotfirstLayout);
        slotDateTextInputLayout= (TextInputLayout)rootView.findViewById(R.id.slotDateTextInputLayout);
        slotDateEditText = (EditText)rootView.findViewById(R.id.slotDateEditText);
        slotButton = (ImageButton) rootView.findViewById(R.id.slotButton);

        slotsecondLayout= (FrameLayout)rootView.findViewById(R.id.slotsecondLayout);
        slotTimeTextInputLayout= (TextInputLayout)rootView.findViewById(R.id.slotTimeTextInputLayout);
        slotTimeEditText= (EditText)rootView.findViewById(R.id.slotTimeEditText);
        slotButton2= (ImageButton) rootView.findViewById(R.id.slotButton);

        home_visit_not_reason_one  = (RadioButton)rootView.findViewById(R.id.home_visit_not_reason_one);
        home_visit_not_reason_two  = (RadioButton)rootView.findViewById(R.id.home_visit_not_reason_two);
        home_visit_not_reason_three  = (RadioButton)rootView.findViewById(R.id.home_visit_not_reason_three);


        homevisitfirstImageView= (ImageView)rootView.findViewById(R.id.homevisitfirstImageView);
        rcFrontImageTextView  = (TextView)rootView.findViewById(R.id.rcFrontImageTextView);
        removeFrontRCImageImageButton  = (ImageButton)rootView.findViewById(R.id.removeFrontRCImageImageButton);

        homevisitsecondImageView= (ImageView)rootView.findViewById(R.id.homevisitsecondImageView);
        rcBackImageTextView  = (TextView)rootView.findViewById(R.id.rcBackImageTextView);
        removeBackRCImageImageButton  = (ImageButton)rootView.findViewById(R.id.removeBackRCImageImageButton);


        actionButtonLayout =(LinearLayout)rootView.findViewById(R.id.actionButtonLayout);


    }

    /**
     * Forwards a Uri to mListener when one is set, and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * Calls only super, so mListener is not set here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    /**
     * Drops the listener so the fragment holds no reference to the detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Single callback that carries a Uri to the host.
         */
        void onFragmentInteraction(Uri uri);
    }

    private void selectImage() {
        // The handler below tells the options apart by comparing label text, so a label and its
        // check must change together.
        final CharSequence[] items = { "Take Photo", "Choose from Library", "Preview", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Without a camera, a toast is shown and the dialog closes. Otherwise
                    // captureImage runs the permission checks first.
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.complete_action_using)),PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview needs a bitmap in the slot. Picasso's drawable is a BitmapDrawable,
                    // but the colour placeholder is not, so an empty slot shows "No image".
                    if(currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            // The slot's Uri is passed as text. String concatenation turns a null
                            // Uri into the word "null".
                            intent.putExtra("path", ""+rcFrontImageUri);
                        }
                        else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            intent.putExtra("path", ""+rcbackImageUri);
                        }
                        startActivity(intent);
                    }else {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }

                }
                else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Checking device has camera hardware or not
     * */
    private boolean isDeviceSupportCamera() {
        // Checks for the FEATURE_CAMERA system feature through the package manager.
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }
    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        // Capture goes through the permission checks in getOutputMediaFile before loadImage
        // launches the camera.
        getOutputMediaFile();
    }

    /**
     * Asks for write-storage first, then camera, then calls loadImage. Each denied check requests
     * one permission and returns. onRequestPermissionsResult re-enters here after storage is
     * granted, or calls loadImage after camera is granted. Example: neither granted → storage
     * dialog → grant → camera dialog → grant → capture.
     */
    private void getOutputMediaFile() {
        boolean result = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
        if(!result){
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        }else{
            boolean resultCam = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if(!resultCam){
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
            }else{
                loadImage();
            }
        }
    }
    private void loadImage() {
        // The app's own Pictures folder is used when external storage is mounted, otherwise
        // app-private storage. If mkdirs fails, only a log line is written and the capture still
        // goes ahead.
        File mediaStorageDir = isExternalStorageWritable() ? new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SalesDocket") :
                new File(getActivity().getFilesDir(), "SalesDocket");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        // The Uri is kept in fileUri because the camera branch of onActivityResult reads the image
        // location from here.
        fileUri = Uri.fromFile(mediaFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // start the image capture Intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // When no app handles ACTION_IMAGE_CAPTURE, nothing is started and no message is shown.
        if(intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }


    /**
     * True only when the external storage state is MEDIA_MOUNTED. loadImage uses it to choose
     * between external and app-private storage.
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
        // fileUri is saved so the capture target can outlive recreation while the camera app is in
        // front. onCreateView reads it back.
        outState.putParcelable("file_uri", fileUri);
        // The slot id is saved only once an image view has been tapped. Otherwise onCreateView
        // looks up NO_ID.
        if (currentImageView != null) {
            outState.putInt("current_image_id", currentImageView.getId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // With storage granted, the chain is entered again from the top so that the camera
            // permission is checked next.
            case Constants.REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Now user should be able to use camera
                    getOutputMediaFile();

                }
                else {
                    // An empty grantResults array, as when the dialog is dismissed, also lands
                    // here.
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Storage was granted before the camera request was made, so the capture can start
            // directly.
            case Constants.REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Now user should be able to use camera
                    loadImage();

                } else {
                    // A camera denial shows the same message as a storage denial.
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled capture or pick leaves the slot, its Uri and
        // fileUri as they were.
        if (resultCode == Activity.RESULT_OK) {

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            try {
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {
                    // Picasso loads asynchronously and resizes to 500×500 for display only. The
                    // upload sends the Uri itself.
                    Picasso.with(getActivity()).load(mImageCaptureUri).resize(500, 500).into(currentImageView);
                }
                // currentImageView is set by the image click listeners. It is restored from saved
                // state if the fragment was recreated before the result arrived.
                if(currentImageView.getId()==homevisitfirstImageView.getId()){
                    rcFrontImageUri = mImageCaptureUri;
                    // These path strings are always "" in the shown code, so the log shows only
                    // the suffix.
                    LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                    rcFrontImageTextView.setVisibility(View.GONE);
                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                }
                else if(currentImageView.getId()==homevisitsecondImageView.getId()){
                    rcbackImageUri = mImageCaptureUri;
                    LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                    rcBackImageTextView.setVisibility(View.GONE);
                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_FROM_FILE) {
            // The picker returns a content Uri in the result intent. That Uri is stored as the
            // slot's image and uploaded later by leadHistory.
            mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                Picasso.with(getActivity()).load(mImageCaptureUri).resize(500, 500).into(currentImageView);
            }
            try {
                if(currentImageView.getId()==homevisitfirstImageView.getId()){
                    rcFrontImageUri = mImageCaptureUri;
                    LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                    rcFrontImageTextView.setVisibility(View.GONE);
                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                }
                else if(currentImageView.getId()==homevisitsecondImageView.getId()){
                    rcbackImageUri = mImageCaptureUri;
                    LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                    rcBackImageTextView.setVisibility(View.GONE);
                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }
    }

    /*Slot Date Picker Event */
    private void selectDateDialog() {
        // The dialog layout holds both a date and a time picker. This method hides the time one.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dateSet = slotDateEditText.getText().toString();
        try {
            // If the text does not parse, the catch leaves the picker on today with no minimum or
            // maximum set.
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            //setting min date
            c = Calendar.getInstance();
            datePicker.setMinDate(c.getTimeInMillis());
            //setting max date
            c.add(Calendar.DAY_OF_MONTH,15);
            datePicker.setMaxDate(c.getTimeInMillis());
        }catch (Exception e){
            e.printStackTrace();
        }
        // While a finger is on the picker, the parent may not intercept the touch, so a scroll
        // container does not take over the drag. The hold is released on ACTION_UP. Returning
        // false leaves the event to the picker.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        //select button
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // get the picked date
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat(
                        "dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());
                slotDateEditText.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /*Visit Date Picker event */
    private void selectDateDialog2() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_date));
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dateSet = visit_date.getText().toString();
        try {
            // If parsing fails, the picker stays on today and no maximum is set.
            Date date = dateFormat.parse(dateSet);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            //setting max date
            datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        }catch (Exception e){
            e.printStackTrace();
        }
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        //select button
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // get the picked date
                Calendar calendar = Calendar.getInstance();
                // Writes the chosen date back in dd-MMM-yyyy. leadHistory parses this same pattern
                // before posting.
                calendar.set(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                SimpleDateFormat formatDate = new SimpleDateFormat(
                        "dd-MMM-yyyy", Locale.ENGLISH);
                String formattedDate = formatDate.format(calendar.getTime());
                visit_date.setText(formattedDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*Slot Select Time Picker event */
    private void selectTimeDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.setTitle(getString(R.string.select_time));

        final TimePicker timePicker = (TimePicker) dialog
                .findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) dialog
                .findViewById(R.id.datePicker);
        Button doneButton = (Button) dialog.findViewById(R.id.doneButton);
        datePicker.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);
        // The picker shows 24-hour time, but the field stores 12-hour "hh:mm a". Conversion
        // happens in both directions here.
        timePicker.setIs24HourView(true);
        DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        String timeSet = slotTimeEditText.getText().toString();
        try {
            // The parsed Date carries only a time. Example: "02:30 PM" gives HOUR_OF_DAY 14 and
            // MINUTE 30, which seed the picker.
            Date date = dateFormat.parse(timeSet);
            c = Calendar.getInstance();
            c.setTime(date);
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));


        }catch (Exception e){
            e.printStackTrace();
        }

        // Initialize the Display
        updateDisplay(c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
        //update time whenever time is changed
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                updateDisplay(hourOfDay,minute);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Formats mCalendar, which updateDisplay keeps in step with the picker. Example:
                // 14:30 becomes "02:30 PM".
                long time = mCalendar.getTimeInMillis();
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                String formattedTime = format.format(time);
                slotTimeEditText.setText(formattedTime);
                dialog.dismiss();
            }
        });
        // Setup listener to change the AM/PM label
        final View amPmView = ((ViewGroup) timePicker.getChildAt(0)).getChildAt(2);
        if (amPmView instanceof Button) {
            amPmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("OnClickListener", "OnClickListener called");
                    if (v instanceof Button) {
                        // Flipping the label moves the hour by 12 so the 24-hour value matches.
                        // Example: 9 with AM → PM gives 21, and 21 with PM → AM gives 9.
                        if (((Button) v).getText().equals("AM")) {
                            ((Button) v).setText("PM");

                            if (timePicker.getCurrentHour() < 12) {
                                timePicker.setCurrentHour(timePicker.getCurrentHour() + 12);
                            }
                        } else {
                            ((Button) v).setText("AM");
                            if (timePicker.getCurrentHour() >= 12) {
                                timePicker.setCurrentHour(timePicker.getCurrentHour() - 12);
                            }
                        }

                    }
                }
            });
        }

        dialog.show();
    }
    // stores the picked time in mCalendar
    private void updateDisplay(int hour, int minute) {
        mCalendar.set(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), hour, minute);
    }
    /* Event call from Web Handler  */
    @Override
    public void processResponse(YCResponse response) {
        // Replies flagged as errors are dropped here with no message to the user.
        if(!response.isError()) {
            Log.i("Json reponse", "" +  response.getResponseType());
            switch (response.getResponseType()){
                case MODEL:
                    try {
                        // The list is built only when status is "1". Any other status, or an
                        // "error" status, leaves the spinner as it was.
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                // The map and rows are replaced, not appended to, so each reply
                                // fully defines the choices. The listener's reverse lookup depends
                                // on the map matching these rows.
                                modelMap = new LinkedHashMap<String, String>();
                                modelArray = new ArrayList<String>();
                                // The prompt takes index 0, so spinner position n ≥ 1 matches the
                                // n-th data entry.
                                modelArray.add(getResources().getString(R.string.prompt_model));
                                for (int i = 0; i < array.length(); i++) {
                                    obj = array.getJSONObject(i);
                                    String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                    String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                    // A repeated product_id overwrites the earlier map entry,
                                    // while the row list still gains one row per entry.
                                    modelMap.put(product_id, product_name);
                                    modelArray.add(product_name);
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                this.modelSpinner.setAdapter(adapter);

                                if (repopulatedatamodel!=null) {
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equals(repopulatedatamodel.getModel_name())) {
                                            // Preselects the model matching repopulatedatamodel.
                                            // With repeated names the last matching row stays
                                            // selected.
                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case VARIANT:
                    // The reply can arrive after the fragment has detached, so the list is built
                    // only while an activity is attached.
                    if (getActivity() != null) {
                        try {
                            JSONObject obj = new JSONObject(response.getResponseString());
                            String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null && !status.equalsIgnoreCase("error")) {
                                if (status.equalsIgnoreCase("1")) {
                                    JSONArray array = obj.getJSONArray("data");
                                    variantMap = new LinkedHashMap<String, String>();
                                    variantArray = new ArrayList<String>();
                                    variantArray.add(getResources().getString(R.string.prompt_variant));
                                    for (int i = 0; i < array.length(); i++) {
                                        obj = array.getJSONObject(i);
                                        String variant_id = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                        String variant = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                        variantMap.put(variant_id, variant);
                                        variantArray.add(variant);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    variantSpinner.setAdapter(adapter);

                                    if (leadMasterModel!=null) {
                                        for (int i = 0; i < variantArray.size(); i++) {
                                            // Preselects the row equal to the variant name of the
                                            // lead's first product model.
                                            if (leadMasterModel.getProductModelArrayList()!=null && leadMasterModel.getProductModelArrayList().size()>0){
                                                String variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                if (variantArray.get(i).equals(variant)){
                                                    variantSpinner.setSelection(i);
                                                }
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;

                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            // Status "0" shows a toast and sends no follow-up request.
                            if (status.equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                            }else if (status.equalsIgnoreCase("1")) {
                                // Done state: Active chains createFollowUp, and Lost or Closed
                                // chain getLostLeadDetails. If no status radio is checked, nothing
                                // more is sent.
                                if (rootView.findViewById(R.id.doneLayout).getVisibility()==View.VISIBLE && rootView.findViewById(R.id.notdoneLayout).getVisibility()==View.GONE){
                                    if (activeRadioButton.isChecked()){
                                        createFollowUp();
                                    }
                                    else if (lostRadioButton.isChecked()){
                                        getLostLeadDetails();
                                    }
                                    else if(closedRadioButton.isChecked()){
                                        getLostLeadDetails();
                                    }
                                }
                                // Not Done state chains callFollowUp only when statuss is 2. Not
                                // Done is the only place that sets statuss to 2.
                                if (rootView.findViewById(R.id.notdoneLayout).getVisibility()==View.VISIBLE && rootView.findViewById(R.id.doneLayout).getVisibility()==View.GONE){
                                    if (statuss==2){
                                        callFollowUp();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CREATE_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                // Success needs status "1" and a data object. Only then is the
                                // toast shown and the dashboard loaded.
                                if (obj !=null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())){
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    HelperFunction.makeToast(getActivity(),"SUCCESS");
                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null,DashBoardFragment.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case LEAD_DETAIL:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            // On an "error" status, the server's error text is shown when the
                            // reply has one. The check for "1" below cannot also match.
                            if (status.equalsIgnoreCase("error")) {
                                if (obj !=null && HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            }
                            if (status.equalsIgnoreCase("1")) {
                                if (obj !=null && HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_DETAIL.data.name())){
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // The whole response is parsed into the model. initValue then
                                    // picks out the workflow id that leadHistory sends.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response,getActivity());
                                    initValue();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CHANGE_LEAD_STATUS:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                // A successful status change shows a toast and moves to the
                                // dashboard. Any other reply leaves the form on screen.
                                if (obj !=null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    HelperFunction.makeToast(getActivity(), "DATA SAVED");
                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null,DashBoardFragment.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case CALL_FOLLOWUP:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        String status = obj.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                        if (status != null && !status.equalsIgnoreCase("error")) {
                            if (status.equalsIgnoreCase("1")) {
                                // Same success rule as CREATE_FOLLOWUP: status "1" and a data
                                // object.
                                if (obj !=null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())){
                                    obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    HelperFunction.makeToast(getActivity(),"CALL FOLLOWUP CREATED");
                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null,DashBoardFragment.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
            }
        }
    }
    /*
   Populate to spinner
    */
    private void populateSpinner(Spinner spinner, int resArrayID) {
        // Fills a spinner from a string-array resource. The three calls in onCreateView give the
        // first adapters, before any server data arrives.
        Resources res = getResources();
        //fills spinner via array values
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,res.getStringArray(resArrayID));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }
    /**
     * Requests the product list as a GET with returntype PRODUCT, restricted to the current
     * organization. The MODEL response type routes the reply to the model case of processResponse.
     */
    private void populateModelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://api.crm.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Requests variants of the chosen model, passing modelkey as the product filter. The model
     * listener calls this only when modelkey is non-null. The reply goes to the VARIANT case.
     */
    private void variantSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://api.crm.example/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    private void createFollowUp(){
        actorID =  SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        // Falls back to the default actor when the stored user id is "-1".
        if(actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }
        try{
            // The checked next-follow-up radio gives the action. If none is checked, the lookup
            // yields null, the exception is caught below, and no follow-up is sent.
            int selectedFollowupId = nextfollowupTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton radioleadsource = (RadioButton) rootView.findViewById(selectedFollowupId);
            String radiofollowupType = radioleadsource.getText().toString();
            String radiofollowup;
            // The label "Showroom visit" is sent as "Dealer Visit". Any other label is sent as its
            // visible text.
            if (radiofollowupType.equalsIgnoreCase("Showroom visit")){
                radiofollowup = "Dealer Visit";
            }else {
                radiofollowup = radiofollowupType;
            }
            String followupdateconversion = slotDateEditText.getText().toString();
            String followuptimeconversion = slotTimeEditText.getText().toString();
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            // Slot date and time are reparsed from their display formats and joined as "yyyy-MM-dd
            // HH:mm:ss". Example: a time of "02:30 PM" becomes "14:30:00". A parse failure ends in
            // the catch with no request.
            Date date = formatdate.parse(followupdateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattime = new SimpleDateFormat("hh:mm a");
            Date time = formattime.parse(followuptimeconversion);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            String formatteddate = dateFormat.format(date);
            String formattetime = timeFormat.format(time);
            Log.d("Followup Date",formatteddate + " " + formattetime);
            String followupdate = formatteddate + " " + formattetime;
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            String url = "https://api.crm.example/followup/" + leadID + "/create";
            request.setUrl(url);
            // POSTTEST sends the name-value pairs below. The reply returns as CREATE_FOLLOWUP.
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),followupdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(),radiofollowup));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(),actorID));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(),""));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e){
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }
    private void getLostLeadDetails(){
        // The co-dealer name is sent on every Lost or Closed submission, even when Competitor is
        // chosen.
        String codealer_name = codealernameEditText.getText().toString().trim();
        // These reads happen outside the try. If no lost-to option is checked, as on the Closed
        // path, selected is null and lost_to is sent empty.
        String reason= reasonSpinner.getSelectedItem().toString();
        int radioid = leadlostTypeRadioGroup.getCheckedRadioButtonId();
        RadioButton selected = (RadioButton) rootView.findViewById(radioid);
        String lost_to_whom = selected != null ? selected.getText().toString().trim() : "";

         /*Calling Change Lead Status Web Handler */
        try{
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String URL = "https://api.crm.example/lead/" + leadID + "/changestatus";
            request.setUrl(URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // A checked lead-status radio is required here. If its text is neither Lost nor
            // Closed, no lead_status pair is added.
            int leadstatusid = leadstatusTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton selected2 = (RadioButton) rootView.findViewById(leadstatusid);
            String newleadstatus = selected2.getText().toString();
            if (newleadstatus.equalsIgnoreCase("Lost")){
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }else if(newleadstatus.equalsIgnoreCase("Closed")){
                // Writes CLOSED into the field, so any later Lost submission from this same
                // fragment also sends the field's current value.
                CONSTANT_CHANGE_STATUS="CLOSED";
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(),lost_to_whom));
            // The variant id resolved by the variant spinner listener, or null if no variant was
            // matched.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_variant_id.name(), variantkey));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(),codealer_name));
            // The reason spinner's current item is sent whichever of Lost or Closed is chosen.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(),reason));

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);

        }catch(Exception e){
            Log.e("Error",e.getMessage(),e);
        }

    }
    /**
     * Creates a follow-up due now with action "Call", for a visit marked Not Done. The actor
     * fallback is the same as in createFollowUp.
     */
    private void callFollowUp(){
        actorID =  SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if(actorID == null || actorID.equalsIgnoreCase("-1")) {
            actorID = "30";
        }
        try{
            // get todays date and time
            Calendar c = Calendar.getInstance();
            c.getTime();
            // Uses the current moment as the due date, in the same "yyyy-MM-dd HH:mm:ss" form as
            // createFollowUp.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            String url = "https://api.crm.example/followup/" + leadID + "/create";
            request.setUrl(url);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            //due_date
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(),formattedDate));
            //action
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(),"Call"));
            //actorID
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(),actorID));
            //comments
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(),""));
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e){
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    //submit the lead history for this visit
    private void leadHistory() {
        String visitby = visit_by.getText().toString().trim();
        // Save expects one not-done reason to be checked while Not Done is active. Done clears the
        // flag, so the reason is read only then.
        if (clicked){
            int radioid = homefollowupnotdoneTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton selected = (RadioButton) rootView.findViewById(radioid);
            notdonereason = selected.getText().toString().trim();
        }else{
            notdonereason = "";
        }
        // The lead status is read on every save, Not Done included, so one of its radios is
        // expected to be checked.
        int leadstatusid = leadstatusTypeRadioGroup.getCheckedRadioButtonId();
        RadioButton selected2 = (RadioButton) rootView.findViewById(leadstatusid);
        String newleadstatus = selected2.getText().toString();

        if (newleadstatus.equalsIgnoreCase("Active")) {
            customerRemark = customerRemarkEditText.getText().toString().trim();
        }

        try{
            String dateconversion = visit_date.getText().toString();
            SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            // The visit date goes from dd-MMM-yyyy to yyyy-MM-dd. A parse failure is caught below,
            // and the save sends nothing.
            Date date = formatdate.parse(dateconversion);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formatteddate = dateFormat.format(date);
            Log.d("Followup Date",formatteddate);
            String visitdate = formatteddate;
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://api.crm.example/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();
            // workflowid is 0 until the LEAD_DETAIL reply has run initValue.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), String.valueOf(workflowid)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), customerRemark));
            // These two are always sent empty. Any status change is sent afterwards by
            // getLostLeadDetails.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response_type.name(),""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(),""));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), visitdate));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(),visitby));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(statuss)));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(),notdonereason));
            // Any photo switches the request to multipart. Each photo adds one document_type[]
            // entry and one file under document[], so types and files line up by position.
            // Example: both slots filled → two "home_visit" types and the list [front, back].
            if (rcFrontImageUri != null) {
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcFrontImageUri);
            }
            if (rcbackImageUri != null) {
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcbackImageUri);
            }

            // The map is passed even when it is empty, which happens when there are no photos and
            // the method stays POSTTEST.
            request.setMultipartFilesDuplicate(multipartImageMap);
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);
        } catch (Exception e){
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Appends value to the list under key, creating the list when the key is absent or mapped to
     * null. It puts the list back and returns the same map. Example: two calls with "document[]"
     * give one key holding two Uris.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap( Map<String, ArrayList<Uri>> hashMap, String key, Uri value) {
        ArrayList<Uri> tempList;
        if (hashMap.containsKey(key)) {
            tempList = hashMap.get(key);
            if (tempList == null) {
                tempList = new ArrayList<Uri>();
            }
            tempList.add(value);
        } else {
            tempList = new ArrayList<Uri>();
            tempList.add(value);
        }
        hashMap.put(key, tempList);
        return hashMap;
    }

    /**
     * Walks every follow-up and every workflow inside it, and keeps the last positive id found.
     * Example: ids 3, 0, 8 in that order leave workflowid at 8. With none positive, it keeps its
     * previous value.
     */
    private void initValue(){
        if (leadMasterModel != null) {
            //follow up models
            ArrayList<FollowupModel> followupModelsArrayList = leadMasterModel.getFollowupModels();
            if (followupModelsArrayList != null && followupModelsArrayList.size() > 0) {
                for (int i = 0; i < followupModelsArrayList.size(); i++) {
                    FollowupModel followupModel = followupModelsArrayList.get(i);
                    if (followupModel != null && followupModel.getWorkflow() != null && followupModel.getWorkflow().size() > 0) {
                        for (int j = 0; j < followupModel.getWorkflow().size(); j++) {
                            //get workflowId
                            if (followupModel.getWorkflow().get(j).getId() > 0) {
                                workflowid = followupModel.getWorkflow().get(j).getId();
                            }
                        }
                    }
                }
            }

        }
    }

}
