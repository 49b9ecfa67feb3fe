/*
 * Shows the sign-in form, fills it from saved preferences and submits it at once when the saved
 * autoLogin flag is set. A login is two chained async requests: the login call returns a user id,
 * which is saved and used to fetch the user profile. Only after that second success does the
 * screen save credentials, swap push tags, open the WebSocket connection and start
 * DashBoardActivity with the user bean. The saved "username" preference is read before it is
 * overwritten, which is how the previous user's push tag is found and removed.
 */
package com.elviren.app.locator.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.RSAUtils;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;
import com.elviren.app.locator.view.CustomEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;

/**
 * @类描述：登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Both input fields are filled by ButterKnife.bind in onCreate, and shouldAutoLogin and
     * sendLoginRes read or write them, so neither may run before binding.
     */
    @BindView(R.id.et_username)
    CustomEditText etUsername;
    @BindView(R.id.et_password)
    CustomEditText etPassword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Push registration runs on every creation of this screen, before the views are bound, and
        // the default notification builder is set right after it.
        PushManager.startWork(this,
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
        PushManager.setDefaultNotificationBuilder(this, new BasicPushNotificationBuilder());

        // Binding must follow setContentView, and shouldAutoLogin must follow binding because it
        // writes into the bound fields.
        ButterKnife.bind(this);

        shouldAutoLogin();
    }


    /**
     * 判断是否要自动登录
     */
    public void shouldAutoLogin() {
        // With the defaults, a first launch gives empty fields and no auto login; the casts assume
        // the helper returns values of the default's type.
        Boolean autoLogin = (Boolean) SharedPreferencesHelper.get(this, "autoLogin", false);
        String username = (String) SharedPreferencesHelper.get(this, "username", "");
        String password = (String) SharedPreferencesHelper.get(this, "password", "");

        etUsername.setText(username);
        etPassword.setText(password);
        // Auto login submits the prefilled values with no button press.
        if (autoLogin) {
            sendLoginRes();
        }
    }


    /**
     * 发送登录请求
     */
    private void sendLoginRes() {


        String username = etUsername.getText().toString();
        // Final so the nested success callback can save the unencrypted text the user typed.
        final String rawPassword = etPassword.getText().toString();

        String encryptedName = RSAUtils.encryptRSAToString(username);
        String encryptedPassword = RSAUtils.encryptRSAToString(rawPassword);


        String language = Utils.getLocal(LoginActivity.this);
        // getOffset returns milliseconds, so dividing gives hours as a float, e.g. UTC+5:30 gives
        // 19800000 / 3600000 = 5.5; daylight saving in effect at this instant is included.
        float timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
        // The HUD is handed to UIUtils.setShowingHud; no code in this class dismisses it directly.
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.showWithStatus(getString(R.string.login));
        // Only the success path is overridden, so any other outcome is left to RequestCallBack's
        // own handling and no data is saved.
        Retrofits.instance().loginRes(encryptedName, encryptedPassword, language, timeOffset, 2).enqueue(new RequestCallBack<ApiModel<LoginApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> apiModel) {
                // The user id is persisted as soon as login succeeds, whether or not the profile
                // request that follows succeeds.
                SharedPreferencesHelper.put(LoginActivity.this, "userId", apiModel.getData().getUserId());

                // The profile request starts only from inside the login success callback and is
                // keyed by the id it returned.
                Retrofits.instance().getUserInfoRes("userId", apiModel.getData().getUserId())
                    .enqueue(new RequestCallBack<ApiModel<UserinfoApiModel>>() {
                        @Override
                        public void onSuc(Call<ApiModel<UserinfoApiModel>> call, ApiModel<UserinfoApiModel> apiModel) {
                        super.onSuc(call, apiModel);
                        UserinfoApiModel.UserBean userBean = apiModel.getData().getUser();
                        String username = userBean.getUserName();

                        //清除上次用户的推送标签
                        String oldtag = (String) SharedPreferencesHelper.get(LoginActivity.this, "username", "");
                        if (oldtag != null && !oldtag.isEmpty() && !oldtag.equals(username)) {
                            List<String> oldTags = new ArrayList<>();
                            oldTags.add(oldtag);
                            PushManager.delTags(LoginActivity.this, oldTags);
                            L.d("oldtag: " + oldtag + "\nnewtag: " + username + "\n");
                        }

                        WebSocketManager.getInstance().connect();

                        // These three values make the next onCreate prefill the fields and submit
                        // again; the password saved is the raw field text, not its encrypted form.
                        SharedPreferencesHelper.put(LoginActivity.this, "autoLogin", true);
                        SharedPreferencesHelper.put(LoginActivity.this, "username", username);
                        SharedPreferencesHelper.put(LoginActivity.this, "password", rawPassword);
                        DataSource.shareInstance().userName = username;

                        //设置tag
                        List<String> tags = new ArrayList<>();
                        tags.add(username);
                        PushManager.setTags(LoginActivity.this, tags);

                        // The user bean travels as a Serializable extra under "userBean"; this
                        // activity is not finished here.
                        Intent intent = new Intent(LoginActivity.this, DashBoardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", userBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        }
                    });
            }
        });
    }

    /**
     * One handler serves four views; tapping the background ll_parent only hides the keyboard.
     */
    @OnClick({R.id.ll_parent, R.id.btn_reset_pwd, R.id.btn_register, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_parent:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            // No local checks run before login; whatever the fields hold is encrypted and sent.
            case R.id.btn_login:
                sendLoginRes();
                break;
            case R.id.btn_reset_pwd:
                startActivity(new Intent(LoginActivity.this, ResetPwdActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                break;
        }
    }
}
