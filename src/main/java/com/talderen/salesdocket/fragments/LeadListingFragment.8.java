package com.talderen.salesdocket.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.LeadListingListAdapter;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.ShareDocumentModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private String mParam1;
    private JSONObject mParam3;
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private Boolean selectDocument;
    private String sendDocType;
    private String sendDocID;
    private int total;

    public LeadListingModel leadListingModel;
    private RecyclerView leadListingRecycleView;
    private LeadListingListAdapter mAdapter;
    private CheckBox selectAllCheckBox;

    Menu menu;
    MenuInflater inflater;
    private TextView count; //notification count
    private ImageView counterBackground;

    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();


    /**
     * The request is always sorted by date; the params object is changed in place.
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

    public void sendEMail(String docs, String emails, String leadNames) {
        sendDocument(docs, emails, "EMAIL", leadNames);
    }

    public void sendSMS(String docs, String phoneNumbers) {
        sendDocument(docs, phoneNumbers, "SMS", "");
    }


    /**
     * Returns false right after asking for the permission; the answer arrives later in
     * onRequestPermissionsResult with request code 103.
     */
    private boolean getSmsSendPermission() {
        boolean permission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, 103);
        }
        return permission;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to send sms. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 104: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 112: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 113: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Sends to WhatsApp only. Every document goes on its own line, and only the first phone number
     * in the set is used, with "+91" added in front; an empty set gives a bare "+91".
     */
    private void shareText(String[] docs, Set<String> phoneNumbers) {
        StringBuilder documentsSms = new StringBuilder();
        for (String documents : docs) {
            documentsSms.append(documents).append('\n');
        }
        Intent sharingIntent = new Intent();
        // A newly created Intent is never null, so the "App not found" branch is never reached.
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

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    /**
     * Insertion-ordered set, so tags come back in the order they were added.
     */
    private Set<String> tags = new LinkedHashSet<>();


    /**
     * Returns false right after asking; the result comes back with request code 200.
     */
    private boolean getCallPermission() {
        boolean permission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 200);
        }
        return permission;
    }


    /**
     * ACTION_CALL dials straight away and needs CALL_PHONE to have been granted first.
     */
    private void getCallDialer(String phone) {
        String dialedNumber = phone;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + dialedNumber));
        startActivity(intent);
    }

    public Menu getMenu() {
        return menu;
    }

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

        // The search field is restyled by looking up the support SearchView's internal child ids,
        // so these casts depend on that layout.
        final SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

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
        // Sets TextView's private cursor field by reflection; any failure is ignored and the
        // default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //use the custom cursor drawable in the search field
        } catch (Exception e) {
        }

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

        final MenuItem notificationItem = menu.findItem(R.id.saved_badge);
        MenuItemCompat.setActionView(notificationItem, R.layout.counter_menuitem_layout);
        FrameLayout notifCount = (FrameLayout) MenuItemCompat.getActionView(notificationItem);
        counterBackground = (ImageView) notifCount.findViewById(R.id.counterBackground);
        count = (TextView) notifCount.findViewById(R.id.count);

        // The badge view is recreated every time the menu is rebuilt, so the stored total is
        // applied again here; drawable 0 clears the background.
        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }
        HelperFunction.populateNotification(getActivity(), this);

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
            // Splits on commas with any surrounding whitespace, so "EPR , Registered" gives two
            // entries.
            checkLeadStatus = Arrays.asList(leadStatus.split("\\s*,\\s*"));
            // With one status, export is allowed unless it is inactive, cancelled or cpa; with
            // two, the last recognised status in the list decides; with three or more, export
            // stays off.
            if(checkLeadStatus.size() == 1){
                for(int i = 0; i < checkLeadStatus.size();i++){
                    if(checkLeadStatus.get(i).equalsIgnoreCase("inactive") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("cancelled") ||
                            checkLeadStatus.get(i).equalsIgnoreCase("cpa")){
                        checkLeadStatusDownload = false;
                    }else {checkLeadStatusDownload=true;}
                }
            }else if(checkLeadStatus.size() == 2){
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

        // The export option is shown only for listing type "22", a status filter that passed the
        // check above, and a sales-manager or admin user.
        if (mParam1 != null && mParam1.equalsIgnoreCase("22")) {
            if (checkLeadStatus != null && checkLeadStatus.size() > 0 && checkLeadStatusDownload) {
                if (mParam3 != null && mParam3.has("lead_status")) {
                    // The empty-string check guards only the sales-manager comparison; the admin
                    // comparison calls userType directly and throws if userType is null.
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

        shareoptionsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Assumes the RecyclerView's adapter is a LeadListingListAdapter; null rows and
                // unselected rows are skipped.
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

        // Only the first menu passed in is kept and given to the adapter; later rebuilds do not
        // replace it.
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

    public void updateNotificationCounter(String total, int drawableID) {
        count.setText(total);
        count.setBackgroundResource(drawableID);
    }

    /**
     * Counts at most one call: only the last follow-up in callfollowupArrayList is examined, so
     * the result is always 0 or 1, and 0 for an empty list.
     */
    private int getAutomaticCallCount() {
        int callCount = 0;
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {
            FollowupModel followupModel = callfollowupArrayList.get(callfollowupArrayList.size() - 1);
            if (followupModel != null) {
                String customerCommentRemark = "";
                // The remark comes from the "comment" field of the follow-up's JSON response; if
                // that is missing, empty or unparsable, it falls back to the not-done reason, e.g.
                // a response of "{}" with reason "busy" gives "Busy".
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

                // Remarks containing "Showroom visit" are never counted, even when they also
                // contain the automatic-follow-up text.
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

    private boolean setEnableDisableScheduleFollowup() {
        int callCount = getAutomaticCallCount();
        // True only when the list is non-empty and the count is exactly 1; the count is 0 or 1,
        // since only the last follow-up is examined, so this is true exactly when that entry
        // counts as an automatic call.
        return callfollowupArrayList != null && callfollowupArrayList.size() > 0 ? !(callCount == 0 || callCount != 1) : false;
    }


    /**
     * Merges value into the comma-separated list stored under key, removing duplicates and keeping
     * first-seen order, then upper-cases the whole list; e.g. "epr,registered," plus "epr" becomes
     * "EPR,REGISTERED".
     */
    private JSONObject setLeadStatusJSON(JSONObject jsonObject, String key, String value) {
        try {
            if (jsonObject != null && HelperFunction.hasJSON(jsonObject, key)) {
                // A trailing comma is stripped first so the split does not produce an empty last
                // entry.
                String param = jsonObject.getString(key).replaceAll(",$", "");
                // If the stored list is empty after trimming, the new value is not appended, so
                // the key ends up holding an empty string.
                if (HelperFunction.checkStringEmpty(param)) {
                    param = param + "," + value;
                }
                String[] lead_status = param.split(",");
                // LinkedHashSet drops repeated entries while keeping insertion order; the
                // comparison is case-sensitive because upper-casing happens only afterwards.
                Set<String> set = new LinkedHashSet<>(Arrays.asList(lead_status));
                param = "";
                for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                    param += iterator.next() + ",";
                }
                param = param.replaceAll(",$", "").toUpperCase();
                jsonObject.put(key, param);
            } else {
                // With a null jsonObject this put throws NullPointerException, which the
                // JSONException catch below does not handle.
                jsonObject.put(key, value.toUpperCase());
            }
            return jsonObject;
        } catch (JSONException e) {
            Log.e(LeadListingFragment.class.getSimpleName(), e.getMessage(), e);
        }
        return null;
    }


    /**
     * Checks only WRITE_CONTACTS but asks for both read and write under code 104.
     */
    private boolean getContactPermission() {
        boolean permission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 104);
        }
        return permission;
    }

    /**
     * Below Marshmallow, permissions are granted at install, so contacts are read directly.
     */
    public void askForContactPermission() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                // The rationale dialog asks for permission again once it is dismissed, whether by
                // OK or by cancelling.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Uses the fragment's own requestPermissions, so the result comes back
                            // to this fragment's onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 104);
                        }
                    });
                    builder.show();

                } else {
                    // Unlike the rationale path, this request goes through the activity.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 104);
                }
            } else {
                getContact();
            }
        } else {
            getContact();
        }
    }

}
