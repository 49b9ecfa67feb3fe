/*
 * Binds SmsPwdActivity's navigation bar, edit view, switch and button to the views with matching
 * ids, and clears the four fields on unbind. Each lookup throws if its view is missing or of a
 * different type.
 */
package com.elviren.app.locator.bluetooth.advanced;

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
    // Without an explicit source, the views are looked up under the window's decor view, so the
    // layout must already be set.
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
    // The target is cleared on the first unbind, so calling unbind again throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.editView = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
