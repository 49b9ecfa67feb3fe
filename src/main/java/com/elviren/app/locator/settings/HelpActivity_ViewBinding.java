/*
 * Binds HelpActivity's three view fields and routes clicks on the faq and contact views to
 * onViewClicked, looking each view up under the given root or the decor view. The two clicked
 * views are kept in fields so unbind can remove their listeners. The debouncing listener ignores a
 * click arriving right after another one. unbind clears everything and may run only once.
 */
package com.elviren.app.locator.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View faqView;
  private View contactView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", SegmentedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The description string appears in the exception thrown when this view is missing.
    view = Utils.findRequiredView(source, R.id.faq, "method 'onViewClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'onViewClicked'");
    contactView = view;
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
    HelpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.segment = null;
    target.viewPager = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    faqView.setOnClickListener(null);
    faqView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
