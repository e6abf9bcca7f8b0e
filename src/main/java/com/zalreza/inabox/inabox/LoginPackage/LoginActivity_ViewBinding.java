/*
 * Connects LoginActivity's two view fields to their layout views and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so setContentView must already have
 * run. A second unbind throws IllegalStateException because the target is forgotten on the first.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with the given view type. The quoted text
    // names the field in the failure message.
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_fragment_progress_bar, "field 'loginProgress'", ProgressBar.class);
    target.loginFrame = Utils.findRequiredViewAsType(source, R.id.login_activity_fragment, "field 'loginFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginProgress = null;
    target.loginFrame = null;
  }
}
