// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One bar: its position x, its length y and an icon. */
public class BarEntry extends Entry {
    /**
     * The icon is never drawn here.
     */
    public final Drawable icon;

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y);
        this.icon = icon;
    }
}
