/*
 * Holds one outlet's details: id, name, description, domain, logo, city id, a link field, a sender
 * id and brand, company and designation ids, each stored as given by its setter.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

/**
 * Serializable, which lets it sit inside NodeElementModel's outlet list when that node is
 * serialized.
 */
public class OutletDetails implements Serializable {

    /**
     * The int ids read 0 and the Strings null until their setters run; nothing here validates
     * them.
     */
    private int id;
    private String name;
    private String description;
    private String domain;
    private String logo;
    private int cityID;
    private String scSmLink;
    private String senderID;
    private int brandID;
    private int companyID;
    private int reportsToDesignation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public void setScSmLink(String scSmLink) {
        this.scSmLink = scSmLink;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setReportsToDesignation(int reportsToDesignation) {
        this.reportsToDesignation = reportsToDesignation;
    }
}
