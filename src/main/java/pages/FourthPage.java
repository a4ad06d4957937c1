/*
 * Daily pager page that reuses the advice card layout to show the day's lucky numbers from
 * BaseLayout.dailyContent. The refresh control is hidden, and the title and numbers are white.
 */
package pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import app.ui.AppFonts;

/**
 * The daily page of the lucky numbers, shown on a plain card.
 */
public class FourthPage extends DailyPage {

    public FourthPage(Context context, ViewGroup collection) {
        super(context, collection);
    }

    @Override
    void addCard(LinearLayout column) {
        // The column is passed only for layout params, with attach false; the card is added once
        // it is filled.
        View card = LayoutInflater.from(context).inflate(R.layout.card_advice, column, false);
        ((TextView) card.findViewById(R.id.tvfragdailystitle)).setText(R.string.luckynumber_content);
        card.findViewById(R.id.llcardrefresh).setVisibility(View.GONE);
        TextView title = card.findViewById(R.id.tvcardtitle);
        title.setText(R.string.luckynumber_content);
        title.setTextColor(context.getResources().getColor(R.color.white));
        StringBuilder numbers = new StringBuilder();
        // BaseLayout.dailyContent must be set before the page is built. Two spaces go before every
        // number but the first, so 3, 9 and 17 read "3  9  17".
        for (int number : BaseLayout.dailyContent.getLuckyNumbers()) {
            numbers.append(numbers.length() == 0 ? "" : "  ").append(number);
        }
        TextView body = card.findViewById(R.id.tvcardbody);
        body.setText(numbers);
        // 28 sp makes the number row the card's main text.
        body.setTextSize(28);
        body.setTypeface(AppFonts.oswaldRegular);
        body.setTextColor(context.getResources().getColor(R.color.white));
        column.addView(card);
    }
}
