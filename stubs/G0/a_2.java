// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package G0;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/** The chart's data: its bar sets, and how their values are written. */
public class a_2 {
    private final List<b_2> sets = new ArrayList<>();
    public float valueTextSize = 10f;
    public Typeface valueTypeface;
    public float barWidth = 0.85f;
    public boolean drawValues = true;
    public float maxX;

    public a_2(List<b_2> sets) {
        this.sets.addAll(sets);
        q();
    }

    public void s(float size) {
        valueTextSize = size;
    }

    public void t(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void v(float width) {
        barWidth = width;
    }

    public void r(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public int e() {
        return sets.size();
    }

    public b_2 d(int index) {
        return sets.get(index);
    }

    /** Works out again the largest x after the sets changed. */
    public void q() {
        maxX = 0;
        for (b_2 set : sets) {
            for (c_2 entry : set.entries) {
                maxX = Math.max(maxX, entry.x);
            }
        }
    }
}
