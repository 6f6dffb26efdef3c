/*
 * Holds one booking record as plain fields with get/set pairs, plus an attached address object.
 * Nothing is computed or validated, so each setter stores exactly what it is given. The class is
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class BookingModel  implements Serializable {

    /**
     * The int ID fields default to 0 until set, so a 0 cannot be told apart from an ID that was
     * never assigned.
     */
    private int id;
    private int leadID;
    private String salutation;
    private String firstName;
    private String lastName;
    private int localityID;
    private int addressID;
    private String profession;
    private String purchaseMode;
    private String vechileColor;
    private String financeType;
    /**
     * Purchase value, expected delivery and amount collected are kept as raw strings with no
     * parsing or format check, so callers needing numbers or dates must convert them and handle
     * bad text themselves.
     */
    private String purchaseValue;
    private int bankID;
    private String dsaName;
    private String dsaMobile;
    private String exchangeType;
    private String expectedDelivery;
    private String amountCollected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadID() {
        return leadID;
    }

    public void setLeadID(int leadID) {
        this.leadID = leadID;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLocalityID() {
        return localityID;
    }

    public void setLocalityID(int localityID) {
        this.localityID = localityID;
    }

    public int getAddressID() {
        return addressID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getVechileColor() {
        return vechileColor;
    }

    public void setVechileColor(String vechileColor) {
        this.vechileColor = vechileColor;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public int getBankID() {
        return bankID;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public String getDsaName() {
        return dsaName;
    }

    public void setDsaName(String dsaName) {
        this.dsaName = dsaName;
    }

    public String getDsaMobile() {
        return dsaMobile;
    }

    public void setDsaMobile(String dsaMobile) {
        this.dsaMobile = dsaMobile;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getExpectedDelivery() {
        return expectedDelivery;
    }

    public void setExpectedDelivery(String expectedDelivery) {
        this.expectedDelivery = expectedDelivery;
    }

    public String getAmountCollected() {
        return amountCollected;
    }

    public void setAmountCollected(String amountCollected) {
        this.amountCollected = amountCollected;
    }

    // Complex models

    private AddressModel addressModel;

    /**
     * Returns the stored reference itself, so changes made through it show up in this booking.
     */
    public AddressModel getAddressModel() {
        return addressModel;
    }

    /**
     * Only the reference is kept and addressID is not touched, so the two can disagree unless the
     * caller sets both. Serializing the booking also writes this object, which succeeds only if
     * its class is serializable too.
     */
    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
