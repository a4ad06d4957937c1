// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label. */
public abstract class ValueFormatter {
    /**
     * Abstract here; the library gives String.valueOf(value) by default.
     */
    public abstract String getFormattedValue(float value);
}
