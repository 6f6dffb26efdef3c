package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant.RES_PARAM_FOLLOWUP_TRACKING;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.DashBoardModelDetail;
import com.talderen.salesdocket.model.DashboardModel;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the follow-up tracking report, organization-wise. It listens for web responses and
 * writes parsed figures into the dashboard models held in boardModelDetailListHashMap.
 */
public class FollowupTrackingReportFragment extends Fragment implements WebHandlerListener {

    /**
     * Each key is one organization row. Its list holds one DashboardModel per report kind, indexed
     * by Constants.FOLLOWUP_TRACKER_REPORT values (CALL, SHOWROOM_VISIT, HOME_VISIT, EPR, BPR,
     * DPR). Every list must be long enough for the index a case reads, or get() throws
     * IndexOutOfBoundsException. Models are changed in place, so whoever holds the same list sees
     * the new values.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;

    /**
     * Fills the models for one organization-wise response. Each case parses the whole response
     * once and then walks every organization in map insertion order. For each one it sums the rows
     * whose organization_id matches and writes the formatted results. A JSONException stops the
     * walk at that point. Organizations already visited keep their new values; later ones keep
     * whatever they held before.
     */
    private void handleFollowupOrgWiseDataResponse(YCResponse response) {

        switch (response.getResponseType()) {
            case FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    // The JSONObject constructor throws JSONException on text that is not a JSON
                    // object; the catch at the end of this case handles that.
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        double totalDoneCall = 0, totalDoneSV = 0, totalDoneHV = 0;
                        double totalPendingCall = 0, totalPendingSV = 0, totalPendingHV = 0;
                        // Also a placeholder, replaced by the current organization's list inside
                        // the loop.
                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        // Only a placeholder; each pass of the loop replaces it with the current
                        // key.
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        double doneFTDCall = 0, doneLast3DaysCall = 0, doneMore3DaysCall = 0;
                        double pendingFTDCall = 0, pendingLast3DaysCall = 0, pendingMore3DaysCall = 0;

                        double doneFTDSV = 0, doneLast3DaysSV = 0, doneMore3DaysSV = 0;
                        double pendingFTDSV = 0, pendingLast3DaysSV = 0, pendingMore3DaysSV = 0;

                        double doneFTDHV = 0, doneLast3DaysHV = 0, doneMore3DaysHV = 0;
                        double pendingFTDHV = 0, pendingLast3DaysHV = 0, pendingMore3DaysHV = 0;

                        double callFTDGreenPercentage = 0, callFTDRedPercentage = 0, callMTDGreenPercentage = 0, callMTDRedPercentage = 0;
                        double svFTDGreenPercentage = 0, svFTDRedPercentage = 0, svMTDGreenPercentage = 0, svMTDRedPercentage = 0;
                        double hvFTDGreenPercentage = 0, hvFTDRedPercentage = 0, hvMTDGreenPercentage = 0, hvMTDRedPercentage = 0;

                        double callFTDGreenCount = 0, callFTDRedCount = 0, callMTDGreenCount = 0, callMTDRedCount = 0;
                        double svFTDGreenCount = 0, svFTDRedCount = 0, svMTDGreenCount = 0, svMTDRedCount = 0;
                        double hvFTDGreenCount = 0, hvFTDRedCount = 0, hvMTDGreenCount = 0, hvMTDRedCount = 0;

                        DashboardModel dashboardModelFollowupCall, dashboardModelFollowupSV, dashboardModelFollowupHV;

                        // A LinkedHashMap iterates in insertion order, so organizations are filled
                        // in the order they were added. The raw Iterator needs the casts below.
                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            // The pattern gives at most one fraction digit, drops a trailing zero
                            // and shows no grouping. For example 12.0 prints as "12", 2.25 as
                            // "2.2" (half-even rounding) and 0 as "0".
                            DecimalFormat df = new DecimalFormat("###.#");

                            // The accumulators are declared outside the loop. Without this reset,
                            // one organization's sums would carry into the next one's figures.
                            totalDoneCall = 0;
                            totalDoneSV = 0;
                            totalDoneHV = 0;

                            totalPendingCall = 0;
                            totalPendingSV = 0;
                            totalPendingHV = 0;

                            doneFTDCall = 0;
                            doneLast3DaysCall = 0;
                            doneMore3DaysCall = 0;

                            pendingFTDCall = 0;
                            pendingLast3DaysCall = 0;
                            pendingMore3DaysCall = 0;

                            doneFTDSV = 0;
                            doneLast3DaysSV = 0;
                            doneMore3DaysSV = 0;

                            pendingFTDSV = 0;
                            pendingLast3DaysSV = 0;
                            pendingMore3DaysSV = 0;

                            doneFTDHV = 0;
                            doneLast3DaysHV = 0;
                            doneMore3DaysHV = 0;

                            pendingFTDHV = 0;
                            pendingLast3DaysHV = 0;
                            pendingMore3DaysHV = 0;

                            callFTDGreenPercentage = 0;
                            callFTDRedPercentage = 0;
                            callMTDGreenPercentage = 0;
                            callMTDRedPercentage = 0;

                            svFTDGreenPercentage = 0;
                            svFTDRedPercentage = 0;
                            svMTDGreenPercentage = 0;
                            svMTDRedPercentage = 0;

                            hvFTDGreenPercentage = 0;
                            hvFTDRedPercentage = 0;
                            hvMTDGreenPercentage = 0;
                            hvMTDRedPercentage = 0;

                            callFTDGreenCount = 0;
                            callFTDRedCount = 0;
                            callMTDGreenCount = 0;
                            callMTDRedCount = 0;

                            svFTDGreenCount = 0;
                            svFTDRedCount = 0;
                            svMTDGreenCount = 0;
                            svMTDRedCount = 0;

                            hvFTDGreenCount = 0;
                            hvFTDRedCount = 0;
                            hvMTDGreenCount = 0;
                            hvMTDRedCount = 0;

                            // Replaces the list created before the loop with this organization's
                            // own list. All three models below come from it.
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);

                            //Setting Call Report
                            dashboardModelFollowupCall = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.CALL.getValue());

                            //Setting Showroom Visit Report
                            dashboardModelFollowupSV = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.SHOWROOM_VISIT.getValue());

                            //Setting Home Visit Report
                            dashboardModelFollowupHV = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.HOME_VISIT.getValue());

                            // First pass over the done array: FTD, last-3-day and more-than-3-day
                            // counts for each follow-up type.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            // Despite its name, this holds the row's
                                            // organization_id. getInt also accepts a numeric
                                            // string.
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            // Only ids above zero that equal this organization's
                                            // id count. Rows with id 0 or below are never added to
                                            // any organization.
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        // Type names are matched ignoring case. "call" feeds
                                                        // the Call model, "Dealer Visit" feeds the
                                                        // showroom-visit (SV) model, and "Home visit" feeds
                                                        // the HV model. A row with any other type adds
                                                        // nothing, but it still reaches the writes below.
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                // Counts are read as strings and parsed to double. A
                                                                // value that is not numeric throws
                                                                // NumberFormatException, which is not a
                                                                // JSONException and so is not caught here. A JSON
                                                                // null read through getString is likewise not a
                                                                // number.
                                                                doneFTDCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                doneFTDHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                doneLast3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                doneMore3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                        // The done total is the FTD bucket alone. The
                                                        // last_3_day and more_than_3_days sums gathered
                                                        // above are not added here. Example: ftd 4,
                                                        // last_3_day 6 gives a done total of "4".
                                                        totalDoneCall = doneFTDCall;
                                                        totalDoneSV = doneFTDSV;
                                                        totalDoneHV = doneFTDHV;

                                                        // All three models are written on every matching
                                                        // row, whatever its type, so each shows a running
                                                        // sum part way through the array. The unconditional
                                                        // block after the three passes writes the final
                                                        // totals over them.
                                                        dashboardModelFollowupCall.setValue1CM(df.format(totalDoneCall));
                                                        dashboardModelFollowupSV.setValue1CM(df.format(totalDoneSV));
                                                        dashboardModelFollowupHV.setValue1CM(df.format(totalDoneHV));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Second pass, over the pending array: the same three age buckets per
                            // type.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysCall += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysSV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                                pendingFTDHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())) {
                                                                pendingLast3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())) {
                                                                pendingMore3DaysHV += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                            }
                                                        }
                                                        // The pending total is the sum of all three buckets.
                                                        // Example: ftd 2, last_3_day 3, more_than_3_days 5
                                                        // gives "10".
                                                        totalPendingCall = (pendingFTDCall + pendingLast3DaysCall + pendingMore3DaysCall);
                                                        totalPendingSV = (pendingFTDSV + pendingLast3DaysSV + pendingMore3DaysSV);
                                                        totalPendingHV = (pendingFTDHV + pendingLast3DaysHV + pendingMore3DaysHV);

                                                        dashboardModelFollowupCall.setValue12CM(df.format(totalPendingCall));
                                                        dashboardModelFollowupSV.setValue12CM(df.format(totalPendingSV));
                                                        dashboardModelFollowupHV.setValue12CM(df.format(totalPendingHV));

                                                        //On the basis of the followuptype inserting the value into the model respectively
                                                        dashboardModelFollowupCall.setFollowupFTD(df.format(pendingFTDCall));
                                                        dashboardModelFollowupCall.setLastDay(df.format(pendingLast3DaysCall));
                                                        dashboardModelFollowupCall.setMoreThanDays(df.format(pendingMore3DaysCall));
                                                        // Only the Call model gets its type label inside the
                                                        // pass. The SV and HV labels are set in the final
                                                        // block.
                                                        dashboardModelFollowupCall.setFollowupType(getString(R.string.call));

                                                        dashboardModelFollowupSV.setCurrentMonthCount(df.format(totalPendingSV));
                                                        dashboardModelFollowupSV.setFollowupFTD(df.format(pendingFTDSV));
                                                        dashboardModelFollowupSV.setLastDay(df.format(pendingLast3DaysSV));
                                                        dashboardModelFollowupSV.setMoreThanDays(df.format(pendingMore3DaysSV));

                                                        dashboardModelFollowupHV.setCurrentMonthCount(df.format(totalPendingHV));
                                                        dashboardModelFollowupHV.setFollowupFTD(df.format(pendingFTDHV));
                                                        dashboardModelFollowupHV.setLastDay(df.format(pendingLast3DaysHV));
                                                        dashboardModelFollowupHV.setMoreThanDays(df.format(pendingMore3DaysHV));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // Third pass, over the same done array as the first. This time it
                            // reads the green/red percentages and counts for both FTD and MTD.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                    String followupType = leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.followup.name());
                                                    if (HelperFunction.checkStringEmpty(followupType)) {
                                                        if (followupType.equalsIgnoreCase("call")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                // Percentages from several matching rows are added,
                                                                // not averaged. Two call rows at 40 and 25.5 give
                                                                // 65.5, so the total can pass 100 when an
                                                                // organization has several rows of one type.
                                                                callFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                callFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                callMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                callMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                callFTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                callFTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                callMTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                callMTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));
                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Dealer Visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                svFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                svFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                svMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                svMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                svFTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                svFTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                svMTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                svMTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));

                                                            }
                                                        } else if (followupType.equalsIgnoreCase("Home visit")) {
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name())) {
                                                                hvFTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name())) {
                                                                hvFTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name())) {
                                                                hvMTDGreenPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name())) {
                                                                hvMTDRedPercentage += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red_percentage.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name())) {
                                                                hvFTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name())) {
                                                                hvFTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd_red.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name())) {
                                                                hvMTDGreenCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_green.name()));

                                                            }
                                                            if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name())) {
                                                                hvMTDRedCount += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.mtd_red.name()));

                                                            }
                                                        }

                                                        // Each cell reads as percentage, then count in
                                                        // brackets. For example 65.5 and 12 give
                                                        // "65.5%(12)", and a zero percentage with a zero
                                                        // count gives "0%(0)".
                                                        dashboardModelFollowupCall.setValue1LM(df.format(callFTDGreenPercentage) + "%(" + df.format(callFTDGreenCount) + ")");
                                                        dashboardModelFollowupCall.setValue2LM(df.format(callFTDRedPercentage) + "%(" + df.format(callFTDRedCount) + ")");
                                                        dashboardModelFollowupCall.setValue1TillDate(df.format(callMTDGreenPercentage) + "%(" + df.format(callMTDGreenCount) + ")");
                                                        dashboardModelFollowupCall.setValue2TillDate(df.format(callMTDRedPercentage) + "%(" + df.format(callMTDRedCount) + ")");

                                                        dashboardModelFollowupSV.setValue1LM(df.format(svFTDGreenPercentage) + "%(" + df.format(svFTDGreenCount) + ")");
                                                        dashboardModelFollowupSV.setValue2LM(df.format(svFTDRedPercentage) + "%(" + df.format(svFTDRedCount) + ")");
                                                        dashboardModelFollowupSV.setValue1TillDate(df.format(svMTDGreenPercentage) + "%(" + df.format(svMTDGreenCount) + ")");
                                                        dashboardModelFollowupSV.setValue2TillDate(df.format(svMTDRedPercentage) + "%(" + df.format(svMTDRedCount) + ")");

                                                        dashboardModelFollowupHV.setValue1LM(df.format(hvFTDGreenPercentage) + "%(" + df.format(hvFTDGreenCount) + ")");
                                                        dashboardModelFollowupHV.setValue2LM(df.format(hvFTDRedPercentage) + "%(" + df.format(hvFTDRedCount) + ")");
                                                        dashboardModelFollowupHV.setValue1TillDate(df.format(hvMTDGreenPercentage) + "%(" + df.format(hvMTDGreenCount) + ")");
                                                        dashboardModelFollowupHV.setValue2TillDate(df.format(hvMTDRedPercentage) + "%(" + df.format(hvMTDRedCount) + ")");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            //get the total done followups/activities

                            totalDoneCall = doneFTDCall;
                            totalDoneSV = doneFTDSV;
                            totalDoneHV = doneFTDHV;

                            //get the total pending followups/activities
                            totalPendingCall = (pendingFTDCall + pendingLast3DaysCall + pendingMore3DaysCall);

                            totalPendingSV = (pendingFTDSV + pendingLast3DaysSV + pendingMore3DaysSV);

                            totalPendingHV = (pendingFTDHV + pendingLast3DaysHV + pendingMore3DaysHV);

                            // Four row titles in this order: total pending, pending FTD, pending
                            // 1–3 days, pending 4 days. All three models share the same array
                            // instance.
                            String mOther[] = {getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};
                            // This block runs for every organization not skipped above. It writes
                            // over any value set during the passes with the final figures.
                            dashboardModelFollowupCall.setValue1CM(df.format(totalDoneCall));
                            dashboardModelFollowupCall.setValue12CM(df.format(totalPendingCall));
                            dashboardModelFollowupCall.setValue1LM(df.format(callFTDGreenPercentage) + "%(" + df.format(callFTDGreenCount) + ")");
                            dashboardModelFollowupCall.setValue2LM(df.format(callFTDRedPercentage) + "%(" + df.format(callFTDRedCount) + ")");
                            dashboardModelFollowupCall.setValue1TillDate(df.format(callMTDGreenPercentage) + "%(" + df.format(callMTDGreenCount) + ")");
                            dashboardModelFollowupCall.setValue2TillDate(df.format(callMTDRedPercentage) + "%(" + df.format(callMTDRedCount) + ")");
                            dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupCall.setCurrentMonthCount(df.format(totalPendingCall));
                            dashboardModelFollowupCall.setFollowupFTD(df.format(pendingFTDCall));
                            dashboardModelFollowupCall.setLastDay(df.format(pendingLast3DaysCall));
                            dashboardModelFollowupCall.setMoreThanDays(df.format(pendingMore3DaysCall));
                            dashboardModelFollowupCall.setFollowupType(getString(R.string.call));
                            // hasData is set even when every figure is zero, for example when the
                            // response has none of the three arrays.
                            dashboardModelFollowupCall.setHasData(true);



                            dashboardModelFollowupSV.setValue1CM(df.format(totalDoneSV));
                            dashboardModelFollowupSV.setValue12CM(df.format(totalPendingSV));
                            dashboardModelFollowupSV.setValue1LM(df.format(svFTDGreenPercentage) + "%(" + df.format(svFTDGreenCount) + ")");
                            dashboardModelFollowupSV.setValue2LM(df.format(svFTDRedPercentage) + "%(" + df.format(svFTDRedCount) + ")");
                            dashboardModelFollowupSV.setValue1TillDate(df.format(svMTDGreenPercentage) + "%(" + df.format(svMTDGreenCount) + ")");
                            dashboardModelFollowupSV.setValue2TillDate(df.format(svMTDRedPercentage) + "%(" + df.format(svMTDRedCount) + ")");
                            dashboardModelFollowupSV.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupSV.setCurrentMonthCount(df.format(totalPendingSV));
                            dashboardModelFollowupSV.setFollowupFTD(df.format(pendingFTDSV));
                            dashboardModelFollowupSV.setLastDay(df.format(pendingLast3DaysSV));
                            dashboardModelFollowupSV.setMoreThanDays(df.format(pendingMore3DaysSV));
                            // The showroom-visit model is labelled dealer_visit, matching the
                            // "Dealer Visit" rows summed into it.
                            dashboardModelFollowupSV.setFollowupType(getString(R.string.dealer_visit));
                            dashboardModelFollowupSV.setHasData(true);



                            dashboardModelFollowupHV.setValue1CM(df.format(totalDoneHV));
                            dashboardModelFollowupHV.setValue12CM(df.format(totalPendingHV));
                            dashboardModelFollowupHV.setValue1LM(df.format(hvFTDGreenPercentage) + "%(" + df.format(hvFTDGreenCount) + ")");
                            dashboardModelFollowupHV.setValue2LM(df.format(hvFTDRedPercentage) + "%(" + df.format(hvFTDRedCount) + ")");
                            dashboardModelFollowupHV.setValue1TillDate(df.format(hvMTDGreenPercentage) + "%(" + df.format(hvMTDGreenCount) + ")");
                            dashboardModelFollowupHV.setValue2TillDate(df.format(hvMTDRedPercentage) + "%(" + df.format(hvMTDRedCount) + ")");
                            dashboardModelFollowupHV.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupHV.setCurrentMonthCount(df.format(totalPendingHV));
                            dashboardModelFollowupHV.setFollowupFTD(df.format(pendingFTDHV));
                            dashboardModelFollowupHV.setLastDay(df.format(pendingLast3DaysHV));
                            dashboardModelFollowupHV.setMoreThanDays(df.format(pendingMore3DaysHV));
                            dashboardModelFollowupHV.setFollowupType(getString(R.string.home_visit));
                            dashboardModelFollowupHV.setHasData(true);

                        }
                    }
                } catch (JSONException e) {
                    // Only parse and lookup failures land here. Nothing is rethrown, so the caller
                    // gets no sign that some organizations were left unfilled.
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
            // EPR case. The per-organization sums are declared inside the loop, so each
            // organization starts from zero without an explicit reset.
            case FOLLOWUP_TRACKER_DETAIL_EPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            DecimalFormat df = new DecimalFormat("###.#");
                            // The converted 1-day and 2-or-more-day sums are parsed, but only the
                            // FTD figure is shown as the converted total.
                            double pendingFTDEpr = 0, pending1DayOld = 0, pending2MoreDayOld = 0;
                            double convertedFTDEpr = 0, converted1DayOld = 0, converted2MoreDayOld = 0;
                            double averageDays=0;
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);
                            String mOther[] = {getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                            // The model at the EPR index. The variable name says BPR, but the EPR
                            // index decides which model is written.
                            DashboardModel dashboardModelFollowupBPR = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.EPR.getValue());

                            // Pending EPRs: ftd, one_day_old and more_than_2_days for the first
                            // matching row.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDEpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                // Example: ftd 1, one_day_old 2, more_than_2_days 4
                                                // gives a pending total of "7".
                                                double totalPendingEPR = (pendingFTDEpr + pending1DayOld + pending2MoreDayOld);
                                                dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingEPR));
                                                //On the basis of the Epr type inserting the value into the model respectively
                                                dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingEPR));
                                                dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDEpr));
                                                dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                // Leaves the row loop after the first matching row.
                                                // So each organization takes its figures from one
                                                // row only, and the += above adds to zero exactly
                                                // once. A second row for the same organization_id is
                                                // never read.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Converted EPRs; only the first matching row is read, as above.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    convertedFTDEpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    converted1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    converted2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                // The converted total is the FTD figure alone.
                                                double totalConvertedEPR = convertedFTDEpr;
                                                dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedEPR));
                                                break;

                                            }
                                        }
                                    }
                                }
                            }

                            // Average days to registration. The value comes from the first
                            // matching row as given; nothing is averaged here. A missing avg_days
                            // leaves 0, which is still written.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                                dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Recomputed from the locals, so the final writes below hold even when
                            // an array is missing or empty. In that case every figure prints "0".
                            double totalPendingEPR = (pendingFTDEpr + pending1DayOld + pending2MoreDayOld);
                            double totalConvertedEPR = convertedFTDEpr;

                            dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedEPR));

                            dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingEPR));
                            dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingEPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDEpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            // hasData is set for every organization not skipped, with or without
                            // matching rows.
                            dashboardModelFollowupBPR.setHasData(true);

                        }
                    }
                } catch (JSONException e) {
                    // A failure stops this case's walk; organizations after the failing one keep
                    // their earlier model values.
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // BPR case. It has the same shape as the EPR case, with the BPR index, BPR titles and
            // average days to booking.
            case FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDBpr = 0, pending1DayOld = 0, pending2MoreDayOld = 0;
                            double convertedFTDBpr = 0, converted1DayOld = 0, converted2MoreDayOld = 0;
                            double averageDays = 0;
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);
                            String mOther[] = {getString(R.string.total_pending_bpr), getString(R.string.bpr_1_day_old), getString(R.string.bpr_2_day_old), getString(R.string.bpr_greater_2_day_old)};
                            // The model at the BPR index. Its list must reach that position.
                            DashboardModel dashboardModelFollowupBPR = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.BPR.getValue());

                            // Pending BPRs; only the first matching row per organization is read.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_BPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDBpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                // Example: 0 + 3 + 1 gives "4".
                                                double totalPendingBPR = (pendingFTDBpr + pending1DayOld + pending2MoreDayOld);
                                                dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingBPR));
                                                //On the basis of the BPR type inserting the value into the model respectively
                                                dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                                                dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                                                dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Converted BPRs; only the FTD value reaches the model.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_BPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    convertedFTDBpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    converted1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    converted2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                double totalConvertedBPR = convertedFTDBpr;
                                                dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedBPR));
                                                break;

                                            }
                                        }
                                    }
                                }
                            }

                            // Average days to booking, taken from the first matching row only.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                                dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Final values are written whether or not any row matched, so absent
                            // data shows as zeros.
                            double totalPendingBPR = (pendingFTDBpr + pending1DayOld + pending2MoreDayOld);
                            double totalConvertedBPR = convertedFTDBpr;

                            dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedBPR));

                            dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingBPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDBpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);

                        }
                    }
                } catch (JSONException e) {
                    // Logged only; any organization the walk had not reached is left unfilled.
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;

            // DPR case. It has the same shape again, with the DPR index, DPR titles and average
            // days to delivery.
            case FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER:
                try {
                    JSONArray currentMonthTotalLeadArray;
                    JSONObject obj = new JSONObject(response.getResponseString());
                    if (obj != null) {

                        List<DashboardModel> dashboardModelList = new ArrayList<DashboardModel>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator it = boardModelDetailListHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            boardModelDetail = (DashBoardModelDetail) pair.getKey();

                            // Skip the entry whose organization id is 0
                            if (HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == 0)) {
                                continue;
                            }

                            DecimalFormat df = new DecimalFormat("###.#");
                            double pendingFTDDpr = 0, pending1DayOld = 0, pending2MoreDayOld = 0;
                            double convertedFTDDpr = 0, converted1DayOld = 0, converted2MoreDayOld = 0;
                            double averageDays = 0;
                            dashboardModelList = boardModelDetailListHashMap.get(boardModelDetail);
                            String mOther[] = {getString(R.string.total_pending_dpr), getString(R.string.dpr_1_day_old), getString(R.string.dpr_2_day_old), getString(R.string.dpr_greater_2_day_old)};
                            // Despite the variable name, this is the model at the DPR index.
                            DashboardModel dashboardModelFollowupBPR = dashboardModelList.get(Constants.FOLLOWUP_TRACKER_REPORT.DPR.getValue());

                            // Pending DPRs; only the first matching row per organization is read.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_DPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    pendingFTDDpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    pending1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    pending2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                // Example: 2 + 0 + 2 gives "4".
                                                double totalPendingDPR = (pendingFTDDpr + pending1DayOld + pending2MoreDayOld);
                                                dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingDPR));
                                                //On the basis of the DPR type inserting the value into the model respectively
                                                dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingDPR));
                                                dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDDpr));
                                                dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                                                dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Converted DPRs; only the FTD value is shown.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_CONVERTED_DPRS_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                    convertedFTDDpr += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())) {
                                                    converted1DayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                }
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())) {
                                                    converted2MoreDayOld += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                }
                                                double totalConvertedDPR = convertedFTDDpr;
                                                dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedDPR));
                                                break;

                                            }
                                        }
                                    }
                                }
                            }

                            // Average days to delivery, from the first matching row only.
                            if (HelperFunction.hasJSON(obj, RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE.name())) {
                                currentMonthTotalLeadArray = obj.getJSONArray(RES_PARAM_FOLLOWUP_TRACKING.V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE.name());
                                if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                    for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                        JSONObject leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                        if ((leadJsonObject != null) && (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.organization_id.name()))) {
                                            int designationID = leadJsonObject.getInt(RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                            if ((designationID > 0) && HelperFunction.checkStringEmpty(boardModelDetail.getOrganizationID()) && (Integer.valueOf(boardModelDetail.getOrganizationID()) == designationID)) {
                                                if (HelperFunction.hasJSON(leadJsonObject, RES_PARAM_FOLLOWUP_TRACKING.avg_days.name())) {
                                                    averageDays += Double.parseDouble(leadJsonObject.getString(RES_PARAM_FOLLOWUP_TRACKING.avg_days.name()));
                                                }
                                                dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Final values are written unconditionally, with zeros when nothing
                            // matched.
                            double totalPendingDPR = (pendingFTDDpr + pending1DayOld + pending2MoreDayOld);
                            double totalConvertedDPR = convertedFTDDpr;

                            dashboardModelFollowupBPR.setValue1CM(df.format(totalConvertedDPR));

                            dashboardModelFollowupBPR.setValue12CM(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setValue2LM(df.format(averageDays));
                            dashboardModelFollowupBPR.setmFollowupTrackerTitle(mOther);
                            dashboardModelFollowupBPR.setCurrentMonthCount(df.format(totalPendingDPR));
                            dashboardModelFollowupBPR.setFollowupFTD(df.format(pendingFTDDpr));
                            dashboardModelFollowupBPR.setLastDay(df.format(pending1DayOld));
                            dashboardModelFollowupBPR.setMoreThanDays(df.format(pending2MoreDayOld));
                            dashboardModelFollowupBPR.setHasData(true);

                        }
                    }
                } catch (JSONException e) {
                    // Logged only; later organizations keep their earlier values.
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
                break;
        }
    }

}
