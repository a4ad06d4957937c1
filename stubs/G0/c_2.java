// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package G0;

import android.graphics.drawable.Drawable;

/** One bar: its position x, its length y and an icon. */
public class c_2 extends j_2 {
    public final Drawable icon;

    public c_2(float x, float y, Drawable icon) {
        super(x, y);
        this.icon = icon;
    }
}
