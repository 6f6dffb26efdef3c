/*
 * Shows a detail screen for one group of dashboard entries: a header with a title, status, image
 * and summary figures, and a two-column grid of DashboardModel items beneath it. The data arrives
 * as fragment arguments written by the newInstance factories: a label string, an ordered map from
 * DashBoardModelDetail to its item list, the chosen key, and a header-value map. onCreate unpacks
 * these into fields, and onCreateView binds the views through initView. It then picks a header
 * layout by comparing the label with string resources and copies the chosen key's list into the
 * list the adapter holds. onResume refreshes that adapter, and every image load first asks
 * getStoragePermission, skipping the load while the permission is missing.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.DeliveryStateAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.utils.GridSpacingItemDecoration;
import com.talderen.salesdocket.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ReportingTrackingDetailFragment extends Fragment {
    // argument keys
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_HEADER, ARG_PARAM3 and ARG_PARAM4 are written only by the five-argument factory, and
     * ARG_PARAM2 only by the two-argument one, so each factory leaves the other's keys absent and
     * onCreate reads them back as null.
     */
    private static final String ARG_HEADER = "header";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ARG_PARAM3 carries the whole detail map and ARG_PARAM4 the one key whose list this screen
     * shows.
     */
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";


    /**
     * The label that selects the header branch in onCreateView; it is also handed to
     * DeliveryStateAdapter, so the same string governs both the header and the grid.
     */
    private String mParam1;
    private String mParam2;
    private String header;
    private TextView titleTextView;
    private TextView statusTextView;
    private ImageView orginationImageView;
    /**
     * Backing list shared with dashboardAdapter: onCreateView clears and refills this same
     * instance before the adapter is built, and invalidate later asks the adapter to redraw from
     * it.
     */
    private List<DashboardModel> dashBoardModelDetailsList;
    private RecyclerView mRecyclerView;
    /**
     * Restored in onCreate as a LinkedHashMap, which keeps the entries in their insertion order;
     * the detail branches read only the entry for hashMapKey.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;
    /**
     * Looked up with get, so finding the list depends on DashBoardModelDetail's equality rules.
     * The result goes straight into addAll, which throws on a null list, so the key is expected to
     * be present in the map.
     */
    private DashBoardModelDetail hashMapKey;
    /**
     * Cleared in onDetach; onButtonPressed forwards to it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private DeliveryStateAdapter dashboardAdapter;
    /**
     * Built in onCreate only when arguments are present, and shared by every displayImage call in
     * onCreateView.
     */
    private DisplayImageOptions defaultOptionUser;
    private TextView currentMonthDeliveryCountTextView;
    private LinearLayout deliveryHeaderView, bookingHeaderView, followupHeaderView;
    private TextView currentMonthBookingCountTextView;
    private TextView activeBookingValueTextView;
    private TextView estimatedDeliveryValueTextView;
    private TextView activeBookingTextView;
    private TextView estimatedDeliveryTextView;
    private TextView deliveryPercentageChangeTextView;
    private TextView bookingPercentageChangeTextView;
    private LinearLayout eaHeaderView;
    private TextView currentMonthEACountTextView;
    private TextView eaPercentageChangeTextView;
    private TextView eaTitleTextView;
    private TextView activeLeadsValueTextView;
    private TextView hotLeadsValueTextView;
    private TextView leadsDMSValueTextView;
    private TextView emcValueTextView,emcLabelTextView;

    public ReportingTrackingDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReportingTrackingDetailFragment.
     */
    public static ReportingTrackingDetailFragment newInstance(String param1, String param2) {
        // Two-argument form: only the label and second string are stored, so the map and key stay
        // null and onCreateView shows the title with an empty grid.
        ReportingTrackingDetailFragment fragment = new ReportingTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static ReportingTrackingDetailFragment newInstance(String param1, LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap, DashBoardModelDetail key, String header, HashMap<String, String> valuesHashMap) {
        ReportingTrackingDetailFragment fragment = new ReportingTrackingDetailFragment();
        Bundle args = new Bundle();
        // The label stored here must equal one of the bookings, enquiries, follow-up tracker or
        // delivery strings, ignoring case, for any detail header to be filled.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_HEADER, header);
        args.putSerializable(ARG_PARAM3, boardModelDetailListHashMap);
        args.putSerializable(ARG_PARAM4, key);
        // Stored under a literal key rather than one of the ARG constants; onCreate reads it back
        // with the same literal, so both places must change together.
        args.putSerializable("headerValues", valuesHashMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The key and headerValues casts assume the bundle holds the types put in by the
            // five-argument newInstance. The map may come back as another Map type after the bundle
            // is restored, and is then copied into a LinkedHashMap. With the two-argument factory,
            // the map, key and headerValues stay null, and the detail branches in onCreateView are
            // skipped.
            Map<DashBoardModelDetail, List<DashboardModel>> argMap = (Map<DashBoardModelDetail, List<DashboardModel>>) getArguments().getSerializable(ARG_PARAM3);
            boardModelDetailListHashMap = (argMap == null || argMap instanceof LinkedHashMap) ? (LinkedHashMap<DashBoardModelDetail, List<DashboardModel>>) argMap : new LinkedHashMap<DashBoardModelDetail, List<DashboardModel>>(argMap);
            hashMapKey = (DashBoardModelDetail) getArguments().getSerializable(ARG_PARAM4);
            // Read back with the same literal key used in the five-argument factory.
            headerValues = (HashMap<String, String>) getArguments().getSerializable("headerValues");
            header = getArguments().getString(ARG_HEADER);
            // Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes
            // per pixel instead of 4 for ARGB_8888. The carshowroom drawable shows while loading,
            // on failure and for an empty URI, and resetViewBeforeLoading clears the view before
            // each load starts.
            defaultOptionUser = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.carshowroom).resetViewBeforeLoading(true)
                    .showImageOnFail(R.drawable.carshowroom)
                    .showImageForEmptyUri(R.drawable.carshowroom)
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_delivery_state, container, false);
        initView(rootView);

        // Two columns, vertical scrolling, not reversed, so items fill left to right and then move
        // down a row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Declares that changes in the adapter's contents do not change the RecyclerView's own
        // size, which lets it skip a relayout when the data changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        // Zero spacing passed to the decoration, so grid cells sit edge to edge.
        int spacingInPixels = 0;
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels));
        // A fresh list is made on every view creation and given to the new adapter at the end of
        // this method, so no items carry over from an earlier view.
        dashBoardModelDetailsList = new ArrayList<>();

        // Set first so the placeholder shows when no image URL is present or the storage
        // permission is missing.
        orginationImageView.setImageResource(R.drawable.carshowroom);
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        // The action-bar title takes the first value that passes checkStringEmpty, in order:
        // selected name, then organization name, then company name, each prefixed with one space.
        // For example, a selected name "North" gives the title " North" even when an organization
        // name exists.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getsetSelectedName()))
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getsetSelectedName());
        else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName()))
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getOrganizationName());
        else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName()))
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getcompanyName());
        // The organization image is preferred over the company logo. When getStoragePermission
        // returns false, it has just requested the permission, and the placeholder stays in place
        // for this view.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())) {
            if (getStoragePermission())
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getOrganizationImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Looks up the disk-cache entry for the loaded URI; the returned value is
                        // not kept.
                        ImageLoader.getInstance().getDiskCache().get(imageUri);
                    }
                });
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyLogo())) {
            if (getStoragePermission())
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getcompanyLogo(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageLoader.getInstance().getDiskCache().get(imageUri);
                    }
                });
        }
        // Each branch compares the label with a string resource, ignoring case. A branch acts only
        // when the map is non-empty and the key is non-null; otherwise the grid stays empty and
        // the title shows the label alone.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            titleTextView.setText(mParam1);
            if (mParam1.equalsIgnoreCase(getString(R.string.bookings))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0 && hashMapKey != null) {
                    if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                        statusTextView.setText(hashMapKey.getProductName());
                    }
                    // The model image targets the same ImageView as the organization image
                    // requested above, so it is the image meant to remain in that view.
                    if (HelperFunction.checkStringEmpty(hashMapKey.getModelImage())) {
                        if (getStoragePermission())
                            ImageLoader.getInstance().displayImage(hashMapKey.getModelImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });

                    }
                    // A summary key missing from the map yields null, which the TextView shows as
                    // empty text. When the summary map is null or empty, the four header views
                    // keep whatever visibility the layout gives them.
                    if (hashMapKey.getHeaderSummaryHashMap() != null && hashMapKey.getHeaderSummaryHashMap().size() > 0) {
                        currentMonthBookingCountTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.current_month_booking.name()));
                        activeBookingValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_booking.name()));
                        estimatedDeliveryValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_delivery.name()));
                        setPercentageChange(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name()), bookingPercentageChangeTextView);
                        // Exactly one of the four header containers is made visible: the booking
                        // header here.
                        deliveryHeaderView.setVisibility(View.GONE);
                        bookingHeaderView.setVisibility(View.VISIBLE);
                        eaHeaderView.setVisibility(View.GONE);
                        followupHeaderView.setVisibility(View.GONE);
                    }
                    // Clearing before addAll keeps the shared list holding only the chosen key's
                    // items.
                    dashBoardModelDetailsList.clear();
                    dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                }
            } else if (mParam1.equalsIgnoreCase(getString(R.string.enquiries))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0 && hashMapKey != null) {
                    if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                        statusTextView.setText(hashMapKey.getProductName());
                        // The walk-in tracker shares the enquiries header but moves its name into
                        // the title, clears the status line and hides the
                        // expected-month-of-conversion label and value. Every other product shows
                        // them.
                        if(hashMapKey.getProductName().equalsIgnoreCase(getString(R.string.walkin_tracker))){
                            statusTextView.setText("");
                            titleTextView.setText(getString(R.string.walkin_tracker));
                            emcValueTextView.setVisibility(View.GONE);
                            emcLabelTextView.setVisibility(View.GONE);
                        }
                        else {
                            emcValueTextView.setVisibility(View.VISIBLE);
                            emcLabelTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (HelperFunction.checkStringEmpty(hashMapKey.getModelImage())) {
                        if (getStoragePermission())
                            ImageLoader.getInstance().displayImage(hashMapKey.getModelImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });

                    }
                    if (hashMapKey.getHeaderSummaryHashMap() != null && hashMapKey.getHeaderSummaryHashMap().size() > 0) {
                        currentMonthEACountTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.cml_count.name()));
                        activeLeadsValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_leads_count.name()));
                        hotLeadsValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.hot_leads_count.name()));
                        leadsDMSValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lead_without_dmsid_count.name()));
                        // A missing or empty expected-month-of-conversion value shows as "0",
                        // unlike the other figures, which are left blank.
                        if(HelperFunction.checkStringEmpty(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name())))
                        emcValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name()));
                        else emcValueTextView.setText("0");
                        // Both the enquiries and booking headers read the same percentage_change
                        // key, each into its own TextView.
                        setPercentageChange(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name()), eaPercentageChangeTextView);
                        deliveryHeaderView.setVisibility(View.GONE);
                        bookingHeaderView.setVisibility(View.GONE);
                        eaHeaderView.setVisibility(View.VISIBLE);
                        followupHeaderView.setVisibility(View.GONE);
                    }
                    dashBoardModelDetailsList.clear();
                    dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                }

            } else if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0 && hashMapKey != null) {
                    if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                        statusTextView.setText(hashMapKey.getProductName());
                    }
                    dashBoardModelDetailsList.clear();
                    dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                }
            } else if (mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0 && hashMapKey != null) {
                    if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                        statusTextView.setText(hashMapKey.getProductName());
                    }
                    if (hashMapKey.getHeaderSummaryHashMap() != null && hashMapKey.getHeaderSummaryHashMap().size() > 0) {
                        // The delivery header shows the ftm_count figure as its monthly count.
                        currentMonthDeliveryCountTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name()));
                        setPercentageChange(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name()), deliveryPercentageChangeTextView);
                        deliveryHeaderView.setVisibility(View.VISIBLE);
                        bookingHeaderView.setVisibility(View.GONE);
                        eaHeaderView.setVisibility(View.GONE);
                        followupHeaderView.setVisibility(View.GONE);
                    }
                    if (HelperFunction.checkStringEmpty(hashMapKey.getModelImage())) {
                        if (getStoragePermission())
                            ImageLoader.getInstance().displayImage(hashMapKey.getModelImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });

                    }
                    dashBoardModelDetailsList.clear();
                    dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                }
            }

        }


        // Built after the branches so the adapter starts with the filled list. When no branch
        // matched or the guard failed, it receives an empty list.
        dashboardAdapter = new DeliveryStateAdapter(getContext(), dashBoardModelDetailsList, mParam1);
        mRecyclerView.setAdapter(dashboardAdapter);
        return rootView;
    }

    /**
     * Binds every view field used by onCreateView; it must run before any of them is touched
     * there, or those references would still be null.
     */
    private void initView(View rootView) {
        titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
        statusTextView = (TextView) rootView.findViewById(R.id.statusTextView);
        orginationImageView = (ImageView) rootView.findViewById(R.id.orginationImageView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        currentMonthDeliveryCountTextView = (TextView) rootView.findViewById(R.id.currentMonthDeliveryCountTextView);
        deliveryHeaderView = (LinearLayout) rootView.findViewById(R.id.deliveryHeaderView);
        currentMonthDeliveryCountTextView = (TextView) rootView.findViewById(R.id.currentMonthDeliveryCountTextView);
        deliveryPercentageChangeTextView = (TextView) rootView.findViewById(R.id.deliveryPercentageChangeTextView);

        bookingHeaderView = (LinearLayout) rootView.findViewById(R.id.bookingHeaderView);
        currentMonthBookingCountTextView = (TextView) rootView.findViewById(R.id.currentMonthBookingCountTextView);
        bookingPercentageChangeTextView = (TextView) rootView.findViewById(R.id.bookingPercentageChangeTextView);
        activeBookingValueTextView = (TextView) rootView.findViewById(R.id.activeBookingValueTextView);
        estimatedDeliveryValueTextView = (TextView) rootView.findViewById(R.id.estimatedDeliveryValueTextView);
        activeBookingTextView = (TextView) rootView.findViewById(R.id.activeBookingTextView);
        estimatedDeliveryTextView = (TextView) rootView.findViewById(R.id.estimatedDeliveryTextView);
        followupHeaderView = (LinearLayout) rootView.findViewById(R.id.followupHeaderView);

        eaHeaderView = (LinearLayout) rootView.findViewById(R.id.eaHeaderView);
        currentMonthEACountTextView = (TextView) rootView.findViewById(R.id.currentMonthEACountTextView);
        eaPercentageChangeTextView = (TextView) rootView.findViewById(R.id.eaPercentageChangeTextView);
        eaTitleTextView = (TextView) rootView.findViewById(R.id.eaTitleTextView);
        activeLeadsValueTextView = (TextView) rootView.findViewById(R.id.activeLeadsValueTextView);
        hotLeadsValueTextView = (TextView) rootView.findViewById(R.id.hotLeadsValueTextView);
        leadsDMSValueTextView = (TextView) rootView.findViewById(R.id.leadsDMSValueTextView);
        emcValueTextView = (TextView) rootView.findViewById(R.id.emcValueTextView);
        emcLabelTextView = (TextView) rootView.findViewById(R.id.emcLabelTextView);


    }

    /**
     * Forwards the URI only while a listener is set, so calls after onDetach do nothing.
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
        mListener = null;
    }

    /**
     * Returns the current storage-permission state. When the permission is missing, it also issues
     * a request and returns false, so the caller skips its image load this time. One onCreateView
     * can therefore request twice: once for the organization image and once for the model image.
     */
    private boolean getStoragePermission() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        }
        return hasPermission;
    }

    /**
     * On a grant, this moves on to getOutputMediaFile. On a denial, or an empty result array from
     * a cancelled request, it shows a long toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();

                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Checks storage again and, only when it is granted, requests the camera permission if that is
     * missing; nothing is returned, and it does nothing when both are already granted.
     */
    private void getOutputMediaFile() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        } else {
            boolean hasCameraPermission = (ContextCompat.checkSelfPermission(getActivity(), CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasCameraPermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{CAMERA}, Constants.REQUEST_CAMERA);
            }
        }
    }


    /**
     * Filled from the "headerValues" argument in onCreate; null when the two-argument factory was
     * used.
     */
    HashMap<String, String> headerValues;


    /**
     * Formats a signed percentage string into the given TextView with a colour and arrow. A value
     * is shown only when it passes checkStringEmpty and NumberUtils.isNumber; otherwise the arrow
     * is removed and the text colour reset, while the previous text is kept.
     */
    private void setPercentageChange(String percentageChangeString, TextView percentageChangeTextView) {
        if (HelperFunction.checkStringEmpty(percentageChangeString) && NumberUtils.isNumber(percentageChangeString)) {
            double percentChangeValue = Double.parseDouble(percentageChangeString);
            // The "##" pattern keeps no fraction digits and rounds half-even, so "12.6" becomes
            // "13" and "2.5" becomes "2".
            DecimalFormat f = new DecimalFormat("##");
            // Zero counts as a rise: "0" shows "0%" in green with an upward arrow.
            if (percentChangeValue >= 0) {
                percentageChangeTextView.setText(f.format(percentChangeValue) + "%");
                percentageChangeTextView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                percentageChangeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward, 0);
            } else {
                // The sign is stripped because the downward arrow and red colour already show the
                // drop. For example, "-4.4" formats as "-4" and shows "4%". "-0.4" formats as
                // "-0", so it shows "0%" with a downward arrow, whereas "0" gets an upward one.
                String result = String.valueOf(f.format(percentChangeValue)).replace("-", "");
                percentageChangeTextView.setText(result + "%");
                percentageChangeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
                percentageChangeTextView.setTextColor(getResources().getColor(R.color.hot_red));
            }
        } else {
            percentageChangeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            percentageChangeTextView.setTextColor(getResources().getColor(R.color.bg_registration1));
        }
    }

    /**
     * Refreshes the grid each time the fragment comes back to the foreground, showing any change
     * made to the shared list while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        invalidate();
    }

    /**
     * Does nothing until onCreateView has built the adapter, so it may be called before the view
     * exists.
     */
    public void invalidate() {
        if (dashboardAdapter != null)
            dashboardAdapter.notifyDataSetChanged();
    }


    /**
     * Callback for onButtonPressed; it receives the URI passed to that method unchanged.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
