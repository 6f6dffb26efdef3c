/*
 * Stores a sales app's users and leads in one local SQLite file and reads them back as model
 * objects. onCreate builds four tables: users, two tables keyed by lead_id (one holding a lead's
 * chosen car, one holding its contact and follow-up details), and a flat lead listing. Each insert
 * or update method copies getters from a model into ContentValues and writes one row. Each select
 * method queries, walks the cursor with setters, closes the cursor and returns. The two lead_id
 * tables share that key, which lets selectEprFullInfo join them into one LeadModel.
 */
package com.talderen.salesdocket.persistance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talderen.salesdocket.model.LeadListingModel;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper keeps the database it opens, so the getReadableDatabase and getWritableDatabase
 * calls repeated in every method reuse one connection. The first such call creates the file or
 * migrates it.
 */
public class SalesDocketDBHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes the framework call onUpgrade on existing installs, which drops every
     * table, so all stored users and leads are lost. Lowering it calls onDowngrade, with the same
     * result.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * File name inside the app's database directory; a different name opens a new, empty database
     * and leaves the old file in place.
     */
    public static final String DATABASE_NAME = "SalesDocket.db";
    public SalesDocketDBHelper(Context context) {

        // Nothing is opened here. The null factory selects the default cursor type, and the file
        // is only created or opened when a method below first asks for the database.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the file has no schema yet. _id INTEGER PRIMARY KEY is the rowid alias,
        // so SQLite fills it when insertUser leaves it out, and UpdateUser addresses rows by this
        // _id rather than by user_id.
        db.execSQL(" CREATE TABLE YC_USER (_id INTEGER  PRIMARY KEY ,user_id INTEGER ,user_f_name TEXT ,user_l_name TEXT ,user_dob TEXT ,user_phone TEXT ,user_gender TEXT  )");
        // lead_id is the primary key, so a lead has at most one car row; inserting the same
        // lead_id again makes insertEprCarSelect return -1, and UpdateEprCarSelect is the way to
        // change an existing row.
        db.execSQL(" CREATE TABLE YC_EPR_CAR_SELECT (lead_id INTEGER  PRIMARY KEY ,epr_segment_name VARCHAR(255) ,epr_model_name VARCHAR(255) ,epr_variant_name VARCHAR(255) ,epr_segment_key INTEGER ,epr_model_key INTEGER ,epr_variant_key INTEGER ,epr_car_name VARCHAR(255)  )");
        // Same one-row-per-lead rule as the car table. The column names must match the string keys
        // used by the put and getColumnIndexOrThrow calls below: a read of an unknown name throws
        // IllegalArgumentException, and an insert naming one fails with -1.
        db.execSQL(" CREATE TABLE YC_EPR_INFO (lead_id INTEGER  PRIMARY KEY ,epr_lead_source VARCHAR(255) ,epr_salutation VARCHAR(255) ,epr_name VARCHAR(255) ,epr_phone_type VARCHAR(255) ,epr_phone VARCHAR(255) ,epr_phone_types VARCHAR(255) ,epr_phones VARCHAR(255) ,epr_email VARCHAR(255) ,epr_emails VARCHAR(255) ,epr_address_id INTEGER ,epr_address_line1 VARCHAR(255) ,epr_address_line2 VARCHAR(255) ,epr_city_name VARCHAR(255) ,epr_city_id INTEGER ,epr_locality_name VARCHAR(255) ,epr_locality_id INTEGER ,epr_state VARCHAR(255) ,epr_pincode TEXT ,epr_followtype VARCHAR(255) ,epr_date_time DATETIME )");
        // Unlike the two epr tables, this one has its own _id key and no uniqueness on lead_id, so
        // the same lead can appear in several rows.
        db.execSQL(" CREATE TABLE LEAD_LISTING (_id INTEGER  PRIMARY KEY ,lead_id INTEGER ,lead_source VARCHAR(255) ,salutation VARCHAR(255) ,first_name VARCHAR(255) ,last_name VARCHAR(255) ,purchase_mode VARCHAR(255) ,customer_type VARCHAR(255) ,profession VARCHAR(255) ,is_exchange INTEGER ,followup_type VARCHAR(255) ,is_test_drive_given INTEGER ,is_existing_vehicle INTEGER ,lead_status VARCHAR(255) ,followup_date_time VARCHAR(255) ,car_name VARCHAR(255) ,phone_number VARCHAR(255) ,phone_type VARCHAR(255) ,corporate_name VARCHAR(255) ,dob VARCHAR(255) ,anniversary VARCHAR(255) ,address_id INTEGER ,address_line1 TEXT ,address_line2 TEXT ,landmark VARCHAR(255) ,locality_id INTEGER ,pincode INTEGER ,old_vehicle_id INTEGER ,old_vehicle_make_year INTEGER ,organization_id INTEGER ,is_reactivated INTEGER ,created_by VARCHAR(255) ,created_on VARCHAR(255) ,updated_on VARCHAR(255) ,gender VARCHAR(255) ,car_image TEXT ,lead_state VARCHAR(255)  )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard all data and recreate the tables
        db.execSQL(" DROP TABLE IF EXISTS YC_USER");
        db.execSQL(" DROP TABLE IF EXISTS YC_EPR_CAR_SELECT");
        db.execSQL(" DROP TABLE IF EXISTS YC_EPR_INFO");
        db.execSQL(" DROP TABLE IF EXISTS LEAD_LISTING");

        // Recreating must come after the drops, or the four tables would be missing and every
        // later query would throw. No table references another, so the drop order does not matter.
        onCreate(db);
    }

    /**
     * Follows the same drop-and-recreate path as an upgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS YC_USER");
        db.execSQL(" DROP TABLE IF EXISTS YC_EPR_CAR_SELECT");
        db.execSQL(" DROP TABLE IF EXISTS YC_EPR_INFO");
        db.execSQL(" DROP TABLE IF EXISTS LEAD_LISTING");

        // The base helper throws SQLiteException on a version decrease; overriding lets an older
        // schema version open by wiping and rebuilding instead.
        onCreate(db);
    }

    /**
     * Returns every YC_USER row in no guaranteed order, and an empty list, never null, when the
     * table is empty. Neither _id nor user_id is copied into the User, so the returned objects do
     * not carry the row key that UpdateUser needs.
     */
    public List<User> selectUsers() {
        List<User> userList = new ArrayList<User>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Null columns select all columns, and a null selection selects all rows.
        Cursor cursor = db.query("YC_USER", null,
                null, null, null, null, null);
        // The do/while runs its body before testing, so this count check is what stops an empty
        // cursor from reaching getString, which would throw CursorIndexOutOfBoundsException.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                User user = new User();
                user.setGender(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_gender")));
                user.setDob(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_dob")));
                user.setFirstName(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_f_name")));
                user.setLastName(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_l_name")));
                user.setPhone(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_phone")));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database stays open and owned by the helper for later
        // calls.
        if (cursor != null) {
            cursor.close();
        }
        // return user list
        return userList;
    }

    /**
     * Returns the new row's _id, assigned by SQLite (1 for the first row in an empty table), or -1
     * if the insert fails.
     */
    public long insertUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_f_name",
                user.getFirstName());
        values.put("user_l_name",
                user.getLastName());
        values.put("user_dob", user.getDob());
        values.put("user_phone", user.getPhone());
        values.put("user_gender",
                user.getGender());
        // user_id is written only here; UpdateUser leaves it untouched, so it keeps the value from
        // the first insert.
        values.put("user_id",
                user.getId());
        // Inserting Row
        return db.insert("YC_USER", null, values);
    }

    /**
     * Returns the number of rows changed: 1 when a row has that _id, otherwise 0. The id is
     * appended into the where text, so a null Long yields "_id=null", which matches no row and
     * returns 0.
     */
    public long UpdateUser(User user, Long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_f_name",
                user.getFirstName());
        values.put("user_l_name", user.getLastName());
        values.put("user_dob", user.getDob());
        values.put("user_phone", user.getPhone());
        values.put("user_gender", user.getGender());
        // updating row
        return db.update("YC_USER", values,
                "_id="+id, null);
    }


    //UpdateEprCarSelect
    public long UpdateEprCarSelect(LeadModel leadModel, long id) {
        // Rewrites the seven car fields of the row whose lead_id equals id and leaves lead_id
        // itself unchanged. The result is the count of changed rows, so 0 means the lead has no
        // car row yet and insertEprCarSelect is needed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("epr_segment_name",
                leadModel.getSegment_name());
        values.put("epr_model_name", leadModel.getModel_name());
        values.put("epr_variant_name", leadModel.getVariant_name());
        values.put("epr_segment_key", leadModel.getSegment_key());
        values.put("epr_model_key",
                leadModel.getModel_key());
        values.put("epr_variant_key",
                leadModel.getVariant_key());
        values.put("epr_car_name",
                leadModel.getCar_name());
        // updating row
        return db.update("YC_EPR_CAR_SELECT", values,
                "lead_id="+id, null);
    }
    //insertEprCarSelect
    public long insertEprCarSelect(LeadModel leadModel) {
        // The model's lead_id becomes the primary key, which is also the rowid, so success returns
        // that same id. For example, inserting lead 42 returns 42, and inserting 42 a second time
        // returns -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lead_id",
                leadModel.getLead_id());
        values.put("epr_segment_name",
                leadModel.getSegment_name());
        values.put("epr_model_name", leadModel.getModel_name());
        values.put("epr_variant_name", leadModel.getVariant_name());
        values.put("epr_segment_key", leadModel.getSegment_key());
        values.put("epr_model_key", leadModel.getModel_key());
        values.put("epr_variant_key", leadModel.getVariant_key());
        values.put("epr_car_name",
                leadModel.getCar_name());
        // Inserting Row
        return db.insert("YC_EPR_CAR_SELECT", null, values);
    }

    public long insertEprInfo(LeadModel leadModelinfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Supplying lead_id makes this one row per lead, like the car table. A successful insert
        // returns that lead_id.
        values.put("lead_id", leadModelinfo.getLead_id());
        values.put("epr_lead_source", leadModelinfo.getLead_source());
        values.put("epr_salutation", leadModelinfo.getSalutation());
        values.put("epr_name", leadModelinfo.getName());
        values.put("epr_phone_type", leadModelinfo.getPhone_type());
        values.put("epr_phone", leadModelinfo.getPhone());
        values.put("epr_phones", leadModelinfo.getPhones());
        values.put("epr_phone_types", leadModelinfo.getPhone_types());
        values.put("epr_email", leadModelinfo.getEmail_id());
        values.put("epr_emails", leadModelinfo.getEmail_ids());
        values.put("epr_address_id", leadModelinfo.getAddress_id());
        values.put("epr_address_line1", leadModelinfo.getAddress_line1());
        values.put("epr_address_line2", leadModelinfo.getAddress_line2());
        values.put("epr_city_name", leadModelinfo.getCity());
        values.put("epr_city_id", leadModelinfo.getCity_id());
        values.put("epr_locality_name", leadModelinfo.getLocality());
        values.put("epr_locality_id", leadModelinfo.getLocality_id());
        values.put("epr_state", leadModelinfo.getState());
        // The pincode goes through Long.valueOf before storing. The select methods read it back
        // with getInt, so a value outside int range would not come back unchanged.
        values.put("epr_pincode", Long.valueOf(leadModelinfo.getPincode()));
        values.put("epr_followtype", leadModelinfo.getFollow_type());
        // DATETIME has numeric affinity in SQLite, so a purely numeric value is stored as a number
        // while other text stays text; both come back through getString in the select methods.
        values.put("epr_date_time", leadModelinfo.getDate_time());
        // Inserting Row
        return db.insert("YC_EPR_INFO", null, values);
    }

    /**
     * Writes the same fields as insertEprInfo except lead_id, for the row whose lead_id equals id.
     * It returns 1 when that row exists and 0 otherwise.
     */
    public long updateEprInfo(LeadModel leadModelinfo, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("epr_lead_source", leadModelinfo.getLead_source());
        values.put("epr_salutation", leadModelinfo.getSalutation());
        values.put("epr_name", leadModelinfo.getName());
        values.put("epr_phone_type", leadModelinfo.getPhone_type());
        values.put("epr_phone", leadModelinfo.getPhone());
        values.put("epr_phones", leadModelinfo.getPhones());
        values.put("epr_phone_types", leadModelinfo.getPhone_types());
        values.put("epr_email", leadModelinfo.getEmail_id());
        values.put("epr_emails", leadModelinfo.getEmail_ids());
        values.put("epr_address_id", leadModelinfo.getAddress_id());
        values.put("epr_address_line1", leadModelinfo.getAddress_line1());
        values.put("epr_address_line2", leadModelinfo.getAddress_line2());
        values.put("epr_city_name", leadModelinfo.getCity());
        values.put("epr_city_id", leadModelinfo.getCity_id());
        values.put("epr_locality_name", leadModelinfo.getLocality());
        values.put("epr_locality_id", leadModelinfo.getLocality_id());
        values.put("epr_state", leadModelinfo.getState());
        values.put("epr_pincode", Long.valueOf(leadModelinfo.getPincode()));
        values.put("epr_followtype", leadModelinfo.getFollow_type());
        values.put("epr_date_time", leadModelinfo.getDate_time());
        // updating row
        return db.update("YC_EPR_INFO", values,
                "lead_id="+id, null);
    }

    /**
     * Returns null when the lead has no car row, so callers must check for null. Because lead_id
     * is the primary key, at most one row matches and the loop runs at most once.
     */
    public LeadModel selectEprCarSelect(long id) {
        LeadModel leadModel = null;
        System.out.print("Inside Select");
        SQLiteDatabase db = this.getReadableDatabase();
        // The long id is appended to the where text, so id 42 gives the selection "lead_id=42".
        Cursor cursor = db.query("YC_EPR_CAR_SELECT", null, "lead_id=" + id,
                null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Each pass builds a fresh model, so the one returned is from the last row read;
                // with a single possible row that is the only one.
                leadModel = new LeadModel();
                System.out.print("Inside Cursor");
                leadModel.setLead_id(cursor
                        .getInt(cursor.getColumnIndexOrThrow("lead_id")));

                leadModel.setSegment_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_segment_name")));
                leadModel.setModel_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_model_name")));
                leadModel.setVariant_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_variant_name")));
                leadModel.setSegment_key(cursor
                        .getInt(cursor.getColumnIndexOrThrow("epr_segment_key")));
                leadModel.setModel_key(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_model_key")));
                leadModel.setVariant_key(cursor
                        .getInt(cursor.getColumnIndexOrThrow("epr_variant_key")));
                leadModel.setCar_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_car_name")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return leadModel;
    }


    /**
     * Returns null when YC_EPR_INFO has no row for id. Unlike selectEprCarSelect, lead_id is not
     * copied into the model, so a caller needing it should keep the id it passed in.
     */
    public LeadModel selectEprInfo(long id) {
        LeadModel leadModel = null;
        System.out.print("Inside Select");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("YC_EPR_INFO", null, "lead_id=" + id,
                null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                leadModel = new LeadModel();
                System.out.print("Inside Cursor");

                leadModel.setLead_source(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_lead_source")));
                leadModel.setSalutation(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_salutation")));
                leadModel.setName(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_name")));
                leadModel.setPhone_type(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phone_type")));
                leadModel.setPhone(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phone")));
                leadModel.setPhone_types(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phone_types")));
                leadModel.setPhones(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phones")));
                leadModel.setEmail_id(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_email")));
                leadModel.setEmail_ids(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_emails")));
                leadModel.setAddress_id(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_address_id")));
                leadModel.setAddress_line1(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_address_line1")));
                leadModel.setAddress_line2(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_address_line2")));
                leadModel.setCity(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_city_name")));
                leadModel.setCity_id(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_city_id")));
                leadModel.setLocality(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_locality_name")));
                leadModel.setState(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_state")));
                // The pincode is read as an int whatever type the column holds; SQLite converts
                // numeric text, so "560001" comes back as 560001.
                leadModel.setPincode(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_pincode")));
                leadModel.setFollow_type(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_followtype")));
                leadModel.setDate_time(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_date_time")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return leadModel;
    }


    /**
     * Reads the YC_EPR_CAR_SELECT and YC_EPR_INFO tables joined on lead_id, so a lead only shows
     * up once it has a row in both tables. Only the lead whose lead_id equals id is read. If nothing
     * matches, the result is null.
     */
    public LeadModel selectEprFullInfo(long id) {
        LeadModel leadModel = null;
        System.out.print("Inside Select");
        SQLiteDatabase db = this.getReadableDatabase();
        // Both tables have a lead_id column and the WHERE clause keeps them equal, so whichever
        // one getColumnIndexOrThrow("lead_id") finds has the same value. Every other column name
        // appears in only one of the two tables, so each lookup below is unambiguous.
        String selectQuery = "SELECT  * FROM YC_EPR_CAR_SELECT AS  epr_car  "
                + ", YC_EPR_INFO AS  epr_info  " +
                "WHERE epr_car.lead_id=" +
                                    "epr_info.lead_id AND epr_car.lead_id=?";
        // The id is bound as a string, but comparing it with an INTEGER column applies numeric
        // affinity, so "42" matches lead_id 42.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // lead_id is the primary key of both tables, so the join yields zero or one row.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                leadModel = new LeadModel();
                System.out.print("Inside Cursor");
                leadModel.setLead_id(cursor
                        .getInt(cursor.getColumnIndexOrThrow("lead_id")));
                leadModel.setSegment_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_segment_name")));
                leadModel.setModel_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_model_name")));
                leadModel.setVariant_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_variant_name")));
                leadModel.setSegment_key(cursor
                        .getInt(cursor.getColumnIndexOrThrow("epr_segment_key")));
                leadModel.setModel_key(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_model_key")));
                leadModel.setVariant_key(cursor
                        .getInt(cursor.getColumnIndexOrThrow("epr_variant_key")));
                leadModel.setCar_name(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_car_name")));
                leadModel.setLead_source(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_lead_source")));
                leadModel.setSalutation(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_salutation")));
                leadModel.setName(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_name")));
                leadModel.setPhone_type(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phone_type")));
                leadModel.setPhone(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phone")));
                leadModel.setPhone_types(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phone_types")));
                leadModel.setPhones(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_phones")));
                leadModel.setEmail_id(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_email")));
                leadModel.setEmail_ids(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_emails")));
                leadModel.setAddress_id(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_address_id")));
                leadModel.setAddress_line1(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_address_line1")));
                leadModel.setAddress_line2(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_address_line2")));
                leadModel.setCity(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_city_name")));
                leadModel.setCity_id(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_city_id")));
                leadModel.setLocality(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_locality_name")));
                leadModel.setState(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_state")));
                leadModel.setPincode(cursor.getInt(cursor
                        .getColumnIndexOrThrow("epr_pincode")));
                leadModel.setFollow_type(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_followtype")));
                leadModel.setDate_time(cursor.getString(cursor
                        .getColumnIndexOrThrow("epr_date_time")));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return leadModel;
    }

    /**
     * Every call adds a new row and returns its new _id, or -1 on failure, because nothing in
     * LEAD_LISTING stops repeated lead_ids. No method here updates this table, so clearing it with
     * deleteLeadListing is how the listing is replaced as a whole.
     */
    public long insertLeadListing(LeadListingModel leadListingModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The listing model's getId fills lead_id, and selectLeadListing reads it back into setId;
        // the row's own _id is never exposed.
        values.put("lead_id", leadListingModel.getId());
        values.put("lead_source", leadListingModel.getLeadSource());
        values.put("salutation", leadListingModel.getSalutation());
        values.put("first_name", leadListingModel.getFirstName());
        values.put("last_name", leadListingModel.getLastName());
        values.put("purchase_mode", leadListingModel.getPurchaseMode());
        values.put("customer_type", leadListingModel.getCustomerType());
        values.put("profession", leadListingModel.getProfession());
        values.put("is_exchange", leadListingModel.getIsExchange());
        values.put("is_test_drive_given", leadListingModel.getIsTestDriveGiven());
        values.put("is_existing_vehicle", leadListingModel.getIsExistingVehicle());
        values.put("lead_status", leadListingModel.getLeadStatus());
        values.put("followup_type", leadListingModel.getFollowupType());
        values.put("followup_date_time", leadListingModel.getFollowupDateTime());
        values.put("car_name", leadListingModel.getCarName());
        values.put("phone_number", leadListingModel.getPhoneNumber());
        values.put("phone_type", leadListingModel.getPhoneType());
        values.put("corporate_name", leadListingModel.getCorporateName());
        values.put("dob", leadListingModel.getDob());
        values.put("anniversary", leadListingModel.getAnniversary());
        values.put("address_id", leadListingModel.getAddressID());
        values.put("address_line1", leadListingModel.getAddressLine1());
        values.put("address_line2", leadListingModel.getAddressLine2());
        values.put("landmark", leadListingModel.getLandmark());
        values.put("locality_id", leadListingModel.getLocalityID());
        // The pincode column has INTEGER affinity, so if a string of digits is put here it is
        // stored as a number and a leading zero would not survive the round trip back through
        // getString.
        values.put("pincode", leadListingModel.getPincode());
        values.put("old_vehicle_id", leadListingModel.getOldVehicleID());
        values.put("old_vehicle_make_year", leadListingModel.getOldVehicleMakeYear());
        values.put("organization_id", leadListingModel.getOrganizationID());
        values.put("is_reactivated", leadListingModel.getIsReactivated());
        // created_by is declared VARCHAR but selectLeadListing reads it with getInt, which returns
        // 0 for text that is not numeric.
        values.put("created_by", leadListingModel.getCreatedBy());
        values.put("created_on", leadListingModel.getCreatedOn());
        values.put("gender", leadListingModel.getGender());
        values.put("car_image", leadListingModel.getCarImage());
        values.put("lead_state", leadListingModel.getLeadState());
        return db.insert("LEAD_LISTING", null, values);
    }


    /**
     * Returns all listing rows, or an empty list when there are none. created_on is text, so the
     * DESC sort is string order, which follows time order only when the values share a
     * zero-padded, year-first format. Rows with a null created_on come last.
     */
    public List<LeadListingModel> selectLeadListing() {
        List<LeadListingModel> leadListingModelArrayList = new ArrayList<LeadListingModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sortOrder =
                "created_on DESC";
        Cursor cursor = db.query("LEAD_LISTING", null, null,
                null, null, null, sortOrder);
        // Same guard as in selectUsers: the do/while body must not run on an empty cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                LeadListingModel leadListingModel = new LeadListingModel();
                leadListingModel.setId(cursor
                        .getInt(cursor.getColumnIndexOrThrow("lead_id")));
                leadListingModel.setLeadSource(cursor
                        .getString(cursor.getColumnIndexOrThrow("lead_source")));
                leadListingModel.setSalutation(cursor
                        .getString(cursor.getColumnIndexOrThrow("salutation")));
                leadListingModel.setFirstName(cursor
                        .getString(cursor.getColumnIndexOrThrow("first_name")));
                leadListingModel.setLastName(cursor
                        .getString(cursor.getColumnIndexOrThrow("last_name")));
                leadListingModel.setPurchaseMode(cursor
                        .getString(cursor.getColumnIndexOrThrow("purchase_mode")));
                leadListingModel.setCustomerType(cursor
                        .getString(cursor.getColumnIndexOrThrow("customer_type")));
                leadListingModel.setProfession(cursor
                        .getString(cursor.getColumnIndexOrThrow("profession")));
                leadListingModel.setIsExchange(cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_exchange")));
                leadListingModel.setIsTestDriveGiven(cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_test_drive_given")));
                leadListingModel.setIsExistingVehicle(cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_existing_vehicle")));
                leadListingModel.setLeadStatus(cursor
                        .getString(cursor.getColumnIndexOrThrow("lead_status")));
                leadListingModel.setFollowupType(cursor
                        .getString(cursor.getColumnIndexOrThrow("followup_type")));
                leadListingModel.setFollowupDateTime(cursor
                        .getString(cursor.getColumnIndexOrThrow("followup_date_time")));
                leadListingModel.setCarName(cursor
                        .getString(cursor.getColumnIndexOrThrow("car_name")));
                leadListingModel.setPhoneNumber(cursor
                        .getString(cursor.getColumnIndexOrThrow("phone_number")));
                leadListingModel.setPhoneType(cursor
                        .getString(cursor.getColumnIndexOrThrow("phone_type")));
                leadListingModel.setCorporateName(cursor
                        .getString(cursor.getColumnIndexOrThrow("corporate_name")));
                leadListingModel.setDob(cursor
                        .getString(cursor.getColumnIndexOrThrow("dob")));
                leadListingModel.setAnniversary(cursor
                        .getString(cursor.getColumnIndexOrThrow("anniversary")));
                leadListingModel.setAddressID(cursor.getInt(cursor
                        .getColumnIndexOrThrow("address_id")));
                leadListingModel.setAddressLine1(cursor
                        .getString(cursor.getColumnIndexOrThrow("address_line1")));
                leadListingModel.setAddressLine2(cursor
                        .getString(cursor.getColumnIndexOrThrow("address_line2")));
                leadListingModel.setLandmark(cursor
                        .getString(cursor.getColumnIndexOrThrow("landmark")));
                leadListingModel.setLocalityID(cursor.getInt(cursor
                        .getColumnIndexOrThrow("locality_id")));
                // Read as a string even though the column is INTEGER; SQLite converts a stored
                // number to its decimal text.
                leadListingModel.setPincode(cursor
                        .getString(cursor.getColumnIndexOrThrow("pincode")));
                leadListingModel.setOldVehicleID(cursor.getInt(cursor
                        .getColumnIndexOrThrow("old_vehicle_id")));
                leadListingModel.setOldVehicleMakeYear(cursor.getInt(cursor
                        .getColumnIndexOrThrow("old_vehicle_make_year")));
                leadListingModel.setOrganizationID(cursor.getInt(cursor
                        .getColumnIndexOrThrow("organization_id")));
                leadListingModel.setIsReactivated(cursor.getInt(cursor
                        .getColumnIndexOrThrow("is_reactivated")));
                leadListingModel.setCreatedBy(cursor.getInt(cursor
                        .getColumnIndexOrThrow("created_by")));
                leadListingModel.setCreatedOn(cursor
                        .getString(cursor.getColumnIndexOrThrow("created_on")));
                leadListingModel.setUpdatedOn(cursor
                        .getString(cursor.getColumnIndexOrThrow("updated_on")));
                leadListingModel.setGender(cursor
                        .getString(cursor.getColumnIndexOrThrow("gender")));
                leadListingModel.setCarImage(cursor
                        .getString(cursor.getColumnIndexOrThrow("car_image")));
                leadListingModel.setLeadState(cursor
                        .getString(cursor.getColumnIndexOrThrow("lead_state")));
                // A new model is added on every pass, so the list holds one entry per row in sort
                // order.
                leadListingModelArrayList.add(leadListingModel);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // return lead list
        return leadListingModelArrayList;
    }

    /**
     * A null where clause removes every row while keeping the table. The deleted-row count that
     * delete returns is discarded.
     */
    public void deleteLeadListing(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("LEAD_LISTING", null,null);
    }

    /**
     * queryNumEntries runs a COUNT(*) on the named table. The name is written into the SQL text,
     * so it must be one of the four tables created above; an unknown name throws SQLiteException.
     * Right after deleteLeadListing, hasEntries("LEAD_LISTING") returns false.
     */
    public boolean hasEntries(String table) {
        SQLiteDatabase db = this.getReadableDatabase();
        long cnt  = DatabaseUtils.queryNumEntries(db, table);
        return cnt>0;
    }

}
