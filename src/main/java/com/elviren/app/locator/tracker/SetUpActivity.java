/*
 * Edits one tracker's details and sends them to the server. onCreate fills the form from the
 * tracker passed in. Tapping the icon opens a sheet with two choices: IconListActivity, or
 * ImageSelectorActivity once storage and camera permissions are granted. onActivityResult records
 * the chosen icon in iconName, iconPath and iconType. The check mark runs checkFormat and, if it
 * passes, sendRequest, which reads all those fields at that moment.
 */
package com.elviren.app.locator.tracker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.ImageUtils;
import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel;
import com.elviren.app.locator.view.NavigationBar;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * A tracker's settings on the platform, opened with the tracker under
 * "TrackListApiModel.PageTrackerListBean.PageDataBean": name, IMEI, SIM number and icon, checked
 * and chosen as in AddDeviceActivity, alarms by e-mail and by push, and a remark. Save sends them
 * in one multipart request and closes on success.
 */
public class SetUpActivity extends BaseActivity {
    private static final int DEFAULT_PHOTO_REQUEST_CODE = 102;
    private static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 103;

    /**
     * Required: onCreate reads from it at once, so opening the screen without this extra fails
     * there.
     */
    private TrackListApiModel.PageTrackerListBean.PageDataBean tracker;
    private ImageView deviceIcon;
    private EditText deviceNameTView;
    private EditText imeiTView;
    private EditText simTView;
    private CompoundButton alarmEmail;
    private CompoundButton alarmPush;
    private EditText remarkTView;
    /** The preset icon's name or the platform's path of an uploaded one (type 1 or 2). */
    private String iconName;
    /** A picture picked here, sent as the icon file (type 2); null keeps iconName. */
    private String iconPath;
    /**
     * 1 for a preset icon and 2 for an uploaded picture, as set in onActivityResult; it starts as
     * the tracker's own type.
     */
    private int iconType;
    /**
     * The row last chosen in IconListActivity, sent back to it so the list opens on that row; it
     * is 0 until a preset is picked.
     */
    private int iconPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        tracker = (TrackListApiModel.PageTrackerListBean.PageDataBean) getIntent()
                .getSerializableExtra("TrackListApiModel.PageTrackerListBean.PageDataBean");
        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setText(R.id.title, R.string.setting);
        navigationBar.setIcon(R.id.right_item, R.drawable.checked);
        navigationBar.setOnClickListener(R.id.right_item, v -> {
            if (checkFormat()) sendRequest();
        });
        deviceIcon = findViewById(R.id.deviceIcon);
        deviceNameTView = findViewById(R.id.deviceNameTView);
        imeiTView = findViewById(R.id.imeiTView);
        simTView = findViewById(R.id.simTView);
        alarmEmail = findViewById(R.id.alarmEmail);
        alarmPush = findViewById(R.id.alarmPush);
        remarkTView = findViewById(R.id.remarkTView);
        deviceNameTView.setText(tracker.getTrackerName());
        imeiTView.setText(tracker.getTrackerIMEI());
        simTView.setText(tracker.getTrackerSIMCard());
        // The tracker stores both alarm flags as the strings "1" and "0". Any value other than "1"
        // shows as unchecked, and sendRequest writes the flags back in the same form.
        alarmEmail.setChecked("1".equals(tracker.getIsAlarmEmail()));
        alarmPush.setChecked("1".equals(tracker.getIsAlarmPush()));
        remarkTView.setText(tracker.getRemark());
        iconName = tracker.getTrackerIcon();
        iconType = tracker.getTrackerIconType();
        Utils.showDeviceIcon(deviceIcon, iconName, iconType, tracker.getTrackerIconTime(), true);
        deviceIcon.setOnClickListener(v -> show());
    }

    /** The first problem is toasted, as in AddDeviceActivity. */
    private boolean checkFormat() {
        // Each check returns -2 or -1 for a problem, and any other value passes. A -2 from any
        // field outranks every -1, and -1 results are reported in the order name, IMEI, phone. For
        // example, a name giving -1 and a SIM giving -2 produce ad_common_error_tip, not
        // device_name_error_tip.
        int deviceNameError = StringUtils.isLegalDeviceName(deviceNameTView.getText().toString());
        int imeiError = StringUtils.isLegalImei(imeiTView.getText().toString());
        int phoneError = StringUtils.isLegalPhoneNum(simTView.getText().toString());
        int error = deviceNameError == -2 || imeiError == -2 || phoneError == -2 ? R.string.ad_common_error_tip
                : deviceNameError == -1 ? R.string.device_name_error_tip
                : imeiError == -1 ? R.string.imei_error_tip
                : phoneError == -1 ? R.string.phone_error_tip : 0;
        if (error != 0) UIUtils.showToastSafe(error);
        return error == 0;
    }

    /** The sheet of AddDeviceActivity: a preset icon, or a picture from the phone. */
    private void show() {
        // The sheet is a dialog anchored to the bottom and stretched to the full screen width.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_action_sheet, null);
        TextView preset = view.findViewById(R.id.item1);
        preset.setText(R.string.default_photo);
        preset.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, IconListActivity.class);
            // The current position preselects the row; the chosen icon comes back to
            // onActivityResult under DEFAULT_PHOTO_REQUEST_CODE.
            intent.putExtra("selectedPosition", iconPosition);
            intent.putExtra("actionType", 1);
            startActivityForResult(intent, DEFAULT_PHOTO_REQUEST_CODE);
        });
        TextView upload = view.findViewById(R.id.item2);
        upload.setText(R.string.upload_photo);
        upload.setOnClickListener(v -> {
            dialog.dismiss();
            // This activity is passed as the callback whose onPermissionGranted and
            // onPermissionDenied follow below.
            PermissionUtils.requestPermissions(this, STORAGE_CAMERA_PERMISSION_REQUEST_CODE,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, this);
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth();
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DEFAULT_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            // A preset replaces the name, drops any picture picked before so that no file is sent,
            // and sets type 1.
            iconName = data.getStringExtra("iconName");
            iconPath = null;
            iconType = 1;
            iconPosition = data.getIntExtra("selectedPosition", 0);
            Glide.with(Utils.getContext()).load(Utils.getLocalPath(true, iconName)).into(deviceIcon);
        }
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Only the first path is used; iconName keeps its old value and is still sent
            // alongside the file.
            iconPath = ((ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT)).get(0);
            iconType = 2;
            Glide.with(Utils.getContext()).load(iconPath).into(deviceIcon);
        }
    }

    /**
     * Wraps a form value as a multipart text part; every argument of the request except the icon
     * file goes through here.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private void sendRequest() {
        // Stays null when no picture was picked, so the file argument of the request is then null.
        MultipartBody.Part iconFile = null;
        if (iconPath != null) {
            File imageFile = new File(iconPath);
            // Scaling is called before the part is built; the file body reads imageFile from disk
            // only when the request is written.
            ImageUtils.equalRatioScale(iconPath, 200, 200);
            // The form field is trackerIconFile, and the file name is lower-cased.
            iconFile = MultipartBody.Part.createFormData("trackerIconFile", imageFile.getName().toLowerCase(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile));
        }
        SVProgressHUD hud = new SVProgressHUD(this);
        UIUtils.setShowingHud(hud);
        hud.show();
        // The arguments are positional and must keep the order of editTrackerInfoRes: tracker id,
        // name, IMEI, user name, SIM, icon name, icon type, e-mail flag, push flag, remark, file.
        Retrofits.instance().editTrackerInfoRes(
                text(String.valueOf(tracker.getTrackerId())),
                text(deviceNameTView.getText().toString()),
                text(imeiTView.getText().toString()),
                text(String.valueOf(DataSource.shareInstance().userName)),
                text(simTView.getText().toString()),
                text(iconName),
                text(String.valueOf(iconType)),
                text(alarmEmail.isChecked() ? "1" : "0"),
                text(alarmPush.isChecked() ? "1" : "0"),
                text(remarkTView.getText().toString()),
                iconFile)
                .enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> model) {
                        // Only success is overridden here. The base callback's own handling runs
                        // first, then the toast, then the screen closes.
                        super.onSuc(call, model);
                        UIUtils.showToastSafe(R.string.modify_suc);
                        finish();
                    }
                });
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // The picked picture comes back to onActivityResult under
        // ImageSelectorActivity.REQUEST_IMAGE.
        ImageSelectorActivity.start(this, 1, 2, true, true, true);
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        super.onPermissionDenied(permissions);
        // There is no retry: the user is told the permissions are missing, and the icon stays as
        // it was.
        new AlertDialog.Builder(this).setMessage(R.string.no_permissions_storage_camera).setNegativeButton(R.string.got_it, null).show();
    }
}
