/*
 * Lets the user register a tracker device by entering a name, an IMEI and a SIM number and
 * choosing an icon, then uploads it all as one multipart request. The icon comes from either a
 * preset picked in IconListActivity or a photo from the image selector, and each path clears the
 * other's state. The selector is reached only after the storage and camera permission callback.
 * The IMEI can be typed or filled from the scanner, whose result returns through onActivityResult.
 * The save button runs checkFormat first and calls sendRequest only if it passes; a successful
 * upload closes the screen.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.ImageUtils;
import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.login.CustomViewFinderScannerActivity;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.EmptyModel;
import com.elviren.app.locator.view.CircleImageView;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AddDeviceActivity extends BaseActivity {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.deviceIcon)
    CircleImageView deviceIcon;
    @BindView(R.id.deviceNameTView)
    CustomEditText deviceNameTView;
    @BindView(R.id.imeiTView)
    EditText imeiTView;
    @BindView(R.id.simTView)
    CustomEditText simTView;
    /**
     * File path of a photo from the image selector; non-null only when the last icon choice was a
     * picked photo, and then sent as the file part.
     */
    private String iconPath;
    /**
     * Sent as trackerIconType: 1 when a preset icon name is used, 2 when a picked photo is
     * uploaded.
     */
    private int iconType = 1;
    /**
     * Preset icon name returned by IconListActivity; non-null only when the last icon choice was a
     * preset.
     */
    private String iconName;
    private static final int IMEI_REQUEST_CODE = 100;
    private static final int DEVICE_TYPE_REQUEST_CODE = 101;
    private static final int DEFAULT_PHOTO_REQUEST_CODE = 102;
    private static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 103;
    private static final int DRAWABLE_RIGHT = 2;
    /**
     * Row last chosen in IconListActivity, sent back to it so the list opens with that row
     * checked.
     */
    private int iconPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        initWidgets();
    }

    private void initWidgets() {
        initNavigationItems();

    }

    private void initNavigationItems() {

        this.navigationBar.setText(R.id.title, R.string.add_device);
        navigationBar.setIcon(R.id.right_item, R.drawable.checked);
        navigationBar.setOnClickListener(R.id.right_item, v -> {
            if (checkFormat()) {
                sendRequest();
            }

        });
        // Treats the IMEI field's right-hand drawable as a scan button; touches elsewhere return
        // false so normal text editing still works.
        imeiTView.setOnTouchListener((v, event) -> {
            // 如果右边没有图片，不再处理
            if (imeiTView.getCompoundDrawables()[DRAWABLE_RIGHT] == null)
                return false;
            // 如果不是按下事件，不再处理
            if (event.getAction() != MotionEvent.ACTION_DOWN)
                return false;
            // The hit zone is the drawable's width plus the padding, measured from the right edge.
            // For example, a width of 600, a drawable of 48 and a padding of 16 give 536, so a
            // press at x = 550 opens the scanner and one at x = 500 does not.
            if (((event.getX() > (imeiTView.getWidth()
                    - imeiTView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds()
                    .width() - UIUtils.getDimens(R.dimen.imei_padding)))))
            {
                Intent intent = new Intent(this, CustomViewFinderScannerActivity.class);
                startActivityForResult(intent, IMEI_REQUEST_CODE);
                return true;
            }

            return false;

        });
    }

    /**
     * Errors are reported one at a time. Any -2 result, or having no icon chosen at all, shows the
     * common tip first. After that, -1 results are checked in the order name, IMEI, phone, and
     * only the first one found is shown.
     */
    private boolean checkFormat() {
        int deviceNameError = StringUtils.isLegalDeviceName(deviceNameTView.getText().toString());
        int imeiError = StringUtils.isLegalImei(imeiTView.getText().toString());
        int phoneError = StringUtils.isLegalPhoneNum(simTView.getText().toString());
        if (deviceNameError == -2 || imeiError == -2 || phoneError == -2 || (iconName == null && iconPath == null)) {
            UIUtils.showToastSafe(R.string.ad_common_error_tip);
            return false;
        } else if (deviceNameError == -1) {
            UIUtils.showToastSafe(R.string.device_name_error_tip);
            return false;
        } else if (imeiError == -1) {
            UIUtils.showToastSafe(R.string.imei_error_tip);
            return false;
        } else if (phoneError == -1) {
            UIUtils.showToastSafe(R.string.phone_error_tip);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Shows a full-width action sheet at the bottom of the screen with two choices: a preset icon,
     * whose result arrives with DEFAULT_PHOTO_REQUEST_CODE, or an uploaded photo, which first goes
     * through the permission request.
     */
    public void show() {

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_action_sheet, null);
        TextView defaultPhoto = view.findViewById(R.id.item1);
        defaultPhoto.setText(R.string.default_photo);
        defaultPhoto.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, IconListActivity.class);
            // Passes the current row so the list can restore the check mark; the row returns in
            // the result as "selectedPosition".
            intent.putExtra("selectedPosition", iconPosition);
            intent.putExtra("actionType", 1);
            startActivityForResult(intent, DEFAULT_PHOTO_REQUEST_CODE);
        });
        TextView selectFromGallery = view.findViewById(R.id.item2);
        selectFromGallery.setText(R.string.upload_photo);
        selectFromGallery.setOnClickListener(v -> {
            dialog.dismiss();
            // Passing this activity as the listener sends the outcome to onPermissionGranted or
            // onPermissionDenied below.
            PermissionUtils.requestPermissions(this, STORAGE_CAMERA_PERMISSION_REQUEST_CODE,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, this);
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity plus a width equal to the screen width makes the dialog look like a sheet
        // sliding up from the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @OnClick(R.id.deviceIcon)
    public void onViewClicked(View view) {
        show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMEI_REQUEST_CODE && resultCode == RESULT_OK) {
            String imei = data.getStringExtra("imei");
            imeiTView.setText(imei);
        }
        if (requestCode == DEFAULT_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            iconName = data.getStringExtra("iconName");
            // Clearing the field keeps sendRequest from attaching an old picked file.
            iconPath = null;
            iconType = 1;
            // Preset icons are loaded through Utils.getLocalPath using the returned name, while
            // picked photos are loaded straight from their file path.
            Glide.with(Utils.getContext()).load(Utils.getLocalPath(true, iconName)).into(deviceIcon);
            iconPosition = data.getIntExtra("selectedPosition", 0);
        }
        // result of the image selector
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");
            iconPath = list.get(0);
            // Mirrors the preset branch: once a photo is picked, the preset name is dropped so
            // only the file is sent.
            iconName = null;
            iconType = 2;
            Glide.with(Utils.getContext()).load(iconPath).into(deviceIcon);
        }
    }


    /**
     * Each optional part stays null when its source is unset, so the request carries either the
     * icon file or the icon name, matching iconType. The text fields are sent as they currently
     * read, since checkFormat has already passed. Only success has handling here: it shows a toast
     * and finishes the activity.
     */
    private void sendRequest() {
        RequestBody file = null;
        MultipartBody.Part trackerIconFile = null;
        if (iconPath != null) {
            File imageFile = new File(iconPath);
            file = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            ImageUtils.equalRatioScale(iconPath, 200, 200);
            // The form part's file name is the picked file's name in lower case, so a file named
            // IMG.JPG is sent as img.jpg.
            trackerIconFile = MultipartBody.Part.createFormData("trackerIconFile", imageFile.getName().toLowerCase(), file);
        }
        RequestBody iconNameRequestBody = null;
        if (iconName != null) {
            iconNameRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), iconName);
        }
        RequestBody trackerName = RequestBody.create(MediaType.parse("multipart/form-data"), deviceNameTView.getText().toString());
        RequestBody trackerIMEI = RequestBody.create(MediaType.parse("multipart/form-data"), imeiTView.getText().toString());
        RequestBody trackerIconType = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(iconType));
        RequestBody trackerSIMCard = RequestBody.create(MediaType.parse("multipart/form-data"), simTView.getText().toString());
        SVProgressHUD hud = new SVProgressHUD(this);
        // The progress indicator is handed to UIUtils as the one currently showing.
        UIUtils.setShowingHud(hud);
        hud.show();
        Retrofits.instance().
                addTrackerRes(
                        trackerName,
                        trackerIMEI,
                        iconNameRequestBody,
                        trackerIconType,
                        trackerSIMCard,
                        trackerIconFile)
                .enqueue(new RequestCallBack<ApiModel<EmptyModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<EmptyModel>> call, ApiModel<EmptyModel> model) {
                        super.onSuc(call, model);
                        UIUtils.showToastSafe(R.string.add_device_suc);
                        AddDeviceActivity.this.finish();
                    }
                });


    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Reached only after both requested permissions are granted; the selected image comes back
        // through onActivityResult with ImageSelectorActivity.REQUEST_IMAGE.
        ImageSelectorActivity.start(this, 1, 2, true, true, true); // 打开相册

    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        super.onPermissionDenied(permissions);
        new AlertDialog.Builder(this).setMessage(R.string.no_permissions_storage_camera).setNegativeButton(R.string.got_it, null).show();

    }
}
