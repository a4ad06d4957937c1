// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package F0;

/** What both axes have. */
public class a_2 extends b_2 {
    public float granularity;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public H0.c_2 formatter;
    public int labelCount = 6;
    public boolean forceLabelCount;
    public float minimum = Float.NaN;
    public float maximum = Float.NaN;

    public void L(float granularity) {
        this.granularity = granularity;
    }

    public void I(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void K(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void Q(H0.c_2 formatter) {
        this.formatter = formatter;
    }

    public void M(int labelCount) {
        this.labelCount = labelCount;
    }

    public void N(int labelCount, boolean force) {
        this.labelCount = labelCount;
        this.forceLabelCount = force;
    }

    public void H(float minimum) {
        this.minimum = minimum;
    }

    public void G(float maximum) {
        this.maximum = maximum;
    }
}
