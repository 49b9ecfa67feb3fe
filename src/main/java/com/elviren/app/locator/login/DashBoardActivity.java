/*
 * The main screen after login shows the user's avatar and name and opens the device list,
 * add-device, user info and settings screens, and it also logs out. On every resume it asks the
 * server for the current user info and, on success, loads the avatar with the session cookie and
 * sets the name. On creation, when DataSource marks a fresh registration, it passes the intent's
 * userBean on to PreAddDeviceActivity and then resets the flag.
 */
package com.elviren.app.locator.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.bluetooth.BlueToothActivity;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;
import com.elviren.app.locator.profile.UserInfoActivity;
import com.elviren.app.locator.settings.SettingAndHelpActivity;
import com.elviren.app.locator.tracker.MyDevicesActivity;
import com.elviren.app.locator.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DashBoardActivity extends BaseActivity {
    private static String TAG = "MainActivity";

    @BindView(R.id.iconView) CircleImageView iconView;
    @BindView(R.id.tv_username) TextView tvUsername;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        ButterKnife.bind(this);
        initData();

        if (DataSource.shareInstance().registered) {
            Intent intent = new Intent(this, PreAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            // The bean is passed through from this screen's own intent; if the caller did not add
            // one, null is forwarded.
            UserinfoApiModel.UserBean userBean = (UserinfoApiModel.UserBean) getIntent().getSerializableExtra("userBean");
            bundle.putSerializable("userBean", userBean);
            intent.putExtras(bundle);
            startActivity(intent);
            // Zero transition animations make the redirect look immediate.
            overridePendingTransition(0, 0);
            // Resetting the flag stops a later creation of this screen from redirecting again.
            DataSource.shareInstance().registered = false;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the avatar and name current after returning from other
        // screens, such as user info.
        getLastUserinfo();
    }

    private void sendLogoutRequest() {
        Retrofits.instance().loginOutRes().enqueue(new RequestCallBack<>());
    }

    /**
     * 获取用户信息
     */
    private void getLastUserinfo() {
        // -1 when no userId is stored; the request is still sent with that value.
        int userId = (int) SharedPreferencesHelper.get(this, "userId", -1);
        Retrofits.instance().getUserInfoRes("userId", userId)
                .enqueue(new RequestCallBack<ApiModel<UserinfoApiModel>>() {
                    @Override public void onSuc(Call<ApiModel<UserinfoApiModel>> call,
                                                ApiModel<UserinfoApiModel> apiModel) {
                        super.onSuc(call, apiModel);
                        // Runs after the base callback's onSuc and uses the user inside the
                        // response data.
                        updateUI(apiModel.getData().getUser());
                    }
                });
    }


    private void updateUI(UserinfoApiModel.UserBean userBean) {
        // 封装图片请求，将Cookie封装到Header中
        GlideUrl glideUrl = new GlideUrl(userBean.getIconPath(), new LazyHeaders.Builder()
                .addHeader("Cookie", Utils.getSession()).build());
        // 以头像更新时间作为缓存签名，头像更换后重新加载
        String signature = StringUtils.safeString(userBean.getUserIconTime());

        // The application context ties the load to the app, not to this activity. SimpleTarget
        // puts the drawable into iconView itself. SOURCE caches the original download, and the
        // signature makes a changed icon time miss that cache.
        Glide.with(Utils.getContext())
                .load(glideUrl)
                .placeholder(R.drawable.user_info).error(R.drawable.user_info)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature(signature))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override public void onResourceReady(GlideDrawable resource,
                                                          GlideAnimation<? super GlideDrawable> glideAnimation) {
                        iconView.setImageDrawable(resource);
                    }
                });

        tvUsername.setText(userBean.getUserName());
    }

    /**
     * One handler serves four rows and picks the target screen by the clicked view's id.
     */
    @OnClick({R.id.myDevice, R.id.addDevice, R.id.userInfo, R.id.settingsAndHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myDevice:
                startActivity(new Intent(this, MyDevicesActivity.class));
                break;
            case R.id.addDevice:
                startActivity(new Intent(this, BlueToothActivity.class));
                break;
            case R.id.userInfo:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.settingsAndHelp:
                startActivity(new Intent(this, SettingAndHelpActivity.class));
        }
    }

    @OnClick(R.id.logout)
    public void onViewClicked() {
        // 用户退出登录，自动断开连接
        List<String> tags = new ArrayList<>();
        tags.add(DataSource.shareInstance().userName);
        // Removing the user-name tag stops push messages for this user. autoLogin is cleared so a
        // later launch does not sign in automatically. The logout request is queued asynchronously
        // and its result is not waited for before finish.
        PushManager.delTags(this, tags);
        SharedPreferencesHelper.put(this, "autoLogin", false);
        sendLogoutRequest();
        WebSocketManager.getInstance().disconnect();
        finish();
    }

    /**
     * Called in onCreate before the registration redirect; its body is empty.
     */
    private void initData() {
    }
}
