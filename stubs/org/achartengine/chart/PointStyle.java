// Stand-in for AChartEngine (no registry serves it): the point shapes that the project uses.
package org.achartengine.chart;

/**
 * Only three shapes here; AChartEngine also offers X, TRIANGLE and POINT.
 */
public enum PointStyle {
    SQUARE,
    CIRCLE,
    DIAMOND
}
