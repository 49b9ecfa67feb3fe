/*
 * Lets the user choose a start and end date-time for a track history search and then opens
 * TrackHistoryActivity with that range. Both text views share one SwitchDateTimeDialogFragment,
 * and the `sender` field records which view opened it, so the dialog's OK callback knows which
 * view to fill. Empty fields fall back to their hints: local midnight today for the start and the
 * moment the screen was built for the end. Before leaving, checkFormat parses both strings and
 * limits the span. The PageDataBean extra received here is passed on unchanged.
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

import java.util.Date;
import java.util.TimeZone;

public class TrackHistorySearchActivity extends BaseActivity {

    /**
     * The tag lets initWidgets find a dialog fragment already held by the fragment manager, for
     * example after the activity is recreated, and reuse it instead of creating a second one.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.btn_search)
    Button btnSearch;

    /**
     * One day in milliseconds. It is used both to round down to today's start and to count whole
     * days in checkFormat.
     */
    private long dayms = 86400000L;//24小时毫秒数

    private SwitchDateTimeDialogFragment dateTimeFragment;
    /**
     * Set on every click before any other work. The dialog callback writes only when this is one
     * of the two time views, so after a search click, a date confirmed in a dialog that is still
     * open is dropped.
     */
    private TextView sender;

    /**
     * Stays null when the intent has no extras. It is forwarded under the same "PageDataBean" key.
     */
    private TrackListApiModel.PageTrackerListBean.PageDataBean pageDataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_history_search);
        // Views must be bound before initWidgets, because initWidgets uses navigationBar and both
        // time views.
        ButterKnife.bind(this);
        initData();
        initWidgets();
    }

    private void initData() {
        if (getIntent().getExtras() != null)
            pageDataBean = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent().getExtras().get("PageDataBean");
    }

    protected void initWidgets() {
        initNavigationItem();
        initNavigationItem();

        Date now = new Date();
        // Rounds down to the local day boundary, the day taken with the zone's offset now, daylight
        // saving included: local 00:00 of today.
        Date todayStart = new Date(now.getTime() - (now.getTime() + TimeZone.getDefault().getOffset(now.getTime())) % dayms);

        // Hints are set rather than text, so the fields look empty and StringWithDefault falls
        // back to these values in the search and the check.
        tvStartTime.setHint(StringUtils.dateToString(todayStart));
        tvEndTime.setHint(StringUtils.dateToString(now));

        // Reuse the fragment the manager already holds. Otherwise build a new one with the title
        // and the OK and Cancel labels.
        dateTimeFragment = (SwitchDateTimeDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DATETIME_FRAGMENT);
        if (dateTimeFragment == null) {
            dateTimeFragment = SwitchDateTimeDialogFragment.newInstance(
                    getString(R.string.date_time),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel)
            );
        }
        dateTimeFragment.startAtCalendarView();

        // The listener is set on a reused fragment too, so its callback reaches this activity's
        // views and its `sender` field.
        dateTimeFragment.setOnButtonClickListener(new SwitchDateTimeDialogFragment.OnButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Date date) {
                // The date is stored as the dateToString text, and checkFormat later parses it
                // back with stringToDate.
                if (sender == tvStartTime) {
                    tvStartTime.setText(StringUtils.dateToString(date));
                }
                if (sender == tvEndTime) {
                    tvEndTime.setText(StringUtils.dateToString(date));
                }
            }

            @Override
            public void onNegativeButtonClick(Date date) {
            }
        });
    }


    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.history_search);
    }

    /**
     * One handler serves both time views and the search button. The generated binding wraps it in
     * a debouncing click listener.
     */
    @OnClick({R.id.tv_startTime, R.id.tv_endTime, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_startTime:
                sender = tvStartTime;
                // When the dialog is already showing, the handler returns without showing it
                // again. `sender` has already been changed by this point, so the next confirmed
                // date goes to the field tapped last.
                if (dateTimeFragment.isAdded()) {
                    return;
                }
                dateTimeFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
                break;
            case R.id.tv_endTime:
                sender = tvEndTime;
                if (dateTimeFragment.isAdded()) {
                    return;
                }
                dateTimeFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
                break;
            case R.id.btn_search:
                sender = btnSearch;
                if (checkFormat()) {
                    Intent intent = new Intent(this, TrackHistoryActivity.class);
                    // The field's own text is passed first and its hint second, so an untouched
                    // field sends the hint's default time.
                    String startTime = StringUtils.StringWithDefault(tvStartTime.getText().toString(), tvStartTime.getHint().toString());
                    String endTime = StringUtils.StringWithDefault(tvEndTime.getText().toString(), tvEndTime.getHint().toString());

                    Bundle bundle = new Bundle();
                    // Sent as a Serializable under "PageDataBean" even when it is null.
                    bundle.putSerializable("PageDataBean", pageDataBean);
                    intent.putExtras(bundle);
                    // Both times are sent as the same strings that checkFormat just parsed.
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns true only when both strings parse and the range is allowed. Each failure shows its
     * own toast and returns false, so no activity is started.
     */
    private boolean checkFormat() {
        String startTimeStr = StringUtils.StringWithDefault(tvStartTime.getText().toString(), tvStartTime.getHint().toString());
        String endTimeStr = StringUtils.StringWithDefault(tvEndTime.getText().toString(), tvEndTime.getHint().toString());
        Date startDate = StringUtils.stringToDate(startTimeStr);
        Date endDate = StringUtils.stringToDate(endTimeStr);
        Date now = new Date();
        // stringToDate returning null counts as a bad format for either field.
        if (startDate == null || endDate == null) {
            UIUtils.showToastSafe(R.string.error_date_time_format);
            return false;
        }

        // An end before the start is rejected. Integer division truncates. A span of 7 days 23 h
        // gives 7 and passes; 8 full days gives 8 and is rejected.
        if (endDate.before(startDate) || (endDate.getTime() - startDate.getTime()) / dayms > 7) {
            UIUtils.showToastSafe(R.string.error_date_time_range);
            return false;
        }

        return true;
    }
}
