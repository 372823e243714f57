/*
 * Builds an achartengine chart model plotting the tensionMin and tensionMax of PressureDataEntry
 * records from about the last month. initCharts reads the records through MscReaderDbHelper,
 * creates the two series and their renderers, then adds one point per usable record to each
 * series. The dataset and renderer fields are shared by these steps and returned by the getters
 * for a chart view. The dataset holds no series until initCharts has run.
 */
package com.calbeVan.sihati.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.calbeVan.sihati.Commun.Utilities;
import com.calbeVan.sihati.R;
import com.calbeVan.sihati.data.MscReaderDbHelper;
import com.calbeVan.sihati.data.entities.PressureDataEntry;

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

public class ChartPressureHelper {

    private Context context;

    private final float CHART_TITLE_SIZE = 20.0f;

    private XYMultipleSeriesDataset mPressure30DaysDataset = new XYMultipleSeriesDataset();

    private XYMultipleSeriesRenderer mPressure30DaysRenderer = new XYMultipleSeriesRenderer();

    private XYSeries mPressure30DaysMinSeries;

    private XYSeries mPressure30DaysMaxSeries;


    public ChartPressureHelper(Context context) {
        this.context = context;
    }


    /**
     * Queries records from 31 days before today up to today, both as yyyyMMdd strings. The series
     * are built before filling because fillChartsData writes into the series objects that
     * initChartTension30Days creates, and these are null until then. Every call appends another
     * pair of series and renderers to the same fields.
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

        List<PressureDataEntry> pressureRecodsDataList = mDbHelper.getAllPressureRecordsBetweenDates(formatedDateFrom, formatedDateToday);

        initChartTension30Days();

        fillChartsData(pressureRecodsDataList);
    }

    /**
     * chartTitle is used as a String.format pattern with numDays as its one argument.
     * setXLabels(0) turns off the numeric x labels, so only the text labels added per point show.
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

    private void initChartTension30Days() {
        mPressure30DaysMinSeries = new XYSeries(context.getString(R.string.labelTensionMin));
        mPressure30DaysMaxSeries = new XYSeries(context.getString(R.string.labelTensionMax));
        getPressure30DaysDataset().addSeries(mPressure30DaysMinSeries);
        getPressure30DaysDataset().addSeries(mPressure30DaysMaxSeries);

        XYSeriesRenderer rendererTensionMax = new XYSeriesRenderer();
        rendererTensionMax.setColor(Color.CYAN);
        rendererTensionMax.setPointStyle(PointStyle.SQUARE);
        rendererTensionMax.setFillPoints(true);
        rendererTensionMax.setLineWidth(3.0f);
        rendererTensionMax.setChartValuesTextSize(10.0f);
        rendererTensionMax.setDisplayChartValues(true);

        XYSeriesRenderer rendererTensionMin = new XYSeriesRenderer();
        rendererTensionMin.setColor(Color.MAGENTA);
        rendererTensionMin.setPointStyle(PointStyle.CIRCLE);
        rendererTensionMin.setFillPoints(true);
        rendererTensionMin.setLineWidth(3.0f);
        rendererTensionMin.setDisplayChartValues(true);

        // The min renderer is added first to line up with the min series at index 0 of the
        // dataset, since achartengine pairs series and renderers by position. This gives min
        // magenta circles and max cyan squares.
        getPressure30DaysRenderer().addSeriesRenderer(rendererTensionMin);
        getPressure30DaysRenderer().addSeriesRenderer(rendererTensionMax);

        configRenderer(getPressure30DaysRenderer(), context.getString(R.string.chart_title_tension), "", context.getString(R.string.chart_axis_y_tension), 30);
    }

    private void fillChartsData(List<PressureDataEntry> pressureDataList)
    {
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat targetFormat7Days = new SimpleDateFormat("E");
        SimpleDateFormat targetFormat30Days = new SimpleDateFormat("dd");

        String date7DaysAgo = Utilities.getFormattedDateFromToday(7);

        Date curDate;
        String formattedDate30Days;
        PressureDataEntry ent;

        // x is list position plus one, not the day, so points are evenly spaced in list order and
        // a skipped entry leaves its x unused. For example, with index 1 skipped, indexes 0 and 2
        // plot at x 1 and 3. The day-of-month label at the same x stands in for the number.
        for (int i = 0; i < pressureDataList.size(); i++)
        {
            ent = pressureDataList.get(i);
            // Both values must be non-NaN, so one NaN half drops the whole reading from both
            // series.
            if ( (! ent.getTensionMin().isNaN()) && (! ent.getTensionMax().isNaN())) {
                try
                {
                    // Parsing comes before any add, so an entry whose date fails to parse is left
                    // out of both series and gets no label.
                    curDate = originalFormat.parse(ent.getDate());
                    mPressure30DaysMinSeries.add(i+1, ent.getTensionMin());
                    mPressure30DaysMaxSeries.add(i+1, ent.getTensionMax());
                    formattedDate30Days = targetFormat30Days.format(curDate);
                    getPressure30DaysRenderer().addTextLabel(i+1, formattedDate30Days);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public XYMultipleSeriesDataset getPressure30DaysDataset() {
        return mPressure30DaysDataset;
    }

    public XYMultipleSeriesRenderer getPressure30DaysRenderer() {
        return mPressure30DaysRenderer;
    }
}
