// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package F0;

/** A y axis: the bars' length. */
public class h_2 extends a_2 {
    public boolean drawZeroLine;

    public void J(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }
}
