// Stand-in for a line chart of the DevExpress chart library, written for this app.
package com.devexpress.dxcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Keeps its line series and draws each as a polyline scaled to the view. */
public class LineChart extends View {
    private final List<LineSeries> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.BLUE);
    }

    public void addSeries(LineSeries lineSeries) {
        series.add(lineSeries);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    /**
     * Draws only bare blue polylines, without the axes, labels and legend DevExpress charts show;
     * series with under two points are skipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (LineSeries lineSeries : series) {
            NumericSeriesData data = lineSeries.getData();
            if (data == null || data.getDataCount() < 2) continue;
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < data.getDataCount(); i++) {
                minX = Math.min(minX, data.getArgument(i));
                maxX = Math.max(maxX, data.getArgument(i));
                minY = Math.min(minY, data.getValue(i));
                maxY = Math.max(maxY, data.getValue(i));
            }
            // Each series scales to its own range; a flat one gets span 1 and lies along the
            // bottom.
            double spanX = maxX > minX ? maxX - minX : 1;
            double spanY = maxY > minY ? maxY - minY : 1;
            Path path = new Path();
            for (int i = 0; i < data.getDataCount(); i++) {
                float x = getPaddingLeft() + (float) ((data.getArgument(i) - minX) / spanX * width);
                float y = getPaddingTop() + height - (float) ((data.getValue(i) - minY) / spanY * height);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
