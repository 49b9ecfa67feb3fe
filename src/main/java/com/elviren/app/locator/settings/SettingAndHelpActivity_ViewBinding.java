/*
 * Binds SettingAndHelpActivity's navigation bar and version row to their views, and sends clicks
 * on the alarm, news, help and language rows to the activity's onViewClicked with the clicked
 * view. The constructor looks up every view under one root and fails if any is absent. unbind then
 * detaches the four listeners and clears every reference, and it may run only once per binding.
 */
package com.elviren.app.locator.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.SettingItemView;

public class SettingAndHelpActivity_ViewBinding implements Unbinder {
  private SettingAndHelpActivity target;

  /**
   * Kept so unbind can remove this row's click listener; the next three fields serve the same
   * purpose for their rows.
   */
  private View alarmView;

  private View newsView;

  private View helpView;

  private View languageView;

  @UiThread
  public SettingAndHelpActivity_ViewBinding(SettingAndHelpActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAndHelpActivity_ViewBinding(final SettingAndHelpActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", SettingItemView.class);
    // The string names the bound member in the error raised when no view with this id exists.
    view = Utils.findRequiredView(source, R.id.alarm, "method 'onViewClicked'");
    alarmView = view;
    // Each of the four rows gets its own debouncing listener, which filters rapid repeat taps
    // before forwarding to onViewClicked; the activity tells the rows apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.news, "method 'onViewClicked'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.language, "method 'onViewClicked'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAndHelpActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding is detached; the lines below work through the local copy.
    this.target = null;

    target.navigationBar = null;
    target.version = null;

    // Listeners are removed because each anonymous listener holds a reference to the activity.
    alarmView.setOnClickListener(null);
    alarmView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
