/*
 * Wires ContactEditActivity's six view fields to the views with matching ids, and clears them
 * again. The one-argument constructor searches the activity's whole decor view; the two-argument
 * form searches a given root. Each lookup fails with an error naming the field if the id is
 * missing or the view has another type. unbind nulls every field and may be called only once.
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
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class ContactEditActivity_ViewBinding implements Unbinder {
  private ContactEditActivity target;

  @UiThread
  public ContactEditActivity_ViewBinding(ContactEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactEditActivity_ViewBinding(ContactEditActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", EditView.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.switchView3 = Utils.findRequiredViewAsType(source, R.id.switchView3, "field 'switchView3'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactEditActivity target = this.target;
    // The first unbind sets target to null, so a second call is rejected here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.numTv = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.switchView3 = null;
    target.buttonView = null;
  }
}
