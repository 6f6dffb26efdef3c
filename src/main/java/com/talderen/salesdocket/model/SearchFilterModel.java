/*
 * Holds one search filter option: a title, its int id, a count and a selected flag, each set and
 * read as is.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class SearchFilterModel implements Serializable {

    private String title;
    private int titleID;
    /**
     * Not updated by this class; callers set it, and it reads 0 until then.
     */
    private int count;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
