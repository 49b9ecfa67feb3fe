/*
 * Links OverSpeedActivity's navigation bar, seek bar, switch and button to the views in its
 * layout. Views are found under the given source or, by default, under the window decor view, and
 * unbind clears all four fields once.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;
import com.elviren.app.locator.view.view_07b.SwitchView;

public class OverSpeedActivity_ViewBinding implements Unbinder {
  private OverSpeedActivity target;

  @UiThread
  public OverSpeedActivity_ViewBinding(OverSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverSpeedActivity_ViewBinding(OverSpeedActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // Each lookup requires the view to exist with the stated class. The description string names
    // the field in the error thrown when it does not.
    target.seekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarView, "field 'seekBarView'", SeekBarView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverSpeedActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.seekBarView = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
