/*
 * Holds one follow-up record as a mutable bean. It keeps integer ids, free-text fields and
 * timestamps as plain strings, plus lists of related document, creator, lead and workflow records.
 * Every setter stores its argument unchanged and every getter returns the stored value or
 * reference. No field is derived from, checked against or kept in step with another, so callers
 * may fill it in any order and read it back the same way.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and streams written with
 * the earlier shape then fail to deserialize. Serialising also needs every non-null field object,
 * including list elements, to be serializable itself.
 */
public class FollowupModel implements Serializable {

    /**
     * List fields have no initialiser, so they stay null rather than empty until a setter runs,
     * and readers must null-check before iterating.
     */
    private ArrayList<FollowupDocumentModel> documents;
    /**
     * A different field from the int createdBy below even though the names differ only in letter
     * case: getCreatedby returns this list, getCreatedBy returns the int.
     */
    private ArrayList<FollowupCreatedByModel> createdby;
    /**
     * Stored independently of leadId, just as workflow is independent of workflowId: setting one
     * never updates the other, so keeping the id and the list in step is up to the caller.
     */
    private ArrayList<LeadListingModel> lead;
    private ArrayList<FollowupWorkflowModel> workflow;
    /**
     * Primitive int fields default to 0 when never set, so a 0 read from any of them cannot be
     * told apart from an explicitly stored 0.
     */
    private int id;
    private String state;
    private String status;
    /**
     * Timestamps are kept as raw strings with no parsing or format check, so String.compareTo
     * orders them character by character: "9" sorts after "10".
     */
    private String createdAt;
    private String updatedAt;
    private int createdBy;
    private int owner;
    private int leadId;
    private int workflowId;
    private String response;
    private String leadStatus;
    private String responseType;
    private String when;
    private String whom;
    private String notDoneReason;

    /**
     * The lost and closed details are plain stored values; nothing here requires them to be set
     * together or clears them when state or status changes.
     */
    private String lostTo;
    private int lostToVariantID;
    private String lostToCoDealerName;
    private String lostRemarks;
    private String closedReason;
    private String lostToProductName;

    private CallRecordingModel callRecordingModel;

    private String leadProgress;

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(int workflowId) {
        this.workflowId = workflowId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public String getWhom() {
        return whom;
    }

    public void setWhom(String whom) {
        this.whom = whom;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotDoneReason() {
        return notDoneReason;
    }

    public void setNotDoneReason(String notDoneReason) {
        this.notDoneReason = notDoneReason;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this object, and other holders of the same list see it too.
     */
    public ArrayList<FollowupDocumentModel> getDocuments() {
        return documents;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getDocuments.
     */
    public void setDocuments(ArrayList<FollowupDocumentModel> documents) {
        this.documents = documents;
    }

    public ArrayList<FollowupCreatedByModel> getCreatedby() {
        return createdby;
    }

    public void setCreatedby(ArrayList<FollowupCreatedByModel> createdby) {
        this.createdby = createdby;
    }

    public ArrayList<LeadListingModel> getLead() {
        return lead;
    }

    public void setLead(ArrayList<LeadListingModel> lead) {
        this.lead = lead;
    }

    public ArrayList<FollowupWorkflowModel> getWorkflow() {
        return workflow;
    }

    public void setWorkflow(ArrayList<FollowupWorkflowModel> workflow) {
        this.workflow = workflow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLostTo() {
        return lostTo;
    }

    public void setLostTo(String lostTo) {
        this.lostTo = lostTo;
    }

    public int getLostToVariantID() {
        return lostToVariantID;
    }

    public void setLostToVariantID(int lostToVariantID) {
        this.lostToVariantID = lostToVariantID;
    }

    public String getLostToCoDealerName() {
        return lostToCoDealerName;
    }

    public void setLostToCoDealerName(String lostToCoDealerName) {
        this.lostToCoDealerName = lostToCoDealerName;
    }

    public String getLostRemarks() {
        return lostRemarks;
    }

    public void setLostRemarks(String lostRemarks) {
        this.lostRemarks = lostRemarks;
    }

    public String getClosedReason() {
        return closedReason;
    }

    public void setClosedReason(String closedReason) {
        this.closedReason = closedReason;
    }

    public CallRecordingModel getCallRecordingModel() {
        return callRecordingModel;
    }

    public void setCallRecordingModel(CallRecordingModel callRecordingModel) {
        this.callRecordingModel = callRecordingModel;
    }

    public String getLostToProductName() {
        return lostToProductName;
    }

    public void setLostToProductName(String lostToProductName) {
        this.lostToProductName = lostToProductName;
    }

    public String getLeadProgress() {
        return leadProgress;
    }

    public void setLeadProgress(String leadProgress) {
        this.leadProgress = leadProgress;
    }
}
