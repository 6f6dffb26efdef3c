package com.talderen.salesdocket.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.activity.AddReceiptActivity;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.utils.HelperFunction;
import java.lang.reflect.Field;

/**
 * Lead listing screen. Offers a popup menu of actions for a lead row, whose items are shown
 * or hidden by the lead type, the active filter and the lead's state.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private TextView filterTextView;
    public LeadListingModel leadListingModel;
    private String mParam1;
    Menu menu;
    private int selectedLeadId;

    @TargetApi(11)
    public void showPopUp(View v, final int leadID, final String state, final String phone) {

        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.callImageButton:

                        // Calling is offered only on devices with telephony. The dialer opens only
                        // after getCallPermission() returns true; otherwise the tap does nothing
                        // more here.
                        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            if (getCallPermission()) {
                                getCallDialer(phone);
                            }
                        } else {
                            HelperFunction.makeToast(getActivity(), "Device doesn't support calls");
                        }

                        break;

                    case R.id.transferLeadImageButton:

                        Fragment salesCounsultantFragment;
                        // Each child screen gets the lead id as a string, built by concatenation
                        // with "", and an empty second argument. The screen is loaded through
                        // MainActivity, so this fragment must be hosted by MainActivity or the
                        // cast fails.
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

                        // The click handler repeats the approver check made when the menu was
                        // built. Validate therefore does nothing unless the current user matches
                        // getLeadLostApproverSentTo(). It opens the follow-up screen with the
                        // model's own id and mParam1 rather than the clicked leadID.
                        if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getLeadLostApproverSentTo())) {
                            if (SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(leadListingModel.getLeadLostApproverSentTo())) {

                                Fragment latestFollowupFragment;

                                latestFollowupFragment = LatestFollowupFragment.newInstance("" + leadListingModel.getId(), mParam1);
                                ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());
                            }
                        }

                        break;
                    case R.id.testDriveImageButton:

                        // The history request is sent first, and the id is then kept in
                        // selectedLeadId so later code in this fragment can use it. Both branches
                        // store the same value.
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

                        // The ceremony photo prompt is opened only for positive lead ids, so a
                        // zero or negative id is ignored.
                        if (leadID > 0) {
                            deliveryCeremonyPicAlert();
                        }

                        break;
                    case R.id.addReceiptsImageButton:

                        // AddReceiptActivity gets the lead id as a String extra, and the source
                        // screen name comes from resources. It is started for a result with
                        // request code 12, so the result handler must check for that code.
                        Intent addReceiptIntent = new Intent(getContext(), AddReceiptActivity.class);
                        addReceiptIntent.putExtra("lead_id", String.valueOf(leadID));
                        addReceiptIntent.putExtra("source", getString(R.string.lead_listing));
                        startActivityForResult(addReceiptIntent, 12);

                        break;
                }

                // Returning false leaves the click unconsumed in every case, including ids not
                // listed in this switch.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        // This local menu hides the field of the same name, so the field is never updated by this
        // method.
        Menu menu = popup.getMenu();

        // filter panel manipulation start
        if (HelperFunction.checkStringEmpty(mParam1)) {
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

                    // The reactivate item needs both conditions: the user is a sales consultant,
                    // and the user is the lead's assignee. The assigned id is turned into a string
                    // and parsed back to a long before the comparison, and leadListingModel is
                    // dereferenced here without a null check.
                    if (SalesDocketUserSpace.getInstance(getActivity()).getType().equalsIgnoreCase(getResources().getString(R.string.sales_consultant))
                            && SalesDocketUserSpace.getInstance(getActivity()).getUserId() == Long.parseLong(String.valueOf(leadListingModel.getAssignedId()))) {
                        menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    } else {
                        menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    }

                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);

                    // The validate item is shown only when the lead-lost approval was sent to the
                    // current user. The stored approver value must parse as a long, or
                    // Long.parseLong throws.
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

        // Filter labels are compared trimmed and lower-cased, so " Hot " and "HOT" both match
        // "hot". This pass only runs when the filter text is non-empty. Its default branch puts
        // the menu into the general open-lead layout: transfer and test drive on, the rest off.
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

                // Lost leads may be reactivated but not transferred, test-driven or receipted.
                case "lost":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);

                    menu.findItem(R.id.validateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);

                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);

                    break;

                // For the "booked" filter, receipts and transfer are both offered, while
                // reactivate, validate, test drive and the ceremony photo are hidden.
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

                    // The ceremony photo item is hidden once a customer picture exists. It is also
                    // shown when leadListingModel is null, because only a non-null model with a
                    // non-empty picture hides it.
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

                    // For "lpa", unlike the "26" case above, any sales consultant gets reactivate;
                    // the assignee is not compared. Validate still requires the current user to be
                    // the approver.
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

                // Closed leads can only be reactivated among these items. Test drive is not
                // changed here, so it keeps whatever the earlier passes set.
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

                // The "dpr" filter does not touch test drive, so the mParam1 pass or the XML
                // default still decides it until the state pass runs.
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

        // The three visibility passes run in a fixed order: the mParam1 switch, then the filter
        // text switch, then this lead-state switch. A later pass overwrites any item an earlier
        // one touched, so the lead's own state has the final say. Items this pass leaves alone
        // keep the earlier result. Unlike the two passes above, this switch always runs, so state
        // must be non-null. Its default branch also resets the booking items, so a non-booked lead
        // never keeps them.
        switch (state.toLowerCase()) {

            // A booked lead also gets booking cancellation and the inactive-booking action. These
            // are switched off again only in this pass's default branch.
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

                // This uses the same rule as the "delivered" filter: offer the photo upload only
                // while the lead has no customer picture, or when there is no model to check.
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

                // This is the same rule as the "lpa" filter case. Because the state pass runs
                // last, its result is the one shown.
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
            // The item icons are forced on by reaching into PopupMenu's private "mPopup" helper
            // through reflection and calling its setForceShowIcon(true). This depends on that
            // private field and method existing with these names on the running platform.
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
}
