/*
 * Fills NoMotionActivity's navigation bar, stepper, two switches and button from views located by
 * id, and later drops those references. Given only the activity, it searches the view tree under
 * the activity window's decor view. unbind works once: it empties the stored target before
 * clearing fields, so a later call throws.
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
    // Each call requires the id to be present with a view of the listed class; otherwise binding
    // stops with an exception that names the field.
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMotionActivity target = this.target;
    // Rejects a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.buttonView = null;
  }
}
