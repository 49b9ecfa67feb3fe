/*
 * Connects GeofenceActivity's views and routes taps to its single onViewClicked method. The
 * navigation bar, the two segmented groups and the seek bar are only stored in fields. mapTypeBtn
 * and mapModelBtn are stored and also get click listeners, while draw1 to draw4 only get click
 * listeners. Every listener passes the tapped view on, so onViewClicked tells the six tappable
 * views apart by id. Each view with a listener is also kept in a private field, so unbind can
 * remove that listener after clearing the activity's fields.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.SeekBarView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GeofenceActivity_ViewBinding implements Unbinder {
  private GeofenceActivity target;

  /**
   * Kept apart from the activity's mapTypeBtn field, which unbind nulls before this listener is
   * removed.
   */
  private View mapTypeBtnView;

  private View mapModelBtnView;

  /**
   * The four draw views have no fields in the activity, so these references are the only way to
   * detach their listeners.
   */
  private View draw1View;

  private View draw2View;

  private View draw3View;

  private View draw4View;

  @UiThread
  public GeofenceActivity_ViewBinding(GeofenceActivity target) {
    // Searching from the decor view means the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofenceActivity_ViewBinding(final GeofenceActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mapTypeBtn, "field 'mapTypeBtn' and method 'onViewClicked'");
    target.mapTypeBtn = Utils.castView(view, R.id.mapTypeBtn, "field 'mapTypeBtn'", ImageButton.class);
    mapTypeBtnView = view;
    // Debouncing drops quick repeat taps on the map type button, so a double tap normally reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mapModelBtn, "field 'mapModelBtn' and method 'onViewClicked'");
    target.mapModelBtn = Utils.castView(view, R.id.mapModelBtn, "field 'mapModelBtn'", ImageButton.class);
    mapModelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to either segmented group or to the seek bar here; only their fields
    // are set.
    target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", SegmentedGroup.class);
    target.segState = Utils.findRequiredViewAsType(source, R.id.seg_state, "field 'segState'", SegmentedGroup.class);
    target.seekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarView, "field 'seekBarView'", SeekBarView.class);
    // The description mentions only the method because draw1 has no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.draw1, "method 'onViewClicked'");
    draw1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw2, "method 'onViewClicked'");
    draw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw3, "method 'onViewClicked'");
    draw3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw4, "method 'onViewClicked'");
    draw4View = view;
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
    GeofenceActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.mapTypeBtn = null;
    target.mapModelBtn = null;
    target.segment = null;
    target.segState = null;
    target.seekBarView = null;

    // Detaching all six listeners keeps late taps from reaching an activity whose view fields are
    // now null.
    mapTypeBtnView.setOnClickListener(null);
    mapTypeBtnView = null;
    mapModelBtnView.setOnClickListener(null);
    mapModelBtnView = null;
    draw1View.setOnClickListener(null);
    draw1View = null;
    draw2View.setOnClickListener(null);
    draw2View = null;
    draw3View.setOnClickListener(null);
    draw3View = null;
    draw4View.setOnClickListener(null);
    draw4View = null;
  }
}
