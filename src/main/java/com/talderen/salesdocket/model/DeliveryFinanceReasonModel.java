/*
 * Holds a reason type, reason text, an other-reason note and a management approval name as a
 * Serializable bean. Each has a getter and a setter that pass values through unchanged. All four
 * are Strings and start as null.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class DeliveryFinanceReasonModel implements Serializable {

    private String reasonType;
    private String reason;
    private String otherReason;
    private String managementApprovalName;

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getManagementApprovalName() {
        return managementApprovalName;
    }

    public void setManagementApprovalName(String managementApprovalName) {
        this.managementApprovalName = managementApprovalName;
    }
}
