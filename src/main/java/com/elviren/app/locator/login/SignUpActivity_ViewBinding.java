/*
 * Finds the sign-up screen's views under a source view and assigns them to SignUpActivity's
 * fields. It also routes clicks on the code button, the sign-up button and the ll_parent container
 * to the activity's onViewClicked. Every lookup is required, so binding fails if an id is missing
 * or has the wrong type. unbind clears the nine fields and the three listeners only once and
 * throws if called again.
 */
package com.elviren.app.locator.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SignUpActivity target;

  private View view2131230898;

  /**
   * Keeps the signUpBtn view so unbind can remove its listener.
   */
  private View view2131231145;

  private View view2131230983;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches from the window's decor view, so any view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    View view;
    // navigationBar and privacyPolicyTf are only assigned to fields; no click listener is attached
    // to them.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.usernameTf = Utils.findRequiredViewAsType(source, R.id.usernameTf, "field 'usernameTf'", CustomEditText.class);
    target.emailCodeTf = Utils.findRequiredViewAsType(source, R.id.emailCodeTf, "field 'emailCodeTf'", CustomEditText.class);
    // Found once because it serves both as the emailCodeBtn field and as a click source, then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.emailCodeBtn, "field 'emailCodeBtn' and method 'onViewClicked'");
    target.emailCodeBtn = Utils.castView(view, R.id.emailCodeBtn, "field 'emailCodeBtn'", Button.class);
    view2131230898 = view;
    // The debouncing listener filters out rapid repeated clicks before passing the view to
    // onViewClicked, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordTf = Utils.findRequiredViewAsType(source, R.id.passwordTf, "field 'passwordTf'", CustomEditText.class);
    target.confirmPwdTf = Utils.findRequiredViewAsType(source, R.id.confirmPwdTf, "field 'confirmPwdTf'", CustomEditText.class);
    target.emailTf = Utils.findRequiredViewAsType(source, R.id.emailTf, "field 'emailTf'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn' and method 'onViewClicked'");
    target.signUpBtn = Utils.castView(view, R.id.signUpBtn, "field 'signUpBtn'", Button.class);
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privacyPolicyTf = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTf, "field 'privacyPolicyTf'", TextView.class);
    // ll_parent gets only a click listener and no field; it is kept in view2131230983 so the
    // listener can be removed later.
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
    SignUpActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.usernameTf = null;
    target.emailCodeTf = null;
    target.emailCodeBtn = null;
    target.passwordTf = null;
    target.confirmPwdTf = null;
    target.emailTf = null;
    target.signUpBtn = null;
    target.privacyPolicyTf = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
