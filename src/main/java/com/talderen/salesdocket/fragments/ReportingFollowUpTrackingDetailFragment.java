/*
 * Shows a two-column grid of dashboard items for one report screen, headed by a title, an
 * organization or company logo and, for some reports, a due-count header. A factory method packs
 * the report title, count text and a map from detail key to item list into the argument Bundle,
 * and onCreate reads them back into fields. onCreateView picks the key's list when the title
 * matches the follow-up tracker or pending approvals string and hands it to DeliveryStateAdapter.
 * Tapping a follow-up tracker row opens FollowupReportChartFragment through MainActivity. Loading
 * the logo waits on the storage permission, and a granted storage request leads on to a camera
 * permission check.
 */
package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DeliveryStateAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.DeliveryStateModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class ReportingFollowUpTrackingDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_HEADER = "header";

    /**
     * Report header containers; when a count text is supplied, only followupHeaderView is shown
     * and the other three are hidden.
     */
    private LinearLayout followupHeaderView, bookingHeaderView, deliveryHeaderView, eaHeaderView;;
    /**
     * mParam1 is the report title that sets the header text and chooses the branch in
     * onCreateView; mParam2 is the text placed in the due-count header.
     */
    private String mParam1, mParam2;
    private OnFragmentInteractionListener mListener;
    private DisplayImageOptions defaultOptionUser;

    private RecyclerView mRecyclerView;
    private List<DeliveryStateModel> deliveryStateList;
    private DeliveryStateAdapter dashboardAdapter;
    private TextView titleTextView, statusTextView, tottalFollowUpDueCountTextView;
    private ImageView orginationImageView;
    private DeliveryStateModel deliveryStateModel;
    private DashboardModel dashboardModel;
    /**
     * Insertion-ordered map from a detail key to the items shown for it; onCreate copies it into a
     * LinkedHashMap when the Bundle hands back another Map type.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;
    private DashBoardModelDetail hashMapKey;
    /**
     * The adapter is built on this list instance, so its contents are exactly what the grid shows.
     */
    private List<DashboardModel> dashBoardModelDetailsList;
    /**
     * These two fields and productId are filled only when the third factory method was used.
     */
    private HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    private List<DashBoardModelDetail> reportdataDetailList;
    private String productId;
    private String totalFollowupPending;

    public ReportingFollowUpTrackingDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReportingFollowUpTrackingDetailFragment.
     */
    public static ReportingFollowUpTrackingDetailFragment newInstance(String param1, String param2) {
        // The Bundle survives fragment recreation, which is why arguments go there instead of into
        // fields.
        ReportingFollowUpTrackingDetailFragment fragment = new ReportingFollowUpTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * scName is stored under the same key as the count text, so it becomes mParam2 and is shown in
     * the follow-up header, e.g. "12" shows as "12".
     */
    public static ReportingFollowUpTrackingDetailFragment newInstance(String param1, LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap, DashBoardModelDetail key, String scName) {
        ReportingFollowUpTrackingDetailFragment fragment = new ReportingFollowUpTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM3, boardModelDetailListHashMap);
        args.putSerializable(ARG_PARAM4, key);
        args.putString(ARG_PARAM2, scName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast needs the passed list to be Serializable (such as ArrayList); any other list type
     * throws ClassCastException here.
     */
    public static ReportingFollowUpTrackingDetailFragment newInstance(HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData, String Productid,List<DashBoardModelDetail> reportdataDetailList) {
        ReportingFollowUpTrackingDetailFragment fragment = new ReportingFollowUpTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("leadsModelWiseAllData", leadsModelWiseAllData);
        args.putSerializable("reportdataDetailList", (Serializable) reportdataDetailList);
        args.putString("Productid", Productid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the public constructor is used directly. Keys a factory did
        // not set read back as null, so the fields of the other factories stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadsModelWiseAllData = (HashMap<String, List<DashBoardModelDetail>>) getArguments().getSerializable("leadsModelWiseAllData");
            productId = getArguments().getString("Productid");
            reportdataDetailList = (List<DashBoardModelDetail>) getArguments().getSerializable("reportdataDetailList");
            // The map may come back as another Map type after the bundle is restored, and is then
            // copied into a LinkedHashMap.
            Map<DashBoardModelDetail, List<DashboardModel>> argMap = (Map<DashBoardModelDetail, List<DashboardModel>>) getArguments().getSerializable(ARG_PARAM3);
            // Example: a HashMap read back from a restored Bundle is copied into a new
            // LinkedHashMap, whose order then follows that HashMap; a null map stays null.
            boardModelDetailListHashMap = (argMap == null || argMap instanceof LinkedHashMap) ? (LinkedHashMap<DashBoardModelDetail, List<DashboardModel>>) argMap : new LinkedHashMap<DashBoardModelDetail, List<DashboardModel>>(argMap);
            hashMapKey = (DashBoardModelDetail) getArguments().getSerializable(ARG_PARAM4);
        }
        // Options shared by both logo loads: cached in memory and on disk, decoded as RGB_565 (2
        // bytes per pixel instead of 4), with the showroom drawable used while loading, on failure
        // and for an empty URI.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.carshowroom)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.carshowroom)
                .showImageForEmptyUri(R.drawable.carshowroom)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_delivery_state, container, false);
        initView(view);
        // Two columns, scrolling vertically.
        GridLayoutManager recyLayoutManagerCneter = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(recyLayoutManagerCneter);
        // Both lists are created anew each time the view is built, so a recreated view is refilled
        // from the stored arguments.
        deliveryStateList = new ArrayList<>();
        dashBoardModelDetailsList = new ArrayList<>();

        if (dashboardModel != null) {
            if (HelperFunction.checkStringEmpty(dashboardModel.getStatus())) {
            }
            titleTextView.setText(dashboardModel.getStatus());
        }

        // The placeholder is set first so the view shows something when no logo is loaded or
        // permission is missing.
        orginationImageView.setImageResource(R.drawable.carshowroom);
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        // The action bar title uses the first of selected name, organization name or company name
        // that passes checkStringEmpty, with a leading space.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getsetSelectedName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getsetSelectedName());
        }else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getOrganizationName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getcompanyName());
        }
        // The organization image takes priority over the company logo. Either loads only if
        // storage permission is already granted; otherwise a request is fired and the placeholder
        // stays, and the permission result handler does not reload the logo.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())) {
            boolean getStoragePermission = getStoragePermission();
            if (getStoragePermission) {
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getOrganizationImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                    }
                });
            }
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyLogo())) {
            boolean getStoragePermission = getStoragePermission();
            if (getStoragePermission) {
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getcompanyLogo(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                    }
                });
            }
        }
        // The title sets the header text and, compared case-insensitively with string resources,
        // chooses which list and header to show.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            titleTextView.setText(mParam1);
            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        dashBoardModelDetailsList.clear();
                        // hashMapKey must be present in the map, because get returns null for an
                        // absent key and addAll on null throws NullPointerException.
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }

                }
                // The count header appears only when count text was supplied; otherwise all four
                // header layouts keep their layout-defined visibility.
                if (HelperFunction.checkStringEmpty(mParam2)) {
                    followupHeaderView.setVisibility(View.VISIBLE);
                    tottalFollowUpDueCountTextView.setText(mParam2);
                    bookingHeaderView.setVisibility(View.GONE);
                    deliveryHeaderView.setVisibility(View.GONE);
                    eaHeaderView.setVisibility(View.GONE);
                }
            } else if (mParam1.equalsIgnoreCase(getString(R.string.pending_approvals))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        dashBoardModelDetailsList.clear();
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }

                }
                if (HelperFunction.checkStringEmpty(mParam2)) {
                    followupHeaderView.setVisibility(View.VISIBLE);
                    tottalFollowUpDueCountTextView.setText(mParam2);
                    bookingHeaderView.setVisibility(View.GONE);
                    deliveryHeaderView.setVisibility(View.GONE);
                    eaHeaderView.setVisibility(View.GONE);
                }
            }
        }
        // The adapter also receives the title, with the list already filled, so no refresh is
        // needed here.
        dashboardAdapter = new DeliveryStateAdapter(this.getContext(), dashBoardModelDetailsList, mParam1);

        mRecyclerView.setAdapter(dashboardAdapter);
        // onItemClick does not navigate itself; it attaches a click listener to the tapped row's
        // dataLayout, and that listener opens the chart. position is captured as it was at tap
        // time.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                LinearLayout dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
                dataLayout.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(View v) {
                        // The item is read from the adapter at the captured position; only the
                        // follow-up tracker title navigates, so taps under pending approvals do
                        // nothing.
                        DashboardModel dashboardModel = ((DeliveryStateAdapter) mRecyclerView.getAdapter()).getItem(position);
                        if (dashboardModel != null) {
                            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                                // The chart fragment gets the title, the tapped item and
                                // totalFollowupPending, which no shown code assigns, so it is null
                                // here.
                                Fragment followupReportChartFragment = FollowupReportChartFragment.newInstance(mParam1, dashboardAdapter.getItem(position), totalFollowupPending);
                                ((MainActivity) getActivity()).loadChildFragment(followupReportChartFragment, null, FollowupReportChartFragment.class.getName());
                            }
                        }
                    }
                });
            }
        }));
        return view;
    }

    /**
     * Looks up every view field used later; onCreateView calls it before touching any of them.
     */
    private void initView(View view) {
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        statusTextView = (TextView) view.findViewById(R.id.statusTextView);
        orginationImageView = (ImageView) view.findViewById(R.id.orginationImageView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        followupHeaderView = (LinearLayout) view.findViewById(R.id.followupHeaderView);
        bookingHeaderView = (LinearLayout) view.findViewById(R.id.bookingHeaderView);
        tottalFollowUpDueCountTextView = (TextView) view.findViewById(R.id.tottalFollowUpDueCountTextView);
        deliveryHeaderView = (LinearLayout) view.findViewById(R.id.deliveryHeaderView);
        eaHeaderView = (LinearLayout) view.findViewById(R.id.eaHeaderView);
    }

    /**
     * Forwards the URI to the listener only if one is set.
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
        // Drops the listener reference once the fragment leaves its activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    @SuppressLint("LongLogTag")
    private boolean getStoragePermission() {
        boolean enable = true;
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            enable = true;
        } else {
            enable = false;
        }
        if (!enable) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return enable;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request code is handled; results for any other code, including
        // REQUEST_CAMERA, are ignored here.
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A granted storage permission moves on to the camera check.
                    getOutputMediaFile();

                } else {
                    // On denial the user gets a long toast and no further request is made from
                    // here.
                    Toast.makeText(
                            getActivity(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }

                return;
            }
        }

    }

    @SuppressLint("LongLogTag")
    private void getOutputMediaFile() {

        boolean enable = true;
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            enable = true;
        } else {
            enable = false;
        }
        if (!enable) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        } else {
            boolean enableCamera = true;

            int permissionCameraCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            if (permissionCameraCheck == PackageManager.PERMISSION_GRANTED) {
                enableCamera = true;
            } else {
                enableCamera = false;
            }
            if (!enableCamera) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            }
        }
    }


    /**
     * Lets callers refresh the grid after the shared list changes; it does nothing before
     * onCreateView has built the adapter.
     */
    public void invalidate() {
        if (dashboardAdapter != null) {
            dashboardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a percentage with colour and arrow by sign. DecimalFormat "##" rounds half-even to a
     * whole number: "12.6" shows "13%" in green with an up arrow, "-4.4" shows "4%" in red with a
     * down arrow, and "-0.3" formats as "-0" and shows "0%" with a down arrow.
     */
    private void setPercentageChange(String change, TextView previousPercentage) {
        if (HelperFunction.checkStringEmpty(change)) {
            if (NumberUtils.isNumber(change)) {
                double result = Double.parseDouble(change);
                DecimalFormat F = new DecimalFormat("##");
                if (result >= 0) {
                    previousPercentage.setText(F.format(result) + "%");
                    previousPercentage.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                    previousPercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward, 0);
                } else {
                    // The minus sign is removed from the formatted text because the down arrow
                    // already shows direction.
                    String percentageOnly = String.valueOf(F.format(result)).replace("-", "");
                    previousPercentage.setText(percentageOnly + "%");
                    previousPercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
                    previousPercentage.setTextColor(getResources().getColor(R.color.hot_red));
                }
            } else {
                // A non-numeric value keeps whatever text the view already had; only the arrow is
                // removed and the neutral colour is set.
                previousPercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                previousPercentage.setTextColor(getResources().getColor(R.color.bg_registration1));
            }
        } else {
            // Empty input gets the same neutral styling as non-numeric input.
            previousPercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            previousPercentage.setTextColor(getResources().getColor(R.color.bg_registration1));
        }
    }

}
