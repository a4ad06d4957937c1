/*
 * Decides which context a view is built with. When the view's style names a theme overlay, the
 * context is wrapped in a ContextThemeWrapper for that overlay, and a theme set on the view itself
 * is then layered on top. No wrapper is made when the style has no overlay, or when the context is
 * already a wrapper with that same theme.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import styles.Attrs;

/**
 * Utility for helping themes set the {@link android.R.attr#theme} for creating an overlay context.
 */
public abstract class ThemeOverlays {

    private static final int[] THEME_ATTRS = {
            android.R.attr.theme, Attrs.theme
    };

    private static final int[] OVERLAY_ATTRS = {
            Attrs.themeOverlay
    };

    private static int getThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);

        // Indices 0 and 1 follow the order of THEME_ATTRS; 0 means the attribute is unset.
        int themeId = ta.getResourceId(0, 0);
        int materialThemeId = ta.getResourceId(1, 0);

        ta.recycle();
        // android:theme wins. For example, with it unset and Attrs.theme set, the Attrs.theme id
        // is returned.
        return themeId == 0 ? materialThemeId : themeId;
    }

    private static int getStyleOverlayId(Context ctx, AttributeSet attrs, int defStyleAttr,
                                           int defStyleRes) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        // 0 when neither the view, its style nor the default style sets the overlay.
        int overlayId = ta.getResourceId(0, 0);

        ta.recycle();

        return overlayId;
    }

    public static Context createThemedContext(Context context,
                                              AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
        int styleOverlayId = getStyleOverlayId(context, attrs, defStyleAttr, defStyleRes);

        // No wrapper is needed when the context already uses this theme.
        boolean shouldCreateContextWrapper =
                styleOverlayId != 0
                        && !(context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == styleOverlayId);

        if (shouldCreateContextWrapper) {
            Context contextThemeWrapper = new ContextThemeWrapper(context, styleOverlayId);

            // Apply a theme given on the view on top of the wrapper's theme.
            int themeOverlayId = getThemeOverlayId(context, attrs);

            if (themeOverlayId != 0) {
                // force is true, so values from the view's theme replace those the overlay already
                // set.
                contextThemeWrapper.getTheme().applyStyle(themeOverlayId, true);
            }

            return contextThemeWrapper;
        }

        // Without a style overlay, a theme set on the view is not applied here.
        return context;
    }
}
