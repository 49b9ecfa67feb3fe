/*
 * Connects a ButtonsActivity to its title bar and list view, and clears both references in unbind,
 * which may run only once.
 */
package com.elviren.app.locator.sms.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class ButtonsActivity_ViewBinding implements Unbinder {
  private ButtonsActivity target;

  @UiThread
  public ButtonsActivity_ViewBinding(ButtonsActivity target) {
    // Searches the whole window content through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ButtonsActivity_ViewBinding(ButtonsActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The layout ID is recycleView while the field is recyclerView; the quoted name in any error
    // follows the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails on the check above.
    this.target = null;

    target.navigationBar = null;
    target.recyclerView = null;
  }
}
