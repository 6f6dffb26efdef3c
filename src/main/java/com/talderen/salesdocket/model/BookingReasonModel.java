/*
 * Records one reason given for a booking, linked by bookingId, as a Serializable bean. It holds
 * the reason type and text, an other-reason note, an exchange value, an amount and three
 * timestamps. Only reasonType has a getter; the other fields are filled through setters.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class BookingReasonModel implements Serializable {

    private int id;
    private int bookingId;
    private String reasonType;
    private String reason;
    private String exchangeBetterValue;
    private String otherReason;
    /**
     * An amount kept as a String, so no numeric parsing or rounding happens here and callers
     * convert it themselves.
     */
    private String bookingCancelAmount;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;

    public void setId(int id) {
        this.id = id;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setExchangeBetterValue(String exchangeBetterValue) {
        this.exchangeBetterValue = exchangeBetterValue;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public void setBookingCancelAmount(String bookingCancelAmount) {
        this.bookingCancelAmount = bookingCancelAmount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }
}
