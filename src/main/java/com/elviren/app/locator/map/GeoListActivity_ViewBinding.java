/*
 * Binds GeoListActivity's navigation bar, list and pull-to-refresh view to its fields, found in
 * the window's decor view or in a given view, and unbind() clears them again.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class GeoListActivity_ViewBinding implements Unbinder {
  private GeoListActivity target;

  @UiThread
  public GeoListActivity_ViewBinding(GeoListActivity target) {
    // Searches the whole window, so this must run after the activity's setContentView, or the
    // views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoListActivity_ViewBinding(GeoListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type; the quoted field name goes into
    // that error.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoListActivity target = this.target;
    // A second unbind() fails here, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recycleView = null;
    target.refreshView = null;
  }
}
