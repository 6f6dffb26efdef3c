package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries one accessory's catalogue and pricing data as a Serializable bean, along with the
 * selected flag and the selectedAcc list. Fields are plain values with no checks. Unset ints,
 * longs and the double read as 0, booleans as false and references as null. No serialVersionUID is
 * declared, so adding or removing a field changes the computed one, and older serialized copies no
 * longer deserialize.
 */
public class AccessoriesModel implements Serializable {

    private int id;
    private int variantId;
    private String image;
    private String name;
    /**
     * A double, unlike price and originalCost, which are longs, so only this price keeps a
     * fractional part.
     */
    private double priceMrp;
    private long originalCost;
    private int accessoriesMasterId;
    private String organizationId;
    private long price;
    private String createdAt;
    private String updatedAt;
    private String priceGroup;
    private boolean selected;
    /**
     * Null until setSelectedAcc runs. The getter hands out the stored list as is, so a caller's
     * edits show up in this model. Serializing the model needs the list's runtime class to be
     * Serializable.
     */
    private List<String> selectedAcc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPriceMrp() {
        return priceMrp;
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

    public int getAccessoriesMasterId() {
        return accessoriesMasterId;
    }

    public void setAccessoriesMasterId(int accessoriesMasterId) {
        this.accessoriesMasterId = accessoriesMasterId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPriceGroup() {
        return priceGroup;
    }

    public void setPriceGroup(String priceGroup) {
        this.priceGroup = priceGroup;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getSelectedAcc() {
        return selectedAcc;
    }

    public void setSelectedAcc(List<String> selectedAcc) {
        this.selectedAcc = selectedAcc;
    }
}
