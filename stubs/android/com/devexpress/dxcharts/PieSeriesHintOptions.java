// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class PieSeriesHintOptions {
    private String pointTextPattern;

    public String getPointTextPattern() {
        return pointTextPattern;
    }

    public void setPointTextPattern(String pointTextPattern) {
        this.pointTextPattern = pointTextPattern;
    }
}
