/*
 * Holds one sales lead as a mutable bean: product choice by segment, model and variant (each as a
 * name and an int key), contact details, address, follow-up type and time, the customer's existing
 * vehicle, and exchange and finance flags. Every setter stores its argument as given and every
 * getter returns the stored value, with no validation, conversion or link between fields. Unset
 * ints read 0, unset booleans false and unset Strings null, so callers must tell "not set" from a
 * real 0 themselves.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so Java derives one from the class
 * shape; adding, removing or retyping a field changes it and makes previously serialized instances
 * fail to read back.
 */
public class LeadModel implements Serializable {

    /**
     * Zero until set; the class neither treats 0 as absent nor generates an id.
     */
    private int lead_id;
    /**
     * The segment, model and variant names sit beside their int keys; setting one does not update
     * the other, so a caller changing the choice must set both to keep them matching.
     */
    private String segment_name;
    private String model_name;
    private String variant_name;
    private int segment_key;
    private int model_key;
    private int variant_key;
    /**
     * Stored separately from the segment, model and variant fields; nothing here builds it from
     * them.
     */
    private String car_name;
    private String lead_source;
    private String salutation;
    private String name;
    private String phone_type;
    private String phone;
    /**
     * phone and phone_type hold one number and its type, while phones and phone_types are separate
     * single Strings; no code here splits, joins or checks one against the other.
     */
    private String phones;
    private String phone_types;
    private String email_id;
    /**
     * email_ids is a single String kept apart from email_id; neither is checked for format.
     */
    private String email_ids;
    /**
     * address_id, city_id and locality_id are int keys kept apart from the matching text fields,
     * so a key and its text may disagree unless both are set together.
     */
    private int address_id;
    private String address_line1;
    private String address_line2;
    private String city;
    private int city_id;
    private String locality;
    private int locality_id;
    private String state;
    /**
     * An int, so leading zeros of a written postal code are dropped and a value outside the int
     * range cannot be stored.
     */
    private int pincode;
    private String follow_type;
    /**
     * Kept as raw text; no date format is parsed or enforced here.
     */
    private String date_time;
    /**
     * The existing-vehicle fields pair a brand and a variant name with int ids, and the make year
     * is text rather than a number.
     */
    private String existingVehicleBrand;
    private int existingVehicleBrandID;
    private String existingVehicleMakeYear;
    private String existingVehicleVariant;
    private int existingVehicleVariantID;
    /**
     * Both flags default to false when never set.
     */
    private boolean exchange;
    private boolean finance;

    public int getLead_id() {
        return lead_id;
    }

    public void setLead_id(int lead_id) {
        this.lead_id = lead_id;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getVariant_name() {
        return variant_name;
    }

    public void setVariant_name(String variant_name) {
        this.variant_name = variant_name;
    }

    public int getSegment_key() {
        return segment_key;
    }

    public void setSegment_key(int segment_key) {
        this.segment_key = segment_key;
    }

    public int getModel_key() {
        return model_key;
    }

    public void setModel_key(int model_key) {
        this.model_key = model_key;
    }

    public int getVariant_key() {
        return variant_key;
    }

    public void setVariant_key(int variant_key) {
        this.variant_key = variant_key;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getLead_source() {
        return lead_source;
    }

    public void setLead_source(String lead_source) {
        this.lead_source = lead_source;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getPhone_types() {
        return phone_types;
    }

    public void setPhone_types(String phone_types) {
        this.phone_types = phone_types;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getEmail_ids() {
        return email_ids;
    }

    public void setEmail_ids(String email_ids) {
        this.email_ids = email_ids;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getAddress_line1() {
        return address_line1;
    }

    public void setAddress_line1(String address_line1) {
        this.address_line1 = address_line1;
    }

    public String getAddress_line2() {
        return address_line2;
    }

    public void setAddress_line2(String address_line2) {
        this.address_line2 = address_line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public int getLocality_id() {
        return locality_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getPincode() {
        return pincode;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public String getFollow_type() {
        return follow_type;
    }

    public void setFollow_type(String follow_type) {
        this.follow_type = follow_type;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getExistingVehicleBrand() {
        return existingVehicleBrand;
    }

    public void setExistingVehicleBrand(String existingVehicleBrand) {
        this.existingVehicleBrand = existingVehicleBrand;
    }

    public void setExistingVehicleBrandID(int existingVehicleBrandID) {
        this.existingVehicleBrandID = existingVehicleBrandID;
    }

    public String getExistingVehicleMakeYear() {
        return existingVehicleMakeYear;
    }

    public void setExistingVehicleMakeYear(String existingVehicleMakeYear) {
        this.existingVehicleMakeYear = existingVehicleMakeYear;
    }

    public void setExistingVehicleVariant(String existingVehicleVariant) {
        this.existingVehicleVariant = existingVehicleVariant;
    }

    public int getExistingVehicleVariantID() {
        return existingVehicleVariantID;
    }

    public void setExistingVehicleVariantID(int existingVehicleVariantID) {
        this.existingVehicleVariantID = existingVehicleVariantID;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public void setFinance(boolean finance) {
        this.finance = finance;
    }
}
