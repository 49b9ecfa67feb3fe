/*
 * Links NavigationBar's three TextView fields to views in its inflated layout and routes taps on
 * the left item to onLeftItemClicked. The constructor fills the fields and installs the listener,
 * and unbind clears both; unbind can run only once per binding.
 */
package com.elviren.app.locator.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class NavigationBar_ViewBinding implements Unbinder {
  private NavigationBar target;

  /**
   * Keeps the left item so that unbind can remove its click listener.
   */
  private View view2131230977;

  @UiThread
  public NavigationBar_ViewBinding(NavigationBar target) {
    this(target, target);
  }

  @UiThread
  public NavigationBar_ViewBinding(final NavigationBar target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and the method if left_item is missing from the layout.
    view = Utils.findRequiredView(source, R.id.left_item, "field 'leftItem' and method 'onLeftItemClicked'");
    target.leftItem = Utils.castView(view, R.id.left_item, "field 'leftItem'", TextView.class);
    view2131230977 = view;
    // DebouncingOnClickListener ignores a tap that follows too closely on the previous one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftItemClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightItem = Utils.findRequiredViewAsType(source, R.id.right_item, "field 'rightItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationBar target = this.target;
    // A second call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftItem = null;
    target.title = null;
    target.rightItem = null;

    view2131230977.setOnClickListener(null);
    view2131230977 = null;
  }
}
