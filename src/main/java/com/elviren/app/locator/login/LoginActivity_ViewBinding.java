/*
 * Connects LoginActivity's layout to its fields and click handler. The constructor looks up both
 * text fields and four clickable views, assigns the fields, and routes every click to
 * onViewClicked. unbind reverses this once, clearing listeners and references, and a second call
 * throws.
 */
package com.elviren.app.locator.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View llParentView;
  private View btnLoginView;
  private View btnResetPwdView;
  private View btnRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or of the wrong type, with the given
    // description in the message.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", CustomEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onViewClicked'");
    llParentView = view;
    // The debouncing listener drops a rapid repeat click, so one tap on a button normally triggers
    // one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "method 'onViewClicked'");
    btnResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target marks the binding as already released, so a second unbind fails with a clear
    // message instead of a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;

    // Removing the listeners stops the views from holding callbacks that reference the activity
    // after unbind.
    llParentView.setOnClickListener(null);
    llParentView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnResetPwdView.setOnClickListener(null);
    btnResetPwdView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
