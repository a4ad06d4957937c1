/*
 * Daily pager page whose content is a single PaletteCard, built by createView into the column that
 * DailyPage.build wraps and adds.
 */
package pages;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cards.PaletteCard;

/**
 * The daily page of the colours.
 */
public class ThirdPage extends DailyPage {

    public ThirdPage(Context context, ViewGroup collection) {
        super(context, collection);
    }

    @Override
    void addCard(LinearLayout column) {
        new PaletteCard(context, column).createView();
    }
}
