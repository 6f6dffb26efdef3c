/*
 * Describes one offer, price or scheme line for a variant: id, variant and accessories-master ids,
 * name and price group, amount, discount and price as text, MRP, original cost and scheme figures
 * as numbers, plus scheme type, organization, city, currency, applicability, a list of editable
 * field names and selected and upfront flags. Nothing here computes one figure from another.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferDetailModel implements Serializable {

    private int id;
    private int variantId;
    private int accessoriesMasterId;
    private String name;
    private String priceGroup;
    /**
     * amount, discount and price are Strings while priceMrp, schemeCost and schemeMrp are doubles
     * and originalCost a long; any arithmetic must parse the text first, and nothing here keeps
     * the text and numbers consistent.
     */
    private String amount;
    private String discount;
    private String price;
    private double priceMrp;
    /**
     * A long, so a fractional cost must be rounded or truncated before setOriginalCost; for
     * example 999.75 cast with (long) becomes 999.
     */
    private long originalCost;
    private double schemeCost;
    private double schemeMrp;
    private String schemeType;
    private String organizationId;
    private String city;
    private String currency;
    private String applicability;
    /**
     * Stored and returned by reference as passed; null until set, so callers iterating it must
     * check for null.
     */
    private ArrayList<String> editableFields;
    /**
     * selected and upfront default to false and change only through their setters.
     */
    private boolean selected;
    private boolean upfront;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setAccessoriesMasterId(int accessoriesMasterId) {
        this.accessoriesMasterId = accessoriesMasterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceGroup() {
        return priceGroup;
    }

    public void setPriceGroup(String priceGroup) {
        this.priceGroup = priceGroup;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceMrp(double priceMrp) {
        this.priceMrp = priceMrp;
    }

    public long getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(long originalCost) {
        this.originalCost = originalCost;
    }

    public double getSchemeCost() {
        return schemeCost;
    }

    public void setSchemeCost(double schemeCost) {
        this.schemeCost = schemeCost;
    }

    public double getSchemeMrp() {
        return schemeMrp;
    }

    public void setSchemeMrp(double schemeMrp) {
        this.schemeMrp = schemeMrp;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setApplicability(String applicability) {
        this.applicability = applicability;
    }

    public ArrayList<String> getEditableFields() {
        return editableFields;
    }

    public void setEditableFields(ArrayList<String> editableFields) {
        this.editableFields = editableFields;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUpfront() {
        return upfront;
    }

    public void setUpfront(boolean upfront) {
        this.upfront = upfront;
    }
}
