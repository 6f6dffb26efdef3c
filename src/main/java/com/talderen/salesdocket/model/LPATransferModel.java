/*
 * Carries five String values as a Serializable bean with plain getters and setters: next follow-up
 * action, lead state, follow-up due date, expected month of conversion and a comment. Nothing is
 * parsed or validated here. The due date and month stay as the text they were set to, and every
 * field is null until set.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class LPATransferModel implements Serializable {

    private String nextFollowupAction;
    private String leadState;
    private String followupDueDate;
    private String expectedMonthOfConversion;
    private String comment;

    public String getNextFollowupAction() {
        return nextFollowupAction;
    }

    public void setNextFollowupAction(String nextFollowupAction) {
        this.nextFollowupAction = nextFollowupAction;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getFollowupDueDate() {
        return followupDueDate;
    }

    public void setFollowupDueDate(String followupDueDate) {
        this.followupDueDate = followupDueDate;
    }

    public String getExpectedMonthOfConversion() {
        return expectedMonthOfConversion;
    }

    public void setExpectedMonthOfConversion(String expectedMonthOfConversion) {
        this.expectedMonthOfConversion = expectedMonthOfConversion;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
