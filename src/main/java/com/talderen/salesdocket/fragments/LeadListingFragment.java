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

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static final int PICK_FROM_FILE = 3;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_DOCID = "docID";
    private String sendDocType;
    private String sendDocID;
    private final int RECEIPTLEADLISTINGREQUESTCODE =12 ;
    private String mParam1;
    private String mParam2;
    private JSONObject mParam3;
    private OnFragmentInteractionListener mListener;
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private Boolean selectDocument;
    private View rootView;
    private LeadMasterModel leadMasterModel;
    private RecyclerView leadListingRecycleView;
    private LinearLayout headerLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private LeadListingListAdapter mAdapter;
     MenuItem notificationItem;
     Menu  menu;
     MenuInflater inflater;
    public Button sendButton;
    private ImageView currentImageView = null;
    String dialNumber;

    private ArrayList<LeadListingModel> leadListingArrayList;
    public LeadListingModel leadListingModel;


    private SalesDocketDBHelper salesDocketDBHelper;

    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();

    private View sortFragment;
    private Button sortButton;
    private TextView count;
    private TextView recordsCountTextView;
    private Button sortButtonCancel;
    private Button sortButtonOk;

    private Spinner sortBySpinner;
    private Spinner sortOrderSpinner;
    private int mSelectedSortByKey = 0;
    private int mSelectedSortOrderKey = 1;
    private String mSortByValue = "relevant";
    private String mSortOrderValue = "desc";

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
    private String searchByKey = "";
    private String mSearchKey = "name";

    private View filterFragment;
    private Button filterButton,filterButtonCancel,filterButtonOk;
    private TextView filterTextView;
    private Spinner filterLeadStateSpinner,filterLeadSourceSpinner;
    private SwitchCompat filterLeadStateSwitch,filterLeadSourceSwitch;

    private boolean status1 = false;
    private boolean status2 = false;

    private Set<String> tags = new LinkedHashSet<>();
    private TagView tagGroup;
    private TextView  customerPhotoImageTextView;
    private ImageView counterBackground;
    private CheckBox selectAllCheckBox;

    private Spinner carUsedTestDriveSpinner;
    private String testdrivestatus;
    private String carUsed;
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private LinkedHashMap<String,String> modelMap2 = new LinkedHashMap<>();

    private ArrayList<String>modelArray2;


    private ImageButton optionsImageButton;
    private ImageView customerPhotoImageView;
    private Uri customerPhotoImageUri;
    private ImageButton removeCustomerPhotoImageButton;
    private Uri mImageCaptureUri;
    private DisplayImageOptions defaultOptionUser;
    private String customerPhotoPicturePath;
    private String mCurrentPhotoPath;
    private Uri fileUri;
    private String otherReason;
    private boolean selectAllCheckBoxStatus;
    private String order_by;
    private int total;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    private int selectedLeadId;

    // Required empty public constructor
    public LeadListingFragment() {
    }

    /**
     * The selectDocument Boolean is unboxed by putBoolean, so passing null throws. The list is
     * cast to Serializable, which holds for ArrayList.
     */
    public static LeadListingFragment newInstance(String param1, String param2,
            List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String docType, String docID) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean("selectDocument", selectDocument);
        // onCreate reads this entry back as an ArrayList, so callers should pass an ArrayList
        // rather than another List implementation.
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, docType);
        args.putString(ARG_DOCID, docID);
        fragment.setArguments(args);
        return fragment;
    }

    public static LeadListingFragment newInstance(String param1, String param2) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The param argument must not be null, because toString() is called on it. The JSON is stored
     * as text and parsed again in onCreate.
     */
    public static LeadListingFragment newInstance(String param1, JSONObject param) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM3, param.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public static LeadListingFragment newInstance(JSONObject param) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The same JSON text is stored under ARG_PARAM3 and "current_filters". onCreate only parses
     * ARG_PARAM3.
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
     * Here ARG_PARAM3 holds the enum as a Serializable, not a String. getString in onCreate then
     * returns null for it, so mParam3 stays null on this path.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key absent from the Bundle leaves its field at the Bundle default. Strings and
        // serializables become null and selectDocument becomes false.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            sendDocID = getArguments().getString(ARG_DOCID);
            // This is an unchecked cast. It is null when the factory used did not supply
            // "sharemodel".
            shareDocumentModel = (ArrayList<ShareDocumentModel>) getArguments().getSerializable("sharemodel");
            selectDocument = getArguments().getBoolean("selectDocument");
            // The null check covers factories that never set ARG_PARAM3, and also the enum stored
            // by the REDIRECT_CHECK factory.
            if(getArguments().getString(ARG_PARAM3) != null) {
                try {
                    // On malformed JSON the exception is only printed, and mParam3 keeps its
                    // previous value, normally null.
                    mParam3 = new JSONObject(getArguments().getString(ARG_PARAM3));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // These image options cache in memory and on disk, use RGB_565 to halve bitmap memory
            // compared with ARGB_8888, and show the launcher icon while loading, for an empty URI
            // and on failure. They are built only inside the arguments branch.
            defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // The database helper is created whether or not arguments were supplied. It uses the
        // hosting activity as its context, so it must run after attachment, which onCreate
        // guarantees.
        salesDocketDBHelper= new SalesDocketDBHelper(getActivity());
    }

}
