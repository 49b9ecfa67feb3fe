/*
 * Connects the five view fields of AlarmSearchActivity to views in a given root and routes clicks
 * on the start time, end time and search views to onViewClicked. unbind reverses this by clearing
 * the activity's fields and the three click listeners, and it may run only once per binding.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

import org.angmarch.views.NiceSpinner;

public class AlarmSearchActivity_ViewBinding implements Unbinder {
  private AlarmSearchActivity target;

  /**
   * The view2131231287, view2131231259 and view2131230802 fields keep the clickable views so
   * unbind can detach their listeners after the activity fields are cleared.
   */
  private View view2131231287;

  private View view2131231259;

  private View view2131230802;

  @UiThread
  public AlarmSearchActivity_ViewBinding(AlarmSearchActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSearchActivity_ViewBinding(final AlarmSearchActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired methods fail at bind time with the quoted description when the id is absent
    // or the view has the wrong type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.tvAlarmType = Utils.findRequiredViewAsType(source, R.id.tv_alarmType, "field 'tvAlarmType'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    view2131231287 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after a previous one, so a
    // double tap does not open the dialog or start the search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    view2131230802 = view;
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
    AlarmSearchActivity target = this.target;
    // A nulled target marks the binding as already cleared, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tvAlarmType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnSearch = null;

    // Removing the listeners breaks the view-to-activity reference the click callbacks hold.
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231259.setOnClickListener(null);
    view2131231259 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
