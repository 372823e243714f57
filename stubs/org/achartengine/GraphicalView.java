// Stand-in for AChartEngine (no registry serves it): a View that draws the line chart of its
// dataset as its renderer says: background, title, grid, each series as a line through its points
// in its renderer's colour (with the values where asked), the text labels under their x values,
// the y axis title and a legend.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;
import java.util.Map;

public class GraphicalView extends View {
    private static final float PAD = 10.0f;
    private static final int GRID_LINES = 5;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private double minX, maxX, minY, maxY;
    private float left, top, right, bottom;

    /**
     * AChartEngine's GraphicalView is built from a chart object and handles zoom and pan by touch;
     * this stub takes the dataset and renderer, draws the line chart itself and has no touch
     * handling.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(renderer.getChartTitleTextSize());
        canvas.drawText(renderer.getChartTitle(), getWidth() / 2f,
                PAD + renderer.getChartTitleTextSize(), paint);

        left = 3 * PAD + renderer.getAxisTitleTextSize() + 3 * renderer.getLabelsTextSize();
        top = 2 * PAD + renderer.getChartTitleTextSize();
        right = getWidth() - PAD;
        bottom = getHeight() - 3 * PAD - renderer.getLegendTextSize() - renderer.getLabelsTextSize();
        if (renderer.getXTitle().length() > 0) {
            bottom -= PAD + renderer.getAxisTitleTextSize();
        }

        List<XYSeries> seriesList = dataset.getSeries();
        boolean hasPoints = computeBounds(seriesList);
        drawAxes(canvas, hasPoints);
        if (hasPoints) {
            for (int i = 0; i < seriesList.size(); i++) {
                drawSeries(canvas, seriesList.get(i), seriesRenderer(i));
            }
        }
        drawLegend(canvas, seriesList);
    }

    /** Returns false when no series has a point. */
    private boolean computeBounds(List<XYSeries> seriesList) {
        // Bounds always come from the points plus a margin; axis minimum and maximum set on the
        // renderer are ignored here, while AChartEngine uses them.
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
        for (XYSeries series : seriesList) {
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            return false;
        }
        // A margin around the points, so that the values drawn above them stay inside.
        double marginX = maxX > minX ? (maxX - minX) * 0.05 : 1;
        double marginY = maxY > minY ? (maxY - minY) * 0.1 : 1;
        minX -= marginX;
        maxX += marginX;
        minY -= marginY;
        maxY += marginY;
        return true;
    }

    private float toScreenX(double x) {
        return (float) (left + (x - minX) * (right - left) / (maxX - minX));
    }

    private float toScreenY(double y) {
        return (float) (bottom - (y - minY) * (bottom - top) / (maxY - minY));
    }

    private void drawAxes(Canvas canvas, boolean hasPoints) {
        paint.setStrokeWidth(1.0f);
        paint.setTextSize(renderer.getLabelsTextSize());
        if (hasPoints) {
            // Always five evenly spaced y labels, each rounded to one decimal; AChartEngine takes
            // the label count from the renderer's y-labels setting.
            for (int i = 0; i <= GRID_LINES; i++) {
                double value = minY + (maxY - minY) * i / GRID_LINES;
                float y = toScreenY(value);
                if (renderer.isShowGrid()) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(left, y, right, y, paint);
                }
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(Math.round(value * 10) / 10.0), left - PAD / 2, y, paint);
            }
            paint.setTextAlign(renderer.getXLabelsAlign());
            for (Map.Entry<Double, String> label : renderer.getTextLabels().entrySet()) {
                float x = toScreenX(label.getKey());
                if (renderer.isShowGrid()) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(x, top, x, bottom, paint);
                }
                paint.setColor(Color.BLACK);
                canvas.drawText(label.getValue(), x, bottom + PAD + renderer.getLabelsTextSize(), paint);
            }
        }
        paint.setColor(Color.BLACK);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setTextSize(renderer.getAxisTitleTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        if (renderer.getXTitle().length() > 0) {
            canvas.drawText(renderer.getXTitle(), (left + right) / 2,
                    bottom + 2 * PAD + renderer.getLabelsTextSize() + renderer.getAxisTitleTextSize(), paint);
        }
        canvas.save();
        float yTitleX = PAD + renderer.getAxisTitleTextSize();
        float yTitleY = (top + bottom) / 2;
        canvas.rotate(-90, yTitleX, yTitleY);
        canvas.drawText(renderer.getYTitle(), yTitleX, yTitleY, paint);
        canvas.restore();
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer) {
        paint.setColor(seriesRenderer.getColor());
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        Path line = new Path();
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toScreenX(series.getX(i));
            float y = toScreenY(series.getY(i));
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        canvas.drawPath(line, paint);

        float size = seriesRenderer.getLineWidth() + 3;
        paint.setTextSize(seriesRenderer.getChartValuesTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toScreenX(series.getX(i));
            float y = toScreenY(series.getY(i));
            paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            drawPoint(canvas, seriesRenderer, x, y, size);
            if (seriesRenderer.isDisplayChartValues()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(format(series.getY(i)), x, y - size - PAD / 2, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawPoint(Canvas canvas, XYSeriesRenderer seriesRenderer, float x, float y, float size) {
        switch (seriesRenderer.getPointStyle()) {
            case SQUARE:
                canvas.drawRect(x - size, y - size, x + size, y + size, paint);
                break;
            case DIAMOND:
                Path diamond = new Path();
                diamond.moveTo(x, y - size);
                diamond.lineTo(x + size, y);
                diamond.lineTo(x, y + size);
                diamond.lineTo(x - size, y);
                diamond.close();
                canvas.drawPath(diamond, paint);
                break;
            case CIRCLE:
                canvas.drawCircle(x, y, size, paint);
                break;
        }
    }

    private void drawLegend(Canvas canvas, List<XYSeries> seriesList) {
        float size = renderer.getLegendTextSize();
        float y = getHeight() - PAD;
        float x = left;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < seriesList.size(); i++) {
            paint.setColor(seriesRenderer(i).getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
            x += size + PAD / 2;
            paint.setColor(Color.BLACK);
            String title = seriesList.get(i).getTitle();
            canvas.drawText(title, x, y, paint);
            x += paint.measureText(title) + 2 * PAD;
        }
    }

    private XYSeriesRenderer seriesRenderer(int index) {
        List<XYSeriesRenderer> renderers = renderer.getSeriesRenderers();
        // A missing series renderer is replaced by a default one; AChartEngine's factory refuses a
        // dataset whose series count differs from the renderer count.
        return index < renderers.size() ? renderers.get(index) : new XYSeriesRenderer();
    }

    /** A whole value without its ".0", any other as Double.toString gives it. */
    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
