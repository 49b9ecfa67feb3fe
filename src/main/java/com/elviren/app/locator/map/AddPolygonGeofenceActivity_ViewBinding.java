/*
 * Finds the five annotated views of AddPolygonGeofenceActivity by id, assigns them to its fields,
 * and clears those fields again on unbind.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AddPolygonGeofenceActivity_ViewBinding implements Unbinder {
  private AddPolygonGeofenceActivity target;

  @UiThread
  public AddPolygonGeofenceActivity_ViewBinding(AddPolygonGeofenceActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPolygonGeofenceActivity_ViewBinding(AddPolygonGeofenceActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name goes into that error.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomEditText.class);
    target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", SegmentedGroup.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.segState = Utils.findRequiredViewAsType(source, R.id.seg_state, "field 'segState'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPolygonGeofenceActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tvName = null;
    target.segment = null;
    target.checkBox = null;
    target.segState = null;
  }
}
