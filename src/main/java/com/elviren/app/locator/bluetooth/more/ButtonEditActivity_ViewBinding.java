/*
 * Fills ButtonEditActivity's seven view fields by id from a view tree and clears them again.
 * Construction fails if any id is missing or holds a view of another type. unbind may run once,
 * after which every bound field is null and a second call throws IllegalStateException.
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
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TextView;

public class ButtonEditActivity_ViewBinding implements Unbinder {
  private ButtonEditActivity target;

  @UiThread
  public ButtonEditActivity_ViewBinding(ButtonEditActivity target) {
    // Searches the activity's whole window, so the layout must be in place before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ButtonEditActivity_ViewBinding(ButtonEditActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // modeTv, taskTv and feedTv are typed as the view_07b TextView class, not Android's, so the
    // type check expects that class in the layout.
    target.modeTv = Utils.findRequiredViewAsType(source, R.id.modeTv, "field 'modeTv'", TextView.class);
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.taskTv, "field 'taskTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBarView.class);
    target.feedTv = Utils.findRequiredViewAsType(source, R.id.feedTv, "field 'feedTv'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields marks the binding as cleared, so any later unbind throws.
    this.target = null;

    target.navigationBar = null;
    target.modeTv = null;
    target.taskTv = null;
    target.seekBar = null;
    target.feedTv = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
