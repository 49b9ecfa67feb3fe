/*
 * Connects SosOptionActivity's five view fields to the views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument form takes any root that must contain every id. Each lookup is required, so a
 * layout that lacks an id or holds a view of another type fails while binding, with the quoted
 * field name in the message, instead of leaving a null field.
 */
package com.elviren.app.locator.bluetooth.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.TextView;

public class SosOptionActivity_ViewBinding implements Unbinder {
  private SosOptionActivity target;

  @UiThread
  public SosOptionActivity_ViewBinding(SosOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SosOptionActivity_ViewBinding(SosOptionActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView1 = Utils.findRequiredViewAsType(source, R.id.stepperView1, "field 'stepperView1'", StepperView.class);
    target.stepperView2 = Utils.findRequiredViewAsType(source, R.id.stepperView2, "field 'stepperView2'", StepperView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SosOptionActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so nothing reaches them
    // through these fields after unbinding.
    target.navigationBar = null;
    target.stepperView1 = null;
    target.stepperView2 = null;
    target.textView = null;
    target.buttonView = null;
  }
}
