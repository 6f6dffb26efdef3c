/*
 * Stand-in for MPAndroidChart's PieData (MPAndroidChart is not served by the registries here):
 * only the members this app calls. A pie's data set and how its values are written on the slices.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);
    private float valueTextSize = 13f;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(DefaultValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public DefaultValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Value text size in dp, used unless the data set has one of its own. */
    public void setValueTextSize(float size) {
        // The library does not keep its own size here. It writes the size onto every data set,
        // replacing any size those sets already had.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return Float.isNaN(dataSet.getValueTextSize()) ? valueTextSize : dataSet.getValueTextSize();
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
