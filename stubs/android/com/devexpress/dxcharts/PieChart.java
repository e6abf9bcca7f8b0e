// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Keeps what it is given and draws each series as a pie, one slice per data point. */
public class PieChart extends View {
    private static final int[] DEFAULT_PALETTE = {Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA};

    private final List<PieSeries> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieHint hint;
    private Legend legend;
    private PieChartStyle style;
    private SelectionBehavior selectionBehavior;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSeries(PieSeries pieSeries) {
        series.add(pieSeries);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public PieHint getHint() {
        return hint;
    }

    public void setHint(PieHint hint) {
        this.hint = hint;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
        invalidate();
    }

    public PieChartStyle getStyle() {
        return style;
    }

    public void setStyle(PieChartStyle style) {
        this.style = style;
        invalidate();
    }

    public SelectionBehavior getSelectionBehavior() {
        return selectionBehavior;
    }

    public void setSelectionBehavior(SelectionBehavior selectionBehavior) {
        this.selectionBehavior = selectionBehavior;
    }

    /**
     * In this stub onDraw uses only the series values and the style palette; legend, hint,
     * selection behavior and series labels are stored but never drawn, whereas the DevExpress
     * chart also renders its legend and slice labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] palette = style != null && style.getPalette() != null && style.getPalette().length > 0
                ? style.getPalette() : DEFAULT_PALETTE;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        oval.set(left, top, left + side, top + side);
        for (PieSeries pieSeries : series) {
            PieSeriesData data = pieSeries.getData();
            if (data == null) continue;
            double total = 0;
            for (int i = 0; i < data.getDataCount(); i++) total += Math.max(0, data.getValue(i));
            if (total <= 0) continue;
            float start = -90;
            for (int i = 0; i < data.getDataCount(); i++) {
                float sweep = (float) (360 * Math.max(0, data.getValue(i)) / total);
                paint.setColor(palette[i % palette.length]);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        }
    }
}
