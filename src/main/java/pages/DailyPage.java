package pages;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * One page of the daily pager: a scrolling column holding the page's card, added to the pager's
 * collection and returned as the pager's key object.
 */
abstract class DailyPage {
    final Context context;
    final ViewGroup collection;

    DailyPage(Context context, ViewGroup collection) {
        this.context = context;
        this.collection = collection;
    }

    abstract void addCard(LinearLayout column);

    public Object build() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addCard(column);
        // A ScrollView takes only one direct child, so the cards go into the column.
        ScrollView page = new ScrollView(context);
        page.addView(column);
        // The page is added before it is returned, and the pager must later remove this same
        // object.
        collection.addView(page);
        return page;
    }
}
