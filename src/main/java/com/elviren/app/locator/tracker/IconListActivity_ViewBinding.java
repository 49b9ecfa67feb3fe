/*
 * Connects IconListActivity's navigation bar and list to its annotated fields, looking both up in
 * the given view or, by default, in the window's decor view. Both views are required, so a missing
 * id fails right away. unbind clears both fields, and calling it a second time throws.
 */
package com.elviren.app.locator.tracker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class IconListActivity_ViewBinding implements Unbinder {
  private IconListActivity target;

  @UiThread
  public IconListActivity_ViewBinding(IconListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IconListActivity_ViewBinding(IconListActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recyleView = Utils.findRequiredViewAsType(source, R.id.recyleView, "field 'recyleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recyleView = null;
  }
}
