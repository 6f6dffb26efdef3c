/*
 * Chip item with a display name, an integer type and a variant id; equality and hashing use only
 * name and type, so tags differing only by variantID are equal.
 */
package com.talderen.salesdocket.model;

import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;

import java.io.Serializable;

public class Tag implements Chip, Serializable {
    private String mName;
    private int mType = 0;
    private String variantID;

    private Tag(String name) {
        mName = name;
    }

    /**
     * Leaves mType at 0.
     */
    public Tag(String name, String variantID) {
        mName = name;
        this.variantID = variantID;
    }

    public Tag(String name, int type) {
        this(name);
        mType = type;
    }

    @Override
    public String getText() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // The name must be non-null: equals and hashCode call methods on mName directly.
        return mType == tag.mType && mName.equals(tag.mName);
    }

    @Override
    public int hashCode() {
        int result = mName.hashCode();
        result = 31 * result + mType;
        return result;
    }

    public String getmName() {
        return mName;
    }

    /**
     * Changing the name changes hashCode, so rename a tag only while it is outside hash-based
     * collections.
     */
    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public String getVariantID() {
        return variantID;
    }

    public void setVariantID(String variantID) {
        this.variantID = variantID;
    }
}
