/*
 * Records one receipt: id, receipt name or number, date, type, amount, payment mode, who permitted
 * it and the lead id.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class ReceiptDetailModel implements Serializable {

    private int id;
    private String receiptNameNo;
    /**
     * Kept as raw text with no format enforced.
     */
    private String date;
    private String type;
    /**
     * A double, so sums of many receipts can carry binary rounding error; for example 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double amount;
    private String paymentMode;
    private String permittedBy;
    /**
     * A String, while LeadModel's lead_id is an int, so matching the two needs a conversion.
     */
    private String leadId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiptNameNo() {
        return receiptNameNo;
    }

    public void setReceiptNameNo(String receiptNameNo) {
        this.receiptNameNo = receiptNameNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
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
