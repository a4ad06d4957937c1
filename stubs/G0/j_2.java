// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package G0;

/** One point: x and y. */
public class j_2 {
    public float x;
    public float y;

    public j_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
