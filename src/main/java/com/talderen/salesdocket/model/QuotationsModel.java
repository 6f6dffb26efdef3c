/*
 * Holds one quotation line: description, a price-or-scheme type and id as text, amount, discount,
 * price, scheme cost and scheme MRP as longs, free and upfront flags and a creation time.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class QuotationsModel implements Serializable {

    private String description;
    private String priceOrSchemeType;
    /**
     * The id is a String even though other models use int ids, so matching needs a conversion.
     */
    private String priceOrSchemeID;
    /**
     * The money fields are longs, so they hold whole numbers only; copying a double such as
     * OfferDetailModel's schemeCost of 1250.6 with a (long) cast gives 1250, dropping the
     * fraction.
     */
    private long amount;
    private long discount;
    private long price;
    private long schemeCost;
    private long schemeMRP;
    /**
     * free and upfront default to false; nothing here sets amounts to zero when free is true.
     */
    private boolean free;
    private boolean upfront;
    private String createdAt;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriceOrSchemeType() {
        return priceOrSchemeType;
    }

    public void setPriceOrSchemeType(String priceOrSchemeType) {
        this.priceOrSchemeType = priceOrSchemeType;
    }

    public String getPriceOrSchemeID() {
        return priceOrSchemeID;
    }

    public void setPriceOrSchemeID(String priceOrSchemeID) {
        this.priceOrSchemeID = priceOrSchemeID;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getSchemeCost() {
        return schemeCost;
    }

    public void setSchemeCost(long schemeCost) {
        this.schemeCost = schemeCost;
    }

    public long getSchemeMRP() {
        return schemeMRP;
    }

    public void setSchemeMRP(long schemeMRP) {
        this.schemeMRP = schemeMRP;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isUpfront() {
        return upfront;
    }

    public void setUpfront(boolean upfront) {
        this.upfront = upfront;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
