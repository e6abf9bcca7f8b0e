/*
 * Binds LicencesFragment's list, progress and error fields to views in its inflated layout and
 * clears them again in unbind. The constructor has to run once the layout exists, because each
 * lookup is required and the fragment's show, hide and error methods use these fields directly.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Licences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class LicencesFragment_ViewBinding implements Unbinder {
  private LicencesFragment target;

  @UiThread
  public LicencesFragment_ViewBinding(LicencesFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so a missing or wrongly typed view is reported against that
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicencesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw rather than pass
    // silently.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.error = null;
  }
}
