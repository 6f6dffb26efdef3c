/*
 * Records why a receipt is pending: id, reason text, pending amount, expected date, agent number
 * and name, who permitted it and the lead id.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class ReceiptReason implements Serializable {

    private int id;
    private String reason;
    /**
     * A double and not checked for sign or zero, so any value a caller sets is kept as is.
     */
    private double pendingAmount;
    /**
     * Raw text; no date parsing or ordering is done here.
     */
    private String expectedDate;
    /**
     * Text, so leading zeros and symbols in the number are kept.
     */
    private String agentNo;
    private String agentName;
    private String permittedBy;
    private String leadId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPermittedBy() {
        return permittedBy;
    }

    public void setPermittedBy(String permittedBy) {
        this.permittedBy = permittedBy;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }
}
