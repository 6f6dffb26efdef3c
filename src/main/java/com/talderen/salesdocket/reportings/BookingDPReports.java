/*
 * Issues HTTP GET requests for booking report data, with one public static method per report, no
 * fields and no state shared between calls. Every method follows the same path. It creates a fresh
 * WebHandler and YCRequest, attaches the caller's WebHandlerListener and sets GET, a report
 * endpoint and the parameters HelperFunction.setReportingParams builds from the Context. It then
 * tags the request with a Constants.RESPONSE_TYPE value and dispatches it on AsyncTask's thread
 * pool. Each method returns as soon as the task is queued, leaving any response to WebHandler and
 * the listener carried on the request. The methods differ only in endpoint and response type,
 * except the last, which passes true to the WebHandler constructor where every other method passes
 * false.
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
 * Holds only static methods, so callers use it without an instance. None of the methods depends on
 * another, so they may be called in any order, or several at once, to fill a screen with reports.
 */
public class BookingDPReports
{

	/**
	 * Requests the report tagged DASHBOARD_CASH_FINANCE_TRACKER, the only response type in this
	 * class that does not start with BOOKING_. The other methods repeat its steps line for line,
	 * so the step comments here describe all of them.
	 */
	public static void  bookingCashFinanceReportDetail(final Context context,final WebHandlerListener listener)
	{
		// The try covers only building and dispatching the request. The network work runs later on
		// a pool thread, so an exception thrown there never reaches this catch.
		try {
			
			// A new WebHandler is needed on every call because an AsyncTask instance can be
			// executed only once. Reusing one would make executeOnExecutor throw
			// IllegalStateException on the second run.
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			// The listener is passed through unchecked, null included, and this method never calls
			// it itself. Whatever callback happens is driven from the request inside WebHandler.
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// The full address is written out in each method rather than built from a shared base,
			// so moving the reports host means editing every method.
			request.setUrl("https://www.reports-host.example/reports/purchasemodebookingftm");
			JSONObject params = new JSONObject();

			// The empty JSONObject created just above is replaced here, so params holds exactly
			// what the helper returns for this context. Every method asks the same helper with the
			// same context, so all reports get the same parameter set.
			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			// The response type travels with the request, giving a listener shared by several of
			// these calls a value for telling which report a response belongs to.
			request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_CASH_FINANCE_TRACKER);
			// All setters must run before this call, since the request is read on a pool thread
			// once dispatched and later changes could race with it. THREAD_POOL_EXECUTOR lets
			// several reports load in parallel instead of queuing on AsyncTask's default serial
			// executor. As AsyncTask requires, the call should come from the main thread.
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			// Failures are logged under the tag Error and swallowed. Nothing is rethrown or
			// returned, so the caller learns of them only through the log.
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FINANCE_TYPE_DSA_FTM_TRACKER.
	 * bookingTotalDSAWiseReportDetail asks for the matching MODEL_WISE response type from a
	 * separate endpoint.
	 */
	public static void  bookingTotalDSAReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypedsaftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_DSA_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FINANCE_TYPE_INHOUSE_FTM_TRACKER. Only the endpoint and
	 * response type differ from the first method, so a change to the shared steps has to be copied
	 * here too.
	 */
	public static void  bookingFinanceTypeInHouseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypeInhouseftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_TOP_SELLER_FTM_TRACKER. Its MODEL_WISE variant is
	 * bookingTopSellerModelWiseReportDetail further down.
	 */
	public static void  bookingTopSellerReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtopsellerftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_SELLER_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER.
	 * bookingExchangeTypeInhouseModelWiseReportDetail uses the same tag with MODEL_WISE added.
	 */
	public static void  bookingExchangeTypeInHouseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingexchangetypeinhouseftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EXCHSNGE_TYPE__OUTHOUSE_PERCENTAGE_FTM_TRACKER. Code that
	 * picks out this report's responses must match that constant name exactly as spelled, double
	 * underscore included.
	 */
	public static void  bookingExchangeTypeOutHousePercentageReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingexchangetypepercentageftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHSNGE_TYPE__OUTHOUSE_PERCENTAGE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_BOOKING_FIRST_TIME_BUYER_FTM_TRACKER. Calling it twice
	 * starts two independent tasks whose requests carry the same response type, so nothing on the
	 * request tells the two apart.
	 */
	public static void  bookingFirstTimeBuyerReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfirsttimebuyerftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FIRST_TIME_BUYER_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged
	 * BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM_TRACKER.
	 * bookingFianceTypeInhouseDSASelfModelTypeReportDetail asks for the MODEL_WISE form of the
	 * same tag.
	 */
	public static void  bookingFinanceTypeInhouseDSASelfReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypeinhousedsaselfftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_TOP_MODEL_FTM_TRACKER. It is declared without the extra
	 * space the neighbouring signatures have, which has no effect on behaviour.
	 */
	public static void bookingtopModelReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtopbookedmodel");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_MODEL_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_BOOKING_TESTDRIVE_PERCENT_FTM_TRACKER. The model-wise
	 * test-drive report comes from bookingTestDriveModelWiseReportDetail under a differently
	 * worded constant.
	 */
	public static void  bookingTestDrivePercentReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtestdrivepercentage");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_TESTDRIVE_PERCENT_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EXCHANGE_FTM_TRACKER. Two model-wise exchange requests
	 * exist below, bookingExchangeModelWiseReportDetail and
	 * bookingTotalExchangeModelWiseReportDetail, each with its own tag.
	 */
	public static void  bookingexchangeReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingexchangeftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EMAIL_DOB_ANNIVERSARY_FTM_TRACKER. The model-wise form,
	 * bookingEmailDobDoaModelWiseReportDetail, uses the shorter DOB_DOA wording in its constant.
	 */
	public static void  bookingemailDobAnniversaryReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookinghavingemaildobdoa");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EMAIL_DOB_ANNIVERSARY_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER. Like every method
	 * here, it returns before any data arrives, so a caller reading results right after the call
	 * will find none yet.
	 */
	public static void  bookingPurchaseModelModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/purchasemodebookingmodelwiseftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged
	 * BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_PERCENTAGE_FTM_TRACKER, the
	 * model-wise form of the request made by bookingFinanceTypeInhouseDSASelfReportDetail.
	 */
	public static void  bookingFianceTypeInhouseDSASelfModelTypeReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypeinhousedsaselfmodelwiseftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_PERCENTAGE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FINANCE_TYPE_DSA_MODEL_WISE_FTM_TRACKER, the model-wise
	 * form of bookingTotalDSAReportDetail's tag.
	 */
	public static void bookingTotalDSAWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypedsamodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_DSA_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER, the
	 * model-wise form of bookingFirstTimeBuyerReportDetail's tag.
	 */
	public static void  bookingFirstTimeBuyerModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfirsttimebuyermodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER. The tag, not the method
	 * name, is what accompanies the request to WebHandler.
	 */
	public static void bookingExchangeModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypeinhouseouthousemodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER.
	 * There is no non-model-wise in-house/out-house finance request in this class.
	 */
	public static void bookingFinanceTypeInhouseOuthouseModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingexchangetypemodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER, the
	 * model-wise form of bookingExchangeTypeInHouseReportDetail's tag.
	 */
	public static void  bookingExchangeTypeInhouseModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingexchangetypeinhousemodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM_TRACKER. The spelling
	 * differs from the REFERRAL_OTHERS constant used by bookingWalkinReferralOtherReportDetail, so
	 * the two tags are separate names.
	 */
	public static void bookingWalkinReferralOtherModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingwalkinreferalothermodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER. Its task runs on the
	 * shared pool alongside any other report started at the same time, so completion order is not
	 * fixed.
	 */
	public static void  bookingTestDriveModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtestdrivehomevisitmodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_TOP_SELLER_MODEL_WISE_FTM_TRACKER, the model-wise form of
	 * bookingTopSellerReportDetail's tag.
	 */
	public static void bookingTopSellerModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtopsellermodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_SELLER_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER, pairing with
	 * bookingemailDobAnniversaryReportDetail.
	 */
	public static void  bookingEmailDobDoaModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookinghavingemaildobanniversarymodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_TOP_VARIANT_MODEL_WISE_FTM_TRACKER. No non-model-wise
	 * variant request exists in this class.
	 */
	public static void  bookingTopVariantModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtopbookedvarientmodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOP_VARIANT_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER. It is one of
	 * two tags ending in SUMMARY_HEADER_TRACKER rather than FTM_TRACKER.
	 */
	public static void bookingExpectedReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/totalbookingexpecteddeliveryftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER, the other
	 * SUMMARY_HEADER tag. It uses the same parameters as every FTM report, since
	 * setReportingParams receives nothing but the context.
	 */
	public static void  bookingActiveReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/totalactivebookingftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER, the
	 * model-wise form of bookingFinanceTypeInHouseReportDetail's tag.
	 */
	public static void  bookingFinanceTypeInhouseModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfinancetypeinhousemodelwiseftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER. Its model-wise form
	 * is bookingWalkinReferralOtherModelWiseReportDetail, whose constant spells REFERAL with one
	 * R.
	 */
	public static void  bookingWalkinReferralOtherReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingwalkinreferalothersftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER. This is distinct
	 * from the BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER request made by
	 * bookingExchangeModelWiseReportDetail.
	 */
	public static void  bookingTotalExchangeModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingtotalexchangemodelwise");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FUEL_TYPE_PERCENTAGE_FTM_TRACKER.
	 * bookingFuelTypePercentageModelWiseReportDetail follows as its model-wise form.
	 */
	public static void  bookingFuelTypePercentageReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfueltypepercentageftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FUEL_TYPE_PERCENTAGE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER, with a
	 * double underscore before MODEL_WISE.
	 */
	public static void  bookingFuelTypePercentageModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest request = new YCRequest();
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingfueltypemodelwisepercentageftm");
			JSONObject params = new JSONObject();

			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER);
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the report tagged BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER. It is the one method
	 * whose request is handled differently, because of the constructor flag below.
	 */
	public static void  bookingHeaderSummaryModelWiseReportDetail(final Context context,final WebHandlerListener listener)
	{
		try {
			
			// This is the only call in the class that passes true. What that changes is decided
			// inside WebHandler, so copying this method as a template carries the true setting
			// with it, unlike the false every other method uses.
			WebHandler webHandler = new WebHandler(context,true);
			YCRequest request = new YCRequest();
			
			request.setListener(listener);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl("https://www.reports-host.example/reports/bookingsummarymodelwise");
			JSONObject params = new JSONObject();
			
			params = HelperFunction.setReportingParams(context);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER);
			
			webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
			
		} catch (Exception e) {
			
			Log.e("Error", e.getMessage(), e);
		}
	}

}
