// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/** The chart's data: its bar sets, and how their values are written. */
public class BarData {
    private final List<BarDataSet> sets = new ArrayList<>();
    public float valueTextSize = 10f;
    public Typeface valueTypeface;
    public float barWidth = 0.85f;
    public boolean drawValues = true;
    public float maxX;

    public BarData(List<BarDataSet> sets) {
        this.sets.addAll(sets);
        notifyDataChanged();
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public int getDataSetCount() {
        return sets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return sets.get(index);
    }

    /** Works out again the largest x after the sets changed. */
    public void notifyDataChanged() {
        // Starts at 0, so maxX is never negative; the library also tracks minimum x and y.
        maxX = 0;
        for (BarDataSet set : sets) {
            for (BarEntry entry : set.entries) {
                maxX = Math.max(maxX, entry.x);
            }
        }
    }
}
