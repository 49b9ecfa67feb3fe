/*
 * Implements Unbinder for SegmentView. It looks up tv1, button1 and button2 by id in a source
 * view, assigns them to the target, and nulls them on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class SegmentView_ViewBinding implements Unbinder {
  private SegmentView target;

  @UiThread
  public SegmentView_ViewBinding(SegmentView target) {
    // Passing the target as the source searches within the view itself.
    this(target, target);
  }

  @UiThread
  public SegmentView_ViewBinding(SegmentView target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    // Throws, naming the field, if either radio button id is absent or the view is not a
    // RadioButton.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RadioButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SegmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any further unbind call throws.
    this.target = null;

    target.tv1 = null;
    target.button1 = null;
    target.button2 = null;
  }
}
