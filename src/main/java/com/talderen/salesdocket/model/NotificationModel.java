/*
 * Carries one notification: its id, alert type, title, body, action and creation time as Strings,
 * reminder fields, lead identity and car name, plus references to a LeadListingModel, a
 * DiscountApprovalModel and a JSONObject. All fields are set and read through plain accessors with
 * no parsing. Unlike the other models here it does not implement Serializable.
 */
package com.talderen.salesdocket.model;

import org.json.JSONObject;

public class NotificationModel {

    /**
     * Ids are Strings here, not ints, so comparing them against int ids such as LeadModel's
     * lead_id needs an explicit conversion.
     */
    private String notificationid;
    private String alertType;
    private String notificationTitle;
    private String notificationBody;
    private String actionSent;
    /**
     * createdAt and duedate are raw text; no date format is parsed or checked.
     */
    private String createdAt;
    private String remindertype;
    private String duedate;
    private String workflowid;
    /**
     * The lead id and name fields are held independently of leadListingModel; setting one does not
     * update the other, so both must be set to keep them matching.
     */
    private String leadid;
    private String leadsalutation;
    private String leadfirstname;
    private String leadlasttname;
    private String carname;
    /**
     * Either reference may stay null, since no constructor or setter requires them; callers should
     * check before use.
     */
    private LeadListingModel leadListingModel;
    private DiscountApprovalModel discountApprovalModel;
    /**
     * Holds the JSONObject by reference, so changes made to that object elsewhere after
     * setInfoJSON show up here.
     */
    private JSONObject infoJSON;

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getActionSent() {
        return actionSent;
    }

    public void setActionSent(String actionSent) {
        this.actionSent = actionSent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getRemindertype() {
        return remindertype;
    }

    public void setRemindertype(String remindertype) {
        this.remindertype = remindertype;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public void setWorkflowid(String workflowid) {
        this.workflowid = workflowid;
    }

    public String getLeadid() {
        return leadid;
    }

    public void setLeadid(String leadid) {
        this.leadid = leadid;
    }

    public String getLeadsalutation() {
        return leadsalutation;
    }

    public void setLeadsalutation(String leadsalutation) {
        this.leadsalutation = leadsalutation;
    }

    public String getLeadfirstname() {
        return leadfirstname;
    }

    public void setLeadfirstname(String leadfirstname) {
        this.leadfirstname = leadfirstname;
    }

    public String getLeadlasttname() {
        return leadlasttname;
    }

    public void setLeadlasttname(String leadlasttname) {
        this.leadlasttname = leadlasttname;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public LeadListingModel getLeadListingModel() {
        return leadListingModel;
    }

    public void setLeadListingModel(LeadListingModel leadListingModel) {
        this.leadListingModel = leadListingModel;
    }

    public DiscountApprovalModel getDiscountApprovalModel() {
        return discountApprovalModel;
    }

    public void setDiscountApprovalModel(DiscountApprovalModel discountApprovalModel) {
        this.discountApprovalModel = discountApprovalModel;
    }

    public void setInfoJSON(JSONObject infoJSON) {
        this.infoJSON = infoJSON;
    }
}
