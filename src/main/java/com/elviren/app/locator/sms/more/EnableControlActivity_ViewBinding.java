/*
 * Connects an EnableControlActivity to its layout: a title bar, eleven switches numbered 1 to 11
 * and a button view are looked up and stored in the activity's fields, and unbind releases them.
 * The switch fields pair one-to-one with IDs of the same number, so adding a switch to the layout
 * also needs a field and a line here and in unbind.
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
import com.elviren.app.locator.view.view_07b.SwitchView;

public class EnableControlActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private EnableControlActivity target;

  @UiThread
  public EnableControlActivity_ViewBinding(EnableControlActivity target) {
    // Searches from the window's decor view, covering all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnableControlActivity_ViewBinding(EnableControlActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking any of these thirteen views fails on
    // construction with the quoted field name, not later with a null field.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.switchView1 = Utils.findRequiredViewAsType(source, R.id.switchView1, "field 'switchView1'", SwitchView.class);
    target.switchView2 = Utils.findRequiredViewAsType(source, R.id.switchView2, "field 'switchView2'", SwitchView.class);
    target.switchView3 = Utils.findRequiredViewAsType(source, R.id.switchView3, "field 'switchView3'", SwitchView.class);
    target.switchView4 = Utils.findRequiredViewAsType(source, R.id.switchView4, "field 'switchView4'", SwitchView.class);
    target.switchView5 = Utils.findRequiredViewAsType(source, R.id.switchView5, "field 'switchView5'", SwitchView.class);
    target.switchView6 = Utils.findRequiredViewAsType(source, R.id.switchView6, "field 'switchView6'", SwitchView.class);
    target.switchView7 = Utils.findRequiredViewAsType(source, R.id.switchView7, "field 'switchView7'", SwitchView.class);
    target.switchView8 = Utils.findRequiredViewAsType(source, R.id.switchView8, "field 'switchView8'", SwitchView.class);
    target.switchView9 = Utils.findRequiredViewAsType(source, R.id.switchView9, "field 'switchView9'", SwitchView.class);
    target.switchView10 = Utils.findRequiredViewAsType(source, R.id.switchView10, "field 'switchView10'", SwitchView.class);
    target.switchView11 = Utils.findRequiredViewAsType(source, R.id.switchView11, "field 'switchView11'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnableControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind throws instead of silently passing.
    this.target = null;

    target.navigationBar = null;
    target.switchView1 = null;
    target.switchView2 = null;
    target.switchView3 = null;
    target.switchView4 = null;
    target.switchView5 = null;
    target.switchView6 = null;
    target.switchView7 = null;
    target.switchView8 = null;
    target.switchView9 = null;
    target.switchView10 = null;
    target.switchView11 = null;
    target.buttonView = null;
  }
}
