/*
 * Assigns the mode screen's view fields from a view tree and clears them again on unbind. The
 * one-argument constructor uses the activity's decor view as the tree, and the two-argument
 * constructor does the lookups. unbind nulls the held activity before its fields, so a second
 * unbind finds null and throws.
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

/**
 * Binds the mode screen's navigation bar, three steppers and button to its fields.
 * Each lookup throws if the id is absent from the layout or the view has another type.
 */
public class ModeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private ModeActivity target;

  @UiThread
  public ModeActivity_ViewBinding(ModeActivity target) {
    // The lookups search the whole window, so the activity's layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeActivity_ViewBinding(ModeActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView1 = Utils.findRequiredViewAsType(source, R.id.stepperView1, "field 'stepperView1'", StepperView.class);
    target.stepperView2 = Utils.findRequiredViewAsType(source, R.id.stepperView2, "field 'stepperView2'", StepperView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
    target.stepperView3 = Utils.findRequiredViewAsType(source, R.id.stepperView3, "field 'stepperView3'", StepperView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView1 = null;
    target.stepperView2 = null;
    target.buttonView = null;
    target.stepperView3 = null;
  }
}
