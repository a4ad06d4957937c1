/*
 * Draws the drawer toggle's arrow icon and overlays a badge near its top-right corner: a red disc
 * ringed in black, with optional centered white bold text. The badge setters store state and call
 * invalidateSelf so the next draw reflects it. When the badge is hidden, only the arrow is drawn.
 */
package app.ui;

import com.welnonex.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class BadgeDrawable extends androidx.appcompat.graphics.drawable.DrawerArrowDrawable {
    private String text;
    private boolean visible = true;
    private Paint textPaint;
    private Paint innerPaint;
    private Paint borderPaint;

    public BadgeDrawable(Context context) {
        super(context);
        innerPaint = new Paint();
        innerPaint.setColor(context.getResources().getColor(R.color.red));
        innerPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 26.4% of the intrinsic height, set once here and not recomputed when the
        // bounds change.
        textPaint.setTextSize(getIntrinsicHeight() * 0.264f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!visible) {
            return;
        }

        Rect bounds = getBounds();
        // The badge center is at 73.6% across and 26.4% down, e.g. (73.6, 26.4) in 100 by 100
        // bounds. The black circle, with a radius of 28.8% of the width, is drawn first, so the
        // red 24% circle leaves a black ring 4.8% wide.
        float x = bounds.width() * 0.736f;
        float y = bounds.height() * 0.264f;

        // border and inner circles
        canvas.drawCircle(x, y, bounds.width() * 0.28800002f, borderPaint);
        canvas.drawCircle(x, y, bounds.width() * 0.24f, innerPaint);

        // text
        if (text != null && text.length() != 0) {
            Rect bounds2 = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds2);

            // drawText puts the baseline at y, so adding half the measured text height lowers the
            // text to sit about centered on the disc; the integer division drops any half pixel.
            canvas.drawText(text, x, y + bounds2.height() / 2, textPaint);
        }
    }

    public void setBadgeVisible(boolean visible) {
        // Redraws only on a real change, whereas setBadgeText redraws on every call, even for the
        // same text.
        if (this.visible != visible) {
            this.visible = visible;
            invalidateSelf();
        }
    }

    public void setBadgeText(String text) {
        this.text = text;
        invalidateSelf();
    }
}
