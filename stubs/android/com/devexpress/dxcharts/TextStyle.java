// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

public class TextStyle {
    private int color;
    private float size;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
