/*
 * Connects the first login step's two text-input wrappers and routes login button clicks to
 * loginClick through a debouncing listener. unbind nulls the fields, detaches the click listener
 * and forgets the target. After that, clicks do nothing and a second unbind throws
 * IllegalStateException.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class LoginLevel1Fragment_ViewBinding implements Unbinder {
  private LoginLevel1Fragment target;

  private View loginButtonView;

  @UiThread
  public LoginLevel1Fragment_ViewBinding(final LoginLevel1Fragment target, View source) {
    this.target = target;

    target.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.username_text_input_layout, "field 'usernameWrapper'", TextInputLayout.class);
    target.passwordWrapper = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'passwordWrapper'", TextInputLayout.class);
    View view;
    // The button is not stored in the fragment. It is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'loginClick'");
    loginButtonView = view;
    // The debouncing listener ignores repeated clicks delivered in quick succession, which limits
    // duplicate login submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginLevel1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameWrapper = null;
    target.passwordWrapper = null;

    // Removing the listener stops the button from calling loginClick on a fragment whose wrapper
    // fields are already null.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
