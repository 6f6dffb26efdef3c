/*
 * Wraps a single bank name in a Serializable bean; the name is null until set.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class BankModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
