// Stand-in for the DevExpress chart library's class of this name, written for this app.
package com.devexpress.dxcharts;

/** Hint shown when a slice is tapped; it has no settings of its own here. */
public class PieHint {
}
