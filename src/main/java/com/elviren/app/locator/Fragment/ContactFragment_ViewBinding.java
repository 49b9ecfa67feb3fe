/*
 * Looks up the two views by id, assigns them to the fragment's website and email fields, and
 * routes clicks on both to the single onViewClicked handler. unbind then undoes all of it.
 * view2131231319 and view2131230896 keep the bound views so unbind can still detach their
 * listeners after the fragment's fields are nulled.
 */
package com.elviren.app.locator.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View view2131231319;

  private View view2131230896;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.website, "field 'website' and method 'onViewClicked'");
    target.website = Utils.castView(view, R.id.website, "field 'website'", TextView.class);
    view2131231319 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its pending reset runs,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    view2131230896 = view;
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
    ContactFragment target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.website = null;
    target.email = null;

    view2131231319.setOnClickListener(null);
    view2131231319 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
