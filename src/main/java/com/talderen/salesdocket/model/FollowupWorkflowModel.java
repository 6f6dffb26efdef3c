/*
 * Holds one workflow step as a Serializable bean: its id, workflowId, action and action_type,
 * due_date, comments, status, actor and creator, and two timestamps. Only id and due_date have
 * getters; the rest are filled through setters.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class FollowupWorkflowModel implements Serializable {

    private int id;
    private int workflowId;
    private String action;
    private String action_type;
    /**
     * An unparsed String, so any date format check or comparison falls to the caller.
     */
    private String due_date;
    private String comments;
    private int status;
    /**
     * actor and creator are plain int IDs that read 0 when never set.
     */
    private int actor;
    private int creator;
    private String createdOn;
    private String updatedOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWorkflowId(int workflowId) {
        this.workflowId = workflowId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setActor(int actor) {
        this.actor = actor;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
