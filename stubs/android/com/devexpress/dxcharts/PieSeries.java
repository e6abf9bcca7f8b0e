// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class PieSeries {
    private PieSeriesData data;
    private PieSeriesHintOptions hintOptions;
    private PieSeriesLabel label;

    public PieSeriesData getData() {
        return data;
    }

    public void setData(PieSeriesData data) {
        this.data = data;
    }

    public PieSeriesHintOptions getHintOptions() {
        return hintOptions;
    }

    public void setHintOptions(PieSeriesHintOptions hintOptions) {
        this.hintOptions = hintOptions;
    }

    public PieSeriesLabel getLabel() {
        return label;
    }

    public void setLabel(PieSeriesLabel label) {
        this.label = label;
    }
}
