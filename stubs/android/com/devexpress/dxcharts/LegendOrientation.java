// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public enum LegendOrientation {
    TOP_TO_BOTTOM
}
