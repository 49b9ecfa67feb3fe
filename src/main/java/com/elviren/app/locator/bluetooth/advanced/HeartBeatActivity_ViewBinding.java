/*
 * Fills HeartBeatActivity's navigation bar, three steppers, switch and button fields from the
 * views with matching ids, and clears them when unbound. Each lookup throws if its id is absent or
 * the view is not of the expected class, so the layout has to contain all six views.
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
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class HeartBeatActivity_ViewBinding implements Unbinder {
  private HeartBeatActivity target;

  @UiThread
  public HeartBeatActivity_ViewBinding(HeartBeatActivity target) {
    // The convenience constructor uses the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartBeatActivity_ViewBinding(HeartBeatActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView1 = Utils.findRequiredViewAsType(source, R.id.stepperView1, "field 'stepperView1'", StepperView.class);
    target.stepperView2 = Utils.findRequiredViewAsType(source, R.id.stepperView2, "field 'stepperView2'", StepperView.class);
    target.stepperView3 = Utils.findRequiredViewAsType(source, R.id.stepperView3, "field 'stepperView3'", StepperView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBeatActivity target = this.target;
    // Unbinding works once: the target reference is dropped before the fields are cleared, and any
    // later call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView1 = null;
    target.stepperView2 = null;
    target.stepperView3 = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
