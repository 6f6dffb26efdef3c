/*
 * Sends HTTP GET requests for enquiry-analysis report data, with one static method per report.
 * Each call builds a new WebHandler and YCRequest and fills the request with four things: the
 * caller's listener, a fixed endpoint under /reports, the parameters
 * HelperFunction.setReportingParams derives from the Context, and a response-type constant. It
 * then submits the request to AsyncTask's thread pool and returns straight away. Endpoints come in
 * two families: totals directly under /reports, and per-model breakdowns under
 * /reports/ea/modelwise, most of which reuse a totals path segment. The class keeps no state, so
 * the only thing calls can share is a listener the caller passes to several of them.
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
 * Every member is static and there are no fields, so calls cannot affect each other through
 * anything held here. Calling the same method twice sends two separate requests. Nothing in this
 * class removes duplicates or cancels an earlier request that is still running.
 */
public class EnquiryAnalysisDPReports {

    /**
     * Requests the enquiry count from dashboardea, the only totals path here that does not start
     * with the ea prefix. Every sibling method repeats this exact sequence with a different path
     * and response type, so a change to how requests are built must be copied into each of them by
     * hand.
     */
    public static void noofEnquiriesReportDetail(Context aContext,
                                                 WebHandlerListener mListener) {
        try {

            // A fresh handler is created on every call rather than kept in a field.
            // executeOnExecutor is the AsyncTask entry point, and an AsyncTask instance can run
            // only once, so reusing one would make the second submission throw
            // IllegalStateException. The second argument is false here and in most methods; only
            // the last two pass true.
            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            // The listener is stored on the request, not in this class, so one listener object can
            // be handed to many of these methods at once. This method does not check it for null
            // and does not call it, even when building the request fails.
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/dashboardea");
            JSONObject jsonObject = new JSONObject();
            // Parameters are computed again from the Context on every call instead of being
            // cached. A change to whatever setReportingParams reads therefore takes effect on the
            // very next request, and two requests made a moment apart can carry different values
            // if that source changed between them.
            request.setParams(HelperFunction.setReportingParams(aContext));
            // Besides the URL, the response-type constant is what differs between requests that
            // share one listener. If the path is repointed at another report without changing this
            // constant, the reply still carries the old report's type.
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_ENQUIRY_FTM_TRACKER);
            // All setters above must run before this line, because the request is handed to
            // another thread from here on. THREAD_POOL_EXECUTOR runs tasks concurrently rather
            // than one after another. Several report methods called together therefore overlap,
            // and their replies can complete in any order, not in call order.
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            // Only exceptions raised on the calling thread while building or submitting the
            // request land here. Failures during the network call happen later on a pool thread
            // and never reach this catch. Nothing is rethrown and nothing is returned, so the
            // caller cannot tell whether a request was actually queued.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Totals counterpart of eaWalkinModelWiseReportTracker. Both read the eawalkins segment, this
     * one directly under /reports and the other under the modelwise prefix, and each sets its own
     * response-type constant. A listener attached to both can therefore receive two distinct
     * replies for the same segment.
     */
    public static void walkinReportDetail(Context aContext,
                                          WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eawalkins");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_WALKIN_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            // Every catch block in this class logs under the literal tag Error. Log lines from
            // different methods cannot be told apart by tag; the stack trace passed as the third
            // argument is what shows which method failed.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Same request shape as walkinReportDetail, with only the path and response type changed. The
     * per-model version is eaReferralsModelWiseReportTracker, which builds its parameters the same
     * way from the Context, so both are sent with the same filter values as long as that source
     * has not changed in between.
     */
    public static void referralReportDetail(Context aContext,
                                            WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eareferrals");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_REFERRAL_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Completes the walk-in, referral and others trio of totals reports by reading eaothers.
     * eaOthersModelWiseReportTracker asks for the same segment per model. The three are
     * independent requests, and one can fail without affecting the others.
     */
    public static void otherReportDetail(Context aContext,
                                         WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaothers");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_OTHER_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads eatestdrive, which sits next to noofTestDriveReportDetail. The two use separate
     * endpoints and separate response types, so one reply may arrive without the other, and code
     * that waits for both cannot rely on this class to pair them.
     */
    public static void testDriveReportDetail(Context aContext,
                                             WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eatestdrive");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_TEST_DRIVE_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Test-drive count report at eanumberoftestdrive. Its per-model twin is
     * eaNoTestDriveModelWiseReportTracker. That method's path is written out separately rather
     * than built from this one, so renaming the segment here does not carry over.
     */
    public static void noofTestDriveReportDetail(Context aContext,
                                                 WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberoftestdrive");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_TEST_DRIVE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Home-visit report at eahomevisitpercentage, paired with noofHomeVisitDriveReportDetail,
     * which reads the numbers endpoint. The percentage and the count come from separate requests
     * made at separate moments, and nothing here ties the two replies together.
     */
    public static void homeVisitReportDetail(Context aContext,
                                             WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eahomevisitpercentage");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_HOME_VISIT_FTM_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads eanumberofhomevisits, the count that goes beside the percentage from
     * homeVisitReportDetail. eaNoHvPercentageModelWiseReportTracker reads the same segment under
     * the modelwise prefix, so these two methods, not the two with Hv in their names, form the
     * totals and per-model pair for this path.
     */
    public static void noofHomeVisitDriveReportDetail(Context aContext,
                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberofhomevisits");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_HOME_VISIT_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * First of four booking reports: count, conversion, CML-lead count and CML-lead conversion.
     * Each is its own GET with its own response type. The delivery reports further down follow the
     * same four-way layout, path segment for path segment, with deliveries in place of bookings.
     */
    public static void noofBookingsReportDetail(Context aContext,
                                                WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberofbookings");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Booking conversion at eabookingsconversion. This class computes no ratio itself. The request
     * carries only the shared reporting parameters, so any conversion figure the listener sees
     * comes entirely from the reply.
     */
    public static void noofBookingsConversionRationReportDetail(Context aContext,
                                                                WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eabookingsconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Booking count for CML leads at eanumberofbookingscml, per model via
     * eaNoBookingsCMLModelWiseReportTracker. Path and response type both differ from
     * noofBookingsReportDetail. If either is repointed, the other must change with it, or the
     * reply will be tagged as a report it is not.
     */
    public static void bookingsFromCMLLeadsReportDetail(Context aContext,
                                                        WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberofbookingscml");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Conversion for CML-lead bookings at eabookingscmlconversion. This closes the booking group
     * and mirrors deliveryFromCMLLeadsConversionRatioReportDetail on the delivery side. Its
     * per-model twin is eaBookingConversionCMLModelWiseReportTracker.
     */
    public static void bookingsFromCMLLeadsConversionRatioReportDetail(Context aContext,
                                                                       WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eabookingscmlconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Same layout as noofBookingsReportDetail with deliveries in place of bookings, reading
     * eanumberofdeliveries. The per-model breakdown of this figure is requested by
     * eaNoDeliverisModelWiseReportTracker, which uses the identical segment under the modelwise
     * prefix.
     */
    public static void noofDeliveryReportDetail(Context aContext,
                                                WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberofdeliveries");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Delivery conversion at eadeliveriesconversion. eaDeliverissConversionModelWiseReportTracker
     * requests the same segment per model. Like the other conversion reports, it sends no figures
     * of its own, only the Context-derived parameters.
     */
    public static void noofDeliveryConversionRationReportDetail(Context aContext,
                                                                WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eadeliveriesconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Delivery count for CML leads at eanumberofdeliveriescml, with
     * eaNoDeliverisCMLModelWiseReportTracker as its per-model twin. It is the delivery-side match
     * of bookingsFromCMLLeadsReportDetail.
     */
    public static void deliveryFromCMLLeadsReportDetail(Context aContext,
                                                        WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberofdeliveriescml");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads eadeliveriesscmlconversion. eaDeliverisCmlModelWiseReportTracker uses exactly the same
     * segment under the modelwise prefix. If the server resource is renamed, both strings must be
     * updated to match, because neither is built from the other.
     */
    public static void deliveryFromCMLLeadsConversionRatioReportDetail(Context aContext,
                                                                       WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eadeliveriesscmlconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Lost-to-competitor report at ealosttocompetitorpercentage. It pairs with
     * noofLostToCompetitorReportDetail, which reads the numbers endpoint. The per-model percentage
     * comes from eaLostCompetitorPercentageModelWiseReportTracker.
     */
    public static void losttoCompetitorReportDetail(Context aContext,
                                                    WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ealosttocompetitorpercentage");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_TO_COMPETITOR_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads ealosttocompetitornumbers, the count beside losttoCompetitorReportDetail's percentage.
     * Its per-model twin is eaLostCompetitorNoModelWiseReportTracker. Each of the four
     * lost-to-competitor requests, totals and per model, carries its own response type.
     */
    public static void noofLostToCompetitorReportDetail(Context aContext,
                                                        WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ealosttocompetitornumbers");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_LOST_TO_COMPETITOR_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Lost-to-codealer percentage at ealosttocodealerpercentage. It follows the same
     * percentage-then-numbers pattern as the competitor pair above.
     * eaLostCodealerPercentageModelWiseReportTracker requests the same segment per model.
     */
    public static void losttoCodealerReportDetail(Context aContext,
                                                  WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ealosttocodealerpercentage");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_TO_CODEALER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads ealosttocodealernumbers, the count that goes with losttoCodealerReportDetail.
     * eaLostCodealerNoModelWiseReportTracker is the per-model version. As with every method here,
     * a failure to queue is only logged, and the listener gets no call from this method.
     */
    public static void noofLostToCodealerReportDetail(Context aContext,
                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ealosttocodealernumbers");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_OF_LOST_TO_CODEALER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Start of the exchange group, reading eaexchnageleads. The per-model twin,
     * eaExchangeLeadsModelWiseReportTracker, ends in the same segment, so a search for this exact
     * string finds both requests that hit it.
     */
    public static void exchangeLeadsReportDetail(Context aContext,
                                                 WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaexchnageleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * In-house exchange report at eainhouseexchangemtd. Any month-to-date cut-off is not computed
     * here. The only inputs sent are the shared reporting parameters, so the period follows
     * whatever setReportingParams supplies.
     */
    public static void inHouseExchangeMTDReportDetail(Context aContext,
                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eainhouseexchangemtd");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_INHOUSE_MTD_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Active exchange leads at eaactiveexchangeleads. eaActiveLeadsModelWiseReportTracker reads
     * the same segment per model, under a response type whose constant name differs in form from
     * this one's, so matching the two by constant name alone would miss the pair.
     */
    public static void activeExchangeLeadsReportDetail(Context aContext,
                                                       WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaactiveexchangeleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_LEADS_ACTIVE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Exchange conversion at eaexchnageconversion, sharing its segment with
     * eaExchangeConversionModelWiseReportTracker. Like the leads report before it, the path is
     * copied verbatim into both methods, so both copies must be edited together.
     */
    public static void exchangeConversionReportDetail(Context aContext,
                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaexchnageconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads eaaddress. Its response type is named as part of the exchange set, although the path
     * has no exchange segment. Code routing replies by constant must use this exact constant
     * rather than a name inferred from the path. eaAddressModelWiseReportTracker covers the
     * per-model view.
     */
    public static void addressReportDetail(Context aContext,
                                           WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaaddress");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_ADDRESS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Email report at eaemail, with eaEmailModelWiseReportTracker as its per-model twin. It shares
     * the shape of addressReportDetail, differing only in path and response type.
     */
    public static void emailReportDetail(Context aContext,
                                         WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaemail");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_EMAIL_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Closed-leads report at eaclosedleads. noofClosedLeadsReportDetail reads the numbers variant.
     * Both are fired independently, so a caller that needs both must make both calls; neither
     * method triggers the other.
     */
    public static void closedLeadsReportDetail(Context aContext,
                                               WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaclosedleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CLOSED_LEADS_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Count of closed leads at eanumberofclosedleads. This is the last totals report before the
     * per-model set, and eaNoClosedLeadsModelWiseReportTracker is its twin under the modelwise
     * prefix.
     */
    public static void noofClosedLeadsReportDetail(Context aContext,
                                                   WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eanumberofclosedleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_NO_OF_CLOSED_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model reports start here. Each sends the same Context-derived parameters as its totals
     * twin, but to a path under /reports/ea/modelwise/. The per-model breakdown is therefore a
     * separate request, fired and answered independently of the totals. This one mirrors
     * walkinReportDetail.
     */
    public static void eaWalkinModelWiseReportTracker(Context aContext,
                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eawalkins");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_WALKIN_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model referrals at ea/modelwise/eareferrals, the twin of referralReportDetail. Its
     * response type is a separate constant from the totals one, so a shared listener receives the
     * two replies under different types.
     */
    public static void eaReferralsModelWiseReportTracker(Context aContext,
                                                         WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eareferrals");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_REFERRALS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model version of otherReportDetail, reading ea/modelwise/eaothers. The sequence of steps
     * is unchanged from the totals method; only the path prefix and the response-type constant
     * differ.
     */
    public static void eaOthersModelWiseReportTracker(Context aContext,
                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaothers");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_OTHERS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model twin of testDriveReportDetail at ea/modelwise/eatestdrive. Because each request
     * runs on the thread pool, firing this and the totals version together does not make either
     * wait for the other.
     */
    public static void eaTestDriveModelWiseReportTracker(Context aContext,
                                                         WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eatestdrive");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads ea/modelwise/eanumberoftestdrive, the per-model form of noofTestDriveReportDetail. If
     * that segment changes on the server, both this path and the totals path need the same edit.
     */
    public static void eaNoTestDriveModelWiseReportTracker(Context aContext,
                                                           WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberoftestdrive");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_TEST_DRIVE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model twin of homeVisitReportDetail at ea/modelwise/eahomevisitpercentage. It builds the
     * request exactly as that method does, apart from the path prefix and the response-type
     * constant.
     */
    public static void eaHvPercentageModelWiseReportTracker(Context aContext,
                                                            WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eahomevisitpercentage");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads ea/modelwise/eanumberofhomevisits, the per-model twin of
     * noofHomeVisitDriveReportDetail. It is the numbers endpoint, even though the response-type
     * constant passed here is the one named with NO_HV_PERCENTAGE.
     */
    public static void eaNoHvPercentageModelWiseReportTracker(Context aContext,
                                                              WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberofhomevisits");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_HV_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model booking count at ea/modelwise/eanumberofbookings, twin of
     * noofBookingsReportDetail. It opens the per-model booking group in the same count,
     * conversion, CML count and CML conversion order as the totals.
     */
    public static void eaNoBookingsModelWiseReportTracker(Context aContext,
                                                          WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberofbookings");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_BOOKINGS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model booking conversion at ea/modelwise/eabookingsconversion. As with the totals
     * version, no ratio is computed in this class; the request carries only the reporting
     * parameters.
     */
    public static void eaBookingConversionModelWiseReportTracker(Context aContext,
                                                                 WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eabookingsconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKING_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model CML-lead booking count at ea/modelwise/eanumberofbookingscml, twin of
     * bookingsFromCMLLeadsReportDetail. Path and constant must stay matched, because the constant
     * is what tells this reply apart from the other booking replies.
     */
    public static void eaNoBookingsCMLModelWiseReportTracker(Context aContext,
                                                             WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberofbookingscml");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model CML-lead booking conversion at ea/modelwise/eabookingscmlconversion, closing the
     * per-model booking group. It mirrors bookingsFromCMLLeadsConversionRatioReportDetail.
     */
    public static void eaBookingConversionCMLModelWiseReportTracker(Context aContext,
                                                                    WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eabookingscmlconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKING_CML_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model delivery count at ea/modelwise/eanumberofdeliveries, twin of
     * noofDeliveryReportDetail. It opens the per-model delivery group, which repeats the booking
     * group's four-report layout.
     */
    public static void eaNoDeliverisModelWiseReportTracker(Context aContext,
                                                           WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberofdeliveries");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_DELIVERISS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model delivery conversion at ea/modelwise/eadeliveriesconversion, twin of
     * noofDeliveryConversionRationReportDetail. Like every method here, it returns before the
     * reply arrives; the result reaches the caller only through the listener.
     */
    public static void eaDeliverissConversionModelWiseReportTracker(Context aContext,
                                                                    WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eadeliveriesconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERISS_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model CML-lead delivery count at ea/modelwise/eanumberofdeliveriescml, twin of
     * deliveryFromCMLLeadsReportDetail. It sets its own response-type constant, separate from the
     * totals one.
     */
    public static void eaNoDeliverisCMLModelWiseReportTracker(Context aContext,
                                                              WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberofdeliveriescml");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_DELIVERISS_CML_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads ea/modelwise/eadeliveriesscmlconversion, using the same segment as
     * deliveryFromCMLLeadsConversionRatioReportDetail. This closes the per-model delivery group.
     */
    public static void eaDeliverisCmlModelWiseReportTracker(Context aContext,
                                                            WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eadeliveriesscmlconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERIESS_CML_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model lost-to-competitor percentage at ea/modelwise/ealosttocompetitorpercentage, twin
     * of losttoCompetitorReportDetail. Several of these can be fired at once; completion order
     * depends on the pool and the server, not on call order.
     */
    public static void eaLostCompetitorPercentageModelWiseReportTracker(Context aContext,
                                                                        WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/ealosttocompetitorpercentage");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_COMPETITOR_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model lost-to-competitor numbers at ea/modelwise/ealosttocompetitornumbers, twin of
     * noofLostToCompetitorReportDetail. Percentage and numbers remain two separate requests at
     * this level too.
     */
    public static void eaLostCompetitorNoModelWiseReportTracker(Context aContext,
                                                                WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/ealosttocompetitornumbers");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_COMPETITOR_NO_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model lost-to-codealer percentage at ea/modelwise/ealosttocodealerpercentage, twin of
     * losttoCodealerReportDetail. It follows the same percentage-then-numbers order as the
     * competitor pair just above.
     */
    public static void eaLostCodealerPercentageModelWiseReportTracker(Context aContext,
                                                                      WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/ealosttocodealerpercentage");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_CODEALER_PERCENTAGE_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model lost-to-codealer numbers at ea/modelwise/ealosttocodealernumbers, twin of
     * noofLostToCodealerReportDetail. This completes the per-model lost reports.
     */
    public static void eaLostCodealerNoModelWiseReportTracker(Context aContext,
                                                              WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/ealosttocodealernumbers");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_CODEALER_NO_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model exchange leads at ea/modelwise/eaexchnageleads, opening the per-model exchange
     * group. Its last segment is copied exactly from exchangeLeadsReportDetail.
     */
    public static void eaExchangeLeadsModelWiseReportTracker(Context aContext,
                                                             WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaexchnageleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model in-house exchange report at ea/modelwise/eainhouseexchangemtd, twin of
     * inHouseExchangeMTDReportDetail. As in the totals version, any period comes only from the
     * reporting parameters.
     */
    public static void eaInHouseExchangeMTDModelWiseReportTracker(Context aContext,
                                                                  WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eainhouseexchangemtd");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_INHOUSE_EXCHANGE_MTD_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Per-model active exchange leads at ea/modelwise/eaactiveexchangeleads, the twin of
     * activeExchangeLeadsReportDetail. The method name drops the word exchange, so search for the
     * path, not the name, to find the pair.
     */
    public static void eaActiveLeadsModelWiseReportTracker(Context aContext,
                                                           WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaactiveexchangeleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_ACTIVE_ACTIVE_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model exchange conversion at ea/modelwise/eaexchnageconversion, twin of
     * exchangeConversionReportDetail. It closes the exchange-specific part of the per-model set.
     */
    public static void eaExchangeConversionModelWiseReportTracker(Context aContext,
                                                                  WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaexchnageconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


    /**
     * Per-model address report at ea/modelwise/eaaddress, twin of addressReportDetail. Unlike that
     * method, its response-type constant has no exchange part in its name, so the two constants
     * are not related by a simple prefix.
     */
    public static void eaAddressModelWiseReportTracker(Context aContext,
                                                       WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaaddress");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_ADDRESS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model email report at ea/modelwise/eaemail, twin of emailReportDetail. The request is
     * built the same way, and any failure before submission is only logged.
     */
    public static void eaEmailModelWiseReportTracker(Context aContext,
                                                     WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaemail");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EMAIL_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model closed leads at ea/modelwise/eaclosedleads, twin of closedLeadsReportDetail. The
     * numbers variant comes from the next method as a separate request.
     */
    public static void eaClosedLeadsModelWiseReportTracker(Context aContext,
                                                           WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaclosedleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_CLOSED_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model count of closed leads at ea/modelwise/eanumberofclosedleads. This is the last
     * per-model report that mirrors a totals method one to one.
     */
    public static void eaNoClosedLeadsModelWiseReportTracker(Context aContext,
                                                             WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eanumberofclosedleads");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_NO_CLOSED_LEADS_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads ea/modelwise/easummarymodelwise. No totals method here uses that segment, so this
     * per-model summary has no twin directly under /reports.
     */
    public static void eaSummaryModelWiseReportTracker(Context aContext,
                                                       WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/easummarymodelwise");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Header summary at /reports/eaheaders, a totals-level request.
     * eaSummaryAllModelWiseReportTracker asks the modelwise path for the eaheadersummary segment;
     * that segment differs from this one, so the two do not share a path suffix.
     */
    public static void eaSummaryHeaderReportTracker(Context aContext,
                                                    WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaheaders");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads /reports/eaexpectedmonthconversion. eaSummaryAllEMCModelWiseReportTracker uses the
     * same segment under the modelwise prefix, but builds its handler with true where this method
     * passes false.
     */
    public static void eaSummaryHeaderEMCReportTracker(Context aContext,
                                                       WebHandlerListener mListener) {
        try {

            WebHandler webHandler = new WebHandler(aContext, false);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/eaexpectedmonthconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model header summary at ea/modelwise/eaheadersummary. Along with the next method, it
     * differs from every other method in this class in the handler's constructor flag.
     */
    public static void eaSummaryAllModelWiseReportTracker(Context aContext,
                                                          WebHandlerListener mListener) {
        try {

            // Passes true where every method above passes false. What the flag changes is decided
            // inside WebHandler; since it goes to the handler and not the request, the URL,
            // parameters and response type are unaffected.
            WebHandler webHandler = new WebHandler(aContext, true);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaheadersummary");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Per-model expected-month-conversion report at ea/modelwise/eaexpectedmonthconversion, the
     * twin of eaSummaryHeaderEMCReportTracker. It shares that method's segment but not its handler
     * flag.
     */
    public static void eaSummaryAllEMCModelWiseReportTracker(Context aContext,
                                                             WebHandlerListener mListener) {
        try {

            // As in eaSummaryAllModelWiseReportTracker, the handler gets true. Copying this method
            // to add a report would carry that flag along, unlike copying any of the methods above
            // it.
            WebHandler webHandler = new WebHandler(aContext, true);
            YCRequest request = new YCRequest();
            request.setListener(mListener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://www.crm-backend.example/reports/ea/modelwise/eaexpectedmonthconversion");
            JSONObject jsonObject = new JSONObject();
            request.setParams(HelperFunction.setReportingParams(aContext));
            request.setResponseType(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_SUMMARY_EMC_ALL_MODEL_WISE_TRACKER);
            webHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);

        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }
}
