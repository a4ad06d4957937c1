package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import app.ui.AppFonts;
import utils.ScreenMetrics;

/**
 * Card showing one horizontal bar per hour; the two seek bars are created in code and their
 * progress values drive updateChart.
 */
public class ChartCard implements SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener {

    int textSize;
    Context context;
    ViewGroup parent;
    /**
     * Must hold at least six entries. Positions 0 to 2 mark band 2 hours, 3 and 4 mark band 4, and
     * 5 marks band 1; all other hours fall in band 3. An hour listed twice takes the first
     * matching band.
     */
    int[] bandIndexes;
    private HorizontalBarChart chart;
    private SeekBar hourSeekBar, valueSeekBar;
    private final RectF bounds = new RectF();

    public ChartCard(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;

        // Band indexes decide which category each bar falls into
        bandIndexes = BaseLayout.dailyContent.getBandIndexes();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads both seek bars whichever one moved, so a change to either rebuilds the chart from
        // the same pair of values.
        updateChart(hourSeekBar.getProgress(), valueSeekBar.getProgress());
        chart.setFitBars(true);
        chart.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onValueSelected(Entry barEntry, Highlight highlight) {
    }

    @Override
    public void onNothingSelected() {
    }

    public Object createView() {
        View view;
//-------------------------------
        View root = LayoutInflater.from(context).inflate(R.layout.card_chart, parent, false);
//--------------------------------
        TextView tvTitle = root.findViewById(context.getResources().getIdentifier("tvfragdailystitle", "id", BaseLayout.packageName));
        tvTitle.setText(context.getString(R.string.card_title_chart));
//--------------------------------
        // Size the chart container relative to the screen width
        view = root.findViewById(R.id.rlayout_chart_container);
        // For example, a 1080px screen gives a container 1026px wide and 1436px tall.
        int width = (int)(ScreenMetrics.getScreenWidth() * .95f);
        int height = (int) (width * 1.4f);
        // Truncated to whole pixels and kept within 8 to 12; a 14.2px dimension becomes 12.
        textSize = (int)context.getResources().getDimension(R.dimen.textsize);
        if (textSize > 12)
            textSize = 12;
        if (textSize  < 8)
            textSize = 8;
        // LinearLayout params assume the container's parent in card_chart is a LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
//--------------------------------
        hourSeekBar = new SeekBar(context);
        valueSeekBar = new SeekBar(context);
        valueSeekBar.setOnSeekBarChangeListener(this);
        hourSeekBar.setOnSeekBarChangeListener(this);
//---------------------------------
        chart = root.findViewById(R.id.bchart_chart);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.animateY(1500);
//------------------------------------
        //Get ref to x axis and set parameters
        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(AppFonts.openSansLight);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(textSize);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bars sit at x = hour index × 10, and labels run backward. x 0 gives (240 - 0) /
                // 10 - 1 = 23, x 90 gives "14:00", x 110 gives 12 (midday), and x 230 gives 0
                // (midnight).
                int hour =  (int)(240 - value) / 10 - 1;
                if (hour == 0)
                    return context.getResources().getString(R.string.label_midnight);
                if (hour == 12)
                    return context.getResources().getString(R.string.label_midday);
                return hour + ":00";
            }
        });
        xAxis.setLabelCount(24);
//-----------------------------------------
        // Get pointer to y axis and set parameters
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(AppFonts.openSansLight);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(5f);
        leftAxis.setLabelCount(0, true);
//-----------------------------------------
        chart.getAxisRight().setEnabled(false);
//-----------------------------------------
        hourSeekBar.setProgress(24);
        valueSeekBar.setProgress(5);
//-----------------------------------------
        // set parameters for legend
        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(textSize);
        l.setXOffset(-20f);
        l.setYOffset(10f);
//----------------------------------------
        // Add to layout and return
        parent.addView(root);
        return root;
    }

    // Method fills the chart with one bar per hour, grouped into four categories
    private void updateChart(int months, float value) {

        // Declare collections to hold x/y values and icons
        ArrayList<BarEntry> highValues = new ArrayList<>();
        ArrayList<BarEntry> rangeValues = new ArrayList<>();
        ArrayList<BarEntry> mildValues = new ArrayList<>();
        ArrayList<BarEntry> discordValues = new ArrayList<>();

        // add data
        for (int i = 0; i < months; i++) {

            // Determine if current hour is in a discordant, mild, harmonious or very harmonious period
            int band;
            if (bandIndexes[0] == i || bandIndexes[1] == i || bandIndexes[2] == i)
                band = 2;
            else if (bandIndexes[3] == i || bandIndexes[4] == i)
                band = 4;
            else if (bandIndexes[5] == i)
                band = 1;
            else
                band = 3;

            // Add entry to the collection of its category
            Drawable drawable = context.getResources().getDrawable(R.drawable.boy_active_wt);
            if (band == 1)
                highValues.add(new BarEntry(i * 10, band, drawable));
            else if (band == 2)
                rangeValues.add(new BarEntry(i * 10, band, drawable));
            else if (band == 3)
                mildValues.add(new BarEntry(i * 10, band, drawable));
            else
                discordValues.add(new BarEntry(i * 10, band, drawable));
        }

        // Existing sets are reused by position, so indexes 0 to 3 must keep the creation order
        // below: discord, range, mild, high.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            // define variable to reference bar data set
            BarDataSet set1;

            // populate highly discordant data and assign its color
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(discordValues);
            set1.setColor(context.getResources().getColor(R.color.discord));
            set1.setDrawValues(false);

            // populate mildly discordant data and assign its color
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set1.setValues(rangeValues);
            set1.setColor(context.getResources().getColor(R.color.range));
            set1.setDrawValues(false);

            // populate mildly harmonic data and assign its color
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(2);
            set1.setValues(mildValues);
            set1.setColor(context.getResources().getColor(R.color.mild));
            set1.setDrawValues(false);

            // populate highly harmonic data and assign its color
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(3);
            set1.setValues(highValues);
            set1.setColor(Color.BLACK);
            set1.setDrawValues(false);

            // notify chart that data has changed, and redraw display
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {

            // instantiate collection to hold the bar data sets
            ArrayList dataSets = new ArrayList<>();

            // Instantiate data sets for each of the 4 harmonious categories
            BarDataSet set1, set2, set3, set4;

            // populate highly discordant data and add to bar data set collection
            set1 = new BarDataSet(discordValues, context.getString(R.string.label_discord));
            set1.setDrawIcons(false);
            set1.setColor(context.getResources().getColor(R.color.discord));
            dataSets.add(set1);

            // populate mildly discordant data and add to bar data set collection
            set2 = new BarDataSet(rangeValues, context.getString(R.string.label_range));
            set2.setDrawIcons(false);
            set2.setColor(context.getResources().getColor(R.color.range));
            dataSets.add(set2);

            // populate mildly harmonic data and add to bar data set collection
            set3 = new BarDataSet(mildValues, context.getString(R.string.label_mild));
            set3.setDrawIcons(false);
            set3.setColor(context.getResources().getColor(R.color.mild));
            dataSets.add(set3);

            // populate highly harmonic data and add to bar data set collection
            set4 = new BarDataSet(highValues, context.getString(R.string.label_high));
            set4.setDrawIcons(false);
            set4.setColor(Color.BLACK);
            dataSets.add(set4);

            // Build bar data object and attach it to the chart
            BarData data = new BarData(dataSets);
            data.setValueTextSize(textSize);
            data.setValueTypeface(AppFonts.openSansLight);
            data.setBarWidth(9);
            data.setDrawValues(false);
            chart.setData(data);
        }
    }
}
