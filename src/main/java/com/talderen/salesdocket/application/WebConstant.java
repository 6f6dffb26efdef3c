/*
 * Collects endpoint addresses and field-name sets in one place, with no logic or mutable state.
 * Static String constants build each URL by joining BASE_SERVICE_URL with a path. Nested enums
 * list identifiers written as field names such as lead_id or LeadsModelWiseActiveHot, so name()
 * yields those exact strings and valueOf() maps a string back. Several URLs end in a slash or an
 * open query value, so a caller must append an id or value before use. The getviews URLs name
 * server views that reappear as constants in RES_PARAM_FOLLOWUP_TRACKING.
 */
package com.talderen.salesdocket.application;

/**
 * Holds only static members and declares no constructor, so Java supplies a public no-argument
 * one; an instance can be created but exposes nothing beyond what the class name already gives.
 */
public final class WebConstant {
	/**
	 * Every URL constant here except URL_DELIVERY_SEND_THANKYOU_NOTE starts with this value. Each
	 * field is a static final String set from literals and +, which makes it a compile-time
	 * constant that the compiler copies into every class reading it. Changing the host therefore
	 * takes effect only in classes recompiled afterwards. The base has no trailing slash, which is
	 * why every path below begins with one; adding a slash here would put a double slash into all
	 * of them.
	 */
	public static final String BASE_SERVICE_URL = "http://www.crm-service.example";
	/**
	 * URL_SIGNIN_OTP, URL_UPDATEPROFILE and URL_UPDATE_NOTIFICATION_TOKEN extend the same /user/me
	 * path, but each repeats it in its own literal, so editing this constant leaves them
	 * unchanged.
	 */
	public static final String URL_SIGNIN = BASE_SERVICE_URL + "/user/me";
	public static final String URL_SIGNIN_OTP = BASE_SERVICE_URL +"/user/me/sendotp";
	public static final String URL_ACCESS_APP = BASE_SERVICE_URL +"/can_access_app"; 
	public static final String URL_DASHBOARDCOUNTERS = BASE_SERVICE_URL + "/workflow/counters";
	public static final String URL_SEARCHLEADID = BASE_SERVICE_URL + "/lead/search";
	/**
	 * Ends in a slash so an id can be appended as the next path segment: URL_LEADFOLLOWUP + 42
	 * gives .../followup/42. Without the slash the id would be glued onto the word followup.
	 */
	public static final String URL_LEADFOLLOWUP = BASE_SERVICE_URL + "/followup/";
	public static final String URL_LEADSOURCE = BASE_SERVICE_URL + "/lead/sources";
	public static final String URL_FORGOTPASS = BASE_SERVICE_URL + "/user/forgotpass";
	/**
	 * The trailing slash marks this as a prefix for an appended segment; appending search
	 * reproduces URL_PRODUCTSEARCHANDFILTERS exactly. URL_DISCOUNT_CAP holds /product without the
	 * slash, so the two are not interchangeable when a segment is added.
	 */
	public static final String URL_PRODUCT = BASE_SERVICE_URL + "/product/";
	/**
	 * Prefix form of the competition product path; URL_COMPETITIONALPRODUCTS on the next line
	 * equals this value plus allproducts, written out as its own literal.
	 */
	public static final String URL_COMPETITIONALLMODEL = BASE_SERVICE_URL + "/competitionproduct/";
	public static final String URL_COMPETITIONALPRODUCTS = BASE_SERVICE_URL + "/competitionproduct/allproducts";
	public static final String URL_PRODUCTSEARCHANDFILTERS = BASE_SERVICE_URL + "/product/search";
	public static final String URL_NOTIFICATION = BASE_SERVICE_URL + "/notifications/android";
	public static final String URL_BANK_LIST = BASE_SERVICE_URL + "/bank/listall";
	/**
	 * Shares the string /lead/ with URL_CREATELEADHISTORY, URL_SHOW_DISCOUNT_APPROVAL,
	 * URL_DISCOUNT_APPROVAL, URL_LOSTLEAD and URL_TESTDRIVE. Equal compile-time constant strings
	 * are interned, so these even compare equal with ==. They are still separate fields: changing
	 * one leaves the other five pointing at the old path.
	 */
	public static final String URL_CHANGE_LEAD_STATUS = BASE_SERVICE_URL + "/lead/";
	/**
	 * Ends inside an open query string, so the caller appends only the value: URL_SCHEMES + 7
	 * gives .../product/schemes?variant_id=7. Any further parameter must start with & because the
	 * ? is already present.
	 */
	public static final String URL_SCHEMES = BASE_SERVICE_URL + "/product/schemes?variant_id=";
	public static final String URL_EXCHANGE = BASE_SERVICE_URL + "/product/old/create";
	/**
	 * Trailing-slash prefix, unlike URL_EXCHANGE above, which names a fixed create path; an id
	 * appended here forms the full address.
	 */
	public static final String URL_EXCHANGE_EDIT = BASE_SERVICE_URL + "/product/old/";
	public static final String URL_UPDATEPROFILE = BASE_SERVICE_URL + "/user/me/update";
	public static final String URL_UPDATE_NOTIFICATION_TOKEN= BASE_SERVICE_URL + "/user/me/updateappid";

	public static final String URL_CREATELEADCITYLOOKUP = BASE_SERVICE_URL + "/locality/city";
	/**
	 * URL_CREATELEADLOCALITY and URL_CREATELEADADDRESS hold the same /locality/ prefix.
	 * URL_CREATELEADCITYLOOKUP is /locality/city, which is also what appending city to either
	 * prefix gives.
	 */
	public static final String URL_CREATELEADLOCALITY = BASE_SERVICE_URL + "/locality/";
	public static final String URL_CREATELEADADDRESS = BASE_SERVICE_URL + "/locality/";
	public static final String URL_CREATELEADHISTORY = BASE_SERVICE_URL + "/lead/";
	/**
	 * Same value as URL_LEAD_HISTORY and URL_LEAD_LIST. There is no trailing slash, so a segment
	 * needs its own separator: URL_CREATELEAD + 5 gives .../lead5, while URL_CREATELEAD + "/" + 5
	 * gives .../lead/5.
	 */
	public static final String URL_CREATELEAD = BASE_SERVICE_URL + "/lead";
	public static final String URL_GROUPED_CREATE_LEAD= BASE_SERVICE_URL + "/groupedlead/store";
	/**
	 * Booking paths come in three shapes: this bare /booking, the fixed /booking/store and
	 * /booking/groupedstore, and the /booking/ prefix in URL_BOOKING_UPDATE, which expects an
	 * appended segment.
	 */
	public static final String URL_CREATEBOOKING = BASE_SERVICE_URL + "/booking";
	public static final String URL_BOOKING_CREATE = BASE_SERVICE_URL + "/booking/store";
	public static final String URL_BOOKING_UPDATE = BASE_SERVICE_URL + "/booking/";
	public static final String URL_GROUPED_CREATE_BOOKING = BASE_SERVICE_URL +"/booking/groupedstore";
	public static final String URL_GROUPED_CREATE_DELIVERY = BASE_SERVICE_URL + "/delivery/groupedstore";
	public static final String URL_GET_CALL_RECORDING = BASE_SERVICE_URL + "/callrecordings/list";
	public static final String URL_UPLOAD_CALL_RECORDING = BASE_SERVICE_URL + "/callrecordings/save";
	/**
	 * Declared final static rather than static final; modifier order has no effect.
	 * URL_GET_RECEIPT_UPDATE further down holds the same /receipts string, while URL_SEND_RECEIPT
	 * adds /store.
	 */
	public final static String  URL_GET_RECEIPT = BASE_SERVICE_URL + "/receipts";
	/**
	 * Receipt reasons sit under their own /receipts_reason path, with an underscore, not under
	 * /receipts. The store form and the trailing-slash update form below follow the same pattern
	 * used for bookings and deliveries.
	 */
	public final static String  URL_GET_RECEIPT_REASON = BASE_SERVICE_URL + "/receipts_reason";
	public final static String  URL_SEND_RECEIPT_REASON = BASE_SERVICE_URL + "/receipts_reason/store";
	public final static String  URL_UPDATE_RECEIPT_REASON = BASE_SERVICE_URL + "/receipts_reason/";
	public final static String  URL_SEND_RECEIPT = BASE_SERVICE_URL + "/receipts/store";
	public final static String  URL_GET_RECEIPT_UPDATE = BASE_SERVICE_URL + "/receipts";
	public static final String URL_DOCUMENT_LIST = BASE_SERVICE_URL+"/document/search";
	public static final String URL_DOCUMENT_SEND = BASE_SERVICE_URL + "/document";
	public static final String URL_SHOW_DISCOUNT_APPROVAL = BASE_SERVICE_URL+"/lead/";
	public static final String URL_DISCOUNT_APPROVAL = BASE_SERVICE_URL+"/lead/";
	/**
	 * URL_SHOW_DELIVERY_APPROVAL, URL_DELIVERY_APPROVAL, URL_UPDATE_DELIVERY, URL_DELIVERY_UPDATE
	 * and URL_DELIVERY_DISCOUNT_APPROVAL all hold the same /delivery/ prefix. Only
	 * URL_CREATE_DELIVERY and URL_GROUPED_CREATE_DELIVERY name fixed paths.
	 */
	public static final String URL_SHOW_DELIVERY_APPROVAL = BASE_SERVICE_URL+"/delivery/";
	public static final String URL_DELIVERY_APPROVAL = BASE_SERVICE_URL+"/delivery/";
	/**
	 * Unlike URL_PRODUCT, this has no trailing slash, so anything appended must begin with its own
	 * separator.
	 */
	public static final String URL_DISCOUNT_CAP = BASE_SERVICE_URL+ "/product";
	public static final String URL_CREATE_DELIVERY = BASE_SERVICE_URL+"/delivery/store";
	public static final String URL_UPDATE_DELIVERY = BASE_SERVICE_URL+"/delivery/";
	public static final String URL_DELIVERY_UPDATE = BASE_SERVICE_URL+"/delivery/";
	public static final String URL_DELIVERY_DISCOUNT_APPROVAL = BASE_SERVICE_URL+"/delivery/";
	public static final String URL_OWNER_MY_TREE = BASE_SERVICE_URL + "/owner/mytree";
	/**
	 * Create uses the fixed /brokerage/store path. Update and delete on the next two lines hold
	 * identical /brokerage/ strings, so nothing in the URL text tells them apart.
	 */
	public static final String URL_CREATE_BROKERAGE = BASE_SERVICE_URL+"/brokerage/store";
	public static final String URL_UPDATE_BROKERAGE = BASE_SERVICE_URL+"/brokerage/";
	public static final String URL_DELETE_BROKERAGE = BASE_SERVICE_URL+"/brokerage/";
	public static final String URL_CREATE_QUOTATION = BASE_SERVICE_URL+"/quotation/create";
	/**
	 * A fixed path under /product/prices rather than under /quotation, so it does not share a
	 * prefix with URL_CREATE_QUOTATION.
	 */
	public static final String URL_QUOTATION_CONFIGURABLE = BASE_SERVICE_URL+"/product/prices/configeditablefields";
	public static final String URL_LOSTLEAD = BASE_SERVICE_URL+"/lead/";
	public static final String URL_TESTDRIVE = BASE_SERVICE_URL+"/lead/";
	public static final String URL_LEAD_HISTORY = BASE_SERVICE_URL + "/lead";
	public static final String URL_DELIVERY_INSURANCE_COMAPANY_LIST = BASE_SERVICE_URL + "/insurance/listall";
	public static final String URL_LEAD_LIST = BASE_SERVICE_URL + "/lead";
	/**
	 * Path segments here mix styles: latestappupgrade runs words together while
	 * user_device_info_update uses underscores. Nothing normalises them, so each literal must be
	 * copied character for character.
	 */
	public static final String URL_UPGRADE_CHECK = BASE_SERVICE_URL+"/latestappupgrade";
	public static final String URL_SEND_DEVICE_INFO = BASE_SERVICE_URL + "/user_device_info_update";

	//Lead Tracking
	public static final String URL_WALKIN_TRACKER_TOTAL_WALKIN_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/walkins";
	/**
	 * Every constant in this walk-in group repeats the prefix /reports/walkin/total/ and differs
	 * only in the last segment, such as walkins, testdrive or numberofbookings. Segments are used
	 * exactly as spelled, so copy them rather than retype them.
	 */
	public static final String URL_WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/testdrive";
	public static final String URL_WALKIN_TRACKER_TOTAL_ACTIVE_EXCHANGE_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/activeexchangeleads";
	public static final String URL_WALKIN_TRACKER_SUMMARY_TRACKER  = BASE_SERVICE_URL + "/reports/walkin/total/walkinsummary";
	public static final String URL_WALKIN_TRACKER_TOTAL_ADDRESS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/address";
	public static final String URL_WALKIN_TRACKER_TOTAL_BOOKINGS_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/bookingsconversion";
	public static final String URL_WALKIN_TRACKER_TOTAL_BOOKINS_CML_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/bookingscmlconversion";
	public static final String URL_WALKIN_TRACKER_TOTAL_CLOSED_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/closedleads";
	public static final String URL_WALKIN_TRACKER_TOTAL_DELIVERIES_CML_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/deliveriesscmlconversion";
	public static final String URL_WALKIN_TRACKER_TOTAL_DELIVERIES_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/deliveriesconversion";
	public static final String URL_WALKIN_TRACKER_TOTAL_EMAIL_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/email";
	public static final String URL_WALKIN_TRACKER_TOTAL_EXCHANGE_CONVERSION_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/exchnageconversion";
	public static final String URL_WALKIN_TRACKER_TOTAL_EXCHANGE_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/exchnageleads";
	/**
	 * The home-visit pair shows the group's count-versus-percentage split: HV_NO maps to
	 * numberofhomevisits and HV_PERCENTAGE to homevisitpercentage. The lost-to-codealer and
	 * lost-to-competitor pairs below split the same way.
	 */
	public static final String URL_WALKIN_TRACKER_TOTAL_HV_NO_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofhomevisits";
	public static final String URL_WALKIN_TRACKER_TOTAL_HV_PERCENTAGE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/homevisitpercentage";
	public static final String URL_WALKIN_TRACKER_TOTAL_INHOUSE_EXCHANGE_MTD_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/inhouseexchangemtd";
	public static final String URL_WALKIN_TRACKER_TOTAL_LOST_CODEALER_NO_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocodealernumbers";
	public static final String URL_WALKIN_TRACKER_TOTAL_LOST_CODEALER_PERCENTAGE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocodealerpercentage";
	public static final String URL_WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_NO_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocompetitornumbers";
	public static final String URL_WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_PERCENTAGE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/losttocompetitorpercentage";
	public static final String URL_WALKIN_TRACKER_TOTAL_NO_BOOKINGS_CML_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofbookingscml";
	public static final String URL_WALKIN_TRACKER_TOTAL_NO_BOOKINGS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofbookings";
	public static final String URL_WALKIN_TRACKER_TOTAL_NO_CLOESED_LEADS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofclosedleads";
	public static final String URL_WALKIN_TRACKER_TOTAL_NO_DELIVERIES_CML_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofdeliveriescml";
	public static final String URL_WALKIN_TRACKER_TOTAL_NO_DELIVERIS_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberofdeliveries";
	public static final String URL_WALKIN_TRACKER_TOTAL_NO_TEST_DRIVE_TRACKER = BASE_SERVICE_URL + "/reports/walkin/total/numberoftestdrive";
	public static final String URL_DASHBOARD_REPORT_TRACKER = BASE_SERVICE_URL + "/reports/dashboard";
	/**
	 * Unlike the fixed paths above, the getviews URLs already carry a query that requests views
	 * through repeated views[] parameters; this one asks for V_TOTAL_PENDING_FOLLOWUPS and
	 * V_TOTAL_PENDING_EPRS. Both names also exist as constants in RES_PARAM_FOLLOWUP_TRACKING. Any
	 * extra parameter must be appended with &, because the ? is already in place.
	 */
	public static final String URL_FOLLOW_UP_PENDING_TRACKER = BASE_SERVICE_URL + "/reports/getviews?views[]=V_TOTAL_PENDING_FOLLOWUPS&views[]=V_TOTAL_PENDING_EPRS";
	/**
	 * Requests only the org-wise pending EPR view. The same view name also appears in the query of
	 * URL_FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER below, so the two requests overlap.
	 */
	public static final String URL_FOLLOW_UP_PENDING_EPR_ORG_WISE_TRACKER = BASE_SERVICE_URL + "/reports/getviews?views[]=V_TOTAL_PENDING_EPRS_ORG_WISE";
	public static final String URL_FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER = BASE_SERVICE_URL + "/reports/getviews?views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE&views[]=V_TOTAL_PENDING_EPRS_ORG_WISE&views[]=V_TOTAL_PENDING_FOLLOWUPS_ORG_WISE";
	/**
	 * Requests V_SC_WISE_FOLLOWUP_TRACKER and V_TOTAL_PENDING_EPRS_SC_WISE; both names are
	 * constants near the end of RES_PARAM_FOLLOWUP_TRACKING.
	 */
	public static final String URL_FOLLOW_UP_SC_WISE_TRACKER = BASE_SERVICE_URL + "/reports/getviews?views[]=V_SC_WISE_FOLLOWUP_TRACKER&views[]=V_TOTAL_PENDING_EPRS_SC_WISE";
	// Lead Tracking ends
	//Enquiry analysis
	public static final String URL_ENQUIRY_ANALYSIS_WALKIN_FTM_TRACKER = BASE_SERVICE_URL + "/reports/eawalkins";
	/**
	 * The enquiry-analysis group uses two path shapes. Totals sit directly under /reports/ with an
	 * ea prefix, as in /reports/eawalkins. Model-wise splits sit under /reports/ea/modelwise/ with
	 * the same last segment, as here. A total and its model-wise partner can therefore be found
	 * from one another by that shared segment.
	 */
	public static final String URL_ENQUIRY_ANALYSIS_WALKIN_MODEL_WISE_TRACKER = BASE_SERVICE_URL + "/reports/ea/modelwise/eawalkins";
	public static final String URL_ENQUIRY_ANALYSIS_TEST_DRIVE_FTM_TRACKER   =  BASE_SERVICE_URL +"/reports/eatestdrive";
	public static final String URL_ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eatestdrive";	
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_TRACKER  = BASE_SERVICE_URL +"/reports/eaexchnageleads";
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_MODEL_WISE_TRACKER  = BASE_SERVICE_URL +"/reports/ea/modelwise/eaexchnageleads";
	public static final String URL_ENQUIRY_ANALYSIS_REFERRAL_FTM_TRACKER  = BASE_SERVICE_URL +"/reports/eareferrals";
	public static final String URL_ENQUIRY_ANALYSIS_REFERRALS_MODEL_WISE_TRACKER  = BASE_SERVICE_URL +"/reports/ea/modelwise/eareferrals";
	public static final String URL_ENQUIRY_ANALYSIS_OTHER_FTM_TRACKER  = BASE_SERVICE_URL +"/reports/eaothers";
	public static final String URL_ENQUIRY_ANALYSIS_OTHERS_MODEL_WISE_TRACKER  = BASE_SERVICE_URL +"/reports/ea/modelwise/eaothers";
	public static final String URL_ENQUIRY_ANALYSIS_HOMEVISIT_TRACKER   = BASE_SERVICE_URL +"/reports/eahomevisitpercentage";
	public static final String URL_ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eahomevisitpercentage";
	/**
	 * Points at eanumberofhomevisits, the count and not the percentage. Its total partner is
	 * URL_ENQUIRY_ANALYSIS_NO_OF_HOMEVISIT_TRACKER, and the percentage form is
	 * URL_ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER.
	 */
	public static final String URL_ENQUIRY_ANALYSIS_NO_HV_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberofhomevisits";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_HOMEVISIT_TRACKER   = BASE_SERVICE_URL +"/reports/eanumberofhomevisits";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_TRACKER  = BASE_SERVICE_URL +"/reports/eanumberofbookings";
	public static final String URL_ENQUIRY_ANALYSIS_NO_BOOKINGS_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberofbookings";
	public static final String URL_ENQUIRY_ANALYSIS_BOOKING_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eabookingsconversion";
	public static final String URL_ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberofbookingscml";
	public static final String URL_ENQUIRY_ANALYSIS_BOOKING_CML_CONVERSION_MODEL_WISE_TRACKER     =BASE_SERVICE_URL +"/reports/ea/modelwise/eabookingscmlconversion";
	public static final String URL_ENQUIRY_ANALYSIS_NO_DELIVERISS_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberofdeliveries";
	public static final String URL_ENQUIRY_ANALYSIS_DELIVERISS_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eadeliveriesconversion";
	public static final String URL_ENQUIRY_ANALYSIS_NO_DELIVERISS_CML_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberofdeliveriescml";
	public static final String URL_ENQUIRY_ANALYSIS_DELIVERIESS_CML_CONVERSION_MODEL_WISE_TRACKER     =BASE_SERVICE_URL +"/reports/ea/modelwise/eadeliveriesscmlconversion";
	public static final String URL_ENQUIRY_ANALYSIS_LOST_COMPETITOR_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/ealosttocompetitorpercentage";
	public static final String URL_ENQUIRY_ANALYSIS_LOST_COMPETITOR_NO_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/ealosttocompetitornumbers";
	public static final String URL_ENQUIRY_ANALYSIS_LOST_CODEALER_PERCENTAGE_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/ealosttocodealerpercentage";
	public static final String URL_ENQUIRY_ANALYSIS_LOST_CODEALER_NO_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/ealosttocodealernumbers";
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_LEADS_ACTIVE_TRACKER  = BASE_SERVICE_URL +"/reports/eaactiveexchangeleads";
	public static final String URL_ENQUIRY_ANALYSIS_ACTIVE_ACTIVE_LEADS_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eaactiveexchangeleads";
	/**
	 * Total forms of the CML delivery and booking counts. Their model-wise partners,
	 * URL_ENQUIRY_ANALYSIS_NO_DELIVERISS_CML_MODEL_WISE_TRACKER and
	 * URL_ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER, end in the same segments.
	 */
	public static final String URL_ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_TRACKER = BASE_SERVICE_URL +"/reports/eanumberofdeliveriescml";
	public static final String URL_ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_TRACKER = BASE_SERVICE_URL +"/reports/eanumberofbookingscml";
	public static final String URL_ENQUIRY_ANALYSIS_ADDRESS_MODEL_WISE_TRACKER    =  BASE_SERVICE_URL +"/reports/ea/modelwise/eaaddress";
	public static final String URL_ENQUIRY_ANALYSIS_EMAIL_MODEL_WISE_TRACKER      =  BASE_SERVICE_URL +"/reports/ea/modelwise/eaemail";
	public static final String URL_ENQUIRY_ANALYSIS_CLOSED_LEADS_MODEL_WISE_TRACKER   =  BASE_SERVICE_URL +"/reports/ea/modelwise/eaclosedleads";
	/**
	 * These four EXCHANGE_ constants resolve to eainhouseexchangemtd, eaaddress, eaemail and
	 * eaclosedleads, so only the first concerns exchange; the value, not the name, decides the
	 * endpoint. Their model-wise partners are the INHOUSE_EXCHANGE_MTD, ADDRESS, EMAIL and
	 * CLOSED_LEADS model-wise constants.
	 */
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_INHOUSE_MTD_TRACKER  =  BASE_SERVICE_URL +"/reports/eainhouseexchangemtd";
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_ADDRESS_TRACKER    =  BASE_SERVICE_URL +"/reports/eaaddress";
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_EMAIL_TRACKER      =  BASE_SERVICE_URL +"/reports/eaemail";
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_CLOSED_LEADS_TRACKER   =  BASE_SERVICE_URL +"/reports/eaclosedleads";
	public static final String URL_ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL +"/reports/eabookingscmlconversion";
	public static final String URL_ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL +"/reports/eadeliveriesscmlconversion";
	public static final String URL_ENQUIRY_ANALYSIS_LOST_TO_COMPETITOR_TRACKER  =   BASE_SERVICE_URL +"/reports/ealosttocompetitorpercentage";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_LOST_TO_COMPETITOR_TRACKER  =   BASE_SERVICE_URL +"/reports/ealosttocompetitornumbers";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_LOST_TO_CODEALER_TRACKER =   BASE_SERVICE_URL +"/reports/ealosttocodealernumbers";
	public static final String URL_ENQUIRY_ANALYSIS_LOST_TO_CODEALER_TRACKER  =   BASE_SERVICE_URL +"/reports/ealosttocodealerpercentage";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL +"/reports/eabookingsconversion";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_CONVERSION_RATIO_TRACKER = BASE_SERVICE_URL +"/reports/eadeliveriesconversion";
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_TRACKER = BASE_SERVICE_URL +"/reports/eaexchnageconversion";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_TRACKER   =  BASE_SERVICE_URL +"/reports/eanumberofdeliveries";
	public static final String URL_ENQUIRY_ANALYSIS_NO_CLOSED_LEADS_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberofclosedleads";
	/**
	 * Total count of closed leads; its model-wise partner is
	 * URL_ENQUIRY_ANALYSIS_NO_CLOSED_LEADS_MODEL_WISE_TRACKER. The eaclosedleads segment without
	 * numberof belongs to a separate constant.
	 */
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_NO_OF_CLOSED_TRACKER  =   BASE_SERVICE_URL +"/reports/eanumberofclosedleads";
	public static final String URL_ENQUIRY_ANALYSIS_INHOUSE_EXCHANGE_MTD_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eainhouseexchangemtd";
	public static final String URL_ENQUIRY_ANALYSIS_NO_TEST_DRIVE_MODEL_WISE_TRACKER  =   BASE_SERVICE_URL +"/reports/ea/modelwise/eanumberoftestdrive";
	public static final String URL_ENQUIRY_ANALYSIS_NO_OF_TEST_DRIVE_TRACKER = BASE_SERVICE_URL +"/reports/eanumberoftestdrive";	
	public static final String URL_ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eaexchnageconversion";
	/**
	 * The summary constants pair eaheaders with the model-wise eaheadersummary and
	 * easummarymodelwise, and pair eaexpectedmonthconversion with its model-wise form.
	 */
	public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER = BASE_SERVICE_URL +"/reports/eaheaders";
	public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/easummarymodelwise";
	public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_EMC_ALL_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eaexpectedmonthconversion";
	/**
	 * The only booking-named constant in this group. Its last segment ends in an upper-case _DW
	 * suffix, and URL paths are case-sensitive under the generic URI rules, so the suffix must
	 * stay upper case.
	 */
	public static final String URL_BOOKING_ALL_MODEL_ORGANIZATION_TRACKER = BASE_SERVICE_URL +"/reports/allorganizationwithmodel_DW";
	public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER = BASE_SERVICE_URL +"/reports/ea/modelwise/eaheadersummary";
	public static final String URL_ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER = BASE_SERVICE_URL +"/reports/eaexpectedmonthconversion";
	//Enquiry analysis ends
	public static final String URL_DASHBOARD_FOLLOWUP_TRACKER = BASE_SERVICE_URL +"/reports/followuptracker"; 
	/**
	 * URL_DASHBOARD_FOLLOWUP_TRACKER and this constant are different fixed paths, followuptracker
	 * and dashboardfollowuptracker. The next constant fetches two views through getviews instead.
	 */
	public static final String URL_DASHBOARD_FOLLOWUP_NEW_TRACKER = BASE_SERVICE_URL +"/reports/dashboardfollowuptracker";
	public static final String URL_DASHBOARD_FOLLOWUP_TRACKER_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_DONE_FOLLOWUPS&views[]=V_TOTAL_PENDING_FOLLOWUPS_HH";
	public static final String URL_DASHBOARD_EQUIRY_ANAYSIS = BASE_SERVICE_URL +"/reports/enquiryanalysis";
	public static final String URL_DASHBOARD_ENQUIRY_ANALYSIS_TRACKER = BASE_SERVICE_URL +"/reports/dashboardea";
	public static final String URL_DASHBOARD_PENDING_PAYMENT_TRACKER = BASE_SERVICE_URL +"/reports/dashboardpendingpayments";
	/**
	 * Three views in one request: V_LPA_NUMBERS, V_TOTAL_PENDING_BPRS and V_TOTAL_PENDING_DPRS,
	 * each also listed in RES_PARAM_FOLLOWUP_TRACKING.
	 */
	public static final String URL_DASHBOARD_PENDING_APPROVALS_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_LPA_NUMBERS&views[]=V_TOTAL_PENDING_BPRS&views[]=V_TOTAL_PENDING_DPRS";
	public static final String URL_DASHBOARD_BOOKING_TRACKER = BASE_SERVICE_URL +"/reports/dashboard_booking";
	public static final String URL_DASHBOARD_DELIVERY_NEW_TRACKER = BASE_SERVICE_URL +"/reports/dashboard_delivery";
	/**
	 * dashboard_delivery and delivery are separate report paths; the first uses an underscore like
	 * dashboard_booking, and the second sits directly under /reports/.
	 */
	public static final String URL_DASHBOARD_DELIVERY_TRACKER = BASE_SERVICE_URL +"/reports/delivery";
	/**
	 * The follow-up detail URLs come in three scopes: this base set, an ORG_WISE set and an
	 * SC_WISE set whose view names carry a scope suffix. The suffix does not always land at the
	 * end. V_TOTAL_CONVERTED_EPRS_SD becomes V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE but
	 * V_TOTAL_CONVERTED_EPRS_SC_WISE_SD, so each view name must be copied, not built by appending.
	 */
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE&views[]=V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION&views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD";
	public static final String URL_DASHBOARD_WALKIN_TRACKER = BASE_SERVICE_URL +"/reports/walkintracker";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_BPRS&views[]=V_TOTAL_PENDING_BPRS&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_DPRS&views[]=V_TOTAL_PENDING_DPRS&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_EPR_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_EPRS_SD&views[]=V_TOTAL_PENDING_EPRS&views[]=V_FOLLOWUPS_AVG_DAYS_TO_REG_SD";
	/**
	 * Requests the single view V_LPA_NUMBERS, which URL_DASHBOARD_PENDING_APPROVALS_TRACKER also
	 * includes among its three.
	 */
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_LPA_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_LPA_NUMBERS";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_BPRS_ORG_WISE&views[]=V_TOTAL_PENDING_BPRS_ORG_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_DPRS_ORG_WISE&views[]=V_TOTAL_PENDING_DPRS_ORG_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_EPR_ORG_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE&views[]=V_TOTAL_PENDING_EPRS_ORG_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_LPA_ORG_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_LPA_NUMBERS_ORG_WISE";
	/**
	 * Combines three views, but in a different order from
	 * URL_FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER: the pending-actions view comes second here and
	 * third there.
	 */
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_ORG_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_ORG_WISE&views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE&views[]=V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_BPRS_SC_WISE&views[]=V_TOTAL_PENDING_BPRS_SC_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_DPRS_SC_WISE&views[]=V_TOTAL_PENDING_DPRS_SC_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_EPR_SC_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_CONVERTED_EPRS_SC_WISE_SD&views[]=V_TOTAL_PENDING_EPRS_SC_WISE&views[]=V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD";
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_LPA_SC_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_LPA_NUMBERS_SC_WISE";
	/**
	 * SC-wise counterpart of the type-wise set. Its pending-actions view is
	 * V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD, with the scope placed before SD, whereas
	 * the org-wise name places it after.
	 */
	public static final String URL_FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_SC_WISE_DATA_TRACKER = BASE_SERVICE_URL +"/reports/getviews?views[]=V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE&views[]=V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD&views[]=V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE";
	/**
	 * Bare getviews path with no query attached. The first views[] parameter added to it needs ?
	 * and later ones need &, matching the prebuilt URLs above.
	 */
	public static final String URL_DASHBOARD_GET_VIEWS_DATA = BASE_SERVICE_URL +"/reports/getviews";
	/**
	 * Ends in a slash under /variant/, so a segment is appended after it.
	 */
	public static final String URL_ACCESSORIES = BASE_SERVICE_URL +"/variant/";
	/**
	 * Built from two literals joined with +. The compiler folds a constant expression into one
	 * string, so the result equals the single literal /reports/deliveryfueltypepercentagemodelwise
	 * and costs nothing at run time. The rest of the delivery group uses the same form.
	 */
	public static final String URL_DELIVERY_FUEL_TYPE_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE = BASE_SERVICE_URL + "/reports/"+"deliveryfueltypepercentagemodelwise";	
	public static final String URL_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE = BASE_SERVICE_URL + "/reports/"+"deliveryinhouseinsurancepercentagemodelwise";
	public static final String URL_DELIVERY_INHOUSE_INSURANCE	= BASE_SERVICE_URL + "/reports/"+"deliveryinhouseinsurancepercentage";
	public static final String URL_DELIVERY_PETROL_DIESEL_LPG = BASE_SERVICE_URL + "/reports/"+"deliveryfueltypepercentage";
	public static final String URL_DELIVERY_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE = BASE_SERVICE_URL + "/reports/"+"deliveryfinanceinhousedsaselfpercentagemodelwise";
	/**
	 * Holds deliveryinhousefinance with no percentage or modelwise suffix.
	 * URL_DELIVERY_FINANCE_TYPE_IN_MODEL_WISE next is the model-wise form under a different stem,
	 * deliveryfinancetypeinhousemodelwise.
	 */
	public static final String URL_DELIVERY_INHOUSE_FINANACE = BASE_SERVICE_URL + "/reports/"+"deliveryinhousefinance";
	public static final String URL_DELIVERY_FINANCE_TYPE_IN_MODEL_WISE = BASE_SERVICE_URL + "/reports/"+"deliveryfinancetypeinhousemodelwise";
	
	/**
	 * The only constant without BASE_SERVICE_URL: it is a bare path piece, not a usable address on
	 * its own, and has to be appended to a URL built elsewhere. It begins with a slash, so joining
	 * it to a URL that already ends in one gives a double slash.
	 */
	public static final String URL_DELIVERY_SEND_THANKYOU_NOTE = "/sendthankyounote";
	/**
	 * Prefix ending in a slash; a file segment is appended after it.
	 */
	public static final String URL_DOCUMENTS_IMAGES = BASE_SERVICE_URL + "/userimages/delivery/";
	/**
	 * Ends in an open fileloc query value, so the caller appends a file location directly. A
	 * location containing & or # would be cut short unless percent-encoded first, because those
	 * characters end a query parameter or the query itself.
	 */
	public static final String URL_EXCHANGE_PRODUCT_IMAGES = BASE_SERVICE_URL + "/file?fileloc=";
	/**
	 * Holds the same /lead/search string as URL_SEARCHLEADID; the two are separate fields that
	 * happen to agree.
	 */
	public static final String URL_SEARCH_LEAD_BY_MOBILE =  BASE_SERVICE_URL + "/lead/search";
	//Tracking Delivery Report
	public static final String URL_DELIVERY_TOTAL_EXCHANGE= BASE_SERVICE_URL + "/reports/"+"deliverytotalexchange";	
	/**
	 * The delivery reports sit directly under /reports/ with a delivery prefix. Model-wise
	 * variants end in modelwise, while a few end in ftmlm instead, as in
	 * deliverycashfinancepurchaseftmlm.
	 */
	public static final String URL_DELIVERY_EXCHANGE_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliveryexchangemodelwise";	
	public static final String URL_DELIVERY_EXCHANGE_TYPE_IN_HOUSE	= BASE_SERVICE_URL + "/reports/"+"deliveryexchangetypeinhouse";	
	public static final String URL_DELIVERY_WALKING_REFFERAL_OTHER= BASE_SERVICE_URL + "/reports/"+"deliverywalkinreferalother";	
	public static final String URL_DELIVERY_WALKING_REFFERAL_OTHERS_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliverywalkinreferalothersmodelwise";	
	public static final String URL_DELIVERY_SUMMARY_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliverysummarymodelwise";	
	public static final String URL_DELIVERY_TEST_DRIVE_HOME_VISIT= BASE_SERVICE_URL + "/reports/"+"deliverytestdrivehomevisit";	
	public static final String URL_DELIVERY_TEST_DRIVE_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliverytestdrivemodelwise";	
	public static final String URL_DELIVERY_SC_WITH_MAX_BOOKING= BASE_SERVICE_URL + "/reports/"+"deliveryscwithmaxbooking";	
	public static final String URL_DELIVERY_EMAIL_DOB_DOA= BASE_SERVICE_URL + "/reports/"+"deliveryemaildobdoa";	
	public static final String URL_DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliveryhavingemaildobdoamodelwise";	
	public static final String URL_DELIVERY_FIRST_TIME_BUYER= BASE_SERVICE_URL + "/reports/"+"deliveryfirsttimebuyer";	
	public static final String URL_DELIVERY_FIRST_TIME_BUYER_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliveryfirsttimebuyermodelwise";	
	public static final String URL_DELIVERY_MAX_SELLER_WISE_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliverymaxsellermodelwise";	
	public static final String URL_DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliveryinhouseexchangemodelwise";	
	public static final String URL_DELIVERY_EXCHANGE_INHOUSE_OUT_HOUSE__MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliveryexchangeinhouseouthousemodelwise";	
	public static final String URL_DELIVERY_TOP_SELLING_MODEL= BASE_SERVICE_URL + "/reports/"+"deliverytopsellingmodel";	
	public static final String URL_DELIVERY_TOP_SELLING_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliverytopsellingvariantmodelwise";	
	public static final String URL_DELIVERY_CASH_FINANCE_PURCHASE_FTM= BASE_SERVICE_URL + "/reports/"+"deliverycashfinancepurchaseftmlm";	
	public static final String URL_DELIVERY_PURCHASE_MODE_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliverypurchasemodemodelwise";	
	public static final String URL_DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM= BASE_SERVICE_URL + "/reports/"+"deliveryfinanceinhousedsaselfftmlm";	
	public static final String URL_DELIVERY_EXCHANGER_TYPE_IN_HOUSE_OUT_HOUSE= BASE_SERVICE_URL + "/reports/"+"deliveryexchangetypeinhouseouthouse";	
	/**
	 * Average outflow per car, as a total and a model-wise form, following the same modelwise
	 * suffix rule.
	 */
	public static final String URL_DELIVERY_AVG_OUTFLOW_PER_CAR= BASE_SERVICE_URL + "/reports/"+"deliveryoutflowavg";	
	public static final String URL_DELIVERY_AVG_OUTFLOW_PER_CAR_MODEL_WISE= BASE_SERVICE_URL + "/reports/"+"deliveryoutflowavgmodelwise";	
	
	//Booking summary tracker
	public static final String URL_BOOKING_FINANCE_TYPE_DSA_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypedsaftm";	

	/**
	 * This segment contains a capital I, bookingfinancetypeInhouseftm, unlike its neighbours. It
	 * must be kept as written, since URL paths are case-sensitive under the generic URI rules.
	 */
	public static final String URL_BOOKING_FINANCE_TYPE_INHOUSE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypeInhouseftm";	
	public static final String URL_BOOKING_TOP_SELLER_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingtopsellerftm";	
	public static final String URL_BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingexchangetypeinhouseftm";	
	/**
	 * The value, bookingexchangetypepercentageftm, carries no outhouse word even though the
	 * constant name does; the value decides the endpoint.
	 */
	public static final String URL_BOOKING_EXCHSNGE_TYPE__OUTHOUSE_PERCENTAGE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingexchangetypepercentageftm";	
	public static final String URL_BOOKING_FUEL_TYPE_PERCENTAGE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfueltypepercentageftm";	
	public static final String URL_BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfueltypemodelwisepercentageftm";	
	public static final String URL_BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_PERCENTAGE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypeinhousedsaselfmodelwiseftm";	
	public static final String URL_BOOKING_BOOKING_FIRST_TIME_BUYER_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfirsttimebuyerftm";	
	public static final String URL_BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypeinhousedsaselfftm";	
	public static final String URL_BOOKING_TOP_MODEL= BASE_SERVICE_URL + "/reports/"+"bookingtopbookedmodel";	
	public static final String URL_BOOKING_BOOKING_TESTDRIVE_PERCENT_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingtestdrivepercentage";	
	public static final String URL_BOOKING_EXCHANGE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingexchangeftm";	
	public static final String URL_BOOKING_EMAIL_DOB_ANNIVERSARY_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookinghavingemaildobdoa";	
	public static final String URL_BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypeinhousemodelwiseftm";	
	public static final String URL_BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingsummarymodelwise";	
	public static final String URL_BOOKING_FINANCE_TYPE_DSA_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypedsamodelwise";	
	/**
	 * Names and values cross between this constant and
	 * URL_BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER. This one maps to bookingexchangetypemodelwise,
	 * and that one maps to bookingfinancetypeinhouseouthousemodelwise, so choose by value, not by
	 * name.
	 */
	public static final String URL_BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingexchangetypemodelwise";	
	public static final String URL_BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfirsttimebuyermodelwise";	
	public static final String URL_BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingtotalexchangemodelwise";	
	public static final String URL_BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingfinancetypeinhouseouthousemodelwise";	
	public static final String URL_BOOKING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingwalkinreferalothermodelwise";	
	public static final String URL_BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingtestdrivehomevisitmodelwise";	
	/**
	 * The active-booking and expected-delivery headers use a total...ftm stem, and the
	 * purchase-mode pair next starts with purchasemode, so the booking prefix is not universal in
	 * this group.
	 */
	public static final String URL_BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER= BASE_SERVICE_URL + "/reports/"+"totalactivebookingftm";	
	public static final String URL_BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER= BASE_SERVICE_URL + "/reports/"+"totalbookingexpecteddeliveryftm";	
	public static final String URL_BOOKING_PURCHASEMODE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"purchasemodebookingftm";	
	public static final String URL_BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"purchasemodebookingmodelwiseftm";	
	public static final String URL_BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingexchangetypeinhousemodelwise";	
	public static final String URL_BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingwalkinreferalothersftm";	
	public static final String URL_BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookinghavingemaildobanniversarymodelwise";	
	public static final String URL_BOOKING_TOP_VARIANT_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingtopbookedvarientmodelwise";	
	public static final String URL_BOOKING_TOP_SELLER_MODEL_WISE_FTM_TRACKER= BASE_SERVICE_URL + "/reports/"+"bookingtopsellermodelwise";	
	//Booking Trackers Ends
	 
	public enum HTTP_METHOD {
		/**
		 * HTTP_METHOD declares seven constants, GET through MULTIPART_NAMEVALUE, so ordinal() runs
		 * from 0 to 6 in declaration order. The trailing comma after the last one is legal Java
		 * and adds no constant. name() of each returns its identifier unchanged, for example
		 * MULTIPART_NAMEVALUE.
		 */
		GET,
		POST,
		POSTTEST,
		MULTIPART,
		IMAGE,
		DOWNLOAD,
		MULTIPART_NAMEVALUE,
		
	}
	/**
	 * The upgrade response and request enums both hold current_version and app_platform. As
	 * constants of two distinct enum types they are never equal to each other; only their name()
	 * strings match, and they are declared in a different order.
	 */
	public enum RES_PARAM_UPGRADE{
		app_platform, current_version, criticality, upgrade_message
	}
	public enum REQ_PARAM_UPGRADE{
		current_version, app_platform
	}
	/**
	 * RES_PARAM_CREATE_LEAD_HISTORY next repeats workflow_id, lead_status, lead_id and response
	 * from this list and adds id and comment.
	 */
	public enum REQ_PARAM_CREATE_LEAD_HISTORY{
		workflow_id,
		response,
		lead_status,
		lead_id,
		response_type,
		when,
		whom, status, not_done_reason, interested_in_competition, expected_month_of_conversion, brand_id, model_id, interested_competition_model_id
	}
	public enum RES_PARAM_CREATE_LEAD_HISTORY{
		status, id, workflow_id,comment, lead_status, lead_id, response
	}
	/**
	 * search, count and searchby all recur in REQ_PARAM_LEAD_LISTING with the same spellings.
	 */
	public enum REQ_PARAM_SEARCH_LEAD_ID{
		search, count, searchby
	}
	/**
	 * Uses addresseid, while REQ_PARAM_CREATE_LEAD uses addressid. valueOf accepts only the exact
	 * spelling of each, so a string that fits one enum fails in the other. contact and
	 * alternate_contact match in both.
	 */
	public enum RES_PARAM_SEARCH_LEAD_ID{
		id, first_name, last_name, addresseid, email, contact,alternate_contact, gender, dob, anniversary, organizationid, created_by, created_on, updated_on, deleted_at
	}
	/**
	 * Declared among the enums but still an ordinary compile-time constant built from
	 * BASE_SERVICE_URL; its position does not affect when it is set.
	 */
	public static final String URL_SM_LIST =BASE_SERVICE_URL + "/user/list";
	
	/**
	 * return_all also appears in REQ_PARAM_LEAD_LISTING.
	 */
	public enum REQ_PARAM_SM_LIST{
		type, return_all
	}
	/**
	 * Request names recording_file, mobile, lead_id and workflow_action_id. The response enum next
	 * repeats all four and adds id, organization_id and three timestamp names.
	 */
	public enum REQ_CALL_RECORDING_SAVE{
		recording_file, mobile,	lead_id, workflow_action_id
	}
	public enum RES_CALL_RECORDING_SAVE{
		id, organization_id, recording_file,mobile, lead_id, workflow_action_id,created_at,updated_at,deleted_at
	}
	/**
	 * Includes id alongside the payload names. permitted_by is shared with RES_RECEIPT and
	 * REQ_PARAM_DELIVERY.
	 */
	public enum REQ_RECEIPT_REASON{
		reason, lead_id, pending_amount, expected_date, agent_no, agent_name, id, permitted_by
	}
	/**
	 * REQ_PARAM_DELIVERY ends with the same receipt_no, date, type, amount, payment_mode and
	 * permitted_by names in this order.
	 */
	public enum RES_RECEIPT{
		id, receipt_no, date, name, amount, type, payment_mode, permitted_by, lead_id
	}
	/**
	 * The first six constants, pancard to addressproof2, are followed by document_value_type,
	 * document_value and deliveryorder in the same enum. values() returns all nine together, and
	 * nothing in the type separates the two kinds.
	 */
	public enum REQ_PARAM_DOCUMENT{
		pancard,
		af,
		f60,
		photoid,
		addressproof1,
		addressproof2,
		document_value_type, document_value, deliveryorder
	}
	/**
	 * Each of the eight photo names, such as image_rc_front, has a partner with an _img suffix
	 * declared later in this enum, so the two forms differ in name() only by that suffix. _method
	 * is a legal identifier that starts with an underscore, and its name() keeps the underscore.
	 */
	public enum REQ_PARAM_EXCHANGE{
		lead_id,
		variant_id,
		model_year,
		tyre_life,
		milage,
		ownership,
		registration_no,
		insurance_validity,
		expected_price,
		quoted_price,
		image_rc_front,image_rc_back, image_insurance, image_car_front,image_car_back,image_car_left,image_car_right,image_car_interior,
		color,
		_method,
		image_rc_front_img,image_rc_back_img, image_insurance_img, image_car_front_img,image_car_back_img,image_car_left_img,image_car_right_img,image_car_interior_img, exchange_type,payment_mode,purchase_price, tyre_replacement, exchange_batter_value,exchange_other_reason,exchange_outhouse,is_exchange,product_id
	}
	/**
	 * The OTP response holds otp and id; the request enum next holds only phone.
	 */
	public enum  RES_PARAM_OTP{
		otp, id
	}
	public enum REQ_PARAM_OTP{
		phone
	}
	/**
	 * Flat list drawn from several nesting levels at once: status and data sit beside first_name,
	 * next_page_url and notif_title. Nothing in the enum records which name belongs where.
	 */
	public enum RES_NOTIFICATION {
		status,data,id,
		lead_info,workflow,lead,salutation,first_name,last_name,interestedvariant,variant,action,due_date,product,name,total,
		next_page_url,last_page, ids,  info, alert_type,action_sent,engine_type,lead_transfer,
		approval_type,primaryvariant,request_response,notif_title,notif_body,created_at,pending_lead_transfer,sm_lead_transfer,lead_duplicate,
		lead_transfer_response,bookingcancelresponse,bookingcancelrequest,lead_lost_approval,lead_lost_registered,lead_lost_registered_n_transferred
	}
	public enum RES_PARAM_DEVICE_INFO{
		status,error,device_id
	}

	/**
	 * Repeats REQ_PARAM_PROFILE's five names and adds app_id. As separate types, their constants
	 * cannot stand in for one another in typed code.
	 */
	public enum REQ_PARAM_PROFILE_UPDATE{
		first_name, last_name, dob, phone,gender,app_id
	}
	/**
	 * Lists current_version and app_platform, the same names as REQ_PARAM_UPGRADE, beside device
	 * and hardware names.
	 */
	public enum REQ_PARAM_DEVICE_INFO{
		current_version,
		device_id,
		imei,
		manufacturer,
		model,
		other_info, app_platform
	}
	public enum REQ_PARAM_PROFILE{
		first_name, last_name,dob, phone,  gender
	}	
	public enum RES_PARAM_REGISTRATION{
		status,
		error
	}	
	/**
	 * Carries eight pagination names, from total to to. RES_LEAD_LISTING and RES_LEAD_DETAIL hold
	 * the same eight, and file_url appears only here.
	 */
	public enum RES_DOCUMENT_SEND {
		status,data,id,error,total,per_page,current_page,last_page,
		next_page_url,prev_page_url,from,to,document_name,file_name,document_type,organization_id,
		uploaded_by,created_at,updated_at,deleted_at,file_url
	}
	public enum RES_INSURANCE_COMPANY_LIST {
		id,company_name
	}
	
	public enum REQ_PARAM_TESTDRIVE {
		
	}
	/**
	 * assigned_to is also the last constant of REQ_PARAM_CREATE_LEAD and
	 * RES_PARAM_FOLLOWUP_TRACKING, and it appears in REQ_PARAM_LEAD_LISTING.
	 */
	public enum REQ_LEAD_TRANSFER {
		assigned_to
	}
	
	public enum REQ_PARAM_SC_NAME_LISTING{
		page
	}
	/**
	 * Five constants with ordinals 0 to 4 in the order followup, create_lead, lost, lpa, closed.
	 * Adding a new one at the end keeps these ordinals; inserting one earlier shifts every later
	 * one.
	 */
	public enum REDIRECT_CHECK{
		followup,create_lead,lost,lpa,closed
	}
	public enum REQ_PARAM_DOC{
		sendsms, sendemail, document_ids, lead_name
	}
	
	/**
	 * Mixes snake_case names such as product_id with CamelCase ones such as
	 * LeadsModelWiseActiveHot. The CamelCase run from LeadsModelWiseActiveHot to
	 * ExchangeActiveLeadsTotal is repeated constant for constant at the start of
	 * RES_PARAM_FOLLOWUP_TRACKING.
	 */
	public enum RES_PARAM_DASHBORAD_REPORT{
		organization_id, product_id,product_name,leads_count,
		LeadsModelWiseActiveHot,LeadsModelWiseTotalActive,LeadsModelWiseWalkinFTM,LeadsModelWiseTeleinFTM,LeadsModelWiseOthersFTM,LeadsModelWiseActivityFTM,LeadsModelWiseReferralFTM,
		LeadsModelWiseTotalFTM,LeadsModelWiseLastMonth,
		LeadsModelWiseSourceWiseLastMonth,LeadsModelWiseFTMHavingTestDrive,LeadsModelWiseFTMTotalTestDrive,LeadsModelWiseLastMonthTotalTestDrive,LeadsModelWiseLastMonthHavingTestDrive,
		LeadsModelWiseFTMHavingHomeVisit,LeadsModelWiseFTMTotalHomeVisit,LeadsModelWiseLastMonthTotalHomeVisit,LeadsModelWiseLastMonthHavingHomeVisit,
		LostLeadsModelWiseLostToWiseFTM,LostLeadsModelWiseLostToWiseLastMonth,ExchangeLeadsFTM,ExchangeActiveLeadsTotal
	} 
	/**
	 * All CamelCase. LeadsModelWiseWalkinFTM also appears in the report enums above and below,
	 * each time as a separate constant of its own type.
	 */
	public enum RES_PARAM_WALKING_TRACKING{
		LeadsModelWiseWalkinFTM,LeadsModelWiseWalkinLastMonth,LeadsModelWiseWalkinTestDriveFTM,LeadsModelWiseWalkinActiveHotFTM
				,LeadsModelWiseWalkinInterestedInExchangeFTM,LeadsModelWiseWalkinBookedFTM,LeadsModelWiseWalkinBookedLastMonth
	} 
	/**
	 * The largest enum here, holding CamelCase model-wise names, V_ view names that match the
	 * getviews query strings, and plain snake_case field names together. valueOf succeeds only
	 * with the exact case of each. Ordinals follow declaration order, so adding at the end keeps
	 * earlier ordinals stable.
	 */
	public enum RES_PARAM_FOLLOWUP_TRACKING{
		LeadsModelWiseActiveHot,LeadsModelWiseTotalActive,LeadsModelWiseWalkinFTM,LeadsModelWiseTeleinFTM,LeadsModelWiseOthersFTM,LeadsModelWiseActivityFTM,LeadsModelWiseReferralFTM,
		LeadsModelWiseTotalFTM,LeadsModelWiseLastMonth,
		LeadsModelWiseSourceWiseLastMonth,LeadsModelWiseFTMHavingTestDrive,LeadsModelWiseFTMTotalTestDrive,LeadsModelWiseLastMonthTotalTestDrive,LeadsModelWiseLastMonthHavingTestDrive,
		LeadsModelWiseFTMHavingHomeVisit,LeadsModelWiseFTMTotalHomeVisit,LeadsModelWiseLastMonthTotalHomeVisit,LeadsModelWiseLastMonthHavingHomeVisit,
		LostLeadsModelWiseLostToWiseFTM,LostLeadsModelWiseLostToWiseLastMonth,ExchangeLeadsFTM,ExchangeActiveLeadsTotal,
		/**
		 * From PendingFollowupsFTD onward, the list switches from CamelCase names to upper-case V_
		 * view names.
		 */
		PendingFollowupsFTD,PendingFollowupLastThreeDays,PendingFollowupsMoreThanThreeDays,V_DELIVERY_SUMMARY,V_BOOKING_SUMMARY,V_EA_SUMMARY,V_FOLLOWUP_TRACKER,
		V_TOTAL_PENDING_PAYMENTS,V_PENDING_PAYMENTS,V_PURCHASE_MODES_BOOKINGS_FTM,V_BOOKING_FINANCE_TYPE_DSA_FTM,V_BOOKING_FINANCE_TYPE_INHOUSE_FTM
		,V_TOTAL_BOOKING_TOP_SELLER_FTM,V_TOTAL_BOOKING_EXCHANGE_TYPE_IN_HOUSE_FTM,V_BOOKING_EXCHANGE_TYPE_INHOUSE_OUTHOUSE_PERCENTAGE_FTM
		,V_BOOKING_FIRST_TIME_BUYER_FTM,V_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM,V_BOOKING_TOP_BOOKED_MODEL,V_BOOKING_TEST_DRIVE_PERCENTAGE_FTM,V_TOTAL_BOOKING_EXCHANGE_TYPE_FTM
		,V_BOOKING_HAVING_EMAIL_PERCENTAGE_FTM,V_BOOKING_HAVING_DOB_PERCENTAGE_FTM,V_BOOKING_HAVING_ANNIVERSARY_PERCENTAGE_FTM,V_ALL_ORGANIZATION_WITH_MODEL
		,V_PURCHASE_MODES_BOOKINGS_MODEL_WISE_FTM,V_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_FTM,V_BOOKING_FINANCE_TYPE_DSA_MODEL_WISE,V_BOOKING_FIRST_TIME_BUYER_MODEL_WISE
		,V_BOOKING_EXCHANGE_TYPE_MODEL_WISE,V_BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE,V_BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE,V_BOOKING_WALKIN_REFERAL_OTHERS_MODEL_WISE
		
		,V_BOOKING_TEST_DRIVE_MODEL_WISE,V_BOOKING_TOP_SELLER_MODEL_WISE,V_BOOKING_HAVING_EMAIL_MODEL_WISE,V_BOOKING_HAVING_DOB_MODEL_WISE,V_BOOKING_HAVING_ANNIRVERSAY_MODEL_WISE
		,V_BOOKING_TOP_BOOKED_VARIANT_MODEL_WISE,V_BOOKING_HAVING_ANNIVERSARY_DOB_EMAIL_PERCENTAGE_MODEL_WISE_FTM,V_BOOKING_HAVING_TEST_DRIVE_HOME_VISIT_MODEL_WISE_FTM
		,V_BOOKING_HAVING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM,V_BOOKING_PURCHASE_MODE_CASH_FINANCE_MODEL_WISE_FTM,V_BOOKING_EXCHANGE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM
		,V_BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM,V_BOOKING_WALKIN_REFERAL_OTHERS_PERCENTAGE_FTM,
		/**
		 * V_TOTAL_PENDING_FOLLOWUPS and V_TOTAL_PENDING_EPRS here are the two views requested by
		 * URL_FOLLOW_UP_PENDING_TRACKER.
		 */
		V_TOTAL_PENDING_FOLLOWUPS,V_TOTAL_PENDING_EPRS,V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM,V_BOOKING_FUEL_TYPE_MODEL_WISE_PERCENTAGE_FTM
		,V_BOOKING_FUEL_TYPE_PERCENTAGE_FTM,V_BOOKING_SUMMERY_MODEL_WISE,V_TOTAL_PENDING_BPRS,V_TOTAL_CONVERTED_BPRS,V_FOLLOWUPS_AVG_DAYS_TO_BOOKING
		,V_TOTAL_PENDING_DPRS,V_TOTAL_CONVERTED_DPRS,V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY,V_LPA_NUMBERS,V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE
		,V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD,V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION,V_FOLLOWUPS_AVG_DAYS_TO_REG_SD,V_TOTAL_CONVERTED_EPRS_SD,V_TOTAL_DONE_FOLLOWUPS
		,V_TOTAL_PENDING_FOLLOWUPS_HH,V_DELIVERY_MODEL_DLM,V_DELIVERY_MODEL_FTM,V_DELIVERY_CASH_VS_FINANCE_PERCENTAGE,V_DELIVERY_FINANCE_INHOUSE_DSA_SELF_PERCENTAGE
		,V_DELIVERY_WITH_FIRST_TIME_BUYER,V_DELIVERY_TOTAL_EXCHANGE,V_DELIVERY_INHOUSE_OUTHOUSE_EXCHANGE_PERCENTAGE,V_DELIVERY_INHOUSE_EXCHANGE,V_DELIVERY_TD_HV_PERCENTAGE
		,V_DELIVERY_SOURCE_WALKIN_REFERRAL_OTHER_PERCENTAGE,V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE,V_DELIVERY_SELLER_FTM,V_DELIVERY_SELLER_LM,V_DELIVERY_FINANCE_INHOUSE 
		,V_DELIVERY_VARIANT_LM_MODEL_WISE,V_DELIVERY_VARIANT_FTM_MODEL_WISE,V_DELIVERY_CASH_VS_FINANCE_PERCENTAGE_MODEL_WISE,V_DELIVERY_FINANCE_INHOUSE_MODEL_WISE
		,V_DELIVERY_WITH_FIRST_TIME_BUYER_MODEL_WISE,V_DELIVERY_TOTAL_EXCHANGE_MODEL_WISE,V_DELIVERY_INHOUSE_OUTHOUSE_EXCHANGE_PERCENTAGE_MODEL_WISE
		,V_DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE,V_DELIVERY_SOURCE_WALKIN_REFERRAL_OTHER_PERCENTAGE_MODEL_WISE,V_DELIVERY_TD_HV_PERCENTAGE_MODEL_WISE
		,V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE_MODEL_WISE,V_DELIVERY_SELLER_FTM_MODEL_WISE,V_DELIVERY_SELLER_LM_MODEL_WISE,V_DELIVERY_FINANCE_INHOUSE_DSA_SELF_PERCENTAGE_MODEL_WISE
		,V_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE,V_DELIVERY_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE,V_DELIVERY_INHOUSE_INSURANCE_PERCENTAGE
		,V_DELIVERY_PETROL_DIESEL_LPG_PERCENTAGE,V_DELIVERED_SUMMARY_MODEL_WISE,V_DELIVERY_OUTFLOW_AVG,V_DELIVERY_OUTFLOW_AVG_MODEL_WISE,	
		/**
		 * Plain field names begin here with organization_id. The many percentage names follow an
		 * ftm, lm, lmd triple pattern, e.g. petrol_ftm_percentage, petrol_lm_percentage and
		 * petrol_lmd_percentage.
		 */
		organization_id,
		ftm_count,lm_date_count,lm_count,percentage_change, leads_count, purchase_mode, booking_count, percentage, first_name,last_name,product_name,response_type,
		product_id,organization_name,variant,email_percentage_ftm,dob_percentage_ftm,anniversary_percentage_ftm,test_drive_percentage,home_visit_percentage,walkin_percentage_ftm,
		referal_percentage_ftm,other_visit_percentage_ftm,cash_percentage_ftm,finance_percentage_ftm,inhouse_percentage_ftm,dsa_percentage_ftm,
		self_percentage_ftm,exchange_outhouse_percentage,exchange_inhouse_percentage,finance_type,exchange_type,lead_source,
		cash_ftm_percentage,cash_lm_percentage,cash_lmd_percentage,finance_ftm_percentage,finance_lm_percentage,finance_lmd_percentage,
		inhouse_finance_ftm_percentage,inhouse_finance_lm_percentage,inhouse_finance_lmd_percentage,dsa_finance_ftm_percentage,dsa_finance_lm_percentage,
		dsa_finance_lmd_percentage,self_finance_ftm_percentage,self_finance_lm_percentage,self_finance_lmd_percentage,inhouse_ex_ftm_percentage,inhouse_ex_lm_percentage,
		inhouse_ex_lmd_percentage,outhouse_ex_ftm_percentage,outhouse_ex_lm_percentage,outhouse_ex_lmd_percentage,test_drive_ftm_percentage
		,test_drive_lm_percentage,test_drive_lmd_percentage,home_visit_ftm_percentage,home_visit_lm_percentage,home_visit_lmd_percentage
		,walkin_ftm_percentage,walkin_lm_percentage,walkin_lmd_percentage,referral_ftm_percentage,referral_lm_percentage,referral_lmd_percentage
		,other_ftm_percentage,other_lm_percentage,other_lmd_percentage,email_ftm_percentage,email_lm_percentage,email_lmd_percentage,dob_ftm_percentage
		,dob_lm_percentage,dob_lmd_percentage,doa_ftm_percentage,doa_lm_percentage,doa_lmd_percentage,inhouse_insurance_ftm_percentage,inhouse_insurance_lm_percentage
		,inhouse_insurance_lmd_percentage,petrol_ftm_percentage,petrol_lm_percentage,petrol_lmd_percentage,diesel_ftm_percentage,diesel_lm_percentage,diesel_lmd_percentage
		,lpg_ftm_percentage,lpg_lm_percentage,lpg_lmd_percentage,current_month_booking,active_booking,expected_delivery,outflow_ftm_avg,outflow_lmd_avg,outflow_lm_avg
		,petrol_percentage,deisel_percentage,lpg_percentage,change_percentage,
	//	Walkin Tracker
			V_EA_WALKINS_TOTAL,V_EA_REFERRALS_TOTAL,V_EA_OTHERS_TOTAL
			,V_NUMBER_TEST_DRIVE_EFFORT,V_TEST_DRIVE_EFFORT_PERCENTAGE
			,V_HOME_VISIT_PERCENTAGE,V_NUMBER_HOME_VISIT
			,V_NUMBER_BOOKING,V_BOOKING_CONVERSION
			,V_NUMBER_BOOKING_CML,V_BOOKING_CML_CR
			,V_NUMBER_DELIVERY,V_NUMBER_DELIVERY_CML,V_DELIVERY_CML_CR
			,V_LOST_TO_COMPETITION_PERCENTAGE,V_LOST_TO_COMPETITION_NUMBERS,V_LOST_TO_CODEALER_PERCENTAGE
			,V_LOST_TO_CODEALER_NUMBERS,V_EXCHANGE_NUMBERS,V_EXCHANGE_IN_HOUSE_NUMBERS,V_EXCHANGE_ACTIVE
			,V_ADDRESS_NUMBERS,V_EMAIL_NUMBERS,V_CLOSED_PERCENTAGE,V_CLOSED_NUMBERS
			,V_DELIVERY_CONVERSION_RATIO,V_EA_WALKINS_MODEL_WISE,V_EA_REFERRALS_MODEL_WISE,V_EA_OTHERS_MODEL_WISE	
	//Walkin Tracker ends
	//EA Tracker (Enquiry Analysis)
	,V_TEST_DRIVE_EFFORT_MODEL_WISE_PERCENTAGE,V_NUMBER_TEST_DRIVE_EFFORT_MODEL_WISE
	,V_HOME_VISIT_EFFORT_MODEL_WISE_PERCENTAGE,V_NUMBER_HOME_VISIT_MODEL_WISE,V_NUMBER_BOOKING_MODEL_WISE
	,V_BOOKING_CONVERSION_MODEL_WISE,V_NUMBER_BOOKING_CML_MODEL_WISE,V_BOOKING_CML_CR_MODEL_WISE,V_NUMBER_DELIVERY_MODEL_WISE
	,V_NUMBER_DELIVERY_CML_MODEL_WISE,V_DELIVERY_CML_CR_MODEL_WISE,V_LOST_TO_COMPETITION_PERCENTAGE_MODEL_WISE
	,V_LOST_TO_COMPETITION_NUMBERS_MODEL_WISE,V_LOST_TO_CODEALER_PERCENTAGE_MODEL_WISE,V_LOST_TO_CODEALER_NUMBERS_MODEL_WISE
	,V_EXCHANGE_NUMBERS_MODEL_WISE,V_EXCHANGE_IN_HOUSE_NUMBERS_MODEL_WISE,V_EXCHANGE_ACTIVE_MODEL_WISE
	,V_ADDRESS_NUMBERS_MODEL_WISE,V_EMAIL_NUMBERS_MODEL_WISE,V_CLOSED_PERCENTAGE_MODEL_WISE
	,V_CLOSED_NUMBERS_MODEL_WISE,V_EA_SUMMARY_MODEL_WISE,V_EA_HEADER_LINE_DATA,V_EXPECTED_MONTH_CONVERSION
	,V_DELIVERY_CONVERSION_RATIO_MODEL_WISE,V_EA_HEADER_MODEL_WISE
	,V_EXPECTED_MONTH_CONVERSION_MODEL_WISE,
	//EA Tracker ends
	 current_month_cr,last_month_cr,count,percentage_current_month,percentage_last_month
	,test_drives_ftm,test_drives_lm_till_date,test_drives_lm_total, ftm, lm_till_date,active_leads_count,
	/**
	 * V_TOTAL_ACTIVE_BOOKING_FTM sits among lowercase fields rather than with the other V_ names.
	 * Placement inside an enum affects only ordinal(), not lookup by name.
	 */
	cml_count,hot_active_leads_count,leads_without_dms_id,bookings,V_TOTAL_ACTIVE_BOOKING_FTM
	,
	/**
	 * Names such as last_3_day and more_than_3_days contain digits; name() returns exactly that
	 * text.
	 */
	lm_total,ftd,last_3_day,more_than_3_days,followup,followup_type,ftd_green_percentage
	,ftd_red_percentage
	,
	mtd_green_percentage
	,
	mtd_red_percentage
	,
	ftd_green,ftd_red,mtd_green,mtd_red
	,
	avg_days
	,
	one_day_old,more_than_2_days
	,
	ftm_percentage,
	lm_till_date_percentage,
	fuel_type,image,
	lm_count_percentage,hot_leads_count,lead_without_dmsid_count,lm_total_percentage,
	percentage_till_date,till_date_last_month_cr,expected_month_of_conversion
	,
	/**
	 * From here, each V_ constant through V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE matches one view
	 * name in the ORG_WISE and SC_WISE getviews URLs, e.g. V_LPA_NUMBERS_ORG_WISE in
	 * URL_FOLLOWUP_TRACKER_DETAIL_LPA_ORG_WISE_DATA_TRACKER. A view added to a URL without a
	 * matching constant here makes valueOf throw IllegalArgumentException for that name.
	 */
	V_SC_WISE_FOLLOWUP_TRACKER
	,
	V_TOTAL_PENDING_EPRS_SC_WISE
	,
	V_TOTAL_PENDING_EPRS_ORG_WISE
	,
	V_TOTAL_PENDING_FOLLOWUPS_ACTION_WISE_ORG_WISE
	,
	V_TOTAL_PENDING_FOLLOWUPS_ORG_WISE
	,
	V_TOTAL_PENDING_BPRS_ORG_WISE
	,
	V_TOTAL_PENDING_DPRS_ORG_WISE
	,
	V_LPA_NUMBERS_ORG_WISE
	,
	V_TOTAL_CONVERTED_BPRS_ORG_WISE
	,
	V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_ORG_WISE
	,
	V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_ORG_WISE
	,
	V_TOTAL_CONVERTED_DPRS_ORG_WISE
	,
	V_TOTAL_CONVERTED_EPRS_SD_ORG_WISE
	,
	V_FOLLOWUPS_AVG_DAYS_TO_REG_SD_ORG_WISE
	,
	V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_ORG_WISE
	,
	V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_ORG_WISE
	,
	V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SD_ORG_WISE
	,
	V_TOTAL_PENDING_DPRS_SC_WISE
	,
	V_TOTAL_PENDING_FOLLOWUPS_ACTIONS_WISE_SC_WISE_SD
	,
	V_TOTAL_PENDING_BPRS_SC_WISE
	,
	V_LPA_NUMBERS_SC_WISE
	,
	V_TOTAL_DONE_FOLLOWUPS_TYPE_WISE_SC_WISE
	,
	V_TOTAL_DONE_FOLLOWUPS_STATUS_CONTRIBUTION_SC_WISE
	,
	V_TOTAL_CONVERTED_EPRS_SC_WISE_SD
	,
	V_TOTAL_CONVERTED_DPRS_SC_WISE
	,
	V_TOTAL_CONVERTED_BPRS_SC_WISE
	,
	V_FOLLOWUPS_AVG_DAYS_TO_REG_SC_WISE_SD
	,
	V_FOLLOWUPS_AVG_DAYS_TO_DELIVERY_SC_WISE
	,
	V_FOLLOWUPS_AVG_DAYS_TO_BOOKING_SC_WISE
	,
	/**
	 * SC-level fields: sc_id, sc_first_name and sc_last_name with designation_id between them,
	 * plus counts such as more_than_3_days_old and ftd_count.
	 */
	sc_id,sc_first_name,designation_id, sc_last_name, more_than_3_days_old,total_pending_till_date,total_count,ftd_count
	,
	V_ACTIVE_INACTIVE_BOOKINGS, dprs, all_time
	,
	assigned_to
	
	}
	/**
	 * All CamelCase, and many come in FTM and LTM pairs such as DeliveryLeadsWithEmailModelWiseFTM
	 * and DeliveryLeadsWithEmailModelWiseLTM. The outflow and fuel-type names instead end in FTM
	 * and LastMonth.
	 */
	public enum RES_PARAM_DASHBORAD_DELIVERY_REPORT{
		DeliveryLeadsModelWiseFTM,DeliveryLeadsModelWiseLTM,
		DeliveryLeadsWithColorModelWiseLTM,
		DeliveryLeadsWithDOAModelWiseFTM,
		DeliveryLeadsWithDOAModelWiseLTM,
		DeliveryLeadsWithDOBModelWiseFTM,
		DeliveryLeadsWithEmailModelWiseFTM,
		DeliveryLeadsWithEmailModelWiseLTM,
		DeliveryLeadsWithExchangeModelWiseFTM,
		DeliveryLeadsWithExchangeModelWiseLTM,
		DeliveryLeadsWithFirstTimerBuyerModelWiseFTM,
		DeliveryLeadsWithFirstTimerBuyerModelWiseLTM,
		DeliveryLeadsWithHomeVisitModelWiseFTM,
		DeliveryLeadsWithHomeVisitModelWiseLTM,
		DeliveryLeadsWithPurchaseModeFinanceModelWiseLTM,
		DeliveryLeadsWithPurchaseModeFinanceModelWiseFTM,
		DeliveryLeadsWithPurchaseModeModelWiseFTM,
		DeliveryLeadsWithSellerModelWiseFTM,
		DeliveryLeadsWithSellerModelWiseLTM,
		DeliveryLeadsWithSourceTypeModelWiseFTM,
		DeliveryLeadsWithSourceTypeModelWiseLTM,
		DeliveryLeadsWithTestDriveModelWiseFTM,
		DeliveryLeadsWithTestDriveModelWiseLTM,
		DeliveryLeadsWithVariantModelWiseFTM,
		DeliveryLeadsWithVariantModelWiseLTM,
		DeliveryLeadsModelWiseAccessoriesOutflowFTM,
		DeliveryLeadsModelWiseAccessoriesOutflowLastMonth,
		DeliveryLeadsModelWiseSchemesOutflowFTM,
		DeliveryLeadsModelWiseSchemesOutflowLastMonth,
		DeliveryLeadsModelWisePriceOutflowFTM,
		DeliveryLeadsModelWisePriceOutflowLastMonth,
		DeliveryLeadsModelWiseWithFuelTypeFTM,
		DeliveryLeadsModelWiseWithFuelTypeLastMonth
		} 
	
	public enum RES_BANK_LIST {
		id,name
	}
	
	/**
	 * Covers user, organisation and display settings together, e.g. organization_domain,
	 * is_masking and hide_mobile. Like every enum here, it supplies spellings only and holds no
	 * values.
	 */
	public enum REQ_PARAM_LOGIN {
			first_name,
			last_name,
			dob,
			phone,
			employeeid,
			gender, 
			status,
			organization_name,
			organization_desc,
			organization_domain,
			id,type,logo,sc_sm_link,admin_approves_requests,
            save_local_contact,is_owner,organization_id,designation, name,company,is_masking,
            hide_mobile,hide_address,company_name
			    
	}		
	public enum RES_PARAM_MYTREE {
		data,element,nodes,status,id,name,
		user,outlets, permissions,designation_ids,outlet_details,description,domain,logo,
		city_id,sc_sm_link,sender_id,brand_id,company_id,reports_to_designation,created_on,
		updated_on,deleted_at,organization_ids
		
	}
	
	/**
	 * Flat list covering the approval record together with nested sender, receiver, lead and
	 * delivery names. status and data sit beside first_name, so declaration order says nothing
	 * about nesting.
	 */
	public enum RES_DISCOUNT_APPROVAL {
		status, data, amount,id,lead_id,discount_cap,discount_given,discount_reason,variant_id,
		sent_from,sent_to,notification_status,approval_status,request_response,created_at,
		updated_at,deleted_at,sender,first_name,last_name,receiver,lead,variant,engine_type,
		workflow,offer_change_reason,state,delivery,booking,primaryvariant,product,name,organization,type
	}
	/**
	 * Shares discount_cap, discount_given, discount_reason and variant_id with
	 * RES_DISCOUNT_APPROVAL. pending_commitment, discount_permitted_by and delivery_remarks also
	 * appear in RES_LEAD_DETAIL.
	 */
	public enum REQ_CREATE_DISCOUNT_APPROVAL {
		discount_cap,discount_given, discount_reason,variant_id,sent_from,
		lead_id,sent_to,approval_status,request_id,request_response,app_request,
		delivery_id,approval_type,offer_change_reason,discount_permitted_by,pending_commitment, delivery_remarks
	}
	
	
	
	/**
	 * email_id is spelled the same way in RES_PARAM_CREATE_LEAD and RES_LEAD_LISTING.
	 */
	public enum REQ_PARAM_SIGNIN {
		email_id, pass
	}

	public enum REQ_PARAM_FORGOT_PASS{
		username, email
	}	
	/**
	 * Code and Msg start with capitals while status does not. name() returns Code and Msg exactly,
	 * and valueOf("code") throws IllegalArgumentException, because enum lookup by name is
	 * case-sensitive.
	 */
	public enum RES_PARAM_FORGOT_PASS{
		status,
		Code,
		Msg 
	}
	
	/**
	 * Filters come as paired _from and _to bounds, e.g. lost_date_from with lost_date_to and
	 * followup_due_from with followup_due_to. Each bound is its own constant, so a new range needs
	 * both.
	 */
	public enum REQ_PARAM_LEAD_LISTING {
		lead_state,lead_status,lead_source, is_exchange, is_testdrive_given, 
		
		search, 
		
		searchby,
		order_by,
		followup,variant_id,page,onlydue,followup_status,lost_date_from,
		lost_date_to,closed_reason,closed_date_from,closed_date_to,
		cancel_reason
		,
		followup_due_from,
		followup_due_to
		,
		product_id,
		creation_date_from,creation_date_to, assigned_to,created_by,
		
		expected_delivery_from,expected_delivery_to,booking_date_from,
		booking_date_to,delivery_date_from,delivery_date_to,
		cancelled_date_from,cancelled_date_to,
		dms_id
		,
		lost_to,
		
		sendemail, all_leads, type
	
		,
		count,
		return_all,
		interested_in_competition,
/**
 * Written at column zero but still the last constant of REQ_PARAM_LEAD_LISTING; indentation has no
 * meaning to the compiler.
 */
expected_month_of_conversion		
		
	}
	/**
	 * RES_LEAD_HISTORY below repeats every name here except lead_progress and callrecordings, and
	 * adds to_whome, car_used and comment.
	 */
	public enum RES_CALL_FOLLOWUP {
		id,data,lead_id,workflow_id,response,lead_status,response_type,
		created_by,when,whom,status,not_done_reason,updated_at,created_at,createdby,documents,leadhistory_id,document_name,
		document_type,first_name,last_name,type,dob,phone,username,employeeid,
		gender,organization,reportsto,add_id,app_id_status,updated_on,created_on,lead,workflow,
		action,action_type,due_date,comments,actor,creator,lead_progress,callrecordings
	}
	/**
	 * lost_to, lost_to_variant_id, lost_to_co_dealer_name, lost_remarks and closed_reason use the
	 * same spellings in RES_LEAD_DETAIL.
	 */
	public enum REQ_PARAM_CHANGE_STATUS {
		lead_status,lost_to,lost_to_variant_id,lost_to_co_dealer_name,lost_remarks,closed_reason,
		sent_to, lost_to_product_id
	
	}
	/**
	 * Holds both comments and comment as separate constants, plus _method with its leading
	 * underscore. name() returns each exactly, so the two comment spellings never collide.
	 */
	public enum REQ_PARAM_FOLLOWUP{
		action,due_date,actor,comments,lead_id,workflow_id,edit_reason, _method,next_action,lead_state, comment, expected_month_of_conversion, epr_date
	}
	/**
	 * RES_PARAM_FOLLOWUP and RES_PARAM_CREATE_FOLLOWUP hold the same two names in opposite order,
	 * so their ordinals differ: id is 0 here and 1 there.
	 */
	public enum RES_PARAM_FOLLOWUP {
		id, status
	}

	public enum RES_PARAM_CREATE_FOLLOWUP {
		status, id
	}
	public enum REQ_PARAM_ADDRESS{
		status,addressid
	}
	/**
	 * Mirrors the first ten names of REQ_PARAM_EXCHANGE, from lead_id to quoted_price, plus
	 * status, data, two timestamps and id.
	 */
	public enum RES_PARAM_EXCHANGE {
		status,data,lead_id ,variant_id ,model_year ,tyre_life ,milage ,ownership ,
		registration_no ,insurance_validity ,expected_price ,quoted_price ,updated_at ,created_at ,id
	}
	
	/**
	 * booking_cancel_reason and other_cancelled_reason recur in
	 * REQ_CREATE_BOOKING_CANCELLATION_APPROVAL with the same spellings.
	 */
	public enum REQ_PARAM_CHANGE_LEAD_STATUS{
		lead_status,id,booking_cancelled,
		booking_cancel_reason,other_cancelled_reason,
		booking_cancel_amount,sent_to,other_inactive_reason,booking_inactive
	}
	/**
	 * free_flag and scheme_type also occur in RES_LEAD_DETAIL.
	 */
	public enum REQ_CREATE_QUOTEATION {
		name,description,amount,discount,property_type,property_id,row_count,
		lead_id,remark,variant_id,free_flag,color_id,quotation_type,scheme_type
	}
	
	
	public enum REQ_CREATE_BOOKING_CANCELLATION_APPROVAL {
		sent_from, lead_id,sent_to,approval_status,app_request,
		approval_type, sm_booking_cancelled, booking_cancel_reason,other_cancelled_reason
	}

	/**
	 * dsa_name, dsa_mobile, disbursal_amount, payout_percentage and other_bank recur in
	 * RES_LEAD_DETAIL with the same spellings.
	 */
	public enum REQ_PARAM_BOOKING {
		vehicle_color,first_name,last_name,locality_id,finance_type,purchase_value,
		bank_id,dsa_name,dsa_mobile,amount_collected,expected_delivery,reason_type,
		finance_reason,finance_self_dsa,disbursal_amount,payout_percentage,other_bank,booking_date
	}
	/**
	 * Uses city_id, while RES_CREATE_LOCALITY uses cityid and organizationid without underscores.
	 * The spellings belong to different constants, and name() keeps each as written.
	 */
	public enum REQ_CREATE_LOCALITY {
		locality,city_id
	}
	public enum REQ_PARAM_LOCALITY {
		id,locality

	}

	public enum REQ_PARAM_CITY {
		id,city
	}
	
	public enum RES_CREATE_LOCALITY{
		id,status,data,cityid, organizationid, locality, updated_on,created_on
	}
	
	/**
	 * Flattened across levels: pagination names, the lead's own fields, nested workflow, booking
	 * and delivery names, and duplicate-lead names at the end.
	 */
	public enum RES_LEAD_LISTING{
		status, data
		,id,dms_id,error, total, per_page, current_page, last_page, next_page_url, prev_page_url, from, to, lead_source
		,salutation,first_name,last_name
		,locality_id,addressid,customer_type,corporate_name,old_vehicle_id,old_vehicle_make_year
		,gender,dob,anniversary,organizationid,profession,purchase_mode,is_exchange,is_existing_vehicle
		,is_testdrive_given,interestedvariant,variant,product,name,
		/**
		 * reactivated here differs from reactivted in RES_LEAD_DETAIL; each enum matches only its
		 * own spelling.
		 */
		segment,type,lead_state,reactivated,created_by,created_on,updated_on,workflow,action,
		due_date,phone_numbers,phone_type,image,phone_number,state,primary_variant_id,lost_remarks,closed_reason,
		lost_to,emails,email_type,email_id
		,creator,username, phone,employeeid,organization,reportsto,add_id,app_id_status,deleted_at,assigned,
		discount_approval, receiver,reference_lead_id,
		delivery_approval,delivery,created_at,booking,
		request_response,epr_date,
		booking_reasons,booking_id,reason_type,reason,exchange_better_value,other_reason,booking_cancel_amount,updated_at,booking_date
		,customer_pic,delivery_date,
	lead_lost_approver,sent_from,sent_to,
	history,
	lead,organization_with_duplicate_lead,duplicate_lead_in_outlet
	}
	
	public enum RES_LEAD_HISTORY{
		id,data, lead_id,workflow_id,response,lead_status,response_type,
		created_by,when,whom,to_whome,status, not_done_reason, updated_at,created_at,createdby,documents,leadhistory_id,document_name,
		document_type,first_name,last_name,type,dob,phone,username,employeeid,
		gender,organization,reportsto,add_id,app_id_status,updated_on,created_on,lead,workflow,
		action,
		action_type,
		due_date,
		comments,
		actor,
		creator,
		car_used,
		comment
	}
	
	/**
	 * The widest name list here, flattening lead, exchange, booking, quotation, delivery,
	 * insurance, broker and approval names into one enum. values() returns them all in declaration
	 * order.
	 */
	public enum RES_LEAD_DETAIL{
		status,data,id,error,total,per_page,current_page,last_page,
		next_page_url,prev_page_url,from,to,lead_source,salutation,
		first_name,last_name,customer_type,profession,purchase_mode,is_exchange,is_existing_vehicle,
		is_testdrive_given,chasis_number,interestedvariant,variant,product,name,
		segment,type,lead_state,workflow,action,
		due_date,
		exchange_product,variant_id,model_year,milage,tyre_life,ownership,registration_no,
		insurance_validity,expected_price,quoted_price,phone_numbers,phone_type,phone_number,
		emails,
		email_type,email_id,
		booking, locality_id,addressid,
		finance_type,vehicle_color,purchase_value,bank_id,dsa_name,
		dsa_mobile,exchange_type,
		expected_delivery,amount_collected,
		corporate_name,
		dob, anniversary, address, line1,line2, landmark, localityid, pin_code, quotations,
		quotation_fields,
		quotation_id,amount,
		discount
		,priceorscheme_type
		,old_vehicle_id,_method, old_vehicle_make_year
		,organizationid,reactivted,created_by,created_on,updated_on,
		/**
		 * The eight image_ names match the first photo set of REQ_PARAM_EXCHANGE, without the _img
		 * suffix of its second set.
		 */
		image_rc_front, image_rc_back, image_insurance, image_car_front, image_car_back,
		image_car_left, image_car_right, image_car_interior
		,created_at, updated_at, deleted_at
		, vechile_color
		,lead_id, locality, product_id, description, product_type_id, icon, image,remark
		,cityid,stateid, city, state
		,
		brand,old_product,
		color,
		priceorscheme_id,
		lead,owner,
		lost,
		lost_to,
		lost_to_variant_id,
		lost_to_co_dealer_name,
		closed_reason,
		action_type,
		comments,
		actor,
		creator,
		free_flag,
		bank,delivery,
		amount_financed,
		paid_at_delivery,
		send_thank_you_note,documents,delivery_id,
		document_type,file_name,interestedcolor, engine_type
		,purchase_price,payment_mode,tyre_replacement,
		primary_variant_id,lost_remarks,color_id
		,price, acccessory,scheme,scheme_cost
		,
		assigned,
		document_value, document_value_type,	
		booking_reasons,booking_id,reason_type, reason, exchange_better_value,
		other_reason,customer_pic_with_car,delivery_reasons,insurance_expiration_date,insurance,
		extended_warranty_year,extended_warranty,customer_pic,accessories_sold,accessories_sold_amount,
		reference_taken,another_reference,rsa,address_type,
		car_sold,
		reference,brokerage,
		/**
		 * reference_lead_id through pan_number repeat the channel partner names of
		 * REQ_PARAM_CREATE_LEAD in the same order.
		 */
		reference_lead_id,broker_name,broker_amount,
		broker_city,broker_mobile,pan_number,
		
		disbursal_amount,disbursal_amount_status,payout_percentage,
		
		management_approval_name,insurance_company,insurance_inhouse_type,insurance_photo, insurance_photo_url,
		pending_commitment,discount_permitted_by, delivery_remarks,
		scheme_type,chasis_value,scheme_mrp,
		
		booking_date,delivery_date,epr_date,
		request_response,booking_cancel_amount,document_name,booking_cancel,
		sent_to,sent_from,approval_status,
		competiotion_product,interested_in_competition,other_bank,
		source_of_information,other_source_of_information,roles,lost_reasons,approvers,other_outlet_leads
		,lost_to_product
		,
		/**
		 * duplicate_lead_in_outlet also appears in REQ_PARAM_CREATE_LEAD and at the end of
		 * RES_LEAD_LISTING.
		 */
		duplicate_lead_in_outlet,same_outlet_leads,organization,linked_outlet_leads
		
	}
	
	/**
	 * leadid without an underscore sits beside id as a separate name.
	 */
	public enum RES_PARAM_CREATE_LEAD{
		
		leadid, status, id, error, email_id, email_type,phone_type, phone_number
	}
	/**
	 * Pairs ids with display names, e.g. segment_id with segment_name and brand_id with
	 * brand_name. REQ_PARAM_FILTER below uses shorter names such as segment and brand.
	 */
	public enum RES_PARAM_FILTER {
		
		status, data, segment_id, segment_name, variant_id, variant,
		brand_id, brand_name, product_id, product, color, color_id, engine_type, id,
		brand, name, organization_id

	}
	
	
	public enum REQ_PARAM_FILTER {
		returntype,segment, variant, product, brand, current_organization_only, color_id, engine_type
	}
	
	/**
	 * Eight counter names from reminders to epr, so the ordinal of epr is 7.
	 */
	public enum RES_PARAM_DASHBOARD_COUNTERS {
		reminders, happy_calls, visits, money, calls, home_visit, dealer_visit, epr
	}
	
	/**
	 * The line comment inside this list sits between constants and is legal there. The comma
	 * before it continues the same list, so the names after it belong to this enum.
	 */
	public enum REQ_PARAM_CREATE_LEAD{
		id,first_name,last_name,lead_source,addressid,email,contact,customer_type,profession,
		alternate_contact,type,source,gender,dob,line1,line2,salutation,pin_code,
		anniversary,organizationid,created_by,created_on,updated_on,deleted_at,purchase_mode,old_vehicle_id,
		old_vehicle_make_year,_method,
		is_exchange,is_existing_vehicle,is_testdrive_given,
		corporate_name,lead_id,locality_id,
		primary_variant_id,reason,response
		,// Channel partner entries
		reference_lead_id,broker_name,broker_amount,
		broker_city,broker_mobile,pan_number,
		other_source_of_information,source_of_information,duplicate_lead_in_outlet
		,
		assigned_to
		
	}

	public enum RES_PARAM_CHANGE_LEAD_STATUS{
		status,id,message
	}

	/**
	 * EXTENDED_WARRANTY_NO and ACCESSORIES_SOLD_NO are upper case among lowercase names, so name()
	 * returns them in capitals and valueOf("extended_warranty_no") throws
	 * IllegalArgumentException.
	 */
	public enum REQ_PARAM_DELIVERY{
		lead_id,salutation,first_name,last_name,locality_id,addressid,
		profession,amount_financed,paid_at_delivery,send_thank_you_note,
		otp_delivery,customer_pic,insurance,insurance_expiration_date,
		insurance_outhouse,extended_warranty,EXTENDED_WARRANTY_NO,extended_warranty_year,
		accessories_sold,accessories_sold_amount,ACCESSORIES_SOLD_NO,rsa,
		rsa_sold,rsa_notsold,rsa_other,car_sold,address_type,
		cash_finance_reason,management_approval_name,cash_finance_otherreason,
		disbursal_amount_status,cash_finance,insurance_photo,insurance_inhouse_type, insurance_company, 
		reference_taken, another_reference,
		delivery_date,
		chasis_number,receipt_no,date, type,amount,payment_mode,permitted_by
	}
	
	public enum RES_VARIANT_DETAIL {
		status, data, product,segment,variant,id, name, description, image, icon
	}
	
	/**
	 * Ends with a semicolon after scheme_cost, which Java allows even with no body following. It
	 * changes nothing now, but fields or methods added to this enum would require it.
	 */
	public enum RES_PRODUCT_SCHEMES{
		  status,data,
		  id,calc_type,amount,
          name,applicability,from_date, to_date,
          allow_with_other,variant_id,
          color_variant_id,organization_id,exchange_dealer,
          exchange_mfg,loyalty_dealer,
          loyalty_mfg,corporate_dealer,
          corporate_mfg,other_dealer,
          other_mfg,updated_at,
          created_at,scheme_name,scheme_type,
          scheme_mrp,scheme_cost;
	
	}
	
	/**
	 * scheme_type, scheme_name, scheme_cost and scheme_mrp repeat names from RES_PRODUCT_SCHEMES,
	 * while price_mrp and original_cost appear only here.
	 */
	public enum RES_PRODUCT_DETAIL {
		status,data,id, variant_id,price_group,amount,name,city, currency, applicability,
		organization_id, error, price, discount_cap, created_at,updated_at,prices, image,price_mrp,
        accessories_master_id, scheme_type,  scheme_name,  scheme_cost,  scheme_mrp, original_cost
	}

}
