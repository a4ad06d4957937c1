/*
 * Daily pager page whose content is a single AdviceCard, built by createView inside the page's
 * scrolling column.
 */
package pages;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cards.AdviceCard;

/**
 * The daily page of the advice.
 */
public class SixthPage extends DailyPage {

    public SixthPage(Context context, ViewGroup collection) {
        super(context, collection);
    }

    @Override
    void addCard(LinearLayout column) {
        new AdviceCard(context, column).createView();
    }
}
