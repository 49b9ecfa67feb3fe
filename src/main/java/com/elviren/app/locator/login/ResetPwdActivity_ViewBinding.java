/*
 * Looks up the reset-password screen's views inside a source view, stores them in
 * ResetPwdActivity's fields, and sends clicks on the code button, the reset button and the
 * ll_parent container to the activity's single onViewClicked handler. Every lookup is required, so
 * binding fails if an id is missing or has the wrong type. unbind undoes this only once: it nulls
 * the activity fields, detaches the three listeners and rejects any later call.
 */
package com.elviren.app.locator.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the start of unbind depends on this.
   */
  private ResetPwdActivity target;

  /**
   * Keeps the emailCodeBtn view so unbind can remove its listener.
   */
  private View view2131230898;

  private View view2131231084;

  private View view2131230983;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.emailTf = Utils.findRequiredViewAsType(source, R.id.emailTf, "field 'emailTf'", CustomEditText.class);
    target.emailCodeTf = Utils.findRequiredViewAsType(source, R.id.emailCodeTf, "field 'emailCodeTf'", CustomEditText.class);
    // This view is both the emailCodeBtn field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.emailCodeBtn, "field 'emailCodeBtn' and method 'onViewClicked'");
    target.emailCodeBtn = Utils.castView(view, R.id.emailCodeBtn, "field 'emailCodeBtn'", Button.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordTf = Utils.findRequiredViewAsType(source, R.id.passwordTf, "field 'passwordTf'", CustomEditText.class);
    target.confirmPwdTf = Utils.findRequiredViewAsType(source, R.id.confirmPwdTf, "field 'confirmPwdTf'", CustomEditText.class);
    // The reset button has no field in the activity; it is held only in view2131231084 so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.resetBtn, "method 'onViewClicked'");
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent, "method 'onViewClicked'");
    view2131230983 = view;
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
    ResetPwdActivity target = this.target;
    // A second unbind throws here instead of failing later on view references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTf = null;
    target.emailCodeTf = null;
    target.emailCodeBtn = null;
    target.passwordTf = null;
    target.confirmPwdTf = null;

    // The listeners capture the activity, so they are removed from the views before the references
    // are dropped.
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
