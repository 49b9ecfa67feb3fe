/*
 * Binds the views of a UserInfoActivity screen to that activity's fields and wires clicks on two
 * of them to one handler. The constructor looks up each view by id in a source view, stores it on
 * the target, and for the recharge and resetPwd rows also keeps the view and sets a listener that
 * forwards to target.onViewClicked. unbind nulls every bound field and removes both listeners, and
 * it works only once per binding.
 */
package com.elviren.app.locator.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CircleImageView;
import com.elviren.app.locator.view.NavigationBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View boundRechargeView;

  private View boundResetPwdView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is used as the source, so each id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", LinearLayout.class);
    // Kept so unbind can detach the listener after the activity field itself has been cleared.
    boundRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share this handler, which must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.resetPwd, "field 'resetPwd' and method 'onViewClicked'");
    target.resetPwd = Utils.castView(view, R.id.resetPwd, "field 'resetPwd'", LinearLayout.class);
    boundResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.userIcon = null;
    target.username = null;
    target.local = null;
    target.tvTel = null;
    target.tvEmail = null;
    target.parent = null;
    target.recharge = null;
    target.headerView = null;
    target.resetPwd = null;

    // The anonymous listeners hold the activity, so detaching them lets the views stop referencing
    // it.
    boundRechargeView.setOnClickListener(null);
    boundRechargeView = null;
    boundResetPwdView.setOnClickListener(null);
    boundResetPwdView = null;
  }
}
