/*
 * Connects FirmwareUpdateActivity's views and routes taps to its onViewClicked. The navigation bar
 * and three text views are only looked up by id. The update button is stored in a field and also
 * given a click listener, while fileTv only gets a listener and is held privately. Both listeners
 * pass the tapped view on, so onViewClicked can switch on its id. unbind clears the fields,
 * removes both listeners and can run only once.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class FirmwareUpdateActivity_ViewBinding implements Unbinder {
  private FirmwareUpdateActivity target;

  /**
   * Held here so unbind can still detach the listener after the activity's updateBtn field has
   * been nulled.
   */
  private View updateBtnView;

  /**
   * fileTv has no field in the activity, so this is the only reference used to detach its
   * listener.
   */
  private View fileTvView;

  @UiThread
  public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpdateActivity_ViewBinding(final FirmwareUpdateActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    View view;
    // The description names both the field and the method, so a failed lookup reports both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.updateBtn, "field 'updateBtn' and method 'onViewClicked'");
    target.updateBtn = Utils.castView(view, R.id.updateBtn, "field 'updateBtn'", Button.class);
    updateBtnView = view;
    // DebouncingOnClickListener drops quick repeat taps, so a double tap normally calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fileTv, "method 'onViewClicked'");
    fileTvView = view;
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
    FirmwareUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.nameTv = null;
    target.sizeTv = null;
    target.timeTv = null;
    target.updateBtn = null;

    // Removing the listeners stops late taps from calling onViewClicked on an activity whose view
    // fields are now null.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    fileTvView.setOnClickListener(null);
    fileTvView = null;
  }
}
