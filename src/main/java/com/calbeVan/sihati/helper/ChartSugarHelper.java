/*
 * Builds an achartengine chart model plotting the tauxGlycemie of SugarDataEntry records from
 * about the last month. initCharts loads the records, creates the single series and its renderer,
 * then adds one point and one day-of-month label per usable record. The dataset and renderer
 * fields it fills are returned by the getters for a chart view.
 */
package com.calbeVan.sihati.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.calbeVan.sihati.Commun.Utilities;
import com.calbeVan.sihati.R;
import com.calbeVan.sihati.data.MscReaderDbHelper;
import com.calbeVan.sihati.data.entities.SugarDataEntry;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartSugarHelper {

    private Context context;

    private final float CHART_TITLE_SIZE = 20.0f;

    private XYMultipleSeriesDataset mSucre30DaysDataset = new XYMultipleSeriesDataset();

    private XYMultipleSeriesRenderer mSucre30DaysRenderer = new XYMultipleSeriesRenderer();

    private XYSeries mSucre30DaysSeries;

    public ChartSugarHelper(Context context) {
        this.context = context;
    }

    /**
     * The range ends at today as yyyyMMdd and starts at the string
     * Utilities.getFormattedDateFromToday(31) returns, which goes straight to the query as the
     * lower bound. initChart30DaysSucre has to run before fillChartsData, which adds points to the
     * series it creates. Repeated calls append further series to the same dataset.
     */
    public void initCharts() {
        MscReaderDbHelper mDbHelper = new MscReaderDbHelper(this.context);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        Date dateToday = new Date();
        String formatedDateToday = dateFormat.format(dateToday);

        String formattedDate30DaysFrom = Utilities.getFormattedDateFromToday(31);

        List<SugarDataEntry> sugarRecodsDataList = mDbHelper.getAllSugarRecordsBetweenDates(formattedDate30DaysFrom, formatedDateToday);

        initChart30DaysSucre();

        fillChartsData(sugarRecodsDataList);
    }

    private void initChart30DaysSucre() {
        mSucre30DaysSeries = new XYSeries(context.getString(R.string.labelDosageGlycemie));
        mSucre30DaysDataset.addSeries(mSucre30DaysSeries);

        XYSeriesRenderer rendererSucre = new XYSeriesRenderer();
        rendererSucre.setColor(Color.BLUE);
        rendererSucre.setPointStyle(PointStyle.DIAMOND);
        rendererSucre.setFillPoints(true);
        rendererSucre.setLineWidth(3.0f);
        rendererSucre.setDisplayChartValues(true);

        get30DaysSucreRenderer().addSeriesRenderer(rendererSucre);

        configRenderer(get30DaysSucreRenderer(), context.getString(R.string.chart_title_sucre), "", context.getString(R.string.chart_axis_y_sucre), 30);
    }

    /**
     * String.format fills chartTitle with numDays, 30 here. setXLabels(0) leaves only the text
     * labels added per point on the x axis.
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

    private void fillChartsData(List<SugarDataEntry> sugarDataList)
    {
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat targetFormat7Days = new SimpleDateFormat("E");
        SimpleDateFormat targetFormat30Days = new SimpleDateFormat("dd");

        String date7DaysAgo = Utilities.getFormattedDateFromToday(7);

        Date curDate;
        String formattedDate30Days;
        SugarDataEntry ent;

        // x is list index plus one, so readings plot in list order at even spacing and a skipped
        // entry leaves its x unused. The label at that x is the two-digit day of the month from
        // the record's date.
        for (int i = 0; i < sugarDataList.size(); i++)
        {
            ent = sugarDataList.get(i);
            // NaN readings are left out of the series and get no label.
            if (! ent.getTauxGlycemie().isNaN()) {
                try
                {
                    // The add comes after the parse, so a date that fails to parse drops the point
                    // and its label.
                    curDate = originalFormat.parse(ent.getDate());
                    mSucre30DaysSeries.add(i+1, ent.getTauxGlycemie());
                    formattedDate30Days = targetFormat30Days.format(curDate);
                    get30DaysSucreRenderer().addTextLabel(i+1, formattedDate30Days);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public XYMultipleSeriesDataset get30DaysSucreDataset() {
        return mSucre30DaysDataset;
    }

    public XYMultipleSeriesRenderer get30DaysSucreRenderer() {
        return mSucre30DaysRenderer;
    }
}
