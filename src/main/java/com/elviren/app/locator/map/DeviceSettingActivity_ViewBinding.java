/*
 * Binds DeviceSettingActivity's annotated fields and its click handler to views in a layout, and
 * later undoes that binding. The constructor looks up each view by id and assigns it into the
 * activity's package-visible fields. It then attaches a debouncing listener that forwards to
 * onViewClicked to the five apply views and the parent view. Those views are kept so unbind can
 * detach the listeners and drop every reference.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind call is detected.
   */
  private DeviceSettingActivity target;

  private View apply1View;

  private View apply2View;

  private View apply3View;

  private View apply4View;

  private View apply5View;

  private View parentView;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Uses the window's decor view as the root for every lookup, so ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the error that Utils raises when a
    // required view id is absent or has the wrong type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.tvPhoneA = Utils.findRequiredViewAsType(source, R.id.tv_phoneA, "field 'tvPhoneA'", CustomEditText.class);
    target.tvPhoneB = Utils.findRequiredViewAsType(source, R.id.tv_phoneB, "field 'tvPhoneB'", CustomEditText.class);
    target.tvPhoneC = Utils.findRequiredViewAsType(source, R.id.tv_phoneC, "field 'tvPhoneC'", CustomEditText.class);
    target.swFall = Utils.findRequiredViewAsType(source, R.id.sw_fall, "field 'swFall'", Switch.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.apply1, "method 'onViewClicked'");
    apply1View = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // frame, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply2, "method 'onViewClicked'");
    apply2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply3, "method 'onViewClicked'");
    apply3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply4, "method 'onViewClicked'");
    apply4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply5, "method 'onViewClicked'");
    apply5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The parent view goes to the same handler, which only hides the soft keyboard for it.
    view = Utils.findRequiredView(source, R.id.parent, "method 'onViewClicked'");
    parentView = view;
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
    DeviceSettingActivity target = this.target;
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tvPhoneA = null;
    target.tvPhoneB = null;
    target.tvPhoneC = null;
    target.swFall = null;
    target.tvTime = null;
    target.seekBar = null;

    // Clearing the listeners removes the views' path back to the activity once it is unbound.
    apply1View.setOnClickListener(null);
    apply1View = null;
    apply2View.setOnClickListener(null);
    apply2View = null;
    apply3View.setOnClickListener(null);
    apply3View = null;
    apply4View.setOnClickListener(null);
    apply4View = null;
    apply5View.setOnClickListener(null);
    apply5View = null;
    parentView.setOnClickListener(null);
    parentView = null;
  }
}
