/*
 * Assigns ContactEditActivity's seven widget fields from a view tree and later clears them. The
 * one-argument constructor uses the activity window's decor view as the root; the two-argument one
 * takes any root and looks each field up by id. unbind forgets the target before nulling the
 * fields, so bindings can be released exactly once.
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
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class ContactEditActivity_ViewBinding implements Unbinder {
  private ContactEditActivity target;

  @UiThread
  public ContactEditActivity_ViewBinding(ContactEditActivity target) {
    // Calling getWindow here means the activity's layout must already be inflated, otherwise the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactEditActivity_ViewBinding(ContactEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is absent or its view has another
    // class, so construction fails rather than leaving a null widget.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.switchView3 = Utils.findRequiredViewAsType(source, R.id.switchView3, "field 'switchView3'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactEditActivity target = this.target;
    // A second unbind reaches this check because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.stepperView = null;
    target.editView = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.switchView3 = null;
    target.buttonView = null;
  }
}
