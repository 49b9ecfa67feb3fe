/*
 * Lets the user pick an alarm type and a start and end time, then opens AlarmListActivity with
 * those choices as intent extras. One shared date-time dialog serves both time fields, and the
 * sender field records which field opened it so the picked date is written to that field. Both
 * fields start with hints set to local midnight and the current moment. A search runs only after
 * checkFormat confirms both times parse. The tracker record received in the launching intent is
 * forwarded unchanged.
 */
package com.elviren.app.locator.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.angmarch.views.NiceSpinner;

public class AlarmSearchActivity extends BaseActivity {

    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_alarmType)
    NiceSpinner tvAlarmType;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.btn_search)
    Button btnSearch;

    /**
     * Field that last opened the shared dialog; the positive-button callback compares it by
     * reference to choose which TextView receives the date, and a value other than the two time
     * fields makes the callback write nothing.
     */
    private TextView sender;
    /**
     * Stays null when the launching intent carries no extras; it is still put into the search
     * intent's bundle either way.
     */
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;
    /**
     * Single dialog instance shared by both time fields, kept so click handling can check whether
     * it is already showing.
     */
    private SwitchDateTimeDialogFragment dateTimeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_search);
        // Binding must come before initWidgets and setAlarms, since both read the bound views.
        ButterKnife.bind(this);
        initData();
        initWidgets();
        setAlarms();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
        }
    }

    private void setAlarms() {
        // The spinner lists the display values of the UIUtils.getAlarms() map; the key is
        // recovered later from the selected text through UIUtils.getInnerKey.
        ArrayList alarms = new ArrayList<>(UIUtils.getAlarms().values());
        tvAlarmType.attachDataSource(alarms);
        tvAlarmType.requestLayout();
    }

    protected void initWidgets() {
        initNavigationItem();
        // Worked example for the midnight calculation below: at 10:00 UTC with a +1h zone offset,
        // t plus 3600000 is 11:00 local, modulo 86400000 leaves 39600000 ms since local midnight,
        // and t minus that is 23:00 UTC of the previous day, which is 00:00 local.
        Date currentTime = new Date();
        // Start of the current day in local time
        Date startTime = new Date(currentTime.getTime() - (currentTime.getTime() + TimeZone.getDefault().getOffset(currentTime.getTime())) % 86400000);
        tvStartTime.setHint(StringUtils.dateToString(startTime));
        tvEndTime.setHint(StringUtils.dateToString(currentTime));
        // After the activity is recreated, the fragment manager may already hold the dialog under
        // this tag, so that instance is reused and given the new listener instead of a second one
        // being created.
        dateTimeFragment = (SwitchDateTimeDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DATETIME_FRAGMENT);
        if(dateTimeFragment == null) {
            dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.date_time),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel)
            );
        }
        dateTimeFragment.startAtCalendarView();
        // The listener is attached on every pass through initWidgets, so a restored dialog reports
        // to this activity instance; cancelling changes nothing.
        dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                if(sender == tvStartTime){
                    tvStartTime.setText(StringUtils.dateToString(date));
                }
                if(sender == tvEndTime){
                    tvEndTime.setText(StringUtils.dateToString(date));
                }
            }

            @Override
            public void onNegativeButtonClick(Date date) {

            }
        });
    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.alarm_search);
    }

    @OnClick({R.id.tv_startTime, R.id.tv_endTime, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_startTime:
                sender = tvStartTime;
                // Showing a fragment that is already added would fail, so a second tap while the
                // dialog is open only updates sender.
                if (dateTimeFragment.isAdded()) {
                    return;
                }
                dateTimeFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
                break;
            case R.id.tv_endTime:
                sender = tvEndTime;
                if(dateTimeFragment.isAdded()){
                    return;
                }
                dateTimeFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
                break;
            case R.id.btn_search:
                // Points sender away from both time fields, so a dialog result arriving afterwards
                // is not written to either field.
                sender = btnSearch;

                if (!checkFormat()) {
                    return;
                }

                Intent intent = new Intent(this, AlarmListActivity.class);

                // Each time uses the field text, with the hint passed to StringWithDefault as the
                // default, matching the values checkFormat just validated.
                String startTime = StringUtils.StringWithDefault(tvStartTime.getText().toString(), tvStartTime.getHint().toString());
                String endTime = StringUtils.StringWithDefault(tvEndTime.getText().toString(), tvEndTime.getHint().toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("PageDataBean", pageDataBean);
                intent.putExtras(bundle);
                // The extra holds the key that getInnerKey returns for the spinner's visible
                // label, not the label itself.
                intent.putExtra("alarmType", UIUtils.getInnerKey(tvAlarmType.getText().toString()));
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
                break;
        }
    }

    /**
     * Valid only when both effective times, text or hint, parse through StringUtils.stringToDate;
     * a null from either shows a format error toast and returns false.
     */
    private boolean checkFormat() {
        String startTime = StringUtils.StringWithDefault(tvStartTime.getText().toString(), tvStartTime.getHint().toString());
        String endTime = StringUtils.StringWithDefault(tvEndTime.getText().toString(), tvEndTime.getHint().toString());
        Date startDate = StringUtils.stringToDate(startTime);
        Date endDate = StringUtils.stringToDate(endTime);
        if (startDate == null || endDate == null) {
            UIUtils.showToastSafe(R.string.error_date_time_format);
            return false;
        }
        return true;
    }
}
