/*
 * Daily pager page whose content is a single HoroscopeCard, built by createView into the column
 * that DailyPage.build wraps and adds.
 */
package pages;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cards.HoroscopeCard;

/**
 * The daily page of the horoscope.
 */
public class FifthPage extends DailyPage {

    public FifthPage(Context context, ViewGroup collection) {
        super(context, collection);
    }

    @Override
    void addCard(LinearLayout column) {
        new HoroscopeCard(context, column).createView();
    }
}
