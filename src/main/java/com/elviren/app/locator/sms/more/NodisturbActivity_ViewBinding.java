/*
 * Connects a NodisturbActivity to the views of its layout and later disconnects it. The
 * constructor looks up the navigation bar, the two time views, the switch and the button by id and
 * stores them in the activity's fields. unbind sets those fields back to null. Binding has to
 * happen after the layout is in place, and each binding may be unbound only once.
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
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TimeView;

/**
 * Binds the no-disturb screen's two time views, switch and button to its fields.
 * Each lookup throws if the id is absent from the layout or the view has another type.
 */
public class NodisturbActivity_ViewBinding implements Unbinder {
  private NodisturbActivity target;

  @UiThread
  public NodisturbActivity_ViewBinding(NodisturbActivity target) {
    // Searches from the window's decor view, so the whole content set by setContentView is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NodisturbActivity_ViewBinding(NodisturbActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.timeView1 = Utils.findRequiredViewAsType(source, R.id.timeView1, "field 'timeView1'", TimeView.class);
    target.timeView2 = Utils.findRequiredViewAsType(source, R.id.timeView2, "field 'timeView2'", TimeView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NodisturbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.navigationBar = null;
    target.timeView1 = null;
    target.timeView2 = null;
    target.switchView = null;
    target.buttonView = null;
  }
}
