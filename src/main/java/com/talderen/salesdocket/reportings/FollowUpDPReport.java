/*
 * Sends GET requests for named report views from one reporting endpoint and hands each reply back
 * to the caller's listener. Every public static method follows the same steps: build a WebHandler,
 * fill a YCRequest with the listener, the GET method, a URL listing one or more views, the shared
 * reporting parameters and a response-type tag, then start the handler on AsyncTask's thread pool.
 * The methods keep no state between calls, so they can be called in any order and several can run
 * at once. They differ only in the views asked for, the response type and the flag given to the
 * WebHandler constructor.
 */
package com.talderen.salesdocket.reportings;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;

import org.json.JSONObject;

/**
 * Holds static methods only and no fields, so nothing is shared between requests apart from what
 * HelperFunction and WebHandler keep themselves.
 */
public class FollowUpDPReport {

    /**
     * Returns as soon as the request is queued; the report data reaches the caller later through
     * the listener, not through a return value.
     */
    public static void totalPendingFollowUpReportDetail(Context mContext, WebHandlerListener listener) {

        try {

            // Passes false as the second constructor argument, as do the other overall and detail
            // reports, while the SC-wise and organization-wise methods pass true.
            WebHandler mWebHandler = new WebHandler(mContext, false);
            YCRequest request = new YCRequest();

            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The two string parts join into one query with the key views[] repeated, for example
            // "...getviews?views[]=V_TOTAL_PENDING_FOLLOWUPS&views[]=V_TOTAL_PENDING_EPRS", so one
            // call asks for two views in a single round trip.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_PENDING_FOLLOWUPS&views[]=V_TOTAL_PENDING_EPRS");

            JSONObject itemJsonObj = new JSONObject();
            // Parameters come from the context at call time, so the filters in effect when the
            // method runs are the ones sent.
            request.setParams(HelperFunction.setReportingParams(mContext));
            // The response type is stored on the request beside the listener, so a listener used
            // for several of these calls has a value that tells the replies apart.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOW_UP_PENDING_TRACKER);
            // Using THREAD_POOL_EXECUTOR rather than execute() lets this request run alongside
            // other AsyncTasks instead of waiting in the serial queue, so a screen that fires
            // several reports gets them in parallel and in no set order.
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            // Only failures raised while building or submitting the request reach this block, such
            // as a rejected executor submission; the listener is not called from here, so the
            // caller gets no callback in that case.
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Requests the SC-wise follow-up tracker together with the SC-wise pending EPR totals in one
     * call.
     */
    public static void totalSCFollowUpReportDetail(Context mContext, WebHandlerListener listener) {
        try {
            // Passes true to the handler, unlike totalPendingFollowUpReportDetail, which otherwise
            // builds the same kind of request.
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Two views are joined with a repeated views[] key, in the same form as the overall
            // tracker but with the SC-wise view names.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_SC_WISE_FOLLOWUP_TRACKER&views[]=V_TOTAL_PENDING_EPRS_SC_WISE");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));

            // Tagged with the SC tracker type, so its reply can be told apart from the overall
            // pending tracker even when both are in flight.
            request.setResponseType(Constants.RESPONSE_TYPE.SC_FOLLOW_UP_PENDING_TRACKER);

            // Runs on the shared thread pool; because every call creates a new WebHandler, each
            // AsyncTask instance is executed just once.
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Asks for a single view, so the query string has just one views[] entry.
     */
    public static void totalPendingEPROrganizationDetail(Context mContext, WebHandlerListener listener) {

        try {

            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();

            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // With one view the URL is "...getviews?views[]=V_TOTAL_PENDING_EPRS_ORG_WISE" and has
            // no '&'.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_PENDING_EPRS_ORG_WISE");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            // The response type names the organization-wise EPR tracker, which matches the single
            // view requested above.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOW_UP_PENDING_EPR_ORG_WISE_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Requests three organization-wise views at once: pending follow-ups by action, pending EPRs,
     * and pending follow-ups in total.
     */
    public static void totalPendingFollowupOrganizationWiseDetail(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The three literals concatenate into three views[] entries; putting another view here
            // means adding one more "&views[]=NAME" part.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE"
                    + "&views[]=V_TOTAL_PENDING_EPRS_ORG_WISE"
                    + "&views[]=V_TOTAL_PENDING_FOLLOWUPS_ORG_WISE");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));

            // One response type covers all three views, so the listener gets them as one reply
            // rather than three.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER);

            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Fetches the overall follow-up detail: completed follow-ups by type, their status
     * contribution, and pending follow-ups by action.
     */
    public static void followupDetailReportDetail(Context mContext, WebHandlerListener listener) {

        try {

            WebHandler mWebHandler = new WebHandler(mContext, false);
            YCRequest request = new YCRequest();

            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The view order in the URL is type-wise, status contribution, then pending by action;
            // changing the order changes only the query string, not the response type.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE" +
                    "&views[]=V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION" +
                    "&views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            // The type set here is what the listener sees for this detail report, separate from
            // the EPR, BPR and DPR detail calls.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Fetches converted and pending EPR totals with average days to registration, using the false
     * handler flag like the other overall detail calls.
     */
    public static void followupDetailEPRReportDetail(Context mContext, WebHandlerListener listener) {

        try {

            WebHandler mWebHandler = new WebHandler(mContext, false);
            YCRequest request = new YCRequest();

            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The middle view, V_TOTAL_PENDING_EPRS, is also asked for by
            // totalPendingFollowUpReportDetail, so these two calls return overlapping data under
            // different response types.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_EPRS_SD" +
                    "&views[]=V_TOTAL_PENDING_EPRS" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_REG_SD");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_EPR_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Same shape as the EPR detail call, but for the BPR views and average days to booking.
     */
    public static void followupDetailBPRReportDetail(Context mContext, WebHandlerListener listener) {

        try {

            WebHandler mWebHandler = new WebHandler(mContext, false);
            YCRequest request = new YCRequest();

            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Three views, each behind its own views[] key, built from three concatenated
            // literals.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_BPRS" +
                    "&views[]=V_TOTAL_PENDING_BPRS" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Same shape again, for the DPR views and average days to delivery.
     */
    public static void followupDetailDPRReportDetail(Context mContext, WebHandlerListener listener) {

        try {

            WebHandler mWebHandler = new WebHandler(mContext, false);
            YCRequest request = new YCRequest();

            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The three names here are the non-organization versions of the views asked for by
            // followupDetailDPRReportDetailOrganizationWise.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_DPRS" +
                    "&views[]=V_TOTAL_PENDING_DPRS" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY");
            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            // The DPR detail response type keeps this reply apart from the EPR and BPR detail
            // replies that share the listener interface.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    //Organization Wise followup detail
    public static void followupDetailTypeWiseReportDetailOrganizationWise(Context mContext, WebHandlerListener listener) {
        // Organization-wise version of followupDetailReportDetail; it asks for the ORG_WISE views
        // and passes true to the handler.
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The view order differs from the overall version: status contribution comes last
            // here, after pending by action.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_ORG_WISE"
                    + "&views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE"
                    + "&views[]=V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            // Tagged with the organization-wise type-wise detail type, not the overall
            // FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_ORG_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Organization-wise EPR detail: converted, pending, and average days to registration, each as
     * an ORG_WISE view.
     */
    public static void followupDetailEPRReportDetailOrganizationWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // V_TOTAL_PENDING_EPRS_ORG_WISE is also the only view asked for by
            // totalPendingEPROrganizationDetail.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE" +
                    "&views[]=V_TOTAL_PENDING_EPRS_ORG_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_EPR_ORG_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * Organization-wise BPR detail, with the same three-view layout as the overall BPR call.
     */
    public static void followupDetailBPRReportDetailOrganizationWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_BPRS_ORG_WISE" +
                    "&views[]=V_TOTAL_PENDING_BPRS_ORG_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            // The BPR org-wise type lets the listener route this reply separately from the EPR and
            // DPR org-wise replies.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Organization-wise DPR detail, covering converted and pending DPRs and average days to
     * delivery.
     */
    public static void followupDetailDPRReportDetailOrganizationWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // Each name is the overall DPR view with the _ORG_WISE suffix added.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_DPRS_ORG_WISE" +
                    "&views[]=V_TOTAL_PENDING_DPRS_ORG_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Builds a request with the same URL, handler flag and response type as
     * followupDetailDPRReportDetailOrganizationWise.
     */
    public static void followupDetailLPAReportDetailOrganizationWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // The views requested are the three DPR organization-wise views.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_DPRS_ORG_WISE" +
                    "&views[]=V_TOTAL_PENDING_DPRS_ORG_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            // Because the response type equals the DPR org-wise one, the listener gets this reply
            // under FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER.
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    //SC Wise Followup detail
    public static void followupDetailTypeWiseReportDetailSCWise(Context mContext, WebHandlerListener listener) {
        // SC-wise version of the type-wise follow-up detail, using SC_WISE view names and the true
        // handler flag.
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // In the middle view, _SC_WISE comes before _SD, while the organization-wise versions
            // end with _ORG_WISE.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE" +
                    "&views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD" +
                    "&views[]=V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_SC_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * SC-wise EPR detail, covering converted and pending EPRs and average days to registration.
     */
    public static void followupDetailEPRReportDetailSCWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // As in the view above, the first and third names have _SC_WISE before _SD, while the
            // pending view ends with _SC_WISE.
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_EPRS_SC_WISE_SD" +
                    "&views[]=V_TOTAL_PENDING_EPRS_SC_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_EPR_SC_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }

    }

    /**
     * SC-wise BPR detail, with the three-view layout used by the other BPR calls.
     */
    public static void followupDetailBPRReportDetailSCWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_BPRS_SC_WISE" +
                    "&views[]=V_TOTAL_PENDING_BPRS_SC_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * SC-wise DPR detail, covering converted and pending DPRs and average days to delivery.
     */
    public static void followupDetailDPRReportDetailSCWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_DPRS_SC_WISE" +
                    "&views[]=V_TOTAL_PENDING_DPRS_SC_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Builds a request with the same URL, handler flag and response type as
     * followupDetailDPRReportDetailSCWise, so the listener gets its reply under the DPR SC-wise
     * type.
     */
    public static void followupDetailLPAReportDetailSCWise(Context mContext, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mContext, true);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-portal.example/reports/getviews?views[]=" + "V_TOTAL_CONVERTED_DPRS_SC_WISE" +
                    "&views[]=V_TOTAL_PENDING_DPRS_SC_WISE" +
                    "&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE");

            JSONObject itemJsonObj = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(mContext));
            request.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

}
