// Stand-in for the unserved williamchart LineChartView: a View that draws its LineSets (lines, dots), grid, axes and axis labels with Canvas once show() is called.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    private final List<LineSet> data = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap = Tools.fromDpToPx(6);
    private Paint gridPaint;
    private int gridRows, gridColumns;
    private int borderSpacing;
    private AxisRenderer.LabelPosition xLabels, yLabels;
    private boolean xAxis = true, yAxis = true;
    private int minValue, maxValue, step;
    private boolean shown;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(Tools.fromDpToPx(12));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    /** Drops all line sets; nothing is drawn until the next show(). */
    public void reset() {
        data.clear();
        shown = false;
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    /** Space between the plot's side edges and its first and last points. */
    public LineChartView setBorderSpacing(int spacing) {
        borderSpacing = spacing;
        return this;
    }

    public LineChartView setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public LineChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public LineChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public LineChartView setXAxis(boolean draw) {
        xAxis = draw;
        return this;
    }

    public LineChartView setYAxis(boolean draw) {
        yAxis = draw;
        return this;
    }

    /** Splits the plot into rows and columns of equal size, outlined with the paint. */
    public LineChartView setGrid(int rows, int columns, Paint paint) {
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    /** Value range of the Y axis, labelled every step. */
    public LineChartView setAxisBorderValues(int min, int max, int step) {
        minValue = min;
        maxValue = max;
        this.step = step;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || data.isEmpty()) return;

        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textHeight / 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight / 2;
        if (yLabels != null && step > 0) {
            float width = 0;
            for (int v = minValue; v <= maxValue; v += step) {
                width = Math.max(width, labelPaint.measureText(String.valueOf(v)));
            }
            left += width + gap;
        }
        LineSet first = data.get(0);
        if (xLabels != null) {
            bottom = getHeight() - getPaddingBottom() - textHeight - gap;
            right -= labelPaint.measureText(first.getEntry(first.size() - 1).getLabel()) / 2;
        }

        if (gridPaint != null) {
            for (int i = 0; i <= gridRows; i++) {
                float y = top + (bottom - top) * i / gridRows;
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            for (int i = 0; i <= gridColumns; i++) {
                float x = left + (right - left) * i / gridColumns;
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
        }
        if (xAxis) canvas.drawLine(left, bottom, right, bottom, labelPaint);
        if (yAxis) canvas.drawLine(left, top, left, bottom, labelPaint);

        if (yLabels != null && step > 0) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (int v = minValue; v <= maxValue; v += step) {
                float y = yOf(v, top, bottom) - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(v), left - gap, y, labelPaint);
            }
        }
        if (xLabels != null) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < first.size(); i++) {
                canvas.drawText(first.getEntry(i).getLabel(), xOf(i, first.size(), left, right), bottom + gap - fm.ascent, labelPaint);
            }
        }

        for (LineSet set : data) {
            int begin = set.getBegin(), end = set.getEnd();
            if (end - begin < 1) continue;
            float[] xs = new float[end - begin];
            float[] ys = new float[end - begin];
            for (int i = begin; i < end; i++) {
                xs[i - begin] = xOf(i, set.size(), left, right);
                ys[i - begin] = yOf(set.getEntry(i).getValue(), top, bottom);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getThickness());
            canvas.drawPath(linePath(xs, ys, set.isSmooth()), linePaint);
            for (int i = begin; i < end; i++) {
                Point point = set.getEntry(i);
                if (point.getRadius() > 0) {
                    dotPaint.setColor(point.getColor());
                    canvas.drawCircle(xs[i - begin], ys[i - begin], point.getRadius(), dotPaint);
                }
            }
        }
    }

    private float xOf(int index, int count, float left, float right) {
        if (count < 2) return left + borderSpacing;
        return left + borderSpacing + (right - left - 2 * borderSpacing) * index / (count - 1);
    }

    private float yOf(float value, float top, float bottom) {
        return bottom - (value - minValue) * (bottom - top) / (maxValue - minValue);
    }

    // Straight segments, or cubic curves whose tangents at each point follow its two neighbours.
    private static Path linePath(float[] xs, float[] ys, boolean smooth) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        int last = xs.length - 1;
        for (int i = 0; i < last; i++) {
            if (!smooth) {
                path.lineTo(xs[i + 1], ys[i + 1]);
                continue;
            }
            int prev = Math.max(i - 1, 0), next = Math.min(i + 2, last);
            path.cubicTo(xs[i] + (xs[i + 1] - xs[prev]) / 6, ys[i] + (ys[i + 1] - ys[prev]) / 6,
                    xs[i + 1] - (xs[next] - xs[i]) / 6, ys[i + 1] - (ys[next] - ys[i]) / 6,
                    xs[i + 1], ys[i + 1]);
        }
        return path;
    }
}
