package styles;

import com.welnonex.R;

/**
 * The attribute arrays AppearanceTextView reads and their indexes, from the declare-styleables in
 * res/values/attrs.xml, so their order is aapt's.
 */
public abstract class Styleable {
    /**
     * Each index below is only valid in results read with its own array. A TEXT_APPEARANCE index
     * must not be used on TEXT_VIEW results.
     */
    public static final int[] TEXT_APPEARANCE = R.styleable.AppearanceTextAppearance;
    public static final int TEXT_APPEARANCE_LINE_HEIGHT = R.styleable.AppearanceTextAppearance_android_lineHeight;
    /**
     * Both arrays carry two line heights: the framework android:lineHeight and the app's own
     * lineHeight.
     */
    public static final int TEXT_APPEARANCE_ALT_LINE_HEIGHT = R.styleable.AppearanceTextAppearance_lineHeight;

    public static final int[] TEXT_VIEW = R.styleable.AppearanceTextView;
    public static final int TEXT_VIEW_TEXT_APPEARANCE = R.styleable.AppearanceTextView_android_textAppearance;
    public static final int TEXT_VIEW_LINE_HEIGHT = R.styleable.AppearanceTextView_android_lineHeight;
    public static final int TEXT_VIEW_ALT_LINE_HEIGHT = R.styleable.AppearanceTextView_lineHeight;
}
