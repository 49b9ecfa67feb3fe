/*
 * Implements Unbinder for EditView. It assigns tv1 and ev1 from the views found by id in a source
 * view, and nulls both fields on unbind.
 */
package com.elviren.app.locator.view.view_07b;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;

public class EditView_ViewBinding implements Unbinder {
  private EditView target;

  @UiThread
  public EditView_ViewBinding(EditView target) {
    // With no separate source given, the target view itself is searched.
    this(target, target);
  }

  @UiThread
  public EditView_ViewBinding(EditView target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    // Throws if the id is missing or the view is not a CustomEditText, naming field 'ev1' in the
    // message.
    target.ev1 = Utils.findRequiredViewAsType(source, R.id.ev1, "field 'ev1'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditView target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.ev1 = null;
  }
}
