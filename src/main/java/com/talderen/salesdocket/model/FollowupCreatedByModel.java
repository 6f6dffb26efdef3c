/*
 * Holds a person's profile as a Serializable bean: id, first and last name, type, dob, status,
 * username, employeeid, gender, organization, reportsto, addId, appIdStatus and two timestamps.
 * Only firstName and lastName have getters, so they are the only fields other code can read back;
 * everything else is filled through setters.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class FollowupCreatedByModel implements Serializable {

    private int id;
    private String firstName;
    private String lastName;
    private String type;
    private String dob;
    /**
     * status and appIdStatus are ints defaulting to 0, while dob, updatedOn and createdOn are
     * unparsed Strings, so no date check happens here.
     */
    private int status;
    private String username;
    private String employeeid;
    private String gender;
    /**
     * An int here, unlike the String organizationId of AccessoriesModel, so a value taken from
     * there must be converted.
     */
    private int organization;
    private String reportsto;
    private String addId;
    private int appIdStatus;
    private String updatedOn;
    private String createdOn;

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOrganization(int organization) {
        this.organization = organization;
    }

    public void setReportsto(String reportsto) {
        this.reportsto = reportsto;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public void setAppIdStatus(int appIdStatus) {
        this.appIdStatus = appIdStatus;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
