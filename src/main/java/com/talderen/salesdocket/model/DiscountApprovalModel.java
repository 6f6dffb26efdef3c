/*
 * Stores one discount approval request and its outcome as a mutable bean: the lead and variant it
 * concerns, the capped and given discount, who sent it to whom, numeric notification and approval
 * states, timestamps, display names, and text for offer changes and booking cancellations. Every
 * method is a plain getter or setter, so values come back exactly as stored and nothing is
 * validated or derived. Unset ints read 0, the two doubles read 0.0 and every String reads null.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class DiscountApprovalModel implements Serializable
{

    private int id;
    private int leadID;
    /**
     * discountCap and discountGiven are independent doubles, and nothing here compares them; for
     * example, a given value of 5000 next to a cap of 3000 is stored and returned as is.
     */
    private double discountCap;
    private double discountGiven;
    private String discountReason;
    private int variantID;
    /**
     * sentFrom and sentTo are int ids, while the sender and receiver names below are separate
     * Strings; setting an id does not fill in or change the matching name.
     */
    private int sentFrom;
    private int sentTo;
    /**
     * notificationStatus and approvalStatus are plain ints with no range check; an unset status
     * reads 0, which cannot be told apart from a status explicitly set to 0.
     */
    private int notificationStatus;
    private int approvalStatus;
    private String requestResponse;
    /**
     * createdAt, updatedAt and deletedAt are stored as text without parsing; deletedAt stays null
     * until its setter runs.
     */
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private String senderFirstName;
    private String senderLastName;
    private String receiverFirstName;
    private String receiverLastName;
    /**
     * variantName and variantEngineType sit beside variantID but are set separately, so changing
     * the id leaves these names as they were.
     */
    private String variantName;
    private String variantEngineType;
    private int workflowID;
    private String leadState;
    private String offerChangeReason;
    private String bookingCancellationReason;
    /**
     * Kept as a String, unlike the double discount fields, so any arithmetic on it needs a parse
     * first, and Double.parseDouble throws on non-numeric text.
     */
    private String bookingCancellationAmount;
    private String bookingCancellationRejectedReason;
    /**
     * Starts with a capital letter, unlike the other fields; the JavaBeans property is still
     * modelName, because bean tools take that name from the getter and setter.
     */
    private String ModelName;
    private String organisationName;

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

    public double getDiscountCap() {
        return discountCap;
    }

    public void setDiscountCap(double discountCap) {
        this.discountCap = discountCap;
    }

    public double getDiscountGiven() {
        return discountGiven;
    }

    public void setDiscountGiven(double discountGiven) {
        this.discountGiven = discountGiven;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public int getSentFrom() {
        return sentFrom;
    }

    public void setSentFrom(int sentFrom) {
        this.sentFrom = sentFrom;
    }

    public int getSentTo() {
        return sentTo;
    }

    public void setSentTo(int sentTo) {
        this.sentTo = sentTo;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getRequestResponse() {
        return requestResponse;
    }

    public void setRequestResponse(String requestResponse) {
        this.requestResponse = requestResponse;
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

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }

    public String getSenderLastName() {
        return senderLastName;
    }

    public void setSenderLastName(String senderLastName) {
        this.senderLastName = senderLastName;
    }

    public String getReceiverFirstName() {
        return receiverFirstName;
    }

    public void setReceiverFirstName(String receiverFirstName) {
        this.receiverFirstName = receiverFirstName;
    }

    public String getReceiverLastName() {
        return receiverLastName;
    }

    public void setReceiverLastName(String receiverLastName) {
        this.receiverLastName = receiverLastName;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getVariantEngineType() {
        return variantEngineType;
    }

    public void setVariantEngineType(String variantEngineType) {
        this.variantEngineType = variantEngineType;
    }

    public int getWorkflowID() {
        return workflowID;
    }

    public void setWorkflowID(int workflowID) {
        this.workflowID = workflowID;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getOfferChangeReason() {
        return offerChangeReason;
    }

    public void setOfferChangeReason(String offerChangeReason) {
        this.offerChangeReason = offerChangeReason;
    }

    public String getBookingCancellationReason() {
        return bookingCancellationReason;
    }

    public void setBookingCancellationReason(String bookingCancellationReason) {
        this.bookingCancellationReason = bookingCancellationReason;
    }

    public String getBookingCancellationAmount() {
        return bookingCancellationAmount;
    }

    public void setBookingCancellationAmount(String bookingCancellationAmount) {
        this.bookingCancellationAmount = bookingCancellationAmount;
    }

    public String getBookingCancellationRejectedReason() {
        return bookingCancellationRejectedReason;
    }

    public void setBookingCancellationRejectedReason(String bookingCancellationRejectedReason) {
        this.bookingCancellationRejectedReason = bookingCancellationRejectedReason;
    }

    public String getModelName() {
        return ModelName;
    }

    /**
     * Java names are case-sensitive, so the parameter modelName and the field ModelName are
     * different variables, and this assignment writes the field without needing this.
     */
    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }
}
