/*
 * Connects FallDownActivity's five view fields (navigation bar, stepper, two switches and button)
 * to the views with the same ids, and releases them on unbind. Lookups start from the activity's
 * decor view unless a root view is given. A missing id or a wrong view type raises an error that
 * names the field. No listeners are attached here, so unbind only nulls fields, and calling it
 * twice throws.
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
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class FallDownActivity_ViewBinding implements Unbinder {
  private FallDownActivity target;

  @UiThread
  public FallDownActivity_ViewBinding(FallDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FallDownActivity_ViewBinding(FallDownActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FallDownActivity target = this.target;
    // target is nulled before the fields, so any later unbind call fails at this check instead of
    // touching the cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.buttonView = null;
  }
}
