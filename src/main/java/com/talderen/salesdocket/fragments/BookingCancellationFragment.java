/*
 * Collects a booking cancellation for one lead and posts it to the server as a lead status change.
 * The reason comes from a spinner, with a free-text field for "others", plus a cancellation
 * amount, up to two receipt images taken by camera or picked from the gallery, and an approver
 * chosen from a list the server returns. onCreateView resolves the lead id, requests lead details
 * and the approver list, and wires the image slots. Each slot click records currentImageView
 * before the chooser opens, so the image that arrives in onActivityResult lands in that slot. The
 * approver's list position is kept in the RecyclerView tag; validation and changeLeadStatus both
 * read it. Both network replies come back through processResponse.
 */
package com.talderen.salesdocket.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.activity.PreviewActivity;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.adapters.SMListAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Implementing WebHandlerListener lets this fragment pass itself as the listener of every request
 * it builds, so all server replies arrive in processResponse.
 */
public class BookingCancellationFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * onButtonPressed forwards to this listener only while it is non-null, and onDetach resets it
     * to null.
     */
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    /**
     * Filled only by the factory that takes a LeadMasterModel, which stores it under the "model"
     * key.
     */
    private LeadMasterModel leadMasterModel;
    private LinearLayout cancellationChargesLinearLayout;
    private EditText cancellationChargesValueEditText, otherReasonValueEditText;
    private ImageView firstReceiptImageView, secondReceiptImageView;
    private DisplayImageOptions defaultOptionUser;
    /**
     * The receipt slot that the next camera or gallery result is written into. Both image click
     * listeners set it before selectImage runs, and onCreateView restores it by view id after
     * recreation.
     */
    private ImageView currentImageView = null;
    /**
     * The URI of the latest accepted result. onActivityResult copies it into whichever receipt URI
     * matches currentImageView.
     */
    private Uri mImageCaptureUri;
    /**
     * Used to tell the camera result apart from the gallery pick, which uses request code 101.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private String mCurrentPhotoPath;
    private TextView firstReceiptTextView, secondReceiptTextView;
    /**
     * The output URI handed to the camera app. It is a FileProvider content URI on Android N and
     * later, and a file URI below that. Saved in onSaveInstanceState so the camera branch of
     * onActivityResult still has it after recreation.
     */
    public Uri fileUri; // file url to store image
    /**
     * Non-null only after an image is accepted for the first slot. Any non-null receipt URI
     * switches the status request to multipart and is uploaded under document[].
     */
    public Uri firstReceiptImageUri;
    public Uri secondReceiptImageUri;
    private ImageButton removefirstReceiptImageButton, removesecondReceiptImageButton;
    private Button okButton;
    /**
     * Inserted into the changestatus request path. It keeps its default of 0 unless onCreateView
     * finds an id in the model or in mParam1.
     */
    private int leadID;
    private Spinner bookingCancellationReasonsTypeSpinner;
    private SwitchCompat addMoreSwitchCompat;
    private LinearLayout secondReceiptLinearLayout, otherReasonLinearLayout;
    private LinearLayout firstReceiptLinearLayout;
    /**
     * Holds the approvers parsed from the SM_LIST reply. A row's index equals its adapter
     * position, so the position stored in the RecyclerView tag indexes straight into this list.
     */
    private ArrayList<User> smArrayList;
    private RecyclerView smListRecycleView;
    private SMListAdapter mAdapter;
    private String CONSTANT_TYPE = "Sales Manager";
    /**
     * Sent as the lead_status value for the sales consultant, sales manager and admin roles.
     */
    private String CONSTANT_CHANGE_STATUS_CANCELLED = "CANCELLED";
    /**
     * Sent under the booking_cancelled key of every status change request.
     */
    private String REASONTYPE = "SC_BOOKING_CANCELLED";
    private Map<String, ArrayList<Uri>> multipartImageMap;

    /**
     * The two name fields end in [] and are added once per attached image. The n-th document[]
     * file therefore pairs with the n-th document_type[] and document_name[] entries.
     */
    private String docType = "document_type[]";
    private String docTypeValue = "CANCELLATION_DOCUMENT";
    private String docName = "document_name[]";


    /**
     * The framework recreates fragments through this constructor, so every input has to travel in
     * the arguments Bundle that newInstance sets.
     */
    public BookingCancellationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BookingCancellationFragment.
     */
    public static BookingCancellationFragment newInstance(String param1, String param2) {
        BookingCancellationFragment fragment = new BookingCancellationFragment();
        Bundle args = new Bundle();
        // onCreateView later parses param1 as the lead id when no LeadMasterModel is supplied.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory never sets ARG_PARAM1, so mParam1 is null afterwards and the lead id must come
     * from the model's listing id.
     */
    public static BookingCancellationFragment newInstance(LeadMasterModel leadModel, String param2) {
        BookingCancellationFragment fragment = new BookingCancellationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadModel);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // getSerializable returns null when the Bundle came from the String factory, which
            // leaves leadMasterModel null.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // The camera app runs in another activity, and this fragment may be recreated while it is
        // open. Restoring the output URI and path here lets the camera branch of onActivityResult
        // find the captured file.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
        }

        // These options are shared by both receipt slots. RGB_565 stores 2 bytes per pixel instead
        // of the 4 of ARGB_8888. The launcher icon appears while an image loads, when the URI is
        // empty and when loading fails.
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

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_booking_cancellation, container, false);
        // Every view field is assigned in initView, so this call must come before any line below
        // that touches them.
        initView(rootView);
        // Looks up the saved slot id in the freshly inflated layout, so that a result arriving
        // after recreation still targets the slot the user tapped.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_slot")) {
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_slot"));
        }

        // Position 0 of this array counts as "no reason chosen": validation rejects it.
        populateSpinner(bookingCancellationReasonsTypeSpinner, R.array.booking_cancellation_reasons_types);

        smListRecycleView.setHasFixedSize(true);
        smListRecycleView.setNestedScrollingEnabled(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        smListRecycleView.setLayoutManager(layoutManager);

        // The list starts empty. The SM_LIST reply fills it and rebinds a new adapter.
        smArrayList = new ArrayList<>();
        mAdapter = new SMListAdapter(smArrayList, getContext());
        smListRecycleView.setAdapter(mAdapter);

        // The anonymous listener reads the mAdapter field each time it is called. After
        // processResponse replaces the adapter, taps therefore reach the new one.
        smListRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    mAdapter.setSelected(position);
                    // The tag is the only record of the chosen approver. It is set on every tap,
                    // so it holds the last tapped position whatever that row's selected flag ends
                    // up being.
                    smListRecycleView.setTag(position);
                    LinearLayout list_row = (LinearLayout) view.findViewById(R.id.list_row);
                    // The row is shaded or cleared according to the selected flag after
                    // setSelected has run.
                    if (smArrayList.get(position).isSelected()) {
                        list_row.setBackgroundColor(Color.parseColor("#d5d5d5"));
                    } else {
                        list_row.setBackgroundColor(Color.TRANSPARENT);
                    }

                } catch (Exception e) {
                    // Any failure while highlighting a row is printed and otherwise ignored; the
                    // tag set above stays in place.
                    e.printStackTrace();
                }
            }
        }));

        // Resolves the lead id. With a model whose listing model has an id above 0, that id is
        // used. With no model, mParam1 is parsed unless it equals "0". Example: newInstance("57",
        // "") leaves leadMasterModel null, so leadID becomes 57 and details are requested for
        // "57". If no branch matches, no details are requested.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && (leadMasterModel.getLeadListingModel().getId() > 0)) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                // This fragment is passed as the listener. processResponse handles only
                // CHANGE_LEAD_STATUS and SM_LIST and ignores any other response type.
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && (mParam1.equalsIgnoreCase("0"))) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && (!mParam1.equalsIgnoreCase("0"))) {
            leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Storing the tapped view first matters: the chooser's Preview option, permission results
        // and onActivityResult all read currentImageView later.
        firstReceiptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView)v;
                selectImage();
            }
        });

        secondReceiptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView)v;
                selectImage();
            }
        });

        // Only visibility changes here. secondReceiptImageUri is left as it is, and
        // changeLeadStatus sends it whenever it is non-null.
        addMoreSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    secondReceiptLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    secondReceiptLinearLayout.setVisibility(View.GONE);

                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is built only when a reason and an approver position are present.
                if (validation()) {
                    changeLeadStatus();
                }
            }
        });

        bookingCancellationReasonsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // show the free-text reason field only for "others"
                String predefinedReasons = parentView.getItemAtPosition(position).toString();
                // The match ignores case against R.string.others. changeLeadStatus uses the same
                // comparison to decide whether to send the free-text reason.
                if (predefinedReasons.equalsIgnoreCase(getString(R.string.others))) {
                    otherReasonLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    otherReasonLinearLayout.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // This request runs on every view creation. Its reply is applied only while the fragment
        // is attached to an activity.
        getSMList();
        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
        if (HelperFunction.checkStringEmpty(userType)) {

            // For admins the approver list is hidden. Sales managers and sales consultants see it.
            // Any other role keeps the layout's own visibility.
            if (userType.equalsIgnoreCase(getString(R.string.admin))) {
                smListRecycleView.setVisibility(View.GONE);
            } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                smListRecycleView.setVisibility(View.VISIBLE);

            } else if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                smListRecycleView.setVisibility(View.VISIBLE);

            }
        }

        return rootView;
    }

    /**
     * Checks run in order, and only the first failure shows a toast. Example: reason at position 0
     * shows select_reason even when no approver is chosen. The amount, the free-text reason and
     * the images are not checked.
     */
    private boolean validation() {
        boolean valid = false;
        if (bookingCancellationReasonsTypeSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason));
        } else if (!(smListRecycleView.getTag() != null && smListRecycleView.getTag() instanceof Integer)) {
            HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));

        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Assigns view fields by id from the fragment layout. The lookups do not depend on each other.
     */
    private void initView(View rootView) {
        cancellationChargesValueEditText = (EditText) rootView.findViewById(R.id.cancellationChargesValueEditText);
        firstReceiptImageView = (ImageView) rootView.findViewById(R.id.firstReceiptImageView);
        secondReceiptImageView = (ImageView) rootView.findViewById(R.id.secondReceiptImageView);
        firstReceiptTextView = (TextView) rootView.findViewById(R.id.firstReceiptTextView);
        secondReceiptTextView = (TextView) rootView.findViewById(R.id.secondReceiptTextView);
        removesecondReceiptImageButton = (ImageButton) rootView.findViewById(R.id.removesecondReceiptImageButton);
        removefirstReceiptImageButton = (ImageButton) rootView.findViewById(R.id.removefirstReceiptImageButton);
        okButton = (Button) rootView.findViewById(R.id.okButton);
        bookingCancellationReasonsTypeSpinner = (Spinner) rootView.findViewById(R.id.bookingCancellationReasonsTypeSpinner);
        addMoreSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.addMoreSwitchCompat);
        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        otherReasonValueEditText = (EditText) rootView.findViewById(R.id.otherReasonValueEditText);
        cancellationChargesLinearLayout = (LinearLayout) rootView.findViewById(R.id.cancellationChargesLinearLayout);
        firstReceiptLinearLayout = (LinearLayout) rootView.findViewById(R.id.firstReceiptLinearLayout);
        secondReceiptLinearLayout = (LinearLayout) rootView.findViewById(R.id.secondReceiptLinearLayout);
        cancellationChargesLinearLayout = (LinearLayout) rootView.findViewById(R.id.cancellationChargesLinearLayout);
        smListRecycleView = (RecyclerView) rootView.findViewById(R.id.smListRecycleView);
    }

    /**
     * Opens a picker for any image type. The result returns to onActivityResult under request code
     * 101.
     */
    private void attachFile() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 101);
    }

    /**
     * Each choice is recognised by comparing its label text. Renaming an entry in items means
     * changing the matching equals check as well.
     */
    private void selectImage() {
        final CharSequence[] items = {
                "Take Photo", "Choose from Library",
                "Preview", "Cancel"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Camera capture first checks for camera hardware, then runs the permission chain
                // in getOutputMediaFile.
                if (items[item].equals("Take Photo")) {

                    // device doesn't have camera
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    attachFile();
                    dialog.dismiss();
                }
                else if (items[item].equals("Preview")) {
                    // Preview needs a BitmapDrawable in the current slot. It sends that slot's
                    // stored URI, turned into text by string concatenation, under the "path" extra
                    // to PreviewActivity.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable drawable;
                        drawable = (BitmapDrawable) currentImageView.getDrawable();
                        drawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == firstReceiptImageView.getId()) {
                            intent.putExtra("path", "" + firstReceiptImageUri);
                        } else if (currentImageView.getId() == secondReceiptImageView.getId()) {
                            intent.putExtra("path", "" + secondReceiptImageUri);
                        }
                        startActivity(intent);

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
     * Answers from the package manager's FEATURE_CAMERA flag.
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

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {

        getOutputMediaFile();

    }

    /**
     * Asks for permissions in sequence. Storage write is requested first (code 112), then camera
     * (code 113), and loadImage runs only once both are held. onRequestPermissionsResult re-enters
     * this method after 112 is granted, so the camera check follows, and calls loadImage directly
     * after 113 is granted.
     */
    private void getOutputMediaFile() {

        boolean write = false;
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            write = true;
        }

        if (!write) {
            requestPermissions(
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        } else {
            boolean camera = false;
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                camera = true;
            }

            if (!camera) {
                requestPermissions(
                        new String[]{android.Manifest.permission.CAMERA},
                        113);
            } else {
                loadImage();
            }

        }

    }

    /**
     * Chooses a storage folder, builds a timestamped JPEG file, wraps it in a shareable URI and
     * starts the camera with that file as output.
     */
    private void loadImage() {

        File mediaStorageDir;
        // Uses the app-specific external Pictures folder when external storage is mounted, and the
        // internal files folder otherwise; both get a "SalesDocket" subfolder.
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(getActivity().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged. Execution continues, and the camera is still given a
            // file in that folder.
            if (!mediaStorageDir.mkdirs()) {

                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");

            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // For unique image file name appending current timeStamp with file name

        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.salesdocket.provider",
                    mediaFile);

        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Grants read and write on the output URI to the named camera package, in addition to the
        // grant flags carried by the intent below.
        getActivity().grantUriPermission("com.android.camera",
                fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The path is kept because the camera result is displayed from this file path rather than
        // from the result intent.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // start the image capture Intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED. Read-only and unmounted states
     * both return false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Writes the keys that onCreate (file_uri, photo_path) and onCreateView (current_slot) read
     * back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putString("photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("current_slot", currentImageView.getId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String aPermissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, aPermissions, grantResults);
        switch (requestCode) {
            // Storage granted: the permission chain is re-entered so the camera permission is
            // checked next.
            case 112: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission Granted
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;

            }
            // Camera granted: storage was already held to get here, so the capture starts
            // directly.
            case 113: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;

            }
        }
    }


    /**
     * Handles two results. Code 101 is a gallery pick, whose URI comes from the result intent.
     * Code 100 is a camera capture, which uses the saved fileUri and mCurrentPhotoPath. Each
     * branch shows the image in currentImageView, stores the URI for the matching receipt slot and
     * hides that slot's label. Canceled results change nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent datas) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                mImageCaptureUri = datas.getData();

                if (mImageCaptureUri != null) {
                    InputStream input = null;
                    // openInputStream throws FileNotFoundException for an unreadable URI. The
                    // outer catch logs it, and the slot is not updated.
                    input = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    BitmapFactory.decodeStream(input);
                    File f = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    ImageLoader.getInstance().displayImage("file://" + f.getPath(),
                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);


                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                }


                            });
                }

                try {


                    // The slot is matched by view id. It stores the URI returned by the picker,
                    // not the file path used for display, and changeLeadStatus uploads that URI.
                    if (currentImageView.getId() == firstReceiptImageView.getId()) {
                        firstReceiptImageUri = mImageCaptureUri;
                        firstReceiptTextView.setVisibility(View.GONE);

                    } else if (currentImageView.getId() == secondReceiptImageView.getId()) {
                        secondReceiptImageUri = mImageCaptureUri;
                        secondReceiptTextView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException ex) {
                Log.e(ProfileFragment.class.getName(), ex.getMessage(), ex);

            } catch (OutOfMemoryError error) {
                Log.e(ProfileFragment.class.getName(), error.getMessage(), error);

            }

        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // The camera reply is not read for a URI; the output URI prepared in loadImage
                // stands for the captured image.
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {


                    // Displays from the saved absolute path, because on Android N and later
                    // fileUri is a content URI rather than a file path.
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,
                            currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);


                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                }


                            });

                }

                // Same slot bookkeeping as the gallery branch, using the camera output URI.
                if (currentImageView.getId() == firstReceiptImageView.getId()) {
                    firstReceiptImageUri = mImageCaptureUri;
                    firstReceiptTextView.setVisibility(View.GONE);

                } else if (currentImageView.getId() == secondReceiptImageView.getId()) {
                    secondReceiptImageUri = mImageCaptureUri;
                    secondReceiptTextView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Passes the URI to the host only while a listener is set.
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

    /**
     * Clears the listener so the fragment holds no host reference after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Host-side callback used by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds a string-array resource to the spinner using the platform's simple item and dropdown
     * layouts.
     */
    private void populateSpinner(Spinner bookingCancellationReasonsTypeSpinner, int stringArrays) {
        Resources res = getResources();
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(stringArrays));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bookingCancellationReasonsTypeSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Builds a GET request for the approver list. The request's type parameter decides which role
     * the server returns. The reply arrives in processResponse as SM_LIST.
     */
    private void getSMList() {

        try {

            WebHandler handler = new WebHandler(getActivity(),
                    true);

            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-backend.example/user/list");
            JSONObject params = new JSONObject();

            // the approver list requested depends on the user's role and settings
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(userType)) {

                // Admins ask for admins. A sales manager asks for admins only when the ScSm link
                // setting equals R.string.yes and asks for sales managers otherwise. Example: a
                // sales manager with the link set to no, or with no link at all, sends
                // sales_manager.
                if (userType.equalsIgnoreCase(getString(R.string.admin))) {
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                    String scSmLinking = "";
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getScSmLink())) {
                        scSmLinking = SalesDocketUserSpace.getInstance(getActivity()).getScSmLink();
                        if (HelperFunction.checkStringEmpty(scSmLinking)) {
                            if (scSmLinking.equalsIgnoreCase(getString(R.string.yes))) {
                                //sending value to accept admin
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                            } else if (scSmLinking.equalsIgnoreCase(getString(R.string.no))) {
                                //sending value to accept sm
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            } else {
                                //sending value to accept sm
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            }
                        } else {
                            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        }
                    } else {
                        params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                    }
                } else {
                    // Every other role, sales consultants included, defaults to sales managers.
                    // The admin-approval setting, when it equals "yes" ignoring case, switches the
                    // request to admins.
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));

                    String isAdminApproval = SalesDocketUserSpace.getInstance(getActivity()).getAdminApprovalRequest();
                    if (HelperFunction.checkStringEmpty(isAdminApproval)) {
                        if (isAdminApproval.equalsIgnoreCase("yes")) {
                            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                        }
                    }

                }
            } else {
                //sending value to accept sm
                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));

            }


            request.setParams(params);
            // This response type routes the reply to the SM_LIST case of processResponse.
            request.setResponseType(Constants.RESPONSE_TYPE.SM_LIST);
            handler.execute(request);

        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);

        }
    }

    /**
     * Replies that arrive while the fragment has no activity are dropped, so no view or resource
     * is touched after detaching. Replies flagged as errors are ignored without a message.
     */
    @Override
    public void processResponse(YCResponse aResponse) {
        if (getActivity() != null) {
            try {
                if (!aResponse.isError()) {
                    switch (aResponse.getResponseType()) {

                        // A status of "error" shows a toast. "1" with a non-empty data array
                        // confirms the cancellation and opens the lead listing. Any other status,
                        // or a missing one, does nothing. An empty data array makes get(0) throw
                        // JSONException, which is logged, and neither the toast nor the navigation
                        // happens.
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject obj = new JSONObject(aResponse.getResponseString());
                                String status = obj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray dataJSONArray = obj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (dataJSONArray != null) {
                                                dataJSONArray.get(0).toString();
                                                HelperFunction.makeToast(getActivity(), getString(R.string.booking_cancellation_sent));

                                                // The listing is loaded through the host activity,
                                                // cast to MainActivity, replacing this screen.
                                                Fragment mFragment = LeadListingFragment.newInstance("23", "");
                                                ((MainActivity) getActivity()).loadChildFragment(mFragment, null, LeadListingFragment.class.getName());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        // Each element of the data array becomes a User with its id and first and
                        // last names, each set only when its key is present. Users are appended in
                        // array order, and a fresh adapter is bound, so adapter positions match
                        // smArrayList indexes.
                        case SM_LIST:

                            try {

                                JSONObject obj = null;
                                obj = new JSONObject(aResponse.getResponseString());

                                if (obj != null && HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    JSONArray dataJsonArray = obj.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());

                                    if (dataJsonArray != null && dataJsonArray.length() > 0) {

                                        // smArrayList is recreated in onCreateView, so this only
                                        // guards against a null list; a second reply would append
                                        // after the existing rows.
                                        if (smArrayList == null) {
                                            smArrayList = new ArrayList<>();

                                        }

                                        for (int array_position = 0; array_position < dataJsonArray.length(); array_position++) {
                                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(array_position);
                                            if (dataJsonObject != null) {

                                                User data = new User();
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    data.setId(dataJsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {

                                                    data.setFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {

                                                    data.setLastName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                }
                                                smArrayList.add(data);


                                            }
                                        }

                                        // The new adapter replaces the one bound in onCreateView.
                                        // The click listener picks it up through the mAdapter
                                        // field.
                                        mAdapter = new SMListAdapter(smArrayList, getActivity());
                                        smListRecycleView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;


                    }
                }
            } catch (IllegalStateException ex) {
                Log.e(this.getClass().getName(), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Posts the cancellation for leadID. The lead status is CANCELLED for the three known roles
     * and left out for any other role. The request always carries the reason type, the spinner
     * reason, the amount text (possibly empty), the approver id and the sender's user id. It is a
     * plain name-value POST unless a receipt is attached, in which case it becomes multipart.
     */
    public void changeLeadStatus() {

        try {

            WebHandler handler = new WebHandler(getActivity(),
                    true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("https://www.crm-backend.example/lead/" + leadID + "/changestatus");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

            if (HelperFunction.checkStringEmpty(userType)
                    && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS_CANCELLED.toString()));

            } else if (HelperFunction.checkStringEmpty(userType)
                    && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS_CANCELLED.toString()));


            } else if (HelperFunction.checkStringEmpty(userType)
                    && userType.equalsIgnoreCase(getString(R.string.admin))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS_CANCELLED.toString()));

            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancelled.name(), REASONTYPE.toString()));

            // The free-text reason is sent only when the spinner shows "others". In both cases the
            // spinner text itself goes under booking_cancel_reason.
            if (bookingCancellationReasonsTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancel_reason.name(), bookingCancellationReasonsTypeSpinner.getSelectedItem().toString()));
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.other_cancelled_reason.name(), otherReasonValueEditText.getText().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancel_reason.name(), bookingCancellationReasonsTypeSpinner.getSelectedItem().toString()));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancel_amount.name(), cancellationChargesValueEditText.getText().toString()));
            // The tag is unboxed to an int index; validation guarantees it is an Integer. Example:
            // tag 2 sends the id of the third user parsed from the SM_LIST reply.
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.sent_to.name(), String.valueOf(smArrayList.get((int)smListRecycleView.getTag()).getId())));
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_from.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));

            // A local, insertion-ordered map. The first receipt is added before the second, so the
            // files under document[] line up with the document_type[] and document_name[] pairs
            // added next to them.
            Map<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<>();
            if(firstReceiptImageUri != null){

                // Any attached receipt switches the method to multipart. With no receipts the
                // request stays a POSTTEST request.
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE); ////POST OBJECT USES MULTIPART NAME-VALUE PAIR

                nameValuePairs.add(new BasicNameValuePair(docType, docTypeValue));
                nameValuePairs.add(new BasicNameValuePair(docName, getString(R.string.bookingCancellationFirstImage)));

                addMultipleKeyMap(multipartImageMap, "document[]", firstReceiptImageUri);
            }

            if(secondReceiptImageUri != null){

                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE); ////POST OBJECT USES MULTIPART NAME-VALUE PAIR

                nameValuePairs.add(new BasicNameValuePair(docType, docTypeValue));
                nameValuePairs.add(new BasicNameValuePair(docName, getString(R.string.bookingCancellationSecondImage)));

                // Example: with both receipts attached, the map holds document[] -> [first,
                // second], and the pairs hold two document_type[] and two document_name[] entries
                // in the same order.
                addMultipleKeyMap(multipartImageMap, "document[]", secondReceiptImageUri);
            }

            // The map is passed even when empty, when no receipt was attached.
            request.setMultipartFilesDuplicate(multipartImageMap);

            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);

        } catch (Exception ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }

    }

    /**
     * Appends value to the list stored under key, creating the list when the key is absent or maps
     * to null, then puts the list back. Returns the same map it was given. Example: calling twice
     * with "document[]" gives one key mapped to a two-element list in call order.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> hashMap, String key, Uri value) {

        ArrayList<Uri> tempList;
        if (hashMap.containsKey(key)) {
            tempList = hashMap.get(key);
            if (tempList == null)
                tempList = new ArrayList<>();
            tempList.add(value);
        } else {
            tempList = new ArrayList<>();
            tempList.add(value);
        }
        hashMap.put(key, tempList);
        return hashMap;
    }

}
