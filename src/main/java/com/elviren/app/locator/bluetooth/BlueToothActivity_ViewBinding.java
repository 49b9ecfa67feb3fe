/*
 * Finds the navigation bar and the recycler view by id and stores them in the activity's fields.
 * The one-argument constructor searches the window's whole decor view, and the other searches only
 * the view it is given.
 */
package com.elviren.app.locator.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

/**
 * Binds the navigation bar and operation grid of BlueToothActivity. unbind releases them.
 */
public class BlueToothActivity_ViewBinding implements Unbinder {
  private BlueToothActivity target;

  @UiThread
  public BlueToothActivity_ViewBinding(BlueToothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueToothActivity_ViewBinding(BlueToothActivity target, View source) {
    // Kept so that unbind can null the fields of this same activity.
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recycleView = null;
  }
}
