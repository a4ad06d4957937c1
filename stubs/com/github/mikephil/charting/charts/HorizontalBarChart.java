// Stand-in for the chart library, which no registry here serves: it keeps what it is given and draws the bars plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bars drawn left to right, one row per x value from the bottom up, labelled by the x axis'
 * formatter and scaled by the left axis' range; the legend sits on top.
 */
public class HorizontalBarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These setters ignore their argument here, whereas the chart library stores each flag and
     * applies it when drawing.
     */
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

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Animates the bars in over the given milliseconds; here they are drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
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
        // The legend is drawn across the top here whatever its alignment, orientation or
        // drawInside settings, which the library honours.
        if (legend.enabled) {
            float x = 0;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                BarDataSet set = data.getDataSetByIndex(i);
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
        // Entries share a row per ten x values: x 0 and 5 share the bottom row, and a maxX of 25
        // gives 3 rows, whereas the library places each bar at its own x.
        int rows = (int) (data.maxX / 10) + 1;
        float rowHeight = (getHeight() - top) / rows;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            for (BarEntry entry : set.entries) {
                int row = rows - 1 - (int) (entry.x / 10);
                float y = top + row * rowHeight;
                float length = (getWidth() - labelWidth) * (entry.y - minimum) / (maximum - minimum);
                paint.setColor(set.color);
                canvas.drawRect(labelWidth, y + rowHeight * 0.15f, labelWidth + length, y + rowHeight * 0.85f, paint);
                if (xAxis.formatter != null) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(xAxis.formatter.getFormattedValue(entry.x), 0, y + rowHeight / 2 + textSize / 3, paint);
                }
            }
        }
    }
}
