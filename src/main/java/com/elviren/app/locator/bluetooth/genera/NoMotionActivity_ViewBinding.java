/*
 * Links NoMotionActivity's navigation bar, its single stepper, its two switches and its button to
 * the layout, and sets them back to null on unbind. The one-argument constructor looks up views
 * under the window decor view. unbind can run once per instance.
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

public class NoMotionActivity_ViewBinding implements Unbinder {
  private NoMotionActivity target;

  @UiThread
  public NoMotionActivity_ViewBinding(NoMotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoMotionActivity_ViewBinding(NoMotionActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // Unlike the motion screen, this layout has one stepper under the id stepperView, and a
    // missing view or a view of another type throws here.
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMotionActivity target = this.target;
    // The guard makes a repeated unbind fail loudly, because target is set to null before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.buttonView = null;
  }
}
