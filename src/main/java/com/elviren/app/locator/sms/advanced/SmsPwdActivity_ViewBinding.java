/*
 * Looks up SmsPwdActivity's navigation bar, edit view, switch view and button view under one root
 * and stores them in the activity's fields. unbind clears the four fields and may run only once.
 * Every lookup is required, so a layout missing one of these ids makes construction fail.
 */
package com.elviren.app.locator.sms.advanced;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class SmsPwdActivity_ViewBinding implements Unbinder {
  private SmsPwdActivity target;

  @UiThread
  public SmsPwdActivity_ViewBinding(SmsPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsPwdActivity_ViewBinding(SmsPwdActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsPwdActivity target = this.target;
    // A repeat call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.editView = null;
    target.switchView = null;
    target.buttonView = null;

  }
}
