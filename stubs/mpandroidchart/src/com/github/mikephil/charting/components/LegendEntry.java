/*
 * Stand-in for MPAndroidChart's LegendEntry (MPAndroidChart is not served by the registries
 * here): only the members this app calls. One legend line: a coloured form and its label.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LegendEntry {

    public String label;
    public Legend.LegendForm form;
    /** Size of the form in dp; NaN takes the legend's own. */
    public float formSize;
    /** Line width and dash of a line form, in dp; NaN takes the legend's own. */
    public float formLineWidth;
    public DashPathEffect formLineDashEffect;
    public int formColor;

    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
