/*
 * Pairs a document type with a file name as a Serializable bean. Both are Strings, null until set,
 * with no check that the name fits the type.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class DocumentsModel implements Serializable {

    private String documentType;
    private String fileName;

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
