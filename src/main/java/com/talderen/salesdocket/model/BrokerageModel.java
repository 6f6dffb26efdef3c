/*
 * Holds one brokerage entry as a Serializable bean: an id, a name, a mobile number, a city and an
 * amount, each with a getter and setter.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class BrokerageModel implements Serializable {

    private int id;
    private String name;
    private String mobile;
    private String city;
    /**
     * A double, so sums of many amounts can pick up binary rounding error.
     */
    private double amount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
