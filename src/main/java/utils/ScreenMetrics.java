package utils;

import android.content.Context;
import android.content.res.Resources;

public abstract class ScreenMetrics {

    /**
     * The kind of device, from its smallest width: "tablet" from 600 dp, else "phone".
     */
    public static String getDeviceId(Context context) {
        // Smallest width does not change on rotation, so a device stays one kind in both
        // orientations. Exactly 600 dp counts as a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * Read from the system resources, so it needs no context and works in static initialisers.
     */
    public static int getScreenWidth() {
        // System resources describe the whole display, not this window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * This uses the same source as the width and follows the current orientation.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
