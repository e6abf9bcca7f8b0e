/*
 * Connects the fragment's recyclerView, progressBar and error fields to the views with ids list,
 * progress and error. Each view must exist with its field's type. unbind later clears the fields
 * and drops the target.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Customers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class CustomersFragment_ViewBinding implements Unbinder {
    private CustomersFragment target;

    @UiThread
    public CustomersFragment_ViewBinding(CustomersFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomersFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.error = null;
    }
}
