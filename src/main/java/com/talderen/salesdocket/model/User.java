/*
 * Holds a person's id, name parts, date of birth, gender and phone as Serializable bean fields,
 * plus a selection flag, and joins the two name parts into one display string.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * The id is a long, so it holds values beyond the int range.
     */
    private long id;
    private String firstName;
    private String lastName;
    /**
     * The date of birth is kept as an unparsed string.
     */
    private String dob;
    private String gender;
    private String phone;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The display name: first and last name joined by a space, leaving out a part that is not set.
     */
    public String getName() {
        // Starting from an empty string means the result is never null, even when both parts are
        // unset.
        String name = "";
        if (firstName != null)
            name += firstName;
        // The space goes in only when something is already in name: "Ann" and "Lee" give "Ann
        // Lee"; a null or empty first name with "Lee" gives "Lee".
        if (lastName != null)
            name += (name.length() > 0 ? " " : "") + lastName;
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
