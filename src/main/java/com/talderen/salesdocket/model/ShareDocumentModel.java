/*
 * Holds one shared document's record as plain fields behind getters and setters, plus a selection
 * flag, and implements Serializable so a whole instance can be written out with Java
 * serialization.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class ShareDocumentModel implements Serializable {

    private int id;
    private String documentType;
    private String documentName;
    private String fileName;
    /**
     * The organization id is text while the document id and uploader are ints.
     */
    private String organizationId;
    private int uploadedBy;
    /**
     * Both timestamps are kept as the strings they were set with and are never parsed here.
     */
    private String createdAt;
    private String updatedAt;
    private String fileUrl;
    /**
     * A selection flag kept beside the record fields; like any boolean field it starts false.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The organization, uploader and timestamp fields have setters but no getters in this class.
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setUploadedBy(int uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
