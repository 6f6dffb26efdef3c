/*
 * Holds one quotation header (name, variant and colour ids, remark, creation time and booking
 * model, variant and colour names) together with its list of QuotationsModel lines.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuotationMasterModel implements Serializable {

    private String name;
    /**
     * variantID and colorID are int ids while bookingModel, bookingvariant and bookingColor are
     * text; the two sets are not linked here, so both must be set to match.
     */
    private int variantID;
    private int colorID;
    private String remark;
    private String createdAt;
    private String bookingModel;
    private String bookingvariant;
    private String bookingColor;
    /**
     * The list is stored and returned by reference and is null until set; each element is a
     * Serializable QuotationsModel, so the whole quotation serializes together with its lines.
     */
    private ArrayList<QuotationsModel> quotationsModelArrayList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getColorID() {
        return colorID;
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBookingModel() {
        return bookingModel;
    }

    public void setBookingModel(String bookingModel) {
        this.bookingModel = bookingModel;
    }

    public String getBookingvariant() {
        return bookingvariant;
    }

    public void setBookingvariant(String bookingvariant) {
        this.bookingvariant = bookingvariant;
    }

    public String getBookingColor() {
        return bookingColor;
    }

    public void setBookingColor(String bookingColor) {
        this.bookingColor = bookingColor;
    }

    public ArrayList<QuotationsModel> getQuotationsModelArrayList() {
        return quotationsModelArrayList;
    }

    public void setQuotationsModelArrayList(ArrayList<QuotationsModel> quotationsModelArrayList) {
        this.quotationsModelArrayList = quotationsModelArrayList;
    }
}
