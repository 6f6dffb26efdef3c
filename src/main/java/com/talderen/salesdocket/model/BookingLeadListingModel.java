/*
 * Mutable, serializable record of one booking-lead row as a flat set of fields: customer name and
 * contact details, address and locality references, segment, model and variant choices, follow-up
 * data and the details of an exchange vehicle. Each private field is reached only through its own
 * getter and setter pair, and none of them validates, converts or copies values. No field is
 * derived from another, so callers must keep related values consistent themselves, such as the
 * string and int forms of the same flag. Strings start null and numbers start at zero until set.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

/**
 * There are no custom serialization hooks and no transient fields, so default Java serialization
 * writes every field below.
 */
public class BookingLeadListingModel implements Serializable {

    /**
     * This first block holds its identifiers (oldVechileID, organizationID, segmentID, modelID,
     * variantID, addressID, localityID) as String, unlike id and the exchange identifiers further
     * down, which are int. Callers must parse them before any numeric use.
     */
    private String oldVechileID;
    private String oldVehicleMakeYear;
    private String dob;
    private String anniversary;
    private String organizationID;
    /**
     * These three String flags sit beside the int fields isExchange, isTestDriveGiven and
     * isExistingVehicle. The class never syncs the two forms, so setting one leaves the other
     * unchanged.
     */
    private String isExchangeFlag;
    private String isExistingVehicleFlag;
    private String isTestDriveGivenFlag;
    private String segmentName;
    private String segmentID;
    private String modelName;
    private String modelID;
    private String variantName;
    private String variantID;
    private String addressID;
    private String localityID;
    private String addressline1;
    private String addressline2;
    /**
     * A primitive int, so an unset id reads as 0 rather than null, and callers cannot tell a
     * missing id from a real 0.
     */
    private int id;
    private String leadSource;
    private String salutation;
    /**
     * The spelling fistName is carried into getFistName and setFistName, so renaming the field
     * means renaming both accessors and every caller of them.
     */
    private String fistName;
    private String lastName;
    private String purchaseMode;
    private String customerType;
    private String profession;
    /**
     * These are the int counterparts of the String flags above. Unset, they read 0, whatever the
     * String flags hold.
     */
    private int isExchange;
    private int isTestDriveGiven;
    private int isExistingVehicle;
    private String leadStatus;
    private String followupType;
    /**
     * Stored as raw text with no parsing or format check, so whatever string is passed to the
     * setter is returned unchanged by the getter.
     */
    private String followupDateTime;
    private String carName;
    /**
     * The exchange vehicle's numeric details are int, so an absent value reads 0, and a mileage
     * above 2147483647 cannot be held.
     */
    private int exchangeID;
    private int exchangeVariantID;
    private int exchangeModelYear;
    private int exchangeMileage;
    private int exchangeTyreLife;
    private String exchangeOwnership;
    private String exchangeRegistrationNo;
    private String exchangeInsuranceValidity;
    /**
     * The prices are long and carry no currency or scale; whatever unit a caller stores comes back
     * unchanged.
     */
    private long exchangeExpectedPrice;
    private long exchangeQuotedPrice;
    /**
     * The phone number and pincode are text, so leading zeros and symbols survive, but nothing
     * checks their length or digits.
     */
    private String phoneNumber;
    private String phoneType;
    private String pincode;
    private String corporateName;

    /**
     * Every accessor below only reads or replaces one field; none checks for null, trims or
     * converts, so a null passed to a String setter comes back as null from its getter.
     */
    public String getOldVechileID() {
        return oldVechileID;
    }

    public void setOldVechileID(String oldVechileID) {
        this.oldVechileID = oldVechileID;
    }

    public String getOldVehicleMakeYear() {
        return oldVehicleMakeYear;
    }

    public void setOldVehicleMakeYear(String oldVehicleMakeYear) {
        this.oldVehicleMakeYear = oldVehicleMakeYear;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    /**
     * Returns only the String flag; it does not consult the int field isExchange.
     */
    public String getIsExchangeFlag() {
        return isExchangeFlag;
    }

    public void setIsExchangeFlag(String isExchangeFlag) {
        this.isExchangeFlag = isExchangeFlag;
    }

    public String getIsExistingVehicleFlag() {
        return isExistingVehicleFlag;
    }

    public void setIsExistingVehicleFlag(String isExistingVehicleFlag) {
        this.isExistingVehicleFlag = isExistingVehicleFlag;
    }

    public String getIsTestDriveGivenFlag() {
        return isTestDriveGivenFlag;
    }

    public void setIsTestDriveGivenFlag(String isTestDriveGivenFlag) {
        this.isTestDriveGivenFlag = isTestDriveGivenFlag;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(String segmentID) {
        this.segmentID = segmentID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getVariantID() {
        return variantID;
    }

    public void setVariantID(String variantID) {
        this.variantID = variantID;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getLocalityID() {
        return localityID;
    }

    public void setLocalityID(String localityID) {
        this.localityID = localityID;
    }

    public String getAddressline1() {
        return addressline1;
    }

    public void setAddressline1(String addressline1) {
        this.addressline1 = addressline1;
    }

    public String getAddressline2() {
        return addressline2;
    }

    public void setAddressline2(String addressline2) {
        this.addressline2 = addressline2;
    }

    /**
     * Returns 0 for an instance whose id was never set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    /**
     * Returns the value stored under the fistName spelling; there is no separate first-name field
     * in this class.
     */
    public String getFistName() {
        return fistName;
    }

    public void setFistName(String fistName) {
        this.fistName = fistName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Returns only the int flag; getIsExchangeFlag is kept separately and may disagree with it.
     */
    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public int getIsTestDriveGiven() {
        return isTestDriveGiven;
    }

    public void setIsTestDriveGiven(int isTestDriveGiven) {
        this.isTestDriveGiven = isTestDriveGiven;
    }

    public int getIsExistingVehicle() {
        return isExistingVehicle;
    }

    public void setIsExistingVehicle(int isExistingVehicle) {
        this.isExistingVehicle = isExistingVehicle;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getFollowupType() {
        return followupType;
    }

    public void setFollowupType(String followupType) {
        this.followupType = followupType;
    }

    /**
     * Gives back the stored text as is; any date handling is left to the caller.
     */
    public String getFollowupDateTime() {
        return followupDateTime;
    }

    public void setFollowupDateTime(String followupDateTime) {
        this.followupDateTime = followupDateTime;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * This exchange identifier is an int, while the lead's own segment, model and variant
     * identifiers above are Strings.
     */
    public int getExchangeID() {
        return exchangeID;
    }

    public void setExchangeID(int exchangeID) {
        this.exchangeID = exchangeID;
    }

    public int getExchangeVariantID() {
        return exchangeVariantID;
    }

    public void setExchangeVariantID(int exchangeVariantID) {
        this.exchangeVariantID = exchangeVariantID;
    }

    public int getExchangeModelYear() {
        return exchangeModelYear;
    }

    public void setExchangeModelYear(int exchangeModelYear) {
        this.exchangeModelYear = exchangeModelYear;
    }

    public int getExchangeMileage() {
        return exchangeMileage;
    }

    public void setExchangeMileage(int exchangeMileage) {
        this.exchangeMileage = exchangeMileage;
    }

    public int getExchangeTyreLife() {
        return exchangeTyreLife;
    }

    public void setExchangeTyreLife(int exchangeTyreLife) {
        this.exchangeTyreLife = exchangeTyreLife;
    }

    public String getExchangeOwnership() {
        return exchangeOwnership;
    }

    public void setExchangeOwnership(String exchangeOwnership) {
        this.exchangeOwnership = exchangeOwnership;
    }

    public String getExchangeRegistrationNo() {
        return exchangeRegistrationNo;
    }

    public void setExchangeRegistrationNo(String exchangeRegistrationNo) {
        this.exchangeRegistrationNo = exchangeRegistrationNo;
    }

    public String getExchangeInsuranceValidity() {
        return exchangeInsuranceValidity;
    }

    public void setExchangeInsuranceValidity(String exchangeInsuranceValidity) {
        this.exchangeInsuranceValidity = exchangeInsuranceValidity;
    }

    /**
     * Both price getters return 0 until a setter is called, so a zero price and an unset price
     * look the same.
     */
    public long getExchangeExpectedPrice() {
        return exchangeExpectedPrice;
    }

    public void setExchangeExpectedPrice(long exchangeExpectedPrice) {
        this.exchangeExpectedPrice = exchangeExpectedPrice;
    }

    public long getExchangeQuotedPrice() {
        return exchangeQuotedPrice;
    }

    public void setExchangeQuotedPrice(long exchangeQuotedPrice) {
        this.exchangeQuotedPrice = exchangeQuotedPrice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * The setter comes before its getter here, unlike the other pairs; the order has no effect on
     * behaviour.
     */
    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * This is the last pair; like the others, it stores and returns the reference with no checks.
     */
    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
}
