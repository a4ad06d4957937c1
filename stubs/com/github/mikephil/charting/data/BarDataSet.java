// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A labelled set of bars drawn in one colour. */
public class BarDataSet {
    public final List<BarEntry> entries = new ArrayList<>();
    public final String label;
    public int color = Color.GRAY;
    /**
     * Values and icons are kept but never drawn here.
     */
    public boolean drawValues = true;
    public boolean drawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries.addAll(entries);
        this.label = label;
    }

    public void setValues(List<BarEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }
}
