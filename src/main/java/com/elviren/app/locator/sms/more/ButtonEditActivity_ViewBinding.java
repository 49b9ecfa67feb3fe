/*
 * Connects a ButtonEditActivity to its layout by storing seven required views in its fields, and
 * nulls them all in unbind, which throws if called a second time. Views the activity later hides
 * are still looked up, so the layout must contain every one of them.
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
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TextView;

public class ButtonEditActivity_ViewBinding implements Unbinder {
  private ButtonEditActivity target;

  @UiThread
  public ButtonEditActivity_ViewBinding(ButtonEditActivity target) {
    // Falls back to the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ButtonEditActivity_ViewBinding(ButtonEditActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here with the quoted field name instead of
    // leaving the field null.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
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
    // Clearing the target before the fields is what makes the check above catch a repeated call.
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
