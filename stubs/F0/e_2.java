// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package F0;

/** The legend: one coloured square and label per data set. */
public class e_2 extends b_2 {

    public enum f_2 { TOP, CENTER, BOTTOM }

    public enum d_2 { LEFT, CENTER, RIGHT }

    public enum e_3 { HORIZONTAL, VERTICAL }

    public f_2 verticalAlignment = f_2.BOTTOM;
    public d_2 horizontalAlignment = d_2.LEFT;
    public e_3 orientation = e_3.HORIZONTAL;
    public boolean drawInside;
    public float formSize = 8f;

    public void N(f_2 alignment) {
        verticalAlignment = alignment;
    }

    public void L(d_2 alignment) {
        horizontalAlignment = alignment;
    }

    public void M(e_3 orientation) {
        this.orientation = orientation;
    }

    public void I(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void K(float formSize) {
        this.formSize = formSize;
    }
}
