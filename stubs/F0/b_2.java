// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package F0;

import android.graphics.Typeface;

/** What every part of a chart has: on or off, a typeface, a text size and offsets. */
public class b_2 {
    public boolean enabled = true;
    public Typeface typeface;
    public float textSize = 10f;
    public float xOffset;
    public float yOffset;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void i(Typeface typeface) {
        this.typeface = typeface;
    }

    public void h(float textSize) {
        this.textSize = textSize;
    }

    public void j(float xOffset) {
        this.xOffset = xOffset;
    }

    public void k(float yOffset) {
        this.yOffset = yOffset;
    }
}
