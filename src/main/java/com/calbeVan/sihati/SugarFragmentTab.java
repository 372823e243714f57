/*
 * Shows a blood sugar line chart built by ChartSugarHelper. onCreateView keeps the inflated view
 * in fragmentView, and onResume looks up the chart container there. On every resume a fresh helper
 * builds the dataset and renderer, so the chart picks up values saved since it was last shown.
 */
package com.calbeVan.sihati;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbeVan.sihati.helper.ChartSugarHelper;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

public class SugarFragmentTab extends Fragment {
	private View fragmentView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.sugar_fragment,
				container, false);
		return fragmentView;
	}

	private GraphicalView mSucre30DaysChart;
	
	/**
	 * Manually refresh charts when this fragment is shown
	 */
	@Override
	public void onResume() {
		super.onResume();

		ChartSugarHelper cHelper = new ChartSugarHelper(this.getActivity());
		cHelper.initCharts();

		LinearLayout layoutSucre30Days = (LinearLayout) fragmentView
				.findViewById(R.id.chartSucre30Days);
		mSucre30DaysChart = ChartFactory.getLineChartView(this.getActivity()
				.getBaseContext(), cHelper.get30DaysSucreDataset(),
				cHelper.get30DaysSucreRenderer());
		// The previous chart is removed before the new one is added, so repeated resumes leave
		// just one chart.
		layoutSucre30Days.removeAllViews();
		layoutSucre30Days.addView(mSucre30DaysChart);
	}
}
