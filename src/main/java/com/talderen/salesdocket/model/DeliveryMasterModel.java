/*
 * Holds one delivery record as a mutable bean: customer identity, address and contact lists,
 * finance figures, insurance, warranty, add-on sales and delivery notes, each read and written
 * through a plain getter and setter pair. No method computes, validates or converts anything, so
 * every value comes back exactly as it was stored. Fields whose setters never ran keep Java
 * defaults: 0 for the int ids and counts, 0.0 for the amounts, false for the thank-you flag, and
 * null for every String, list and nested model. The class is Serializable with no declared
 * serialVersionUID, so Java derives a default one from its structure, and adding, removing or
 * retyping a field changes it.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, including the nested AddressModel and the
 * three lists of other model types, so serializing an instance succeeds only if the objects
 * actually held there are serializable too.
 */
public class DeliveryMasterModel implements Serializable
{
    /**
     * Identifier of this record, kept apart from leadID; both are primitive ints, so a record
     * whose setters never ran reports 0 for each, not null.
     */
    private int id;
    private int leadID;
    private String chasisNumber;
    private String salutation;
    private String firstName;
    private String lastName;
    /**
     * localityID and addressID are stored next to addressModel but are set independently, so
     * replacing addressModel leaves these ids at their old values and callers must update both.
     */
    private int localityID;
    private int addressID;
    private String profession;
    /**
     * amountFinanced and paidAtDelivery are binary doubles, and nothing here enforces any relation
     * between them; adding such values can round, for example 0.1 + 0.2 evaluates to
     * 0.30000000000000004, so totals built from them may need rounding before display or
     * comparison.
     */
    private double amountFinanced;
    private double paidAtDelivery;
    private boolean sendThankYouNote;
    /**
     * createdOn and updatedOn hold text as given, with no parsing; comparing two of them with
     * compareTo orders them by characters, which matches time order only when all values share one
     * fixed-width format.
     */
    private String createdOn;
    private String updatedOn;
    private AddressModel addressModel;
    /**
     * The list fields start as null, not as empty lists, so a caller must set a list or check for
     * null before adding to what the getter returns.
     */
    private ArrayList<PhoneEmailModel> phoneEmailModelArrayList;
    private ArrayList<DocumentsModel> documentsModelArrayList;
    /**
     * documentValue and documentValueType are two separate Strings, so a caller that changes one
     * must also set the other if the two are meant to agree.
     */
    private String documentValue;
    private String documentValueType;
    /**
     * Holds FinanceReasonModel items, a different element type from deliveryFinanceReasonModels
     * further down; the two lists are set and read independently.
     */
    private ArrayList<FinanceReasonModel> financeReasonModels;
    /**
     * Picture fields such as this one and insurancePic are plain Strings stored unchanged, so
     * every later reader gets back the same form the caller put in.
     */
    private String customerPicWithCar;
    private String insuranceExpirationDate;
    private ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModels;
    private String exchangeType;
    /**
     * extendedWarrantyType is an int while extendedWarrantyNoYears is a String, so code that
     * combines them must convert one side; an unset warranty type reads as 0.
     */
    private int extendedWarrantyType;
    private String extendedWarrantyNoYears;
    /**
     * The int value fields and the String amount fields for accessories and rsa are four
     * independent properties; for example, setAccessoriesSoldValue(2) leaves accessoriesSoldAmount
     * null until its own setter runs.
     */
    private int accessoriesSoldValue;
    private int rsaSoldValue;
    private String accessoriesSoldAmount;
    private String rsaOtherAmount;
    private  String carSoldType;
    private String insurancePic;
    private String insuranceInhouseType;
    private String insuranceCompany;
    private String addressType;
    private String referenceTaken;
    private String addAnotherReference;
    private String pendingCommitment;
    private String discountPemittedBy;
    private String deliveryRemarks;
    private String deliveryDate;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadID() {
        return leadID;
    }

    public String getChasisNumber() {
        return chasisNumber;
    }

    public void setChasisNumber(String chasisNumber) {
        this.chasisNumber = chasisNumber;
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

    public double getAmountFinanced() {
        return amountFinanced;
    }

    public void setAmountFinanced(double amountFinanced) {
        this.amountFinanced = amountFinanced;
    }

    public double getPaidAtDelivery() {
        return paidAtDelivery;
    }

    public void setPaidAtDelivery(double paidAtDelivery) {
        this.paidAtDelivery = paidAtDelivery;
    }

    /**
     * The is prefix is the form JavaBeans introspection accepts for a boolean getter, so
     * bean-based tools expose this property as sendThankYouNote.
     */
    public boolean isSendThankYouNote() {
        return sendThankYouNote;
    }

    public void setSendThankYouNote(boolean sendThankYouNote) {
        this.sendThankYouNote = sendThankYouNote;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this record's contents.
     */
    public ArrayList<PhoneEmailModel> getPhoneEmailModelArrayList() {
        return phoneEmailModelArrayList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; passing null clears the property.
     */
    public void setPhoneEmailModelArrayList(ArrayList<PhoneEmailModel> phoneEmailModelArrayList) {
        this.phoneEmailModelArrayList = phoneEmailModelArrayList;
    }

    public ArrayList<DocumentsModel> getDocumentsModelArrayList() {
        return documentsModelArrayList;
    }

    public void setDocumentsModelArrayList(ArrayList<DocumentsModel> documentsModelArrayList) {
        this.documentsModelArrayList = documentsModelArrayList;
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

    public ArrayList<FinanceReasonModel> getFinanceReasonModels() {
        return financeReasonModels;
    }

    public void setFinanceReasonModels(ArrayList<FinanceReasonModel> financeReasonModels) {
        this.financeReasonModels = financeReasonModels;
    }

    public String getCustomerPicWithCar() {
        return customerPicWithCar;
    }

    public void setCustomerPicWithCar(String customerPicWithCar) {
        this.customerPicWithCar = customerPicWithCar;
    }

    public String getInsuranceExpirationDate() {
        return insuranceExpirationDate;
    }

    public void setInsuranceExpirationDate(String insuranceExpirationDate) {
        this.insuranceExpirationDate = insuranceExpirationDate;
    }

    public ArrayList<DeliveryFinanceReasonModel> getDeliveryFinanceReasonModels() {
        return deliveryFinanceReasonModels;
    }

    public void setDeliveryFinanceReasonModels(ArrayList<DeliveryFinanceReasonModel> deliveryFinanceReasonModels) {
        this.deliveryFinanceReasonModels = deliveryFinanceReasonModels;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public int getExtendedWarrantyType() {
        return extendedWarrantyType;
    }

    public void setExtendedWarrantyType(int extendedWarrantyType) {
        this.extendedWarrantyType = extendedWarrantyType;
    }

    public String getExtendedWarrantyNoYears() {
        return extendedWarrantyNoYears;
    }

    public void setExtendedWarrantyNoYears(String extendedWarrantyNoYears) {
        this.extendedWarrantyNoYears = extendedWarrantyNoYears;
    }

    public int getAccessoriesSoldValue() {
        return accessoriesSoldValue;
    }

    public void setAccessoriesSoldValue(int accessoriesSoldValue) {
        this.accessoriesSoldValue = accessoriesSoldValue;
    }

    public int getRsaSoldValue() {
        return rsaSoldValue;
    }

    public void setRsaSoldValue(int rsaSoldValue) {
        this.rsaSoldValue = rsaSoldValue;
    }

    public String getAccessoriesSoldAmount() {
        return accessoriesSoldAmount;
    }

    public void setAccessoriesSoldAmount(String accessoriesSoldAmount) {
        this.accessoriesSoldAmount = accessoriesSoldAmount;
    }

    public String getRsaOtherAmount() {
        return rsaOtherAmount;
    }

    public void setRsaOtherAmount(String rsaOtherAmount) {
        this.rsaOtherAmount = rsaOtherAmount;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getCarSoldType() {
        return carSoldType;
    }

    public void setCarSoldType(String carSoldType) {
        this.carSoldType = carSoldType;
    }

    public String getInsurancePic() {
        return insurancePic;
    }

    public void setInsurancePic(String insurancePic) {
        this.insurancePic = insurancePic;
    }

    public String getInsuranceInhouseType() {
        return insuranceInhouseType;
    }

    public void setInsuranceInhouseType(String insuranceInhouseType) {
        this.insuranceInhouseType = insuranceInhouseType;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getReferenceTaken() {
        return referenceTaken;
    }

    public void setReferenceTaken(String referenceTaken) {
        this.referenceTaken = referenceTaken;
    }

    public String getAddAnotherReference() {
        return addAnotherReference;
    }

    public void setAddAnotherReference(String addAnotherReference) {
        this.addAnotherReference = addAnotherReference;
    }

    public String getPendingCommitment() {
        return pendingCommitment;
    }

    public void setPendingCommitment(String pendingCommitment) {
        this.pendingCommitment = pendingCommitment;
    }

    public String getDiscountPemittedBy() {
        return discountPemittedBy;
    }

    public void setDiscountPemittedBy(String discountPemittedBy) {
        this.discountPemittedBy = discountPemittedBy;
    }

    public String getDeliveryRemarks() {
        return deliveryRemarks;
    }

    public void setDeliveryRemarks(String deliveryRemarks) {
        this.deliveryRemarks = deliveryRemarks;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Stores the date text unchanged, and nothing ties it to createdOn or updatedOn.
     */
    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }
}
