/*
 * Bundles two month counts, three status strings and a selection flag, which are set either
 * together through the five-argument constructor or one by one through setters; nothing is
 * computed or checked.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class DeliveryStateModel implements Serializable {
     /**
      * These fields have no access modifier, so classes in this package can read and write them
      * directly, bypassing the setters; the counts are Strings and must be parsed before any
      * arithmetic.
      */
     String  priviousMonthCount,currentMonthCount,Status,lastMonthStatus,lastdeltailStatus;
    boolean selected;

    public String getLastMonthStatus() {
        return lastMonthStatus;
    }

    public void setLastMonthStatus(String lastMonthStatus) {
        this.lastMonthStatus = lastMonthStatus;
    }

    public String getLastdeltailStatus() {
        return lastdeltailStatus;
    }

    public void setLastdeltailStatus(String lastdeltailStatus) {
        this.lastdeltailStatus = lastdeltailStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPriviousMonthCount() {
        return priviousMonthCount;
    }

    public void setPriviousMonthCount(String priviousMonthCount) {
        this.priviousMonthCount = priviousMonthCount;
    }
    /**
     * Assigns the five arguments in order; selected is not among them, so it stays false until
     * setSelected runs.
     */
    public DeliveryStateModel(String priviousMonthCount,String currentMonthCount,String status,String lastMonthStatus,String lastdeltailStatus) {
        this.priviousMonthCount=priviousMonthCount;
        this.currentMonthCount=currentMonthCount;
        this.Status=status;
        this.lastMonthStatus=lastMonthStatus;
        this.lastdeltailStatus=lastdeltailStatus;
    }

    /**
     * Leaves every String null and selected false.
     */
    public DeliveryStateModel() {
    }

    public String getCurrentMonthCount() {
        return currentMonthCount;
    }

    public void setCurrentMonthCount(String currentMonthCount) {
        this.currentMonthCount = currentMonthCount;
    }



    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
