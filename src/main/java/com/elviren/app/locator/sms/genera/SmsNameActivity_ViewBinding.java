/*
 * Ties SmsNameActivity's navigation bar, edit view, switch and button to views looked up by id
 * under a root view, and nulls them again in unbind. When built from the activity alone, the root
 * is the activity window's decor view.
 */
package com.elviren.app.locator.sms.genera;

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
    // Binding is all or nothing per field: an absent id or a wrong view class throws, naming the
    // field.
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the activity must not read these widgets again.
    target.navigationBar = null;
    target.editView = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
