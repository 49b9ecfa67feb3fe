/*
 * Implements Unbinder for SwitchView. It assigns tv1 and sw1 from views found by id in a source
 * view, and nulls them on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class SwitchView_ViewBinding implements Unbinder {
  private SwitchView target;

  @UiThread
  public SwitchView_ViewBinding(SwitchView target) {
    // Uses the target view as the root to search when no source is given.
    this(target, target);
  }

  @UiThread
  public SwitchView_ViewBinding(SwitchView target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    // Throws, naming field 'sw1', if the id is absent or the view is not a Switch.
    target.sw1 = Utils.findRequiredViewAsType(source, R.id.sw1, "field 'sw1'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind call throw.
    this.target = null;

    target.tv1 = null;
    target.sw1 = null;
  }
}
