// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

/** The points of a line series, supplied by the app. */
public interface NumericSeriesData {
    int getDataCount();

    double getArgument(int index);

    double getValue(int index);
}
