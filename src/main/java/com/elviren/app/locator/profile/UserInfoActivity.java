/*
 * Shows the signed-in user's profile and links to the editing, recharge and password screens. Each
 * onResume fetches the user by the id stored in SharedPreferences, keeps the reply in userBean and
 * fills the views from it; userBean is also what the editing screen receives. When the editing
 * screen returns RESULT_OK the avatar is reloaded at once, and because onResume follows
 * onActivityResult, the whole profile is fetched again as well.
 */
package com.elviren.app.locator.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;
import com.elviren.app.locator.view.CircleImageView;
import com.elviren.app.locator.view.NavigationBar;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.headerView)
    RelativeLayout headerView;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.resetPwd)
    LinearLayout resetPwd;
    @BindView(R.id.recharge)
    LinearLayout recharge;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Request code for the profile editing screen opened from the navigation bar's right item.
     */
    public static final int REQUEST_HEAD_ICON = 101;
    /**
     * Last user loaded from the server; null until the first fetch succeeds.
     */
    private UserinfoApiModel.UserBean userBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initWidgets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the profile after returning from any linked screen,
        // such as the editing screen.
        getLastUserInfo();
    }

    private void getLastUserInfo() {
        // -1 is the fallback when no userId is stored; the request is sent with it as is.
        int userId = (Integer) SharedPreferencesHelper.get(this, "userId", -1);
        Retrofits.instance().getUserInfoRes("userId", userId).enqueue(new RequestCallBack<ApiModel<UserinfoApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<UserinfoApiModel>> call, ApiModel<UserinfoApiModel> model) {
                super.onSuc(call, model);
                userBean = model.getData().getUser();
                updateUI(userBean);
            }
        });
    }

    private void updateUI(UserinfoApiModel.UserBean userBean) {
        // The icon request carries the session cookie from Utils.getSession, so the image request
        // goes out under the same session as the API calls.
        GlideUrl glideUrl = new GlideUrl(userBean.getIconPath(), new LazyHeaders.Builder()
                .addHeader("Cookie", Utils.getSession())
                .build());
        // The icon time becomes the cache signature. Glide keys cached images by URL plus
        // signature, so a new icon time forces a fresh download, while an unchanged one reuses the
        // cached copy for the same URL.
        String signature = StringUtils.safeString(userBean.getUserIconTime());
        // The placeholder and the error image are the same drawable, and SOURCE keeps the original
        // download on disk.
        Glide.with(Utils.getContext()).load(glideUrl)
                .placeholder(R.drawable.user_info)
                .error(R.drawable.user_info)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature(signature))
                .into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        userIcon.setImageDrawable(resource);
                    }
                });
        tvTel.setText(userBean.getPhoneNumber());
        tvEmail.setText(userBean.getUserEmail());
        local.setText(userBean.getCountry());
        username.setText(userBean.getUserName());
    }

    private void initWidgets() {
        initNavigationItems();
    }


    private void initNavigationItems() {
        navigationBar.setText(R.id.title, R.string.user_info);
        navigationBar.setIcon(R.id.right_item, R.drawable.set);
        // Passes the current userBean serialized in a Bundle and waits for a result under
        // REQUEST_HEAD_ICON.
        navigationBar.setOnClickListener(R.id.right_item, view -> {
            Intent intent = new Intent(this, ProfileModifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userBean", userBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_HEAD_ICON);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_HEAD_ICON && resultCode == RESULT_OK) {
            // Skips the disk cache so the new icon is fetched rather than a cached older one; this
            // load uses the plain URL without the cookie header.
            Glide.with(Utils.getContext()).load(userBean.getIconPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(userIcon);
        }
    }

    /**
     * Recharge and password reset open plainly, with no result expected.
     */
    @OnClick({R.id.recharge, R.id.resetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;

            case R.id.resetPwd:
                startActivity(new Intent(this, ResetUserPwdActivity.class));
                break;
        }
    }


}
