/*
 * Connects TrackHistoryActivity's views and the play button's click handler when it is
 * constructed, and releases them in unbind. The constructor looks up each bound view by id under
 * the given root and assigns it to the activity's fields. unbind nulls those fields and removes
 * the click listener, and it can only be called once.
 */
package com.elviren.app.locator.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class TrackHistoryActivity_ViewBinding implements Unbinder {
  private TrackHistoryActivity target;

  private View tvPlayView;

  @UiThread
  public TrackHistoryActivity_ViewBinding(TrackHistoryActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackHistoryActivity_ViewBinding(final TrackHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // tv_play is both stored in tvPlay and wired to onViewClicked through a debouncing listener
    // that filters rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onViewClicked'");
    target.tvPlay = Utils.castView(view, R.id.tv_play, "field 'tvPlay'", ImageButton.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackHistoryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.seekBar = null;
    target.textView = null;
    target.tvPlay = null;

    // Removing the listener stops the kept view from referencing the activity after unbinding.
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
  }
}
