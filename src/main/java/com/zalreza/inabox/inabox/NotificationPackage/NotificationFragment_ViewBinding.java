/*
 * Connects the fragment's recyclerView and noData fields to views in the inflated layout and
 * clears them again on unbind. The constructor fails if either id is missing or has the wrong view
 * type. Unbind may run only once, because a second call throws after the target reference has been
 * cleared.
 */
package com.zalreza.inabox.inabox.NotificationPackage;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collection_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noData = null;
    }
}
