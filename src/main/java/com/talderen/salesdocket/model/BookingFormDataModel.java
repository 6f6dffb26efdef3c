/*
 * Pairs a display label with its value. Both are fixed by the constructor, and the class offers no
 * setter to change them afterwards.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class BookingFormDataModel implements Serializable {

    private String label;
    private String value;

    public BookingFormDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
