// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.components;

/** The x axis, which a horizontal bar chart draws down its side. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * Ignored here; labels are always drawn at the left.
     */
    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
