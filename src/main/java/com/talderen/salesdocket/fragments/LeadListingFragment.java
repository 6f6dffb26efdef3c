/*
 * Shows a paged list of sales leads from the server and lets the user narrow it by a preset bucket
 * code, search text, sort order or removable filter tags. When opened to share documents, it also
 * lets the user pick leads and send document links to them by email, SMS or a messaging app. The
 * current request parameters live in one JSONObject kept as the RecyclerView's tag:
 * populateListingWithParam sends it, processResponse parses each reply into rows and writes the
 * next-page URL back into that tag under page, and the scroll listener reuses the tag to fetch
 * further pages. Row actions either open other fragments through MainActivity or raise dialogs for
 * a test drive record or a delivery photo, and their replies return through processResponse keyed
 * by response type. The field leadListingModel is shared state: a row tap sets it, each lead
 * parsed from a reply overwrites it, and several later actions read whatever it holds.
 */
package com.talderen.salesdocket.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.cunoraz.tagview.TagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.EndlessRecyclerViewScrollListener;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import com.talderen.salesdocket.utils.WhatsAppHelperService;
import com.cunoraz.tagview.Tag;
import java.util.Calendar;
import java.util.Iterator;
import org.apache.commons.lang3.StringUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import com.talderen.salesdocket.model.BookingReasonModel;
import com.talderen.salesdocket.model.ExchangeProductModel;
import com.talderen.salesdocket.model.ProductModel;
import com.talderen.salesdocket.model.YCResponse;
import org.json.JSONArray;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.model.YCRequest;
import java.util.Arrays;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.widget.PopupMenu;
import com.talderen.salesdocket.activity.AddReceiptActivity;
import java.lang.reflect.Field;
import android.Manifest;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.telephony.PhoneNumberUtils;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.talderen.salesdocket.utils.ContactHelper;
import com.talderen.salesdocket.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import com.talderen.salesdocket.activity.PreviewActivity;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment is also the web reply listener. Each request it builds calls setListener(this), so
 * every reply lands in processResponse: list, lead detail, export, document send, notifications,
 * test drive, model list and delivery. processResponse tells them apart only by the response type
 * set on the request when it was built.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener {

    /**
     * Host callback that receives a Uri. onButtonPressed forwards to it and skips the call
     * whenever mListener is null, and onDetach resets mListener to null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Request code for the gallery picker started in selectImage; onActivityResult matches it to
     * read the picked image Uri from the result Intent.
     */
    private static final int PICK_FROM_FILE = 3;
    /**
     * Request code for the camera capture started in loadImage. On a RESULT_OK with this code,
     * onActivityResult shows the file written at mCurrentPhotoPath.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Bundle keys shared by the newInstance factories and onCreate. Each value must be read back
     * with the same key and the same type it was written with, or onCreate sees null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_DOCID = "docID";
    /**
     * Share channel chosen by the caller. It is compared, ignoring case, with the sms, email and
     * whatsapp string resources to decide how the list is loaded and what the send button does.
     */
    private String sendDocType;
    /**
     * Document id from the caller, passed unchanged to SearchFilterDetailFragment when the filter
     * button is used in share mode.
     */
    private String sendDocID;
    private final int RECEIPTLEADLISTINGREQUESTCODE =12 ;
    /**
     * Bucket code as a numeric string. onCreateView maps it to preset filters and a label,
     * showPopUp changes menu items by it, LEAD_DETAIL replies pick a redirect by it, and it is
     * passed to the adapter and several child fragments.
     */
    private String mParam1;
    /**
     * Free search text; only bucket "19" reads it, as the search value.
     */
    private String mParam2;
    /**
     * Filter set chosen on the filter screen, parsed from its JSON string in onCreate. It drives
     * the removable filter tags, tag removal, the export option in the menu and the export request
     * itself.
     */
    private JSONObject mParam3;
    private OnFragmentInteractionListener mListener;
    /**
     * Documents the user may share. The send button turns the selected ones with a positive id
     * into document ids, and those with a file name into links in the message.
     */
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    /**
     * True when the list is shown to pick recipients for shared documents. Then the send button
     * shows, row action buttons are not wired, and the first load and select-all load differently.
     */
    private Boolean selectDocument;
    private View rootView;
    /**
     * Lead data built from a LEAD_DETAIL reply and handed to the filter and registration screens.
     */
    private LeadMasterModel leadMasterModel;
    private RecyclerView leadListingRecycleView;
    private LinearLayout headerLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Adapter over the lead rows; processResponse clears and refills it after every list reply
     * that has rows.
     */
    private LeadListingListAdapter mAdapter;
     /**
      * The menu and inflater below are cached from the first onCreateOptionsMenu call, so the tag
      * delete handler can rebuild the options menu later.
      */
     MenuItem notificationItem;
     Menu  menu;
     MenuInflater inflater;
    public Button sendButton;
    /**
     * Image view that the next camera or gallery result is shown in. deliveryCeremonyPic sets it
     * when the photo view is tapped; onActivityResult and the Preview option read it.
     */
    private ImageView currentImageView = null;
    String dialNumber;

    /**
     * Backing rows of the list. The same instance is given to the adapter in onCreateView. Replies
     * append to it, and the sort, search and tag actions clear it when they reload.
     */
    private ArrayList<LeadListingModel> leadListingArrayList;
    /**
     * Lead shared by several actions. A row tap sets it to that row, and each lead parsed from a
     * list reply overwrites it. The popup menu, test drive dialog, thank-you note and delivery
     * photo upload all read whatever it holds at that moment.
     */
    public LeadListingModel leadListingModel;


    private SalesDocketDBHelper salesDocketDBHelper;

    /**
     * Follow-up history of the lead currently being parsed. It is replaced with a new list per
     * list reply and cleared per lead, and getAutomaticCallCount reads it to decide the follow-up
     * button state.
     */
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();

    private View sortFragment;
    private Button sortButton;
    private TextView count;
    private TextView recordsCountTextView;
    private Button sortButtonCancel;
    private Button sortButtonOk;

    /**
     * Sort spinners and their saved positions. A position indexes both the listing_sort_by or
     * listing_sort_order key array and its value array, so each key array must line up entry for
     * entry with its value array. The order spinner starts at position 1.
     */
    private Spinner sortBySpinner;
    private Spinner sortOrderSpinner;
    private int mSelectedSortByKey = 0;
    private int mSelectedSortOrderKey = 1;
    /**
     * Sort value sent as order_by. It starts as "relevant" but is only sent after the sort panel's
     * OK is pressed; until then populateListingWithParam supplies "date".
     */
    private String mSortByValue = "relevant";
    private String mSortOrderValue = "desc";

    /**
     * Saved position in the search-by spinner, restored each time the search panel opens.
     */
    private int mSelectedSearchKey = 0;
    private int mSelectedFilterByKey = 0;
    private int mSelectedFilterOrderKey = 1;
    private String mFilterLeadStateValue = "hot";
    private String mFilterLeadSourceValue = "Walk-In";

    private View searchFragment;
    private Button searchButton;
    private Button searchButtonCancel;
    private Button searchButtonOk;
    private Spinner searchBySpinner;
    private EditText searchTerm;
    /**
     * Trimmed text typed in the search panel, sent as the search parameter.
     */
    private String searchByKey = "";
    /**
     * Value sent as searchby. The search panel and bucket "19" both set it from the
     * listing_search_by_values array.
     */
    private String mSearchKey = "name";

    private View filterFragment;
    private Button filterButton,filterButtonCancel,filterButtonOk;
    private TextView filterTextView;
    private Spinner filterLeadStateSpinner,filterLeadSourceSpinner;
    private SwitchCompat filterLeadStateSwitch,filterLeadSourceSwitch;

    private boolean status1 = false;
    private boolean status2 = false;

    private Set<String> tags = new LinkedHashSet<>();
    /**
     * Chip row that shows one deletable tag per filter differing from the saved bucket filter. It
     * is only filled when mParam3 exists.
     */
    private TagView tagGroup;
    private TextView  customerPhotoImageTextView;
    private ImageView counterBackground;
    private CheckBox selectAllCheckBox;

    /**
     * Car spinner of the open test drive dialog. initTestDriveValue stores it here so the MODEL2
     * reply, which arrives after the dialog is shown, can fill it.
     */
    private Spinner carUsedTestDriveSpinner;
    /**
     * Test drive answer. The dialog's radio listener sets it to "yes" or "no", and
     * changeTestDriveDetail overwrites it with the checked radio button's text. finalWebCall
     * compares it with "Yes", ignoring case.
     */
    private String testdrivestatus;
    /**
     * Car name from the lead's last test drive record. The MODEL2 reply uses it to preselect the
     * car spinner before falling back to the lead's primary model.
     */
    private String carUsed;
    /**
     * Values sent as is_testdrive_given by finalWebCall for a yes answer and for a no answer.
     */
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    /**
     * Map from product id to product name, rebuilt in reply order by each MODEL2 reply.
     */
    private LinkedHashMap<String,String> modelMap2 = new LinkedHashMap<>();

    /**
     * Car spinner entries: the model prompt first, then one product name per MODEL2 entry. Spinner
     * position 0 therefore always means no car chosen, which the Done check relies on.
     */
    private ArrayList<String>modelArray2;


    private ImageButton optionsImageButton;
    /**
     * Views of the delivery photo dialog, bound again by deliveryCeremonyPic each time the dialog
     * opens.
     */
    private ImageView customerPhotoImageView;
    /**
     * Uri of the chosen delivery photo. It is non-null only after a camera or gallery result for
     * the photo view, and it must be set before Send uploads anything.
     */
    private Uri customerPhotoImageUri;
    private ImageButton removeCustomerPhotoImageButton;
    private Uri mImageCaptureUri;
    /**
     * Image loader options, built in onCreate only when the fragment has arguments.
     */
    private DisplayImageOptions defaultOptionUser;
    /**
     * path for selected picture
     */
    private String customerPhotoPicturePath;
    /**
     * Absolute path of the file the camera is asked to write. loadImage sets it before launching
     * the camera, and the camera result displays that file.
     */
    private String mCurrentPhotoPath;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT; it is copied into mImageCaptureUri when the
     * capture returns.
     */
    private Uri fileUri;
    private String otherReason;
    /**
     * State of the select-all box. After every successful list reply, each row's selected flag is
     * set to this value.
     */
    private boolean selectAllCheckBoxStatus;
    private String order_by;
    /**
     * Notification count from the last GET_NOTIFICATIONS reply; onCreateOptionsMenu shows it on
     * the badge when it is above zero.
     */
    private int total;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * Lead whose popup started the test drive flow. The history save uses it when no earlier
     * record exists, and finalWebCall always uses it.
     */
    private int selectedLeadId;

    // Required empty public constructor
    public LeadListingFragment() {
    }

    /**
     * Factory for share mode. The document list is cast to Serializable, so callers must pass a
     * serializable list such as ArrayList, and onCreate casts it back to ArrayList. selectDocument
     * is unboxed into a primitive boolean, so it must not be null.
     */
    public static LeadListingFragment newInstance(String param1, String param2,
            List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String docType, String docID) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean("selectDocument", selectDocument);
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, docType);
        args.putString(ARG_DOCID, docID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for the plain list with a bucket code and search text. No share flag is stored, and
     * Bundle.getBoolean returns false for a missing key, so share mode is off.
     */
    public static LeadListingFragment newInstance(String param1, String param2) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory with a bucket code and a filter set. The JSON is stored as its string form because a
     * Bundle cannot hold a JSONObject; onCreate parses it back.
     */
    public static LeadListingFragment newInstance(String param1, JSONObject param) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM3, param.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory with only a filter set. mParam1 stays null, so onCreateView skips the bucket presets
     * and the label comes from the one saved in SalesDocketUserSpace.
     */
    public static LeadListingFragment newInstance(JSONObject param) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a filtered list in share mode. It carries the bucket, the filter set, the lead
     * model and all share-mode values in one bundle.
     */
    public static LeadListingFragment newInstance(String param1, JSONObject param, LeadMasterModel leadMasterModel,
            List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String docType, String docID) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_PARAM3, param.toString());
        args.putString(ARG_PARAM1, param1);
        args.putString("current_filters", param.toString());
        args.putBoolean("selectDocument", selectDocument);
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, docType);
        args.putString(ARG_DOCID, docID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that takes a lead model, a redirect status and a list code; the list code becomes
     * mParam1.
     */
    public static LeadListingFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK status,
            String whichList) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, status);
        args.putString(ARG_PARAM1, whichList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the factory arguments into fields before any view exists. A filter string that fails
     * to parse is only printed, which leaves mParam3 null; that disables the filter tags and the
     * export checks later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            sendDocID = getArguments().getString(ARG_DOCID);
            shareDocumentModel = (ArrayList<ShareDocumentModel>) getArguments().getSerializable("sharemodel");
            selectDocument = getArguments().getBoolean("selectDocument");
            // The filter set travels as a string, so a fresh JSONObject is parsed from it; later
            // edits to mParam3 do not touch the stored argument.
            if(getArguments().getString(ARG_PARAM3) != null) {
                try {
                    mParam3 = new JSONObject(getArguments().getString(ARG_PARAM3));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Loader options for the delivery photo. Images are cached in memory and on disk and
            // decoded as RGB_565, which uses two bytes per pixel instead of four for ARGB_8888.
            // They are scaled exactly to the view, and the launcher icon shows while loading, for
            // an empty Uri and on failure.
            defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // The database helper is created whether or not arguments exist.
        salesDocketDBHelper= new SalesDocketDBHelper(getActivity());
    }

    /**
     * Builds the list screen. It binds widgets and wires the panel buttons, row actions,
     * select-all, filter tags, endless scrolling and the send button. It then starts the first
     * list request with parameters from the bucket code or the passed filter set. From here on the
     * RecyclerView tag holds the current request parameters that later loads reuse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lead_listing, container, false);
        // Must run after rootView is inflated and before any widget field below is used, since all
        // of them are looked up from rootView.
        initView();
        // Needed so the framework calls onCreateOptionsMenu, which adds search, the notification
        // badge and the export option.
        setHasOptionsMenu(true);

        // All three panels start hidden. Each panel button opens its own panel and hides the other
        // two, or hides its own when it is already open.
        filterFragment.setVisibility(View.GONE);
        searchFragment.setVisibility(View.GONE);
        sortFragment.setVisibility(View.GONE);

        getArguments().getString("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        leadListingRecycleView.setHasFixedSize(false);
        // Kept in a final local because the endless scroll listener below is built on this same
        // layout manager instance.
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        leadListingRecycleView.setLayoutManager(layoutManager);

        // A fresh backing list per view creation. The adapter receives this same instance, so
        // later clear and add calls on it change what the adapter was built with.
        leadListingArrayList = new ArrayList<>();
        mAdapter = new LeadListingListAdapter(leadListingArrayList, getActivity(), shareDocumentModel, selectDocument, sendDocType, mParam1);
        leadListingRecycleView.setAdapter(mAdapter);

        // menu may still be null here when onCreateOptionsMenu has not run yet; that method hands
        // the menu to the adapter once it caches it.
        mAdapter.setMenu(menu);

        // Toggles the search panel. Opening it hides the sort and filter panels and rebinds the
        // spinner and the OK handler through showSearchModule.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchFragment.getVisibility() == View.GONE) {
                    filterFragment.setVisibility(View.GONE);
                    sortFragment.setVisibility(View.GONE);
                    searchFragment.setVisibility(View.VISIBLE);
                    showSearchModule();
                } else {
                    searchFragment.setVisibility(View.GONE);
                }
            }
        });
        // Opens the full filter screen with the current request parameters. It does nothing until
        // a first load has set the RecyclerView tag.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (leadListingRecycleView.getTag() != null) {

                    // obj and jsonObject are the same object as the tag, so removing page here
                    // also removes it from the tag. The scroll listener then loads no further page
                    // until a new reply stores a page value again.
                    JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                    JSONObject jsonObject = obj;

                    if (jsonObject != null) {
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                        // When the label reads "all leads", the filter screen receives bucket
                        // "22". Otherwise it receives an empty bucket in share mode and mParam1
                        // outside it.
                        String FilterName = filterTextView.getText().toString().toLowerCase();
                        if (selectDocument) {
                            if (HelperFunction.checkStringEmpty(FilterName) && FilterName.equalsIgnoreCase("all leads")) {
                                Fragment fragment = SearchFilterDetailFragment.newInstance(leadMasterModel, jsonObject, "22", shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SearchFilterDetailFragment.class.getName());
                            } else {
                                Fragment fragment = SearchFilterDetailFragment.newInstance(leadMasterModel, jsonObject, "", shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SearchFilterDetailFragment.class.getName());
                            }
                        } else {
                            if (HelperFunction.checkStringEmpty(FilterName) && FilterName.equalsIgnoreCase("all leads")) {
                                Fragment fragment = SearchFilterDetailFragment.newInstance(leadMasterModel, jsonObject, "22");
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SearchFilterDetailFragment.class.getName());
                            } else {
                                Fragment fragment = SearchFilterDetailFragment.newInstance(leadMasterModel, jsonObject, mParam1);
                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SearchFilterDetailFragment.class.getName());
                            }
                        }

                    }
                }

            }
        });
        // Select-all reloads the list rather than only ticking rows. populateListingWithParam sees
        // the checked box and, in share mode, asks for up to 1000 leads in one request. Every
        // row's selected flag is then set from selectAllCheckBoxStatus when the reply arrives.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAllCheckBoxStatus = isChecked;
                // SMS sharing reloads with no filter at all, so all leads come back.
                if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                    JSONObject object = new JSONObject();
                    populateListingWithParam(object);
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
                    JSONObject object = new JSONObject();
                    try {
                        // Email sharing restricts the search to leads whose email contains "@",
                        // the same restriction the first load uses for this channel.
                        object.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                        object.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(object);
                } else {
                    // Outside share mode the current tag is reused; nothing is reloaded when no
                    // load has happened yet.
                    if (leadListingRecycleView.getTag() != null) {
                        JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                        populateListingWithParam(obj);
                    }
                }
            }
        });
        // Toggles the sort panel. Opening it hides the other two panels and rebuilds the sort
        // spinners through showSortModule.
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortFragment.getVisibility() == View.GONE) {
                    sortFragment.setVisibility(View.VISIBLE);
                    filterFragment.setVisibility(View.GONE);
                    searchFragment.setVisibility(View.GONE);

                    showSortModule();
                } else {
                    sortFragment.setVisibility(View.GONE);
                }
            }
        });
        // A row tap wires that row's action buttons; in share mode a tap does nothing here. The
        // listeners are attached during the tap and replace any earlier listener on the same
        // button views.
        leadListingRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!selectDocument) {
                    final Button followupButton = (Button) view.findViewById(R.id.followupButton);
                    final Button prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
                    final Button bookingButton = (Button) view.findViewById(R.id.bookingButton);
                    final Button deliveryButton = (Button) view.findViewById(R.id.deliveryButton);
                    final ImageButton optionsImageButton = (ImageButton) view.findViewById(R.id.optionsImageButton);

                    // The handlers below read the field leadListingModel when clicked, not a
                    // captured copy, so they act on whatever lead the field holds at click time.
                    leadListingModel = leadListingArrayList.get(position);
                    followupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the latest follow-up screen with the lead id as text and the
                            // bucket code.
                            Fragment fragment = LatestFollowupFragment.newInstance(leadListingModel.getId() + "", mParam1);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, LatestFollowupFragment.class.getName());
                        }
                    });
                    prospectSheetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fetches the lead's details with this fragment as listener. The
                            // LEAD_DETAIL branch of processResponse turns such a reply into a
                            // registration screen chosen by the bucket code.
                            HelperFunction.getLeadDetailsByID(getActivity(), LeadListingFragment.this, String.valueOf(leadListingModel.getId()));
                        }
                    });

                    bookingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Booking starts at step one of the booking flow for this lead.
                            Fragment fragment = Step1LeadBookingFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step1LeadBookingFragment.class.getName());
                        }
                    });

                    optionsImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup receives the row's id, workflow state and first phone
                            // number. The state must be non-null because showPopUp lowercases it.
                            showPopUp(view, leadListingModel.getId(), leadListingModel.getLeadState(), leadListingModel.getPhoneNumber());
                        }
                    });

                    deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Delivery starts at step one of the delivery flow for this lead.
                            Fragment fragment = Step1LeadDeliveryFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step1LeadDeliveryFragment.class.getName());
                        }
                    });
                }
            }
        }));

        // Maps the bucket code to request parameters and a label. For example "9" sends
        // lead_source "Tele-In" and shows "TELE-IN", and "15" sends followup "call" with onlydue
        // true. Codes "5" and "12" produce the same parameters, as do "4" and "13". A code outside
        // the cases leaves both parameters and label empty, and both are still saved below.
        String filter ="";
        JSONObject jsonObject = new JSONObject();
        if (HelperFunction.checkStringEmpty(mParam1)) {
            try {

                switch (mParam1) {
                    case "0":   //Hot
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "hot");
                        filter ="Hot";
                        break;
                    case "1":   //Warm
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "warm");
                        filter ="Warm";
                        break;
                    case "2":   //Cold
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "cold");
                        filter ="Cold";
                        break;
                    case "3":   //Booked
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "booked");
                        filter ="Booked";
                        break;
                    case "4":   //Delivered
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "delivered");
                        filter ="Delivered";
                        break;
                    case "5":   //EPR
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "epr");
                        filter ="EPR";
                        break;
                    case "6":   //Activity
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Activity");
                        filter ="Activity";
                        break;
                    case "7":   //Lost
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                        filter ="Lost";
                        break;
                    case "8":   //Referral
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Referral");
                        filter ="Referral";
                        break;
                    case "9":   //Tele-In
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Tele-In");
                        filter ="TELE-IN";
                        break;
                    case "10":   //Pending test drive
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                        filter ="Pending test drive";
                        break;
                    case "11":   //Walk - In
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Walk-In");
                        filter ="WALK-IN";
                        break;

                    case "12":   //EPR
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "epr");
                        filter ="EPR";
                        break;
                    case "13":   //Delivered
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "delivered");
                        filter ="Delivered";
                        break;
                    case "14":   //Exchange
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                        filter ="Exchange";
                        break;

                    // Due-follow-up buckets 15 to 17 send the follow-up type and onlydue together,
                    // so only due follow-ups of that type are listed.
                    case "15":   //Call
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "call");
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.onlydue.name(), true);
                        filter ="Call";
                        break;

                    case "16":   //Home visit
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "home visit");
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.onlydue.name(), true);
                        filter ="Home visit";
                        break;

                    case "17":   //Show room visit
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "dealer visit");
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.onlydue.name(), true);
                        filter ="Showroom visit";
                        break;

                    case "18":   // Closed
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                        filter ="Closed";
                        break;
                    // Text search from the options menu. Text made only of digits is searched by
                    // the second searchby value, and anything else by the first;
                    // StringUtils.isNumeric returns false for empty text. No label is set here, so
                    // the saved label becomes empty.
                    case "19":   // Search by the text in mParam2
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), mParam2);
                        String[] arr = getResources().getStringArray(R.array.listing_search_by_values);
                        if (StringUtils.isNumeric(mParam2)) {
                            mSearchKey = arr[1];
                            jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);
                        } else {
                            mSearchKey = arr[0];
                            jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);
                        }
                        // Clears the rows so the search results do not follow rows left from an
                        // earlier load.
                        leadListingArrayList.clear();
                        break;
                    case "20": // BPR
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "bpr");
                        filter ="BPR";
                        break;
                    case "21": // DPR
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "dpr");
                        filter ="DPR";
                        break;
                    // The all-leads flag is sent as a single space. The "All leads" label set here
                    // also makes populateListingWithParam derive lead_status values from date and
                    // reason filters.
                    case "22": // All leads
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name(), " ");
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filter ="All leads";
                        break;
                    // Codes 23 to 26 take their status from string resources, uppercased. Code 24
                    // shows the separate inactive_booking label while sending the inactive status.
                    case "23":
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.cpa).toUpperCase());
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filter = getString(R.string.cpa).toUpperCase();
                        break;
                    case "24":
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.inactive).toUpperCase());
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filter = getString(R.string.inactive_booking);
                        break;
                    case "25":
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.cancelled).toUpperCase());
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filter = getString(R.string.cancelled);
                        break;
                    case "26":
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.lpa).toUpperCase());
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filter = getString(R.string.lpa).toUpperCase();
                        break;
                }
                // Saves the bucket parameters and label in SalesDocketUserSpace. The saved
                // parameters are the baseline the filter tags are compared against, and the label
                // outlives this fragment.
                SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(getActivity());
                userSpace.setFilterCurrentBucket(jsonObject.toString());
                userSpace.setFilter(filter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A non-empty bucket label is shown first, then the saved label replaces it. For a bucket
        // both are the same; a fragment opened without a bucket shows the last saved label.
        if (HelperFunction.checkStringEmpty(filter)) {
            filterTextView.setText(filter);
        }

        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(getActivity());
        if (HelperFunction.checkStringEmpty(userSpace.getFilter())) {
            filterTextView.setText(userSpace.getFilter());
        }

        // A filter set replaces the bucket parameters entirely. jsonObject now is mParam3 itself,
        // so every later change to jsonObject, including its use as the tag, also changes mParam3.
        // sendemail is dropped so a flag left by an export is not sent with a list request.
        if (mParam3 != null) {
            jsonObject = mParam3;
            jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());

            // Collects the keys of the saved bucket parameters; a missing or unparsable saved
            // value leaves the list empty.
            List<String> original = new ArrayList<String>();
            JSONObject jsonOld = new JSONObject();
            if(userSpace.getFilterCurrentBucket()!=null){
                try {
                    jsonOld = new JSONObject(userSpace.getFilterCurrentBucket());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Iterator<String> keysToCopyIterator1 = jsonOld.keys();
            while(keysToCopyIterator1.hasNext()) {
                String key = keysToCopyIterator1.next();
                original.add(key);
            }
            List<String> changeto = new ArrayList<String>();
            Iterator<String> keysToCopyIterator = jsonObject.keys();
            while(keysToCopyIterator.hasNext()) {
                String key = keysToCopyIterator.next();
                changeto.add(key);
            }


            // order_by and page never become tags, because they control sorting and paging rather
            // than filtering.
            original.remove("order_by");
            changeto.remove("order_by");
            changeto.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            original.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

            // Keys present in exactly one of the two sets become tags: merged holds both lists,
            // similar holds the shared keys, and removeAll drops every copy of a shared key. For
            // example, bucket {lead_state} against filters {lead_state, product_id,
            // booking_date_from, booking_date_to} leaves product_id, booking_date_from and
            // booking_date_to.
            List<String> merged = new ArrayList<String>(original);
            merged.addAll(changeto);

            List<String> similar = new ArrayList<String>(original);
            similar.retainAll(changeto);

            List<String> mergedUnsimilar = new ArrayList<String>(merged);
            mergedUnsimilar.removeAll(similar);

            // The LinkedHashSet keeps first-seen order and collapses keys that share a label, so
            // booking_date_from and booking_date_to together give one booking date tag.
            Set<String> filterTagsStrings = new LinkedHashSet<>();

            for (int count = 0; count<mergedUnsimilar.size(); count++){
                String key = mergedUnsimilar.get(count);
                // Each known key is replaced by its display label from resources; an unknown key
                // is shown under its raw name.
                if (HelperFunction.checkStringEmpty(key)) {


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name())) {
                        key = getString(R.string.filter_date_of_booking_cancellation);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name())) {
                        key = getString(R.string.filter_date_of_booking_cancellation);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name())) {
                        key = getString(R.string.filter_date_of_booking);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name())) {
                        key = getString(R.string.filter_date_of_booking);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name())) {
                        key = getString(R.string.filter_date_of_closed);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name())) {
                        key = getString(R.string.filter_date_of_closed);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        key = getString(R.string.filter_closed_reason);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name())) {
                        key = getString(R.string.filter_enquiry_period);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name())) {
                        key = getString(R.string.filter_enquiry_period);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name())) {
                        key = getString(R.string.filter_date_of_delivery);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name())) {
                        key = getString(R.string.filter_date_of_delivery);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                        key = getString(R.string.filter_dms_id);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
                        key = getString(R.string.filter_exchange);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name())) {
                        key = getString(R.string.filter_expected_date_of_delivery);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name())) {
                        key = getString(R.string.filter_expected_date_of_delivery);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name())) {
                        key = getString(R.string.filter_due_date_of_followup);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name())) {
                        key = getString(R.string.filter_due_date_of_followup);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        key = getString(R.string.filter_follow_up_type);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        key = getString(R.string.filter_lead_source);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
                        key = getString(R.string.filter_lead_type);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name())) {
                        key = getString(R.string.filter_date_of_lost);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name())) {
                        key = getString(R.string.filter_date_of_lost);
                    }


                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
                        key = getString(R.string.filter_lost_reason);
                    }

                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())) {
                        key = getString(R.string.filter_model);
                    }

                    // assigned_to, type and return_all share one label, so the resulting tag
                    // stands for all three and deleting it removes all three.
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name())) {
                        key = getString(R.string.filter_sc_name);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.type.name())) {
                        key = getString(R.string.filter_sc_name);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.return_all.name())) {
                        key = getString(R.string.filter_sc_name);
                    }

                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                        key = getString(R.string.filter_test_drive);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        key = getString(R.string.filter_lead_status);
                    }
                    // searchby and search share the email label, and deleting that tag removes
                    // both keys.
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())) {
                        key = getString(R.string.filter_email);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.search.name())) {
                        key = getString(R.string.filter_email);
                    }
                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())) {
                        key = getString(R.string.filter_home_visit);
                    }

                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                        key = getString(R.string.filter_interested_in_competition);
                    }

                    if (key.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name())) {
                        key = getString(R.string.filter_expected_month_of_conversion);
                    }

                    filterTagsStrings.add(key);
                }

            }

            // Each label becomes a deletable chip. Tags are only added when mParam3 exists, which
            // keeps mParam3 non-null whenever the delete handler below can run.
            for (Iterator iterator = filterTagsStrings.iterator(); iterator.hasNext(); ) {
                Tag tag = new Tag(iterator.next().toString());
                tag.isDeletable = true;
                tag.layoutColor = ContextCompat.getColor(getActivity(), R.color.txt_steps_title);
                tag.tagTextColor = ContextCompat.getColor(getActivity(), android.R.color.white);
                tagGroup.addTag(tag);
            }
            tagGroup.setVisibility(View.VISIBLE);
        }

        // Deleting a chip removes every parameter key behind its label from mParam3, together with
        // sendemail. It then reloads from the first page with the remaining filters and removes
        // the chip.
        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                String removeTag = tag.text;

                if (removeTag.equalsIgnoreCase(getString(R.string.filter_date_of_booking_cancellation))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_date_of_booking))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_date_of_closed))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_closed_reason))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_enquiry_period))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_date_of_delivery))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_dms_id))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_exchange))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_expected_date_of_delivery))) {
                    removeTag = getString(R.string.filter_expected_date_of_delivery);

                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_due_date_of_followup))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_follow_up_type))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_lead_source))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_lead_type))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_date_of_lost))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_lost_reason))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_model))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_sc_name))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.type.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.return_all.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_test_drive))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.lead_status))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_email))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (removeTag.equalsIgnoreCase(getString(R.string.filter_email))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.search.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (removeTag.equalsIgnoreCase(getString(R.string.filter_home_visit))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (removeTag.equalsIgnoreCase(getString(R.string.filter_interested_in_competition))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (removeTag.equalsIgnoreCase(getString(R.string.filter_expected_month_of_conversion))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                // Rebuilds the options menu with the cached menu and inflater, so the export
                // option is checked again against the reduced lead_status. Both are cached only
                // after onCreateOptionsMenu has run once.
                LeadListingFragment.this.onCreateOptionsMenu(menu, LeadListingFragment.this.inflater);

                // Without page, the reload goes to the base list URL instead of a stored next-page
                // URL.
                mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                // The reduced filters become the tag, so later pages, sorting and the filter
                // button use them.
                leadListingRecycleView.setTag(mParam3);
                populateListingWithParam(mParam3);
                leadListingArrayList.clear();
                // Removes the chip at its position from the TagView.
                view.remove(position);
            }
        });

        // Whatever the source of the parameters, page and sendemail are stripped before the first
        // load.
        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
        // First load. The parameters become the tag before the request, so the reply can add its
        // next-page value to the same object. Email sharing also limits results to leads with an
        // email containing "@".
        if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
            leadListingRecycleView.setTag(jsonObject);
            populateListingWithParam(jsonObject);
        } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
            try {
                jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            leadListingRecycleView.setTag(jsonObject);
            populateListingWithParam(jsonObject);
        } else {
            leadListingRecycleView.setTag(jsonObject);
            populateListingWithParam(jsonObject);
        }

        // Loads further pages only when the tag holds a page value, which a reply adds when it
        // reports a next_page_url. The URL comes from the tag; the page number passed in is not
        // read further on.
        leadListingRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (leadListingRecycleView.getTag() != null) {
                    if (selectDocument) {
                        JSONObject filterObj = (JSONObject) leadListingRecycleView.getTag();
                        if(filterObj != null && filterObj.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()))
                                customLoadMoreDataFromApi(page, (JSONObject) leadListingRecycleView.getTag());

                    } else {
                        JSONObject filterObj = (JSONObject) leadListingRecycleView.getTag();
                        if(filterObj != null && filterObj.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()))
                                customLoadMoreDataFromApi(page, (JSONObject) leadListingRecycleView.getTag());


                    }
                }
            }
        });
        // Builds the share message and sends it to the selected leads over the chosen channel.
        // Selected documents with a positive id give a comma list that keeps its trailing comma;
        // for example, ids 4 and 9 give "4,9,".
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String documentListSelectedID = "";
                for (int count = 0; count < shareDocumentModel.size(); count++) {
                    ShareDocumentModel documentModel = shareDocumentModel.get(count);
                    if (documentModel.isSelected()) {
                        if (documentModel.getId() > 0) {
                            documentListSelectedID += String.valueOf(documentModel.getId()) + ",";
                        }
                    }
                }
                // Each selected document with a file name adds one line with its document type,
                // name and file URL to the message; docslink keeps those URLs in the same order.
                ArrayList<String> docslink = new ArrayList<>();
                String message = "Dear Customer,\n\n";

                for (int count = 0; count < shareDocumentModel.size(); count++) {
                    ShareDocumentModel documentModel = shareDocumentModel.get(count);
                    if (documentModel.isSelected()) {
                        if (HelperFunction.checkStringEmpty(documentModel.getFileName())) {
                            docslink.add(shareDocumentModel.get(count).getFileUrl());
                            message += "Happy to Share, Link of " + documentModel.getDocumentType() + " of " + documentModel.getDocumentName() + "\n" +
                                    shareDocumentModel.get(count).getFileUrl() + "\n\n";
                        }
                    }
                }

                // The signature name is the first name, then a space and the last name when
                // present; a last name alone gets a leading space.
                String salesConsultant = "";
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getFirstName())) {
                    salesConsultant = SalesDocketUserSpace.getInstance(getActivity()).getFirstName();
                }
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getLastName())) {
                    salesConsultant += " " + SalesDocketUserSpace.getInstance(getActivity()).getLastName();
                }
                String phoneNumber = "";
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getPhone())) {
                    phoneNumber = SalesDocketUserSpace.getInstance(getActivity()).getPhone();
                }
                String orgName = "";
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName())) {
                    orgName = SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName();
                }

                // The message closes with the signature, the user's phone in parentheses and the
                // organisation name.
                message += "\nAssure you of best service.\n\nThanks, " + salesConsultant + " (" + phoneNumber + ")\n" + orgName;

                String[] doclinkList = new String[docslink.size()];
                String[] doclinkList1 = docslink.toArray(doclinkList);

                // Selection is read from the adapter item at the same index. That works because
                // processResponse fills the adapter from this same list in the same order.
                ArrayList<LeadListingModel> mselectedleadListingArrayList = new ArrayList<>();
                for (int count = 0; count < leadListingArrayList.size(); count++) {
                    LeadListingModel leadListingModel = leadListingArrayList.get(count);
                    if (mAdapter.getItem(count).isSelected()) {
                        mselectedleadListingArrayList.add(leadListingModel);
                    }
                }
                // When no lead is selected, a toast is shown and nothing is sent.
                if (mselectedleadListingArrayList.size() < 1) {
                    HelperFunction.makeToast(getContext(), "Please select atleast one lead");
                } else {
                    // Email joins addresses and names with commas and cuts the final comma, so
                    // "a@x,b@y," becomes "a@x,b@y". At least one lead is selected here, so a comma
                    // is always found.
                    if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
                        String emails = "";
                        String leadnames = "";
                        for (int count = 0; count < leadListingArrayList.size(); count++) {
                            if (mAdapter.getItem(count).isSelected()) {
                                emails += leadListingArrayList.get(count).getEmail() + ",";
                                leadnames += leadListingArrayList.get(count).getFirstName() + " " + leadListingArrayList.get(count).getLastName()+",";
                            }
                        }


                        String emailsList = "";
                        emailsList = emails.substring(0, emails.lastIndexOf(","));
                        String leadNames = "";
                        leadNames = leadnames.substring(0, leadnames.lastIndexOf(","));
                        if (HelperFunction.checkStringEmpty(emailsList)) {
                            sendEMail(documentListSelectedID, emailsList, leadNames);
                        }

                    } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                        // SMS joins the selected numbers the same way. Below API 23 permissions
                        // are granted at install, so it sends directly. On newer versions it sends
                        // only if SEND_SMS is already granted; otherwise the permission is
                        // requested and the user must press send again.
                        String phoneNumbers = "";
                        for (int count = 0; count < leadListingArrayList.size(); count++) {
                            if (mAdapter.getItem(count).isSelected()) {
                                phoneNumbers += leadListingArrayList.get(count).getPhoneNumber() + ",";
                            }
                        }
                        String phoneNumbersList = "";
                        phoneNumbersList = phoneNumbers.substring(0, phoneNumbers.lastIndexOf(","));
                        if (Build.VERSION.SDK_INT < 23) {
                            sendSMS(documentListSelectedID, phoneNumbersList);
                        } else {
                            if (getSmsSendPermission()) {
                                sendSMS(documentListSelectedID, phoneNumbersList);
                            }
                        }

                    } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.whatsapp))) {
                        Set<String> phoneNumbers = new LinkedHashSet<>();
                        // Selected numbers are added as contacts only with the contacts permission
                        if (getContactPermission()){
                            for (int count = 0; count < leadListingArrayList.size(); count++) {
                                if (mAdapter.getItem(count).isSelected()) {
                                    addContact(leadListingArrayList.get(count).getPhoneNumber());
                                    phoneNumbers.add(leadListingArrayList.get(count).getPhoneNumber());
                                }
                            }
                            // The stored contacts and status are reset, then the joined number
                            // list is stored only if getWhatsAppContact reports empty.
                            SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(null);
                            SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContactsStatus(false);
                            if (phoneNumbers != null && phoneNumbers.size() > 0){
                                String contacts = "";
                                for (String selectedNumber : phoneNumbers){
                                    contacts += selectedNumber + ",";
                                }
                                if (!HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContact())){
                                    SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(contacts);
                                }
                            }
                        }
                        Calendar cal = Calendar.getInstance();

                        Intent intentMyIntentService = new Intent(getActivity(), WhatsAppHelperService.class);
                        // For deleting contact
                        if (SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContactStatus()){
                            intentMyIntentService.putExtra("is_delete", true);
                        } else {
                            intentMyIntentService.putExtra("is_delete", false);

                            // Only the first collected number is used; with none, the number stays
                            // empty.
                            String number = "";
                            for (Iterator iterator = phoneNumbers.iterator(); iterator.hasNext();) {
                                number = (String)iterator.next();
                                break;
                            }
                            loadWhatsApp(doclinkList1, number, message);
                        }
                        PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intentMyIntentService, 0);
                        AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 * 500), pintent);
                        alarm.cancel(pintent);
                        // The helper service is started on every send through this channel,
                        // carrying the is_delete flag.
                        getActivity().startService(intentMyIntentService);

                    }

                }

            }
        });
        // The send button is visible only in share mode.
        if (selectDocument) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }

        return rootView;
    }


    // Binds the fragment's widgets from the inflated root view.
    private void initView() {
        // Finds each widget by id in rootView. The code in onCreateView after this call uses every
        // one of them without null checks, so each id must exist in fragment_lead_listing.
        searchButton = (Button) rootView.findViewById(R.id.searchButton);
        filterButton = (Button) rootView.findViewById(R.id.filterButton);
        sortButton = (Button) rootView.findViewById(R.id.sortButton);
        optionsImageButton = (ImageButton) rootView.findViewById(R.id.optionsImageButton);
        recordsCountTextView = (TextView) rootView.findViewById(R.id.recordsCountTextView);
        filterTextView = (TextView) rootView.findViewById(R.id.filterTextView);
        leadListingRecycleView = (RecyclerView) rootView.findViewById(R.id.leadListingRecycleView);

        // The three panels are included layouts; their OK, cancel and spinner widgets are looked
        // up from rootView as well.
        filterFragment = rootView.findViewById(R.id.filterInclude);
        filterButtonOk = (Button) rootView.findViewById(R.id.filterOkButton);
        filterButtonCancel = (Button) rootView.findViewById(R.id.filterCancelButton);
        filterLeadStateSpinner = (Spinner) rootView.findViewById(R.id.filter_lead_state_s);
        filterLeadSourceSpinner = (Spinner) rootView.findViewById(R.id.filter_lead_source_s);
        filterLeadStateSwitch = (SwitchCompat) rootView.findViewById(R.id.leadStateSwitch);
        filterLeadSourceSwitch = (SwitchCompat) rootView.findViewById(R.id.leadSourceSwitch);

        searchFragment = rootView.findViewById(R.id.searchInclude);
        searchButtonOk = (Button) rootView.findViewById(R.id.searchOkButton);
        searchButtonCancel = (Button) rootView.findViewById(R.id.searchCancelButton);
        searchBySpinner = (Spinner) rootView.findViewById(R.id.search_by_s);
        searchTerm = (EditText) rootView.findViewById(R.id.search_term);

        sortFragment = rootView.findViewById(R.id.sortInclude);
        sortButtonOk = (Button) rootView.findViewById(R.id.sortOkButton);
        sortButtonCancel = (Button) rootView.findViewById(R.id.sortCancelButton);
        sortBySpinner = (Spinner) rootView.findViewById(R.id.sort_by_s);
        sortOrderSpinner = (Spinner) rootView.findViewById(R.id.sort_order_s);
        sendButton = (Button) rootView.findViewById(R.id.sendButton);
        tagGroup = (TagView) rootView.findViewById(R.id.tag_group);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.selectAllCheckBox);

        headerLayout = (LinearLayout) rootView.findViewById(R.id.headerLayout);


    }

    /**
     * Forwards a Uri to the host callback when one is set.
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
        // Drops the host callback when the fragment leaves its activity.
        super.onDetach();
        mListener = null;
    }


    /**
     * Handles every reply for requests this fragment made, switching on the response type set when
     * the request was built. Replies that arrive after the fragment has left its activity are
     * ignored. An IllegalStateException, which fragment calls such as getString throw when
     * detached, is logged.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // Lead list reply: status "error" shows the server message, and status "1"
                        // parses data.data into rows. Each element becomes a new LeadListingModel,
                        // assigned to the shared leadListingModel field, filled from whichever
                        // keys exist and appended to the backing list.
                        case LEAD_LISTSTING:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // A reply without a status key gives null, and then nothing in
                                // this branch runs.
                                String status = obj.optString(WebConstant.RES_LEAD_LISTING.status.name(), null);

                                if (status != null) {
                                    // A fresh history list for each reply; each lead's history is
                                    // cleared into it again further down.
                                    callfollowupArrayList = new ArrayList<>();
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_LISTING.error.name())) {
                                            String error = obj.getString(WebConstant.RES_LEAD_LISTING.error.name());
                                            HelperFunction.makeToast(getActivity(), error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {

                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_LISTING.data.name())) {
                                            JSONObject data1JsonObject = obj.getJSONObject(WebConstant.RES_LEAD_LISTING.data.name());
                                            if (data1JsonObject != null && HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.data.name())) {
                                                // The count label reads "Showing <to> of <total>";
                                                // for example, to 20 and total 135 give "Showing 20
                                                // of 135". A missing to gives "Showing 135".
                                                String countString = "Showing ";
                                                if(HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.to.name())) {
                                                    countString += data1JsonObject.getString(WebConstant.RES_LEAD_LISTING.to.name()) + " of ";
                                                }

                                                if(HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.total.name())) {
                                                    countString += data1JsonObject.getString(WebConstant.RES_LEAD_LISTING.total.name());
                                                }

                                                // Stores the next page URL under page in the tag,
                                                // creating the tag if none exists.
                                                // populateListingWithParam uses it as the URL of the
                                                // next request and then removes it, so each page
                                                // value is used once.
                                                if(HelperFunction.hasJSON(data1JsonObject, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {
                                                    JSONObject params = (JSONObject) leadListingRecycleView.getTag();
                                                    if (params == null) {
                                                        params = new JSONObject();
                                                    }
                                                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), data1JsonObject.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));
                                                    leadListingRecycleView.setTag(params);
                                                }

                                                recordsCountTextView.setText(countString);

                                                JSONArray dataJsonArray = data1JsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());

                                                // An empty page leaves the list and adapter
                                                // untouched, but the selection loop further down
                                                // still runs.
                                                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                    if (leadListingArrayList == null) {
                                                        leadListingArrayList = new ArrayList<LeadListingModel>();
                                                    }
                                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                                        // Stays 0 when the lead has no primary_variant_id,
                                                        // so then only a variant with id 0 would count as
                                                        // primary.
                                                        int primaryVariantID = 0;
                                                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                        if (dataJsonObject != null) {
                                                            leadListingModel = new LeadListingModel();
                                                            // In email sharing, a lead with an empty emails
                                                            // array is skipped before anything is read, so it
                                                            // never reaches the list.
                                                            if (selectDocument) {
                                                                if (sendDocType.equalsIgnoreCase(getString(R.string.email)) && HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.emails.name())) {
                                                                    JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());
                                                                    if (emailJSONArray == null || emailJSONArray.length() < 1) {
                                                                        continue;
                                                                    }
                                                                }
                                                            }

                                                            // Every setter below runs only when hasJSON finds
                                                            // its key, so an absent key leaves the model's
                                                            // default value.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                leadListingModel.setId(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.dms_id.name())) {
                                                                leadListingModel.setDmsId(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.dms_id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                leadListingModel.setLeadSource(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                leadListingModel.setSalutation(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                leadListingModel.setFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                leadListingModel.setLastName(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                leadListingModel.setCustomerType(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                leadListingModel.setProfession(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                leadListingModel.setPurchaseMode(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                leadListingModel.setIsExchange(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                leadListingModel.setIsExistingVehicle(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                leadListingModel.setIsTestDriveGiven(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                            }
                                                            // lead_state is stored with setLeadStatus. The
                                                            // workflow state further down is stored with
                                                            // setLeadState, which is what the popup menu
                                                            // receives.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                leadListingModel.setLeadStatus(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                primaryVariantID = dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.primary_variant_id.name());
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                leadListingModel.setCreatedOn(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.epr_date.name())) {
                                                                leadListingModel.setEprDate(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.epr_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.booking_date.name())) {
                                                                leadListingModel.setBookedDate(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.booking_date.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.delivery_date.name())) {
                                                                leadListingModel.setDeliveredDate(dataJsonObject.getString(WebConstant.RES_LEAD_LISTING.delivery_date.name()));
                                                            }
                                                            // Each workflow action with status 1 overwrites the
                                                            // follow-up type and due date, so the last active
                                                            // action in the array wins. The due date is also
                                                            // split on whitespace, and its first part is kept as
                                                            // the date.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.workflow.name())) {
                                                                JSONObject workflowJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.workflow.name());
                                                                if (workflowJson != null) {
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                        JSONArray actionArray = workflowJson.getJSONArray(WebConstant.RES_LEAD_LISTING.action.name());
                                                                        if (actionArray != null && actionArray.length() > 0) {
                                                                            for (int j = 0; j < actionArray.length(); j++) {
                                                                                JSONObject actionJson = actionArray.getJSONObject(j);
                                                                                if (actionArray != null && HelperFunction.hasJSON(actionJson, WebConstant.RES_LEAD_LISTING.status.name()) && actionJson.getInt(WebConstant.RES_LEAD_LISTING.status.name()) == 1) {
                                                                                    if (HelperFunction.hasJSON(actionJson, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                                        leadListingModel.setFollowupType(actionJson.getString(WebConstant.RES_LEAD_LISTING.action.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(actionJson, WebConstant.RES_LEAD_LISTING.due_date.name()) && actionJson.getString(WebConstant.RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                        leadListingModel.setFollowupDateAndTime(actionJson.getString(WebConstant.RES_LEAD_DETAIL.due_date.name()));
                                                                                        String[] date = actionJson.getString(WebConstant.RES_LEAD_LISTING.due_date.name()).split("\\s+");
                                                                                        leadListingModel.setFollowupDateTime(date[0]);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                        leadListingModel.setLeadState(workflowJson.getString(WebConstant.RES_LEAD_LISTING.state.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.lost_remarks.name())) {
                                                                        leadListingModel.setLostReason(workflowJson.getString(WebConstant.RES_LEAD_LISTING.lost_remarks.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.closed_reason.name())) {
                                                                        leadListingModel.setClosedReason(workflowJson.getString(WebConstant.RES_LEAD_LISTING.closed_reason.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.lost_to.name())) {
                                                                        leadListingModel.setLostTo(workflowJson.getString(WebConstant.RES_LEAD_LISTING.lost_to.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(workflowJson, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                        leadListingModel.setWorkflowUpdateDate(workflowJson.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                                    }
                                                                }
                                                            }
                                                            // Reference lead details are copied only when the
                                                            // reference object has the matching keys.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.reference.name())) {
                                                                JSONObject referenceJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.reference.name());
                                                                if (referenceJson != null) {
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                        leadListingModel.setReferenceLeadID(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                                                        leadListingModel.setReferenceSalutation(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                                        leadListingModel.setReferenceFirstName(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(referenceJson, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                                        leadListingModel.setReferenceLastName(referenceJson.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                                    }
                                                                }
                                                            }
                                                            // Only the first exchange_product entry is read, and
                                                            // the exchange model is attached only when that
                                                            // array is non-empty.
                                                            ExchangeProductModel exchangeProductModel = new ExchangeProductModel();
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.exchange_product.name())) {
                                                                JSONArray exchangeJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.exchange_product.name());
                                                                if (exchangeJsonArray != null && exchangeJsonArray.length() > 0) {
                                                                    JSONObject exchangeJson = exchangeJsonArray.getJSONObject(0);
                                                                    if (exchangeJson != null) {
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                            exchangeProductModel.setId((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.id.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.variant_id.name())) {
                                                                            exchangeProductModel.setVariantID((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.variant_id.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.model_year.name())) {
                                                                            exchangeProductModel.setModelYear((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.model_year.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.milage.name())) {
                                                                            exchangeProductModel.setMilage((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.milage.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.tyre_life.name())) {
                                                                            exchangeProductModel.setTyreLife((exchangeJson.getInt(WebConstant.RES_LEAD_DETAIL.tyre_life.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.tyre_replacement.name())) {
                                                                            exchangeProductModel.setTyreReplacement((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.tyre_replacement.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.ownership.name())) {
                                                                            exchangeProductModel.setOwnership((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.ownership.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.registration_no.name())) {
                                                                            exchangeProductModel.setRegistrationNumber((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.registration_no.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.insurance_validity.name())) {
                                                                            exchangeProductModel.setInsuranceValidity((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.insurance_validity.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.expected_price.name())) {
                                                                            exchangeProductModel.setExpectedPrice((exchangeJson.getLong(WebConstant.RES_LEAD_DETAIL.expected_price.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.quoted_price.name())) {
                                                                            exchangeProductModel.setQuotedPrice((exchangeJson.getLong(WebConstant.RES_LEAD_DETAIL.quoted_price.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.purchase_price.name())) {
                                                                            exchangeProductModel.setPurchasePrice((exchangeJson.getLong(WebConstant.RES_LEAD_DETAIL.purchase_price.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.payment_mode.name())) {
                                                                            exchangeProductModel.setPaymentMode((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.payment_mode.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_insurance.name())) {
                                                                            exchangeProductModel.setImageInsurance((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_insurance.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_rc_front.name())) {
                                                                            exchangeProductModel.setImageRcFront((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_rc_front.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_rc_back.name())) {
                                                                            exchangeProductModel.setImageRcBack((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_rc_back.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_front.name())) {
                                                                            exchangeProductModel.setImageCarFront((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_front.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_back.name())) {
                                                                            exchangeProductModel.setImageCarBack((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_back.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_left.name())) {
                                                                            exchangeProductModel.setImageCarLeft((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_left.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_right.name())) {
                                                                            exchangeProductModel.setImageCarRight((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_right.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.image_car_interior.name())) {
                                                                            exchangeProductModel.setImageCarInterior((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.image_car_interior.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.created_at.name())) {
                                                                            exchangeProductModel.setCreatedOn((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.created_at.name())));
                                                                        }
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.updated_at.name())) {
                                                                            exchangeProductModel.setUpdatedOn((exchangeJson.getString(WebConstant.RES_LEAD_DETAIL.updated_at.name())));
                                                                        }

                                                                        // The exchange car's variant, model and brand are
                                                                        // nested objects, and each is read only when
                                                                        // present.
                                                                        if (HelperFunction.hasJSON(exchangeJson, WebConstant.RES_LEAD_DETAIL.variant.name())) {
                                                                            JSONObject variant = exchangeJson.getJSONObject(WebConstant.RES_LEAD_DETAIL.variant.name());
                                                                            ProductModel productModel = new ProductModel();
                                                                            if (HelperFunction.hasJSON(variant, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                productModel.setVariantID(variant.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(variant, WebConstant.RES_LEAD_DETAIL.variant.name())) {
                                                                                productModel.setVariantName(variant.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(variant, WebConstant.RES_LEAD_DETAIL.product.name())) {
                                                                                JSONObject product = variant.getJSONObject(WebConstant.RES_LEAD_DETAIL.product.name());
                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                    productModel.setModelID(product.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_LEAD_DETAIL.name.name())) {
                                                                                    productModel.setModelName(product.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_LEAD_DETAIL.brand.name())) {
                                                                                    JSONObject brandJSON = product.getJSONObject(WebConstant.RES_LEAD_DETAIL.brand.name());
                                                                                    if (brandJSON != null) {
                                                                                        if (HelperFunction.hasJSON(brandJSON, WebConstant.RES_LEAD_DETAIL.name.name())) {
                                                                                            productModel.setBrandName(brandJSON.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(brandJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                            productModel.setBrandID(brandJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            exchangeProductModel.setProductModel(productModel);
                                                                        }
                                                                    }
                                                                    leadListingModel.setExchangeProductModel(exchangeProductModel);
                                                                }
                                                            }

                                                            // Only the first non-null phone entry is used,
                                                            // because the loop breaks right after it.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.phone_numbers.name())) {
                                                                JSONArray phoneJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.phone_numbers.name());
                                                                if (phoneJSONArray != null && phoneJSONArray.length() > 0) {
                                                                    for (int j = 0; j < phoneJSONArray.length(); j++) {
                                                                        JSONObject phoneJSONData = phoneJSONArray.getJSONObject(j);
                                                                        if (phoneJSONData != null) {
                                                                            if (HelperFunction.hasJSON(phoneJSONData, WebConstant.RES_LEAD_LISTING.phone_type.name())) {
                                                                                leadListingModel.setPhoneType(phoneJSONData.getString(WebConstant.RES_LEAD_LISTING.phone_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(phoneJSONData, WebConstant.RES_LEAD_LISTING.phone_number.name())) {
                                                                                leadListingModel.setPhoneNumber(phoneJSONData.getString(WebConstant.RES_LEAD_LISTING.phone_number.name()));
                                                                            }
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Unlike phones, every email entry is visited, so
                                                            // the last one wins.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.emails.name())) {
                                                                JSONArray emailJSONArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());
                                                                if (emailJSONArray != null && emailJSONArray.length() > 0) {
                                                                    for (int j = 0; j < emailJSONArray.length(); j++) {
                                                                        JSONObject emailJSONData = emailJSONArray.getJSONObject(j);
                                                                        if (emailJSONData != null) {
                                                                            if (HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_LISTING.email_type.name())) {
                                                                                leadListingModel.setEmailType(emailJSONData.getString(WebConstant.RES_LEAD_LISTING.email_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(emailJSONData, WebConstant.RES_LEAD_LISTING.email_id.name())) {
                                                                                leadListingModel.setEmail(emailJSONData.getString(WebConstant.RES_LEAD_LISTING.email_id.name()));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Tracks whether a car image has been set. The first
                                                            // product image found becomes the row's image, and
                                                            // the primary variant is checked first.
                                                            boolean flag = false;
                                                            // Builds the car label in two passes. The first
                                                            // finds the primary variant and builds its
                                                            // ProductModel; the second appends every other
                                                            // variant. For a primary "Alpha" "LX" and another
                                                            // "Beta" "ZX" the text is "Alpha LX, Beta ZX, ", and
                                                            // the trailing comma and space are cut, giving
                                                            // "Alpha LX, Beta ZX". The product list holds only
                                                            // the primary variant and is set only when one
                                                            // matches.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {
                                                                ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
                                                                String carName = "";
                                                                JSONArray interestedVariantArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.interestedvariant.name());
                                                                if (interestedVariantArray != null && interestedVariantArray.length() > 0) {

                                                                    for (int k = 0; k < interestedVariantArray.length(); k++) {
                                                                        JSONObject variantJSON = interestedVariantArray.getJSONObject(k);
                                                                        ProductModel productModel = new ProductModel();

                                                                        if (variantJSON != null && HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.id.name()) && variantJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()) == primaryVariantID) {
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                JSONObject productJSON = variantJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                if (productJSON != null) {
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                        JSONObject segmentJSON = productJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                        if (segmentJSON != null) {
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_LISTING.type.name())) {
                                                                                                productModel.setSegmentName(segmentJSON.getString(WebConstant.RES_LEAD_DETAIL.type.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                                productModel.setSegmentID(segmentJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_DETAIL.description.name())) {
                                                                                                productModel.setSegmentDescription(segmentJSON.getString(WebConstant.RES_LEAD_DETAIL.description.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_DETAIL.icon.name())) {
                                                                                                productModel.setSegmentIcon(segmentJSON.getString(WebConstant.RES_LEAD_DETAIL.icon.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                        carName += productJSON.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                        productModel.setModelName(productJSON.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                        productModel.setModelID(productJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_DETAIL.image.name())) {
                                                                                        productModel.setModelImage(productJSON.getString(WebConstant.RES_LEAD_DETAIL.image.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_DETAIL.description.name())) {
                                                                                        productModel.setModelDescription(productJSON.getString(WebConstant.RES_LEAD_DETAIL.description.name()));
                                                                                    }

                                                                                    if (flag == false && HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                        leadListingModel.setCarImage(productJSON.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                        flag = true;
                                                                                    }
                                                                                }
                                                                            }

                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                carName += variantJSON.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                productModel.setVariantName(variantJSON.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_DETAIL.engine_type.name())) {
                                                                                productModel.setEngineType(variantJSON.getString(WebConstant.RES_LEAD_DETAIL.engine_type.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                                                productModel.setVariantID(variantJSON.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                            }
                                                                            // Stops at the first primary match. A repeated
                                                                            // primary id later in the array is skipped by this
                                                                            // pass and, since its id equals primaryVariantID, by
                                                                            // the second pass too.
                                                                            productModelArrayList.add(productModel);
                                                                            leadListingModel.setProductModelArrayList(productModelArrayList);
                                                                            break;
                                                                        }
                                                                    }

                                                                    for (int k = 0; k < interestedVariantArray.length(); k++) {
                                                                        JSONObject variantJSON = interestedVariantArray.getJSONObject(k);

                                                                        if (variantJSON != null && HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.id.name()) && variantJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()) != primaryVariantID) {
                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                JSONObject productJSON = variantJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                if (productJSON != null) {
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                        JSONObject segmentJSON = productJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                        if (segmentJSON != null && HelperFunction.hasJSON(segmentJSON, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                                        }
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                        carName += productJSON.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                    }
                                                                                    if (flag == false && HelperFunction.hasJSON(productJSON, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                        leadListingModel.setCarImage(productJSON.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                        flag = true;
                                                                                    }
                                                                                }
                                                                            }

                                                                            if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                carName += variantJSON.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                            }
                                                                        }
                                                                    }
                                                                    // The regex removes ", " only at the very end of the
                                                                    // label.
                                                                    carName = carName.replaceAll(", $", "");
                                                                    leadListingModel.setCarName(carName);
                                                                }
                                                            }

                                                            // Creator id and name are taken from the nested
                                                            // creator object.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.creator.name())) {
                                                                JSONObject creatorObject = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.creator.name());
                                                                if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                    leadListingModel.setCreatorId(creatorObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                    leadListingModel.setScfirstName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                    leadListingModel.setSclastName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                }
                                                            }

                                                            // Assigned user's id, name and type. For bucket "26"
                                                            // the popup menu compares the assigned id with the
                                                            // logged-in user.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.assigned.name())) {
                                                                JSONObject assignedObject = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.assigned.name());
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                    leadListingModel.setAssignedId(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                    leadListingModel.setScassignedfirstName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                    leadListingModel.setScassignedlastName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.type.name())) {
                                                                    leadListingModel.setUserType(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.type.name()));
                                                                }
                                                            }

                                                            // Rebuilds the history list for this lead. Entries
                                                            // of type test_drive are skipped before being added,
                                                            // while a null entry still adds an empty model. The
                                                            // resulting list decides whether the follow-up
                                                            // button is enabled.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.history.name())) {
                                                                JSONArray historyJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.history.name());
                                                                callfollowupArrayList.clear();
                                                                for (int j = 0; j < historyJsonArray.length(); j++) {
                                                                    JSONObject historyJsonObject = historyJsonArray.getJSONObject(j);
                                                                    FollowupModel callfollowupModel = new FollowupModel();
                                                                    if (historyJsonObject != null) {
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                            callfollowupModel.setResponseType(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                            if (callfollowupModel.getResponseType().equalsIgnoreCase("test_drive")) {
                                                                                continue;
                                                                            }
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                            callfollowupModel.setId(historyJsonObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                                            callfollowupModel.setLeadId(historyJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                                            callfollowupModel.setWorkflowId(historyJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                                            callfollowupModel.setResponse(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                                            callfollowupModel.setLeadStatus(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                            callfollowupModel.setResponseType(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                                            callfollowupModel.setCreatedBy(historyJsonObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                                            callfollowupModel.setWhen(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                                            callfollowupModel.setWhom(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                            callfollowupModel.setStatus(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                                            callfollowupModel.setNotDoneReason(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                            callfollowupModel.setUpdatedAt(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(historyJsonObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                            callfollowupModel.setCreatedAt(historyJsonObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                        }
                                                                    }
                                                                    callfollowupArrayList.add(callfollowupModel);
                                                                }
                                                                leadListingModel.setFollowUpButtonEnableDisable(setEnableDisableScheduleFollowup());
                                                            }

                                                            // Each discount approval entry overwrites the
                                                            // approver name, response and date, so the last
                                                            // entry wins.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.discount_approval.name())) {
                                                                JSONArray discountApprovalArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.discount_approval.name());
                                                                if (discountApprovalArray != null && discountApprovalArray.length() > 0) {
                                                                    for (int k = 0; k < discountApprovalArray.length(); k++) {
                                                                        JSONObject discountJSON = discountApprovalArray.getJSONObject(k);
                                                                        if (discountJSON != null) {
                                                                            if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.receiver.name())) {
                                                                                JSONObject receiverObject = discountJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());
                                                                                if (receiverObject != null) {
                                                                                    if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                        leadListingModel.setSmfirstName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                        leadListingModel.setSmlastName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.request_response.name())) {
                                                                                leadListingModel.setBookingCancelReason(discountJSON.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.created_at.name())) {
                                                                                leadListingModel.setDateofBPRDPR(discountJSON.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Delivery approvals are read after discount
                                                            // approvals, so when both exist the delivery
                                                            // approval date is the one kept as the BPR/DPR date.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {
                                                                JSONObject deliveryJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());
                                                                if (deliveryJson != null) {
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.delivery_approval.name())) {
                                                                        JSONArray discountApprovalArray = deliveryJson.getJSONArray(WebConstant.RES_LEAD_LISTING.delivery_approval.name());
                                                                        if (discountApprovalArray != null && discountApprovalArray.length() > 0) {
                                                                            for (int k = 0; k < discountApprovalArray.length(); k++) {
                                                                                JSONObject discountJSON = discountApprovalArray.getJSONObject(k);
                                                                                if (discountJSON != null) {
                                                                                    if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.receiver.name())) {
                                                                                        JSONObject receiverObject = discountJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());
                                                                                        if (receiverObject != null) {
                                                                                            if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                                leadListingModel.setDprSMfirstName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                                leadListingModel.setDprSMlastName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.request_response.name())) {
                                                                                        leadListingModel.setDeliveryCancelReason(discountJSON.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(discountJSON, WebConstant.RES_LEAD_LISTING.created_at.name())) {
                                                                                        leadListingModel.setDateofBPRDPR(discountJSON.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }

                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                        leadListingModel.setSalutationDelivery(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                        leadListingModel.setFirstNameDelivery(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                        leadListingModel.setLastNameDelivery(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                    }
                                                                }
                                                            }


                                                            // A booking reason is kept only when reason_type is
                                                            // present and either empty or equal to
                                                            // booking_inactive_key, ignoring case; an entry
                                                            // without reason_type is never added. The set keeps
                                                            // the order of the reply.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.booking.name())) {
                                                                JSONObject bookingJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.booking.name());
                                                                if (bookingJson != null) {
                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                        leadListingModel.setSalutationBooking(bookingJson.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                    }
                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                        leadListingModel.setFirstNameBooking(bookingJson.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                    }
                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                        leadListingModel.setLastNameBooking(bookingJson.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                    }

                                                                    if (HelperFunction.hasJSON(bookingJson, WebConstant.RES_LEAD_LISTING.booking_reasons.name())) {
                                                                        JSONArray bookingReasonArray = bookingJson.getJSONArray(WebConstant.RES_LEAD_LISTING.booking_reasons.name());
                                                                        if (bookingReasonArray != null && bookingReasonArray.length() > 0) {
                                                                            Set<BookingReasonModel> bookingReasonModelSet = new LinkedHashSet<>();

                                                                            for (int j = 0; j < bookingReasonArray.length(); j++) {
                                                                                JSONObject bookingReasonJson = bookingReasonArray.getJSONObject(j);
                                                                                if (bookingReasonJson != null) {
                                                                                    BookingReasonModel bookingReasonModel = new BookingReasonModel();
                                                                                    if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                        bookingReasonModel.setId(bookingReasonJson.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.booking_id.name())) {
                                                                                        bookingReasonModel.setBookingId(bookingReasonJson.getInt(WebConstant.RES_LEAD_LISTING.booking_id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.reason_type.name())) {
                                                                                        bookingReasonModel.setReasonType(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.reason_type.name()));
                                                                                        if (HelperFunction.checkStringEmpty(bookingReasonModel.getReasonType()) && !bookingReasonModel.getReasonType().equalsIgnoreCase(getString(R.string.booking_inactive_key))) {
                                                                                            continue;
                                                                                        }


                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.reason.name())) {
                                                                                            bookingReasonModel.setReason(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.reason.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.exchange_better_value.name())) {
                                                                                            bookingReasonModel.setExchangeBetterValue(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.exchange_better_value.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.other_reason.name())) {
                                                                                            bookingReasonModel.setOtherReason(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.other_reason.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name())) {
                                                                                            bookingReasonModel.setBookingCancelAmount(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.created_at.name())) {
                                                                                            bookingReasonModel.setCreatedAt(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.updated_at.name())) {
                                                                                            bookingReasonModel.setUpdatedAt(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.updated_at.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(bookingReasonJson, WebConstant.RES_LEAD_LISTING.deleted_at.name())) {
                                                                                            bookingReasonModel.setDeletedAt(bookingReasonJson.getString(WebConstant.RES_LEAD_LISTING.deleted_at.name()));
                                                                                        }

                                                                                        bookingReasonModelSet.add(bookingReasonModel);
                                                                                    }
                                                                                }
                                                                            }
                                                                            leadListingModel.setBookingReasonModelSet(bookingReasonModelSet);
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Delivery id and customer photo. A positive
                                                            // delivery id is needed for the photo upload and the
                                                            // thank-you note, and an existing photo hides the
                                                            // photo item for delivered leads.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {
                                                                JSONObject deliveryJson = dataJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());
                                                                if (deliveryJson != null) {
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                        leadListingModel.setDeliveryId(deliveryJson.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(deliveryJson, WebConstant.RES_LEAD_LISTING.customer_pic.name())) {
                                                                        leadListingModel.setCustomerPic(deliveryJson.getString(WebConstant.RES_LEAD_LISTING.customer_pic.name()));
                                                                    }
                                                                }
                                                            }

                                                            // The approver ids and name come from the last
                                                            // entry. The name is "First Last", or " Last" when
                                                            // only a last name exists.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.lead_lost_approver.name())) {
                                                                JSONArray leadLostApproverJsonArray = dataJsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.lead_lost_approver.name());
                                                                if (leadLostApproverJsonArray != null && leadLostApproverJsonArray.length() > 0) {
                                                                    for (int j = 0; j < leadLostApproverJsonArray.length(); j++) {
                                                                        JSONObject leadLostApproverJsonObject = leadLostApproverJsonArray.getJSONObject(j);
                                                                        if (HelperFunction.hasJSON(leadLostApproverJsonObject, WebConstant.RES_LEAD_LISTING.sent_to.name())) {
                                                                            leadListingModel.setLeadLostApproverSentTo(leadLostApproverJsonObject.getString(WebConstant.RES_LEAD_LISTING.sent_to.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(leadLostApproverJsonObject, WebConstant.RES_LEAD_LISTING.sent_from.name())) {
                                                                            leadListingModel.setLeadLostApproverSentFrom(leadLostApproverJsonObject.getString(WebConstant.RES_LEAD_LISTING.sent_from.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(leadLostApproverJsonObject, WebConstant.RES_LEAD_LISTING.receiver.name())) {
                                                                            JSONObject receiverJSON = leadLostApproverJsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());
                                                                            if (receiverJSON != null) {
                                                                                String validatorFullName = "";
                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                    validatorFullName = receiverJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name());
                                                                                }
                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                    validatorFullName = validatorFullName + " " + receiverJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name());
                                                                                }
                                                                                leadListingModel.setLpaValidatorName(validatorFullName);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Duplicate flag stored for the adapter.
                                                            if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_LISTING.duplicate_lead_in_outlet.name())) {
                                                                leadListingModel.setDuplicateLeadInOutlet(dataJsonObject.getInt(WebConstant.RES_LEAD_LISTING.duplicate_lead_in_outlet.name()));
                                                            }

                                                            leadListingArrayList.add(leadListingModel);
                                                            Log.d("Response String", leadListingModel.getFirstName());
                                                        }
                                                    }

                                                    // The adapter is normally created in onCreateView;
                                                    // this only covers the case where none exists.
                                                    if (mAdapter == null) {

                                                        mAdapter = new LeadListingListAdapter(leadListingArrayList, getActivity(), shareDocumentModel, selectDocument, sendDocType, mParam1);
                                                        leadListingRecycleView.setAdapter(mAdapter);

                                                        mAdapter.setMenu(menu);
                                                    }
                                                    // The adapter is emptied and refilled from the whole
                                                    // backing list. Entries that LeadListingModel's
                                                    // equals treats as the same are removed first,
                                                    // keeping the first of each.
                                                    mAdapter.clear();
                                                    // Hands the select-all box and the header layout to
                                                    // the adapter.
                                                    mAdapter.setSelectAll(selectAllCheckBox);
                                                    mAdapter.setFilterVisibilty(headerLayout);

                                                    // remove duplicates keeping the order
                                                    LinkedHashSet<LeadListingModel> hs = new LinkedHashSet<>();
                                                    hs.addAll(leadListingArrayList);
                                                    leadListingArrayList.clear();
                                                    leadListingArrayList.addAll(hs);
                                                    mAdapter.addAll(leadListingArrayList);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }

                                        // After every status "1" reply, each row, old or new,
                                        // takes the select-all state, so individual selections are
                                        // overwritten when the next page arrives. The header hides
                                        // while select-all is on.
                                        for (LeadListingModel leadListingModel : leadListingArrayList) {
                                            leadListingModel.setSelected(selectAllCheckBoxStatus);
                                        }
                                        mAdapter.notifyDataSetChanged();

                                        if (selectAllCheckBoxStatus)
                                            headerLayout.setVisibility(View.GONE);
                                        else
                                            headerLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Lead detail reply: builds a LeadMasterModel and opens registration step
                        // one. An empty bucket opens it as create_lead; otherwise bucket 7 uses
                        // lost, 18 uses closed, 26 uses lpa, and any other bucket uses
                        // create_lead.
                        case LEAD_DETAIL:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String error = obj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getActivity(), error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            Fragment step1LeadRegistrationFragment;
                                            if (!HelperFunction.checkStringEmpty(mParam1)) {
                                                step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                                                ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                            } else {
                                                if (Integer.parseInt(mParam1) == 7) {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam1);

                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                } else if (Integer.parseInt(mParam1) == 18) {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam1);
                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                } else if (Integer.parseInt(mParam1) == 26) {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lpa, mParam1);
                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                } else  {
                                                    step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                                                    ((MainActivity) getActivity()).loadChildFragment(step1LeadRegistrationFragment, null, Step1LeadRegistrationFragment.class.getName());
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // The export reply only confirms success with a toast or shows the error.
                        case LEAD_EXPORT_LISTING:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String error = obj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getActivity(), error);
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            HelperFunction.makeToast(getActivity(), "Export Successful");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // The document send reply is an array with one status per entry. Status
                        // "0" shows that entry's error; status "1" opens the dashboard and shows a
                        // toast, once for each successful entry.
                        case DOCUMENT_SEND:
                            try {
                                JSONArray obj = new JSONArray(response.getResponseString());
                                if (obj != null) {
                                    for (int i = 0; i < obj.length(); i++) {
                                        JSONObject dataObj = obj.getJSONObject(i);
                                        if (dataObj != null) {
                                            String status = dataObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                            if (status != null) {
                                                if (status.equalsIgnoreCase("0")) {
                                                    if (obj != null && HelperFunction.hasJSON(dataObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                        String error = dataObj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                                        HelperFunction.makeToast(getActivity(), error);
                                                    }
                                                } else if (status.equalsIgnoreCase("1")) {
                                                    Fragment dashboardFragment = DashBoardFragment.newInstance(getActivity());
                                                    ((MainActivity) getActivity()).loadChildFragment(dashboardFragment, null, DashBoardFragment.class.getName());
                                                    HelperFunction.makeToast(getActivity(), "Document Shared Successfully");
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Notification count reply. total is reset to 0, then set and shown on
                        // both this fragment's badge and the activity's badge when data.total
                        // exists.
                        case GET_NOTIFICATIONS:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        total = 0;
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())) {
                                                total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Test drive record saved: status "1" goes on to update the lead's test
                        // drive flag through finalWebCall.
                        case TEST_DRIVE:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("0")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                String error = obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            finalWebCall();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        // Reply to finalWebCall; only an error is shown to the user.
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("0")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                String error = obj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONArray array = obj.getJSONArray("data");
                                            if (array != null && array.length() > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject datajsonobj = array.getJSONObject(i);
                                                    if (datajsonobj != null) {
                                                        datajsonobj.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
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
                        // Lead history reply for the test drive dialog. Entries whose
                        // response_type is not test_drive are skipped. The first remaining entry,
                        // including one without response_type, ends the loop and opens the dialog
                        // only when its lead id is positive. An empty array opens the dialog with
                        // no record; a non-empty array with no qualifying entry opens nothing.
                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                String error = obj.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                JSONObject dataJson = obj.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());
                                                if (dataJson != null) {
                                                    JSONArray dataJsonArray = dataJson.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());
                                                    if (dataJsonArray != null && dataJsonArray.length() > 0) {
                                                        for (int i = 0; i < dataJsonArray.length(); i++) {
                                                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                                                            if (dataJsonObject != null) {
                                                                FollowupModel followupModel = new FollowupModel();
                                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (!dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        continue;
                                                                    }
                                                                    followupModel.setResponseType(dataJsonObject.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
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
                                                                if (followupModel.getLeadId() > 0) {
                                                                    addTestDrive(followupModel);
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        addTestDrive(null);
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
                        // Model list for the car spinner: the prompt, then one product name per
                        // entry. carUsedTestDriveSpinner must already belong to the open dialog.
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject obj = new JSONObject(response.getResponseString());
                                    String status = obj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    // Only a status of "1" fills the spinner; any other reply
                                    // leaves it as it was.
                                    if (status != null && !status.equalsIgnoreCase("error") && status.equalsIgnoreCase("1")) {
                                        JSONArray array = obj.getJSONArray("data");
                                        modelMap2 = new LinkedHashMap<>();

                                        modelArray2 = new ArrayList<>();
                                        modelArray2.add(getResources().getString(R.string.prompt_model));
                                        for (int i = 0; i < array.length(); i++) {
                                            obj = array.getJSONObject(i);

                                            String product_id = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String product_name = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                            modelMap2.put(product_id, product_name);
                                            modelArray2.add(product_name);
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        carUsedTestDriveSpinner.setAdapter(adapter);
                                        // Preselects the car from the last test drive record, or
                                        // else the primary model of leadListingModel. The loops do
                                        // not stop at a match, so the last matching entry is the
                                        // one selected.
                                        if (HelperFunction.checkStringEmpty(carUsed)) {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                    carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            }
                                        } else {
                                            for (int i = 0; i < modelArray2.size(); i++) {
                                                if (leadListingModel != null && leadListingModel.getProductModelArrayList().size() > 0) {
                                                    String model = leadListingModel.getProductModelArrayList().get(0).getModelName();
                                                    if (modelArray2.get(i).equalsIgnoreCase(model)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        // Delivery update reply: success goes on to send the thank-you note, and a
                        // parse failure is dropped without logging.
                        case CREATE_DELIVERY:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {
                                        sendThankYouNote();
                                    }
                                }
                            } catch (JSONException e) {
                            }
                            break;
                        // Thank-you note reply: a toast for success or for an error.
                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.email_sent));

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    // Requests the server to send a thank-you note for the current lead's delivery
    private void sendThankYouNote() {
        // The delivery id comes from leadListingModel, the lead the field holds when the delivery
        // update reply arrives.
        try {
            WebHandler leadListingHandler = new WebHandler(this.getActivity(),
                    false);
            YCRequest leadListingReq = new YCRequest();
            leadListingReq.setListener(this);
            leadListingReq.setMethod(WebConstant.HTTP_METHOD.GET);
            // The URL is set only for a positive delivery id.
            if ((leadListingModel != null)
                    && (leadListingModel.getDeliveryId() > 0)) {
                int deliveryID = leadListingModel.getDeliveryId();

                leadListingReq.setUrl("http://www.crm-portal.example/delivery/" + deliveryID + "/sendthankyounote");

            }
            // The reply is handled by the DELIVERY_SEND_THANKYOU_NOTE branch of processResponse.
            leadListingReq.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            leadListingHandler.execute(leadListingReq);

        } catch (Exception e) {

            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Rebuilds the sort spinners each time the panel opens, restores the last chosen positions and
     * binds OK and cancel. OK turns the positions into values through the value arrays, adds
     * order_by to the current tag parameters and reloads from the first page.
     */
    private void showSortModule (){
        final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_sort_by_keys);
        ArrayAdapter<String> sortByAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mSortByKeysArray);
        sortBySpinner.setAdapter(sortByAdapter);

        final String[] mSortOrderKeysArray = getResources().getStringArray(R.array.listing_sort_order_keys);
        ArrayAdapter<String> sortOrderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mSortOrderKeysArray);
        sortOrderSpinner.setAdapter(sortOrderAdapter);

        sortBySpinner.setSelection(mSelectedSortByKey);
        sortOrderSpinner.setSelection(mSelectedSortOrderKey);

        sortButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mSelectedSortByKey = sortBySpinner.getSelectedItemPosition();
                mSelectedSortOrderKey = sortOrderSpinner.getSelectedItemPosition();

                final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_sort_by_values);
                // Spinner positions index the value arrays directly, so each key array and its
                // value array must have the same length and order.
                mSortByValue = mSortByKeysArray[mSelectedSortByKey];
                final String[] mSortOrderKeysArray = getResources().getStringArray(R.array.listing_sort_order_values);
                mSortOrderValue = mSortOrderKeysArray[mSelectedSortOrderKey];
                // Rows are cleared first so the sorted results replace the old ones.
                mAdapter.clear();
                leadListingArrayList.clear();
                // params is the tag object itself when a tag exists, so order_by stays on the tag.
                // customLoadMoreDataFromApi sets order_by back to "date" when a further page is
                // loaded.
                JSONObject params = (JSONObject) leadListingRecycleView.getTag();
                if (params == null) {
                    params = new JSONObject();
                }
                try {
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), mSortByValue);
                    // Without page, the reload goes to the base list URL, so sorting restarts at
                    // the first page.
                    params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                populateListingWithParam(params);
                sortFragment.setVisibility(View.GONE);
            }
        });
        // Cancel only hides the panel; the saved positions are kept.
        sortButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sortFragment.setVisibility(View.GONE);
                
            }
        });
    }
    /**
     * Rebuilds the search-by spinner each time the panel opens and binds OK and cancel. OK adds
     * search and searchby to the current parameters and reloads from the first page.
     */
    private void showSearchModule (){
        final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_search_by_keys);
        ArrayAdapter<String> sortByAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mSortByKeysArray);
        searchBySpinner.setAdapter(sortByAdapter);
        searchBySpinner.setSelection(mSelectedSearchKey);
        searchButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                mSelectedSearchKey = searchBySpinner.getSelectedItemPosition();
                searchByKey = searchTerm.getText().toString().trim();

                final String[] mSortByKeysArray = getResources().getStringArray(R.array.listing_search_by_values);
                // The spinner position indexes listing_search_by_values, which must line up with
                // listing_search_by_keys.
                mSearchKey = mSortByKeysArray[mSelectedSearchKey];

                mAdapter.clear();
                JSONObject params = (JSONObject) leadListingRecycleView.getTag();
                if (params == null) {
                    params = new JSONObject();
                }
                try {
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), searchByKey);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);
                    params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The tag is set after the request is built; when no tag existed, this stores the
                // new object so later pages keep the search.
                populateListingWithParam(params);
                leadListingRecycleView.setTag(params);
                leadListingArrayList.clear();

                searchFragment.setVisibility(View.GONE);
            }
        });

        searchButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            searchFragment.setVisibility(View.GONE);
            }
        });

    }
    private void showFilterModule (){
        final String[] mleadStateKeysArray = getResources().getStringArray(R.array.listing_filter_by_lead_state_keys);
        ArrayAdapter<String> leadStateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mleadStateKeysArray);
        filterLeadStateSpinner.setAdapter(leadStateAdapter);

        final String[] mleadSourceKeysArray = getResources().getStringArray(R.array.listing_filter_by_lead_source_keys);
        ArrayAdapter<String> leadSourceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mleadSourceKeysArray);
        filterLeadSourceSpinner.setAdapter(leadSourceAdapter);


        filterLeadStateSpinner.setSelection(mSelectedFilterByKey);
        filterLeadSourceSpinner.setSelection(mSelectedFilterOrderKey);
        filterLeadStateSwitch.setChecked(status1);
        filterLeadSourceSwitch.setChecked(status2);


        filterButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mSelectedFilterByKey = filterLeadStateSpinner.getSelectedItemPosition();
                mSelectedFilterOrderKey = filterLeadSourceSpinner.getSelectedItemPosition();
                final String[] leadStateArray = getResources().getStringArray(R.array.listing_filter_by_lead_state_values);
                mFilterLeadStateValue = leadStateArray[mSelectedFilterByKey];
                final String[] leadSourceArray = getResources().getStringArray(R.array.listing_filter_by_lead_source_values);
                mFilterLeadSourceValue = leadSourceArray[mSelectedFilterOrderKey];
                mAdapter.clear();

                // These state values are sent as lead_status, the others as lead_state or special flags
                if (filterLeadStateSwitch.isChecked() && filterLeadSourceSwitch.isChecked()) {
                    if (mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked") ||
                            mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr") ||
                            mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")) {

                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("exchange")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    }
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString() + ", " + filterLeadSourceSpinner.getSelectedItem().toString());
                    status1 = true;
                    status2 = true;
                } else if (filterLeadStateSwitch.isChecked() && !filterLeadSourceSwitch.isChecked()) {
                    if (mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked") ||
                            mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr") ||
                            mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")) {

                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("exchange")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else if (mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    } else {
                        JSONObject params = new JSONObject();
                        try {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(params);
                        leadListingRecycleView.setTag(params);
                        leadListingArrayList.clear();
                    }
                    status1 = true;
                    status2 = false;
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString());
                } else if (filterLeadSourceSwitch.isChecked() && !filterLeadStateSwitch.isChecked()) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(params);
                    leadListingRecycleView.setTag(params);
                    leadListingArrayList.clear();
                    status1 = false;
                    status2 = true;
                    filterTextView.setText(filterLeadSourceSpinner.getSelectedItem().toString());
                }
                filterFragment.setVisibility(View.GONE);
            }
        });
        filterButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFragment.setVisibility(View.GONE);
            }
        });
    }


	/**
	 * Builds and runs the lead list GET from params, which is usually the tag object and is
	 * changed in place. The URL is the stored next-page URL when page is present, and page is then
	 * removed so it is not also sent; otherwise it is the base URL. The request sends a copy, so
	 * the lead_status changes below never reach the tag.
	 */
	private void populateListingWithParam(JSONObject params) {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// A page value is a full URL taken from an earlier reply's next_page_url.
			if (params != null
					&& params
					.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
				request.setUrl(params
						.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
			} else {
				request.setUrl("https://www.crm-server.example/lead");
			}
			// Keeps an existing order_by and otherwise sets "date".
			params.put(
					WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(),
					params.optString(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date"));
			// Share mode with select-all asks for 1000 leads in one request from the base URL,
			// without order_by or all_leads. It empties the rows and the adapter first so that
			// batch replaces them.
			if (selectDocument && selectAllCheckBox.isChecked()) {
				params.put(WebConstant.REQ_PARAM_LEAD_LISTING.count.name(), 1000);
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name());
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name());
				request.setUrl("https://www.crm-server.example/lead");
				leadListingArrayList.clear();
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			// The copy that is actually sent; params itself keeps only the paging and share-mode
			// edits made above.
			JSONObject jsonObject = new JSONObject(params.toString());
			// For the "All leads" label, date and reason filters imply a status, which is added to
			// the copy's lead_status through setLeadStatusJSON in key order. For example,
			// closed_reason then lost_to give "CLOSED,LOST", and booking dates add "BOOKED".
			if(HelperFunction.checkStringEmpty(filterTextView.getText().toString()) && filterTextView.getText().toString().equalsIgnoreCase("All leads")){
				Iterator<String> keys = params.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if(HelperFunction.checkStringEmpty(key)){
						switch (key.toLowerCase()) {
							case "closed_reason":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
								break;
							case "lost_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
								break;
							case "lost_date_from":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
								break;
							case "lost_date_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
								break;
							case "closed_date_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
								break;
							case "closed_date_from":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
								break;
							case "booking_date_from":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
								break;
							case "booking_date_to":
								jsonObject = setLeadStatusJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
								break;
						}
					}
				}
			}
			// drop duplicate statuses while keeping their order
			if(HelperFunction.hasJSON(jsonObject, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())){
				// Splits lead_status on commas, keeps each value once in first-seen order and
				// writes it back with a comma after every value. So "hot,hot" becomes "hot,", and
				// "CLOSED,LOST" becomes "CLOSED,LOST,".
				Set<String> leadStaus = new LinkedHashSet<String>(Arrays.asList(jsonObject.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()).split(",")));
				if(leadStaus != null && leadStaus.size() > 0){
					jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
					String allleadStatus= "";
					for (String string : leadStaus) {
						allleadStatus += string + ",";
					}
					jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), allleadStatus);
				}
			}
			// The reply is handled by the LEAD_LISTSTING branch of processResponse.
			request.setParams(jsonObject);
			request.setResponseType(Constants.RESPONSE_TYPE.LEAD_LISTSTING);
			handler.execute(request);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),
					e.getMessage(), e);
		}
	}

	/**
	 * Asks the server for an export of the filtered list, marked by sendemail "yes". It edits
	 * params in place, and params is mParam3, which may also be the tag, so order_by "date" and
	 * sendemail stay on that object. The tag delete handler and the next onCreateView remove
	 * sendemail again.
	 */
	private void exportLeadList(JSONObject params) {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			if (params != null
					&& params
					.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
				request.setUrl(params
						.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
				params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
			} else {
				request.setUrl("https://www.crm-server.example/lead");
			}
			params.put(
					WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(),
					"date");
			params.put(
					WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name(),
					"yes");
			// lead_status is uppercased, and a trailing comma followed by a space is cut; for
			// example "booked,epr" becomes "BOOKED,EPR".
			if (params.has(String
					.valueOf(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status))) {
				String lead_status_param = params.getString(
						String.valueOf(
								WebConstant.REQ_PARAM_LEAD_LISTING.lead_status))
						.replaceAll(", $", "").toUpperCase();
				params.remove(
						WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
				params.put(
						WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(),
						lead_status_param);
			}
			request.setParams(params);
			// The reply is handled by the LEAD_EXPORT_LISTING branch, which shows a toast.
			request.setResponseType(Constants.RESPONSE_TYPE.LEAD_EXPORT_LISTING);
			handler.execute(request);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),
					e.getMessage(), e);
		}
	}

	/**
	 * Posts the document ids together with either the SMS numbers or the email addresses as form
	 * pairs. The type is matched ignoring case; email also adds lead_name "Customer", and any
	 * other type sends only the document ids. The reply is handled by the DOCUMENT_SEND branch.
	 */
	private void sendDocument(String docs,String phoneEmail, String sendType,String leadNames) {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			request.setUrl("https://www.crm-server.example/document/send");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			if (sendType.equalsIgnoreCase("SMS")) {
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_DOC.sendsms.name(),phoneEmail));
			} else if (sendType.equalsIgnoreCase("EMAIL")) {
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_DOC.sendemail.name(),phoneEmail));
				nameValuePairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_DOC.lead_name.name(),"Customer"));
			}
			nameValuePairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_DOC.document_ids.name(),docs));

			request.setParamscheck(nameValuePairs);
			request.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_SEND);
			handler.execute(request);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),
					e.getMessage(), e);
		}
	}

    /**
     * Lead listing screen. Offers a popup menu of actions for a lead row, whose items are shown
     * or hidden by the lead type, the active filter and the lead's state.
     */

    @TargetApi(11)
    public void showPopUp(View v, final int leadID, final String state, final String phone) {

        // Popup of row actions. Item visibility is set in three passes: by bucket code, by filter
        // label and by the lead's workflow state. A later pass overrides an earlier one for the
        // items it sets, and items no pass touches keep their menu_popup defaults.
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Every action returns false after running.
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.callImageButton:

                        // Calling needs the telephony feature and CALL_PHONE. Without the
                        // permission it is requested and nothing is dialled, so the user picks
                        // Call again after granting.
                        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            if (getCallPermission()) {
                                getCallDialer(phone);
                            }
                        } else {
                            HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                        }

                        break;

                    case R.id.transferLeadImageButton:

                        // Transfer, close, reactivate, lost, follow-up history, booking
                        // cancellation and inactive booking each open a child fragment with the
                        // lead id as text.
                        Fragment salesCounsultantFragment;
                        salesCounsultantFragment = SalesCounsultantFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(salesCounsultantFragment, null, SalesCounsultantFragment.class.getName());

                        break;
                    case R.id.closedImageButton:

                        Fragment closedLeadFragment;

                        closedLeadFragment = ClosedLeadFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(closedLeadFragment, null, ClosedLeadFragment.class.getName());

                        break;
                    case R.id.reactivateImageButton:

                        Fragment reactivateFragment;

                        reactivateFragment = ReactivateFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(reactivateFragment, null, ReactivateFragment.class.getName());

                        break;
                    case R.id.validateImageButton:

                        // Validation opens the follow-up screen only for the user whose id equals
                        // the lead's approver sent_to. It reads leadListingModel, not the popup's
                        // lead id.
                        if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getLeadLostApproverSentTo())) {
                            if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(leadListingModel.getLeadLostApproverSentTo())) {

                                Fragment latestFollowupFragment;

                                latestFollowupFragment = LatestFollowupFragment.newInstance("" + leadListingModel.getId(), mParam1);
                                ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());
                            }
                        }

                        break;
                    case R.id.testDriveImageButton:

                        // Loads the lead's history, and the LEAD_HISTORY reply opens the test
                        // drive dialog. selectedLeadId is stored for the save that follows.
                        getLeadHistory(leadID);

                        if (leadID > 0) {
                            selectedLeadId = leadID;
                        } else {
                            selectedLeadId = leadID;
                        }
                        break;

                    case R.id.lostImageButton:

                        Fragment lostLeadFragment;

                        lostLeadFragment = LostLeadFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(lostLeadFragment, null, LostLeadFragment.class.getName());

                        break;
                    case R.id.followupHistoryImageButton:

                        Fragment recentFollowUpFragment;

                        recentFollowUpFragment = RecentFollowUpFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(recentFollowUpFragment, null, RecentFollowUpFragment.class.getName());

                        break;


                    case R.id.bookingCancellationImageButton:

                        Fragment bookingCancellationFragment;

                        bookingCancellationFragment = BookingCancellationFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(bookingCancellationFragment, null, BookingCancellationFragment.class.getName());

                        break;
                    case R.id.inactiveBookingImageButton:

                        Fragment inactiveBookingFragment;

                        inactiveBookingFragment = InactiveBookingFragment.newInstance("" + leadID, "");
                        ((MainActivity) getActivity()).loadChildFragment(inactiveBookingFragment, null, InactiveBookingFragment.class.getName());

                        break;
                    case R.id.deliveryCeremonyPicImageButton:

                        // The delivery photo dialog opens only for a positive lead id.
                        if (leadID > 0) {
                            deliveryCeremonyPicAlert();
                        }

                        break;
                    case R.id.addReceiptsImageButton:

                        // The receipt screen gets the lead id as text and this listing as its
                        // source.
                        Intent addReceiptIntent = new Intent(getContext(), AddReceiptActivity.class);
                        addReceiptIntent.putExtra("lead_id", String.valueOf(leadID));
                        addReceiptIntent.putExtra("source", getString(R.string.lead_listing));
                        startActivityForResult(addReceiptIntent, 12);

                        break;
                }

                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        Menu menu = popup.getMenu();

        // filter panel manipulation start
        if (HelperFunction.checkStringEmpty(mParam1)) {
            // Bucket pass. For example, bucket "13" hides Call and shows Test drive, and buckets
            // "7" and "18" show Reactivate.
            switch (mParam1) {

                case "7":

                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "13":

                    menu.findItem(R.id.callImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    break;

                case "15":

                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    break;

                case "16":

                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    break;

                case "17":

                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    break;

                case "18":

                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "26":

                    // Bucket "26" shows Reactivate only to a sales consultant who is the lead's
                    // assigned user, and Validate only to the approver.
                    if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getResources().getString(R.string.sales_consultant))
                            && SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(String.valueOf(leadListingModel.getAssignedId()))) {
                        menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    } else {
                        menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    }

                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);

                    if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getLeadLostApproverSentTo())) {
                        if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(leadListingModel.getLeadLostApproverSentTo())) {
                            menu.findItem(R.id.validateImageButton).setVisible(true);
                        } else {
                            menu.findItem(R.id.validateImageButton).setVisible(false);
                        }
                    } else {
                        menu.findItem(R.id.validateImageButton).setVisible(false);
                    }
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                default:
                    break;
            }
        }

        // Label pass, on the trimmed lowercase label. "Hot" and the other state labels show Test
        // drive. Any label without a case, such as "all leads", shows Transfer and Test drive and
        // hides Reactivate and Validate.
        if (HelperFunction.checkStringEmpty(filterTextView.getText().toString().trim())) {
            switch (filterTextView.getText().toString().trim().toLowerCase()) {

                case "epr":

                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "hot":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "cold":

                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "warm":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "lost":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);

                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "booked":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);

                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(true);

                    break;

                case "delivered":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    // For delivered leads the photo item shows only when no customer photo exists
                    // yet.
                    if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getCustomerPic())) {
                        menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    } else {
                        menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    }

                    break;

                case "registered":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);

                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);

                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;

                case "lpa":

                    if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getResources().getString(R.string.sales_consultant))) {
                        menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    } else {
                        menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    }

                    if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getLeadLostApproverSentTo())) {
                        if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(leadListingModel.getLeadLostApproverSentTo())) {
                            menu.findItem(R.id.validateImageButton).setVisible(true);
                        } else {
                            menu.findItem(R.id.validateImageButton).setVisible(false);
                        }
                    } else {
                        menu.findItem(R.id.validateImageButton).setVisible(false);
                    }

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "closed":

                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "bpr":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "dpr":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                case "cpa":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;

                case "inactive":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;

                case "cancelled":

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;

                default:

                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.validateImageButton).setVisible(false);

                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
            }
        }

        // State pass, on the lead's workflow state, which has the last word. For example, "booked"
        // shows Transfer, Booking cancellation, Inactive booking and Add receipts. An unknown
        // state hides the two booking items and shows Transfer and Test drive.
        switch (state.toLowerCase()) {

            case "booked":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.bookingCancellationImageButton).setVisible(true);
                menu.findItem(R.id.inactiveBookingImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(true);
                break;

            case "delivered":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                // A delivered lead offers the photo item only until a customer photo exists.
                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getCustomerPic())) {
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                } else {
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                }
                break;

            case "lost":

                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                break;

            case "lpa":

                // For LPA, Reactivate shows for sales consultants, and Validate only for the
                // approver.
                if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getResources().getString(R.string.sales_consultant))) {
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                } else {
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                }

                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getLeadLostApproverSentTo())) {
                    if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(leadListingModel.getLeadLostApproverSentTo())) {
                        menu.findItem(R.id.validateImageButton).setVisible(true);
                    } else {
                        menu.findItem(R.id.validateImageButton).setVisible(false);
                    }
                } else {
                    menu.findItem(R.id.validateImageButton).setVisible(false);
                }

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                break;

            case "closed":

                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "bpr":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "dpr":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                break;

            case "registered":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(true);

                menu.findItem(R.id.testDriveImageButton).setVisible(true);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "cpa":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "inactive":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            case "cancelled":

                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;

            default:
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.validateImageButton).setVisible(false);

                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.inactiveBookingImageButton).setVisible(false);
                menu.findItem(R.id.bookingCancellationImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(true);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                break;
        }

        // filter panel manipulation end

        // force the popup to show the item icons
        try {
            // Reads PopupMenu's private mPopup field by reflection and calls
            // setForceShowIcon(true) on it so items show icons. If the field or method is missing,
            // the popup is shown without icons and the method returns.
            Field fMenuHelper = PopupMenu.class.getDeclaredField("mPopup");
            fMenuHelper.setAccessible(true);
            Object menuHelper = fMenuHelper.get(popup);
            Class<?>[] argTypes = new Class[]{boolean.class};
            menuHelper.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(menuHelper, true);
        } catch (Exception e) {
            Log.w("Menu", "error forcing menu icons to show", e);
            popup.show();
            return;
        }

        popup.show();
    }


    /**
     * Loads the next page from the page URL stored in params. order_by is reset to "date" for
     * every further page, and the page number argument is not read.
     */
    public void customLoadMoreDataFromApi(int page, JSONObject params) {
        try {
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");
            // skip loading more pages while every lead is selected for sharing
            if (!selectDocument || !selectAllCheckBox.isChecked()) {
                populateListingWithParam(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for email sharing; passes the documents and joined addresses to sendDocument.
     */
    public void sendEMail(String docs, String emails, String leadNames) {
        sendDocument(docs, emails, "EMAIL", leadNames);
    }

    /**
     * Entry point for SMS sharing with the joined numbers.
     */
    public void sendSMS(String docs, String phoneNumbers) {
        sendDocument(docs, phoneNumbers, "SMS", "");
    }


    /**
     * Returns true only when SEND_SMS is already granted. Otherwise it starts a permission request
     * through the activity and returns false.
     */
    private boolean getSmsSendPermission() {
        boolean permission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, Constants.SEND_SMS);
        }
        return permission;
    }


    /**
     * Resumes flows after a permission answer. An SMS grant does nothing further, so the user
     * presses send again. A storage grant reruns getOutputMediaFile, which then checks the camera,
     * and a camera grant opens the camera directly. Requests made through ActivityCompat on the
     * activity reach this method only if the activity passes them on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.SEND_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to send sms. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case Constants.PERMISSION_REQUEST_CONTACT: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case Constants.REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case Constants.REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    private void shareText(String[] docs, Set<String> phoneNumbers) {
        StringBuilder documentsSms = new StringBuilder();
        for (String documents : docs) {
            documentsSms.append(documents).append('\n');
        }
        Intent sharingIntent = new Intent();
        if (sharingIntent != null) {
            String phone = "";
            for (Iterator<String> iterator = phoneNumbers.iterator(); iterator.hasNext(); ) {
                phone = iterator.next();
                break;
            }
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setPackage("com.whatsapp");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, documentsSms.toString());
            sharingIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("+91" + phone) + "@s.whatsapp.net");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        } else {
            HelperFunction.makeToast(getActivity(), "App not found");
        }
    }

    public Set<String> getTags() {
        return tags;
    }

    /**
     * Replaces the set reference, so later addTag and removeTag calls work on the caller's set.
     */
    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    /**
     * With the default LinkedHashSet, a repeated tag is ignored and insertion order is kept.
     */
    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }


    /**
     * Same pattern as the SMS check, for CALL_PHONE: true only if already granted; otherwise a
     * request is started and false is returned.
     */
    private boolean getCallPermission() {
        boolean permission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, Constants.CALL_PHONE);
        }
        return permission;
    }


    /**
     * ACTION_CALL places the call without showing the dialer first, which is why CALL_PHONE is
     * checked before it.
     */
    private void getCallDialer(String phone) {
        String dialedNumber = phone;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + dialedNumber));
        startActivity(intent);
    }

    /**
     * Returns the options menu cached by the first onCreateOptionsMenu call, or null before that
     * call.
     */
    public Menu getMenu() {
        return menu;
    }

    /**
     * Rebuilds the options menu on every call; the framework calls it, and so does the tag delete
     * handler. Export and share start hidden, search is shown and styled, and the notification
     * badge is bound. Export is then shown only when the bucket and mParam3's lead_status allow
     * it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem moreoptionsItem = menu.findItem(R.id.more_options);
        moreoptionsItem.setVisible(false);

        MenuItem shareoptionsItem = menu.findItem(R.id.share);
        shareoptionsItem.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);

        final SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Looks up the SearchView's own text, close and search views by their ids to recolour
        // them.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        theTextArea.setHintTextColor(getResources().getColor(android.R.color.white));
        theTextArea.setTextSize(14);
        theTextArea.setTextColor(getResources().getColor(android.R.color.white));

        int searchImgIdClose = R.id.search_close_btn;
        ImageView close_button = (ImageView) mSearchView.findViewById(searchImgIdClose);
        close_button.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white));
        close_button.setImageResource(R.drawable.ic_clear_black_24dp);

        int searchImgId = R.id.search_button;
        ImageView search_button = (ImageView) mSearchView.findViewById(searchImgId);
        search_button.setImageResource(R.drawable.ic_action_search);

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) mSearchView.findViewById(R.id.search_src_text);
        // Sets TextView's private cursor drawable field by reflection to use the custom cursor;
        // any failure is ignored and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //use the custom cursor drawable in the search field
        } catch (Exception e) {
        }

        // Submitting a query opens a new list with bucket "19" and the query as search text,
        // keeping the share-mode arguments in share mode. Returning false leaves the SearchView's
        // default submit handling in place.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                Fragment fragment;
                if (selectDocument) {
                    fragment = (LeadListingFragment.newInstance("19", query, shareDocumentModel, selectDocument, sendDocType, sendDocID));
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else {
                    fragment = (LeadListingFragment.newInstance("19", query));
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The badge layout is attached as the item's action view. count and counterBackground are
        // rebound on each rebuild, which updateNotificationCounter relies on.
        final MenuItem notificationItem = menu.findItem(R.id.saved_badge);
        MenuItemCompat.setActionView(notificationItem, R.layout.counter_menuitem_layout);
        FrameLayout notifCount = (FrameLayout) MenuItemCompat.getActionView(notificationItem);
        counterBackground = (ImageView) notifCount.findViewById(R.id.counterBackground);
        count = (TextView) notifCount.findViewById(R.id.count);

        // Shows the last known total or clears the badge when it is 0, then asks for a fresh
        // count; the GET_NOTIFICATIONS reply updates total and the badge.
        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }
        HelperFunction.populateNotification(getActivity(), this);

        // Both a tap on the badge image and a menu item click open the notification list.
        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = NotificationFragment.newInstance("", "");
                String tag = NotificationFragment.class.getName();
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, tag);
            }
        });

        notificationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Fragment fragment = NotificationFragment.newInstance("", "");
                String tag = NotificationFragment.class.getName();
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, tag);
                return true;
            }
        });

        // Decides whether export is offered from mParam3's lead_status, split on commas with any
        // surrounding spaces. String.split drops a trailing empty part, so "BOOKED," gives one
        // value. A single value allows export unless it is inactive, cancelled or cpa.
        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
        boolean checkLeadStatusDownload = false;
        List<String> checkLeadStatus = new ArrayList<>();
        if (mParam3 != null && mParam3.has("lead_status")) {
            String leadStatus = "";
            try {
                leadStatus = mParam3.getString("lead_status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkLeadStatus = Arrays.asList(leadStatus.split("\\s*,\\s*"));
            if(checkLeadStatus.size() == 1){
                for(int i = 0; i < checkLeadStatus.size();i++){
                    if(checkLeadStatus.get(i).equalsIgnoreCase("inactive") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("cancelled") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("cpa")){
                        checkLeadStatusDownload = false;
                    }else {checkLeadStatusDownload=true;}
                }
            }else if(checkLeadStatus.size() == 2){
                // With two values, the flag follows the last value found in either list. "epr,
                // cpa" ends false, "cpa, epr" ends true, and two values in neither list stay
                // false. Three or more values never allow export.
                for(int i = 0; i < checkLeadStatus.size();i++){
                    if(checkLeadStatus.get(i).equalsIgnoreCase("inactive") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("cancelled") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("cpa")){
                        checkLeadStatusDownload = false;
                    }else if(checkLeadStatus.get(i).equalsIgnoreCase("epr") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("registered")){
                        checkLeadStatusDownload = true;
                    }
                }
            }
        }

        // Export needs bucket "22", an allowed lead_status and a user of type sales manager or
        // admin; it then exports the current mParam3.
        if (mParam1 != null && mParam1.equalsIgnoreCase("22")) {
            if (checkLeadStatus != null && checkLeadStatus.size() > 0 && checkLeadStatusDownload) {
                if (mParam3 != null && mParam3.has("lead_status")) {
                    if ((HelperFunction.checkStringEmpty(userType)
                            && userType.equalsIgnoreCase(getString(R.string.sales_manager)))
                            || userType.equalsIgnoreCase(getString(R.string.admin))) {
                        moreoptionsItem.setVisible(true);
                        shareoptionsItem.setVisible(false);
                        moreoptionsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                exportLeadList(mParam3);
                                return true;
                            }
                        });
                    }
                }
            }
        }

        // The share item stays hidden, but its handler collects the selected rows from the
        // adapter's list and opens the send document screen with them.
        shareoptionsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                List<LeadListingModel> leadListing = ((LeadListingListAdapter) leadListingRecycleView.getAdapter()).getSchemesList();
                List<LeadListingModel> selectedleadListing = new ArrayList<>();
                for (LeadListingModel leadListingModel : leadListing) {
                    boolean isSelected = leadListingModel != null ? leadListingModel.isSelected() : false;
                    if (leadListingModel != null && isSelected) {
                        selectedleadListing.add(leadListingModel);
                    }
                }
                boolean leadListSelected = true;
                Fragment fragment = SendDocumentFragment.newInstance("", "", selectedleadListing, leadListSelected);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, SendDocumentFragment.class.getName());
                return true;
            }
        });

        // Only the first menu and inflater are cached; later calls do not replace them, and the
        // adapter receives the menu at that first call.
        if (this.menu == null) {
            this.menu = menu;
            if (mAdapter != null) {
                mAdapter.setMenu(menu);
            }
        }
        if (this.inflater == null) {
            this.inflater = inflater;
        }
    }

    /**
     * count is bound in onCreateOptionsMenu. A drawable id of 0 removes the background, which is
     * how an empty badge is shown.
     */
    public void updateNotificationCounter(String total, int drawableID) {
        count.setText(total);
        count.setBackgroundResource(drawableID);
    }

    /**
     * Looks only at the last history entry. Its remark is the comment inside its response JSON, or
     * else its not-done reason, capitalized. The result is 1 when the remark contains the
     * automatic_followup_scheduled text and does not contain "Showroom visit", and 0 otherwise.
     */
    private int getAutomaticCallCount() {
        int callCount = 0;
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {
            FollowupModel followupModel = callfollowupArrayList.get(callfollowupArrayList.size() - 1);
            if (followupModel != null) {
                String customerCommentRemark = "";
                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    JSONObject responseJSON = null;
                    try {
                        responseJSON = new JSONObject(response);
                        if (responseJSON != null && HelperFunction.hasJSON(responseJSON, WebConstant.RES_LEAD_HISTORY.comment.name())) {
                            customerCommentRemark = responseJSON.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (HelperFunction.checkStringEmpty(customerCommentRemark)) {
                        customerCommentRemark = StringUtils.capitalize(customerCommentRemark);
                    } else {
                        if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                            customerCommentRemark = StringUtils.capitalize(followupModel.getNotDoneReason());
                        }
                    }
                } else {
                    if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                        customerCommentRemark = StringUtils.capitalize(followupModel.getNotDoneReason());
                    }
                }

                if (HelperFunction.checkStringEmpty(customerCommentRemark)) { if (!customerCommentRemark.contains("Showroom visit")) {
                    if (customerCommentRemark.contains(getString(R.string.automatic_followup_scheduled))) {
                        ++callCount;
                    }
                }
                }
            }
        }
        return callCount;
    }

    /**
     * True only when history exists and the call count is exactly 1. getAutomaticCallCount returns
     * only 0 or 1, so an empty history, or a last remark without the automatic text, gives false.
     */
    private boolean setEnableDisableScheduleFollowup() {
        int callCount = getAutomaticCallCount();
        return callfollowupArrayList != null && callfollowupArrayList.size() > 0 ? !(callCount == 0 || callCount != 1) : false;
    }


    /**
     * Adds value to a comma list under key without repeats and uppercases the result. For example,
     * "closed," plus "lost" becomes "closed,lost" and then "CLOSED,LOST"; a missing key gets the
     * value alone, such as "LOST". Returns the same object, or null only when JSON access fails.
     */
    private JSONObject setLeadStatusJSON(JSONObject jsonObject, String key, String value) {
        try {
            if (jsonObject != null && HelperFunction.hasJSON(jsonObject, key)) {
                String param = jsonObject.getString(key).replaceAll(",$", "");
                if (HelperFunction.checkStringEmpty(param)) {
                    param = param + "," + value;
                }
                String[] lead_status = param.split(",");
                Set<String> set = new LinkedHashSet<>(Arrays.asList(lead_status));
                param = "";
                for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                    param += iterator.next() + ",";
                }
                param = param.replaceAll(",$", "").toUpperCase();
                jsonObject.put(key, param);
            } else {
                jsonObject.put(key, value.toUpperCase());
            }
            return jsonObject;
        } catch (JSONException e) {
            Log.e(LeadListingFragment.class.getSimpleName(), e.getMessage(), e);
        }
        return null;
    }


    /**
     * Checks only WRITE_CONTACTS but requests read and write together, and returns false while the
     * request is pending.
     */
    private boolean getContactPermission() {
        boolean permission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, Constants.PERMISSION_REQUEST_CONTACT);
        }
        return permission;
    }

    /**
     * On Android 6 and later, asks for contacts access. When the platform says a rationale is due,
     * it first shows an explanation dialog and requests access when the dialog is dismissed. With
     * access already granted, or on older versions, it calls getContact directly.
     */
    public void askForContactPermission() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, Constants.PERMISSION_REQUEST_CONTACT);
                        }
                    });
                    builder.show();

                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, Constants.PERMISSION_REQUEST_CONTACT);
                }
            } else {
                getContact();
            }
        } else {
            getContact();
        }
    }

    private void getContact() {
    }

    /**
     * On API 23 and later without WRITE_CONTACTS, the permission is requested and this number is
     * not added; a checkSelfPermission result of 0 is PERMISSION_GRANTED.
     */
    private void addContact(String contact) {
        if (Build.VERSION.SDK_INT >= 23
                && getActivity().checkSelfPermission("android.permission.WRITE_CONTACTS") != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_CONTACTS"}, 100);
        } else {
            ContactHelper.performAdd("_sd", contact, getActivity());
        }
    }

    /**
     * Opens a chat for the number with the message as text, started for result with code 501,
     * which onActivityResult only logs.
     */
    private void loadWhatsApp(String[] docs, String number, String message) {
        StringBuilder documentsSms = new StringBuilder();
        for (String documents : docs) {
            documentsSms.append(documents).append('\n');
        }

        // WhatsApp may ignore the extra text, so the message is also put on the clipboard
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("label", message);
        clipboard.setPrimaryClip(clip);

        // The number is joined to the fixed prefix in an smsto: Uri, and the intent is limited to
        // the app package set on it.
        Uri uri = Uri.parse("smsto:+91" + number);
        Intent sharingIntent = new Intent("android.intent.action.SENDTO", uri);
        sharingIntent.setPackage("com.whatsapp");
        sharingIntent.putExtra("android.intent.extra.TEXT", message);
        startActivityForResult(sharingIntent, 501);
    }

    private void deleteContact(String number) {
        ContactHelper.deleteContact(number, getActivity());
    }

    /**
     * Only RESULT_OK results are handled. Camera and gallery results are shown in
     * currentImageView; when that view is the delivery photo view, the result is saved as
     * customerPhotoImageUri, which lets Send upload it. A gallery file that cannot be opened, or
     * running out of memory while decoding, is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (resultCode) {


                case Activity.RESULT_OK:
                    switch (requestCode) {

                        // camera capture
                        case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                            try {
                                // The camera writes to the file chosen in loadImage, so the result
                                // Intent is not read; the file is shown from mCurrentPhotoPath.
                                mImageCaptureUri = fileUri;
                                if (mImageCaptureUri != null) {
                                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {

                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                                }
                                            });
                                }

                                // Swapping the placeholder text for the remove button marks the
                                // photo as chosen.
                                if (currentImageView.getId() == customerPhotoImageView.getId()) {
                                    customerPhotoImageUri = mImageCaptureUri;
                                    LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                                    customerPhotoImageTextView.setVisibility(View.GONE);
                                    removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // gallery pick
                        case PICK_FROM_FILE:
                            // The gallery Uri comes from the result Intent. openInputStream throws
                            // FileNotFoundException when it cannot open it, which skips the rest
                            // of this branch.
                            mImageCaptureUri = data.getData();
                            if (mImageCaptureUri != null) {
                                InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                                BitmapFactory.decodeStream(imageStream);

                                // The picked content is resolved to a local File by
                                // HelperFunction.getFile and displayed from that path.
                                File f = HelperFunction.getFile(mImageCaptureUri, getActivity());
                                ImageLoader.getInstance().displayImage("file://" + f.getPath(),
                                        currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {

                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                            }
                                        });
                            }

                            try {

                                if (currentImageView.getId() == customerPhotoImageView.getId()) {
                                    customerPhotoImageUri = mImageCaptureUri;
                                    LogUtils.LOGD("Picture path",customerPhotoPicturePath + " is img path");
                                    customerPhotoImageTextView.setVisibility(View.GONE);
                                    removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        case 501:


                            Log.d("whatsapp response",resultCode+" is result code");

                            break;
                        default:
                            break;
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }catch (OutOfMemoryError O){
            Log.e(ProfileFragment.class.getName(), O.getMessage(), O);
        }
    }


    /**
     * Requests the lead's history with empty parameters; the LEAD_HISTORY reply opens the test
     * drive dialog.
     */
    private void getLeadHistory(int leadID) {
        try {
            WebHandler web = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.leadsapp.example/lead/" + leadID + "/leadhistory");

            JSONObject params = new JSONObject();
            request.setParams(params);

            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            web.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Inflates the delivery photo dialog and hands it to deliveryCeremonyPic to bind and show.
     */
    private void deliveryCeremonyPicAlert() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.delivery_ceremony_dialog, null);
        dialogBuilder.setView(dialogView);

        deliveryCeremonyPic(dialogView, dialogBuilder);
    }

    /**
     * Inflates the test drive dialog. followupModel is the lead's earlier test drive record, or
     * null when none was found.
     */
    private void addTestDrive(final FollowupModel followupModel) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.test_drive_dialog, null);
        dialogBuilder.setView(dialogView);

        initTestDriveValue(followupModel, dialogView, dialogBuilder);
    }


    /**
     * Binds the photo dialog's views into fields so onActivityResult can update them, then shows
     * the dialog. Send uploads only when a photo was chosen, and both buttons close the dialog.
     */
    public void deliveryCeremonyPic(final View dialogView, final AlertDialog.Builder dialogBuilder) {
        customerPhotoImageView = (ImageView) dialogView.findViewById(R.id.customerPhotoImageView);
        customerPhotoImageTextView = (TextView) dialogView.findViewById(R.id.customerPhotoImageTextView);
        removeCustomerPhotoImageButton = (ImageButton)dialogView.findViewById(R.id.removeCustomerPhotoImageButton);


        customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remembers the tapped view so the camera or gallery result is shown in it.
                currentImageView = (ImageView) v;

                selectImage();
            }
        });

        removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing clears the image and the Uri, so Send then uploads nothing.
                customerPhotoImageView.setImageDrawable(null);
                customerPhotoImageView.setImageResource(R.color.bg_registration1);
                customerPhotoImageTextView.setVisibility(View.VISIBLE);
                removeCustomerPhotoImageButton.setVisibility(View.GONE);
                customerPhotoPicturePath = "";
                customerPhotoImageUri = null;
            }
        });

        dialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (customerPhotoImageUri != null) {
                    sendCustomerPic();
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog b = dialogBuilder.create();

        b.show();
    }


    /**
     * Initializing test drive values
     */

    private void initTestDriveValue(final FollowupModel followupModel, final View dialogView, final AlertDialog.Builder dialogBuilder) {
        // Prefills the dialog from leadListingModel and the earlier record, wires its controls,
        // and validates on Done before saving.
        final EditText whenTestDriveEditText = (EditText) dialogView.findViewById(R.id.whenTestDriveEditText);
        final EditText otherReasonEditText = (EditText) dialogView.findViewById(R.id.otherReasonEditText);
        final EditText nameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
        final Spinner testDriveNoReasonSpinner = (Spinner) dialogView.findViewById(R.id.testDriveNoReasonSpinner);
        final Spinner carUsedTestDriveSpinner = (Spinner) dialogView.findViewById(R.id.carUsedTestDriveSpinner);
        // Stored in a field so the MODEL2 reply and changeTestDriveDetail use this dialog's car
        // spinner.
        this.carUsedTestDriveSpinner = carUsedTestDriveSpinner;


        RadioButton yesTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.yesTestDriveRadioButton);
        RadioButton noTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.noTestDriveRadioButton);

        final LinearLayout testDriveNoLinearLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveNoLinearLayout);
        final LinearLayout testDriveLinerLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveLinerLayout);

        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);

        // The name defaults to the salutation, first name and last name of leadListingModel, each
        // capitalized; for example "mr", "first", "last" give "Mr First Last".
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

        // A record with status "1" means a test drive was given. Yes is checked, the record's whom
        // replaces the name, and its date part in year-month-day form is shown as day, short month
        // name and year.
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
                    String[] spittedDate = followupModel.getWhen().split("\\s+");
                    if (spittedDate != null && spittedDate.length > 0 && HelperFunction.checkStringEmpty(spittedDate[0])) {
                        try {
                            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputDateFormat.parse(spittedDate[0]);
                            String formattedDate = outputDateFormat.format(date);
                            whenTestDriveEditText.setText(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }


                // The car used sits in the record's response JSON. It is saved in carUsed, and the
                // model list is requested so the spinner can preselect it.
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
                // Any other status means no test drive; the not-done reason is looked up in the
                // reason array. Position 0, reached when nothing matches or only the first entry
                // does, selects the last entry instead and shows the reason as free text.
                if (HelperFunction.checkStringEmpty(followupModel.getNotDoneReason())) {
                    String[] ownershipArray = getResources().getStringArray(R.array.test_drive_no_array);
                    int posOwnerShip = 0;
                    for (int i = 0; i < ownershipArray.length; i++) {
                        if (ownershipArray[i].equalsIgnoreCase(followupModel.getNotDoneReason())) {
                            posOwnerShip = i;
                        }
                    }
                    testDriveNoReasonSpinner.setSelection(posOwnerShip);
                    // reason not in the list: select the last entry and show it as free text
                    if (posOwnerShip == 0) {
                        testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
                        otherReasonEditText.setVisibility(View.VISIBLE);

                        otherReasonEditText.setText(StringUtils.capitalize(followupModel.getNotDoneReason().trim()));
                    }
                }


            }
        }

        // Test drive given radio group
        final RadioGroup testDriveGivenRadioGroup = (RadioGroup) dialogView.findViewById(R.id.testDriveGivenRadioGroup);

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date field opens DatePickerDialogFragment bound to this field.
                DatePickerDialogFragment newFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Choosing "Others" shows the free text box; any other entry, including the prompt
                // at position 0, hides it.
                if (position > 0) {
                    otherReason = parentView.getItemAtPosition(position).toString();
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }
                } else if (position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Test drive radio button listener
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes shows the given section and No shows the reason section, and testdrivestatus
                // follows the choice.
                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = "yes";

                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = "no";

                }

            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click on Yes requests the model list again, refilling the car spinner.
                carUsedSpinner();
            }
        });


        // Validates before saving. Yes needs a date, a car past the prompt and a name; No needs a
        // reason past the prompt and, for Others, typed text. AlertDialog buttons close the dialog
        // once the handler returns, so a failed check closes it with only the toast shown.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String when = whenTestDriveEditText.getText().toString();
                String towhom = nameEditText.getText().toString();
                int testdrivestatus = testDriveGivenRadioGroup.getCheckedRadioButtonId();
                RadioButton testdriveradiobuttonvalue = (RadioButton) dialogView.findViewById(testdrivestatus);

                String otherReasons = otherReasonEditText.getText().toString();

                if (testdriveradiobuttonvalue.getText().equals("Yes")) {
                    if ((when == null || TextUtils.isEmpty(when))) {
                        HelperFunction.makeToast(getActivity(), "Select When Date");
                        return;
                    } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), "Select car used");
                        return;

                    } else if (!HelperFunction.checkEditTextField(towhom, nameEditText, "To whom should be filled")) {
                        return;
                    }
                } else {
                    if (testDriveNoReasonSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                        testDriveNoReasonSpinner.requestFocus();
                        return;
                    } else if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                        if (!HelperFunction.checkEditTextField(otherReasons, otherReasonEditText, "Enter reason")) {
                            return;
                        }
                    }
                }

                // The earlier record's lead id is used when there is one, and selectedLeadId
                // otherwise.
                if (followupModel != null) {
                    changeTestDriveDetail(dialogView, followupModel.getLeadId());
                } else {
                    changeTestDriveDetail(dialogView, selectedLeadId);
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Posts a test drive history record for leadID. Yes sends the date converted from the
     * dd-MMM-yyyy field to yyyy-MM-dd hh:mm:ss, the car spinner text, the name, type test_drive
     * and status 1. No sends the reason, type test_drive and status 2. A date that fails to parse
     * is logged and nothing is sent. The TEST_DRIVE reply then calls finalWebCall.
     */
    private void changeTestDriveDetail(View view,int leadID) {
        try {
            EditText whenTestDriveEditText = view.findViewById(R.id.whenTestDriveEditText);
            EditText otherReasonEditText = view.findViewById(R.id.otherReasonEditText);
            EditText nameEditText = view.findViewById(R.id.nameEditText);
            Spinner testDriveNoReasonSpinner = view.findViewById(R.id.testDriveNoReasonSpinner);

            RadioGroup rg = (RadioGroup) view.findViewById(R.id.testDriveGivenRadioGroup);
            int idd = rg.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) view.findViewById(idd);
            // testdrivestatus takes the checked radio button's text here, which finalWebCall
            // compares with "Yes".
            testdrivestatus=rb.getText().toString();
            if(testdrivestatus.equalsIgnoreCase("Yes")) {
                String testdrivedate = whenTestDriveEditText.getText().toString();
                String Whom = nameEditText.getText().toString();
                String carused = carUsedTestDriveSpinner.getSelectedItem().toString();
                String TESTDATE= "when";
                String CARUSEDTEST="response[car_used]";
                String TOWHOM= "whom";

                SimpleDateFormat formatdate = new SimpleDateFormat("dd-MMM-yyyy");
                Date dobDate = formatdate.parse(testdrivedate);
               SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                testdrivedate = dateFormat.format(dobDate);
                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "https://www.api-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> params2 = new ArrayList<NameValuePair>();
                    params2.add(new BasicNameValuePair(TESTDATE, testdrivedate.toString()));
                    params2.add(new BasicNameValuePair(CARUSEDTEST, carused.toString()));
                    params2.add(new BasicNameValuePair(TOWHOM, Whom.toString()));
                    params2.add(new BasicNameValuePair("response_type", "test_drive"));
                    params2.add(new BasicNameValuePair("status", "1"));

                    request.setParamscheck(params2);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
            else
            {
                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    String URL = "https://www.api-host.example/lead/" + leadID + "/createleadhistory";
                    request.setUrl(URL);
                    List<NameValuePair> params2 = new ArrayList<NameValuePair>();

                    // For Others, the typed reason is sent, or "other" when the box is empty;
                    // otherwise the spinner text is sent.
                    if(testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others"))
                    {
                        String otherReasons = otherReasonEditText.getText().toString();
                        if(HelperFunction.checkStringEmpty(otherReasons))
                        {
                            params2.add(new BasicNameValuePair("not_done_reason", otherReasons));
                        }
                        else
                        {
                            params2.add(new BasicNameValuePair("not_done_reason", "other"));
                        }

                    }
                    else
                    {
                        params2.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    params2.add(new BasicNameValuePair("response_type", "test_drive"));
                    params2.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(params2);
                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills a spinner from a string array resource using the platform's simple item layouts.
     */
    private void populateSpinner(Spinner testDriveNoReasonSpinner, int array) {
        Resources res = getResources();
        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(array));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        testDriveNoReasonSpinner.setAdapter(adapter2);
    }

    /**
     * Updates the lead's test drive flag by posting to selectedLeadId's lead URL with _method
     * PATCH. is_testdrive_given is "1" for a Yes answer, "0" for any other non-empty answer, and
     * absent when testdrivestatus is empty. The reply goes to the CREATE_LEAD branch.
     */
    private void finalWebCall() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("https://www.api-host.example/lead/" + selectedLeadId);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> params2 = new ArrayList<>(2);
        params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        if(HelperFunction.checkStringEmpty(testdrivestatus)
        )
        {
            if(testdrivestatus.equalsIgnoreCase("Yes"))
            {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));

            }
            else
            {
                params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));

            }
        }
        request.setParamscheck(params2);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(request);
    }

    /**
     * Requests the current organisation's products for the car spinner; the MODEL2 reply fills
     * carUsedTestDriveSpinner.
     */
    public void carUsedSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.api-host.example/product/search");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Photo chooser. Take Photo checks for a camera, then for permissions; Choose from Library
     * starts a gallery pick. Preview opens the current image when it is a BitmapDrawable, passing
     * the chosen Uri as text for the photo view. Cancel closes the list.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    boolean isDeviceSupportCamera = isDeviceSupportCamera();
                    if (!isDeviceSupportCamera) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        getOutputMediaFile();

                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent previewActivity = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == customerPhotoImageView.getId()) {
                            previewActivity.putExtra("path", "" + customerPhotoImageUri);
                        }
                        startActivity(previewActivity);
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
     * Gate before the camera: storage permission first, then camera permission. A missing one is
     * requested and the method returns; onRequestPermissionsResult resumes the flow after a grant.
     */
    private void getOutputMediaFile() {
        if (!getStoragePermission()) {
            return;
        }
        boolean permitted = (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!permitted) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    Constants.REQUEST_CAMERA);
            return;
        }
        loadImage();
    }

    /**
     * True when the device reports a camera feature.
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

    private void loadImage() {
        File mediaStorageDir;
        // Uses the app's own Pictures folder while external storage is mounted, otherwise the
        // app's private files folder.
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    getActivity().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(
                    getActivity().getFilesDir(), "SalesDocket");
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged, and the capture still targets a file inside that
            // directory.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDocket", "Oops! Failed create " + "SalesDocket" + " directory");
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The file name is IMG_ followed by the local time as yyyyMMdd_HHmmss.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.salesdocket.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Grants the camera package read and write access to the Uri, and the intent flags grant
        // the same to whichever app handles the capture.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The path is saved before launching so the capture result can display the file.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // The camera starts only when some activity can handle the capture intent; otherwise
        // nothing happens.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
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

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is granted; otherwise requests it and returns
     * false.
     */
    private boolean getStoragePermission() {
        boolean resultFlag = false;
        resultFlag = (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        if (!resultFlag) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return resultFlag;
    }

    /**
     * Appends value to the list under key, creating the list when it is missing or null, and
     * returns the same map it changed. For example, two calls with key "a" give {"a": [u1, u2]}.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key,
                                                          Uri value) {
        ArrayList<Uri> tempList;
        if (hashMap.containsKey(key)) {
            tempList = hashMap.get(key);
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            tempList.add(value);
        } else {
            tempList = new ArrayList<>();
            tempList.add(value);
        }
        hashMap.put(key, tempList);
        return hashMap;
    }


    /**
     * Uploads the delivery photo and delivery names for the lead in leadListingModel; with no lead
     * or a non-positive delivery id it sends nothing. The update is posted with _method PATCH and
     * switched to a multipart request when a photo is set. The CREATE_DELIVERY reply then sends
     * the thank-you note.
     */
    public void sendCustomerPic() {
        if (leadListingModel == null || leadListingModel.getDeliveryId() <= 0) {
            return;
        }

        int deliveryID = leadListingModel.getDeliveryId();

        if (deliveryID > 0) {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("https://www.api-host.example/delivery/" + deliveryID + "/update");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> params2 = new ArrayList<NameValuePair>(2);
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadListingModel.getId())));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadListingModel.getFirstNameDelivery()));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadListingModel.getLastNameDelivery()));
            params2.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadListingModel.getSalutationDelivery()));
            //IMAGES
            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<>();
            if (customerPhotoImageUri != null) {
                addMultipleKeyMap(multipartImageMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                // call multipart
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                request.setMultipartFilesDuplicate(multipartImageMap);
            }
            request.setParamscheck(params2);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(request);
        }
    }

}
