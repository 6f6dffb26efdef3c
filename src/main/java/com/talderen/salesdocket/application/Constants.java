/*
 * Gathers app-wide fixed values in one holder: integer codes for requests and permissions,
 * notification kinds and tile types, a few name strings, and enums that tag user states, report
 * kinds, stored-setting keys and server response kinds. Nothing here holds state or runs logic.
 * Every field is static final and every nested enum is implicitly static, so callers read them
 * without creating a Constants instance. The int and String fields are compile-time constants,
 * which Java copies into each class that uses them, so a changed value only takes effect in
 * callers that are recompiled.
 */
package com.talderen.salesdocket.application;

/**
 *
 * Main Constants
 */

public class Constants {

    /**
     * Integer request codes, stored as plain ints rather than an enum. A handler that compares an
     * incoming code against these can only tell two cases apart when their numbers differ.
     */
    public static final int FILE_CHOOSER_CODE = 101;
    public static final int SEND_SMS = 103;
    public static final int CALL_RECORDING = 104;
    public static final int READ_SMS = 102;
    public static final int CALL_LOG = 199;
    public static final int CALL_PHONE = 200;
    public static final int REQUEST_WRITE_STORAGE = 112;
    public static final int REQUEST_CAMERA = 113;
    public static final int REQUEST_READ_PHONE_STATE = 114;
    /**
     * This has the same value, 104, as CALL_RECORDING. A switch cannot list both as case labels,
     * since Java rejects duplicate constant labels, and an equality check against either one also
     * matches the other.
     */
    public static final int PERMISSION_REQUEST_CONTACT = 104;
    /**
     * Name strings referenced through constants instead of repeated literals, so one edit here
     * changes every use after recompiling.
     */
    public static final String PREF_NAME = "gosellit";
    public static final String OLD_PREF_NAME = "sg_shared_preferences";
    public static final String WHATSAPP_CONTACT_NAME = "_sd";
    /**
     * To compare this with a string built at run time, use equals. The == operator is only true
     * when both sides are the same object, as with interned literals.
     */
    public static final String RADIO_GROUP_TAG_VALUE = "Selected";

    /**
     * Tile type values 1 to 3. Only the middle one has a descriptive name; the other two are known
     * by number.
     */
    public static final int DP_TILE_TYPE_1_VALUE = 1;
    public static final int DP_TILE_TYPE_CV_PV_PERCENTAGE_VALUE = 2;
    public static final int DP_TILE_TYPE_3_VALUE = 3;
    /**
     * Notification kind codes. The eleven values in this group, declared out of numeric order,
     * cover each integer from 1 through 11 exactly once. Any int in that range matches exactly one
     * constant, and anything outside it matches none.
     */
    public static final int NOTIFICATION_DELIVERY_DISCOUNT_APPROVAL = 4;
    public static final int NOTIFICATION_DISCOUNT_APPROVAL = 2;
    public static final int NOTIFICATION_FOLLOWUP = 1;
    public static final int NOTIFICATION_LEAD_BOOKING_REQUEST_CANCELLATION = 9;
    public static final int NOTIFICATION_LEAD_BOOKING_RESPONSE_CANCELLATION = 10;
    public static final int NOTIFICATION_LEAD_DUPLICATE = 8;
    public static final int NOTIFICATION_LEAD_TRANSFER = 3;
    public static final int NOTIFICATION_LEAD_LOST_VALIDATOR = 11;

    /**
     * These three continue the same numbering as the block above. A new notification kind needs a
     * value not yet taken, and 12 is the lowest free one.
     */
    public static final int NOTIFICATION_LEAD_TRANSFER_RESPONSE = 7;
    public static final int NOTIFICATION_PENDING_LEAD_TRANSFER = 5;
    public static final int NOTIFICATION_REASSIGN_LEAD_TRANSFER = 6;


    /**
     * Four user states with no explicit numbers. ordinal() follows declaration order, so
     * REGISTERED_INACTIVE is 0 and LOGIN_FAILED is 3. Inserting a constant in the middle shifts
     * the ordinals of every constant after it.
     */
    public enum USER_STATE {
        REGISTERED_INACTIVE,
        LOGGED_IN,
        AUTHENTICATED,
        LOGIN_FAILED
    }

    /**
     * Report kinds that carry an explicit number, read through getValue(). Here the numbers equal
     * the ordinals (BPR 0, DPR 1, LPA 2). getValue() keeps returning them even if the constants
     * are reordered, whereas ordinal() would change.
     */
    public enum PENDING_APPROVAL_REPORT {
        BPR(0), DPR(1), LPA(2);

        /**
         * Assigned once in the constructor and final, so each constant's number is fixed for the
         * life of the program.
         */
        private final int value;

        private PENDING_APPROVAL_REPORT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Same pattern with seven kinds numbered 0 to 6. BPR, DPR and LPA reappear here as 4, 5 and 6,
     * so the same name gives a different number in each enum. A value of one type cannot be used
     * as the other; mapping between them has to go through the name or an explicit conversion.
     */
    public enum FOLLOWUP_TRACKER_REPORT {
        CALL(0), HOME_VISIT(1), SHOWROOM_VISIT(2), EPR(3), BPR(4), DPR(5), LPA(6);

        private final int value;

        /**
         * Enum constructors are implicitly private. The modifier only restates that no code
         * outside the enum can create new kinds.
         */
        private FOLLOWUP_TRACKER_REPORT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }


    /**
     * Keys for stored settings. Each constant's spelling, mixed case included, is exactly what
     * name() and toString() return, so user_id gives "user_id" and USER_EMAIL gives "USER_EMAIL".
     * Renaming a constant changes that string, and valueOf only finds a constant when the case
     * matches exactly.
     */
    public enum SHARED_PREF_CONST {
        user_id,
        first_name,
        last_name,
        dob,
        email,
        contact,
        password,
        phone,
        gender,
        /**
         * These are separate constants from email and password above. Enum names are
         * case-sensitive, so email and USER_EMAIL are distinct keys with distinct name() strings.
         */
        USER_EMAIL,
        USER_PASSWORD,
        user_state,
        user_type,
        upgradable,
        OTP,
        OTPVerify,
        type,
        filter_bucket,
        filter_main,
        filter_tags,
        whatapp_contacts,
        whatsapp_contact_status,
        organization_name,
        organization_image,
        sc_sm_link,
        admin_approves_requests,
        save_local_contact,
        is_owner,
        designation_id_selected,
        selected_name,
        organization_id_selected,
        organization_id,
        designation_id,
        designation_name,
        company_id,
        company_name,
        owner_tree_json,
        is_masking,
        hide_address,
        company_logo,
        /**
         * Four keys share this line. Line layout has no meaning, but their left-to-right order
         * still sets their ordinals after company_logo.
         */
        validator_first_name, validator_last_name, validator_id, device_id
    }

    /**
     * Tags for the kinds of server responses, declared without explicit numbers. Identity is by
     * constant, so a switch over a RESPONSE_TYPE value picks its branch by name. ordinal() and
     * values() follow declaration order, so appending new tags at the end keeps the positions of
     * the existing ones unchanged.
     */
    public enum RESPONSE_TYPE {
        SIGN_IN_USER,
        FORGOT_PASSWORD,
        PROFILE,
        PROFILE_UPDATE,
        APP_UPGRADE,
        ACCESS_APP,
        DOWNLOAD,
        CREATE_LEAD,
        SEARCH_LEAD_ID,
        DASHBOARD_COUNTERS,
        SEGMENT,
        MODEL,
        VARIANT,
        SEARCH_CITY,
        SEARCH_LOCALITY_ID,
        CREATE_LEAD_ADDRESS,
        CREATE_FOLLOWUP,
        TEST_DRIVE,
        /**
         * MODEL2 and VARIANT2 are distinct constants from MODEL and VARIANT, so a handler can
         * treat the two pairs of responses differently.
         */
        MODEL2,
        VARIANT2,
        BRAND,
        CREATE_EXCHANGE,
        CREATE_LEAD_HISTORY,
        GET_PRODUCT_DETAIL,
        GET_PRODUCT_SCHEMES,
        GET_NOTIFICATIONS,
        GET_NOTIFICATIONS_UPDATE_COUNTER,
        LEAD_LISTSTING,
        LEAD_DETAIL,
        CREATE_QUOTATION,
        CREATE_DELIVERY,
        VARIANT_DETAIL,
        GET_BANK_DETAIL,
        CREATE_BOOKING,
        CALL_FOLLOWUP,
        LEAD_HISTORY,
        CREATE_LOCALITY,
        PRODUCT,
        /**
         * Each image slot has its own tag, so responses for different images stay distinguishable
         * even when one handler receives them all.
         */
        RC_FRONT_IMAGE,
        RC_BACK_IMAGE,
        CAR_BACK_IMAGE,
        CAR_FRONT_IMAGE,
        INSURANCE_IMAGE,
        CHANGE_LEAD_STATUS,
        CAR_LEFT_IMAGE,
        CHANGE_EXCHANGE_TYPE,
        CAR_RIGHT_IMAGE,
        CAR_INTERIOR_IMAGE,
        COLOR,
        CHANGE_CORPORATE_NAME,
        CHANGE_STATUS,
        CUSTOMER_PHOTO,
        SV_NOT_DONE,
        EDIT_CALL_FOLLOWUP,
        CALL_FOLLOWUP_HV,
        VISIBLE_NOTIFICATION,
        ENGINE_TYPE,
        LEAD_HISTORY_TEST_DRIVE,
        SIGN_IN_OTP,
        DISCOUNT_CAP,
        SM_LIST,
        OWNER_LIST,
        DISCOUNT_APPROVAL,
        DISCOUNT_CAP_STATUS,
        DOCUMENT_LIST,
        IMAGE_DOWNLOAD,
        DELIVERY_SEND_THANKYOU_NOTE,
        GROUPED_CREATE_LEAD,
        INSURANCE_COMPANY_LIST,
        QUOTATION_CONFIGURABLE,
        CREATE_BROKERAGE,
        DELETE_BROKERAGE,
        UPDATE_DELIVERY,
        BOOKING_CANCELLATION_STATUS,
        UPLOAD_CALL_RECORDING,
        GET_CALL_RECORDING,
        DEVICE_INFO,
        CREATE_GROUPED_LEAD,
        SC_LIST,
        LEAD_TRANSFER,
        LEAD_EXPORT_LISTING,
        UPDATE_NOTIFICATION_TOKEN,
        DOCUMENT_SEND,
        /**
         * The dashboard tracker tags begin here. Each report, and each model-wise form of a
         * report, has its own constant, so adding a report means adding a tag rather than reusing
         * an existing one.
         */
        DASHBOARD_REPORT_COUNTERS,
        DASHBOARD_WALKING_TRACKER,
        DASHBOARD_FOLLOWUP_TRACKER,
        DASHBOARD_REPORT_TRACKER,
        DASHBOARD_DELIVERY_TRACKER,
        DASHBOARD_BOOKING_TRACKER,
        DASHBOARD_PAYMENT_OUTSTANDING_TRACKER,
        DASHBOARD_PENDING_APPROVALS_TRACKER,
        DASHBOARD_CASH_FINANCE_TRACKER,
        DASHBOARD_FOLLOWUP_TRACKER_DATA_TRACKER,
        BOOKING_FINANCE_TYPE_DSA_FTM_TRACKER,
        BOOKING_FINANCE_TYPE_INHOUSE_FTM_TRACKER,
        BOOKING_EXCHANGE_TYPE_INHOUSE_FTM_TRACKER,
        BOOKING_TOP_SELLER_FTM_TRACKER,
        BOOKING_EXCHANGE_FTM_TRACKER,
        BOOKING_EXCHSNGE_TYPE__OUTHOUSE_PERCENTAGE_FTM_TRACKER,
        BOOKING_BOOKING_FIRST_TIME_BUYER_FTM_TRACKER,
        BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_PERCENTAGE_FTM_TRACKER,
        BOOKING_TOP_MODEL_FTM_TRACKER,
        BOOKING_BOOKING_TESTDRIVE_PERCENT_FTM_TRACKER,
        BOOKING_EMAIL_DOB_ANNIVERSARY_FTM_TRACKER,
        BOOKING_ALL_MODEL_ORGANIZATION_TRACKER,
        BOOKING_PURCHASE_MODE_MODEL_WISE_FTM_TRACKER,
        BOOKING_FINANCE_TYPE_DSA_MODEL_WISE_FTM_TRACKER,
        BOOKING_BOOKING_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE_PERCENTAGE_FTM_TRACKER,
        BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER,
        BOOKING_EXCHANGE_MODEL_WISE_FTM_TRACKER,
        BOOKING_FINANCE_TYPE_INHOUSE_OUTHOUSE_MODEL_WISE_FTM_TRACKER,
        BOOKING_EXCHANGE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER,
        BOOKING_WALKIN_REFERAL_OTHER_MODEL_WISE_FTM_TRACKER,
        BOOKING_TEST_DRIVE_MODEL_WISE_FTM_TRACKER,
        BOOKING_TOP_SELLER_MODEL_WISE_FTM_TRACKER,
        BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER,
        BOOKING_TOP_VARIANT_MODEL_WISE_FTM_TRACKER,
        /**
         * Five constants share this line. Layout has no meaning, but their left-to-right order
         * fixes their ordinals like any other constants.
         */
        BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER, BOOKING_WALKIN_REFERRAL_OTHERS_FTM_TRACKER, BOOKING_TOTAL_EXCHANGE_MODEL_WISE_FTM_TRACKER, BOOKING_FUEL_TYPE_PERCENTAGE_FTM_TRACKER, BOOKING_FUEL_TYPE_PERCENTAGE__MODEL_WISE_FTM_TRACKER,
        BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER,
        BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER,
        BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER,
        /**
         * Enquiry analysis tags form one contiguous run. The totals and their model-wise forms are
         * separate constants, so handlers that match on a name must spell it exactly as declared.
         */
        ENQUIRY_ANALYSIS_NO_OF_ENQUIRY_FTM_TRACKER,
        ENQUIRY_ANALYSIS_WALKIN_FTM_TRACKER,
        ENQUIRY_ANALYSIS_REFERRAL_FTM_TRACKER,
        ENQUIRY_ANALYSIS_OTHER_FTM_TRACKER,
        ENQUIRY_ANALYSIS_TEST_DRIVE_FTM_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_TEST_DRIVE_TRACKER,
        ENQUIRY_ANALYSIS_HOME_VISIT_FTM_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_HOME_VISIT_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_BOOKINGS_CONVERSION_RATIO_TRACKER,
        ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_TRACKER,
        ENQUIRY_ANALYSIS_BOOKINGS_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_DELIVERIES_CONVERSION_RATIO_TRACKER,
        ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_TRACKER,
        ENQUIRY_ANALYSIS_DELIVERIES_FROM_CM_LEADS_CONVERSION_RATIO_TRACKER,
        ENQUIRY_ANALYSIS_LOST_TO_COMPETITOR_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_LOST_TO_COMPETITOR_TRACKER,
        ENQUIRY_ANALYSIS_LOST_TO_CODEALER_TRACKER,
        ENQUIRY_ANALYSIS_NO_OF_LOST_TO_CODEALER_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_LEADS_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_INHOUSE_MTD_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_LEADS_ACTIVE_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_ADDRESS_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_EMAIL_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_CLOSED_LEADS_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_NO_OF_CLOSED_TRACKER,
        ENQUIRY_ANALYSIS_WALKIN_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_REFERRALS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_OTHERS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_TEST_DRIVE_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_HV_PERCENTAGE_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_BOOKINGS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_BOOKING_CONVERSION_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_BOOKINGS_CML_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_BOOKING_CML_CONVERSION_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_DELIVERISS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_DELIVERISS_CONVERSION_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_DELIVERISS_CML_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_DELIVERIESS_CML_CONVERSION_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_LOST_COMPETITOR_PERCENTAGE_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_LOST_COMPETITOR_NO_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_LOST_CODEALER_PERCENTAGE_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_LOST_CODEALER_NO_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_LEADS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_INHOUSE_EXCHANGE_MTD_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_ACTIVE_ACTIVE_LEADS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_ADDRESS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_EMAIL_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_CLOSED_LEADS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_NO_CLOSED_LEADS_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_SUMMARY_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER,
        ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER,
        ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER,
        ENQUIRY_ANALYSIS_SUMMARY_EMC_ALL_MODEL_WISE_TRACKER,
        /**
         * Walk-in tracker tags follow as another contiguous run, ending with the summary tag that
         * shares the next declaration line.
         */
        WALKIN_TRACKER_TOTAL_WALKIN_TRACKER,
        WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER,
        WALKIN_TRACKER_TOTAL_NO_TEST_DRIVE_TRACKER,
        WALKIN_TRACKER_TOTAL_HV_PERCENTAGE_TRACKER,
        WALKIN_TRACKER_TOTAL_HV_NO_TRACKER,
        WALKIN_TRACKER_TOTAL_NO_BOOKINGS_TRACKER,
        WALKIN_TRACKER_TOTAL_BOOKINGS_CONVERSION_TRACKER,
        WALKIN_TRACKER_TOTAL_NO_BOOKINGS_CML_TRACKER,
        WALKIN_TRACKER_TOTAL_BOOKINS_CML_CONVERSION_TRACKER,
        WALKIN_TRACKER_TOTAL_NO_DELIVERIS_TRACKER,
        WALKIN_TRACKER_TOTAL_DELIVERIES_CONVERSION_TRACKER,
        WALKIN_TRACKER_TOTAL_NO_DELIVERIES_CML_TRACKER,
        WALKIN_TRACKER_TOTAL_DELIVERIES_CML_CONVERSION_TRACKER,
        WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_PERCENTAGE_TRACKER,
        WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_NO_TRACKER,
        WALKIN_TRACKER_TOTAL_LOST_CODEALER_PERCENTAGE_TRACKER,
        WALKIN_TRACKER_TOTAL_LOST_CODEALER_NO_TRACKER,
        WALKIN_TRACKER_TOTAL_EXCHANGE_LEADS_TRACKER,
        WALKIN_TRACKER_TOTAL_INHOUSE_EXCHANGE_MTD_TRACKER,
        WALKIN_TRACKER_TOTAL_ACTIVE_EXCHANGE_LEADS_TRACKER,
        WALKIN_TRACKER_TOTAL_EXCHANGE_CONVERSION_TRACKER,
        WALKIN_TRACKER_TOTAL_ADDRESS_TRACKER,
        WALKIN_TRACKER_TOTAL_EMAIL_TRACKER,
        WALKIN_TRACKER_TOTAL_CLOSED_LEADS_TRACKER,
        WALKIN_TRACKER_TOTAL_NO_CLOESED_LEADS_TRACKER,
        WALKIN_TRACKER_SUMMARY_TRACKER, FOLLOW_UP_PENDING_TRACKER,
        SC_FOLLOW_UP_PENDING_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_EPR_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_BPR_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_DPR_DATA_TRACKER,
        /**
         * Delivery report tags come next. Model-wise forms are again separate constants from the
         * plain ones.
         */
        DELIVERY_TOP_SELLING_MODEL,
        DELIVERY_CASH_FINANCE_PURCHASE_FTM,
        DELIVERY_FINANCE_IN_HOUSE_DSA_SELF_FTM,
        DELIVERY_FIRST_TIME_BUYER,
        DELIVERY_TOTAL_EXCHANGE,
        DELIVERY_EXCHANGER_TYPE_IN_HOUSE_OUT_HOUSE,
        DELIVERY_EXCHANGE_TYPE_IN_HOUSE,
        DELIVERY_WALKING_REFFERAL_OTHER,
        DELIVERY_EMAIL_DOB_DOA,
        DELIVERY_SC_WITH_MAX_BOOKING,
        DELIVERY_INHOUSE_FINANACE,
        DELIVERY_TEST_DRIVE_HOME_VISIT,
        DELIVERY_TOP_SELLING_MODEL_WISE,
        DELIVERY_PURCHASE_MODE_MODEL_WISE,
        DELIVERY_FINANCE_TYPE_IN_MODEL_WISE,
        DELIVERY_FIRST_TIME_BUYER_MODEL_WISE,
        DELIVERY_EXCHANGE_MODEL_WISE,
        DELIVERY_EXCHANGE_INHOUSE_OUT_HOUSE__MODEL_WISE,
        DELIVERY_INHOUSE_EXCHANGE_MODEL_WISE,
        DELIVERY_WALKING_REFFERAL_OTHERS_MODEL_WISE,
        DELIVERY_TEST_DRIVE_MODEL_WISE,
        DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE,
        DELIVERY_MAX_SELLER_WISE_MODEL_WISE,
        DELIVERY_TOP_SELLING_MODEL_MODEL_WISE,
        DELIVERY_FINANCE_TYPE_INHOUSE_DSA_SELF_MODEL_WISE,
        DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE,
        DELIVERY_FUEL_TYPE_PETROL_DIESEL_LPG_PERCENTAGE_MODEL_WISE,
        DELIVERY_INHOUSE_INSURANCE,
        DELIVERY_PETROL_DIESEL_LPG,
        DELIVERY_SUMMARY_MODEL_WISE,
        DELIVERY_AVG_OUTFLOW_PER_CAR,
        OWNER_MY_TREE,
        DELIVERY_AVG_OUTFLOW_PER_CAR_MODEL_WISE,
        COMPETITIONPRODUCTS,
        COMPETITIONMODELS,
        /**
         * Receipt-related tags sit between the delivery and follow-up groups. Their position
         * affects only ordinals, not how a switch on the constant behaves.
         */
        RECEIPTS_UPDATE,
        RECEIPTS_UPDATE_REASON,
        UPDATE_RECEIPT,
        RECEIPTS_COLLECTED,
        GET_RECEIPTS_REASON,
        SEND_RECEIPT,
        RECEIPTS_REASON,
        FOLLOW_UP_PENDING_EPR_ORG_WISE_TRACKER,
        FOLLOW_UP_PENDING_FOLLOWUPS_ACTION_ORG_WISE_TRACKER,
        FOLLOW_UP_PENDING_FOLLOWUPS_ORG_WISE_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_BPR_ORG_WISE_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_DPR_ORG_WISE_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_EPR_ORG_WISE_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_ORG_WISE_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_TYPE_WISE_SC_WISE_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_EPR_SC_WISE_DATA_TRACKER,
        FOLLOWUP_TRACKER_DETAIL_BPR_SC_WISE_DATA_TRACKER,
        /**
         * The final line holds eleven constants. The list may end without a trailing comma or
         * semicolon because the enum declares no fields or methods. Appending after the last
         * constant keeps every existing ordinal unchanged.
         */
        FOLLOWUP_TRACKER_DETAIL_DPR_SC_WISE_DATA_TRACKER, VALIDATOR_LIST, CALL_VALIDATE_FOLLOWUP, CHANGE_LEAD_STATUS_TO_LPA, CHANGE_LPA_LEAD_STATUS, AMOUNT_COLLECTED, TRANSFER_LPA, REGISTER_LPA, FOLLOWUP_TRACKER_DETAIL_LPA_DATA_TRACKER, FOLLOWUP_TRACKER_DETAIL_LPA_ORG_WISE_DATA_TRACKER, FOLLOWUP_TRACKER_DETAIL_LPA_SC_WISE_DATA_TRACKER


    }

}
