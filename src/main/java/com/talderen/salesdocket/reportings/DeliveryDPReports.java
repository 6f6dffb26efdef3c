/*
 * Starts asynchronous GET requests for delivery reports, one static method per report. Every
 * method follows the same path: it creates a new WebHandler and fills a YCRequest with the
 * caller's listener, the GET method, a fixed report URL, reporting parameters built from the
 * context by HelperFunction.setReportingParams and a Constants.RESPONSE_TYPE tag. It then runs the
 * handler on AsyncTask.THREAD_POOL_EXECUTOR. The class holds no state, so the methods can be
 * called in any order and as often as needed, and each call returns before its request finishes.
 * The methods return nothing, so any report data has to come back through the listener that was
 * passed in.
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
 * Groups the delivery report requests as static helpers with no fields, so calls share nothing
 * except the Context and listener each caller supplies.
 */
public class DeliveryDPReports {
    /**
     * Requests the top-selling model report, tagged DELIVERY_TOP_SELLING_MODEL, and returns at
     * once. The listener given here is the one attached to the request, so the caller must keep it
     * ready for a reply that arrives after this method has returned.
     */
    public static void deliveryTopSellingModelReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            // A fresh WebHandler is built on every call because an AsyncTask instance can be
            // executed only once; executing a reused one would throw IllegalStateException. The
            // false flag matches every other method except deliverySummaryModelWise.
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            // Every field of the request is filled before executeOnExecutor, because after that
            // call the task may already be working with the request on a pool thread.
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverytopsellingmodel");
            JSONObject params = new JSONObject();
            // Parameters are rebuilt from the context on every call instead of being kept between
            // calls, so each request carries the values HelperFunction.setReportingParams yields
            // at the moment of the call.
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            // Apart from the handler flag in deliverySummaryModelWise, the URL and this response
            // type are the only values that change from one method to the next in this class, so
            // this tag is what separates this report's request from the others.
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TOP_SELLING_MODEL);
            // THREAD_POOL_EXECUTOR lets report requests run in parallel instead of queuing on
            // AsyncTask's default serial executor. For example, calling this method and then
            // deliveryTotalExchangeReportDetail starts two tasks at once, and they may finish in
            // either order.
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            // Only exceptions thrown while the request is set up or handed to the executor arrive
            // here. They are logged under the tag Error, and the method returns without calling
            // the listener, so the caller gets no signal. Failures during the network work happen
            // on a pool thread and never reach this catch.
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the cash and finance purchase report tagged DELIVERY_CASH_FINANCE_PURCHASE_FTM,
     * using the same build-then-execute steps as deliveryTopSellingModelReportDetail. A failure
     * during setup is only logged, so a listener waiting on this report gets nothing back.
     */
    public static void deliveryCashFinancePurchaseReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverycashfinancepurchaseftmlm");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_CASH_FINANCE_PURCHASE_FTM);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Sends the request tagged DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM. Each call starts a separate
     * task and nothing here checks for a request already in flight, so two quick calls send two
     * identical requests.
     */
    public static void deliveryFinanceInHouseReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfinanceinhousedsaselfftmlm");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the first-time buyer report, tagged DELIVERY_FIRST_TIME_BUYER. The same Context
     * builds both the WebHandler and the reporting parameters, so it has to be usable for both
     * when the method is called.
     */
    public static void deliveryFirstTimeBuyerReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfirsttimebuyer");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FIRST_TIME_BUYER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the total exchange report, tagged DELIVERY_TOTAL_EXCHANGE. The call only queues the
     * work on the thread pool and returns, so the caller must not expect the data to be ready when
     * this method ends.
     */
    public static void deliveryTotalExchangeReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverytotalexchange");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TOTAL_EXCHANGE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Sends the request tagged DELIVERY_EXCHANGER_TYPE_IN_HOUSE_OUT_HOUSE. The URL and the tag are
     * set independently, so changing one here without the other would send this report's tag with
     * another report's address.
     */
    public static void deliveryExchangeTypeInHouseOutHouseReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryexchangetypeinhouseouthouse");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGER_TYPE_IN_HOUSE_OUT_HOUSE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the in-house exchanger type report, tagged DELIVERY_EXCHANGE_TYPE_IN_HOUSE. Like
     * the other methods, it puts no report-specific keys into the parameters; the report is chosen
     * only by the URL.
     */
    public static void deliveryExchangerTypeInHouseReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryexchangetypeinhouse");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_TYPE_IN_HOUSE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Sends the request tagged DELIVERY_WALKING_REFFERAL_OTHER. The constant is used exactly as it
     * is spelled in Constants, so renaming it there means updating this line too.
     */
    public static void deliveryWalkingReferralOtherReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverywalkinreferalother");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_WALKING_REFFERAL_OTHER);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the email, date-of-birth and anniversary report, tagged DELIVERY_EMAIL_DOB_DOA. A
     * setup exception is swallowed after logging, so callers that count pending replies must allow
     * for this one never arriving.
     */
    public static void deliveryEmailDobReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryemaildobdoa");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EMAIL_DOB_DOA);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the report tagged DELIVERY_SC_WITH_MAX_BOOKING over GET with the shared reporting
     * parameters. The handler runs on the shared pool, so this request can overlap with any other
     * report started just before it.
     */
    public static void deliveryScWithMaxBookingReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryscwithmaxbooking");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SC_WITH_MAX_BOOKING);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the average outflow per car report, tagged DELIVERY_AVG_OUTFLOW_PER_CAR. Its
     * model-wise counterpart, deliveryAvgOutflowPerCarModelWiseReportDetail, sends a separate
     * request with its own tag, so the two results arrive independently.
     */
    public static void deliveryAvgOutflowPerCarReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryoutflowavg");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_AVG_OUTFLOW_PER_CAR);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the test drive and home visit report, tagged DELIVERY_TEST_DRIVE_HOME_VISIT. The
     * listener is attached to the request before execution, so whatever object the caller passes
     * is the one the handler receives.
     */
    public static void deliveryTestDriveHomeVisitReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverytestdrivehomevisit");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TEST_DRIVE_HOME_VISIT);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the in-house finance report, tagged DELIVERY_INHOUSE_FINANACE. The tag must keep
     * exactly this spelling because it refers to the constant as declared, and the method follows
     * the same setup, execute and log-on-failure pattern as the rest.
     */
    public static void deliveryInHouseFinanceReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryinhousefinance");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_FINANACE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Starts the model-wise breakdown of top-selling variants, tagged
     * DELIVERY_TOP_SELLING_MODEL_MODEL_WISE. It sends the same reporting parameters as the
     * summary-level methods, so any per-model split comes from the server side rather than from
     * extra parameters here.
     */
    public static void deliveryTopSellingModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverytopsellingvariantmodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TOP_SELLING_MODEL_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the purchase mode report per model, tagged DELIVERY_PURCHASE_MODE_MODEL_WISE. The
     * request is fully built before it is handed to the pool, so no field changes once the task
     * may be running.
     */
    public static void deliveryPurchaseModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverypurchasemodemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_PURCHASE_MODE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the finance type per model report, tagged DELIVERY_FINANCE_TYPE_IN_MODEL_WISE. It
     * is separate from deliveryFinanceTypeInHouseDSASelfModelWise, which uses its own URL and tag.
     */
    public static void deliveryFinanceTypeModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfinancetypeinhousemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_TYPE_IN_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests first-time buyers per model, tagged DELIVERY_FIRST_TIME_BUYER_MODEL_WISE. It pairs
     * with deliveryFirstTimeBuyerReportDetail, but the two calls share no state, and either can
     * run without the other.
     */
    public static void deliveryFirstTimeBuyerModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfirsttimebuyermodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FIRST_TIME_BUYER_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the exchange per model report, tagged DELIVERY_EXCHANGE_MODEL_WISE. Any exception
     * thrown before executeOnExecutor stops the request from being sent at all, and the only trace
     * is the log entry.
     */
    public static void deliveryExchangeModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryexchangemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Sends the request tagged DELIVERY_EXCHANGE_INHOUSE_OUT_HOUSE__MODEL_WISE, including the
     * double underscore used in Constants. It otherwise matches the in-house and out-house summary
     * request sent by deliveryExchangeTypeInHouseOutHouseReportDetail.
     */
    public static void deliveryExchangeTypeInHouseOutHouseModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryexchangeinhouseouthousemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_INHOUSE_OUT_HOUSE__MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests in-house exchange per model, tagged DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE. A new
     * handler and request are made on every call, so concurrent calls from different screens do
     * not overwrite each other's listener.
     */
    public static void deliveryExchangerInHouseExchangeModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryinhouseexchangemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Sends the request tagged DELIVERY_WALKING_REFFERAL_OTHERS_MODEL_WISE. This is a different
     * constant from DELIVERY_WALKING_REFFERAL_OTHER, which
     * deliveryWalkingReferralOtherReportDetail uses, so the two replies can be told apart.
     */
    public static void deliveryWalkingReferralOtherModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverywalkinreferalothersmodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_WALKING_REFFERAL_OTHERS_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests test drives per model, tagged DELIVERY_TEST_DRIVE_MODEL_WISE. As with every method
     * here, the caller's thread does no network work; it only builds the request and submits it to
     * the executor.
     */
    public static void deliveryTestDriveModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverytestdrivemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_TEST_DRIVE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the model-wise count of deliveries having email, date of birth and anniversary,
     * tagged DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE. It uses the same GET and parameter setup as
     * the summary report tagged DELIVERY_EMAIL_DOB_DOA.
     */
    public static void deliveryHavingEmailDobDoaModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryhavingemaildobdoamodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the report tagged DELIVERY_MAX_SELLER_WISE_MODEL_WISE. If
     * HelperFunction.setReportingParams throws, the catch logs it and the handler is never
     * executed, so no request is sent.
     */
    public static void deliveryMaxSellerModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverymaxsellermodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_MAX_SELLER_WISE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the in-house, DSA and self finance split per model, tagged
     * DELIVERY_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE. Its response type tells it apart from the
     * non-model-wise request tagged DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM.
     */
    public static void deliveryFinanceTypeInHouseDSASelfModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfinanceinhousedsaselfpercentagemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests in-house insurance per model, tagged
     * DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE. The matching summary request is
     * deliveryInHouseInsuranceReportDetail, which sends the tag DELIVERY_INHOUSE_INSURANCE.
     */
    public static void deliveryInHouseInsuranceModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryinhouseinsurancepercentagemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the fuel type split per model, tagged
     * DELIVERY_FUEL_TYPE_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE. The method only asks for the
     * report; it does no calculation, so the split comes from whatever the server returns to the
     * listener.
     */
    public static void deliveryFuelTypeDieselLPGModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfueltypepercentagemodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_FUEL_TYPE_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the in-house insurance report, tagged DELIVERY_INHOUSE_INSURANCE. It is independent
     * of the model-wise insurance request, so calling both sends two separate tasks to the pool.
     */
    public static void deliveryInHouseInsuranceReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryinhouseinsurancepercentage");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_INSURANCE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the petrol, diesel and LPG report, tagged DELIVERY_PETROL_DIESEL_LPG. Its reply
     * pairs with the one from deliveryFuelTypeDieselLPGModelWise, which uses a different tag.
     */
    public static void deliveryPetrolDieselLPGReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryfueltypepercentage");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_PETROL_DIESEL_LPG);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the model-wise delivery summary, tagged DELIVERY_SUMMARY_MODEL_WISE. It is the only
     * method here that builds its WebHandler with true instead of false.
     */
    public static void deliverySummaryModelWise(Context mActivity, WebHandlerListener listener) {
        try {
            // What the true flag changes is decided inside WebHandler. Copying this method for a
            // new report without checking the flag would carry that different behaviour over.
            WebHandler mWebHandler = new WebHandler(mActivity, true);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliverysummarymodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SUMMARY_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Requests the model-wise average outflow per car, tagged
     * DELIVERY_AVG_OUTFLOW_PER_CAR_MODEL_WISE. As with every other request, a setup failure is
     * logged under Error and the listener is never told.
     */
    public static void deliveryAvgOutflowPerCarModelWiseReportDetail(Context mActivity, WebHandlerListener listener) {
        try {
            WebHandler mWebHandler = new WebHandler(mActivity, false);
            YCRequest yaRequest = new YCRequest();
            yaRequest.setListener(listener);
            yaRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            yaRequest.setUrl("https://www.dealer-portal.example/reports/deliveryoutflowavgmodelwise");
            JSONObject params = new JSONObject();
            params = HelperFunction.setReportingParams(mActivity);
            yaRequest.setParams(params);
            yaRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_AVG_OUTFLOW_PER_CAR_MODEL_WISE);
            mWebHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, yaRequest);
        } catch (Exception ex) {
            // Log.e records the message together with the exception's stack trace, which is the
            // only record of a report request that was never sent.
            Log.e("Error", ex.getMessage(), ex);
        }
    }

}
