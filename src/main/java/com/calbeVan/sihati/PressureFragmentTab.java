/*
 * Shows a pressure line chart built by ChartPressureHelper. onCreateView keeps the inflated view
 * in fragmentView so that onResume can find the chart container in it. Each onResume builds a new
 * helper, dataset and renderer, so the chart reflects data saved since the tab was last shown.
 */
package com.calbeVan.sihati;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbeVan.sihati.helper.ChartPressureHelper;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

public class PressureFragmentTab extends Fragment {
	private View fragmentView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.pressure_fragment,
				container, false);
		return fragmentView;
	}

	private GraphicalView mTensionChart;

	/**
	 * Manually refresh charts when this fragment is shown
	 */
	@Override
	public void onResume() {
		super.onResume();

		ChartPressureHelper cHelper = new ChartPressureHelper(this.getActivity());
		cHelper.initCharts();

		LinearLayout layoutPressure30Days = (LinearLayout) fragmentView
				.findViewById(R.id.chartPressure30Days);
		mTensionChart = ChartFactory.getLineChartView(this.getActivity()
				.getBaseContext(), cHelper.getPressure30DaysDataset(),
				cHelper.getPressure30DaysRenderer());
		// Clearing the container first keeps charts from piling up on repeated resumes, so only
		// the newest one is shown.
		layoutPressure30Days.removeAllViews();
		layoutPressure30Days.addView(mTensionChart);
	}
}
