/*
 * Builds the SMS for one geofence from four controls: a number stepper, an enable switch, an
 * in/out segment and a radius stepper. getMessage passes them to setGeo in that order, and pack
 * wraps the command. With the defaults it sends fence 1, switched on, the first segment and a
 * radius of 100.
 */
package com.elviren.app.locator.sms.genera;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.sms.SmsBaseActivity;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.SegmentView;
import com.elviren.app.locator.view.view_07b.StepperView;
import com.elviren.app.locator.view.view_07b.SwitchView;

/**
 * One geofence by SMS: its number, on/off, in/out and radius ("geo1,1,0,100M"; off sends "geo1,0").
 */
public class GeofenceEditActivity extends SmsBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.stepperView1)
    StepperView stepperView1;
    @BindView(R.id.segmentView)
    SegmentView segmentView;
    @BindView(R.id.switchView1)
    SwitchView switchView1;
    @BindView(R.id.stepperView2)
    StepperView stepperView2;
    @BindView(R.id.buttonView)
    ButtonView buttonView;

    @Override
    protected int getContentView() {
        return R.layout.activity_07bs_geofence_edit;
    }

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.geofence_edit));
        // The fence number runs from 1 to 4, so at most four fences can be addressed from this
        // screen.
        stepperView1.init(getString(R.string.no_dot), 1, 4, 1, null);
        switchView1.init(getString(R.string.enable), true);
        // The segment starts at index 0, the in option. Its getValue result goes straight to
        // setGeo as the in/out field.
        segmentView.init(getString(R.string.geo_fence), getString(R.string.in), getString(R.string.out), 0);
        stepperView2.init(getString(R.string.radius), 100, 10000, 100, null);
        buttonView.init(getString(R.string.send), null, this);
    }

    @Override
    protected String getMessage() {
        return smsHelper.pack(smsHelper.setGeo(stepperView1.getValue(), switchView1.getValue(),
                segmentView.getValue(), stepperView2.getValue()));
    }
}
