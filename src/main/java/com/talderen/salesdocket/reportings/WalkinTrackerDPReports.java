/*
 * Starts single GET requests for walk-in report figures, one static method per figure, and each
 * method returns as soon as the request is queued while the network work runs in the background.
 * Every method follows the same sequence: create a new WebHandler on the caller's context, fill a
 * YCRequest with the caller's listener, the GET method, a fixed endpoint under
 * reports/walkin/total, the reporting parameters built from the context, and a response-type
 * constant, then start the handler on AsyncTask's thread pool. The calls share no state, since
 * each builds its own handler and request. Errors raised while building or starting a request are
 * logged, and these methods never pass them to the listener.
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
 * Holds only static methods, so callers use it without an instance. A screen can call several of
 * these in a row to fill its figures, and because every one runs on the thread-pool executor, the
 * replies may come back in any order.
 */
public class WalkinTrackerDPReports {

	// walkins by models
	public static void wtSummaryModelWiseReportTracker(Context context,
			WebHandlerListener listener) {
		// Everything from creating the handler to dispatching it sits inside the try. A failure in
		// the context-derived parameters or in starting the task is logged under the tag Error,
		// and the method still returns normally, so the caller's listener gets no call from this
		// method in that case.
		try {
			// A fresh handler is built on every call because an AsyncTask instance can be executed
			// only once, and starting a used one throws IllegalStateException. The second argument
			// is false here and in every other method except wtSummaryReportTracker, which passes
			// true.
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			// The caller's listener travels inside the request object, and this method never
			// invokes it directly.
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/walkins");
			JSONObject localJSONObject = new JSONObject();
			// Query parameters come only from HelperFunction.setReportingParams(context). As a
			// result, every report in this class is built from the same context-derived values,
			// and no method takes arguments beyond the context and listener.
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			// Each method in this class names a different response-type constant. Together with
			// the URL, that constant is what separates one report request from another when a
			// single listener is handed to several of these calls.
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_WALKIN_TRACKER);
			// THREAD_POOL_EXECUTOR lets this request run alongside the others rather than queue
			// behind them on AsyncTask's default serial executor. AsyncTask expects this call to
			// be made on the main thread.
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			// Passing the throwable keeps its stack trace in the log entry, alongside the message.
			Log.e("Error", e.getMessage(), e);
		}
	}

	// test drive
	public static void wtTestDriveReportTracker(Context context,
			WebHandlerListener listener) {
		// Follows the same flow against the testdrive endpoint, and the result is tagged
		// WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER so it stays separate from the test-drive count
		// fetched by the next method.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/testdrive");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// no of test drives
	public static void wtNoTestDriveReportTracker(Context context,
			WebHandlerListener listener) {
		// Test drives have two endpoints, testdrive and numberoftestdrive. This one sends the
		// count request, with its own NO_TEST_DRIVE response type so the two replies are not
		// confused.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/numberoftestdrive");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_TEST_DRIVE_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// home visit avail
	public static void wtHomeVisitPercentageReportTracker(Context context,
			WebHandlerListener listener) {
		// Requests the home-visit percentage. Its companion wtHomeVisitNoReportTracker fetches the
		// count from numberofhomevisits under a different response type.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/homevisitpercentage");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_HV_PERCENTAGE_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// homevisit
	public static void wtHomeVisitNoReportTracker(Context context,
			WebHandlerListener listener) {
		// Same sequence as the percentage request above, but for the number of home visits. Only
		// the URL and the HV_NO response type differ.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/numberofhomevisits");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_HV_NO_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// no of bookings done
	public static void wtNoBookingsReportTracker(Context context,
			WebHandlerListener listener) {
		// Fetches the booking count. The conversion figure comes from a separate call,
		// bookingsconversion, so a screen that shows both needs both methods.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/numberofbookings");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_BOOKINGS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// Bookings Conversion
	public static void wtBookingConversionReportTracker(Context context,
			WebHandlerListener listener) {
		// Conversion is requested as its own endpoint and is not derived from the booking count.
		// The client only forwards the server's figure under the BOOKINGS_CONVERSION tag.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/bookingsconversion");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_BOOKINGS_CONVERSION_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// no of bookings cml
	public static void wtNoBookingCmlReportTracker(Context context,
			WebHandlerListener listener) {
		// The cml booking figures come in a count and conversion pair, just like the plain booking
		// figures. This method asks for the count.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/numberofbookingscml");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_BOOKINGS_CML_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// bookings conversion cml
	public static void wtBookingCmlConversionReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			// The endpoint path and the response-type constant are set independently. When editing
			// a method, both must be changed together, or a reply could be filed under another
			// report's tag.
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/bookingscmlconversion");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_BOOKINS_CML_CONVERSION_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// no of deliveries
	public static void wtNoDeliverisReportTracker(Context context,
			WebHandlerListener listener) {
		// The deliveries block mirrors the bookings block: a count, a conversion, and the cml
		// versions of each. All four use identical request settings apart from URL and tag.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/numberofdeliveries");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_DELIVERIS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// deliveries conversion
	public static void wtDeliveriesConversionReportTracker(Context context,
			WebHandlerListener listener) {
		// Fetches the deliveries conversion figure under the DELIVERIES_CONVERSION tag, with the
		// same parameters as the delivery count so the two figures cover the same filter.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/deliveriesconversion");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_DELIVERIES_CONVERSION_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// no deliveries cml
	public static void wtNoDeliveriesCmlReportTracker(Context context,
			WebHandlerListener listener) {
		// The cml delivery count is sent under NO_DELIVERIES_CML, which keeps it distinct from the
		// plain count requested by wtNoDeliverisReportTracker.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/numberofdeliveriescml");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_DELIVERIES_CML_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// deliveries cml conversion
	public static void wtDeliveriesCmlConversionReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			// The path segment spelling shown here is what the request is sent to, so any change
			// must match the server route exactly.
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/deliveriesscmlconversion");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_DELIVERIES_CML_CONVERSION_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// lost to competetor
	public static void wtLostCompetitorPercentageReportTracker(
			Context context, WebHandlerListener listener) {
		// The comment above this method matches the one on the next method. What separates them is
		// the endpoint, which here is the percentage endpoint, and the LOST_COMPETITOR_PERCENTAGE
		// tag.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/losttocompetitorpercentage");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_PERCENTAGE_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// lost to competetor
	public static void wtLostCompetitorReportTracker(Context context,
			WebHandlerListener listener) {
		// Sends the lost-to-competitor count request, losttocompetitornumbers, tagged
		// LOST_COMPETITOR_NO.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/losttocompetitornumbers");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_NO_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// lost to codealer
	public static void wtLostCodealerPercentageReportTracker(Context context,
			WebHandlerListener listener) {
		// Requests the lost-to-codealer figures as a percentage, following the same percentage and
		// numbers split used for competitor losses.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/losttocodealerpercentage");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_CODEALER_PERCENTAGE_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// lost to codealer
	public static void wtLostCodealerReportTracker(Context context,
			WebHandlerListener listener) {
		// Fetches the count version of the lost-to-codealer figure, under the LOST_CODEALER_NO
		// tag.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/losttocodealernumbers");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_CODEALER_NO_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	// total exchange leads
	public static void wtTotalExchangeLeadsReportTracker(Context context,
			WebHandlerListener listener) {
		// The first of four exchange reports, which cover total leads, in-house month-to-date,
		// active leads and conversion. Each has its own endpoint and tag.
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			// The path segment is sent exactly as written and must match the server route, which
			// the exchange conversion URL below also spells this way.
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/exchnageleads");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EXCHANGE_LEADS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Fetches the in-house exchange figure from inhouseexchangemtd. Like the rest of the class, it
	 * relies on setReportingParams for any filtering and adds no parameters of its own.
	 */
	public static void wtInhouseExchangeMtdReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/inhouseexchangemtd");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_INHOUSE_EXCHANGE_MTD_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests active exchange leads. The request is built and dispatched exactly like the other
	 * exchange reports, so its reply is told apart only by the ACTIVE_EXCHANGE_LEADS tag and the
	 * URL.
	 */
	public static void wtActiveExchangeReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/activeexchangeleads");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_ACTIVE_EXCHANGE_LEADS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Fetches the exchange conversion figure as its own request; the client does not compute it
	 * from the exchange lead counts.
	 */
	public static void wtExchangeConversionReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/exchnageconversion");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EXCHANGE_CONVERSION_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the walk-in address report from the address endpoint, using the same GET and shared
	 * parameters as the numeric figures.
	 */
	public static void wtAddressReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/address");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_ADDRESS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the walk-in email report, the partner of the address report above, under the EMAIL
	 * tag.
	 */
	public static void wtEmailReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/email");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EMAIL_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Fetches closed leads from closedleads. The count comes from numberofclosedleads through the
	 * next method, so the two are separate requests with separate tags.
	 */
	public static void wtTotalClosedLeadsReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/closedleads");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_CLOSED_LEADS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Requests the count of closed leads. The request sequence is identical to the closed-leads
	 * report; only the URL and the NO_CLOESED_LEADS constant differ.
	 */
	public static void wtTotalNoClosedLeadsReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			WebHandler webHandler = new WebHandler(context, false);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest
					.setUrl("https://www.reports-host.example/reports/walkin/total/numberofclosedleads");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_NO_CLOESED_LEADS_TRACKER);
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	/**
	 * Fetches the walk-in summary under WALKIN_TRACKER_SUMMARY_TRACKER. This is the only method
	 * here that builds its WebHandler with true as the second argument.
	 */
	public static void wtSummaryReportTracker(Context context,
			WebHandlerListener listener) {
		try {
			// This true is the one difference from every other request in the class. Switching it
			// to false, or giving true to the other methods, changes what WebHandler receives for
			// those calls.
			WebHandler webHandler = new WebHandler(context, true);
			YCRequest ycRequest = new YCRequest();
			ycRequest.setListener(listener);
			ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
			ycRequest.setUrl("https://www.reports-host.example/reports/walkin/total/walkinsummary");
			JSONObject localJSONObject = new JSONObject();
			ycRequest.setParams(HelperFunction.setReportingParams(context));
			ycRequest
					.setResponseType(Constants.RESPONSE_TYPE.WALKIN_TRACKER_SUMMARY_TRACKER);
			// Like every other call here, this one returns straight after queuing, so any code
			// that needs the summary must wait for the listener rather than read anything from
			// this method.
			webHandler
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ycRequest);

		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}
}
