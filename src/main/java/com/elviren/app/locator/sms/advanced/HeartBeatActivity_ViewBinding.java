/*
 * Looks up HeartBeatActivity's navigation bar, three stepper views, a switch view and a button
 * view under one root and assigns them to the activity's fields. unbind clears all six and may run
 * only once. Each lookup is required and type-checked, so a missing id or a view of another class
 * makes construction fail.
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
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class HeartBeatActivity_ViewBinding implements Unbinder {
  private HeartBeatActivity target;

  @UiThread
  public HeartBeatActivity_ViewBinding(HeartBeatActivity target) {
    // The decor view is the search root, so the content view has to be set first.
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
    // A second call stops here because the first call nulled target.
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
