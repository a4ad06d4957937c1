// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.data;

/** One point: x and y. */
public class Entry {
    public float x;
    public float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
