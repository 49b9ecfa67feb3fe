/*
 * Binds MotionsActivity's navigation bar and recycler view by id and clears them in unbind, which
 * can run once per instance.
 */
package com.elviren.app.locator.sms.genera;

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
    // The layout id is spelled recycleView while the field is recyclerView; the id must match the
    // layout, and the quoted name only labels errors.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionsActivity target = this.target;
    // Repeat calls throw here because target is cleared right after the first passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recyclerView = null;
  }
}
