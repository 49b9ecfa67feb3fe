/*
 * Binds the navigation bar and list that LanguageListActivity uses, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * looks up each id, casts the view, and uses the quoted field name in its error when the view is
 * missing.
 */
package com.elviren.app.locator.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class LanguageListActivity_ViewBinding implements Unbinder {
    private LanguageListActivity target;

    @UiThread
    public LanguageListActivity_ViewBinding(LanguageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageListActivity_ViewBinding(LanguageListActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyleView, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageListActivity target = this.target;
        // Unbinding twice is rejected. The first call nulls target, so any later call reaches this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.recycleView = null;
    }
}
