/*
 * Connects ResetUserPwdActivity to its layout. The constructor fills the activity's view fields by
 * id and routes clicks on the background layout and the reset button to onViewClicked. The two
 * clicked views are kept in fields so unbind can remove their listeners, and unbind also nulls
 * every view field. The binding can be unbound only once.
 */
package com.elviren.app.locator.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

public class ResetUserPwdActivity_ViewBinding implements Unbinder {
  private ResetUserPwdActivity target;

  /**
   * Holds the background layout, which is both a bound field and a click target.
   */
  private View view2131231048;

  /**
   * Holds the reset button, which has a click listener but no field in the activity.
   */
  private View view2131231083;

  @UiThread
  public ResetUserPwdActivity_ViewBinding(ResetUserPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetUserPwdActivity_ViewBinding(final ResetUserPwdActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", CustomEditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", CustomEditText.class);
    target.oldPwdTips = Utils.findRequiredViewAsType(source, R.id.oldPwdTips, "field 'oldPwdTips'", TextView.class);
    target.newPwdTips = Utils.findRequiredViewAsType(source, R.id.newPwdTips, "field 'newPwdTips'", TextView.class);
    // One lookup serves both the parent field and its click listener; castView checks that the
    // found view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'onViewClicked'");
    target.parent = Utils.castView(view, R.id.parent, "field 'parent'", LinearLayout.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    view2131231083 = view;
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
    ResetUserPwdActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.oldPwdTips = null;
    target.newPwdTips = null;
    target.parent = null;

    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
  }
}
