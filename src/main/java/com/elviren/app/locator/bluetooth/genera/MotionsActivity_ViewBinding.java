/*
 * Links MotionsActivity's navigation bar and list fields to its layout and clears them on unbind.
 * The constructors search the window decor view unless a source view is given, and unbind throws
 * if the bindings were already cleared.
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

public class MotionsActivity_ViewBinding implements Unbinder {
  private MotionsActivity target;

  @UiThread
  public MotionsActivity_ViewBinding(MotionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionsActivity_ViewBinding(MotionsActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The layout id is recycleView but the field is recyclerView, so renaming either one means
    // changing this line as well.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recyclerView = null;
  }
}
