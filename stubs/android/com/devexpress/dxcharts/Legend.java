// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class Legend {
    private LegendHorizontalPosition horizontalPosition;
    private LegendVerticalPosition verticalPosition;
    private LegendOrientation orientation;

    public LegendHorizontalPosition getHorizontalPosition() {
        return horizontalPosition;
    }

    public void setHorizontalPosition(LegendHorizontalPosition horizontalPosition) {
        this.horizontalPosition = horizontalPosition;
    }

    public LegendVerticalPosition getVerticalPosition() {
        return verticalPosition;
    }

    public void setVerticalPosition(LegendVerticalPosition verticalPosition) {
        this.verticalPosition = verticalPosition;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }
}
