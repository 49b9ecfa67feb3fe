/*
 * Builds the SMS that sets or clears the tracker's message prefix. getMessage hands the switch
 * state and the typed name to setPrefix and wraps the command with pack.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * The name the tracker puts in front of its SMS, on or off ("Prefix1,name" / "Prefix0").
 */
public class SmsNameActivity extends SmsBaseActivity {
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
        return R.layout.activity_07b_sms_name;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.sms_name));
        // The same string is passed as both init arguments. The name is read only when sending, so
        // an empty field still reaches setPrefix.
        editView.init(getString(R.string.device_name), getString(R.string.device_name));
        // The prefix switch starts on, so an untouched screen sends the enabling form with
        // whatever name is typed.
        switchView.init(getString(R.string.enable), true);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        return smsHelper.pack(smsHelper.setPrefix(switchView.getValue(), editView.getText()));
    }
}
