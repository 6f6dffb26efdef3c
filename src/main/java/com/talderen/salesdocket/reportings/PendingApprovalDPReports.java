/*
 * Starts asynchronous GET requests for server-side report views behind the follow-up and
 * pending-item screens. Each public static method builds one YCRequest and hands it to a new
 * WebHandler on AsyncTask's thread pool. The request carries a fixed query of one to three views[]
 * entries, the shared reporting parameters from HelperFunction, the caller's listener and the
 * method's own RESPONSE_TYPE. The methods share no state, so they can be called in any order or
 * together. They return nothing; the listener passed in is attached to the request.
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
 * Stateless holder of request builders. The BPR, DPR and LPA groups each come in an overall, an
 * org-wise and an SC-wise variant. Within a group, the variants differ in the view-name suffix
 * (none, _ORG_WISE or _SC_WISE), in the response type, and for BPR and DPR in the WebHandler flag.
 */
public class PendingApprovalDPReports {

	/**
	 * Asks for one view, the org-wise pending EPR totals. The SC-wise pending EPR view is fetched
	 * by totalSCFollowUpReportDetail instead, together with the SC follow-up tracker.
	 */
	public static void totalPendingEPROrganizationDetail(Context mContext,
			WebHandlerListener listener) {
		try {
			// A fresh WebHandler is built on every call because an AsyncTask instance can be
			// executed only once. The second argument is true here, as in every method except the
			// overall BPR and DPR ones.
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			// One views[] entry; other methods repeat the key to request up to three views in a
			// single round trip.
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_PENDING_EPRS_ORG_WISE");
			JSONObject json = new JSONObject();
			// Filter parameters come from HelperFunction.setReportingParams for the same Context,
			// so every report in this class sends whatever filters that helper builds. They are
			// set apart from the URL, which already carries the view list.
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			// Each of the eleven methods sets a different RESPONSE_TYPE name; keep the names
			// distinct when adding a report so requests can still be told apart.
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOW_UP_PENDING_EPR_ORG_WISE_TRACKER);
			// All setters must run before this call, since the task may begin on a pool thread at
			// once. THREAD_POOL_EXECUTOR lets several reports load in parallel instead of queuing
			// on AsyncTask's default serial executor. Android expects AsyncTask execution to be
			// started from the main thread.
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			// Any exception while building or starting the request is logged and not rethrown. The
			// caller sees no error, and if the failure comes before executeOnExecutor, no request
			// is started.
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Combines two views in one request: the SC-wise follow-up tracker and the SC-wise pending EPR
	 * totals.
	 */
	public static void totalSCFollowUpReportDetail(Context mContext,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_SC_WISE_FOLLOWUP_TRACKER&views[]=V_TOTAL_PENDING_EPRS_SC_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.SC_FOLLOW_UP_PENDING_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests three views at once for the overall report, not split by org or SC: converted BPR
	 * totals, pending BPR totals and average days to booking.
	 */
	public static void followupDetailBPRReportDetail(Context mContext,
			WebHandlerListener listener) {
		try {
			// Only this method and followupDetailDPRReportDetail pass false to WebHandler; every
			// other method here passes true.
			WebHandler webHandler = new WebHandler(mContext, false);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_CONVERTED_BPRS&views[]=V_TOTAL_PENDING_BPRS&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * DPR counterpart of the overall BPR report. It has the same three-view shape, with average
	 * days to delivery in place of days to booking, and also passes false.
	 */
	public static void followupDetailDPRReportDetail(Context mContext,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, false);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_CONVERTED_DPRS&views[]=V_TOTAL_PENDING_DPRS&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Org-wise version of the BPR report; each of its three views carries the _ORG_WISE suffix,
	 * and it passes true to WebHandler.
	 */
	public static void followupDetailBPRReportDetailOrganizationWise(
			Context mContext, WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_CONVERTED_BPRS_ORG_WISE&views[]=V_TOTAL_PENDING_BPRS_ORG_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Org-wise DPR report: converted, pending and delivery-days views, each with the _ORG_WISE
	 * suffix.
	 */
	public static void followupDetailDPRReportDetailOrganizationWise(
			Context mContext, WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_CONVERTED_DPRS_ORG_WISE&views[]=V_TOTAL_PENDING_DPRS_ORG_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * SC-wise BPR report: the same three views as the overall one, each with the _SC_WISE suffix.
	 */
	public static void followupDetailBPRReportDetailSCWise(Context mContext,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_CONVERTED_BPRS_SC_WISE&views[]=V_TOTAL_PENDING_BPRS_SC_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * SC-wise DPR report, mirroring the SC-wise BPR method with delivery-based views.
	 */
	public static void followupDetailDPRReportDetailSCWise(Context mContext,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_TOTAL_CONVERTED_DPRS_SC_WISE&views[]=V_TOTAL_PENDING_DPRS_SC_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Each LPA report asks for a single view; this one requests the org-wise LPA numbers.
	 */
	public static void followupDetailLPAReportDetailOrganizationWise(
			Context mContext, WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_LPA_NUMBERS_ORG_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_LPA_ORG_WISE_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * SC-wise LPA numbers, one view, with its own response type.
	 */
	public static void followupDetailLPAReportDetailSCWise(Context mContext,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_LPA_NUMBERS_SC_WISE");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_LPA_SC_WISE_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Overall LPA numbers. Unlike the overall BPR and DPR reports, it passes true to WebHandler.
	 */
	public static void followupDetailLPAReportDetail(Context mContext,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(mContext, true);
			YCRequest httpRequest = new YCRequest();
			httpRequest.setListener(listener);
			httpRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			httpRequest
					.setUrl("https://www.app-backend.example/reports/getviews?views[]=V_LPA_NUMBERS");
			JSONObject json = new JSONObject();
			httpRequest
					.setParams(HelperFunction.setReportingParams(mContext));
			httpRequest
					.setResponseType(Constants.RESPONSE_TYPE.FOLLOWUP_TRACKER_DETAIL_LPA_DATA_TRACKER);
			webHandler.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, httpRequest);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

}
