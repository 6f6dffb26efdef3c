/*
 * Pairs a numeric id with a color string as a Serializable bean; when unset, id reads 0 and color
 * reads null.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class ColorModel implements Serializable {

    private int id;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
