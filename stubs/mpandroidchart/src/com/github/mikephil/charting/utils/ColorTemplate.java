/*
 * Stand-in for MPAndroidChart's ColorTemplate (MPAndroidChart is not served by the registries
 * here): only the members this app calls. Sets of colours for chart slices; the colour values
 * are this stand-in's own.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(129, 199, 132), Color.rgb(255, 213, 79), Color.rgb(239, 83, 80),
            Color.rgb(100, 181, 246), Color.rgb(186, 104, 200)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(255, 138, 101), Color.rgb(77, 208, 225), Color.rgb(174, 213, 129),
            Color.rgb(240, 98, 146), Color.rgb(255, 241, 118)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(211, 47, 47), Color.rgb(25, 118, 210), Color.rgb(56, 142, 60),
            Color.rgb(251, 192, 45), Color.rgb(123, 31, 162)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(176, 224, 230), Color.rgb(135, 206, 235), Color.rgb(70, 130, 180),
            Color.rgb(95, 158, 160), Color.rgb(0, 128, 128)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(255, 209, 220), Color.rgb(204, 229, 255), Color.rgb(204, 255, 229),
            Color.rgb(255, 242, 204), Color.rgb(229, 204, 255)
    };

    /** Android's holo light blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
