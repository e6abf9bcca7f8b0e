// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class PieChartStyle {
    private int[] palette;

    public int[] getPalette() {
        return palette;
    }

    public void setPalette(int[] palette) {
        this.palette = palette;
    }
}
