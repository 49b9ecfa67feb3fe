/*
 * Connects a VolumeControlActivity to its layout. The constructor finds the navigation bar, the
 * three seek bars and the button by id and stores them in the activity's fields. unbind nulls the
 * same fields. Binding must come after the layout is set, and each binding may be unbound only
 * once.
 */
package com.elviren.app.locator.sms.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SeekBarView;

/**
 * Binds the volume screen's three seek bars and button to its fields.
 * Each lookup throws if the id is absent from the layout or the view has another type.
 */
public class VolumeControlActivity_ViewBinding implements Unbinder {
  private VolumeControlActivity target;

  @UiThread
  public VolumeControlActivity_ViewBinding(VolumeControlActivity target) {
    // Starts the search from the window's decor view, covering the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolumeControlActivity_ViewBinding(VolumeControlActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.seekBarView1 = Utils.findRequiredViewAsType(source, R.id.seekBarView1, "field 'seekBarView1'", SeekBarView.class);
    target.seekBarView2 = Utils.findRequiredViewAsType(source, R.id.seekBarView2, "field 'seekBarView2'", SeekBarView.class);
    target.seekBarView3 = Utils.findRequiredViewAsType(source, R.id.seekBarView3, "field 'seekBarView3'", SeekBarView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first turns a repeated unbind into the IllegalStateException above
    // rather than a second pass over the fields.
    this.target = null;

    target.navigationBar = null;
    target.seekBarView1 = null;
    target.seekBarView2 = null;
    target.seekBarView3 = null;
    target.buttonView = null;
  }
}
