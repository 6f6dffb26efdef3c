/*
 * Holds the SQLite schema for the app's local database as string constants: table and column names
 * in two nested holder classes, plus ready-made CREATE, DROP and SELECT statements built from
 * them. The statements are put together by concatenating the private SQL fragments with the
 * column-name constants, so a renamed column changes every statement that uses it at once. Four
 * tables are defined: lead listing, user, EPR info and EPR car selection. Each has a matching DROP
 * statement, and only the two EPR tables have SELECT statements. Nothing here opens a database or
 * runs SQL; callers pass these strings to SQLite themselves.
 */
package com.talderen.salesdocket.persistance;

import android.provider.BaseColumns;

/**
 * To contain the table schema
 */
public final class SalesDocketContract {
    /**
     * Each fragment carries its own leading and trailing spaces so it can be concatenated straight
     * onto a table or column name. For example, CREATE + "YC_USER" + " (" gives " CREATE TABLE
     * YC_USER (". SQLite ignores the extra whitespace, and removing the padding would run keywords
     * into names.
     */
    private static final String CREATE = " CREATE TABLE ";
    /**
     * Selects every column, so a cursor from the SELECT statements below returns the columns in
     * the order the matching CREATE statement declares them.
     */
    private static final String SELECT = " SELECT * FROM ";
    /**
     * Goes between column definitions only. The last column of each table is closed with " )"
     * instead, because a trailing comma before the parenthesis is a syntax error.
     */
    private static final String COMMA_SEP = ",";
    private static final String INTEGER_TYPE = " INTEGER ";
    /**
     * SQLite does not enforce the 255 length. Any type name containing CHAR gets TEXT affinity, so
     * these columns behave like TEXT_TYPE and longer values are stored whole.
     */
    private static final String VARCHAR_TYPE = " VARCHAR(255) ";
    private static final String TEXT_TYPE = " TEXT ";
    /**
     * Unlike the other type fragments, this one has no trailing space, so it is used only on the
     * last column, where " )" follows. In SQLite, DATETIME matches none of the INT, CHAR, CLOB,
     * TEXT, BLOB, REAL, FLOA or DOUB rules, so the column gets NUMERIC affinity.
     */
    private static final String DATETIME = " DATETIME";
    /**
     * IF EXISTS makes the drop statements succeed even when the table was never created, so they
     * can run on a fresh database before the matching CREATE.
     */
    private static final String DROP = " DROP TABLE IF EXISTS ";
    /**
     * Appended after INTEGER_TYPE, this yields "INTEGER  PRIMARY KEY". SQLite treats that as an
     * alias for the rowid, so an insert that omits the column gets a new integer key assigned
     * automatically.
     */
    private static final String PRIMARY = " PRIMARY KEY ";

    //SQLITE create table query's
    public static final String SQL_CREATE_LEAD_LISTING = CREATE +
            LeadListing.TABLE_NAME + " (" +
            LeadListing._ID + INTEGER_TYPE + PRIMARY + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ID + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_SOURCE + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_SALUTATION + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_FIRSTNAME + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_LASTNAME + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_PURCHASEMODE + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_CUSTOMERTYPE + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_PROFSSION + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ISEXCHANGE + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_FOLLOWUPTYPE + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ISTESTDRIVEGIVEN + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ISEXISTINGVEHICLE + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_STATUS + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_FOLLOWUPDATETIME + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_CARNAME + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_PHONENUMBER + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_PHONETYPE + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_CORPORTATENAME + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_DOB + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ANNIVERSARY + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ADDRESSID + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ADDRESSLINE2 + TEXT_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ADDRESSLINE1 + TEXT_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_LANDMARK + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_LOCALITYID + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_PINCODE + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_OLDVEHICLEID + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_OLDVEHICLEMAKEYEAR + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ORGANIZATIONID + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_ISREACTIVATED + INTEGER_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_CREATEDBY + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_CREATEDON + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_UPDATEDON + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_GENDER + VARCHAR_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_CARIMAGE + TEXT_TYPE + COMMA_SEP +
            LeadListing.COLUMN_NAME_LEAD_LEADSTATE + VARCHAR_TYPE + " )";

    /**
     * Declares _id as the rowid key, then user_id and six TEXT columns. COLUMN_NAME_USER_EMAIL
     * from YCUser is not among them, so this table has no column by that name.
     */
    public static final String SQL_CREATE_YC_USER = CREATE +
            YCUser.TABLE_NAME + " (" +
            YCUser._ID + INTEGER_TYPE + PRIMARY + COMMA_SEP +
            YCUser.COLUMN_NAME_USER_ID + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_USER_FIRST_NAME + TEXT_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_USER_LAST_NAME + TEXT_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_USER_DOB + TEXT_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_USER_PHONE + TEXT_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_USER_GENDER + TEXT_TYPE + " )";

    /**
     * Here lead_id, not _id, is the INTEGER PRIMARY KEY, so the table keeps at most one row per
     * lead_id. A plain insert of an existing lead_id fails on the primary-key constraint. The
     * pincode column is TEXT here, whereas the lead listing table declares its pincode as INTEGER.
     */
    public static final String SQL_CREATE_YC_EPR_INFO = CREATE +
            YCUser.TABLE_NAME_EPR_INFO + " (" +
            YCUser.COLUMN_NAME_EPR_LEAD_ID + INTEGER_TYPE + PRIMARY + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_LEAD_SOURCE + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_SALUTATION + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_NAME + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_PHONE_TYPE + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_PHONE + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_PHONE_TYPES + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_PHONES + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_EMAIL_ID + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_EMAILS + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_ADDRESS_ID + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_ADDRESS_LINE1 + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_ADDRESS_LINE2 + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_CITY_NAME + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_CITY_ID + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_LEAD_LOCALITY_NAME + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_LOCALITY_ID + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_STATE + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_PINCODE + TEXT_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_FOLLOW_TYPE + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_DATE_TIME + DATETIME + " )";

    /**
     * Uses the same lead_id primary key as the EPR info table, so a row here and a row there can
     * be matched on lead_id, one car selection per lead. Each of segment, model and variant is
     * stored twice: the _KEY columns hold integers and the matching name columns hold text.
     */
    public static final String SQL_CREATE_YC_EPR_CAR_SELECT = CREATE +
            YCUser.TABLE_NAME_EPR_CAR_SELECT + " (" +
            YCUser.COLUMN_NAME_EPR_LEAD_ID + INTEGER_TYPE + PRIMARY + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_SEGMENT + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_MODEL + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_VARIANT + VARCHAR_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_SEGMENT_KEY + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_MODEL_KEY + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_VARIANT_KEY + INTEGER_TYPE + COMMA_SEP +
            YCUser.COLUMN_NAME_EPR_CAR_NAME + VARCHAR_TYPE + " )";

    //SQLITE drop table query's
    public static final String SQL_DROP_LEAD_LISTING = DROP + LeadListing.TABLE_NAME;
    /**
     * Each DROP pairs with one CREATE above. Running the DROP and then the CREATE rebuilds that
     * table with the current column constants, and all existing rows in it are discarded.
     */
    public static final String SQL_DROP_YC_USER = DROP + YCUser.TABLE_NAME;
    public static final String SQL_DROP_YC_EPR_INFO = DROP + YCUser.TABLE_NAME_EPR_INFO;
    /**
     * Drops the car-selection table by the same name its CREATE and SELECT statements use, so all
     * three follow any change to TABLE_NAME_EPR_CAR_SELECT.
     */
    public static final String SQL_DROP_YC_EPR_CAR_SELECT = DROP + YCUser.TABLE_NAME_EPR_CAR_SELECT;

    //SQLITE select querys
    public static final String SQL_SELECT_YC_EPR_CAR_SELECT = SELECT + YCUser.TABLE_NAME_EPR_CAR_SELECT;
    /**
     * Has no WHERE clause, so it returns every stored EPR info row. Because lead_id is the key,
     * that is at most one row per lead.
     */
    public static final String SQL_SELECT_YC_EPR_INFO = SELECT + YCUser.TABLE_NAME_EPR_INFO;

    /**
     * The private constructor means the class cannot be instantiated. The nested holder classes
     * are abstract and carry only static constants, so every member is reached statically.
     */
    private SalesDocketContract() {
    }

    /**
     * Lead Listing Table contract info
     */

    public static abstract class LeadListing implements BaseColumns {
        /**
         * _ID comes from BaseColumns rather than being declared here. It is the rowid-alias key in
         * SQL_CREATE_LEAD_LISTING, while lead_id below is an ordinary INTEGER column with no
         * uniqueness constraint.
         */
        public static final String TABLE_NAME = "LEAD_LISTING";
        public static final String COLUMN_NAME_LEAD_ID = "lead_id";
        public static final String COLUMN_NAME_LEAD_SOURCE = "lead_source";
        public static final String COLUMN_NAME_LEAD_SALUTATION = "salutation";
        public static final String COLUMN_NAME_LEAD_FIRSTNAME = "first_name";
        public static final String COLUMN_NAME_LEAD_LASTNAME = "last_name";
        public static final String COLUMN_NAME_LEAD_PURCHASEMODE = "purchase_mode";
        public static final String COLUMN_NAME_LEAD_CUSTOMERTYPE = "customer_type";
        public static final String COLUMN_NAME_LEAD_PROFSSION = "profession";
        public static final String COLUMN_NAME_LEAD_ISEXCHANGE = "is_exchange";
        public static final String COLUMN_NAME_LEAD_FOLLOWUPTYPE = "followup_type";
        public static final String COLUMN_NAME_LEAD_ISTESTDRIVEGIVEN = "is_test_drive_given";
        public static final String COLUMN_NAME_LEAD_ISEXISTINGVEHICLE = "is_existing_vehicle";
        public static final String COLUMN_NAME_LEAD_STATUS = "lead_status";
        public static final String COLUMN_NAME_LEAD_FOLLOWUPDATETIME = "followup_date_time";
        public static final String COLUMN_NAME_LEAD_CARNAME = "car_name";
        public static final String COLUMN_NAME_LEAD_PHONENUMBER = "phone_number";
        public static final String COLUMN_NAME_LEAD_PHONETYPE = "phone_type";
        public static final String COLUMN_NAME_LEAD_CORPORTATENAME = "corporate_name";
        public static final String COLUMN_NAME_LEAD_DOB = "dob";
        public static final String COLUMN_NAME_LEAD_ANNIVERSARY = "anniversary";
        public static final String COLUMN_NAME_LEAD_ADDRESSID = "address_id";
        public static final String COLUMN_NAME_LEAD_ADDRESSLINE1 = "address_line2";
        public static final String COLUMN_NAME_LEAD_ADDRESSLINE2 = "address_line1";
        public static final String COLUMN_NAME_LEAD_LANDMARK = "landmark";
        public static final String COLUMN_NAME_LEAD_LOCALITYID = "locality_id";
        public static final String COLUMN_NAME_LEAD_PINCODE = "pincode";
        public static final String COLUMN_NAME_LEAD_OLDVEHICLEID = "old_vehicle_id";
        public static final String COLUMN_NAME_LEAD_OLDVEHICLEMAKEYEAR = "old_vehicle_make_year";
        public static final String COLUMN_NAME_LEAD_ORGANIZATIONID = "organization_id";
        public static final String COLUMN_NAME_LEAD_ISREACTIVATED = "is_reactivated";
        public static final String COLUMN_NAME_LEAD_CREATEDBY = "created_by";
        public static final String COLUMN_NAME_LEAD_CREATEDON = "created_on";
        public static final String COLUMN_NAME_LEAD_UPDATEDON = "updated_on";
        public static final String COLUMN_NAME_LEAD_GENDER = "gender";
        public static final String COLUMN_NAME_LEAD_CARIMAGE = "car_image";
        /**
         * SQL_CREATE_LEAD_LISTING closes with this column, so any column added after it must also
         * move the closing " )" and put a COMMA_SEP before it.
         */
        public static final String COLUMN_NAME_LEAD_LEADSTATE = "lead_state";

    }

    /**
     * YC User contract info
     */
    public static abstract class YCUser implements BaseColumns {
        /**
         * This holder also defines the names for the two EPR tables, so all three tables'
         * constants share one namespace. That is why the EPR names carry an epr_ prefix.
         */
        public static final String TABLE_NAME = "YC_USER";
        public static final String COLUMN_NAME_USER_ID = "user_id";
        public static final String COLUMN_NAME_USER_FIRST_NAME = "user_f_name";
        public static final String COLUMN_NAME_USER_LAST_NAME = "user_l_name";
        public static final String COLUMN_NAME_USER_DOB = "user_dob";
        public static final String COLUMN_NAME_USER_PHONE = "user_phone";
        public static final String COLUMN_NAME_USER_GENDER = "user_gender";
        public static final String COLUMN_NAME_USER_EMAIL = "user_email";

        /**
         * This table has no _id column, even though YCUser inherits _ID from BaseColumns. The
         * SQL_CREATE_YC_EPR_INFO statement never uses that name.
         */
        public static final String TABLE_NAME_EPR_INFO = "YC_EPR_INFO";
        /**
         * The value is the same "lead_id" as LeadListing.COLUMN_NAME_LEAD_ID. Queries that join
         * the lead listing table with an EPR table must qualify this name by table, or the column
         * reference is ambiguous.
         */
        public static final String COLUMN_NAME_EPR_LEAD_ID = "lead_id";
        public static final String COLUMN_NAME_EPR_LEAD_SOURCE = "epr_lead_source";
        public static final String COLUMN_NAME_EPR_SALUTATION = "epr_salutation";
        public static final String COLUMN_NAME_EPR_NAME = "epr_name";
        public static final String COLUMN_NAME_EPR_PHONE_TYPE = "epr_phone_type";
        public static final String COLUMN_NAME_EPR_PHONE = "epr_phone";
        public static final String COLUMN_NAME_EPR_PHONE_TYPES = "epr_phone_types";
        public static final String COLUMN_NAME_EPR_PHONES = "epr_phones";
        public static final String COLUMN_NAME_EPR_EMAIL_ID = "epr_email";
        public static final String COLUMN_NAME_EPR_EMAILS = "epr_emails";
        public static final String COLUMN_NAME_EPR_ADDRESS_ID = "epr_address_id";
        public static final String COLUMN_NAME_EPR_ADDRESS_LINE1 = "epr_address_line1";
        public static final String COLUMN_NAME_EPR_ADDRESS_LINE2 = "epr_address_line2";
        public static final String COLUMN_NAME_EPR_CITY_NAME = "epr_city_name";
        public static final String COLUMN_NAME_EPR_CITY_ID = "epr_city_id";
        public static final String COLUMN_NAME_LEAD_LOCALITY_NAME = "epr_locality_name";
        public static final String COLUMN_NAME_EPR_LOCALITY_ID = "epr_locality_id";
        public static final String COLUMN_NAME_EPR_STATE = "epr_state";
        public static final String COLUMN_NAME_EPR_PINCODE = "epr_pincode";
        public static final String COLUMN_NAME_EPR_FOLLOW_TYPE = "epr_followtype";
        /**
         * This is the only column declared with DATETIME. Its NUMERIC affinity keeps numbers as
         * numbers, while a date string that does not parse as a number is stored as text.
         */
        public static final String COLUMN_NAME_DATE_TIME = "epr_date_time";

        /**
         * The car-selection table also uses COLUMN_NAME_EPR_LEAD_ID as its key, so no separate
         * lead-id constant is declared for it.
         */
        public static final String TABLE_NAME_EPR_CAR_SELECT = "YC_EPR_CAR_SELECT";

        public static final String COLUMN_NAME_EPR_SEGMENT = "epr_segment_name";
        public static final String COLUMN_NAME_EPR_MODEL = "epr_model_name";
        public static final String COLUMN_NAME_EPR_VARIANT = "epr_variant_name";
        /**
         * These key columns are INTEGER while the name columns above them are VARCHAR. A caller
         * reading a row therefore gets the numeric key and the display name of each segment, model
         * and variant from separate columns.
         */
        public static final String COLUMN_NAME_EPR_SEGMENT_KEY = "epr_segment_key";
        public static final String COLUMN_NAME_EPR_MODEL_KEY = "epr_model_key";
        public static final String COLUMN_NAME_EPR_VARIANT_KEY = "epr_variant_key";
        public static final String COLUMN_NAME_EPR_CAR_NAME = "epr_car_name";
    }

}
