/*
 * Daily pager page whose content is a single ChartCard, built by createView inside the page's
 * scrolling column.
 */
package pages;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cards.ChartCard;

/**
 * The daily page of the hours.
 */
public class SecondPage extends DailyPage {

    public SecondPage(Context context, ViewGroup collection) {
        super(context, collection);
    }

    @Override
    void addCard(LinearLayout column) {
        new ChartCard(context, column).createView();
    }
}
