/*
 * Runs the sign-up screen: it validates the email, password, confirmation and user name, requests
 * an email verification code with a resend countdown, and submits the registration. Clicks arrive
 * at onViewClicked, which sends the code, hides the keyboard, or runs formatCheck and then signUp.
 * Each field check goes through checkAndTips, whose checkType index picks the matching label and
 * message from getTipTypes and getTipContents. The countdown value is kept in static fields and is
 * driven by an Rx interval that starts after the code request succeeds. A successful registration
 * stores the credentials, notifies any live LoginActivity and closes the screen.
 */
package com.elviren.app.locator.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.SpannableStringUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.model.apimodel.RegisterUserApiModel;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class SignUpActivity extends BaseActivity {

    @BindView(R.id.navigationBar) NavigationBar navigationBar;
    @BindView(R.id.usernameTf) CustomEditText usernameTf;
    @BindView(R.id.emailCodeTf) CustomEditText emailCodeTf;
    @BindView(R.id.emailCodeBtn) Button emailCodeBtn;
    @BindView(R.id.passwordTf) CustomEditText passwordTf;
    @BindView(R.id.confirmPwdTf) CustomEditText confirmPwdTf;
    @BindView(R.id.emailTf) CustomEditText emailTf;
    @BindView(R.id.signUpBtn) Button signUpBtn;
    @BindView(R.id.privacyPolicyTf) TextView privacyPolicyTf;
    /**
     * Static, so every instance of this activity shares the countdown value instead of each screen
     * having its own.
     */
    private static int maxTime = 60;
    /**
     * Seconds left before the code button is enabled again; it is set back to maxTime whenever a
     * countdown stops.
     */
    private static int curTime = maxTime;
    private static final int DRAWABLE_RIGHT = 2;
    /**
     * The running countdown subscription; it is disposed when the count reaches zero or when the
     * activity is destroyed.
     */
    private Disposable timerDisposable;

    /**
     * The order of both arrays must match the checkType values passed to checkAndTips: 0 is email,
     * 1 is password, 2 is user name.
     */
    private String[] getTipTypes() {
        return new String[]{getResources().getString(R.string.email), getResources().getString(R.string.password), getResources().getString(R.string.user_name)};
    }

    private String[] getTipContents() {
        return new String[]{getResources().getString(R.string.mailbox_error_tip), getResources().getString(R.string.password_error_tip), getResources().getString(R.string.username_error_tip)};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must come after setContentView so the views exist, and before initWidgets, which
        // uses privacyPolicyTf.
        ButterKnife.bind(this);
        initWidgets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reset runs only while a countdown is still active; a countdown that finished has
        // already set curTime back.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            curTime = maxTime;
        }
    }

    private void initWidgets() {
        String privacyPolicyHead = getString(R.string.privacy_policy_head);
        String underlineText = getString(R.string.privacy_policy_underline);
        // The click span is attached to the appended underlined text, and LinkMovementMethod is
        // needed for the TextView to pass taps to the span.
        privacyPolicyTf.setText(SpannableStringUtils.getBuilder(privacyPolicyHead).append(underlineText).setClickSpan(clickableSpan).create());
        privacyPolicyTf.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Tapping the underlined text opens PrivacyActivity; updateDrawState draws that text in the
     * primary color with an underline.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            L.d("事件触发了");
            Intent intent = new Intent(SignUpActivity.this, PrivacyActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Utils.getContext().getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(true);
        }
    };

    @OnClick({R.id.emailCodeBtn, R.id.ll_parent, R.id.signUpBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emailCodeBtn:
                sendEmail();
                break;
            // A tap on the background container closes the soft keyboard.
            case R.id.ll_parent:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case R.id.signUpBtn:
                // signUp runs only when every local check passes; if one fails, formatCheck has
                // already shown why.
                if (formatCheck()) {
                    signUp();
                }
                break;
        }
    }

    private void sendEmail() {
        //邮箱校验
        String email = emailTf.getText().toString();
        // An invalid address shows a toast and sends no request.
        if (!checkAndTips(email, 0)) {
            return;
        }
        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        UIUtils.setShowingHud(svProgressHUD);
        svProgressHUD.show();
        Retrofits.instance().sendEmail(email).enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
            @Override
            public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> apiModel) {
                super.onSuc(call, apiModel);
                // Unless a countdown is already running, curTime equals maxTime here, so the
                // button is disabled at once and shows the regain text with "(60s)".
                setEmailCodeBtnState(curTime>0);
                // Ticks once a second on the main thread, so the button can be updated directly.
                // Starting from 60, the 60th tick brings curTime to 0, which restores the button,
                // disposes the timer and resets the count to 60.
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    curTime--;
                    setEmailCodeBtnState(curTime>0);
                    if (curTime == 0) {
                        timerDisposable.dispose();
                        curTime = maxTime;
                    }
                });
            }
        });
    }

    /**
     * While counting down, the button is disabled and half transparent and shows the seconds left;
     * otherwise it is enabled and shows the default label.
     */
    private void setEmailCodeBtnState(Boolean countingDown) {
        if (countingDown) {
            emailCodeBtn.setEnabled(false);
            emailCodeBtn.setAlpha(0.5f);
            // For example, with curTime at 42 the text is the regain_get string followed by
            // "(42s)".
            String text = String.format(Locale.getDefault(), "%s(%ds)", getString(R.string.regain_get), curTime);
            emailCodeBtn.setText(text);
        } else {
            emailCodeBtn.setText(R.string.get_verification_code);
            emailCodeBtn.setEnabled(true);
            emailCodeBtn.setAlpha(1.0f);
        }
    }

    private void signUp() {
        String language = Utils.getLocal(this);
        String username = usernameTf.getText().toString();
        String email = emailTf.getText().toString();
        String emailCode = emailCodeTf.getText().toString();
        String pwd = passwordTf.getText().toString();
        String confirmPwd = confirmPwdTf.getText().toString();

        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
        UIUtils.setShowingHud(svProgressHUD);
        svProgressHUD.show();
        // clone() makes a fresh copy of the returned call, and that copy is the one enqueued.
        Retrofits.instance().signUp(language, username, email, emailCode, pwd, confirmPwd).clone().enqueue(new RequestCallBack<ApiModel<RegisterUserApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<RegisterUserApiModel>> call, ApiModel<RegisterUserApiModel> apiModel) {
                super.onSuc(call, apiModel);

                //保存用户名和密码,下次自动登录
                SharedPreferencesHelper.put(SignUpActivity.this, "username", username);
                SharedPreferencesHelper.put(SignUpActivity.this, "password", pwd);
                SharedPreferencesHelper.put(SignUpActivity.this, "autoLogin", true);

                // Only a LoginActivity that still exists is told to log in automatically; if there
                // is none, the saved preferences are simply left in place.
                LoginActivity activity = (LoginActivity) MyApplication.getActivity(LoginActivity.class);
                if (activity != null) {
                    // 让LoginActivity去处理自动登录功能
                    activity.shouldAutoLogin();
                }
                // Marks the shared data source as registered before the screen closes.
                DataSource.shareInstance().registered = true;
                Toast.makeText(SignUpActivity.this, R.string.sign_up_suc, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Checks run in this order: email, password, confirmation match, user name. The first failure
     * shows its own toast and stops, so at most one message appears.
     */
    private boolean formatCheck() {
        //邮箱校验
        if (!checkAndTips(emailTf.getText().toString(), 0)) {
            return false;
        }

        //密码校验
        if (!checkAndTips(passwordTf.getText().toString(), 1)) {
            return false;
        }

        //密码一致性校验
        if (!passwordTf.getText().toString().equals(confirmPwdTf.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.error_pwd_inconsistent), Toast.LENGTH_LONG).show();
            return false;
        }

        //用户名校验
        if (!checkAndTips(usernameTf.getText().toString(), 2)) {
            return false;
        }
        return true;
    }

    /**
     * StringUtils.isLegal returns -1 or -2 for a failure, and any other value passes. -1 shows the
     * field's own message, while -2 shows the field label, a space and the common error text; for
     * example, checkType 1 with -2 shows the password label followed by the common tip.
     */
    private boolean checkAndTips(String str, int checkType) {
        int checked = StringUtils.isLegal(str, checkType);
        // checkType must be 0, 1 or 2, the valid indexes of both tip arrays.
        String checkedKey = getTipTypes()[checkType];
        if (checked == -1) {
            Toast.makeText(this, getTipContents()[checkType], Toast.LENGTH_LONG).show();
            L.d(checkedKey);
            return false;
        } else if (checked == -2) {
            String commonErrorTip = getResources().getString(R.string.common_error_tip);
            String tip = checkedKey + " " + commonErrorTip;
            Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
            L.d(tip);
            return false;
        }
        return true;
    }
}
