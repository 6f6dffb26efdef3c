/*
 * Holds one dashboard entry as a Serializable bean: person names and ID, organization,
 * designation, product and image fields, a title and a map of header summary values. Identity
 * rests only on scID, organizationID and productID. Two entries that differ only in names, title,
 * image or map therefore count as the same entry in sets, maps and List.contains.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.HashMap;

public class DashBoardModelDetail implements Serializable {

    private int scID;
    private String scFirstName;
    private String scLastName;
    private String organizationID;
    private String organizationName;
    private int designationID;
    private String modelImage;
    private String productID;
    private String productName;
    private String title;
    /**
     * Null until set; the getter returns the stored map itself, not a copy.
     */
    private HashMap<String, String> headerSummaryHashMap;

    public int getScID() {
        return scID;
    }

    public void setScID(int scID) {
        this.scID = scID;
    }

    public String getScFirstName() {
        return scFirstName;
    }

    public void setScFirstName(String scFirstName) {
        this.scFirstName = scFirstName;
    }

    public String getScLastName() {
        return scLastName;
    }

    public void setScLastName(String scLastName) {
        this.scLastName = scLastName;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setDesignationID(int designationID) {
        this.designationID = designationID;
    }

    public String getModelImage() {
        return modelImage;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, String> getHeaderSummaryHashMap() {
        return headerSummaryHashMap;
    }

    public void setHeaderSummaryHashMap(HashMap<String, String> headerSummaryHashMap) {
        this.headerSummaryHashMap = headerSummaryHashMap;
    }

    /**
     * One report page per consultant, outlet or model: the trackers drop repeated rows of the same
     * one through a set and List.contains, and find a page's tiles by its key.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof DashBoardModelDetail)) {
            return false;
        }
        DashBoardModelDetail other = (DashBoardModelDetail) o;
        // Objects.equals treats two nulls as equal, so entries with scID 7, organizationID "3" and
        // no productID match even when their titles differ.
        return scID == other.scID && java.util.Objects.equals(organizationID, other.organizationID)
                && java.util.Objects.equals(productID, other.productID);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal entries hash alike. Changing any of
        // them while the entry sits in a HashSet or as a HashMap key leaves it filed under its old
        // hash.
        return java.util.Objects.hash(scID, organizationID, productID);
    }
}
