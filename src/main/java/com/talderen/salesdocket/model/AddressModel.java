/*
 * Holds one postal address as a Serializable bean: two free-text lines, locality and city each as
 * a name plus a numeric ID, a state and a pincode. Getters and setters pass values through
 * unchanged, with no validation and no link kept between a name and its ID.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class AddressModel implements Serializable {

    private int id;
    private String addressLine1;
    private String addressLine2;
    private String locality;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real ID of 0; the same holds
     * for cityID.
     */
    private int localityID;
    private String city;
    private int cityID;
    private String state;
    /**
     * Kept as a String, so leading zeros in the code are preserved.
     */
    private String pincode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public int getLocalityID() {
        return localityID;
    }

    public void setLocalityID(int localityID) {
        this.localityID = localityID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
