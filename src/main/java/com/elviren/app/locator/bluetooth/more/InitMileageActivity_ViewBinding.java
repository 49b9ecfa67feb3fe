/*
 * Looks up the stepperView, buttonView and navigationBar views of an InitMileageActivity by id and
 * stores them in its fields, and unbind clears those fields again. The one-argument constructor
 * searches the activity's whole window, and the two-argument one searches any root view passed in.
 * A binding works once: after unbind, target is null and a second unbind throws.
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
import com.elviren.app.locator.view.view_07b.StepperView;

public class InitMileageActivity_ViewBinding implements Unbinder {
    private InitMileageActivity target;

    @UiThread
    public InitMileageActivity_ViewBinding(InitMileageActivity target) {
        // The decor view is the window's top view, so every view in the activity's layout lies
        // below it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InitMileageActivity_ViewBinding(InitMileageActivity target, View source) {
        this.target = target;

        // Each lookup throws, quoting the field description, when the id is missing below source
        // or the view has another type.
        target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepperView, "field 'stepperView'", StepperView.class);
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InitMileageActivity target = this.target;
        // target serves as the bound flag, and null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepperView = null;
        target.buttonView = null;
        target.navigationBar = null;
    }
}
