/*
 * Mutable, serializable record of one booking that combines flat values (customer name, ids,
 * finance and payment amounts, dates as text) with nested objects and lists for the address,
 * contact entries, color, bank, finance reasons, documents and cancellation. Each field has its
 * own plain getter and setter that store and return references without copying or checks. Scalar
 * ids such as addressID, vehicleColorID and bankID are held independently of the matching nested
 * objects, so callers keep each pair consistent themselves. Java serialization of an instance also
 * walks every non-null nested object and list, so each of those must itself be serializable or
 * NotSerializableException is thrown.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingMasterModel implements Serializable{

    /**
     * The ids are primitive int, so unset ones read 0 rather than null.
     */
    private int id;
    private int leadID;
    private String salutation;
    private String firstName;
    private String lastName;
    /**
     * localityID and addressID are int here, while the listing model holds the same names as
     * String. addressModel below is a separate object that this class never updates from
     * addressID.
     */
    private int localityID;
    private int addressID;
    private String profession;
    private String purchaseMode;
    /**
     * vehicleColorID and bankID sit apart from colorModel and bankModel; changing one leaves the
     * other as it was.
     */
    private int vehicleColorID;
    private String financeType;
    /**
     * purchaseValue and amountCollected are double, so decimal amounts may not be held exactly,
     * and sums of them can pick up rounding error.
     */
    private double purchaseValue;
    private int bankID;
    private String dsaName;
    private String dsaMobile;
    private String exchangeType;
    private String expectedDelivery;
    private double amountCollected;
    /**
     * The timestamps are kept as plain text with no parsing, so their format is whatever the
     * caller supplied.
     */
    private String createdAt;
    private String updatedAt;

    /**
     * The nested objects start null; a getter returns null until its setter is called.
     */
    private AddressModel addressModel;
    /**
     * The lists start null rather than empty, so callers must null-check before iterating or
     * adding.
     */
    private ArrayList<PhoneEmailModel>  phoneEmailModelArrayList ;
    private ColorModel colorModel;
    private BankModel bankModel;
    private ArrayList<FinanceReasonModel> financeReasonModels;
    /**
     * documentValue and documentValueType are two independent strings; nothing here links them to
     * documentsModelArrayList.
     */
    private String documentValue;
    private String documentValueType;
    private ArrayList<DocumentsModel> documentsModelArrayList;
    /**
     * These amounts and the percentage are Strings, unlike the double fields above, so callers
     * must parse them before doing arithmetic.
     */
    private String disbursalAmount;
    private String payoutPercentage;
    private String disbursalAmountStatus;
    private String bookingDate;
    private BookingCancellationModel bookingCancellationModel;
    /**
     * Held beside bankID and bankModel, with no rule here about which of them is filled.
     */
    private String otherBank;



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

    public int getVehicleColorID() {
        return vehicleColorID;
    }

    public void setVehicleColorID(int vehicleColorID) {
        this.vehicleColorID = vehicleColorID;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public double getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(double purchaseValue) {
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

    public double getAmountCollected() {
        return amountCollected;
    }

    public void setAmountCollected(double amountCollected) {
        this.amountCollected = amountCollected;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * booking's contents directly.
     */
    public ArrayList<PhoneEmailModel> getPhoneEmailModelArrayList() {
        return phoneEmailModelArrayList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter; the same holds for the other list setters.
     */
    public void setPhoneEmailModelArrayList(ArrayList<PhoneEmailModel> phoneEmailModelArrayList) {
        this.phoneEmailModelArrayList = phoneEmailModelArrayList;
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public void setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
    }

    public BankModel getBankModel() {
        return bankModel;
    }

    public void setBankModel(BankModel bankModel) {
        this.bankModel = bankModel;
    }

    public ArrayList<FinanceReasonModel> getFinanceReasonModels() {
        return financeReasonModels;
    }

    public void setFinanceReasonModels(ArrayList<FinanceReasonModel> financeReasonModels) {
        this.financeReasonModels = financeReasonModels;
    }

    public String getDocumentValue() {
        return documentValue;
    }

    public void setDocumentValue(String documentValue) {
        this.documentValue = documentValue;
    }

    public String getDocumentValueType() {
        return documentValueType;
    }

    public void setDocumentValueType(String documentValueType) {
        this.documentValueType = documentValueType;
    }

    public ArrayList<DocumentsModel> getDocumentsModelArrayList() {
        return documentsModelArrayList;
    }

    public void setDocumentsModelArrayList(ArrayList<DocumentsModel> documentsModelArrayList) {
        this.documentsModelArrayList = documentsModelArrayList;
    }

    public String getDisbursalAmount() {
        return disbursalAmount;
    }

    public void setDisbursalAmount(String disbursalAmount) {
        this.disbursalAmount = disbursalAmount;
    }

    public String getPayoutPercentage() {
        return payoutPercentage;
    }

    public void setPayoutPercentage(String payoutPercentage) {
        this.payoutPercentage = payoutPercentage;
    }

    public String getDisbursalAmountStatus() {
        return disbursalAmountStatus;
    }

    public void setDisbursalAmountStatus(String disbursalAmountStatus) {
        this.disbursalAmountStatus = disbursalAmountStatus;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    /**
     * Returns null until a cancellation object has been set.
     */
    public BookingCancellationModel getBookingCancellationModel() {
        return bookingCancellationModel;
    }

    public void setBookingCancellationModel(BookingCancellationModel bookingCancellationModel) {
        this.bookingCancellationModel = bookingCancellationModel;
    }

    public String getOtherBank() {
        return otherBank;
    }

    /**
     * Stores the given text as is, including null or an empty string.
     */
    public void setOtherBank(String otherBank) {
        this.otherBank = otherBank;
    }
}
