/*
 * Links SmsNameActivity's navigation bar, text entry view, switch and button to its layout. The
 * two-argument constructor does the lookups, the one-argument form supplies the window decor view
 * as source, and unbind nulls each field after checking that it has not run before.
 */
package com.elviren.app.locator.bluetooth.genera;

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

public class SmsNameActivity_ViewBinding implements Unbinder {
  private SmsNameActivity target;

  @UiThread
  public SmsNameActivity_ViewBinding(SmsNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsNameActivity_ViewBinding(SmsNameActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The EditView is looked up like the other views, so a layout without editView, or with a view
    // of another type there, fails at construction.
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsNameActivity target = this.target;
    // target becomes null on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.editView = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
