// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class LineSeries {
    private NumericSeriesData data;

    public NumericSeriesData getData() {
        return data;
    }

    public void setData(NumericSeriesData data) {
        this.data = data;
    }
}
