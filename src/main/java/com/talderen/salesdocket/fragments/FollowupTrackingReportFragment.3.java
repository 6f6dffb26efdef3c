package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.WebConstant;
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
 * Fragment that fills per-row dashboard models from follow-up tracker web responses. Each key of
 * boardModelDetailListHashMap is one row, and its list holds four models in a fixed order: Call,
 * Home visit, Dealer Visit, EPR.
 */
public class FollowupTrackingReportFragment extends Fragment implements WebHandlerListener {
    /**
     * Insertion order is kept, so rows are updated in the order they were added. The response
     * handler only mutates the existing lists; it never adds or removes keys.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;

    /**
     * Dispatches on the response type. SC_FOLLOW_UP_PENDING_TRACKER matches rows by numeric SC id.
     * FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER matches rows by organization id. Any
     * other type falls through the switch untouched.
     */
    private void handleFollowupScDataResponse(YCResponse ycResponse) {
        switch (ycResponse.getResponseType()) {
            case SC_FOLLOW_UP_PENDING_TRACKER: {
                try {
                    // A malformed body throws JSONException here, which the catch below logs, so
                    // no model is touched. Later JSON failures leave the models already written as
                    // they are.
                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                    JSONArray currentMonthTotalLeadArray;
                    if (jsonObject != null) {
                        List<DashboardModel> dashboardModelList = new ArrayList<>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            DashBoardModelDetail model = iterator.next().getKey();
                            // Rows with SC id 0 are skipped, so their models keep whatever they
                            // held before.
                            if (model.getScID() != 0) {
                                JSONObject leadJsonObject;
                                int scId;
                                // "###.#" keeps at most one decimal and drops a trailing zero. For
                                // example, 12.0 becomes "12" and 4.5 stays "4.5".
                                DecimalFormat df = new DecimalFormat("###.#");
                                double totalCall = 0;
                                double totalHV = 0;
                                double totalSV = 0;
                                double totalEPR = 0;
                                // Each row's list must hold at least four models. Indexes 0 to 3
                                // are read below, and a shorter list throws
                                // IndexOutOfBoundsException, which the JSONException catch does
                                // not handle.
                                dashboardModelList = boardModelDetailListHashMap.get(model);

                                // The title array is shared by reference among the three follow-up
                                // models of this row.
                                String[] mOther = new String[4];
                                mOther[0] = getString(R.string.total_pending_followup);
                                mOther[1] = getString(R.string.pending_followup_ftd);
                                mOther[2] = getString(R.string.pending_followup_1_3_days);
                                mOther[3] = getString(R.string.pending_followup_4_days);

                                /*Call model*/
                                DashboardModel dashboardModelFollowupCall = dashboardModelList.get(0);

                                // If the tracker array is absent, the Call model is not written at
                                // all, so it keeps its previous values and hasData flag.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                // Only positive SC ids can match, so a row id of 0
                                                // or a negative id never picks up data.
                                                if (scId > 0 && scId == model.getScID()) {
                                                    // The follow-up type is compared case-insensitively
                                                    // with "Call". Rows of other types fall through to
                                                    // the per-row write below with the running total
                                                    // unchanged.
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name())) {
                                                            dashboardModelFollowupCall.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                            // The count arrives as a string and is parsed as a
                                                            // double. A non-numeric value throws
                                                            // NumberFormatException, which the catch here does
                                                            // not handle.
                                                            totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupCall.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueCall = String.valueOf(df.format(totalCall));
                                                        dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                                        dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupCall.setValue1CM(valueCall);
                                                        dashboardModelFollowupCall.setHasData(true);
                                                        // Leaves the array loop at the first matching row.
                                                        // The total therefore reflects that single row, and
                                                        // any later rows for the same SC and type are not
                                                        // added.
                                                        break;
                                                    }
                                                }
                                            }
                                            // Runs after every non-matching entry. A row with no
                                            // match still ends up showing "0" with hasData set to
                                            // true.
                                            String valueCall = String.valueOf(df.format(totalCall));
                                            dashboardModelFollowupCall.setValue1CM(valueCall);
                                            dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                            dashboardModelFollowupCall.setHasData(true);
                                        }
                                    }
                                    // Reached after the loop ends by match or exhaustion, and also
                                    // for an empty array. The formatted total, possibly "0", is
                                    // always written once the array key exists.
                                    String valueCall = String.valueOf(df.format(totalCall));
                                    dashboardModelFollowupCall.setValue1CM(valueCall);
                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                    dashboardModelFollowupCall.setHasData(true);
                                }

                                /*Home Visit Model*/
                                DashboardModel dashboardModelFollowupHomeVisit = dashboardModelList.get(1);
                                // Same scan as for Call, restricted to entries whose follow-up
                                // type equals "Home visit", ignoring case. It uses its own total,
                                // totalHV.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                if (scId > 0 && scId == model.getScID()) {
                                                    // "Home visit" is compared ignoring case, so "HOME
                                                    // VISIT" also matches.
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                            totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueHV = String.valueOf(df.format(totalHV));
                                                        dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                                        dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                                        dashboardModelFollowupHomeVisit.setHasData(true);
                                                        // The first matching entry ends the scan, so only
                                                        // one row's count is taken.
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueHV = String.valueOf(df.format(totalHV));
                                            dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                            dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                            dashboardModelFollowupHomeVisit.setHasData(true);
                                        }
                                    }
                                    String valueHV = String.valueOf(df.format(totalHV));
                                    dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                    dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                    dashboardModelFollowupHomeVisit.setHasData(true);
                                }

                                /*Dealer Visit Model*/
                                DashboardModel dashboardModelFollowupDealerVisit = dashboardModelList.get(2);
                                // Same scan again for "Dealer Visit" entries. They are accumulated
                                // into totalSV.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_SC_WISE_FOLLOWUP_TRACKER.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                if (scId > 0 && scId == model.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                            totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_pending_till_date.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueSV = String.valueOf(df.format(totalSV));
                                                        dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                                        dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                                        dashboardModelFollowupDealerVisit.setHasData(true);
                                                        // The first matching entry ends the scan, so only
                                                        // one row's count is taken.
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueSV = String.valueOf(df.format(totalSV));
                                            dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                            dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                            dashboardModelFollowupDealerVisit.setHasData(true);
                                        }
                                    }
                                    String valueSV = String.valueOf(df.format(totalSV));
                                    dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                    dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                    dashboardModelFollowupDealerVisit.setHasData(true);
                                }

                                /*EPR Model*/
                                DashboardModel dashboardModelEPR = dashboardModelList.get(3);
                                // EPR uses its own title set, distinct from the follow-up titles
                                // shared by the other three models.
                                String[] mEPR = new String[4];
                                mEPR[0] = getString(R.string.total_pending_epr);
                                mEPR[1] = getString(R.string.epr_1_day_old);
                                mEPR[2] = getString(R.string.epr_2_day_old);
                                mEPR[3] = getString(R.string.epr_greater_2_day_old);
                                // The EPR figures come from a separate array. The row is matched
                                // by SC id alone, with no follow-up type filter.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_SC_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name())) {
                                                scId = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.sc_id.name());
                                                // The first entry with this row's SC id is used,
                                                // whatever its other fields hold.
                                                if (scId > 0 && scId == model.getScID()) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())) {
                                                        dashboardModelEPR.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        // The EPR total is the sum of up to three buckets:
                                                        // ftd, one_day_old and more_than_2_days. For
                                                        // example, 2 + 1 + 3 gives "6". A missing bucket
                                                        // adds nothing.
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
                                                    // On a match the sum goes into the current-month
                                                    // count. Value1CM is not set on this path.
                                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                                    dashboardModelEPR.setCurrentMonthCount(valueEPR);
                                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                                    dashboardModelEPR.setHasData(true);
                                                    break;
                                                }
                                            }
                                            // For non-matching entries and after the loop, the
                                            // total goes into Value1CM instead. The current-month
                                            // count is left as it was.
                                            String valueEPR = String.valueOf(df.format(totalEPR));
                                            dashboardModelEPR.setValue1CM(valueEPR);
                                            dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                            dashboardModelEPR.setHasData(true);
                                        }
                                    }
                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                    dashboardModelEPR.setValue1CM(valueEPR);
                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelEPR.setHasData(true);
                                }
                            }
                        }
                    }
                    // Skips the outer break below. Both breaks end the case, so control leaves the
                    // switch either way.
                    break;
                } catch (JSONException exception) {
                    // Logs and swallows the error. Any models updated before the failure keep
                    // their new values.
                    Log.e(getClass().getName(), exception.getMessage(), exception);
                }
                break;
            }
            case FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER: {
                try {
                    JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
                    JSONArray currentMonthTotalLeadArray;
                    if (jsonObject != null) {
                        List<DashboardModel> dashboardModelList = new ArrayList<>();
                        DashBoardModelDetail boardModelDetail = new DashBoardModelDetail();

                        Iterator<Map.Entry<DashBoardModelDetail, List<DashboardModel>>> iterator = boardModelDetailListHashMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            DashBoardModelDetail model = iterator.next().getKey();

                            // Rows are filtered on the organization id string through
                            // HelperFunction.checkStringEmpty and an integer parse.
                            // Integer.valueOf throws NumberFormatException on a non-numeric id,
                            // and the JSON catch does not handle it.
                            if (!HelperFunction.checkStringEmpty(model.getOrganizationID()) || Integer.valueOf(model.getOrganizationID()) != 0) {
                                JSONObject leadJsonObject;
                                int designationID;
                                DecimalFormat df = new DecimalFormat("###.#");
                                double totalCall = 0;
                                double totalHV = 0;
                                double totalSV = 0;
                                double totalEPR = 0;
                                // Each row's list must hold at least four models, in the order
                                // Call, Home visit, Dealer Visit, EPR.
                                dashboardModelList = boardModelDetailListHashMap.get(model);

                                String[] mOther = new String[4];
                                mOther[0] = getString(R.string.total_pending_followup);
                                mOther[1] = getString(R.string.pending_followup_ftd);
                                mOther[2] = getString(R.string.pending_followup_1_3_days);
                                mOther[3] = getString(R.string.pending_followup_4_days);

                                /*Call model*/
                                DashboardModel dashboardModelFollowupCall = dashboardModelList.get(0);

                                // The org-wise response carries all three follow-up types in one
                                // array. If the array key is absent, the Call model is left
                                // unchanged.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                // Despite the variable name, this holds the entry's
                                                // organization_id.
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                // A match needs a positive entry id, a model id that
                                                // passes checkStringEmpty, and equal numeric values.
                                                // The Integer result is unboxed, so == compares the
                                                // values.
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    // The follow-up type is compared case-insensitively
                                                    // with "Call".
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                            dashboardModelFollowupCall.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                            // The org-wise count is read from total_count rather
                                                            // than total_pending_till_date. A non-numeric value
                                                            // throws NumberFormatException.
                                                            totalCall = totalCall + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupCall.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueCall = String.valueOf(df.format(totalCall));
                                                        dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                                        dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupCall.setValue1CM(valueCall);
                                                        dashboardModelFollowupCall.setHasData(true);
                                                        // The first matching entry ends the scan, so a
                                                        // single entry's total_count is shown.
                                                        break;
                                                    }
                                                }
                                            }
                                            // Non-matching entries still write the current total,
                                            // which is "0" until a match, and set hasData to true.
                                            String valueCall = String.valueOf(df.format(totalCall));
                                            dashboardModelFollowupCall.setValue1CM(valueCall);
                                            dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                            dashboardModelFollowupCall.setHasData(true);
                                        }
                                    }
                                    // Written once the array key exists, even for an empty array.
                                    String valueCall = String.valueOf(df.format(totalCall));
                                    dashboardModelFollowupCall.setValue1CM(valueCall);
                                    dashboardModelFollowupCall.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupCall.setCurrentMonthCount(valueCall);
                                    dashboardModelFollowupCall.setHasData(true);
                                }

                                /*Home Visit Model*/
                                DashboardModel dashboardModelFollowupHomeVisit = dashboardModelList.get(1);
                                // Same org-wise scan, counting entries whose follow-up type is
                                // "Home visit", ignoring case.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                            totalHV = totalHV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupHomeVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueHV = String.valueOf(df.format(totalHV));
                                                        dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                                        dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                                        dashboardModelFollowupHomeVisit.setHasData(true);
                                                        // The first matching entry ends the scan.
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueHV = String.valueOf(df.format(totalHV));
                                            dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                            dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                            dashboardModelFollowupHomeVisit.setHasData(true);
                                        }
                                    }
                                    String valueHV = String.valueOf(df.format(totalHV));
                                    dashboardModelFollowupHomeVisit.setValue1CM(valueHV);
                                    dashboardModelFollowupHomeVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupHomeVisit.setCurrentMonthCount(valueHV);
                                    dashboardModelFollowupHomeVisit.setHasData(true);
                                }

                                /*Dealer Visit Model*/
                                DashboardModel dashboardModelFollowupDealerVisit = dashboardModelList.get(2);
                                // Same org-wise scan for "Dealer Visit" entries.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()) && leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")) {
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                            totalSV = totalSV + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        }
                                                        if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())) {
                                                            dashboardModelFollowupDealerVisit.setFollowupType(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                        }
                                                        String valueSV = String.valueOf(df.format(totalSV));
                                                        dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                                        dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                                        dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                                        dashboardModelFollowupDealerVisit.setHasData(true);
                                                        // The first matching entry ends the scan.
                                                        break;
                                                    }
                                                }
                                            }
                                            String valueSV = String.valueOf(df.format(totalSV));
                                            dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                            dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                            dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                            dashboardModelFollowupDealerVisit.setHasData(true);
                                        }
                                    }
                                    String valueSV = String.valueOf(df.format(totalSV));
                                    dashboardModelFollowupDealerVisit.setValue1CM(valueSV);
                                    dashboardModelFollowupDealerVisit.setmFollowupTrackerTitle(mOther);
                                    dashboardModelFollowupDealerVisit.setCurrentMonthCount(valueSV);
                                    dashboardModelFollowupDealerVisit.setHasData(true);
                                }

                                /*EPR Model*/
                                DashboardModel dashboardModelEPR = dashboardModelList.get(3);
                                String[] mEPR = new String[4];
                                mEPR[0] = getString(R.string.total_pending_epr);
                                mEPR[1] = getString(R.string.epr_1_day_old);
                                mEPR[2] = getString(R.string.epr_2_day_old);
                                mEPR[3] = getString(R.string.epr_greater_2_day_old);
                                // The EPR figures come from the org-wise EPR array. Only
                                // total_count is summed here, with no day buckets.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name())) {
                                    currentMonthTotalLeadArray = jsonObject.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS_ORG_WISE.name());
                                    if (currentMonthTotalLeadArray != null && currentMonthTotalLeadArray.length() > 0) {
                                        for (int i = 0; i < currentMonthTotalLeadArray.length(); i++) {
                                            leadJsonObject = currentMonthTotalLeadArray.getJSONObject(i);
                                            if (leadJsonObject != null && HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name())) {
                                                designationID = leadJsonObject.getInt(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.organization_id.name());
                                                // Matches on organization id alone. The first
                                                // matching entry is used.
                                                if (designationID > 0 && (HelperFunction.checkStringEmpty(model.getOrganizationID()) && Integer.valueOf(model.getOrganizationID()) == designationID)) {
                                                    if (HelperFunction.hasJSON(leadJsonObject, WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name())) {
                                                        dashboardModelEPR.setFollowupFTD(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                        totalEPR = totalEPR + Double.parseDouble(leadJsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.total_count.name()));
                                                    }
                                                    // On a match the count goes into the current-month
                                                    // count, while the fallback paths below write
                                                    // Value1CM instead.
                                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                                    dashboardModelEPR.setCurrentMonthCount(valueEPR);
                                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                                    dashboardModelEPR.setHasData(true);
                                                    break;
                                                }
                                            }
                                            String valueEPR = String.valueOf(df.format(totalEPR));
                                            dashboardModelEPR.setValue1CM(valueEPR);
                                            dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                            dashboardModelEPR.setHasData(true);
                                        }
                                    }
                                    String valueEPR = String.valueOf(df.format(totalEPR));
                                    dashboardModelEPR.setValue1CM(valueEPR);
                                    dashboardModelEPR.setmFollowupTrackerTitle(mEPR);
                                    dashboardModelEPR.setHasData(true);
                                }
                            }
                        }
                    }
                    // Skips the outer break below. Both breaks end the case.
                    break;
                } catch (JSONException exception) {
                    // Logs and swallows the error, leaving any partially updated models in place.
                    Log.e(getClass().getName(), exception.getMessage(), exception);
                }
                break;
            }
        }
    }
}
