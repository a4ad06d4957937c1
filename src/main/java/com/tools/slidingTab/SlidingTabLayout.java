/*
 * Builds a horizontal row of text tabs, one per adapter page of a ViewPager, and keeps the row and
 * the pager in step. A tab click sets the pager's current item. The pager's page-selected callback
 * marks that tab, dims the rest and scrolls it into view. The inner strip draws an indicator under
 * the current tab and a divider before every tab after the first. It takes their colours from the
 * colorizer and draws neither until both the colorizer and the pager are set.
 */
package com.tools.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.AppFonts;

/**
 * A row of tabs above a ViewPager: tapping a tab moves the pager, and a page change marks its tab.
 * The colorizer gives the colours of the selected tab's indicator and of the dividers.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colours for the indicator under the selected tab and the dividers between tabs. */
    public interface TabColorizer {
        /**
         * Asked during each draw, only for the pager's current tab.
         */
        int getIndicatorColor(int position);

        /**
         * Asked for each tab from index 1, and position is the tab to the right of the divider.
         */
        int getDividerColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private TabColorizer colorizer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the view's width, so tabs with weight 1 share the
        // width when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
        // Redraws at once so the new colours show without waiting for a page change.
        tabStrip.invalidate();
    }

    /**
     * One tab per page, titled by the string named titlePrefix + its index (dailytabtitle0, ..).
     */
    public void setViewPager(ViewPager pager, Context context, String titlePrefix) {
        viewPager = pager;
        // Clears earlier tabs so a second call builds the row anew.
        tabStrip.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so each click listener keeps its own tab's index.
            final int position = i;
            TextView tab = new TextView(context);
            // getIdentifier gives 0 for a missing name, and setText(0) then throws, so every index
            // from 0 to count - 1 needs a string.
            tab.setText(context.getResources().getIdentifier(titlePrefix + i, "string", context.getPackageName()));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(Color.WHITE);
            tab.setTypeface(AppFonts.typeface);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // The listener fires only on later changes, so the page already showing is marked here.
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
            tabStrip.getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
        // getChildAt gives null for a position outside the tabs, and then the scroll is skipped.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge meets the view's left edge, clamped by the scroll
            // range.
            smoothScrollTo(tab.getLeft(), 0);
        }
        tabStrip.invalidate();
    }

    /** The tabs' row; draws the indicator and the dividers over the tabs. */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first so the indicator and dividers paint over the tabs.
            super.dispatchDraw(canvas);
            if (colorizer == null || viewPager == null) {
                return;
            }
            // Density turns dp into pixels: at density 2 the indicator is 6 px tall and each
            // divider 2 px wide.
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i == viewPager.getCurrentItem()) {
                    paint.setColor(colorizer.getIndicatorColor(i));
                    canvas.drawRect(tab.getLeft(), getHeight() - 3 * density, tab.getRight(), getHeight(), paint);
                }
                if (i > 0) {
                    paint.setColor(colorizer.getDividerColor(i));
                    // The divider sits on tab i's left edge across the middle half of the strip's
                    // height: for a 96 px strip, from 24 to 72.
                    canvas.drawRect(tab.getLeft(), getHeight() / 4f, tab.getLeft() + density, getHeight() * 3 / 4f, paint);
                }
            }
        }
    }
}
