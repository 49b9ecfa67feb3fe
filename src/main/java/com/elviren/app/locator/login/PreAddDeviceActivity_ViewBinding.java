/*
 * Wires PreAddDeviceActivity's four buttons to its onViewClicked handler. The constructor finds
 * each required view and attaches a debouncing listener, keeping the views so unbind can later
 * remove the listeners once; a second unbind throws.
 */
package com.elviren.app.locator.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class PreAddDeviceActivity_ViewBinding implements Unbinder {
  private PreAddDeviceActivity target;

  /**
   * Held only so unbind can detach the listeners attached in the constructor.
   */
  private View profileBtnView;
  private View addDeviceBtnView;
  private View browseBtnView;
  private View closeBtnView;

  @UiThread
  public PreAddDeviceActivity_ViewBinding(PreAddDeviceActivity target) {
    // The decor view is the lookup root, so the entire window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreAddDeviceActivity_ViewBinding(final PreAddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.profileBtn, "method 'onViewClicked'");
    profileBtnView = view;
    // A rapid second tap is dropped by the debouncing listener, so a click normally starts one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDeviceBtn, "method 'onViewClicked'");
    addDeviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.browseBtn, "method 'onViewClicked'");
    browseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreAddDeviceActivity target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    profileBtnView.setOnClickListener(null);
    profileBtnView = null;
    addDeviceBtnView.setOnClickListener(null);
    addDeviceBtnView = null;
    browseBtnView.setOnClickListener(null);
    browseBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
