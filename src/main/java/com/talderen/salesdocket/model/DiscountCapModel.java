/*
 * Holds a discount cap for one variant and organisation as a Serializable bean, with its own id
 * and timestamps. Only discountCap can be read back; the IDs and timestamps are set through
 * setters.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class DiscountCapModel implements Serializable {

    private int id;
    private int variantId;
    private int organisationID;
    /**
     * An int, so a cap with a fractional part cannot be held; it reads 0 when never set.
     */
    private int discountCap;
    private String createdAt;
    private String updatedAt;

    public void setId(int id) {
        this.id = id;
    }

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setOrganisationID(int organisationID) {
        this.organisationID = organisationID;
    }

    public int getDiscountCap() {
        return discountCap;
    }

    public void setDiscountCap(int discountCap) {
        this.discountCap = discountCap;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
