// Stand-in for AChartEngine (no registry serves it): the series drawn together in one chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }

    /**
     * Returns the live list, unlike AChartEngine's array.
     */
    public List<XYSeries> getSeries() {
        return series;
    }
}
