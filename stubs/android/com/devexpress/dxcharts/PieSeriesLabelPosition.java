// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public enum PieSeriesLabelPosition {
    INSIDE
}
