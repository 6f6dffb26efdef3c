/*
 * Stand-in for MPAndroidChart's DefaultValueFormatter (MPAndroidChart is not served by the
 * registries here): only the members this app calls. Writes a value with a fixed number of
 * decimal places.
 */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    public String getFormattedValue(float value) {
        // Unlike the library, this puts no grouping separators in large values.
        return String.format(Locale.getDefault(), "%." + digits + "f", value);
    }
}
