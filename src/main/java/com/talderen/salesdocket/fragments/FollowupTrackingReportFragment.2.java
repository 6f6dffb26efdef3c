package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowupTrackingReportFragment extends Fragment implements  WebHandlerListener {
    private String totalFollowupPending;

    /**
     * Folds one tracker response into the dashboard cards in dashboardModels, choosing the parsing
     * by response type. The list is updated in place and nothing is returned. Error responses and
     * unknown types change nothing.
     */
    private void handleFollowAllDataResponse(YCResponse response,List<DashboardModel> dashboardModels) {
        // Nothing is touched once the fragment is detached, because every branch calls
        // getString(), which needs a host.
        if (getActivity() != null) {
            // getString() throws IllegalStateException if the fragment detaches part way through.
            // This catch ends the update there, and any models already changed keep their new
            // values.
            try {
                if (!response.isError()) {
                    // Each case parses response.getResponseString() on its own. A JSONException
                    // only abandons that case, after the same logging. Double.parseDouble throws
                    // NumberFormatException on a non-numeric count, and neither catch handles
                    // that, so it reaches the caller.
                    switch (response.getResponseType()) {
                        // Summary branch. It fills the pending-followup cards at fixed indexes (0
                        // for Call, 1 for Home visit, 2 for Dealer Visit), then the EPR card at
                        // index 3.
                        case FOLLOW_UP_PENDING_TRACKER:
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    // "###.#" keeps at most one decimal and drops a trailing zero.
                                    // With DecimalFormat's default HALF_EVEN rounding, 12.0
                                    // becomes "12", 7.35 becomes "7.4" and 12.25 becomes "12.2".
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    // These totals are declared outside the loops, so they keep
                                    // adding up over every array element rather than resetting per
                                    // element.
                                    double totalCall = 0;
                                    double totalHV = 0;
                                    double totalSV = 0;
                                    double totalEPR = 0;
                                    // Without this key, the three followup cards stay untouched
                                    // and totalFollowupPending keeps its previous value.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS.name());
                                        // An empty array leaves the cards untouched, but
                                        // totalFollowupPending still becomes "0.0" below.
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    // Rebuilt for every element. The four labels pair
                                                    // with the total and the three age buckets shown on
                                                    // the card.
                                                    String mOther[] = new String[]{getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};
                                                    // Every element, whatever its type, goes through all
                                                    // three card blocks below. Each block sets its
                                                    // card's count, titles and hasData, but only the
                                                    // block whose type matches adds the bucket values.
                                                    DashboardModel dashboardModelFollowupCall = dashboardModels.get(0);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                        // The match ignores case. A type other than "Call",
                                                        // "Dealer Visit" or "Home visit" adds nothing to any
                                                        // total, but it still marks all three cards as
                                                        // having data.
                                                        if (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")) {
                                                            // Each bucket that is present is written to the card
                                                            // as text and also added to the running total. A
                                                            // missing bucket keeps whatever the card held
                                                            // before.
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                dashboardModelFollowupCall.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                                totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                dashboardModelFollowupCall.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                                totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                dashboardModelFollowupCall.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                                totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                                dashboardModelFollowupCall.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                            }
                                                        }
                                                    }
                                                    // The card is rewritten on every element with the
                                                    // running total. After the loop it holds the sum
                                                    // over all elements of this type. For example, Call
                                                    // elements with buckets 2, 1, 0 and then 3, 0, 1
                                                    // give "7".
                                                    String valueCall = String.valueOf(df.format(totalCall));
                                                    dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelFollowupCall.setHasData(true);
                                                    // Index 2 receives the "Dealer Visit" figures. The
                                                    // totalSV name and index 2 must stay paired with
                                                    // that type string.
                                                    DashboardModel dashboardModelFollowupDealerVisit = dashboardModels.get(2);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                        if (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                dashboardModelFollowupDealerVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                                totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                dashboardModelFollowupDealerVisit.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                                totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                dashboardModelFollowupDealerVisit.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                                totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                                dashboardModelFollowupDealerVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                            }
                                                        }
                                                    }
                                                    String valueSV = String.valueOf(df.format(totalSV));
                                                    dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                                    dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelFollowupDealerVisit.setHasData(true);
                                                    // Index 1 receives the "Home visit" figures.
                                                    DashboardModel dashboardModelHomeVisit = dashboardModels.get(1);
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                        if (leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                dashboardModelHomeVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                                totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                dashboardModelHomeVisit.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                                totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                dashboardModelHomeVisit.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                                totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                                dashboardModelHomeVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                            }
                                                        }
                                                    }
                                                    String valueHV = String.valueOf(df.format(totalHV));
                                                    dashboardModelHomeVisit.setCurrentMonthCount(valueHV);
                                                    dashboardModelHomeVisit.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelHomeVisit.setHasData(true);
                                                }
                                            }
                                        }
                                        // String.valueOf on a double always prints a decimal part,
                                        // unlike the DecimalFormat strings on the cards. Call 4,
                                        // Home visit 2 and Dealer Visit 1 give "7.0", not "7".
                                        totalFollowupPending = String.valueOf(totalCall + totalHV + totalSV);
                                    }
                                    // The EPR card is filled independently of the followup arrays.
                                    // If this key is missing, index 3 is not touched.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    // These labels match those set by the EPR detail
                                                    // branch, so both paths show the same card layout.
                                                    String mOther[] = new String[]{getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                                                    // Index 3 is used here, while the detail branch
                                                    // looks the card up through
                                                    // Constants.FOLLOWUP_TRACKER_REPORT.EPR. Both must
                                                    // point at the same entry for the two responses to
                                                    // update one card.
                                                    DashboardModel dashboardModelEPR = dashboardModels.get(3);
                                                    // EPR buckets use ftd, one_day_old and
                                                    // more_than_2_days, not the three-day keys used for
                                                    // followups.
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        dashboardModelEPR.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        dashboardModelEPR.setLastDay(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        dashboardModelEPR.setMoreThanDays(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                    // Running total over every element so far. For
                                                    // example, buckets 3, 2, 1 give "6".
                                                    String value = String.valueOf(df.format(totalEPR));
                                                    dashboardModelEPR.setCurrentMonthCount(value);
                                                    dashboardModelEPR.setmFollowupTrackerTitle(mOther);
                                                    dashboardModelEPR.setHasData(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Detail branch for Call, Dealer Visit and Home visit. It reads three
                        // arrays: done counts, pending counts, and green/red contribution figures.
                        // Each card is then rebuilt in full from zero-initialised sums.
                        case FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER: //Call,SV,HV
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    String mOther[] = null;
                                    // "##" shows whole numbers only, with HALF_EVEN rounding. For
                                    // example, 7.6 gives "8", 2.5 gives "2" and 3.5 gives "4",
                                    // including the percentages below.
                                    DecimalFormat df = new DecimalFormat("##");
                                    // All sums start at 0. A type missing from every array still
                                    // gets its card filled, with zeros and "0%(0)".
                                    double doneFTDCall = 0;
                                    double doneLast3DaysCall = 0;
                                    double doneMore3DaysCall = 0;

                                    double pendingFTDCall = 0;
                                    double pendingLast3DaysCall = 0;
                                    double pendingMore3DaysCall = 0;

                                    double doneFTDSV = 0;
                                    double doneLast3DaysSV = 0;
                                    double doneMore3DaysSV = 0;

                                    double pendingFTDSV = 0;
                                    double pendingLast3DaysSV = 0;
                                    double pendingMore3DaysSV = 0;

                                    double doneFTDHV = 0;
                                    double doneLast3DaysHV = 0;
                                    double doneMore3DaysHV = 0;

                                    double pendingFTDHV = 0;
                                    double pendingLast3DaysHV = 0;
                                    double pendingMore3DaysHV = 0;

                                    double callFTDGreenPercentage = 0;
                                    double callFTDRedPercentage = 0;
                                    double callMTDGreenPercentage = 0;
                                    double callMTDRedPercentage = 0;

                                    double svFTDGreenPercentage = 0;
                                    double svFTDRedPercentage = 0;
                                    double svMTDGreenPercentage = 0;
                                    double svMTDRedPercentage = 0;

                                    double hvFTDGreenPercentage = 0;
                                    double hvFTDRedPercentage = 0;
                                    double hvMTDGreenPercentage = 0;
                                    double hvMTDRedPercentage = 0;

                                    double callFTDGreenCount = 0;
                                    double callFTDRedCount = 0;
                                    double callMTDGreenCount = 0;
                                    double callMTDRedCount = 0;

                                    double svFTDGreenCount = 0;
                                    double svFTDRedCount = 0;
                                    double svMTDGreenCount = 0;
                                    double svMTDRedCount = 0;

                                    double hvFTDGreenCount = 0;
                                    double hvFTDRedCount = 0;
                                    double hvMTDGreenCount = 0;
                                    double hvMTDRedCount = 0;

                                    // The done array names its type under followup_type. The
                                    // pending and contribution arrays use followup instead.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup_type.name())) {
                                                    String followupType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup_type.name());
                                                    // Elements are counted only when checkStringEmpty
                                                    // passes for the type. The type match ignores case,
                                                    // and other types are skipped.
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                // Repeated elements of one type add together rather
                                                                // than replacing each other.
                                                                doneFTDCall = doneFTDCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysCall = doneLast3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysCall = doneMore3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDSV = doneFTDSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysSV = doneLast3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysSV = doneMore3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDHV = doneFTDHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysHV = doneLast3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysHV = doneMore3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Pending counts per type and age bucket. Their sum becomes
                                    // the pending total for each card.
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDCall = pendingFTDCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysCall = pendingLast3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysCall = pendingMore3DaysCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDSV = pendingFTDSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysSV = pendingLast3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysSV = pendingMore3DaysSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDHV = pendingFTDHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysHV = pendingLast3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysHV = pendingMore3DaysHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Green and red percentages, and counts, for the FTD and MTD
                                    // windows. They are summed like counts, so two elements of one
                                    // type with 40 and 30 show as "70%".
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                callFTDGreenPercentage = callFTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                callFTDRedPercentage = callFTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                callMTDGreenPercentage = callMTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                callMTDRedPercentage = callMTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }

                                                            // Counts sit in ftd_green, ftd_red, mtd_green and
                                                            // mtd_red, separate from the *_percentage keys. They
                                                            // appear in brackets after each percentage.
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                callFTDGreenCount = callFTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                callFTDRedCount = callFTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                callMTDGreenCount = callMTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                callMTDRedCount = callMTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }

                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                svFTDGreenPercentage = svFTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                svFTDRedPercentage = svFTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                svMTDGreenPercentage = svMTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                svMTDRedPercentage = svMTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                svFTDGreenCount = svFTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                svFTDRedCount = svFTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                svMTDGreenCount = svMTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                svMTDRedCount = svMTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }

                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                hvFTDGreenPercentage = hvFTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                hvFTDRedPercentage = hvFTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                hvMTDGreenPercentage = hvMTDGreenPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                hvMTDRedPercentage = hvMTDRedPercentage + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                hvFTDGreenCount = hvFTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                hvFTDRedCount = hvFTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                hvMTDGreenCount = hvMTDGreenCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                hvMTDRedCount = hvMTDRedCount + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // The done totals take only the FTD bucket. The last_3_day and
                                    // more_than_3_days done sums are parsed but not added in.
                                    double totalDoneCall = doneFTDCall;
                                    double totalDoneSV = doneFTDSV;
                                    double totalDoneHV = doneFTDHV;
                                    // Pending totals take all three buckets. For example, 2 + 1 +
                                    // 4 gives "7".
                                    double totalPendingCall = pendingFTDCall + pendingLast3DaysCall + pendingMore3DaysCall;
                                    double totalPendingSV = pendingFTDSV + pendingLast3DaysSV + pendingMore3DaysSV;
                                    double totalPendingHV = pendingFTDHV + pendingLast3DaysHV + pendingMore3DaysHV;
                                    // Same four labels as the summary branch, so a card keeps its
                                    // titles whichever response arrives last.
                                    mOther = new String[]{getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};

                                    // The cards are looked up through
                                    // Constants.FOLLOWUP_TRACKER_REPORT here, rather than the
                                    // fixed indexes used in the summary branch.
                                    DashboardModel dashboardModelFollowupCall = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue());
                                    dashboardModelFollowupCall.setValue1CM(df.format(totalDoneCall));
                                    dashboardModelFollowupCall.setValue12CM(df.format(totalPendingCall));
                                    // The text is built as percentage, then "%(", then count, then
                                    // ")". For example, 66.7 and 4 give "67%(4)".
                                    dashboardModelFollowupCall.setValue1LM(df.format(callFTDGreenPercentage) + "%(" + df.format(callFTDGreenCount) + ")");
                                    dashboardModelFollowupCall.setValue2LM(df.format(callFTDRedPercentage) + "%(" + df.format(callFTDRedCount) + ")");
                                    dashboardModelFollowupCall.setValue1TillDate(df.format(callMTDGreenPercentage) + "%(" + df.format(callMTDGreenCount) + ")");
                                    dashboardModelFollowupCall.setValue2TillDate(df.format(callMTDRedPercentage) + "%(" + df.format(callMTDRedCount) + ")");
                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                    // This overwrites the count set by the summary branch with the
                                    // whole-number pending total, so the last response to arrive
                                    // decides what is shown.
                                    dashboardModelFollowupCall.setCurrentMonthCount(df.format(totalPendingCall));
                                    dashboardModelFollowupCall.setFollowupFTD(df.format(pendingFTDCall));
                                    dashboardModelFollowupCall.setLastDay(df.format(pendingLast3DaysCall));
                                    dashboardModelFollowupCall.setMoreThanDays(df.format(pendingMore3DaysCall));
                                    // The type label comes from resources here, whereas the
                                    // summary branch stores the raw server string.
                                    dashboardModelFollowupCall.setFollowupType(getString(R.string.call));
                                    dashboardModelFollowupCall.setHasData(true);

                                    // The SHOWROOM_VISIT slot is filled from the "Dealer Visit"
                                    // sums and labelled with R.string.dealer_visit.
                                    DashboardModel dashboardModelFollowupSV = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue());
                                    dashboardModelFollowupSV.setValue1CM(df.format(totalDoneSV));
                                    dashboardModelFollowupSV.setValue12CM(df.format(totalPendingSV));
                                    dashboardModelFollowupSV.setValue1LM(df.format(svFTDGreenPercentage) + "%(" + df.format(svFTDGreenCount) + ")");
                                    dashboardModelFollowupSV.setValue2LM(df.format(svFTDRedPercentage) + "%(" + df.format(svFTDRedCount) + ")");
                                    dashboardModelFollowupSV.setValue1TillDate(df.format(svMTDGreenPercentage) + "%(" + df.format(svMTDGreenCount) + ")");
                                    dashboardModelFollowupSV.setValue2TillDate(df.format(svMTDRedPercentage) + "%(" + df.format(svMTDRedCount) + ")");
                                    dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupSV.setCurrentMonthCount(df.format(totalPendingSV));
                                    dashboardModelFollowupSV.setFollowupFTD(df.format(pendingFTDSV));
                                    dashboardModelFollowupSV.setLastDay(df.format(pendingLast3DaysSV));
                                    dashboardModelFollowupSV.setMoreThanDays(df.format(pendingMore3DaysSV));
                                    dashboardModelFollowupSV.setFollowupType(getString(R.string.dealer_visit));
                                    dashboardModelFollowupSV.setHasData(true);

                                    DashboardModel dashboardModelFollowupHV = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue());
                                    dashboardModelFollowupHV.setValue1CM(df.format(totalDoneHV));
                                    dashboardModelFollowupHV.setValue12CM(df.format(totalPendingHV));
                                    dashboardModelFollowupHV.setValue1LM(df.format(hvFTDGreenPercentage) + "%(" + df.format(hvFTDGreenCount) + ")");
                                    dashboardModelFollowupHV.setValue2LM(df.format(hvFTDRedPercentage) + "%(" + df.format(hvFTDRedCount) + ")");
                                    dashboardModelFollowupHV.setValue1TillDate(df.format(hvMTDGreenPercentage) + "%(" + df.format(hvMTDGreenCount) + ")");
                                    dashboardModelFollowupHV.setValue2TillDate(df.format(hvMTDRedPercentage) + "%(" + df.format(hvMTDRedCount) + ")");
                                    dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHV.setCurrentMonthCount(df.format(totalPendingHV));
                                    dashboardModelFollowupHV.setFollowupFTD(df.format(pendingFTDHV));
                                    dashboardModelFollowupHV.setLastDay(df.format(pendingLast3DaysHV));
                                    dashboardModelFollowupHV.setMoreThanDays(df.format(pendingMore3DaysHV));
                                    dashboardModelFollowupHV.setFollowupType(getString(R.string.home_visit));
                                    dashboardModelFollowupHV.setHasData(true);

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Detail branch for the EPR card. It sums pending buckets, converted
                        // buckets and average days from three separate arrays.
                        case FOLLOWUP_TRACKER_DETAIL_EPR_DATA_TRACKER: {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    // One-decimal format, as in the summary branch. For example,
                                    // 2.45 gives "2.4" under HALF_EVEN.
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDEpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;

                                    double convertedFTDEpr = 0;
                                    double converted1DayOld = 0;
                                    double converted2MoreDayOld = 0;

                                    // The average-days values from every element are added
                                    // together, not averaged. Elements with 2.5 and 3 show as
                                    // "5.5".
                                    double averageDays = 0;

                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDEpr = pendingFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld = pending1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld = pending2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        convertedFTDEpr = convertedFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        converted1DayOld = converted1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        converted2MoreDayOld = converted2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                // Elements without avg_days are skipped rather than
                                                // counted as zero.
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays = averageDays + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                            }
                                        }
                                    }
                                    // Pending total covers all three age buckets. For example, 1 +
                                    // 2 + 3 gives "6".
                                    double totalPendingEPR = pendingFTDEpr + pending1DayOld + pending2MoreDayOld;
                                    // Only the FTD converted bucket feeds the converted figure.
                                    // The other converted sums are parsed but not shown.
                                    double totalConvertedEPR = convertedFTDEpr;

                                    String mEPR[] = new String[]{getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalConvertedEPR));
                                    dashboardModelFollowupEPR.setValue12CM(df.format(totalPendingEPR));
                                    // The average days go in the Value2LM slot.
                                    dashboardModelFollowupEPR.setValue2LM(df.format(averageDays));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDEpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Same structure as the EPR branch, but it reads the BPR arrays and the
                        // booking average-days array, and fills the
                        // Constants.FOLLOWUP_TRACKER_REPORT.BPR card with BPR labels.
                        case FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER: {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDEpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;

                                    double convertedFTDEpr = 0;
                                    double converted1DayOld = 0;
                                    double converted2MoreDayOld = 0;

                                    double averageDays = 0;

                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDEpr = pendingFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld = pending1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld = pending2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        convertedFTDEpr = convertedFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        converted1DayOld = converted1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        converted2MoreDayOld = converted2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays = averageDays + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                            }
                                        }
                                    }
                                    // The variable names are shared with the EPR branch, but these
                                    // hold BPR sums.
                                    double totalPendingEPR = pendingFTDEpr + pending1DayOld + pending2MoreDayOld;
                                    double totalConvertedEPR = convertedFTDEpr;

                                    String mEPR[] = new String[]{getString(R.string.total_pending_bpr), getString(R.string.bpr_1_day_old), getString(R.string.bpr_2_day_old), getString(R.string.bpr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalConvertedEPR));
                                    dashboardModelFollowupEPR.setValue12CM(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setValue2LM(df.format(averageDays));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDEpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        // The break sits after the case's closing brace. It still ends the case,
                        // because the try block inside the braces completes normally.
                        break;
                        // Same structure again, reading the DPR arrays and the delivery
                        // average-days array, and filling the
                        // Constants.FOLLOWUP_TRACKER_REPORT.DPR card.
                        case FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER: {
                            try {
                                JSONObject obj = new JSONObject(response.getResponseString());
                                if (obj != null) {
                                    DecimalFormat df = new DecimalFormat("###.#");
                                    double pendingFTDEpr = 0;
                                    double pending1DayOld = 0;
                                    double pending2MoreDayOld = 0;

                                    double convertedFTDEpr = 0;
                                    double converted1DayOld = 0;
                                    double converted2MoreDayOld = 0;

                                    double averageDays = 0;

                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        pendingFTDEpr = pendingFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        pending1DayOld = pending1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        pending2MoreDayOld = pending2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        convertedFTDEpr = convertedFTDEpr + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                        converted1DayOld = converted1DayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                    }
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                        converted2MoreDayOld = converted2MoreDayOld + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (HelperFunction.hasJSON(obj, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY.name())) {
                                        JSONArray currentMonthTotalLeadArray = obj.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY.name());
                                        if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                            for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                                JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                                if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays = averageDays + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                            }
                                        }
                                    }
                                    double totalPendingEPR = pendingFTDEpr + pending1DayOld + pending2MoreDayOld;
                                    double totalConvertedEPR = convertedFTDEpr;

                                    String mEPR[] = new String[]{getString(R.string.total_pending_dpr), getString(R.string.dpr_1_day_old), getString(R.string.dpr_2_day_old), getString(R.string.dpr_greater_2_day_old)};
                                    DashboardModel dashboardModelFollowupEPR = dashboardModels.get(Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue());
                                    dashboardModelFollowupEPR.setValue1CM(df.format(totalConvertedEPR));
                                    dashboardModelFollowupEPR.setValue12CM(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setValue2LM(df.format(averageDays));
                                    dashboardModelFollowupEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelFollowupEPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                    dashboardModelFollowupEPR.setFollowupFTD(df.format(pendingFTDEpr));
                                    dashboardModelFollowupEPR.setLastDay(df.format(pending1DayOld));
                                    dashboardModelFollowupEPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                    dashboardModelFollowupEPR.setHasData(true);
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                        // Other response types leave every model unchanged.
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
