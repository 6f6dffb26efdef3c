/*
 * Holds one phone number or email entry: an int id, a String saying which kind it is, a type label
 * and the value itself.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class PhoneEmailModel implements Serializable {

    private int id;
    /**
     * A String, not a boolean, so the kind is compared as text; the value is not checked against
     * it.
     */
    private String hasPhoneOrEmail;
    private String type;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHasPhoneOrEmail() {
        return hasPhoneOrEmail;
    }

    public void setHasPhoneOrEmail(String hasPhoneOrEmail) {
        this.hasPhoneOrEmail = hasPhoneOrEmail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
