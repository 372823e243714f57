/*
 * Shows a weight line chart built by ChartWeightHelper. onCreateView stores the inflated view in
 * fragmentView for onResume to use when finding the chart container. Each resume creates a new
 * helper, dataset and renderer, so weights saved since the tab was last shown appear in the chart.
 */
package com.calbeVan.sihati;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbeVan.sihati.helper.ChartWeightHelper;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

public class WeightFragmentTab extends Fragment {
	private View fragmentView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.weight_fragment,
				container, false);
		return fragmentView;
	}

	private GraphicalView mWeight30DaysChart;

	/**
	 * Manually refresh charts when this fragment is shown
	 */
	@Override
	public void onResume() {
		super.onResume();

		ChartWeightHelper cHelper = new ChartWeightHelper(this.getActivity());
		cHelper.initCharts();

		LinearLayout layoutWeight30Days = (LinearLayout) fragmentView
				.findViewById(R.id.chartPoid30Days);
		mWeight30DaysChart = ChartFactory.getLineChartView(this.getActivity()
				.getBaseContext(), cHelper.getWeight30DaysDataset(),
				cHelper.getWeight30DaysRenderer());
		// Emptying the container before adding the new chart keeps exactly one chart in it after
		// any number of resumes.
		layoutWeight30Days.removeAllViews();
		layoutWeight30Days.addView(mWeight30DaysChart);
	}
}
