/*
 * Fills NodisturbActivity's navigation bar, two time views, switch and save button by id from the
 * views below a root, and nulls the same five fields on unbind. The single-argument constructor
 * uses the activity window's decor view as the root. Lookups are strict: a missing id or a view of
 * the wrong type throws, naming the field in the message. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.elviren.app.locator.bluetooth.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SwitchView;
import com.elviren.app.locator.view.view_07b.TimeView;

public class NodisturbActivity_ViewBinding implements Unbinder {
    private NodisturbActivity target;

    @UiThread
    public NodisturbActivity_ViewBinding(NodisturbActivity target) {
        // Delegates so both constructors share one lookup path.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NodisturbActivity_ViewBinding(NodisturbActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.timeView1 = Utils.findRequiredViewAsType(source, R.id.timeView1, "field 'timeView1'", TimeView.class);
        target.timeView2 = Utils.findRequiredViewAsType(source, R.id.timeView2, "field 'timeView2'", TimeView.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", SwitchView.class);
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NodisturbActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding cannot release the activity twice.
        this.target = null;

        target.navigationBar = null;
        target.timeView1 = null;
        target.timeView2 = null;
        target.switchView = null;
        target.buttonView = null;
    }
}
