// Stand-in for AChartEngine (no registry serves it): builds the view that draws a line chart.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        // Unlike AChartEngine, mismatched series and renderer counts don't throw.
        return new GraphicalView(context, dataset, renderer);
    }
}
