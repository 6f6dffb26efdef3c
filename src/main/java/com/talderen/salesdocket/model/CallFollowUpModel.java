/*
 * Carries one follow-up entry as string fields with get/set pairs, including due date and lead
 * identifier as text, with no conversion or checks. It is Serializable with no declared
 * serialVersionUID, so its stream identity follows from the field set, and changing fields breaks
 * reading earlier serialized copies.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class CallFollowUpModel implements Serializable {

    private String followup_id;
    private String due_date;
    private String response_type;
    private String salesconsultantfirstname;
    private String salesconsultantlasttname;
    private String response;
    /**
     * leadid is a String here while BookingModel holds leadID as an int, so matching the two needs
     * an explicit conversion that fails on non-numeric text.
     */
    private String leadid;

    public String getFollowup_id() {
        return followup_id;
    }

    public void setFollowup_id(String followup_id) {
        this.followup_id = followup_id;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getSalesconsultantfirstname() {
        return salesconsultantfirstname;
    }

    public void setSalesconsultantfirstname(String salesconsultantfirstname) {
        this.salesconsultantfirstname = salesconsultantfirstname;
    }

    public String getSalesconsultantlasttname() {
        return salesconsultantlasttname;
    }

    public void setSalesconsultantlasttname(String salesconsultantlasttname) {
        this.salesconsultantlasttname = salesconsultantlasttname;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getLeadid() {
        return leadid;
    }

    public void setLeadid(String leadid) {
        this.leadid = leadid;
    }
}
