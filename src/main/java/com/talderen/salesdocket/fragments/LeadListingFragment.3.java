package com.talderen.salesdocket.fragments;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.cunoraz.tagview.TagView;

/**
 * Lead list screen whose search, filter and sort panels live in the same root view as the list, so
 * every widget is looked up from one inflated layout.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener {

    public Button sendButton;
    private View rootView;
    private LinearLayout headerLayout;
    private Button searchButton, filterButton, sortButton;
    private ImageButton optionsImageButton;
    private TextView recordsCountTextView, filterTextView;
    private RecyclerView leadListingRecycleView;
    private OnFragmentInteractionListener mListener;

    private View filterFragment;
    private Button filterButtonOk, filterButtonCancel;
    private Spinner filterLeadStateSpinner;
    private Spinner filterLeadSourceSpinner;
    private SwitchCompat filterLeadStateSwitch, filterLeadSourceSwitch;
    private View searchFragment;
    private Button searchButtonOk, searchButtonCancel;
    private Spinner searchBySpinner;
    private EditText searchTerm;
    private View sortFragment;
    private Button sortButtonOk, sortButtonCancel;
    private Spinner sortBySpinner;
    private Spinner sortOrderSpinner;
    private TagView tagGroup;
    private CheckBox selectAllCheckBox;

    // Binds the fragment's widgets from the inflated root view.
    private void initView() {
        // rootView must already be inflated before this runs. Any id missing from that layout
        // leaves its field null rather than failing here.
        searchButton = (Button) rootView.findViewById(R.id.searchButton);
        filterButton = (Button) rootView.findViewById(R.id.filterButton);
        sortButton = (Button) rootView.findViewById(R.id.sortButton);
        optionsImageButton = (ImageButton) rootView.findViewById(R.id.optionsImageButton);
        recordsCountTextView = (TextView) rootView.findViewById(R.id.recordsCountTextView);
        filterTextView = (TextView) rootView.findViewById(R.id.filterTextView);
        leadListingRecycleView = (RecyclerView) rootView.findViewById(R.id.leadListingRecycleView);

        // The included panel roots are kept as plain Views, so no cast can fail on them whatever
        // their root element type.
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
        // sendButton is public, so code outside this fragment may read it. Rebinding it here
        // replaces whatever was there before.
        sendButton = (Button) rootView.findViewById(R.id.sendButton);
        tagGroup = (TagView) rootView.findViewById(R.id.tag_group);
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.selectAllCheckBox);

        headerLayout = (LinearLayout) rootView.findViewById(R.id.headerLayout);


    }

    public void onButtonPressed(Uri uri) {
        // With no listener set, the press is dropped silently instead of throwing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Only the superclass step runs here, so attaching alone never gives this fragment a
        // listener.
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener after detach stops the fragment from holding a reference to a host
        // it no longer belongs to. Later presses then take the null branch in onButtonPressed.
        mListener = null;
    }
}
