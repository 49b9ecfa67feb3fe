/*
 * Binds AlarmInfoActivity's navigation bar and map frame by id from a view tree, by default the
 * window's decor view. ButterKnife's lookup throws if either view is missing or has another type.
 * unbind clears both fields and the target, so a second call throws IllegalStateException.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class AlarmInfoActivity_ViewBinding implements Unbinder {
  private AlarmInfoActivity target;

  @UiThread
  public AlarmInfoActivity_ViewBinding(AlarmInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmInfoActivity_ViewBinding(AlarmInfoActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.map = null;
  }
}
