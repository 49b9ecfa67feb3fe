/*
 * Links one stepper to the single initial-mileage entry of the inherited map. updateUI parses the
 * stored string into the stepper, and updateModel writes the stepper value back as a decimal
 * string. request() hands the base class InitMileage as the only entry.
 */
package com.elviren.app.locator.bluetooth.more;

import butterknife.BindView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.bluetooth.BleDataBaseActivity;
import com.elviren.app.locator.protocol.EV07B.Constant;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.view_07b.ButtonView;
import com.elviren.app.locator.view.view_07b.StepperView;

/**
 * Edits the KEY09 initial mileage, the kilometres the tracker counts on from.
 */
public class InitMileageActivity extends BleDataBaseActivity {
    @BindView(R.id.stepperView)
    StepperView stepperView;
    @BindView(R.id.buttonView)
    ButtonView buttonView;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @Override
    protected void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.init_mileage));
        // The range is 0 to 999999 km, starting at 0 until updateUI loads the stored mileage.
        stepperView.init(getString(R.string.init_mileage), 0, 999999, 0, "km");
        buttonView.init(getString(R.string.save), null, this);
    }

    @Override
    protected Constant.BTConfiguration[] request() {
        return new Constant.BTConfiguration[]{Constant.BTConfiguration.InitMileage};
    }

    @Override
    protected void updateUI() {
        // The key must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
        stepperView.setValue(Integer.valueOf(map.get("EV07B_CMD_CONFIG_KEY09_INIT_MILE")));
    }

    @Override
    protected void updateModel() {
        // The mileage is stored as whole kilometres in decimal text.
        map.put("EV07B_CMD_CONFIG_KEY09_INIT_MILE", String.valueOf(stepperView.getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_07b_init_mileage;
    }
}
