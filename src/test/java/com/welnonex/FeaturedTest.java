/*
 * Checks the Featured screen: its drawer entry is checked, its share bar is gone, and it holds a
 * four-page pager with Zodiac as the last tab. Tapping a card starts a view intent for its link.
 * The test taps the first card of page 0 and the twelfth card of the zodiac page, which holds 12
 * cards.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

    @Test
    public void fourPagesOfCardsWithTheZodiacLastAndACardOpensItsLink() throws Exception {
        offline();
        Featured featured = launch(Featured.class);
        idle(500);
        assertTrue(featured.navigationView.getMenu().findItem(R.id.nav_featured).isChecked());
        assertEquals(View.GONE, featured.findViewById(R.id.share_bar).getVisibility());
        ViewPager pager = featured.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) featured.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("Zodiac", ((TextView) tabs.getChildAt(3)).getText().toString());

        ViewGroup firstCards = DailyTest.currentPage(pager).findViewById(R.id.pagerFeaturedCardsItemContainer);
        firstCards.getChildAt(0).performClick();
        assertEquals("https://links.example/astro", nextStarted().getDataString());

        tabs.getChildAt(3).performClick();
        idle(500);
        ViewGroup zodiac = DailyTest.currentPage(pager).findViewById(R.id.pagerFeaturedCardsItemContainer);
        assertEquals(12, zodiac.getChildCount());
        // Child 11 is the twelfth sign; its label puts the name and "horoscope" on separate lines.
        TextView pisces = zodiac.getChildAt(11).findViewById(R.id.pagerFeaturedCardsItemCardTextView);
        assertEquals("Pisces\nhoroscope", pisces.getText().toString());
        zodiac.getChildAt(11).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://links.example/horoscope/pisces", link.getDataString());
    }
}
