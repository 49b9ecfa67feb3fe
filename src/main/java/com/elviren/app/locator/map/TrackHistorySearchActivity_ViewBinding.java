/*
 * Connects TrackHistorySearchActivity's annotated fields to views found under a root view, and
 * sends clicks on the two time views and the search button to onViewClicked. The three clickable
 * views are kept in fields so that unbind can detach their listeners. unbind then clears the
 * activity's view fields, and it may run once per binding.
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

public class TrackHistorySearchActivity_ViewBinding implements Unbinder {
    private TrackHistorySearchActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131231287;
    private View view2131231259;
    private View view2131230802;

    @UiThread
    public TrackHistorySearchActivity_ViewBinding(TrackHistorySearchActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackHistorySearchActivity_ViewBinding(final TrackHistorySearchActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup. The quoted description names the field in the error raised when the id
        // is not found.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
        view2131231287 = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before doClick calls the
        // activity's shared handler.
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
        TrackHistorySearchActivity target = this.target;
        // `target` is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btnSearch = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view2131231287.setOnClickListener(null);
        view2131231287 = null;
        view2131231259.setOnClickListener(null);
        view2131231259 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
    }
}
