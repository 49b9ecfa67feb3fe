/*
 * Looks up GeofenceEditActivity's widgets by id under a root view and stores them in the
 * activity's fields; unbind undoes this. Besides the navigation bar and button, it binds two
 * separate steppers, a segment control and one switch. Binding needs the target's layout in place.
 * unbind may run only once because it clears the target reference before the fields.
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
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class GeofenceEditActivity_ViewBinding implements Unbinder {
  private GeofenceEditActivity target;

  @UiThread
  public GeofenceEditActivity_ViewBinding(GeofenceEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofenceEditActivity_ViewBinding(GeofenceEditActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // stepperView1 and stepperView2 map to distinct ids, so the layout must define both; changing
    // either id here without the layout breaks binding.
    target.stepperView1 = Utils.findRequiredViewAsType(source, R.id.stepperView1, "field 'stepperView1'", StepperView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.stepperView2 = Utils.findRequiredViewAsType(source, R.id.stepperView2, "field 'stepperView2'", StepperView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeofenceEditActivity target = this.target;
    // Throws on a second call since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView1 = null;
    target.segmentView = null;
    target.switchView1 = null;
    target.stepperView2 = null;
    target.buttonView = null;
  }
}
