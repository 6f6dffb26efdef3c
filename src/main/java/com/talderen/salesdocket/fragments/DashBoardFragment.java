/*
 * Builds the sales dashboard: it inflates the layout, wires each shortcut icon to open another
 * screen through MainActivity.loadChildFragment, loads the icon images with Universal Image Loader
 * and asks the server for the counter values. onCreateView runs initViews, which binds the views
 * and sends the counters GET request, and may also send the notification token in a POST.
 * onCreateOptionsMenu builds the search box and the notification badge and asks HelperFunction for
 * the unread count. Every server reply comes back to processResponse, which uses the response type
 * to decide which views to update. The field total holds the last unread count between menu
 * rebuilds, and the badge views are only assigned once the menu exists.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v17.leanback.widget.OnChildSelectedListener;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.adapters.DashboardHeaderGridAdapter;
import com.talderen.salesdocket.adapters.DashboardViewPagerAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.BaseFragment;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.widget.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard screen with the shortcut icons, their counters and the notification badge.
 */
public class DashBoardFragment extends BaseFragment implements WebHandlerListener {

    /**
     * Counter buttons that show the numbers from the counters reply; processResponse sets their
     * text.
     */
    private Button reminder_count;
    private Button call_count;
    private Button happycall_count;
    private Button money_count;
    private Button visit_count;
    private Button epr_count;
    /**
     * Icon buttons that act as the dashboard shortcuts; initViews sets an image and a click
     * listener on each one.
     */
    private ImageButton createlead;
    private ImageButton reminder;
    private ImageButton call;
    private ImageButton happycall;
    private ImageButton money;
    private ImageButton visit;
    private ImageButton epr;
    private ImageButton comparision;
    private ImageButton emicalculator;
    private ImageButton brochure;
    private ViewPager headerViewPager;
    private HorizontalGridView gridView;
    private TypedArray headerImages;
    private DashboardHeaderGridAdapter headerGridAdapter;
    /**
     * Only defaultOptionUser is built here (in initViews); it is the display option set for every
     * icon image.
     */
    private DisplayImageOptions defaultOptions,defaultOptionUser;
    private int screenWidth;
    protected ImageLoader imageLoader;
    //for notification icon
    private ImageView counterBackground;
    /**
     * Last unread count read from a GET_NOTIFICATIONS reply; onCreateOptionsMenu uses it to redraw
     * the badge when the menu is rebuilt.
     */
    private int total;

    private CirclePageIndicator pagerIndicator;
    private TextView count;
    MenuItem notificationItem;

    /**
     * The context argument is not read; every call returns a new fragment with no arguments.
     */
    public static Fragment newInstance(Context context) {
        DashBoardFragment customCarFragment = new DashBoardFragment();
        return customCarFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets a Z translation of 100 so the dashboard draws above sibling views that have a lower
        // elevation.
        ViewCompat.setTranslationZ(getView(), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        //to make menu option in the fragment
        setHasOptionsMenu(true);
        // initViews must run on this view before anything else reads the view fields, because it
        // assigns all of them.
        View rootView = inflater.inflate(R.layout.fragment_dashboard,container,false);

        initViews(rootView);

        //set the title of the action bar
        SalesDocketUserSpace space = SalesDocketUserSpace.getInstance(getContext());

        // The title is replaced only when HelperFunction.checkStringEmpty accepts the organization
        // name, and a space is put in front of it; otherwise the current title stays.
        if(HelperFunction.checkStringEmpty(space.getOrganizationName())){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(" "+space.getOrganizationName());
        }

        //show action bar
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();

        // The token goes to the server only when the helper accepts the activity's token; the
        // reply arrives as UPDATE_NOTIFICATION_TOKEN in processResponse.
        if(HelperFunction.checkStringEmpty(((MainActivity) getActivity()).getNotificationToken())){
            updateNotificationToken();
        }
        return rootView;
    }

    /**
     * Rebuilds the whole menu each time it is called, restyles the search view and puts a custom
     * badge layout on the notification item. This is where count and counterBackground are first
     * assigned.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or by earlier fragments, so the
        // inflated items are not shown twice.
        menu.clear();
        inflater.inflate(R.menu.main_menu,menu);
        menu.findItem(R.id.more_options).setVisible(false);
        menu.findItem(R.id.share).setVisible(false);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item's action view is assumed to be a support SearchView; a different widget
        // would fail this cast.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // The inner text field is fetched by its id so the hint and the typed text can be shown in
        // white at size 14 on the dark bar.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(android.R.color.white));
        searchAutoComplete.setTextSize(14);
        searchAutoComplete.setTextColor(getResources().getColor(android.R.color.white));

        int searchImgIdClose = R.id.search_close_btn;
        ImageView close_button = (ImageView) mSearchView.findViewById(searchImgIdClose);
        close_button.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white));
        close_button.setImageResource(R.drawable.ic_clear_black_24dp);

        int searchImgId = R.id.search_button;
        ImageView v = (ImageView) mSearchView.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_action_search);

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) mSearchView.findViewById(R.id.search_src_text);
        try {
            // The cursor drawable is set by reflection on TextView's private field. If the field
            // is missing or not accessible, the empty catch keeps the default cursor.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //sets a custom cursor drawable on the search field
        } catch (Exception e) {

        }

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting a query opens the lead list with the query as its second argument, under
            // the fixed code "19".
            @Override
            public boolean onQueryTextSubmit(String query) {
                //navigate to lead listing screen
                Fragment leadFragment = LeadListingFragment.newInstance("19", query, null, false, "", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(leadFragment, null, LeadListingFragment.class.getName());

                // Returning false leaves SearchView free to run its own default handling after the
                // screen change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The badge layout becomes the item's action view, so the count text and its background
        // can be drawn over the icon.
        notificationItem = menu.findItem(R.id.saved_badge);
        // action view way (Notification Icon)

        MenuItemCompat.setActionView(notificationItem, R.layout.counter_menuitem_layout);
        final FrameLayout notifCount = (FrameLayout)MenuItemCompat.getActionView(notificationItem);
        counterBackground = (ImageView)notifCount.findViewById(R.id.counterBackground);
        count = (TextView) notifCount.findViewById(R.id.count);
        // Uses the count kept from an earlier reply. If total is 0 or less, the text is empty and
        // resource id 0 removes the background, so no badge shows.
        if(total > 0){
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        }else{
            updateNotificationCounter("", 0);
        }

        //load any unread count
        HelperFunction.populateNotification(getActivity(), this);

        // Both the menu item and the badge image open the notification screen. A custom action
        // view takes its own taps, which is why counterBackground gets a separate listener below.
        notificationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Fragment fragment = NotificationFragment.newInstance("", "");
                String name = NotificationFragment.class.getName();
                ((MainActivity)DashBoardFragment.this.getActivity()).loadChildFragment(fragment, null, name);
                // Returning true marks the click as handled.
                return true;
            }

        });

        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = NotificationFragment.newInstance("", "");
                String name = NotificationFragment.class.getName();
                ((MainActivity)DashBoardFragment.this.getActivity()).loadChildFragment(fragment, null, name);
            }
        });
    }

    /**
     * This is the method to update the notification counter
     * on the menu badge
     *
     * @param total
     * @param drawableID
     */
    public void updateNotificationCounter(String total, int drawableID){

        // count is assigned in onCreateOptionsMenu, so this may only be called after the menu
        // exists. Passing a drawable id of 0 clears the background.
        count.setText(total);
        count.setBackgroundResource(drawableID);
    }
    /**
     * Decodes a drawable resource with subsampling and wraps the result in a BitmapDrawable built
     * on the system Resources.
     */
    private Drawable convertImageSize(int path){

        //decode at a quarter of the original size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 keeps every fourth pixel in each direction. For example, a 400x400 image
        // decodes to 100x100, which is one sixteenth of the memory.
        options.inSampleSize = 4;
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(),path, options);

        Drawable d = new BitmapDrawable(Resources.getSystem(), myBitmap);
        return d;
    }

    /**
     * Binds every view field, sets up the header pager and grid, loads the icon images, attaches
     * the click listeners and sends the counters request. It must run before processResponse can
     * write to the counter buttons.
     */
    private void initViews(View rootView){

        reminder_count = (Button)rootView.findViewById(R.id.reminder_count);
        call_count = (Button)rootView.findViewById(R.id.call_count);
        happycall_count = (Button)rootView.findViewById(R.id.happycall_count);
        money_count = (Button)rootView.findViewById(R.id.money_count);
        visit_count = (Button)rootView.findViewById(R.id.visit_count);
        epr_count = (Button)rootView.findViewById(R.id.epr_count);

        createlead = (ImageButton)rootView.findViewById(R.id.createlead);
        reminder = (ImageButton)rootView.findViewById(R.id.reminder);
        call = (ImageButton)rootView.findViewById(R.id.call);
        happycall = (ImageButton)rootView.findViewById(R.id.happycall);
        money = (ImageButton)rootView.findViewById(R.id.money);
        visit = (ImageButton)rootView.findViewById(R.id.visit);
        epr = (ImageButton)rootView.findViewById(R.id.epr);
        comparision = (ImageButton)rootView.findViewById(R.id.comparision);
        emicalculator = (ImageButton)rootView.findViewById(R.id.emicalculator);
        brochure = (ImageButton)rootView.findViewById(R.id.brochure);

        headerViewPager = (ViewPager)rootView.findViewById(R.id.headerViewpager);
        pagerIndicator = (CirclePageIndicator)rootView.findViewById(R.id.pagerIndicator);
        gridView = (HorizontalGridView)rootView.findViewById(R.id.gridView);

        // The header pager's pages come from buildAdapter, and the indicator is tied to this pager
        // so its dots follow page changes.
        headerViewPager.setAdapter(buildAdapter());
         pagerIndicator.setViewPager(headerViewPager);

        Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);


        headerGridAdapter = new DashboardHeaderGridAdapter(getActivity());
        // The grid's window alignment mode is set, with the alignment offset at 35 percent of the
        // grid's width.
        gridView.setWindowAlignment(3);
        gridView.setWindowAlignmentOffsetPercent(35f);
        // Selecting a child only writes a debug log line; it does not navigate anywhere.
        gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                Log.d("Selected ID", "onChildSelected position="+position+" id="+id);
            }
        });

        gridView.setAdapter(headerGridAdapter);

        //loading image using universal-image-loader
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();


        //drawable resources for the dashboard icons

       String create_lead_uri = "drawable://" + R.drawable.dashboard_create_lead;
        String reminder_uri = "drawable://" + R.drawable.dashboard_reminder;
        String call_uri = "drawable://" + R.drawable.dashboard_call;
        String happycall_uri = "drawable://" + R.drawable.dashboard_happycall;
        String visit_uri = "drawable://" + R.drawable.dashboard_visit;
        String epr_uri = "drawable://" + R.drawable.dashboard_epr;
        String compare_uri = "drawable://" + R.drawable.dashboard_compare;
        String emicalc_uri = "drawable://" + R.drawable.dashboard_emicalc;
        String brochure_uri = "drawable://" + R.drawable.dashboard_brochure;
        String showroomvisit_uri = "drawable://" + R.drawable.dashboard_showroomvisit;

        //get instance of ImageLoader
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton and must be initialized before displayImage is
        // called. The configuration is built from the activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        imageLoader.displayImage(reminder_uri, reminder, defaultOptionUser,null);
        imageLoader.displayImage(call_uri, call, defaultOptionUser, null);
        imageLoader.displayImage(happycall_uri, happycall, defaultOptionUser, null);
        // The money button shows the showroomvisit image.
        imageLoader.displayImage(showroomvisit_uri, money, defaultOptionUser, null);
        imageLoader.displayImage(visit_uri, visit, defaultOptionUser, null);
        imageLoader.displayImage(epr_uri, epr, defaultOptionUser, null);
        imageLoader.displayImage(compare_uri, comparision, defaultOptionUser, null);
        imageLoader.displayImage(emicalc_uri, emicalculator, defaultOptionUser, null);
        imageLoader.displayImage(brochure_uri, brochure, defaultOptionUser, null);
        imageLoader.displayImage(create_lead_uri ,createlead, defaultOptionUser, null);



        //set click listener for the icons

        reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment leadFragment = LeadListingFragment.newInstance("26", "", null, false, "", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(leadFragment, null, LeadListingFragment.class.getName());
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call shortcut sends code "15" to the lead list.
                Fragment leadFragment = LeadListingFragment.newInstance("15", "", null, false, "", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(leadFragment, null, LeadListingFragment.class.getName());
            }
        });

        happycall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This icon, like the comparison icon, only shows a "Coming soon..." toast.
                HelperFunction.makeToast(getActivity(), "Coming soon...");
            }
        });

        money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The money shortcut sends code "17"; its counter comes from the dealer_visit key
                // in processResponse.
                Fragment leadFragment = LeadListingFragment.newInstance("17", "", null, false, "", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(leadFragment, null, LeadListingFragment.class.getName());
            }
        });

        visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visit shortcut sends code "16"; its counter comes from the home_visit key.
                Fragment leadFragment = LeadListingFragment.newInstance("16", "", null, false, "", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(leadFragment, null, LeadListingFragment.class.getName());
            }
        });

        epr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The epr shortcut sends code "12".
                Fragment leadFragment = LeadListingFragment.newInstance("12", "", null, false, "", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(leadFragment, null, LeadListingFragment.class.getName());
            }
        });

        comparision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelperFunction.makeToast(getActivity(), "Coming soon...");
            }
        });

        emicalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EMI calculator screen gets "14" as its first argument and an empty second
                // one.
                Fragment fragment = EmiFragment.newInstance("14", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(fragment, null, EmiFragment.class.getName());
            }
        });

        brochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brochure icon opens SendDocumentFragment with two empty arguments.
                Fragment fragment = SendDocumentFragment.newInstance("", "");
                ((MainActivity) DashBoardFragment.this.getActivity()).loadChildFragment(fragment, null, SendDocumentFragment.class.getName());
            }
        });

        // Sends the counters request on every view creation. If building or running it throws, the
        // exception is logged and the counter buttons keep their layout text.
        try{
            //call the webservice to get the updated counters
            final WebHandler web = new WebHandler(getActivity(), false);
            // The request carries this fragment as its listener and the DASHBOARD_COUNTERS type,
            // which is how processResponse picks the branch that fills the counter buttons.
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            //set the url
            request.setUrl("https://www.crmservice.example/workflow/counters");
            // The GET request is sent with an empty parameter object.
            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_COUNTERS);
            web.execute(request);
        }catch (Exception ex){
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }

        // Create lead opens CreateLeadUserFragment. Setting this listener after the request has no
        // effect on either of them.
        createlead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = CreateLeadUserFragment.newInstance(getActivity());
                String name = CreateLeadUserFragment.class.getName();
                ((MainActivity)DashBoardFragment.this.getActivity()).loadChildFragment(fragment, null, name);
            }
        });
    }

    /**
     * Uses the child fragment manager, so the header pages are nested in this fragment and follow
     * its lifecycle.
     */
    private PagerAdapter buildAdapter() {
        return(new DashboardViewPagerAdapter(getActivity(),getChildFragmentManager()));
    }

    /**
     * Handles every reply for requests that name this fragment as their listener and switches on
     * the response type. Replies flagged as errors are dropped without a message.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A reply that arrives after the fragment has left its activity is ignored, because the
        // branches below need getActivity() for toasts and casts.
        if(getActivity() != null){
            try{
                if(!response.isError()){
                    switch (response.getResponseType()){
                        case DASHBOARD_COUNTERS:
                            try{
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // The status is read as a string with a null fallback. "error"
                                // shows the server's error text if there is one, "1" is success,
                                // and any other value or a missing status changes nothing.
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if(status != null){
                                    if(status.equalsIgnoreCase("error")){
                                        if(obj != null){
                                            if(HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())){
                                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                    }else{
                                        //success
                                        if(status.equalsIgnoreCase("1")){
                                            if(obj != null){
                                                if(HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())){
                                                    JSONObject dataJsonObject = obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                    if(dataJsonObject != null){

                                                        /*
                                                        keys read from "data":
                                                        happy_calls
                                                        reminders
                                                        dealer_visit
                                                        home_visit
                                                        calls
                                                        epr
                                                         */

                                                        int reminders = 0;
                                                        int happy_calls = 0;
                                                        int visits = 0;
                                                        int money = 0;
                                                        int calls = 0;
                                                        int epr = 0;

                                                        // getInt throws JSONException when a value is not
                                                        // numeric. The catch below then skips all six
                                                        // setText calls, so the buttons keep their earlier
                                                        // numbers instead of a partial update.
                                                        if(HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_DASHBOARD_COUNTERS.reminders.name()))
                                                            reminders = dataJsonObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.reminders.name());
                                                        if(HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_DASHBOARD_COUNTERS.happy_calls.name()))
                                                            happy_calls = dataJsonObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.happy_calls.name());
                                                        if(HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_DASHBOARD_COUNTERS.home_visit.name()))
                                                            visits = dataJsonObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.home_visit.name());
                                                        if(HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_DASHBOARD_COUNTERS.calls.name()))
                                                            calls = dataJsonObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.calls.name());
                                                        if(HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_DASHBOARD_COUNTERS.epr.name()))
                                                            epr = dataJsonObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.epr.name());
                                                        // The dealer_visit value goes into money and then
                                                        // onto money_count; the home_visit value goes onto
                                                        // visit_count.
                                                        if(HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_PARAM_DASHBOARD_COUNTERS.dealer_visit.name()))
                                                            money = dataJsonObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.dealer_visit.name());

                                                        //update texts
                                                        reminder_count.setText(String.valueOf(reminders));
                                                        happycall_count.setText(String.valueOf(happy_calls));
                                                        visit_count.setText(String.valueOf(visits));
                                                        money_count.setText(String.valueOf(money));
                                                        call_count.setText(String.valueOf(calls));
                                                        epr_count.setText(String.valueOf(epr));
                                                    }//end: dataJsonObject != null
                                                }//end: has "data" key
                                            }//end: obj != null
                                        }
                                    }
                                }
                            }catch (JSONException ex){
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        // A token update reply only shows the server's error text; a successful
                        // status needs no further action.
                        case UPDATE_NOTIFICATION_TOKEN:
                            try{
                                JSONObject obj = new JSONObject(response.getResponseString());
                                String status = obj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if(status != null){
                                    if(status.equalsIgnoreCase("error")){
                                        if(obj != null){
                                            if(HelperFunction.hasJSON(obj, WebConstant.RES_LEAD_DETAIL.error.name())){
                                                HelperFunction.makeToast(getActivity(), obj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        }
                                    }else{
                                        //success: nothing to do
                                        if(status.equalsIgnoreCase("1")){
                                        }
                                    }
                                }
                            }catch (JSONException ex){
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        case GET_NOTIFICATIONS:
                            try{
                                JSONObject obj = new JSONObject(response.getResponseString());
                                // Here the status key name comes from the RES_PRODUCT_SCHEMES
                                // enum, and an "error" status shows a fixed message instead of the
                                // server's text.
                                String status = obj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if(status != null){
                                    if(status.equalsIgnoreCase("error")){
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    }else if(status.equalsIgnoreCase("1")){
                                        // total is reset before the read. If data or total is
                                        // missing, total ends up 0 but the badge keeps showing its
                                        // old value until the menu is rebuilt.
                                        total = 0;
                                        if(obj != null){
                                            if(HelperFunction.hasJSON(obj, WebConstant.RES_NOTIFICATION.data.name())){
                                                JSONObject obj2 = obj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                                if(HelperFunction.hasJSON(obj2, WebConstant.RES_NOTIFICATION.total.name())){
                                                    total = obj2.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                    // The same count goes to this fragment's badge and
                                                    // to MainActivity's own counter, so both show the
                                                    // same number.
                                                    updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                    ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                }
                                            }
                                        }
                                    }
                                }

                            }catch (JSONException ex){
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                    }
                }

            }catch (IllegalStateException ex){
                // An IllegalStateException raised while handling the reply, for example once the
                // fragment is detached, is logged and the reply is dropped.
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Sends the current notification token to the server
     * as the user's app id.
     */
    private void updateNotificationToken(){
        try{
            final WebHandler web = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);

            //set the url
            request.setUrl("https://www.crmservice.example/user/me/updateappid");
            JSONObject params = new JSONObject();
            // The activity is cast to MainActivity to read the token; a JSONException from put is
            // caught below with all other exceptions and only logged.
            params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.app_id.name(), ((MainActivity) getActivity()).getNotificationToken());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.UPDATE_NOTIFICATION_TOKEN);
            web.execute(request);
        }catch (Exception ex){
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }
}
