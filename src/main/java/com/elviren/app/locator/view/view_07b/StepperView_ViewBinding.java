/*
 * Implements Unbinder for StepperView. It looks up tv1, stepper and tv2 by id in a source view,
 * assigns them to the target, and nulls them on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bvin.widget.numbereditor.NumberEditText;

import com.elviren.app.locator.R;

public class StepperView_ViewBinding implements Unbinder {
  private StepperView target;

  @UiThread
  public StepperView_ViewBinding(StepperView target) {
    // The one-argument form searches the target itself.
    this(target, target);
  }

  @UiThread
  public StepperView_ViewBinding(StepperView target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    // Throws if the id is missing or the view is not a NumberEditText; the message names field
    // 'stepper'.
    target.stepper = Utils.findRequiredViewAsType(source, R.id.stepper, "field 'stepper'", NumberEditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepperView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of silently doing nothing.
    this.target = null;

    target.tv1 = null;
    target.stepper = null;
    target.tv2 = null;
  }
}
