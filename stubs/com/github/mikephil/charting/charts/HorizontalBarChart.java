// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import F0.c_2;
import F0.e_2;
import F0.g_2;
import F0.h_2;
import G0.a_2;
import G0.b_2;

/**
 * Bars drawn left to right, one row per x value from the bottom up, labelled by the x axis'
 * formatter and scaled by the left axis' range; the legend sits on top.
 */
public class HorizontalBarChart extends View {
    private final c_2 description = new c_2();
    private final g_2 xAxis = new g_2();
    private final h_2 axisLeft = new h_2();
    private final h_2 axisRight = new h_2();
    private final e_2 legend = new e_2();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a_2 data;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
    }

    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setFitBars(boolean fitBars) {
    }

    public c_2 getDescription() {
        return description;
    }

    public g_2 getXAxis() {
        return xAxis;
    }

    public h_2 getAxisLeft() {
        return axisLeft;
    }

    public h_2 getAxisRight() {
        return axisRight;
    }

    public e_2 getLegend() {
        return legend;
    }

    public a_2 getData() {
        return data;
    }

    public void setData(a_2 data) {
        this.data = data;
        invalidate();
    }

    /** Animates the bars in over the given milliseconds; here they are drawn at once. */
    public void f(int durationMillis) {
        invalidate();
    }

    /** Redraws after the data changed. */
    public void r() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = xAxis.textSize * density;
        paint.setTextSize(textSize);
        paint.setTypeface(xAxis.typeface);
        float top = 0;
        if (legend.enabled) {
            float x = 0;
            for (int i = 0; i < data.e(); i++) {
                b_2 set = data.d(i);
                paint.setColor(set.color);
                canvas.drawRect(x, textSize * 0.2f, x + textSize, textSize * 1.2f, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.label, x + textSize * 1.4f, textSize, paint);
                x += textSize * 2f + paint.measureText(set.label);
            }
            top = textSize * 2f;
        }
        float labelWidth = paint.measureText("00:00") + textSize;
        float maximum = Float.isNaN(axisLeft.maximum) ? 1f : axisLeft.maximum;
        float minimum = Float.isNaN(axisLeft.minimum) ? 0f : axisLeft.minimum;
        int rows = (int) (data.maxX / 10) + 1;
        float rowHeight = (getHeight() - top) / rows;
        for (int i = 0; i < data.e(); i++) {
            b_2 set = data.d(i);
            for (G0.c_2 entry : set.entries) {
                int row = rows - 1 - (int) (entry.x / 10);
                float y = top + row * rowHeight;
                float length = (getWidth() - labelWidth) * (entry.y - minimum) / (maximum - minimum);
                paint.setColor(set.color);
                canvas.drawRect(labelWidth, y + rowHeight * 0.15f, labelWidth + length, y + rowHeight * 0.85f, paint);
                if (xAxis.formatter != null) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(xAxis.formatter.d(entry.x), 0, y + rowHeight / 2 + textSize / 3, paint);
                }
            }
        }
    }
}
