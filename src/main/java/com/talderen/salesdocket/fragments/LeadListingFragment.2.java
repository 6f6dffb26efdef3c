package com.talderen.salesdocket.fragments;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.EndlessRecyclerViewScrollListener;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.MyLinearLayoutManager;
import com.talderen.salesdocket.utils.WhatsAppHelperService;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private String mParam1;
    private String mParam2;
    private String mSearchKey = "name";
    private JSONObject mParam3;
    private View rootView;

    private RecyclerView leadListingRecycleView;
    private ArrayList<LeadListingModel> leadListingArrayList;

    private LeadListingListAdapter mAdapter;
    private View filterFragment;
    private View searchFragment;
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private Boolean selectDocument;

    private String sendDocID;
    private String sendDocType;

    private LeadMasterModel leadMasterModel;
    private CheckBox selectAllCheckBox;
    private boolean selectAllCheckBoxStatus;
    private TextView filterTextView;
    private Button filterButton;
    private Button searchButton;
    private Button sortButton;
    private TagView tagGroup;
    public LeadListingModel leadListingModel;
    private View sortFragment;

    private ImageButton optionsImageButton;
    MenuInflater inflater;
    Menu menu;
    public Button sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lead_listing, container, false);
        initView();
        setHasOptionsMenu(true);

        filterFragment.setVisibility(View.GONE);
        searchFragment.setVisibility(View.GONE);
        sortFragment.setVisibility(View.GONE);

        // The fragment expects arguments. This call reads a key and discards the result.
        getArguments().getString("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        leadListingRecycleView.setHasFixedSize(false);
        final MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        leadListingRecycleView.setLayoutManager(layoutManager);

        leadListingArrayList = new ArrayList<>();
        // The adapter shares this list instance, so clearing or filling it here changes what the
        // adapter shows.
        mAdapter = new LeadListingListAdapter(leadListingArrayList, getActivity(), shareDocumentModel, selectDocument, sendDocType, mParam1);
        leadListingRecycleView.setAdapter(mAdapter);

        // menu is whatever was stored on this fragment by this point, and may be null.
        mAdapter.setMenu(menu);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search, filter and sort panels are exclusive: opening one hides the other two,
                // and a second tap on the same button hides it.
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
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing opens until the list holds a filter tag. The page key is removed from
                // that tagged object, not from a copy, so the list tag also loses it.
                if (leadListingRecycleView.getTag() != null) {

                    JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                    JSONObject jsonObject = obj;

                    if (jsonObject != null) {
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                        String FilterName = filterTextView.getText().toString().toLowerCase();
                        if (selectDocument) {
                            // When the heading shows "all leads", the detail screen gets the
                            // bucket code "22" (All leads) rather than the entry bucket in
                            // mParam1. The document-selection path passes "" in place of mParam1.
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
        // When documents are being sent by SMS or email, the list reloads from a fresh filter, and
        // the email mode lists only leads whose email contains "@". Otherwise the list reloads
        // with the current tag filter, if any.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAllCheckBoxStatus = isChecked;
                if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                    JSONObject object = new JSONObject();
                    populateListingWithParam(object);
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
                    JSONObject object = new JSONObject();
                    try {
                        // The same searchby=email, search="@" pair is used for the first load in
                        // email mode below, so email mode always starts from that filter.
                        object.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                        object.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(object);
                } else {
                    if (leadListingRecycleView.getTag() != null) {
                        JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                        populateListingWithParam(obj);
                    }
                }
            }
        });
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
        // Row button listeners are attached only on a row tap and only outside document selection.
        // leadListingModel is a field set to the tapped row, so every button acts on the lead
        // tapped most recently.
        leadListingRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!selectDocument) {
                    final Button followupButton = (Button) view.findViewById(R.id.followupButton);
                    final Button prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
                    final Button bookingButton = (Button) view.findViewById(R.id.bookingButton);
                    final Button deliveryButton = (Button) view.findViewById(R.id.deliveryButton);
                    final ImageButton optionsImageButton = (ImageButton) view.findViewById(R.id.optionsImageButton);

                    leadListingModel = leadListingArrayList.get(position);
                    followupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Fragment fragment = LatestFollowupFragment.newInstance(leadListingModel.getId() + "", mParam1);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, LatestFollowupFragment.class.getName());
                        }
                    });
                    prospectSheetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HelperFunction.getLeadDetailsByID(getActivity(), LeadListingFragment.this, String.valueOf(leadListingModel.getId()));
                        }
                    });

                    bookingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Fragment fragment = Step1LeadBookingFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step1LeadBookingFragment.class.getName());
                        }
                    });

                    optionsImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPopUp(view, leadListingModel.getId(), leadListingModel.getLeadState(), leadListingModel.getPhoneNumber());
                        }
                    });

                    deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Fragment fragment = Step1LeadDeliveryFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step1LeadDeliveryFragment.class.getName());
                        }
                    });
                }
            }
        }));

        // mParam1 picks a preset bucket filter. Each code puts one request key, or two for the
        // follow-up types, and a heading. Codes 5 and 12 build the same filter, as do codes 4 and
        // 13. An unknown code leaves the filter empty and the heading blank, but an empty object
        // and "" are still saved as the current bucket and filter.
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
                    // Code 19 searches by mParam2. An all-digit value searches by the second entry
                    // of listing_search_by_values, and any other value by the first. No heading is
                    // set.
                    case "19":   // Search by the text in mParam2
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), mParam2);
                        String[] arr = getResources().getStringArray(R.array.listing_search_by_values);
                        // StringUtils.isNumeric returns false for an empty or null value, so those
                        // cases use the first entry.
                        if (StringUtils.isNumeric(mParam2)) {
                            mSearchKey = arr[1];
                            jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);
                        } else {
                            mSearchKey = arr[0];
                            jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);
                        }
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
                    // The all-leads code sends all_leads as a single space, not an empty string.
                    case "22": // All leads
                        jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name(), " ");
                        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filter ="All leads";
                        break;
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
                // The bucket filter and heading are saved to the user space, where later screens
                // and the tag comparison below read them back.
                SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(getActivity());
                userSpace.setFilterCurrentBucket(jsonObject.toString());
                userSpace.setFilter(filter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The heading saved in the user space is applied afterwards. It therefore wins over the
        // heading just set whenever it is non-empty, which also covers a heading left from an
        // earlier bucket.
        if (HelperFunction.checkStringEmpty(filter)) {
            filterTextView.setText(filter);
        }

        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(getActivity());
        if (HelperFunction.checkStringEmpty(userSpace.getFilter())) {
            filterTextView.setText(userSpace.getFilter());
        }

        // mParam3 holds the filter chosen on the detail screen. Only keys that differ between it
        // and the saved bucket filter get a tag. A key found in just one of the two objects is
        // shown, and a key found in both is not. The order_by and page keys are ignored on both
        // sides. For example, a bucket {lead_state} against mParam3 {lead_state, product_id, page}
        // gives one tag, for product_id.
        if (mParam3 != null) {
            jsonObject = mParam3;
            // sendemail is dropped before the key comparison, so it never becomes a tag.
            jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());

            List<String> original = new ArrayList<String>();
            JSONObject jsonOld = new JSONObject();
            // If the saved bucket cannot be parsed, the comparison runs against an empty object,
            // and every key of mParam3 becomes a tag.
            if(userSpace.getFilterCurrentBucket()!=null){
                try {
                    jsonOld = new JSONObject(userSpace.getFilterCurrentBucket());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Iterator<String> keysToCopyIterator1 = jsonOld.keys();
            while(keysToCopyIterator1.hasNext()) {
                String key = (String) keysToCopyIterator1.next();
                original.add(key);
            }
            List<String> changeto = new ArrayList<String>();
            Iterator<String> keysToCopyIterator = jsonObject.keys();
            while(keysToCopyIterator.hasNext()) {
                String key = (String) keysToCopyIterator.next();
                changeto.add(key);
            }


            original.remove("order_by");
            changeto.remove("order_by");
            changeto.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            original.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

            List<String> merged = new ArrayList<String>(original);
            merged.addAll(changeto);

            List<String> similar = new ArrayList<String>(original);
            similar.retainAll(changeto);

            // merged holds the keys of both lists and similar holds the keys they share. Removing
            // the shared keys leaves the keys found on only one side, each once.
            List<String> mergedUnsimilar = new ArrayList<String>(merged);
            mergedUnsimilar.removeAll(similar);

            // Several request keys map to the same label, such as the from and to halves of a date
            // range. The LinkedHashSet keeps one tag per label, in the order first seen.
            Set<String> filterTagsStrings = new LinkedHashSet<>();

            for (int count = 0; count<mergedUnsimilar.size(); count++){
                String key = mergedUnsimilar.get(count);
                // Each request key is swapped for its display label. The delete listener relies on
                // that label to find which keys to strip, so a label changed here must also be
                // changed there. A key with no matching label is shown under its raw name.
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

                    // assigned_to, type and return_all share one label, and deleting that tag
                    // clears all three together.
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
                    // searchby and search both show as the email label, so a single tag stands for
                    // the pair.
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

            for (Iterator iterator = filterTagsStrings.iterator(); iterator.hasNext(); ) {
                Tag tag = new Tag(iterator.next().toString());
                tag.isDeletable = true;
                tag.layoutColor = ContextCompat.getColor(getActivity(), R.color.txt_steps_title);
                tag.tagTextColor = ContextCompat.getColor(getActivity(), android.R.color.white);
                tagGroup.addTag(tag);
            }
            tagGroup.setVisibility(View.VISIBLE);
        }

        // Deleting a tag removes every request key mapped to its label, and also removes
        // sendemail. The page key is then dropped and the list reloads from the first page with
        // the reduced mParam3, which becomes the list's new tag. mParam3 is non-null here only
        // when tags were built from it above.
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
                    // Reassigning the same label leaves the following label checks unaffected.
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
                // The options menu is rebuilt with the stored menu and inflater so that it
                // reflects the reduced filter.
                LeadListingFragment.this.onCreateOptionsMenu(menu, LeadListingFragment.this.inflater);

                mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                leadListingRecycleView.setTag(mParam3);
                populateListingWithParam(mParam3);
                // The adapter's list is cleared after the reload request is issued. Any rows from
                // the new request must therefore arrive later, through the listener callback.
                leadListingArrayList.clear();
                view.remove(position);
            }
        });

        // The filter object is stored as the list's tag and sent as is, without the page and
        // sendemail keys, so the first request always starts from the first page. The scroll
        // listener below loads more only when the tagged object carries a page key.
        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
        jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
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

        leadListingRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Further pages are requested only when the tagged filter object has a page key.
                // An object without that key never pages, whether or not documents are being
                // selected.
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
        // The send flow builds three things. The first is a comma-joined list of selected document
        // ids, keeping only ids above zero and leaving a trailing comma. The second is one message
        // with a link line for each selected document that has a file name. The third is the
        // user's name, phone number and organisation, each left blank when empty. It then
        // dispatches by sendDocType.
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

                message += "\nAssure you of best service.\n\nThanks, " + salesConsultant + " (" + phoneNumber + ")\n" + orgName;

                String[] doclinkList = new String[docslink.size()];
                String[] doclinkList1 = docslink.toArray(doclinkList);

                ArrayList<LeadListingModel> mselectedleadListingArrayList = new ArrayList<>();
                for (int count = 0; count < leadListingArrayList.size(); count++) {
                    LeadListingModel leadListingModel = leadListingArrayList.get(count);
                    // Selection is read from the adapter by the same index as
                    // leadListingArrayList. This assumes the adapter item at index i is the lead
                    // at index i.
                    if (mAdapter.getItem(count).isSelected()) {
                        mselectedleadListingArrayList.add(leadListingModel);
                    }
                }
                // Nothing is sent, and only a toast is shown, when no lead is selected.
                if (mselectedleadListingArrayList.size() < 1) {
                    HelperFunction.makeToast(getContext(), "Please select atleast one lead");
                } else {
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
                        // At least one lead is selected by this point (checked above), so a
                        // trailing comma always exists. Cutting at the last comma removes only
                        // that final separator. For example, "a@x,b@y," becomes "a@x,b@y".
                        emailsList = emails.substring(0, emails.lastIndexOf(","));
                        String leadNames = "";
                        leadNames = leadnames.substring(0, leadnames.lastIndexOf(","));
                        if (HelperFunction.checkStringEmpty(emailsList)) {
                            sendEMail(documentListSelectedID, emailsList, leadNames);
                        }

                    } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                        String phoneNumbers = "";
                        for (int count = 0; count < leadListingArrayList.size(); count++) {
                            if (mAdapter.getItem(count).isSelected()) {
                                phoneNumbers += leadListingArrayList.get(count).getPhoneNumber() + ",";
                            }
                        }
                        String phoneNumbersList = "";
                        // As with the emails, at least one selection guarantees a comma, so the
                        // cut removes the trailing separator.
                        phoneNumbersList = phoneNumbers.substring(0, phoneNumbers.lastIndexOf(","));
                        // Below API 23, SMS permission is granted at install time. From API 23 on,
                        // the message is sent only if the runtime permission check passes.
                        if (Build.VERSION.SDK_INT < 23) {
                            sendSMS(documentListSelectedID, phoneNumbersList);
                        } else {
                            if (getSmsSendPermission()) {
                                sendSMS(documentListSelectedID, phoneNumbersList);
                            }
                        }

                    } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.whatsapp))) {
                        // The WhatsApp numbers are collected only when the contacts permission is
                        // granted. Without it the set stays empty, and the number handed on below
                        // is "".
                        Set<String> phoneNumbers = new LinkedHashSet<>();
                        // Selected numbers are added as contacts only with the contacts permission
                        if (getContactPermission()){
                            for (int count = 0; count < leadListingArrayList.size(); count++) {
                                if (mAdapter.getItem(count).isSelected()) {
                                    addContact(leadListingArrayList.get(count).getPhoneNumber());
                                    phoneNumbers.add(leadListingArrayList.get(count).getPhoneNumber());
                                }
                            }
                            // Any stored WhatsApp contacts and their status are reset before this
                            // send. The new list is stored only when the stored contact value is
                            // empty.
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

                        // The helper service gets is_delete=true when the stored status flag is
                        // set. Otherwise WhatsApp is opened with the message, addressed to the
                        // first selected number only. The LinkedHashSet keeps the selection order
                        // and drops repeated numbers.
                        Intent intentMyIntentService = new Intent(getActivity(), WhatsAppHelperService.class);
                        // For deleting contact
                        if (SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContactStatus()){
                            intentMyIntentService.putExtra("is_delete", true);
                        } else {
                            intentMyIntentService.putExtra("is_delete", false);

                            String number = "";
                            for (Iterator iterator = phoneNumbers.iterator(); iterator.hasNext();) {
                                number = (String)iterator.next();
                                break;
                            }
                            loadWhatsApp(doclinkList1, number, message);
                        }
                        PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intentMyIntentService, 0);
                        AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        // The repeat interval is 1000 * 60 * 500 ms, which is 30,000,000 ms, or
                        // 500 minutes.
                        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000 * 60 * 500), pintent);
                        alarm.cancel(pintent);
                        // The helper service is started directly with the same intent, whichever
                        // is_delete value was set.
                        getActivity().startService(intentMyIntentService);

                    }

                }

            }
        });
        // The send button appears only while documents are being selected for sharing.
        if (selectDocument) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }

        return rootView;
    }

}
