/*
 * Connects the recycleView and navigationBar fields of a GeofencesActivity to views found by id,
 * and clears them in unbind. Called with only the activity, it searches the window's decor view,
 * so the content view must be set first. Utils.findRequiredViewAsType fails when an id is missing
 * or has another type.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

/**
 * Assigns GeofencesActivity's list and navigation bar from its layout.
 */
public class GeofencesActivity_ViewBinding implements Unbinder {
  private GeofencesActivity target;

  @UiThread
  public GeofencesActivity_ViewBinding(GeofencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofencesActivity_ViewBinding(GeofencesActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeofencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target first, so calling unbind twice throws instead of clearing
    // fields that are already null.
    this.target = null;

    target.recycleView = null;
    target.navigationBar = null;
  }
}
