/*
 * Builds two achartengine chart models of the poid values of WeightDataEntry records from one
 * query covering about the last month. One is a 7-day chart labelled with weekday names, the other
 * a 30-day chart labelled with the day of the month. initCharts loads the records and creates each
 * chart's series and renderer. fillChartsData then walks the list once, adding every usable
 * reading to the 30-day series and the recent ones also to the 7-day series. Each chart has its
 * own dataset and renderer field, returned by the getters.
 */
package com.calbeVan.sihati.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.calbeVan.sihati.Commun.Utilities;
import com.calbeVan.sihati.R;
import com.calbeVan.sihati.data.MscReaderDbHelper;
import com.calbeVan.sihati.data.entities.WeightDataEntry;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartWeightHelper {

    private Context context;

    private final float CHART_TITLE_SIZE = 20.0f;

    private XYMultipleSeriesDataset mWeight7DaysDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesDataset mWeight30DaysDataset = new XYMultipleSeriesDataset();

    private XYMultipleSeriesRenderer mWeight7DaysRenderer = new XYMultipleSeriesRenderer();
    private XYMultipleSeriesRenderer mWeight30DaysRenderer = new XYMultipleSeriesRenderer();

    private XYSeries mWeight7DaysSeries;
    private XYSeries mWeight30DaysSeries;

    private int weightColor = Color.rgb(255, 111, 0);

    public ChartWeightHelper(Context context) {
        this.context = context;
    }


    /**
     * Queries from 31 days before today through today in yyyyMMdd. Both charts must be initialised
     * before fillChartsData, which writes into the two series they create. Repeated calls append
     * more series to the same datasets.
     */
    public void initCharts() {
        MscReaderDbHelper mDbHelper = new MscReaderDbHelper(this.context);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        Date dateToday = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateToday);
        cal.add(Calendar.DATE, -31);
        Date dateBefore = cal.getTime();
        String formatedDateToday = dateFormat.format(dateToday);
        String formatedDateFrom = dateFormat.format(dateBefore);

        List<WeightDataEntry> weightRecodsDataList = mDbHelper.getAllWeightRecordsBetweenDates(formatedDateFrom, formatedDateToday);

        initChartWeight7Days();

        initChartWeight30Days();

        fillChartsData(weightRecodsDataList);
    }

    /**
     * chartTitle is a String.format pattern given numDays, 7 or 30 here. setXLabels(0) leaves only
     * the per-point text labels on the x axis.
     */
    private void configRenderer(XYMultipleSeriesRenderer mRenderer, String chartTitle, String xTitle, String yTitle, int numDays) {
        mRenderer.setLabelsTextSize(CHART_TITLE_SIZE);
        mRenderer.setChartTitle(String.format(chartTitle, numDays));
        mRenderer.setBackgroundColor(Color.WHITE);
        mRenderer.setShowGrid(true);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setXTitle(xTitle);
        mRenderer.setYTitle(yTitle);
        mRenderer.setLegendTextSize(CHART_TITLE_SIZE);
        mRenderer.setAxisTitleTextSize(CHART_TITLE_SIZE);
        mRenderer.setChartTitleTextSize(CHART_TITLE_SIZE);
        mRenderer.setGridColor(Color.GRAY);
        mRenderer.setXLabelsAlign(Paint.Align.CENTER);
        mRenderer.setXLabels(0);
    }

    /**
     * The 7-day and 30-day set-ups differ only in which dataset and renderer they fill and in the
     * day count passed to configRenderer.
     */
    private void initChartWeight7Days() {
        mWeight7DaysSeries = new XYSeries(context.getString(R.string.labelPoid));
        getWeight7DaysDataset().addSeries(mWeight7DaysSeries);

        XYSeriesRenderer rendererWeight = new XYSeriesRenderer();
        rendererWeight.setColor(weightColor);
        rendererWeight.setPointStyle(PointStyle.SQUARE);
        rendererWeight.setFillPoints(true);
        rendererWeight.setLineWidth(3.0f);
        rendererWeight.setChartValuesTextSize(10.0f);
        rendererWeight.setDisplayChartValues(true);

        getWeight7DaysRenderer().addSeriesRenderer(rendererWeight);

        configRenderer(getWeight7DaysRenderer(), context.getString(R.string.chart_title_weight), "", context.getString(R.string.chart_axis_y_weight), 7);
    }


    private void initChartWeight30Days() {
        mWeight30DaysSeries = new XYSeries(context.getString(R.string.labelPoid));
        getWeight30DaysDataset().addSeries(mWeight30DaysSeries);

        XYSeriesRenderer rendererWeight = new XYSeriesRenderer();
        rendererWeight.setColor(weightColor);
        rendererWeight.setPointStyle(PointStyle.SQUARE);
        rendererWeight.setFillPoints(true);
        rendererWeight.setLineWidth(3.0f);
        rendererWeight.setChartValuesTextSize(10.0f);
        rendererWeight.setDisplayChartValues(true);

        getWeight30DaysRenderer().addSeriesRenderer(rendererWeight);

        configRenderer(getWeight30DaysRenderer(), context.getString(R.string.chart_title_weight), "", context.getString(R.string.chart_axis_y_weight), 30);
    }

    private void fillChartsData(List<WeightDataEntry> weightDataList)
    {
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat targetFormat7Days = new SimpleDateFormat("E");
        SimpleDateFormat targetFormat30Days = new SimpleDateFormat("dd");

        String date7DaysAgo = Utilities.getFormattedDateFromToday(7);

        Date curDate;
        String formattedDate7Days;
        String formattedDate30Days;
        WeightDataEntry ent;

        // x is list index plus one in both series, so the 7-day chart does not start at 1. If the
        // recent entries are indexes 25 to 30, they plot at x 26 to 31 with matching labels.
        for (int i = 0; i < weightDataList.size(); i++)
        {
            ent = weightDataList.get(i);
            // NaN values are skipped in both charts.
            if (! ent.getPoid().isNaN()) {
                try
                {
                    // Parsed before any add, so a date that fails to parse leaves the entry out of
                    // both charts.
                    curDate = originalFormat.parse(ent.getDate());
                    // Both sides are read as integers from digit strings. With yyyyMMdd, year
                    // comes first, then month, then day, so a larger number is a later day. The
                    // test therefore keeps entries on or after the cutoff from
                    // Utilities.getFormattedDateFromToday(7), provided that cutoff uses the same
                    // layout.
                    if (Integer.parseInt(ent.getDate()) >= Integer.parseInt(date7DaysAgo)) {
                        mWeight7DaysSeries.add(i+1, ent.getPoid());
                        // "E" gives the short weekday name in the default locale, while the 30-day
                        // chart uses the two-digit day.
                        formattedDate7Days = targetFormat7Days.format(curDate);
                        getWeight7DaysRenderer().addTextLabel(i+1, formattedDate7Days);
                    }
                    // Every parsed, non-NaN reading goes into the 30-day series whether or not it
                    // also went into the 7-day one.
                    mWeight30DaysSeries.add(i+1, ent.getPoid());
                    formattedDate30Days = targetFormat30Days.format(curDate);
                    getWeight30DaysRenderer().addTextLabel(i+1, formattedDate30Days);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    public XYMultipleSeriesDataset getWeight7DaysDataset() {
        return mWeight7DaysDataset;
    }


    public XYMultipleSeriesRenderer getWeight7DaysRenderer() {
        return mWeight7DaysRenderer;
    }

    public XYMultipleSeriesDataset getWeight30DaysDataset() {
        return mWeight30DaysDataset;
    }

    public XYMultipleSeriesRenderer getWeight30DaysRenderer() {
        return mWeight30DaysRenderer;
    }
}
