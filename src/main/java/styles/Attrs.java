package styles;

import com.welnonex.R;

/**
 * The theme attributes AppearanceTextView and ThemeOverlays read, declared in res/values/attrs.xml.
 */
public abstract class Attrs {
    /**
     * These hold generated attribute ids that are fixed at build time, not attribute values.
     */
    public static final int lineHeightEnabled = R.attr.lineHeightEnabled;
    public static final int theme = R.attr.theme;
    public static final int themeOverlay = R.attr.themeOverlay;
}
