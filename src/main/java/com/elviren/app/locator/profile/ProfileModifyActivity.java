/*
 * Edits the signed-in user's profile. Fields are filled from a serialized userBean extra, and
 * gender and country come back from picker activities started for a result. The avatar is picked
 * after a storage and camera permission request, then scaled and uploaded at once. The navigation
 * bar's save item checks username, email and phone, sends every field in one edit request and
 * closes on success. The position field carries the gender choice from the gender click through
 * the picker result to save, so all three must use the same index order.
 */
package com.elviren.app.locator.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.ImageUtils;
import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.SoftKeyboardUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.TrackerInfoApiModel;
import com.elviren.app.locator.model.apimodel.UploadUserIconApiModel;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;
import com.elviren.app.locator.view.CustomEditText;
import com.elviren.app.locator.view.NavigationBar;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ProfileModifyActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.user_icon)
    ImageView userIcon;

    @BindView(R.id.tv_username)
    CustomEditText tvUsername;

    @BindView(R.id.tv_email)
    CustomEditText tvEmail;

    @BindView(R.id.tv_phone)
    CustomEditText tvPhone;

    @BindView(R.id.tv_country)
    TextView tvCountry;

    @BindView(R.id.tv_address)
    CustomEditText tvAddress;

    @BindView(R.id.tv_desc)
    CustomEditText tvDesc;
    @BindView(R.id.parent)
    LinearLayout parent;

    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.gender)
    LinearLayout gender;


    /**
     * Null when the "userBean" extra is missing; the form then starts empty and position stays 0.
     */
    private UserinfoApiModel.UserBean userBean;
    /**
     * Request codes that onActivityResult uses to tell the country picker's result from the gender
     * picker's.
     */
    public final static int REQUEST_LOCAL = 100;
    public final static int REQUEST_GENDER = 101;
    /**
     * Given to PermissionUtils for the avatar's storage-and-camera request, which answers through
     * onPermissionGranted or onPermissionDenied.
     */
    private static final int STORAGE_CAMERA_PERMISSION_REQUEST_CODE = 100;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_modify);
        // Must precede initWidgets, which writes into the bound views.
        ButterKnife.bind(this);

        initData();
        initWidgets();
    }

    private void initData() {
        userBean = (UserinfoApiModel.UserBean) getIntent().getSerializableExtra("userBean");
    }

    private void initWidgets() {
        initNavigationItems();
        if (userBean != null) {
            //请求头像时带上session，并以头像更新时间作为Glide缓存签名
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            String session = Utils.getSession();
            headerBuilder.addHeader("Cookie", session);
            String imgUrl = userBean.getIconPath();
            GlideUrl url = new GlideUrl(imgUrl, headerBuilder.build());
            String signature = StringUtils.safeString(userBean.getUserIconTime());
            Glide.with(Utils.getContext()).load(url).signature(new StringSignature(signature)).into(userIcon);
            tvUsername.setText(userBean.getUserName());
            tvEmail.setText(userBean.getUserEmail());
            tvPhone.setText(userBean.getPhoneNumber());
            tvCountry.setText(userBean.getCountry());
            tvAddress.setText(userBean.getAddress());
            tvDesc.setText(userBean.getDescription());
            // Turns the stored gender key into its display label; a key not in genderMap gives
            // null.
            String gender = DataSource.shareInstance().genderMap.get(userBean.getGender());
            tvGender.setText(gender);
            // Index of the stored key among genderMap's keys, e.g. with keys in the order ["1",
            // "2"] and a profile holding "2", position becomes 1; a key not in the map gives -1.
            position = Arrays.asList(DataSource.shareInstance().genderMap.keySet().toArray()).indexOf(userBean.getGender());
        }
    }

    private void initNavigationItems() {
        navigationBar.setText(R.id.title, R.string.profile);
        navigationBar.setText(R.id.right_item, R.string.tl_save);

        // save runs only when checkFormat passes; on failure checkFormat has already shown its
        // toast.
        navigationBar.setOnClickListener(R.id.right_item, (view) -> {
            if (checkFormat()) {
                save();
            }
        });
    }

    //输入格式检查
    private boolean checkFormat() {
        // Only username, email and phone are checked; country, address and description are sent as
        // typed.
        String userName = tvUsername.getText().toString();
        String email = tvEmail.getText().toString();
        String phone = tvPhone.getText().toString();
        int legalUsername = StringUtils.isLegalUsername(userName);
        int legalEmail = StringUtils.isLegalEmail(email);
        int legalPhoneNum = StringUtils.isLegalPhoneNum(phone);
        //任一项为-2时提示通用错误，为-1时提示对应项的格式错误
        if (legalUsername == -2 || legalEmail == -2 || legalPhoneNum == -2) {
            UIUtils.showToastSafe(R.string.ad_common_error_tip);
            return false;
        } else if (legalUsername == -1) {
            UIUtils.showToastSafe(R.string.username_error_tip);
            return false;
        } else if (legalEmail == -1) {
            UIUtils.showToastSafe(R.string.error_email);
            return false;

        } else if (legalPhoneNum == -1) {
            UIUtils.showToastSafe(R.string.phone_error_tip);
            return false;

        }

        return true;
    }

    private void save() {
        // -1 when no userId is stored in preferences.
        int userId = (Integer) SharedPreferencesHelper.get(this, "userId", -1);
        String userName = tvUsername.getText().toString();
        String email = tvEmail.getText().toString();
        String country = tvCountry.getText().toString();
        String phone = tvPhone.getText().toString();
        String address = tvAddress.getText().toString();
        String desc = tvDesc.getText().toString();
        // position must index genderMap's keys in the same order as its values. Those values are
        // what the label lookup and the picker's index refer to. At -1 (no known gender, none
        // picked) the profile's own gender is sent back unchanged, and none without a profile.
        List<Object> genderKeys = Arrays.asList(DataSource.shareInstance().genderMap.keySet().toArray());
        String gender = position >= 0 ? (String) genderKeys.get(position) : userBean != null ? userBean.getGender() : null;

        // Only the success path is overridden: it shows a toast and closes; other outcomes are
        // left to RequestCallBack.
        Retrofits.instance().editUserInfoRes( userId,userName,email, gender, country, phone,
                address, desc).enqueue(new RequestCallBack<ApiModel<TrackerInfoApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<TrackerInfoApiModel>> call, ApiModel<TrackerInfoApiModel> apiModel) {
                super.onSuc(call, apiModel);
                UIUtils.showToastSafe(R.string.modify_suc);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code gets its own check, and a cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCAL) {
            String country = data.getStringExtra("country");
            tvCountry.setText(country);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GENDER) {
            String gender = data.getStringExtra("gender");
            // The picker's index replaces position, which save later uses to choose the key; 0 if
            // the extra is missing.
            position = data.getIntExtra("selectedPosition", 0);
            tvGender.setText(gender);
        }

        // 图片选择结果
        if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // The selector returns its paths under "outputList"; only the first is uploaded.
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");

            upLoadFile(images.get(0));
        }
    }

    /**
     * path is the picked image on local storage; the upload sends a scaled PNG copy of it under
     * the field name "userIcon".
     */
    private void upLoadFile(String path) {
        Environment.getExternalStorageDirectory();
        // 指定文件上传路径: a scaled copy of the same name in the cache; the picked picture stays as it is
        File file = new File(getCacheDir(), new File(path).getName());

        // 创建RequestBody,上传文件转byte[]
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);

        // Scales the picture to a square and writes it to the copy as PNG; nothing is uploaded
        // when that fails.
        Bitmap bitmap = ImageUtils.equalRatioScale(path, 100, 100);
        // The body built above reads the file only when the request is sent, so writing the scaled
        // image here still goes into the upload; try-with-resources closes the stream on every
        // path, including the early returns.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 10 does not change the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 10, out)) {
                return;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //创建MultipartBody.Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("userIcon", file.getName().toLowerCase(), requestFile);

        //上传
        Retrofits.instance().uploadUserIconRes(body)
                .enqueue(new RequestCallBack<ApiModel<UploadUserIconApiModel>>() {
                    // On success, shows a toast and refreshes the avatar.
                    @Override
                    public void onSuc(Call<ApiModel<UploadUserIconApiModel>> call, ApiModel<UploadUserIconApiModel> apiModel) {
                        super.onSuc(call, apiModel);
                        UIUtils.showToastSafe(R.string.upload_suc);
                        // Shows the picked original at path, not the scaled copy that was
                        // uploaded.
                        Glide.with(Utils.getContext()).load(path).into(userIcon);//重新加载图片
                        Intent intent = new Intent();
                        intent.setClass(ProfileModifyActivity.this, UserInfoActivity.class);
                        // Sets RESULT_OK without finishing; the caller receives it whenever this
                        // screen later closes, for example after a successful save.
                        setResult(Activity.RESULT_OK, intent);
                    }
                });

    }

    @OnClick({R.id.avatar, R.id.gender, R.id.country, R.id.parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                // Passes this as the listener: a grant opens the image selector in
                // onPermissionGranted, and a denial shows the dialog in onPermissionDenied.
                PermissionUtils.requestPermissions(this, STORAGE_CAMERA_PERMISSION_REQUEST_CODE,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, this);
                break;
            case R.id.gender:
                Intent intent = new Intent(this, GenderPickerActivity.class);
                // Recomputes position from the shown label's index among genderMap's values, e.g.
                // the second value gives 1 and a label that is not among them gives -1. That index
                // becomes the picker's preselected row.
                position = Arrays.asList(DataSource.shareInstance().genderMap.values().toArray()).indexOf(tvGender.getText().toString());
                intent.putExtra("selectedPosition", position);
                startActivityForResult(intent, REQUEST_GENDER);
                break;
            case R.id.country:
                startActivityForResult(new Intent(this, CountryPickerActivity.class), REQUEST_LOCAL);
                break;
            case R.id.parent:
                // A tap on the background only hides the soft keyboard.
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }

    /**
     * Shared by the gender click, the picker result and save(). It starts at the stored gender's
     * index (-1 when the profile has none or an unknown one; 0 without a userBean).
     */
    private int position = 0;


    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // 打开图片选择
        ImageSelectorActivity.start(ProfileModifyActivity.this, 1, 2, true, true, true);
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions) {
        super.onPermissionDenied(deniedPermissions);
        // The dialog only explains the denial; the request is not repeated.
        new AlertDialog.Builder(this).setMessage(R.string.no_permissions_storage_camera).setNegativeButton(R.string.got_it, null).show();
    }
}
