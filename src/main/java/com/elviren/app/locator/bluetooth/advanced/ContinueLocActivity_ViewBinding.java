/*
 * Connects ContinueLocActivity's navigation bar, two stepper views and button fields to the views
 * with matching ids, and sets those fields back to null on unbind. findRequiredViewAsType throws
 * if an id is missing from the layout or its view has another type.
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

public class ContinueLocActivity_ViewBinding implements Unbinder {
  private ContinueLocActivity target;

  @UiThread
  public ContinueLocActivity_ViewBinding(ContinueLocActivity target) {
    // With no source view given, the search starts at the activity window's decor view, so
    // setContentView has to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueLocActivity_ViewBinding(ContinueLocActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView1 = Utils.findRequiredViewAsType(source, R.id.stepperView1, "field 'stepperView1'", StepperView.class);
    target.stepperView2 = Utils.findRequiredViewAsType(source, R.id.stepperView2, "field 'stepperView2'", StepperView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueLocActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView1 = null;
    target.stepperView2 = null;
    target.buttonView = null;
  }
}
