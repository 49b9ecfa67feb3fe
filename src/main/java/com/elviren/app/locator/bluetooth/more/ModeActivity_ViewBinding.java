/*
 * Fills ModeActivity's navigation bar, three steppers and save button by view id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any root passed in. After unbind the binding holds no target, so
 * calling unbind twice throws.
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

public class ModeActivity_ViewBinding implements Unbinder {
    private ModeActivity target;

    @UiThread
    public ModeActivity_ViewBinding(ModeActivity target) {
        // Delegates so both constructors share one lookup path.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModeActivity_ViewBinding(ModeActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        // The three stepper ids must each exist below source with type StepperView, or
        // construction throws with the quoted field name in the message.
        target.stepperView1 = Utils.findRequiredViewAsType(source, R.id.stepperView1, "field 'stepperView1'", StepperView.class);
        target.stepperView2 = Utils.findRequiredViewAsType(source, R.id.stepperView2, "field 'stepperView2'", StepperView.class);
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ButtonView.class);
        target.stepperView3 = Utils.findRequiredViewAsType(source, R.id.stepperView3, "field 'stepperView3'", StepperView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModeActivity target = this.target;
        // A null target marks a binding that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.stepperView1 = null;
        target.stepperView2 = null;
        target.buttonView = null;
        target.stepperView3 = null;
    }
}
