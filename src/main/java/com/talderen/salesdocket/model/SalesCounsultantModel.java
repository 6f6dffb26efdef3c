/*
 * Holds one person's record: id, salutation and name parts, an int type, date of birth, phone,
 * status, user name, employee id, gender, an int organization, reportsTo, addId, an int
 * appIdStatus and created, updated and deleted times, each stored as given.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class SalesCounsultantModel implements Serializable {

    private int id;
    private String salutation;
    private String firstName;
    private String lastName;
    /**
     * type and appIdStatus are ints whose meanings are not defined here; 0 is both the default and
     * a possible real value.
     */
    private int type;
    /**
     * Text with no date format enforced.
     */
    private String dob;
    private String phone;
    private String status;
    private String userName;
    private String employeeId;
    private String gender;
    private int organization;
    /**
     * A String while organization is an int, so comparing it with int ids elsewhere needs a
     * conversion.
     */
    private String reportsTo;
    private String addId;
    private int appIdStatus;
    private String updatedOn;
    private String createdOn;
    /**
     * createdOn, updatedOn and deletedAt are raw text; a null deletedAt is simply the unset
     * default, with no delete logic in this class.
     */
    private String deletedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSalutation() {
        return salutation;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOrganization(int organization) {
        this.organization = organization;
    }

    public void setReportsTo(String reportsTo) {
        this.reportsTo = reportsTo;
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

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }
}
