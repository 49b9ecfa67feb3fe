package com.elviren.app.locator.sms.advanced;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.manager.DBHelper;
import com.elviren.app.locator.manager.Entity;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * The tracker's SMS password and whether commands carry it, kept in the device table so that
 * SmsHelper.pack puts it in front. A new password replacing a stored one is also sent to the
 * tracker as "oldPnew".
 */
public class SmsPwdActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.editView)
    EditView editView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_sms_pwd;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.sms_pwd));
        Entity.Device device = smsHelper.getDevice();
        editView.init(getString(R.string.password), getString(R.string.password));
        switchView.init(getString(R.string.enable), device != null && device.enable != 0);
        if (device != null) {
            editView.setText(device.password);
        }
        buttonView.init(getString(R.string.save), null, this);
    }

    /**
     * The change command when a stored password differs from the entered one, else null.
     */
    @Override
    protected String getMessage() {
        Entity.Device device = smsHelper.getDevice();
        String pwd = editView.getText();
        if (device == null || device.password == null || device.password.isEmpty() || device.password.equals(pwd)) {
            return null;
        }
        return smsHelper.modifyPwd(device.password, pwd);
    }

    @Override
    public void onClick(View v) {
        String msg = getMessage();
        new DBHelper(this).insertOrUpdate(new Entity.Device(item.getUserId(), item.getTrackerId(),
                editView.getText(), switchView.getValue()));
        if (msg != null) {
            smsHelper.sendSms(msg);
        } else {
            UIUtils.showToastSafe(getString(R.string.modify_suc));
        }
    }
}
