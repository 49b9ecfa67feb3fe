/*
 * Connects the views in AddDeviceActivity's layout to its annotated fields and sends taps on the
 * device icon to onViewClicked through a debouncing listener. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and the click listener.
 */
package com.elviren.app.locator.tracker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CircleImageView;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View deviceIconView;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    View view;
    // Each lookup here is required, so a missing id or a wrong view type fails right away with the
    // quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.deviceIcon, "field 'deviceIcon' and method 'onViewClicked'");
    target.deviceIcon = Utils.castView(view, R.id.deviceIcon, "field 'deviceIcon'", CircleImageView.class);
    deviceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceNameTView = Utils.findRequiredViewAsType(source, R.id.deviceNameTView, "field 'deviceNameTView'", CustomEditText.class);
    target.imeiTView = Utils.findRequiredViewAsType(source, R.id.imeiTView, "field 'imeiTView'", EditText.class);
    target.simTView = Utils.findRequiredViewAsType(source, R.id.simTView, "field 'simTView'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.deviceIcon = null;
    target.deviceNameTView = null;
    target.imeiTView = null;
    target.simTView = null;

    deviceIconView.setOnClickListener(null);
    deviceIconView = null;
  }
}
