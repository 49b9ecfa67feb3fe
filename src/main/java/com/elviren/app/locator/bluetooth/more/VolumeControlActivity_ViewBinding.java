/*
 * Uses the same bind and unbind pattern for VolumeControlActivity, with the navigation bar, three
 * seek bar views and the button view looked up by id. Each lookup is required, so a missing id or
 * a view of the wrong type fails while binding. unbind may run only once, and it nulls every field
 * it set.
 */
package com.elviren.app.locator.bluetooth.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;

public class VolumeControlActivity_ViewBinding implements Unbinder {
  private VolumeControlActivity target;

  @UiThread
  public VolumeControlActivity_ViewBinding(VolumeControlActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeControlActivity_ViewBinding(VolumeControlActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The fully qualified name refers to the project's own SeekBarView, and findRequiredViewAsType
    // checks the found view against that class.
    target.seekBarView1 = Utils.findRequiredViewAsType(source, R.id.seekBarView1, "field 'seekBarView1'", com.elviren.app.locator.view.view_07b.SeekBarView.class);
    target.seekBarView2 = Utils.findRequiredViewAsType(source, R.id.seekBarView2, "field 'seekBarView2'", com.elviren.app.locator.view.view_07b.SeekBarView.class);
    target.seekBarView3 = Utils.findRequiredViewAsType(source, R.id.seekBarView3, "field 'seekBarView3'", com.elviren.app.locator.view.view_07b.SeekBarView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call hit the check above and throw.
    this.target = null;

    target.navigationBar = null;
    target.seekBarView1 = null;
    target.seekBarView2 = null;
    target.seekBarView3 = null;
    target.buttonView = null;
  }
}
