/*
 * Binds DashBoardActivity's avatar and name views and attaches debouncing click listeners.
 * myDevice, addDevice, userInfo and settingsAndHelp call onViewClicked(View) with the clicked
 * view, and logout calls the no-argument onViewClicked(). Each clickable view is kept in a field
 * so that unbind can detach its listener. All ids are required, so a layout missing one fails
 * while binding.
 */
package com.elviren.app.locator.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CircleImageView;

public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the other view fields.
   */
  private View viewMyDevice;

  private View viewAddDevice;

  private View viewUserInfo;

  private View viewSettingsAndHelp;

  private View viewLogout;

  @UiThread
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    // The local is reused for each lookup, and the field assigned after each lookup keeps the
    // reference.
    View view;
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // The quoted text names the handler in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.myDevice, "method 'onViewClicked'");
    viewMyDevice = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets onViewClicked switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDevice, "method 'onViewClicked'");
    viewAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo, "method 'onViewClicked'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsAndHelp, "method 'onViewClicked'");
    viewSettingsAndHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Logout goes to the no-argument overload, which does not need the view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.tvUsername = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners and, through them, the activity.
    viewMyDevice.setOnClickListener(null);
    viewMyDevice = null;
    viewAddDevice.setOnClickListener(null);
    viewAddDevice = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewSettingsAndHelp.setOnClickListener(null);
    viewSettingsAndHelp = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
