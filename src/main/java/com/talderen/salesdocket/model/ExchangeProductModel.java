/*
 * Holds the details of one vehicle offered in exchange against a lead: model year, milage, tyre
 * state, ownership, registration, insurance, price figures, photo references and a nested
 * ProductModel. Each field has a plain getter and setter with no checks or conversions, so values
 * come back exactly as stored. Unset numbers read 0, and unset Strings and productModel read null.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class ExchangeProductModel implements Serializable
{
    private int id;
    private int leadID;
    /**
     * variantID is stored apart from productModel, so setting one does not update the other.
     */
    private int variantID;
    private int modelYear;
    /**
     * milage is a long and modelYear is an int; neither is range-checked, so a negative or future
     * value is kept as given.
     */
    private long milage;
    private int tyreLife;
    /**
     * purchasePrice, expectedPrice and quotedPrice are longs that hold whole numbers only, so a
     * fractional amount must be rounded before it is set; nothing compares the three.
     */
    private long purchasePrice;
    private String ownership;
    /**
     * isExchange is a String rather than a boolean, so callers compare text; its getter
     * getIsExchange makes the JavaBeans property name isExchange.
     */
    private String isExchange;
    private String tyreReplacement;
    private String registrationNumber;
    /**
     * insuranceValidity keeps its text as given, with no date parsing, so whatever format the
     * caller uses comes back unchanged.
     */
    private String insuranceValidity;
    private String paymentMode;
    private long expectedPrice;
    private long quotedPrice;
    private String createdOn;
    private String updatedOn;
    /**
     * The image fields are Strings stored as supplied, and each of the eight is set on its own, so
     * a record can hold some photos and nulls for the rest.
     */
    private String imageRcFront;
    private String imageRcBack;
    private String imageCarFront;
    private String imageCarBack;
    private String imageCarLeft;
    private String imageCarRight;
    private String imageCarInterior;
    private String color;
    private String imageInsurance;
    /**
     * Nested ProductModel held by reference, so its getter returns that same object and changes
     * made through it show in this record. Serializing an instance also requires this object to be
     * serializable, unless it is null.
     */
    private ProductModel productModel;

    public String getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(String isExchange) {
        this.isExchange = isExchange;
    }

    public String getTyreReplacement() {
        return tyreReplacement;
    }

    public void setTyreReplacement(String tyreReplacement) {
        this.tyreReplacement = tyreReplacement;
    }

    public long getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(long purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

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

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getModelYear() {
        return modelYear;
    }

    public void setModelYear(int modelYear) {
        this.modelYear = modelYear;
    }

    public long getMilage() {
        return milage;
    }

    public void setMilage(long milage) {
        this.milage = milage;
    }

    public int getTyreLife() {
        return tyreLife;
    }

    public void setTyreLife(int tyreLife) {
        this.tyreLife = tyreLife;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getInsuranceValidity() {
        return insuranceValidity;
    }

    public void setInsuranceValidity(String insuranceValidity) {
        this.insuranceValidity = insuranceValidity;
    }

    public long getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(long expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public long getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(long quotedPrice) {
        this.quotedPrice = quotedPrice;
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

    public String getImageRcFront() {
        return imageRcFront;
    }

    public void setImageRcFront(String imageRcFront) {
        this.imageRcFront = imageRcFront;
    }

    public String getImageRcBack() {
        return imageRcBack;
    }

    public void setImageRcBack(String imageRcBack) {
        this.imageRcBack = imageRcBack;
    }

    public String getImageCarFront() {
        return imageCarFront;
    }

    public void setImageCarFront(String imageCarFront) {
        this.imageCarFront = imageCarFront;
    }

    public String getImageCarBack() {
        return imageCarBack;
    }

    public void setImageCarBack(String imageCarBack) {
        this.imageCarBack = imageCarBack;
    }

    public String getImageCarLeft() {
        return imageCarLeft;
    }

    public void setImageCarLeft(String imageCarLeft) {
        this.imageCarLeft = imageCarLeft;
    }

    public String getImageCarRight() {
        return imageCarRight;
    }

    public void setImageCarRight(String imageCarRight) {
        this.imageCarRight = imageCarRight;
    }

    public String getImageCarInterior() {
        return imageCarInterior;
    }

    public void setImageCarInterior(String imageCarInterior) {
        this.imageCarInterior = imageCarInterior;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImageInsurance() {
        return imageInsurance;
    }

    public void setImageInsurance(String imageInsurance) {
        this.imageInsurance = imageInsurance;
    }
}
