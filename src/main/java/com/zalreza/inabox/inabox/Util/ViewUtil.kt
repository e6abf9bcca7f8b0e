/*
 * Provides view helpers for inflating a layout against a parent and for showing a short Snackbar
 * tinted with a colour resource. The Snackbar can be shown on a CoordinatorLayout or a
 * RelativeLayout, and a plain function picks the matching extension from the view's runtime type.
 */
package com.zalreza.inabox.inabox.Util

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.zalreza.inabox.inabox.R

fun ViewGroup.inflate(layoutRes: Int): View {
    // Passing this as the root with attachToRoot false builds the child's layout params from this
    // parent but leaves attaching the view to the caller.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

/**
 * The color argument is a colour resource id resolved through ContextCompat.getColor, not an ARGB
 * value.
 */
fun RelativeLayout.snackAlert(context: Context, message: String, color: Int) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).apply {
        this.setActionTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        // Tinting the Snackbar's own root view gives the whole bar the colour.
        this.view.setBackgroundColor(ContextCompat.getColor(context, color))
        this.show()
    }
}

fun CoordinatorLayout.snackAlert(context: Context, message: String, color: Int) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).apply {
        this.setActionTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        this.view.setBackgroundColor(ContextCompat.getColor(context, color))
        this.show()
    }
}

/**
 * Form that takes the layout as its first argument: it hands on to the extension form of the
 * layout's type (CoordinatorLayout or RelativeLayout).
 */
fun snackAlert(layout: View, context: Context, message: String, color: Int) {
    // A view that is neither a CoordinatorLayout nor a RelativeLayout fails the cast with a
    // ClassCastException.
    if (layout is CoordinatorLayout) layout.snackAlert(context, message, color)
    else (layout as RelativeLayout).snackAlert(context, message, color)
}
