/*
 * Base for screens that build one SMS command for a tracker and send it on a click. onCreate sets
 * the layout from getContentView, binds views, runs initData and then setUpUI. A subclass that
 * registers this as a click listener reaches onClick, which sends whatever getMessage returns
 * through smsHelper.
 */
package com.elviren.app.locator.sms;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.protocol.EV07B.SmsHelper;

public abstract class SmsBaseActivity extends BaseActivity implements View.OnClickListener {


    protected SmsHelper smsHelper;
    protected TrackListApiModel.PageTrackerListBean.PageDataBean item;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the views can be found.
        setContentView(getContentView());
        ButterKnife.bind(this);
        initData();
        setUpUI();
    }

    @LayoutRes
    protected abstract int getContentView();

    protected void initData() {
        item = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getSerializableExtra("PageDataBean");
        // smsHelper is created only when the intent carries a PageDataBean extra; otherwise it
        // stays null.
        if (item != null) {
            smsHelper = new SmsHelper(this, item);
        }
    }

    protected abstract void setUpUI();

    protected abstract String getMessage();

    @Override
    public void onClick(View v) {
        smsHelper.sendSms(getMessage());
    }
}
