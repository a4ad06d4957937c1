// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package F0;

/** The x axis, which a horizontal bar chart draws down its side. */
public class g_2 extends a_2 {

    public enum a_2 { TOP, BOTTOM }

    public a_2 position = a_2.TOP;

    public void U(a_2 position) {
        this.position = position;
    }
}
