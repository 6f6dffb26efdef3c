/*
 * Hosts the main screen: a navigation drawer, a toolbar with a notification badge, and a content
 * frame. Fragments are pushed into the frame by loadChildFragment and unwound by onBackPressed,
 * which reads each back-stack entry's name. On creation the activity fills the drawer header from
 * SalesDocketUserSpace and picks, by user type and owner flag, either the plain navigation menu or
 * a list of tree nodes. It also sends two GET requests whose replies come back through
 * processResponse. The owner tree reply, and the copy of it cached in SalesDocketUserSpace, feed
 * processOwnerTreeData, which fills the node list and, through setupDealerList, the outlet list.
 * Picking a node or an outlet writes the selection into SalesDocketUserSpace and restarts the
 * activity so the whole screen is rebuilt around it.
 */
package com.talderen.salesdocket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.MenuNodeTreeAdapter;
import com.talderen.salesdocket.adapters.OutletListAdapters;
import com.talderen.salesdocket.adapters.RecyclerItemClickListener;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.fragments.BookingCancellationFragment;
import com.talderen.salesdocket.fragments.CreateLeadUserFragment;
import com.talderen.salesdocket.fragments.CreateLeadUserFragment2;
import com.talderen.salesdocket.fragments.DashBoardFragment;
import com.talderen.salesdocket.fragments.DashBoardReportFragment;
import com.talderen.salesdocket.fragments.DashboardDetailFragment;
import com.talderen.salesdocket.fragments.EmiFragment;
import com.talderen.salesdocket.fragments.FollowupReportChartFragment;
import com.talderen.salesdocket.fragments.HomepageFragment;
import com.talderen.salesdocket.fragments.InactiveBookingFragment;
import com.talderen.salesdocket.fragments.LatestFollowupFragment;
import com.talderen.salesdocket.fragments.LeadListingFragment;
import com.talderen.salesdocket.fragments.LostLeadFragment;
import com.talderen.salesdocket.fragments.NotificationFragment;
import com.talderen.salesdocket.fragments.PendingApprovalsReportDetailFragment;
import com.talderen.salesdocket.fragments.ProfileFragment;
import com.talderen.salesdocket.fragments.ProspectSheetFragment;
import com.talderen.salesdocket.fragments.ReactivateFragment;
import com.talderen.salesdocket.fragments.RecentFollowUpFragment;
import com.talderen.salesdocket.fragments.ReportingFollowUpTrackingDetailFragment;
import com.talderen.salesdocket.fragments.ReportingTrackingDetailFragment;
import com.talderen.salesdocket.fragments.SMListFragment;
import com.talderen.salesdocket.fragments.SalesCounsultantFragment;
import com.talderen.salesdocket.fragments.SearchFilterDetailFragment;
import com.talderen.salesdocket.fragments.SelectDocumentFragment;
import com.talderen.salesdocket.fragments.SendDocumentFragment;
import com.talderen.salesdocket.fragments.Step1LeadBookingFragment;
import com.talderen.salesdocket.fragments.Step1LeadDeliveryFragment;
import com.talderen.salesdocket.fragments.Step1LeadRegistrationFragment;
import com.talderen.salesdocket.fragments.Step2LeadBookingFragment;
import com.talderen.salesdocket.fragments.Step2LeadDeliveryFragment;
import com.talderen.salesdocket.fragments.Step2LeadRegistrationFragment;
import com.talderen.salesdocket.fragments.Step3LeadBookingFragment;
import com.talderen.salesdocket.fragments.Step3LeadDeliveryFragment;
import com.talderen.salesdocket.fragments.Step3LeadRegistrationFragment;
import com.talderen.salesdocket.fragments.Step4LeadBookingFragment;
import com.talderen.salesdocket.fragments.Step4LeadDeliveryFragment;
import com.talderen.salesdocket.fragments.Step4LeadRegistrationFragment;
import com.talderen.salesdocket.fragments.Step5LeadBookingFragment;
import com.talderen.salesdocket.fragments.Step5LeadDeliveryFragment;
import com.talderen.salesdocket.fragments.Step5LeadRegistrationFragment;
import com.talderen.salesdocket.fragments.Step6LeadDeliveryFragment;
import com.talderen.salesdocket.fragments.Step6LeadRegistrationFragment;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.NodeElementModel;
import com.talderen.salesdocket.model.OutletDetails;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that serves as both the drawer's item listener and the WebHandlerListener for its own
 * requests, so every reply it asks for comes back to processResponse on this same object.
 */
@SuppressWarnings("unused")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        WebHandlerListener {
    /**
     * Options menu kept so refreshMenu can rebuild it; null until onCreateOptionsMenu first runs.
     */
    private Menu menu;
    /**
     * recycler_view lists the child nodes of the owner tree's root; dealersRecyclerView lists the
     * outlets gathered from that tree. Both get their adapters in onCreate, and
     * processOwnerTreeData casts and fills those adapters, so it needs them to be set.
     */
    private RecyclerView recycler_view, dealersRecyclerView;
    private NavigationView navHeaderView;
    /**
     * Navigation menu shown instead of the node list for every user who isn't an owner of the
     * configured user type; its item clicks go to onNavigationItemSelected.
     */
    private NavigationView navigationbelowView;
    private LinearLayout dealerListLayout;
    /**
     * Badge views taken from the menu item's action layout; they are set only in
     * onCreateOptionsMenu, so updateNotificationCounter needs that method to have run first.
     */
    private ImageView counterBackground;
    private TextView count;
    /**
     * Latest notification count from a GET_NOTIFICATIONS reply; it outlives menu rebuilds, so
     * onCreateOptionsMenu can redraw the badge without waiting for a new reply.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        dealersRecyclerView = (RecyclerView) findViewById(R.id.dealersRecyclerView);
        dealerListLayout = (LinearLayout) findViewById(R.id.dealerListLayout);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Each list gets its own layout manager, because a RecyclerView can't share one with
        // another. Nested scrolling is turned off so the lists don't take part in nested scrolling
        // with an enclosing scrolling parent.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setNestedScrollingEnabled(false);

        // use a linear layout manager
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        dealersRecyclerView.setLayoutManager(layoutManager1);
        dealersRecyclerView.setNestedScrollingEnabled(false);

        // nav_view supplies the header (index 0 is its first header view); nav_main_view is the
        // view whose menu clicks this class handles.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationbelowView = (NavigationView) findViewById(R.id.nav_main_view);
        View headerView = navigationView.getHeaderView(0);
        // The drawer's profile header opens the profile.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile is pushed like any other screen, and then the drawer is closed so the
                // new fragment is visible.
                loadChildFragment(ProfileFragment.newInstance(MainActivity.this), null, ProfileFragment.class.getName());
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            }
        });
        TextView nameTextView = (TextView) headerView.findViewById(R.id.nameTextView);
        TextView emailTextView = (TextView) headerView.findViewById(R.id.emailTextView);

        // The full name is shown only when checkStringEmpty accepts both parts. When only the
        // first name passes, it is shown alone. When the first name fails, the layout's own text
        // stays, so a last name is never shown on its own.
        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(this).getFirstName()) && HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(this).getLastName())) {
            nameTextView.setText(SalesDocketUserSpace.getInstance(this).getFirstName() + " " + SalesDocketUserSpace.getInstance(this).getLastName());
        } else if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(this).getFirstName())) {
            nameTextView.setText(SalesDocketUserSpace.getInstance(this).getFirstName());
        }
        // The email label is set only when checkStringEmpty accepts the stored email; otherwise
        // the layout's text stays.
        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(this).getEmail())) {
            emailTextView.setText(SalesDocketUserSpace.getInstance(this).getEmail());
        }

        // getType() is used without a null check, so a stored type is required here. The node list
        // is shown only when the type matches R.string.user_type (ignoring case) and the owner
        // flag equals "1". Every other case shows the navigation menu instead, including an owner
        // flag that checkStringEmpty rejects.
        String userType = SalesDocketUserSpace.getInstance(this).getType();
        if (userType.equalsIgnoreCase(getResources().getString(R.string.user_type))) {
            if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(this).getIsOwner())) {
                if (SalesDocketUserSpace.getInstance(this).getIsOwner().equalsIgnoreCase("1")) {
                    navigationbelowView.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                } else {
                    navigationbelowView.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
            } else {
                navigationbelowView.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        } else {
            navigationbelowView.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

        // The node adapter starts with an empty list; processOwnerTreeData later clears and
        // refills it from the owner tree.
        List<NodeElementModel> menuItems = new ArrayList<NodeElementModel>();
        // Both requests name this activity as listener; their replies are told apart in
        // processResponse by response type.
        getTreeStructure();
        getValidatorInfo();
        MenuNodeTreeAdapter menuNodeTreeAdapter = new MenuNodeTreeAdapter(getApplicationContext(), menuItems);

        // setHasFixedSize tells the RecyclerView that adapter changes don't alter its own size, so
        // it can skip measuring itself again on each update.
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(menuNodeTreeAdapter);
        recycler_view.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping a node makes it the current selection: its id becomes the
                        // selected designation ID, the organization ID is cleared and the node's
                        // name is stored. String.valueOf writes the text "null" if the node has no
                        // name.
                        NodeElementModel nodeElementModel = ((MenuNodeTreeAdapter) recycler_view.getAdapter()).getItem(position);
                        if (nodeElementModel != null) {
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName("");
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID(String.valueOf(nodeElementModel.getId()));
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedOrganizationID("");
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName(String.valueOf(nodeElementModel.getName()));
                        }
                        // The activity starts a fresh copy of itself and finishes, so the lists,
                        // the header and the home fragment are all rebuilt for the new selection.
                        // This happens even when no node was found at that position.
                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                })
        );

        List<OutletDetails> dealerList = new ArrayList<OutletDetails>();
        OutletListAdapters outletListAdapters = new OutletListAdapters(getApplicationContext(), dealerList);

        dealersRecyclerView.setHasFixedSize(true);
        dealersRecyclerView.setAdapter(outletListAdapters);
        dealersRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // An outlet is selected the opposite way from a node: its id becomes the
                        // selected organization ID and the designation ID is cleared, so only one
                        // of the two is ever set by these taps.
                        OutletDetails outletDetails = ((OutletListAdapters) dealersRecyclerView.getAdapter()).getItem(position);
                        if (outletDetails != null) {
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID("");
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedOrganizationID(String.valueOf(outletDetails.getId()));
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName("");
                            SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName(String.valueOf(outletDetails.getName()));
                        }
                        // Same restart as for a node, so the screen is rebuilt around the chosen
                        // outlet.
                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                })
        );

        // The last owner tree saved by processResponse is drawn from SalesDocketUserSpace, so the
        // lists can be filled from that saved copy as well as from a new reply. This must come
        // after the adapters are set above, since processOwnerTreeData casts and fills them.
        // Malformed JSON only prints a stack trace and leaves the lists empty.
        String ownerTreeJson = SalesDocketUserSpace.getInstance(this).getOwnerTreeJson();
        if (HelperFunction.checkStringEmpty(ownerTreeJson)) {
            try {
                processOwnerTreeData(new JSONObject(ownerTreeJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The empty title leaves only the logo in the toolbar.
        toolbar.setLogo(R.drawable.app_logo3);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // ADJUST_PAN makes the window pan to keep a focused field visible, instead of resizing the
        // layout, when the keyboard opens.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The logo is taken to be the toolbar's first child, and only when that child is an
        // ImageView. Tapping it resets the selected designation to the user's own designation ID
        // and shows the home fragment.
        if (toolbar != null && toolbar.getChildAt(0) != null && toolbar.getChildAt(0) instanceof ImageView) {
            View view = toolbar.getChildAt(0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID(SalesDocketUserSpace.getInstance(MainActivity.this).getDesignatonID());
                    Fragment fragment = HomepageFragment.newInstance(MainActivity.this);
                    String tag = HomepageFragment.class.getName();
                    loadChildFragment(fragment, null, tag);
                }
            });
        }

        // A view keeps one click listener, so this one replaces the listener set just above on the
        // same child. It also clears the selected name before loading the home fragment.
        if (toolbar.getChildAt(0) != null && toolbar.getChildAt(0) instanceof ImageView) {
            toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID(SalesDocketUserSpace.getInstance(MainActivity.this).getDesignatonID());
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName("");
                    Fragment fragment = HomepageFragment.newInstance(MainActivity.this);
                    String tag = HomepageFragment.class.getName();
                    loadChildFragment(fragment, null, tag);
                }
            });
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's drawer button; syncState draws the icon for
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationbelowView.setNavigationItemSelectedListener(this);


        // The home fragment is always pushed first, under the HomepageFragment class name, and
        // onBackPressed finishes the activity when that name is on top.
        Fragment fragment = HomepageFragment.newInstance(this);
        String tag = HomepageFragment.class.getName();
        loadChildFragment(fragment, null, tag);


        // A launch that carries a non-empty notification body pushes the notification list on top
        // of the home fragment, so back returns to home.
        Intent intent = getIntent();
        if (intent != null) {
            if (HelperFunction.checkStringEmpty(intent.getStringExtra("notification_notification_body"))) {
                loadNotificationFragment();
            }
        }
    }

    /**
     * Asks for the user list filtered by the lead-lost validator type. The reply, handled as
     * VALIDATOR_LIST, stores the approver's id and names in SalesDocketUserSpace. Any exception
     * while building or sending the request is only logged.
     */
    private void getValidatorInfo() {
        try {
            WebHandler webHandler = new WebHandler(this, true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("https://api.example/user/list");

            JSONObject requestJsonObject = new JSONObject();
            // The parameter key is the enum constant's name, since name() returns the identifier
            // exactly as declared.
            requestJsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.lead_lost_validator));

            ycRequest.setParams(requestJsonObject);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.VALIDATOR_LIST);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Asks for the owner's tree with empty parameters. The reply, handled as OWNER_MY_TREE, is
     * cached and then drawn by processOwnerTreeData.
     */
    private void getTreeStructure() {
        try {
            WebHandler webHandler = new WebHandler(this, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("https://api.example/owner/mytree");

            JSONObject requestJsonObject = new JSONObject();
            ycRequest.setParams(requestJsonObject);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.OWNER_MY_TREE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing first lets refreshMenu call this again on the same menu without doubling its
        // items.
        this.menu = menu;
        this.menu.clear();
        getMenuInflater().inflate(R.menu.main, menu);

        // Clicks on the menu item itself open the notification list.
        MenuItem item = menu.findItem(R.id.saved_badge);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                loadNotificationFragment();
                return true;
            }
        });


        // The action layout replaces the item's default view. Its counter TextView and background
        // ImageView are kept in fields for updateNotificationCounter.
        MenuItemCompat.setActionView(item, R.layout.counter_menuitem_layout);
        FrameLayout rootView = (FrameLayout) MenuItemCompat.getActionView(item);
        counterBackground = (ImageView) rootView
                .findViewById(R.id.counterBackground);
        count = (TextView) rootView.findViewById(R.id.count);

        // The badge is redrawn from the stored total. For a total of 5 it shows "5" on
        // bg_notification; for 0 or less it shows empty text with resource 0, which removes the
        // background.
        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }

        // populateNotification is given this activity twice. The badge itself changes only through
        // updateNotificationCounter, which is called here and for GET_NOTIFICATIONS replies.
        HelperFunction.populateNotification(this, this);
        // A custom action view takes its own taps, so the background image gets the same handler
        // as the menu item.
        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotificationFragment();
            }
        });
        return true;
    }

    /**
     * Writes the text and background of the badge. count must already be set by
     * onCreateOptionsMenu, or this throws a NullPointerException. Passing 0 as drawable clears the
     * background.
     */
    public void updateNotificationCounter(String total, int drawable) {
        count.setText(total);
        count.setBackgroundResource(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each lead-list item builds a LeadListingFragment with a different first argument, passed
        // as given; the remaining arguments are the same for all of them. The all-leads item uses
        // the two-argument factory instead.
        Fragment fragment = null;
        String tag = "";
        if (id == R.id.dashboard_title) {
            fragment = HomepageFragment.newInstance(this);
            tag = HomepageFragment.class.getName();
        } else if (id == R.id.create_lead) {
            fragment = CreateLeadUserFragment.newInstance(this);
            tag = CreateLeadUserFragment.class.getName();
        } else if (id == R.id.hot_lead) {
            fragment = LeadListingFragment.newInstance("0", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.warm_lead) {
            fragment = LeadListingFragment.newInstance("1", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.cold_lead) {
            fragment = LeadListingFragment.newInstance("2", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.active_bookings) {
            fragment = LeadListingFragment.newInstance("3", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.deliveries) {
            fragment = LeadListingFragment.newInstance("4", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.lost_lead) {
            fragment = LeadListingFragment.newInstance("7", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.epr) {
            fragment = LeadListingFragment.newInstance("12", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.closed) {
            fragment = LeadListingFragment.newInstance("18", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.bpr) {
            fragment = LeadListingFragment.newInstance("20", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.cpa) {
            fragment = LeadListingFragment.newInstance("23", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.inactive_booking) {
            fragment = LeadListingFragment.newInstance("24", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.cb) {
            fragment = LeadListingFragment.newInstance("25", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.dpr) {
            fragment = LeadListingFragment.newInstance("21", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.lpa) {
            fragment = LeadListingFragment.newInstance("26", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.all_leads) {
            fragment = LeadListingFragment.newInstance("22", "");
            tag = LeadListingFragment.class.getName();
        }

        // An id with no branch leaves fragment null and is only logged. The drawer still closes
        // and true is returned, which marks the item as selected.
        if (fragment != null) {
            loadChildFragment(fragment, null, tag);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Pushes a fragment into content_frame and records Tag as the back-stack entry name.
     * get_FragmentTag reads that name back and onBackPressed matches it against class names. A
     * null fragment does nothing; non-null args replace the fragment's arguments.
     */
    public void loadChildFragment(Fragment subFragment, Bundle args, String Tag) {
        if (subFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (args != null) {
                subFragment.setArguments(args);
            }
            // Slide transitions exist only from API 21, so older devices switch fragments without
            // animation. New screens enter from the right and old ones leave to the left.
            if (Build.VERSION.SDK_INT >= 21) {
                subFragment.setEnterTransition(new Slide(Gravity.RIGHT));
                subFragment.setExitTransition(new Slide(Gravity.LEFT));
            }
            // replace removes the current fragment from the frame, and addToBackStack lets a pop
            // bring it back. commitAllowingStateLoss allows this to run after the activity has
            // saved its state, at the cost that the transaction can be lost if the activity is
            // later restored from that state.
            fm.beginTransaction().replace(R.id.content_frame, subFragment).addToBackStack(Tag).commitAllowingStateLoss();
        }
    }

    /**
     * Returns the name of the top back-stack entry, or null when the stack is empty. For example,
     * after Home and then a lead list, the count is 2 and the name of entry 1, the
     * LeadListingFragment class name, is returned.
     */
    public String get_FragmentTag() {
        String tag = "";
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            tag = null;

        else {
            tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        }
        return tag;

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself and only closes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            String tag = get_FragmentTag();
            Log.i("fragment Count ", getSupportFragmentManager().getBackStackEntryCount() + "==" + tag);
            // Branches match on the class name that loadChildFragment was given as tag, so a
            // screen pushed under any other tag matches nothing. A tag that matches none of the
            // branches leaves the back press with no action.
            if (tag != null) {
                // On the home and dashboard screens, back pops the entry and finishes the
                // activity. The flags are added to the intent that started this activity.
                if (tag.equals(HomepageFragment.class.getName()) || tag.equals(DashBoardReportFragment.class.getName()) ||tag.equals(DashBoardFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                    getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    super.onBackPressed();
                } else if (tag.equals(CreateLeadUserFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(CreateLeadUserFragment2.class.getName())) {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so every entry down to
                    // and including the newest one named CreateLeadUserFragment is removed. With
                    // Home, CreateLeadUserFragment and CreateLeadUserFragment2 on the stack, back
                    // returns straight to Home.
                    getSupportFragmentManager().popBackStack(CreateLeadUserFragment.class.getName(), 1);
                } else if (tag.equals(Step1LeadRegistrationFragment.class.getName())) {
                    // Pop one extra entry when a latest follow-up screen is present.
                    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                        // Pops are queued, so the pop inside the loop and the one after it remove
                        // two entries once the manager runs them.
                        Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
                        while (iterator.hasNext()) {
                            Fragment fragment = iterator.next();
                            if (fragment instanceof LatestFollowupFragment) {
                                getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step2LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step3LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step4LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step5LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step6LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(LeadListingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(NotificationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(ProspectSheetFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(DashBoardFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();

                } else if (tag.equals(Step1LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step2LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step3LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step4LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step5LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step6LeadDeliveryFragment.class.getName())) {
                    // When a CreateLeadUserFragment is still among the manager's fragments, two
                    // entries are popped here and one more below, three in all; otherwise only
                    // one.
                    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                        Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
                        while (iterator.hasNext()) {
                            Fragment fragment = iterator.next();
                            if (fragment instanceof CreateLeadUserFragment) {
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step1LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step2LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step3LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step4LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(Step5LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(LostLeadFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(ReactivateFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(LatestFollowupFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(SalesCounsultantFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(SMListFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(EmiFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(SendDocumentFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(SelectDocumentFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(SearchFilterDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(RecentFollowUpFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(ReportingTrackingDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(DashboardDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(ReportingFollowUpTrackingDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(FollowupReportChartFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(BookingCancellationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(InactiveBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(PendingApprovalsReportDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (tag.equals(ProfileFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                // With an empty back stack there is nothing to unwind, so the activity finishes.
                finish();
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Normal dispatch runs first and its result is returned unchanged; the keyboard check only
        // adds a side effect.
        boolean ret = super.dispatchTouchEvent(ev);
        View view = getCurrentFocus();
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // When a finger lifts outside the focused EditText's on-screen rectangle, the soft
        // keyboard is hidden. Touches inside the field, or actions such as down or move, leave it
        // open.
        if (view instanceof EditText) {
            View innerView = getCurrentFocus();
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && !getLocationOnScreen(innerView).contains(x, y)) {

                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * Builds the view's screen rectangle from its top-left position and size. For a view at (40,
     * 300) that is 200 by 50 pixels, the Rect is left 40, top 300, right 240, bottom 350.
     * Rect.contains counts the left and top edges as inside, but not the right and bottom ones.
     */
    protected Rect getLocationOnScreen(View mEditText) {
        Rect mRect = new Rect();
        int[] location = new int[2];

        mEditText.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = location[0] + mEditText.getWidth();
        mRect.bottom = location[1] + mEditText.getHeight();

        return mRect;
    }

    /**
     * Returns the current Firebase notification token.
     */
    public String getNotificationToken() {
        // FirebaseInstanceId.getToken can return null while no token has been generated yet, so
        // callers must handle null.
        String token = FirebaseInstanceId.getInstance().getToken();
        return token;
    }

    private void loadNotificationFragment() {

        // A new NotificationFragment is pushed each time, so opening it twice stacks two entries
        // and back pops them one at a time.
        Fragment fragment = NotificationFragment.newInstance("", "");
        String tag = NotificationFragment.class.getName();
        loadChildFragment(fragment, null, tag);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getIntent();

    }

    @Override
    public void processResponse(YCResponse ycResponse) {
        // Replies are handled only while an application context is available. Error replies are
        // skipped without a message. An IllegalStateException from any branch is logged and the
        // reply is dropped.
        JSONObject json;
        if (getApplicationContext() != null) {
            try {
                if (!ycResponse.isError()) {
                    switch (ycResponse.getResponseType()) {
                        case GET_NOTIFICATIONS:
                            try {
                                json = new JSONObject(ycResponse.getResponseString());
                                // Keys equal the enum constants' names, so the reply is read as
                                // status, data and total. A missing status gives null and the
                                // reply is ignored; "error" shows a toast; "1" resets total to 0
                                // and then reads data.total. If total is present, for example 3,
                                // the badge shows "3". If it is missing, total stays 0 but the
                                // badge keeps its old text.
                                String status = json.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(this, "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        total = 0;
                                        if (json != null && HelperFunction.hasJSON(json, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject data = json.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(data, WebConstant.RES_NOTIFICATION.total.name())) {
                                                total = data.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // With status "1" and a data object, the tree is stored and drawn; "error"
                        // shows a toast; any other status is ignored.
                        case OWNER_MY_TREE:
                            try {
                                json = new JSONObject(ycResponse.getResponseString());
                                String status = json.optString(WebConstant.RES_PARAM_MYTREE.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(this, "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        total = 0;
                                        if (json != null && HelperFunction.hasJSON(json, WebConstant.RES_PARAM_MYTREE.data.name())) {
                                            JSONObject data = json.getJSONObject(WebConstant.RES_PARAM_MYTREE.data.name());
                                            if (data != null) {
                                                // The data object is saved as a string before it is
                                                // drawn, so onCreate can draw the tree from this
                                                // copy on the next start, including the restart that
                                                // follows picking a node or outlet.
                                                SalesDocketUserSpace.getInstance(this).setOwnerTreeJson(data.toString());
                                                processOwnerTreeData(data);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case VALIDATOR_LIST:
                            try {
                                JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                                // The approver is read as an object under approvers. Each of id,
                                // first_name and last_name is stored only when present, so a
                                // missing field keeps whatever SalesDocketUserSpace held before.
                                // The id is read as a long.
                                if (jsonObject != null && HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.approvers.name())) {
                                    JSONObject dataJsonObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.approvers.name());
                                    if (dataJsonObject != null) {
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                            SalesDocketUserSpace.getInstance(this).setValidatorId(dataJsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                        }
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                            SalesDocketUserSpace.getInstance(this).setValidatorFirstName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                        }
                                        if (HelperFunction.hasJSON(dataJsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                            SalesDocketUserSpace.getInstance(this).setValidatorLastName(dataJsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Refills the outlet list from the tree. For each root, the outlets of its child nodes come
     * first, in the set's order, followed by the root's own outlets. Collections.sort is stable,
     * so this order survives only among outlets with equal names.
     */
    private void setupDealerList(LinkedHashSet<NodeElementModel> rootElementModelTreeSet) {
        if (rootElementModelTreeSet != null) {
            OutletListAdapters nodeTreeAdapter = (OutletListAdapters) dealersRecyclerView.getAdapter();
            // Clearing first keeps a second call, such as a new reply after the cached tree was
            // drawn, from doubling the list.
            nodeTreeAdapter.clear();
            Iterator<NodeElementModel> iteratorRoot = rootElementModelTreeSet.iterator();
            while (iteratorRoot.hasNext()) {
                NodeElementModel rootNodeElementModel = iteratorRoot.next();

                // The child set is iterated without a null check. Roots come only from
                // setNodeElementModel with an element present, which always gives them a child
                // set.
                Iterator<NodeElementModel> iteratorChild = rootNodeElementModel.getChildNodeElementModelTreeSet().iterator();
                while (iteratorChild.hasNext()) {
                    NodeElementModel nodeElementModel = iteratorChild.next();
                    // Nodes with a null or empty outlet list add nothing.
                    if (nodeElementModel.getOutletDetailsArrayList() != null && nodeElementModel.getOutletDetailsArrayList().size() > 0)
                        nodeTreeAdapter.addAll(nodeElementModel.getOutletDetailsArrayList());
                }

                if (rootNodeElementModel.getOutletDetailsArrayList() != null && rootNodeElementModel.getOutletDetailsArrayList().size() > 0)
                    nodeTreeAdapter.addAll(rootNodeElementModel.getOutletDetailsArrayList());
            }

            // Sorting the adapter's backing list in place puts the dealers in name order however
            // the tree was built. Outlets without a name sort first. The comparison is
            // case-sensitive.
            Collections.sort(nodeTreeAdapter.selectedList(), new Comparator<OutletDetails>() {

                @Override
                public int compare(OutletDetails v1, OutletDetails v2) {
                    // For the names "b", null and "A", the order becomes null, "A", "b", because
                    // String.compareTo puts uppercase letters before lowercase ones.
                    return v1.getName() == null ? (v2.getName() == null ? 0 : -1) : (v2.getName() == null ? 1 : v1.getName().compareTo(v2.getName()));
                }
            });

            // Only the non-empty case changes visibility; an empty result leaves the list's
            // visibility as it was.
            nodeTreeAdapter.notifyDataSetChanged();
            if (nodeTreeAdapter.getItemCount() > 0)
                dealersRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one node from a JSON object whose node data sits under element. Each field is copied
     * only when present, so absent fields keep NodeElementModel's defaults. If element is missing,
     * the node is returned with nothing set, not even a child set. A JSONException, such as a
     * field of the wrong type, is logged and the partly filled node is returned.
     */
    private NodeElementModel setNodeElementModel(JSONObject json) {
        NodeElementModel rootNodeElementModel = new NodeElementModel();
        try {
            if (HelperFunction.hasJSON(json, WebConstant.RES_PARAM_MYTREE.element.name())) {
                JSONObject rootElementJson = json.getJSONObject(WebConstant.RES_PARAM_MYTREE.element.name());
                if (rootElementJson != null) {
                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.id.name())) {
                        rootNodeElementModel.setId(rootElementJson.getInt(WebConstant.RES_PARAM_MYTREE.id.name()));
                    }

                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.name.name())) {
                        rootNodeElementModel.setName(rootElementJson.getString(WebConstant.RES_PARAM_MYTREE.name.name()));
                    }

                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.user.name())) {
                        rootNodeElementModel.setUser(rootElementJson.getInt(WebConstant.RES_PARAM_MYTREE.user.name()));
                    }

                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.outlets.name())) {
                        rootNodeElementModel.setOutlets(rootElementJson.getInt(WebConstant.RES_PARAM_MYTREE.outlets.name()));
                    }

                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.permissions.name())) {
                        rootNodeElementModel.setPermissions(rootElementJson.getInt(WebConstant.RES_PARAM_MYTREE.permissions.name()));
                    }

                    if (HelperFunction.hasJSON(rootElementJson, WebConstant.RES_PARAM_MYTREE.outlet_details.name())) {
                        // Outlets become OutletDetails objects in array order, with a new object
                        // for each entry. An empty array leaves the node's outlet list unset.
                        JSONArray outletJsonArray = rootElementJson.getJSONArray(WebConstant.RES_PARAM_MYTREE.outlet_details.name());
                        if (outletJsonArray != null && outletJsonArray.length() > 0) {
                            ArrayList<OutletDetails> outletDetailsArrayList = new ArrayList<>();
                            for (int i = 0; i < outletJsonArray.length(); i++) {
                                JSONObject outletJSON = outletJsonArray.getJSONObject(i);
                                if (outletJSON != null) {
                                    OutletDetails outletDetails = new OutletDetails();

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.id.name())) {
                                        outletDetails.setId(outletJSON.getInt(WebConstant.RES_PARAM_MYTREE.id.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.name.name())) {
                                        outletDetails.setName(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.name.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.description.name())) {
                                        outletDetails.setDescription(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.description.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.domain.name())) {
                                        outletDetails.setDomain(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.domain.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.logo.name())) {
                                        outletDetails.setLogo(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.logo.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.city_id.name())) {
                                        outletDetails.setCityID(outletJSON.getInt(WebConstant.RES_PARAM_MYTREE.city_id.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.sc_sm_link.name())) {
                                        outletDetails.setScSmLink(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.sc_sm_link.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.sender_id.name())) {
                                        outletDetails.setSenderID(outletJSON.getString(WebConstant.RES_PARAM_MYTREE.sender_id.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.brand_id.name())) {
                                        outletDetails.setBrandID(outletJSON.getInt(WebConstant.RES_PARAM_MYTREE.brand_id.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.company_id.name())) {
                                        outletDetails.setCompanyID(outletJSON.getInt(WebConstant.RES_PARAM_MYTREE.company_id.name()));
                                    }

                                    if (HelperFunction.hasJSON(outletJSON, WebConstant.RES_PARAM_MYTREE.reports_to_designation.name())) {
                                        outletDetails.setReportsToDesignation(outletJSON.getInt(WebConstant.RES_PARAM_MYTREE.reports_to_designation.name()));
                                    }
                                    outletDetailsArrayList.add(outletDetails);
                                }
                            }
                            rootNodeElementModel.setOutletDetailsArrayList(outletDetailsArrayList);
                        }
                    }
                    // Every node built from an element gets an empty child set, which
                    // processOwnerTreeData fills for the root and setupDealerList iterates.
                    LinkedHashSet<NodeElementModel> childElementModelTreeSet = new LinkedHashSet<NodeElementModel>();
                    rootNodeElementModel.setChildNodeElementModelTreeSet(childElementModelTreeSet);
                }
            }
        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
        return rootNodeElementModel;
    }

    /**
     * Turns the tree JSON, shaped as {"element": {...}, "nodes": [{"element": {...}}, ...]}, into
     * at most one root node with one child for each entry in nodes, and then redraws both lists.
     * Without element the root set stays empty, nodes are skipped, and both lists end up cleared.
     */
    private void processOwnerTreeData(JSONObject treeJson) {

        try {
            LinkedHashSet<NodeElementModel> rootElementModelTreeSet = new LinkedHashSet<NodeElementModel>();
            if (HelperFunction.hasJSON(treeJson, WebConstant.RES_PARAM_MYTREE.element.name())) {
                NodeElementModel rootNodeElementModel = setNodeElementModel(treeJson);
                rootElementModelTreeSet.add(rootNodeElementModel);
            }

            if (HelperFunction.hasJSON(treeJson, WebConstant.RES_PARAM_MYTREE.nodes.name())) {
                JSONArray nodesJsonArray = treeJson.getJSONArray(WebConstant.RES_PARAM_MYTREE.nodes.name());
                if (nodesJsonArray != null && nodesJsonArray.length() > 0) {

                    // The loop runs over the single root and attaches every entry of the array as
                    // its child; null entries are skipped.
                    Iterator<NodeElementModel> iterator = rootElementModelTreeSet.iterator();
                    while (iterator.hasNext()) {
                        NodeElementModel rootNodeElementModel = iterator.next();
                        LinkedHashSet<NodeElementModel> childElementModelTreeSet = rootNodeElementModel.getChildNodeElementModelTreeSet();
                        for (int i = 0; i < nodesJsonArray.length(); i++) {
                            JSONObject nodeElementJsonObject = nodesJsonArray.getJSONObject(i);
                            if (nodeElementJsonObject != null) {
                                NodeElementModel nodeElementModel = setNodeElementModel(nodeElementJsonObject);
                                childElementModelTreeSet.add(nodeElementModel);
                            }
                        }
                    }

                }
            }

            if (rootElementModelTreeSet != null) {
                // The node list shows only the children, not the root itself.
                MenuNodeTreeAdapter nodeTreeAdapter = (MenuNodeTreeAdapter) recycler_view.getAdapter();
                nodeTreeAdapter.clear();
                Iterator<NodeElementModel> iteratorRoot = rootElementModelTreeSet.iterator();
                while (iteratorRoot.hasNext()) {
                    NodeElementModel rootNodeElementModel = iteratorRoot.next();

                    Iterator<NodeElementModel> iteratorChild = rootNodeElementModel.getChildNodeElementModelTreeSet().iterator();
                    while (iteratorChild.hasNext()) {
                        NodeElementModel nodeElementModel = iteratorChild.next();
                        nodeTreeAdapter.add(nodeElementModel);
                    }
                }

                // Nodes are sorted by name with String.compareTo, which is case-sensitive:
                // "north", "West", "East" becomes "East", "West", "north".
                Collections.sort(nodeTreeAdapter.selectedList(), new Comparator<NodeElementModel>() {

                    @Override
                    public int compare(NodeElementModel v1, NodeElementModel v2) {
                        return v1.getName().compareTo(v2.getName());
                    }
                });

                nodeTreeAdapter.notifyDataSetChanged();

                // The outlet list is rebuilt from the same root set once the node list is done.
                setupDealerList(rootElementModelTreeSet);
            }


        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Rebuilds the options menu in place and redraws the badge from total; before the menu has
     * been created this does nothing.
     */
    public void refreshMenu() {
        if (menu != null)
            onCreateOptionsMenu(menu);
    }
}
