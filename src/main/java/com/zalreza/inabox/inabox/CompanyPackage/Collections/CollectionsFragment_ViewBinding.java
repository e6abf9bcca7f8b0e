/*
 * Connects the fragment's recyclerView, progressBar and error fields to the views with ids list,
 * progress and error. Each view is looked up as a required view of its field's type. unbind clears
 * the fields again and detaches the target.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Collections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class CollectionsFragment_ViewBinding implements Unbinder {
    private CollectionsFragment target;

    @UiThread
    public CollectionsFragment_ViewBinding(CollectionsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.error = null;
    }
}
