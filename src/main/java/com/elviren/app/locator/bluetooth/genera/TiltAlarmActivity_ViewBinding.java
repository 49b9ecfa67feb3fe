/*
 * Links TiltAlarmActivity's navigation bar, seek bar, stepper, two switches and button to the
 * views in its layout. Lookups search the given source view, or the window decor view when only
 * the activity is passed. unbind releases all six fields and rejects a second call.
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
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class TiltAlarmActivity_ViewBinding implements Unbinder {
  private TiltAlarmActivity target;

  @UiThread
  public TiltAlarmActivity_ViewBinding(TiltAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiltAlarmActivity_ViewBinding(TiltAlarmActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // All six lookups are required, so any view missing from the layout or of the wrong class
    // stops binding with an exception naming the field.
    target.seekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarView, "field 'seekBarView'", SeekBarView.class);
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiltAlarmActivity target = this.target;
    // The null check works because target is cleared right after it, and a repeated unbind
    // therefore throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.seekBarView = null;
    target.stepperView = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.buttonView = null;
  }
}
