package com.elviren.app.locator.map;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CircleImageView;
import com.elviren.app.locator.view.NavigationBar;

/**
 * Binds the MapActivity views and its two map-type icons. The map buttons, the locate button and
 * the four entries all call onViewClicked with the clicked view.
 */
public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private MapActivity target;

  /**
   * Each saved view lets unbind detach its listener, including the four buttons that have no field
   * in the activity.
   */
  private View mapModelBtnView;

  private View locBtnView;

  private View mapTypeBtnView;

  private View settingBtnView;

  private View geoBtnView;

  private View trackBtnView;

  private View alarmBtnView;

  /**
   * Binds MapActivity's fields and click handling to views found under a root, which is the
   * window's decor view for the one-argument constructor. The constructor stores eight views in
   * activity fields. Seven views get a DebouncingOnClickListener that forwards to onViewClicked,
   * and each of them is also kept here. It then loads the two map-type drawables. unbind nulls the
   * view fields, removes the seven listeners, and may run only once.
   */
  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so a single lookup serves both the cast into the field and
    // the listener.
    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", FrameLayout.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // The description names both the field and the handler, so a missing view reports which of
    // them needed it.
    view = Utils.findRequiredView(source, R.id.mapModelBtn, "field 'mapModelBtn' and method 'onViewClicked'");
    target.mapModelBtn = Utils.castView(view, R.id.mapModelBtn, "field 'mapModelBtn'", ImageButton.class);
    mapModelBtnView = view;
    // ButterKnife's debouncing listener drops a click that follows another before the main
    // thread's next posted task, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler serves all seven buttons and must tell
        // them apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locBtn, "field 'locBtn' and method 'onViewClicked'");
    target.locBtn = Utils.castView(view, R.id.locBtn, "field 'locBtn'", CircleImageView.class);
    locBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tools = Utils.findRequiredViewAsType(source, R.id.tools, "field 'tools'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mapTypeBtn, "field 'mapTypeBtn' and method 'onViewClicked'");
    target.mapTypeBtn = Utils.castView(view, R.id.mapTypeBtn, "field 'mapTypeBtn'", ImageButton.class);
    mapTypeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    // The four entries from here on are bound only for clicks; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.settingBtn, "method 'onViewClicked'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geoBtn, "method 'onViewClicked'");
    geoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trackBtn, "method 'onViewClicked'");
    trackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarmBtn, "method 'onViewClicked'");
    alarmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The context comes from the source view, so it is the decor view's context when the
    // one-argument constructor is used.
    Context context = source.getContext();
    // The drawables are read once, at bind time; unbind leaves them set because they hold no view.
    target.baiduDrawable = ContextCompat.getDrawable(context, R.drawable.baidu);
    // Both drawables are set on every bind, independent of which map type is in use.
    target.googleDrawable = ContextCompat.getDrawable(context, R.drawable.google);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws before touching any field or listener.
    this.target = null;

    target.map = null;
    target.navigationBar = null;
    target.mapModelBtn = null;
    target.locBtn = null;
    target.tools = null;
    target.mapTypeBtn = null;
    target.btnView = null;
    target.layout = null;

    // Removing the listeners stops a later click from calling onViewClicked on an unbound
    // activity.
    mapModelBtnView.setOnClickListener(null);
    mapModelBtnView = null;
    locBtnView.setOnClickListener(null);
    locBtnView = null;
    mapTypeBtnView.setOnClickListener(null);
    mapTypeBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    geoBtnView.setOnClickListener(null);
    geoBtnView = null;
    trackBtnView.setOnClickListener(null);
    trackBtnView = null;
    alarmBtnView.setOnClickListener(null);
    alarmBtnView = null;
  }
}
