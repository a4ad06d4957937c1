/*
 * Daily pager page holding the numerology cards. Its constructor is package-private, so other
 * packages use create, which builds the page and returns the ScrollView the pager keys on.
 */
package pages;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cards.NumerologyCards;

/**
 * The daily page of the numerology cards.
 */
public class FirstPage extends DailyPage {

    FirstPage(Context context, ViewGroup collection) {
        super(context, collection);
    }

    public static Object create(Context context, ViewGroup collection) {
        return new FirstPage(context, collection).build();
    }

    @Override
    void addCard(LinearLayout column) {
        NumerologyCards.createView(context, column);
    }
}
