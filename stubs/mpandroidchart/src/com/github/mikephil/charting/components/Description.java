/*
 * Stand-in for MPAndroidChart's Description (MPAndroidChart is not served by the registries
 * here): only the members this app calls. The chart's description label, which this app only
 * switches off; the stand-in holds no description text and draws none, so there is nothing to
 * switch.
 */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
