/*
 * Connects RechargeActivity to its layout. The constructor looks up three views by id, stores them
 * in the activity's fields, and puts a click listener on each of the four filter buttons that
 * forwards to onViewClicked. The button views are kept in fields so that unbind can detach those
 * listeners and drop every reference. unbind may run only once; after it the activity's view
 * fields are null.
 */
package com.elviren.app.locator.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Each of these fields holds one button the constructor attached a listener to, kept only so
   * unbind can remove it.
   */
  private View view2131230809;

  private View view2131230805;

  private View view2131230808;

  private View view2131230810;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when the id is not found, so a
    // missing view fails here instead of later.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.button20, "method 'onViewClicked'");
    view2131230809 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onViewClicked'");
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onViewClicked'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button23, "method 'onViewClicked'");
    view2131230810 = view;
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
    RechargeActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.recycleView = null;
    target.refreshView = null;

    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
