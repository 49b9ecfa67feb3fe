/*
 * Resets a password with an emailed code. sendEmail checks the email, requests a code, then runs a
 * one-second countdown on the code button. The reset button runs formatCheck, which checks email
 * and password formats and that the confirmation matches, and only then resetPwd sends all four
 * values and closes the screen on success. The countdown state curTime and maxTime is static, so
 * it is shared by all instances of this activity; curTime is set back to maxTime when the
 * countdown ends or when the activity is destroyed mid-count.
 */
package com.elviren.app.locator.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.view.CustomEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * @类描述：重置密码
 */
public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.emailTf)
    CustomEditText emailTf;
    @BindView(R.id.emailCodeTf)
    CustomEditText emailCodeTf;
    @BindView(R.id.emailCodeBtn)
    Button emailCodeBtn;
    @BindView(R.id.passwordTf)
    CustomEditText passwordTf;
    @BindView(R.id.confirmPwdTf)
    CustomEditText confirmPwdTf;

    /**
     * Subscription of the running countdown, kept so it can be stopped in onDestroy or when it
     * reaches zero.
     */
    private Disposable timerDisposable;
    private static int maxTime = 60;
    /**
     * Being static, a count left over from an earlier instance is visible to a new one unless one
     * of the two reset points ran.
     */
    private static int curTime = maxTime;

    /**
     * Index 0 is email and 1 is password; this order must match getTipContents and the type codes
     * passed to StringUtils.isLegal.
     */
    private String[] getTipTypes() {
        return new String[]{
                getResources().getString(R.string.email),
                getResources().getString(R.string.password)
        };
    }

    private String[] getTipContents() {
        return new String[]{
                getResources().getString(R.string.mailbox_error_tip),
                getResources().getString(R.string.password_error_tip)
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a still-running countdown is disposed and reset; a finished one already reset
        // curTime itself.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
                curTime = maxTime;
            }
        }
    }

    @OnClick({R.id.ll_parent, R.id.emailCodeBtn, R.id.resetBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_parent:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case R.id.emailCodeBtn:
                sendEmail();
                break;
            case R.id.resetBtn:
                // The reset request starts only after all three local checks pass.
                if (formatCheck()) {
                    resetPwd();
                }
                break;
        }
    }


    /**
     * 发送邮箱验证码
     */
    private void sendEmail() {
        String email = emailTf.getText().toString();

        // An invalid email shows a toast and sends no request.
        if (!checkAndTips(email, 0)) {
            return;
        }

        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();

        Retrofits.instance().sendEmail(email).enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
            @Override
            public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> apiModel) {
                super.onSuc(call, apiModel);
                // Disables the button at once, showing the full count, before the first tick
                // arrives one second later.
                setEmailCodeBtnState(curTime > 0);
                // observeOn moves each interval tick to the main thread, which the button updates
                // need because interval emits on a background scheduler.
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
                            // Trace from 60: tick one gives 59 and "(59s)"; tick sixty gives 0,
                            // re-enables the button, stops the timer and restores 60.
                            curTime--;
                            setEmailCodeBtnState(curTime > 0);
                            if (curTime == 0) {
                                timerDisposable.dispose();
                                curTime = maxTime;
                            }
                        });
            }
        });
    }


    /**
     * 设置发送邮箱验证码按钮的状态
     *
     * @param countingDown 是否正在倒计时
     */
    private void setEmailCodeBtnState(Boolean countingDown) {
        if (countingDown) {
            emailCodeBtn.setEnabled(false);
            emailCodeBtn.setAlpha(0.5f);
            // Builds text such as the regain label followed by "(42s)", using the current curTime.
            String text = String.format(Locale.getDefault(), "%s(%ds)", getString(R.string.regain_get), curTime);
            emailCodeBtn.setText(text);
        } else {
            // Restores the normal label and full opacity so another code can be requested.
            emailCodeBtn.setText(R.string.get_verification_code);
            emailCodeBtn.setEnabled(true);
            emailCodeBtn.setAlpha(1f);
        }
    }


    private boolean formatCheck() {
        String emailInput = emailTf.getText().toString();
        String pwdInput = passwordTf.getText().toString();
        String confirmPassWordInput = confirmPwdTf.getText().toString();

        if (!checkAndTips(emailInput, 0)) {
            return false;
        }

        if (!checkAndTips(pwdInput, 1)) {
            return false;
        }

        // Checked only after both format checks pass; the match is exact and case-sensitive.
        if (!pwdInput.equals(confirmPassWordInput)) {
            Toast.makeText(this, getResources().getString(R.string.error_pwd_inconsistent), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 检测格式是否合法，如果不合法则给出弹窗提示
     *
     * @param input  检测对象
     * @param type   检测内容的索引位置
     * @return true | false (是否合法)
     */
    private boolean checkAndTips(String input, int type) {
        // isLegal's -1 and -2 are failures and any other value counts as valid. -1 shows the
        // field's own tip; -2 shows the field name plus the common tip, e.g. type 1 gives the
        // password label, a space, then the common tip.
        int res = StringUtils.isLegal(input, type);
        // type must be 0 or 1, since it indexes two-element arrays.
        String tipType = getTipTypes()[type];
        if (res == -1) {
            Toast.makeText(this, getTipContents()[type], Toast.LENGTH_LONG).show();
            L.d(tipType);
            return false;
        } else if (res == -2) {
            String commonTip = getResources().getString(R.string.common_error_tip);
            String tipStr = tipType + " " + commonTip;
            Toast.makeText(this, tipStr, Toast.LENGTH_LONG).show();
            L.d(tipStr);
            return false;
        }
        return true;
    }


    private void resetPwd() {

        final String email = emailTf.getText().toString();
        String emailCode = emailCodeTf.getText().toString();
        String password = passwordTf.getText().toString();
        String confirmPassword = confirmPwdTf.getText().toString();

        Call<ApiModel<EmptyModel>> call;
        // The confirmation is sent along with the password even though formatCheck already
        // required them to be equal.
        call = Retrofits.instance().resetPwdRes(email, emailCode, password, confirmPassword);

        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();

        call.enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {

            @Override
            public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> apiModel) {
                super.onSuc(call, apiModel);
                // Success shows a toast and closes the screen; any other outcome is left to
                // RequestCallBack and the screen stays open.
                UIUtils.showToastSafe(R.string.reset_pwd_suc);
                finish();
            }
        });
    }
}
