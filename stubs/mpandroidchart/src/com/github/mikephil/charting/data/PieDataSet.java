/*
 * Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is not served by the registries here):
 * only the members this app calls. The slices of a pie and how they are drawn; sizes are in dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float valueTextSize = Float.NaN;
    private float sliceSpace;
    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        // The library's default single colour is a light blue, not grey.
        colors.add(Color.GRAY);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public float getValueSum() {
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += entry.getValue();
        }
        return sum;
    }

    /** Slice i takes colour i, repeating the list when there are more slices than colours. */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** This set's own value text size, which wins over the PieData's; 0 draws no values. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** NaN when this set has none of its own. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    /** Gap between neighbouring slices. */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out from the centre. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
