/*
 * Stand-in for com.cunoraz.tagview's Tag (the tagview library is not served by the registries
 * here): only the members this app uses. One chip's text, its colours and whether it can be
 * deleted.
 */
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public boolean isDeletable;
    public int layoutColor = Color.LTGRAY;
    public int tagTextColor = Color.BLACK;

    public Tag(String text) {
        this.text = text;
    }
}
