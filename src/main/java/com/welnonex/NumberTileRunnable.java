/*
 * Places one number tile when a Handler fires it: adds the TextView to the RelativeLayout, styles
 * it, sizes it by text length and centres it on (x, y) through its margins. Placeholder "?" tiles
 * also get a click listener that opens the birthdate dialog.
 */
package com.welnonex;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards.NumerologyCards;
import app.ui.AppFonts;

class NumberTileRunnable implements Runnable {
    final LifePath activity;
    final RelativeLayout layout;
    final TextView view;
    final String text;
    final Context context;
    final int index;
    final int width;
    final int height;
    final double x;
    final double y;

    NumberTileRunnable(LifePath activity, RelativeLayout layout, TextView view, String text, Context context, int index, int width, int height, double x, double y) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
        this.text = text;
        this.context = context;
        this.index = index;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public void run() {
        this.layout.addView(this.view);
        this.view.setText(this.text);

        // Tile 10, which holds the total, gets text 3 units larger than the body size.
        this.view.setTextSize(this.index == 10
                ? NumerologyCards.getBodyTextSize(this.context) + 3
                : NumerologyCards.getBodyTextSize(this.context));
        this.view.setTypeface(AppFonts.oswaldRegular);
        this.view.setTextColor(this.context.getResources().getColor(R.color.text_white));
        this.view.setBackground(this.context.getResources().getDrawable(R.drawable.rounded_rect3));
        this.view.setGravity(Gravity.CENTER);
        this.view.setLines(1);

        // Read only after addView, which gives the view default RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.view.getLayoutParams();

        // Width steps up with text length: over 10 characters, or tile 10, gives 2.9 times; over 6
        // gives 1.9; over 3 gives 1.5; otherwise the base width. "3+7 = 10" has 8 characters, so
        // it gets 1.9 times.
        if (this.text.length() > 10 || (this.index == 10)) {
            layoutParams.width = (int) (this.width * 2.9);
        } else if (this.text.length() > 6) {
            layoutParams.width = (int) (this.width * 1.9);
        } else if (this.text.length() > 3) {
            layoutParams.width = (int) (this.width * 1.5);
        } else {
            layoutParams.width = this.width;
        }
        layoutParams.height = this.height;
        // Margins centre the tile on (x, y): x 100 with width 50 gives a left margin of 75.
        layoutParams.setMargins((int)this.x - layoutParams.width / 2, ((int)this.y) - layoutParams.height / 2, 0, 0);
        this.view.setLayoutParams(layoutParams);

        // Only the placeholder tiles open the user details dialog.
        if (this.text == "?") {
            this.view.setOnClickListener(new TileClickListener(this));
        }
    }
}
