/*
 * Lets the user change the account password. The reset button validates both fields and, only if
 * they pass, sends the old and new passwords to the server. The old password is checked against
 * the copy kept in SharedPreferences under "password", and a successful change writes the new one
 * there, so the next change compares against it. Tapping the background layout only hides the soft
 * keyboard.
 */
package com.elviren.app.locator.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;

import retrofit2.Call;

public class ResetUserPwdActivity extends BaseActivity {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.oldPwd)
    CustomEditText oldPwd;
    @BindView(R.id.newPwd)
    CustomEditText newPwd;
    @BindView(R.id.oldPwdTips)
    TextView oldPwdTips;
    @BindView(R.id.newPwdTips)
    TextView newPwdTips;
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_user_pwd);
        ButterKnife.bind(this);
        initNavigationItems();
    }

    private void initNavigationItems() {
        navigationBar.setText(R.id.title, R.string.reset_pwd);
    }


    @OnClick({R.id.reset, R.id.parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset:
                // reset runs only when checkFormat returns true, so no request goes out with a
                // wrong old password or a rejected new one.
                if (checkFormat()) {
                    reset();
                }
                break;

            case R.id.parent:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }

    private boolean checkFormat() {
        // Defaults to an empty string when nothing is stored, in which case only an empty
        // old-password field matches.
        String pwd = (String) SharedPreferencesHelper.get(this, "password", "");
        // Both tips are cleared first so that a message from an earlier attempt does not stay
        // after the input changes.
        oldPwdTips.setText(null);
        newPwdTips.setText(null);
        if (!oldPwd.getText().toString().equals(pwd)) {
            oldPwdTips.setText(R.string.old_password_input_error_please_try_again);
            return false;
        }
        // A negative result from isLegalPassword rejects the new password; zero or above passes.
        if (StringUtils.isLegalPassword(newPwd.getText().toString()) < 0) {
            newPwdTips.setText(R.string.at_least_two_combinations_of_numbers_letters_and_characters);
            return false;
        }
        return true;

    }

    private void reset() {
        // Only success is handled here; other outcomes are left to RequestCallBack's own handling,
        // and the screen stays open.
        Retrofits.instance().modifyPwdRes(oldPwd.getText().toString(), newPwd.getText().toString()).enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
            @Override
            public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> model) {
                super.onSuc(call, model);
                // Stores the new password that was sent, keeping the local copy in step with the
                // server for the next checkFormat.
                SharedPreferencesHelper.put(ResetUserPwdActivity.this, "password", newPwd.getText().toString());
                UIUtils.showToastSafe(R.string.modify_suc);
                ResetUserPwdActivity.this.finish();
            }
        });
    }
}
