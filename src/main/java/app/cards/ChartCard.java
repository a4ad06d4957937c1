package app.cards;

import F0.e_2;
import F0.g_2;
import F0.h_2;

import G0.a_2;
import G0.b_2;
import G0.j_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import java.util.ArrayList;

import app.ui.AppFonts;
import utils.ScreenMetrics;

/**
 * Card showing one horizontal bar per hour; the two seek bars are created in code and their
 * progress values drive updateChart.
 */
public class ChartCard implements SeekBar.OnSeekBarChangeListener, L0.d_2 {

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
    public void a(j_2 barEntry, I0.c_2 highlight) {
    }

    @Override
    public void b() {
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
        view = (RelativeLayout) root.findViewById(R.id.rlayout_chart_container);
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
        chart.getDescription().g(false);
        chart.setMaxVisibleValueCount(60);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.f(1500);
//------------------------------------
        //Get ref to x axis and set parameters
        g_2 xAxis = chart.getXAxis();
        xAxis.i(AppFonts.openSansLight);
        xAxis.L(1f);
        xAxis.U(g_2.a_2.BOTTOM);
        xAxis.h(textSize);
        xAxis.I(false);
        xAxis.g(true);
        xAxis.K(false);
        xAxis.Q(new H0.c_2() {
            @Override
            public String d(float value) {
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
        xAxis.M(24);
//-----------------------------------------
        // Get pointer to y axis and set parameters
        h_2 leftAxis = chart.getAxisLeft();
        leftAxis.g(false);
        leftAxis.i(AppFonts.openSansLight);
        leftAxis.J(false);
        leftAxis.K(false);
        leftAxis.H(0f);
        leftAxis.G(5f);
        leftAxis.N(0, true);
//-----------------------------------------
        chart.getAxisRight().g(false);
//-----------------------------------------
        hourSeekBar.setProgress(24);
        valueSeekBar.setProgress(5);
//-----------------------------------------
        // set parameters for legend
        e_2 l = chart.getLegend();
        l.g(true);
        l.N(e_2.f_2.TOP);
        l.L(e_2.d_2.CENTER);
        l.M(e_2.e_3.HORIZONTAL);
        l.I(false);
        l.K(textSize);
        l.j(-20f);
        l.k(10f);
//----------------------------------------
        // Add to layout and return
        parent.addView(root);
        return root;
    }

    // Method fills the chart with one bar per hour, grouped into four categories
    private void updateChart(int months, float value) {

        // Declare collections to hold x/y values and icons
        ArrayList<G0.c_2> highValues = new ArrayList<>();
        ArrayList<G0.c_2> rangeValues = new ArrayList<>();
        ArrayList<G0.c_2> mildValues = new ArrayList<>();
        ArrayList<G0.c_2> discordValues = new ArrayList<>();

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
                highValues.add(new G0.c_2(i * 10, band, drawable));
            else if (band == 2)
                rangeValues.add(new G0.c_2(i * 10, band, drawable));
            else if (band == 3)
                mildValues.add(new G0.c_2(i * 10, band, drawable));
            else
                discordValues.add(new G0.c_2(i * 10, band, drawable));
        }

        // Existing sets are reused by position, so indexes 0 to 3 must keep the creation order
        // below: discord, range, mild, high.
        if (chart.getData() != null && chart.getData().e() > 0) {

            // define variable to reference bar data set
            b_2 set1;

            // populate highly discordant data and assign its color
            set1 = (b_2) chart.getData().d(0);
            set1.c0(discordValues);
            set1.V(context.getResources().getColor(R.color.discord));
            set1.X(false);

            // populate mildly discordant data and assign its color
            set1 = (b_2) chart.getData().d(1);
            set1.c0(rangeValues);
            set1.V(context.getResources().getColor(R.color.range));
            set1.X(false);

            // populate mildly harmonic data and assign its color
            set1 = (b_2) chart.getData().d(2);
            set1.c0(mildValues);
            set1.V(context.getResources().getColor(R.color.mild));
            set1.X(false);

            // populate highly harmonic data and assign its color
            set1 = (b_2) chart.getData().d(3);
            set1.c0(highValues);
            set1.V(Color.BLACK);
            set1.X(false);

            // notify chart that data has changed, and redraw display
            chart.getData().q();
            chart.r();

        } else {

            // instantiate collection to hold the bar data sets
            ArrayList dataSets = new ArrayList<>();

            // Instantiate data sets for each of the 4 harmonious categories
            b_2 set1, set2, set3, set4;

            // populate highly discordant data and add to bar data set collection
            set1 = new b_2(discordValues, context.getString(R.string.label_discord));
            set1.W(false);
            set1.V(context.getResources().getColor(R.color.discord));
            dataSets.add(set1);

            // populate mildly discordant data and add to bar data set collection
            set2 = new b_2(rangeValues, context.getString(R.string.label_range));
            set2.W(false);
            set2.V(context.getResources().getColor(R.color.range));
            dataSets.add(set2);

            // populate mildly harmonic data and add to bar data set collection
            set3 = new b_2(mildValues, context.getString(R.string.label_mild));
            set3.W(false);
            set3.V(context.getResources().getColor(R.color.mild));
            dataSets.add(set3);

            // populate highly harmonic data and add to bar data set collection
            set4 = new b_2(highValues, context.getString(R.string.label_high));
            set4.W(false);
            set4.V(Color.BLACK);
            dataSets.add(set4);

            // Build bar data object and attach it to the chart
            a_2 data = new a_2(dataSets);
            data.s(textSize);
            data.t(AppFonts.openSansLight);
            data.v(9);
            data.r(false);
            chart.setData(data);
        }
    }
}
