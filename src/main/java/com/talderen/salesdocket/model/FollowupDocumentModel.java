/*
 * Links one document, by name and type, to a leadhistoryId, with its own id and timestamps, as a
 * Serializable bean. It offers setters only, so an instance can be filled but not read back
 * through this class.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class FollowupDocumentModel implements Serializable {

    private int id;
    private int leadhistoryId;
    private String documentName;
    private String documentType;
    private String createdAt;
    private String updatedAt;

    public void setId(int id) {
        this.id = id;
    }

    public void setLeadhistoryId(int leadhistoryId) {
        this.leadhistoryId = leadhistoryId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
