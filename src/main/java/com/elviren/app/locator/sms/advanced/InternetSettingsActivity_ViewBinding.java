/*
 * Looks up InternetSettingsActivity's navigation bar, five edit views, a segment view, a switch
 * view and a button view under one root and writes them into the activity's fields. unbind clears
 * all nine. Every lookup is required and checked against the expected class, so a layout lacking
 * one of these ids, or holding a different view type there, makes construction fail.
 */
package com.elviren.app.locator.sms.advanced;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class InternetSettingsActivity_ViewBinding implements Unbinder {
  private InternetSettingsActivity target;

  @UiThread
  public InternetSettingsActivity_ViewBinding(InternetSettingsActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternetSettingsActivity_ViewBinding(InternetSettingsActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The five edit views are each found by their own id, so editView1 through editView5 follow
    // those ids rather than their position in the layout.
    target.editView1 = Utils.findRequiredViewAsType(source, R.id.editView1, "field 'editView1'", EditView.class);
    target.editView2 = Utils.findRequiredViewAsType(source, R.id.editView2, "field 'editView2'", EditView.class);
    target.editView3 = Utils.findRequiredViewAsType(source, R.id.editView3, "field 'editView3'", EditView.class);
    target.editView4 = Utils.findRequiredViewAsType(source, R.id.editView4, "field 'editView4'", EditView.class);
    target.editView5 = Utils.findRequiredViewAsType(source, R.id.editView5, "field 'editView5'", EditView.class);
    target.segmentView = Utils.findRequiredViewAsType(source, R.id.segmentView, "field 'segmentView'", SegmentView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternetSettingsActivity target = this.target;
    // Rejects a second unbind; target is nulled before the fields, so a repeat call always reaches
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.editView1 = null;
    target.editView2 = null;
    target.editView3 = null;
    target.editView4 = null;
    target.editView5 = null;
    target.segmentView = null;
    target.switchView = null;
    target.buttonView = null;

  }
}
