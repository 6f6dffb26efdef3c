/*
 * Models one node of a tree: each node has an id, a name, int values for user, outlets and
 * permissions, an ordered set of child nodes of the same type and a list of outlet details.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class NodeElementModel implements Serializable {

    private int id;
    private String name;
    private int user;
    private int outlets;
    private int permissions;
    /**
     * A LinkedHashSet keeps children in insertion order and drops duplicates, but this class does
     * not override equals or hashCode, so only the same instance added twice counts as a
     * duplicate; two nodes with equal ids are both kept.
     */
    private LinkedHashSet<NodeElementModel> childNodeElementModelTreeSet;
    private ArrayList<OutletDetails> outletDetailsArrayList;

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

    public void setUser(int user) {
        this.user = user;
    }

    public void setOutlets(int outlets) {
        this.outlets = outlets;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public LinkedHashSet<NodeElementModel> getChildNodeElementModelTreeSet() {
        return childNodeElementModelTreeSet;
    }

    /**
     * The set is stored as passed, not copied, so later changes by the caller show through this
     * node.
     */
    public void setChildNodeElementModelTreeSet(LinkedHashSet<NodeElementModel> childNodeElementModelTreeSet) {
        this.childNodeElementModelTreeSet = childNodeElementModelTreeSet;
    }

    public ArrayList<OutletDetails> getOutletDetailsArrayList() {
        return outletDetailsArrayList;
    }

    /**
     * The list is stored as passed and is null until set, so callers iterating it must check for
     * null.
     */
    public void setOutletDetailsArrayList(ArrayList<OutletDetails> outletDetailsArrayList) {
        this.outletDetailsArrayList = outletDetailsArrayList;
    }
}
