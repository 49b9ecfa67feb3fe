/*
 * Wires GenderPickerActivity's view and string fields to a layout. The one-argument constructor
 * uses the activity's window decor view as the root. The two-argument one looks up navigationBar
 * and recyleView, failing if either is absent or of another type, and reads the male and female
 * strings. unbind works once: it clears the stored target, nulls the two view fields, and throws
 * IllegalStateException on a second call.
 */
package com.elviren.app.locator.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

public class GenderPickerActivity_ViewBinding implements Unbinder {
    private GenderPickerActivity target;

    @UiThread
    public GenderPickerActivity_ViewBinding(GenderPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenderPickerActivity_ViewBinding(GenderPickerActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.recyleView = Utils.findRequiredViewAsType(source, R.id.recyleView, "field 'recyleView'", RecyclerView.class);

        // The strings come from the source view's context, so they follow that context's current
        // locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.male = res.getString(R.string.male);
        target.female = res.getString(R.string.female);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderPickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        // Only views are released; male and female keep their strings.
        target.recyleView = null;
    }
}
