// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package G0;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A labelled set of bars drawn in one colour. */
public class b_2 {
    public final List<c_2> entries = new ArrayList<>();
    public final String label;
    public int color = Color.GRAY;
    public boolean drawValues = true;
    public boolean drawIcons = true;

    public b_2(List<c_2> entries, String label) {
        this.entries.addAll(entries);
        this.label = label;
    }

    public void c0(List<c_2> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public void V(int color) {
        this.color = color;
    }

    public void X(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void W(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }
}
