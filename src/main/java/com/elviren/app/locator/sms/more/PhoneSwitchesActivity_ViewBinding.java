/*
 * Connects a PhoneSwitchesActivity to its layout's views. The constructor finds the navigation
 * bar, the stepper, the five switches and the button by id and writes them into the activity's
 * fields. unbind writes null back into the same eight fields. Binding must follow setContentView,
 * and each binding object may be unbound only once.
 */
package com.elviren.app.locator.sms.more;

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

/**
 * Binds the phone switches screen's stepper, five switches and button to its fields.
 * Each lookup throws if the id is absent from the layout or the view has another type.
 */
public class PhoneSwitchesActivity_ViewBinding implements Unbinder {
  private PhoneSwitchesActivity target;

  @UiThread
  public PhoneSwitchesActivity_ViewBinding(PhoneSwitchesActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSwitchesActivity_ViewBinding(PhoneSwitchesActivity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.switchView3 = Utils.findRequiredViewAsType(source, R.id.switchView3, "field 'switchView3'", SwitchView.class);
    target.switchView4 = Utils.findRequiredViewAsType(source, R.id.switchView4, "field 'switchView4'", SwitchView.class);
    target.switchView5 = Utils.findRequiredViewAsType(source, R.id.switchView5, "field 'switchView5'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSwitchesActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that still reaches them after
    // unbind gets a NullPointerException.
    target.navigationBar = null;
    target.stepperView = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.switchView3 = null;
    target.switchView4 = null;
    target.switchView5 = null;
    target.buttonView = null;
  }
}
