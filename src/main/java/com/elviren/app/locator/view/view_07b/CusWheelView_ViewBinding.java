/*
 * Implements Unbinder for CusWheelView. It looks up titleTv and wheelView by id in a source view,
 * assigns them to the target's fields, and clears them again on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.elviren.app.locator.R;

public class CusWheelView_ViewBinding implements Unbinder {
  private CusWheelView target;

  @UiThread
  public CusWheelView_ViewBinding(CusWheelView target) {
    // The single-argument form searches the target itself as the root view.
    this(target, target);
  }

  @UiThread
  public CusWheelView_ViewBinding(CusWheelView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", android.widget.TextView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusWheelView target = this.target;
    // Unbinding is allowed once per instance; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.wheelView = null;
  }
}
