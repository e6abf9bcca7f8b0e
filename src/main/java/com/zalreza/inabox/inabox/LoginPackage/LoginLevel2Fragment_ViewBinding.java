/*
 * Connects the second login step's code input wrapper and code button. The same button view is
 * stored in loginCodeButton and wired to loginClick through a debouncing listener. unbind nulls
 * both fields, detaches the listener and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.R;

public class LoginLevel2Fragment_ViewBinding implements Unbinder {
  private LoginLevel2Fragment target;

  private View codeButtonView;

  @UiThread
  public LoginLevel2Fragment_ViewBinding(final LoginLevel2Fragment target, View source) {
    this.target = target;

    target.codeWrapper = Utils.findRequiredViewAsType(source, R.id.code_text_input_layout, "field 'codeWrapper'", TextInputLayout.class);
    View view;
    // One lookup serves both the field and the click handler. castView then requires that view to
    // be a Button.
    view = Utils.findRequiredView(source, R.id.code_button, "field 'loginCodeButton' and method 'loginClick'");
    target.loginCodeButton = Utils.castView(view, R.id.code_button, "field 'loginCodeButton'", Button.class);
    codeButtonView = view;
    // The debouncing listener ignores repeated clicks delivered in quick succession, which limits
    // duplicate code submissions.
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
    LoginLevel2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeWrapper = null;
    target.loginCodeButton = null;

    // Clearing the listener stops later clicks from reaching a fragment whose code fields are
    // already null.
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
  }
}
