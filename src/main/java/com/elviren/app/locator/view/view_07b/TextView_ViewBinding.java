/*
 * Implements Unbinder for this package's TextView row. It assigns leftTv and rightTv from views
 * found by id in a source view, and nulls both on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class TextView_ViewBinding implements Unbinder {
  private TextView target;

  @UiThread
  public TextView_ViewBinding(TextView target) {
    // The single-argument form uses the target as the search root.
    this(target, target);
  }

  @UiThread
  public TextView_ViewBinding(TextView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not an
    // android.widget.TextView.
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'leftTv'", android.widget.TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The nulled target makes any later unbind call throw.
    this.target = null;

    target.leftTv = null;
    target.rightTv = null;
  }
}
