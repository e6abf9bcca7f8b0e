// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

/** The slices of a pie series, supplied by the app. */
public interface PieSeriesData {
    int getDataCount();

    String getLabel(int index);

    double getValue(int index);
}
