/*
 * Describes one call recording as a Serializable bean. It holds its numeric id, the organization,
 * lead and workflow action IDs, a mobile number, the recording file's URL, and created, updated
 * and deleted timestamps. The organization and lead IDs and the updated and deleted times can only
 * be set, while the rest also have getters.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class CallRecordingModel implements Serializable {

    private int id;
    private int organizationID;
    /**
     * An int that reads 0 when never set, the same as organizationID and workflowActionID.
     */
    private int leadID;
    private int workflowActionID;
    private String mobileNumber;
    /**
     * Stored as given, with no URL format check, and null until set.
     */
    private String recordingFileURL;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrganizationID(int organizationID) {
        this.organizationID = organizationID;
    }

    public void setLeadID(int leadID) {
        this.leadID = leadID;
    }

    public int getWorkflowActionID() {
        return workflowActionID;
    }

    public void setWorkflowActionID(int workflowActionID) {
        this.workflowActionID = workflowActionID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRecordingFileURL() {
        return recordingFileURL;
    }

    public void setRecordingFileURL(String recordingFileURL) {
        this.recordingFileURL = recordingFileURL;
    }

    public String getCreatedAt() {
        return createdAt;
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
