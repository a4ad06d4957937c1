// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.components;

/** A y axis: the bars' length. */
public class YAxis extends AxisBase {
    /**
     * Ignored here; no zero line is drawn.
     */
    public boolean drawZeroLine;

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }
}
