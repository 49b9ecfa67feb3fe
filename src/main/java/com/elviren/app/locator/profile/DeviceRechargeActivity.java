/*
 * Shows one tracker from the intent extras and buys a year of service for it. The pay button
 * starts PaymentService.purchase. On onPaid, the payment id and the imei read in onCreate go to
 * editTrackerTimeRes, and only that request's success shows a toast, sets RESULT_OK and closes the
 * screen. On onUnpaid only a toast appears and the screen stays open, so the user can try again.
 */
package com.elviren.app.locator.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import billing.PaymentService;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.view.NavigationBar;

import retrofit2.Call;

/**
 * One tracker's service time, from RechargeActivity's extras. Recharge buys a year through the
 * payment service and hands the payment to the platform (api/editTrackerTime.json); then the
 * screen closes with RESULT_OK so the list reloads. Unpaid, nothing is sent.
 */
public class DeviceRechargeActivity extends BaseActivity {
    /** The item bought: one more year of service. */
    private static final String ITEM_ONE_YEAR = "tracker_service_1_year";
    /**
     * stateTextArr and stateResArr are both indexed by the status code (0 disabled, 1 enabled, 2
     * free), so they must keep the same order and length.
     */
    private final int[] stateTextArr = new int[]{R.string.state_disabled, R.string.state_enabled, R.string.state_free};
    private final int[] stateResArr = new int[]{R.drawable.bg_state_disabled, R.drawable.bg_state_enabled, R.drawable.bg_state_free};

    /**
     * Read once in onCreate and reused later inside the payment callback; it is null if the extra
     * is missing.
     */
    private String imei;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_recharge);
        imei = getIntent().getStringExtra("imei");
        initWidgets();
    }

    private void initWidgets() {
        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setText(R.id.title, R.string.recharge);
        ((TextView) findViewById(R.id.textLabel)).setText(getIntent().getStringExtra("trackerName"));
        ((TextView) findViewById(R.id.descLabel)).setText(UIUtils.getString(R.string.expire_date) + getIntent().getStringExtra("expiredDate"));
        // The status is -1 when the extra is absent; that value, and any code past the end of the
        // arrays, leave the state view as the layout sets it.
        int status = getIntent().getIntExtra("status", -1);
        if (status >= 0 && status < stateTextArr.length) {
            TextView state = findViewById(R.id.tv_state);
            state.setText(stateTextArr[status]);
            state.setBackgroundResource(stateResArr[status]);
            // For example, status 0 shows the disabled text on its background, while status 1
            // makes the view invisible but keeps its space.
            state.setVisibility(status != 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // The icon type falls back to 1 when the extra is absent; the icon time is passed along
        // with the icon and its type.
        Utils.showDeviceIcon((ImageView) findViewById(R.id.iconView), getIntent().getStringExtra("trackerIcon"),
                getIntent().getIntExtra("trackerIconType", 1), getIntent().getStringExtra("trackerIconTime"), true);
        findViewById(R.id.pay).setOnClickListener(view -> pay());
    }

    private void pay() {
        PaymentService.purchase(ITEM_ONE_YEAR, new PaymentService.Listener() {
            @Override
            public void onPaid(String paymentId) {
                // This request is sent only after the payment succeeds; its failures are left to
                // RequestCallBack, since only onSuc is overridden here.
                Retrofits.instance().editTrackerTimeRes(paymentId, imei).enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> model) {
                        // super.onSuc runs first, so the base class's handling still happens
                        // before the screen finishes.
                        super.onSuc(call, model);
                        UIUtils.showToastSafe(R.string.recharge_suc);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onUnpaid() {
                UIUtils.showToastSafe(R.string.payment_unpaid);
            }
        });
    }
}
