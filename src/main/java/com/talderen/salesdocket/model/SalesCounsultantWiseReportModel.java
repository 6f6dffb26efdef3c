/*
 * Holds one row of a report as plain data: an id, a first and last name, three integer counts, a
 * pending total, an organization id and a followup string. Each field is read and written only
 * through its own getter and setter, with no validation or derived values.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding, removing or retyping a field makes previously serialized rows unreadable.
 */
public class SalesCounsultantWiseReportModel implements Serializable {
    private int sc_id;
    private String sc_first_name;
    private String sc_last_name;
    /**
     * The counts are primitive ints that start at 0, so an unset count cannot be told apart from a
     * real zero.
     */
    private int ftd;
    private int last_3_day;
    private int more_than_3_days_old;
    private int organization_id;
    private String followup;
    /**
     * Stored on its own; nothing here computes it from the three counts, so it need not equal
     * their sum.
     */
    private int total_pending_till_date;

    public int getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public String getFollowup() {
        return followup;
    }

    public void setFollowup(String followup) {
        this.followup = followup;
    }

    public int getSc_id() {
        return sc_id;
    }

    public void setSc_id(int sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_first_name() {
        return sc_first_name;
    }

    public void setSc_first_name(String sc_first_name) {
        this.sc_first_name = sc_first_name;
    }

    public String getSc_last_name() {
        return sc_last_name;
    }

    public void setSc_last_name(String sc_last_name) {
        this.sc_last_name = sc_last_name;
    }

    public int getFtd() {
        return ftd;
    }

    public void setFtd(int ftd) {
        this.ftd = ftd;
    }

    public int getLast_3_day() {
        return last_3_day;
    }

    public void setLast_3_day(int last_3_day) {
        this.last_3_day = last_3_day;
    }

    public int getMore_than_3_days_old() {
        return more_than_3_days_old;
    }

    public void setMore_than_3_days_old(int more_than_3_days_old) {
        this.more_than_3_days_old = more_than_3_days_old;
    }

    public int getTotal_pending_till_date() {
        return total_pending_till_date;
    }

    public void setTotal_pending_till_date(int total_pending_till_date) {
        this.total_pending_till_date = total_pending_till_date;
    }
}
