/*
 * Offers a choice screen after sign-up or login: edit the profile, add a device, or leave. Every
 * choice finishes this activity, and the profile path passes on the "userBean" extra this activity
 * received unchanged.
 */
package com.elviren.app.locator.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;
import com.elviren.app.locator.profile.ProfileModifyActivity;
import com.elviren.app.locator.tracker.AddDeviceActivity;

/**
 * @类描述：添加设备的预界面
 */
public class PreAddDeviceActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_add_device);
        ButterKnife.bind(this);
    }


    /**
     * Each branch ends with finish(), so returning from the next screen does not land here again.
     */
    @OnClick({R.id.profileBtn, R.id.addDeviceBtn, R.id.browseBtn, R.id.closeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profileBtn:

                Intent intent = new Intent(PreAddDeviceActivity.this, ProfileModifyActivity.class);
                Bundle bundle = new Bundle();
                // When the starting intent carried no "userBean", null is forwarded and the
                // profile screen receives no user.
                UserinfoApiModel.UserBean user = (UserinfoApiModel.UserBean) getIntent().getSerializableExtra("userBean");
                bundle.putSerializable("userBean", user);
                intent.putExtras(bundle);
                startActivity(intent);
                this.finish();
                break;
            case R.id.addDeviceBtn:
                startActivity(new Intent(PreAddDeviceActivity.this, AddDeviceActivity.class));
                this.finish();
                break;
            // Browse and close act the same: they only close this screen.
            case R.id.browseBtn:
                this.finish();
                break;
            case R.id.closeBtn:
                this.finish();
                break;
        }
    }
}
