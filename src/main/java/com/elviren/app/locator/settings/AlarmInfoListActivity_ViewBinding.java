/*
 * Binds AlarmInfoListActivity's three view fields to views found by id under a root view, which is
 * the window's decor view when none is given. The required-view lookups throw if an id is missing
 * or its view has another type. unbind nulls the fields and may run only once.
 */
package com.elviren.app.locator.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class AlarmInfoListActivity_ViewBinding implements Unbinder {
  private AlarmInfoListActivity target;

  @UiThread
  public AlarmInfoListActivity_ViewBinding(AlarmInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmInfoListActivity_ViewBinding(AlarmInfoListActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recycleView = null;
    target.refreshView = null;
  }
}
