/*
 * Serializable bean of plain string fields for a lead's salutation, names, organisation, model
 * name and enquiry date, each with a getter and a setter that do no checks. A new instance starts
 * with every field null, and each setter stores exactly what it receives, including null or empty
 * text.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class LeadInfoOtherOutletModel implements Serializable {

    private String salutation;
    private String firstName;
    private String lastName;
    private String organisationName;
    private String modelName;
    /**
     * Kept as text; nothing here parses or checks the date format.
     */
    private String dateOfEnquiry;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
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

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDateOfEnquiry() {
        return dateOfEnquiry;
    }

    public void setDateOfEnquiry(String dateOfEnquiry) {
        this.dateOfEnquiry = dateOfEnquiry;
    }
}
