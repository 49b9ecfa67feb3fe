/*
 * Binds MessageListActivity's navigation bar and routes clicks on its two entry views to
 * onViewClicked, then undoes both on unbind. The two view fields keep the clickable views so that
 * unbind can detach their listeners. Each lookup throws, naming the field or method, when a
 * required id is absent from the layout.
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

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    private View view2131230769;
    private View view2131230951;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        this.target = target;

        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        view = Utils.findRequiredView(source, R.id.annouce, "method 'onViewClicked'");
        view2131230769 = view;
        // ButterKnife's debouncing listener swallows quick repeat clicks, so one double tap does
        // not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.info, "method 'onViewClicked'");
        view2131230951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        // A second unbind throws, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        view2131230769.setOnClickListener(null);
        view2131230769 = null;
        view2131230951.setOnClickListener(null);
        view2131230951 = null;
    }
}
