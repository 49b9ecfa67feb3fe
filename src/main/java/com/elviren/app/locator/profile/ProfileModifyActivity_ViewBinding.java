/*
 * Connects ProfileModifyActivity's fields and clicks to a layout. Each required view is found and
 * cast to its field's type, and clicks on parent, gender, avatar and country are routed to
 * onViewClicked through debouncing listeners. The four view fields keep the clickable views so
 * unbind can detach their listeners. unbind works once: it clears the target, nulls every bound
 * field, then removes each listener, and a second call throws IllegalStateException.
 */
package com.elviren.app.locator.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

public class ProfileModifyActivity_ViewBinding implements Unbinder {
    private ProfileModifyActivity target;

    private View view2131230927;
    private View view2131230782;
    private View view2131230849;
    private View view2131231048;

    @UiThread
    public ProfileModifyActivity_ViewBinding(ProfileModifyActivity target) {
        // Using the decor view as the root lets any view in the activity's window be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileModifyActivity_ViewBinding(final ProfileModifyActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn: found, stored in a view field, then given a
        // listener.
        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", CustomEditText.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", CustomEditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", CustomEditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", CustomEditText.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", CustomEditText.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        // Found as a plain View first so the same view can get both the field cast and the click
        // listener; the description names both uses in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'onViewClicked'");
        target.parent = Utils.castView(view, R.id.parent, "field 'parent'", LinearLayout.class);
        view2131231048 = view;
        // Drops a repeat click that comes in quick succession, so a double tap does not start a
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'onViewClicked'");
        target.gender = Utils.castView(view, R.id.gender, "field 'gender'", LinearLayout.class);
        view2131230927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // avatar and country have no field on the activity; only their click listener is wired.
        view = Utils.findRequiredView(source, R.id.avatar, "method 'onViewClicked'");
        view2131230782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.country, "method 'onViewClicked'");
        view2131230849 = view;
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
        ProfileModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail the check above.
        this.target = null;

        target.navigationBar = null;
        target.userIcon = null;
        target.tvUsername = null;
        target.tvEmail = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvDesc = null;
        target.tvCountry = null;
        target.parent = null;
        target.tvGender = null;
        target.gender = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listeners that capture target.
        view2131231048.setOnClickListener(null);
        view2131231048 = null;
        view2131230927.setOnClickListener(null);
        view2131230927 = null;
        view2131230782.setOnClickListener(null);
        view2131230782 = null;
        view2131230849.setOnClickListener(null);
        view2131230849 = null;
    }
}
