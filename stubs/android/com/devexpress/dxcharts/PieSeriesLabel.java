// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class PieSeriesLabel {
    private PieSeriesLabelStyle style;
    private String textPattern;
    private PieSeriesLabelPosition position;

    public PieSeriesLabelStyle getStyle() {
        return style;
    }

    public void setStyle(PieSeriesLabelStyle style) {
        this.style = style;
    }

    public String getTextPattern() {
        return textPattern;
    }

    public void setTextPattern(String textPattern) {
        this.textPattern = textPattern;
    }

    public PieSeriesLabelPosition getPosition() {
        return position;
    }

    public void setPosition(PieSeriesLabelPosition position) {
        this.position = position;
    }
}
