/*
 * Collects APN credentials, a server address and a GPRS switch, and packs three commands into one
 * SMS. setUpUI labels the five text fields and hides the transport segment. getMessage builds the
 * APN command from the first three fields, the server command from the last two and the switch
 * command from the GPRS switch, then hands all three to pack.
 */
package com.elviren.app.locator.sms.advanced;

import android.view.View;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.protocol.EV07B.SmsHelper;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.EditView;
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * APN, server and GPRS switch in one SMS: "S1,apn,user,pwd", "IP1,host,port" and "S1"/"S0"; empty
 * parts are left out. SmsHelper has no TCP/UDP command, so the segment stays hidden.
 */
public class InternetSettingsActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.editView1)
    EditView editView1;
    @BindView(R.id.editView2)
    EditView editView2;
    @BindView(R.id.editView3)
    EditView editView3;
    @BindView(R.id.editView4)
    EditView editView4;
    @BindView(R.id.editView5)
    EditView editView5;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.switchView)
    SwitchView switchView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_internet_settings;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.internet_settings));
        editView1.init("APN", "APN");
        editView2.init(getString(R.string.user_name), getString(R.string.user_name));
        editView3.init(getString(R.string.password), getString(R.string.password));
        editView4.init("IP", "IP");
        // The fifth field, labelled with the port string, supplies the port argument of setIp in
        // getMessage.
        editView5.init(getString(R.string.sms_port), getString(R.string.sms_port));
        segmentView.setVisibility(View.GONE);
        // GPRS starts on, so an untouched switch sends the on form.
        switchView.init("GPRS", true);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        // The server slot is always 1, so this screen sets only the first server entry.
        return smsHelper.pack(smsHelper.setApn(editView1.getText(), editView2.getText(), editView3.getText()),
                smsHelper.setIp(1, editView4.getText(), editView5.getText()),
                smsHelper.functionControl(SmsHelper.FunctionType.GPRS, switchView.getValue()));
    }
}
