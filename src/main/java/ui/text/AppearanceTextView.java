package ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import resources.ResourceValues;
import resources.ThemeAttributes;

import styles.Attrs;
import styles.Styleable;

import ui.theme.ThemeOverlays;

/**
 * A text view that applies the line height given in its text appearance.
 */
public class AppearanceTextView extends AppCompatTextView {

    public AppearanceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Defaults to true when the theme does not define the attribute.
     */
    private static boolean isStyleEnabled(Context context) {
        return ThemeAttributes.resolveBoolean(
                context, Attrs.lineHeightEnabled, true);
    }

    /**
     * Also applies the line height of the given text appearance.
     */
    @Override
    public void setTextAppearance(Context context, int resId) {

        // The base appearance is applied first so that the line height set afterwards is not
        // overridden by it.
        super.setTextAppearance(context, resId);
        if (isStyleEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            applyLineHeightFromViewAppearance(theme, resId);
        }

    }

    private void applyLineHeightFromViewAppearance(
            Resources.Theme theme, int textAppearanceAttr) {
        // The array must be recycled before returning; the line height is read first because
        // recycle invalidates it.
        TypedArray ta = theme.obtainStyledAttributes(textAppearanceAttr, Styleable.TEXT_APPEARANCE);

        int lineHeight =
                findFirstResourceValue(getContext(), ta,
                        Styleable.TEXT_APPEARANCE_LINE_HEIGHT, Styleable.TEXT_APPEARANCE_ALT_LINE_HEIGHT);
        ta.recycle();
        // Negative means neither attribute was set, so the current line height is kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    /**
     * The view is built with the wrapped context, so getContext() in applyTextStyle sees the
     * overlay theme.
     */
    public AppearanceTextView(Context context,
                              AttributeSet attrs, int defStyleAttr) {
        // Wrap the context so that a theme overlay from the style applies to this view.
        super(ThemeOverlays.createThemedContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);

        applyTextStyle(attrs, defStyleAttr, 0);
    }

    /**
     * Returns the pixel size of the first attribute that resolves to a non-negative value, or -1
     * if none does. For example, if the first attribute is missing and the second is 24px, it
     * returns 24.
     */
    private static int findFirstResourceValue(
            Context context, TypedArray typedArray, int... attrs) {
        int value = -1;

        for (int i = 0; i < attrs.length && value < 0; i++) {
            value = ResourceValues.getDimensionPixelSize(context, typedArray, attrs[i], -1);
        }
        return value;
    }

    /** Returns {@code true} if one of the line height attributes is set on the view. */
    private static boolean hasLineHeightAttribute(
            Context context,
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray textAttributes =
                theme.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW, defStyleAttr, defStyleRes);
        int lineHeight =
                findFirstResourceValue(context, textAttributes,
                        Styleable.TEXT_VIEW_LINE_HEIGHT, Styleable.TEXT_VIEW_ALT_LINE_HEIGHT);
        textAttributes.recycle();
        // Only -1 counts as unset, which matches the default used in the lookup.
        return lineHeight != -1;
    }

    /** Returns the text appearance resource set on the view, or -1. */
    private static int getStyleResourceId(
            Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs,
                Styleable.TEXT_VIEW, defStyleAttr, defStyleRes);
        int textAppearanceResId = a.getResourceId(
                Styleable.TEXT_VIEW_TEXT_APPEARANCE, -1);
        a.recycle();
        return textAppearanceResId;
    }

    /**
     * If no line height is set on the view, then applies the line height of its text appearance.
     */
    private void applyTextStyle(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();

        if (!isStyleEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();

        // Skipping here keeps an explicit line height from being replaced by the one in the
        // appearance.
        if (hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
            // A line height set on the view itself takes precedence.
            return;
        }

        int textAppearanceResId = getStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);

        if (textAppearanceResId != -1) {
            applyLineHeightFromViewAppearance(theme, textAppearanceResId);
        }
    }
}
