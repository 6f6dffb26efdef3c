/*
 * Serializable holder pairing a label with its value, plus an int visibility and an int view type,
 * all fixed at construction because the class has no setters.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class LeadFormDataModel implements Serializable {

    private String label;
    private String value;
    private int visibility;
    private int viewType;

    /**
     * Stores each argument as given; a null label or value stays null.
     */
    public LeadFormDataModel(String label, String value, int visibility, int viewType) {
        this.label = label;
        this.value = value;
        this.visibility = visibility;
        this.viewType = viewType;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getVisibility() {
        return visibility;
    }
}
