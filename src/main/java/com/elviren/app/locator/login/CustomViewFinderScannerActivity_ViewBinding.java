/*
 * Binds scanLine and navigationBar by id for CustomViewFinderScannerActivity and clears them on
 * unbind. Both ids are required, so a layout missing either one, or holding the wrong view type,
 * fails while binding. The one-argument constructor searches the window's decor view.
 */
package com.elviren.app.locator.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class CustomViewFinderScannerActivity_ViewBinding implements Unbinder {
  private CustomViewFinderScannerActivity target;

  @UiThread
  public CustomViewFinderScannerActivity_ViewBinding(CustomViewFinderScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomViewFinderScannerActivity_ViewBinding(CustomViewFinderScannerActivity target,
      View source) {
    this.target = target;

    target.scanLine = Utils.findRequiredViewAsType(source, R.id.scanLine, "field 'scanLine'", ImageView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomViewFinderScannerActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields releases the activity's hold on these views.
    target.scanLine = null;
    target.navigationBar = null;
  }
}
