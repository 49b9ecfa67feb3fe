package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

/**
 * Binds and releases the tip and save button fields of ButtonView.
 */
public class ButtonView_ViewBinding implements Unbinder {
  private ButtonView target;

  @UiThread
  public ButtonView_ViewBinding(ButtonView target) {
    // The view itself is the root of the lookups.
    this(target, target);
  }

  @UiThread
  public ButtonView_ViewBinding(ButtonView target, View source) {
    this.target = target;

    // Throws when tv_tips or btn_save is missing or of another type.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", android.widget.TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ButtonView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.btnSave = null;
  }
}
