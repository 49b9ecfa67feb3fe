/*
 * Lets the user pick a zip firmware file and send it to the device through DfuHelper, showing
 * progress and results. Tapping fileTv opens a document picker. The chosen file's path goes to
 * DfuHelper, enables the update button and fills the name, size and date labels. Tapping the
 * update button requests storage permissions, and dfuHelper.update() runs only once they are
 * granted. DfuHelper then reports back through the DfuUpdateListener methods, which drive a single
 * progress overlay and show errors or success in dialogs.
 */
package com.elviren.app.locator.bluetooth.genera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyUtils.FilePickUtils;
import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.protocol.EV07B.DfuHelper;
import com.elviren.app.locator.view.NavigationBar;

import java.io.File;
import java.util.Date;

public class FirmwareUpdateActivity extends BaseActivity implements DfuHelper.DfuUpdateListener {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.sizeTv)
    TextView sizeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.updateBtn)
    Button updateBtn;
    /**
     * Request code for the file picker, matched in onActivityResult.
     */
    private static final int SELECT_FILE_REQ = 1;
    private String mFilePath;

    /**
     * Request code sent with the storage permission request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 101;

    private DfuHelper dfuHelper;

    private SVProgressHUD progressHUD;

    private SVProgressHUD stateHUD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        // Binding must come before setUpUI, which writes to navigationBar.
        ButterKnife.bind(this);
        initSettings();
        setUpUI();
    }

    private void initSettings() {
        // The activity is passed as both context and listener, so DfuHelper's callbacks arrive at
        // the listener methods below.
        dfuHelper = new DfuHelper(this, this);
        progressHUD = new SVProgressHUD(this);
        stateHUD = new SVProgressHUD(this);
    }

    private void requestPermissions() {
        String[] perms = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(this,
                REQUEST_EXTERNAL_STORAGE, perms, this);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // The firmware transfer starts only from this callback, so a denied permission never
        // starts it.
        dfuHelper.update();
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions) {
        super.onPermissionDenied(deniedPermissions);
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_permissions_storage)
                .setNegativeButton(R.string.got_it, null)
                .show();
    }

    private void setUpUI() {
        navigationBar.setText(R.id.title, getString(R.string.firmware_update));
    }

    @OnClick({R.id.fileTv, R.id.updateBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fileTv:
                openFileChooser();
                break;
            case R.id.updateBtn:
                requestPermissions();
                break;
        }
    }

    private void openFileChooser() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/zip");

        // Only offer files that can be opened as a stream
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // startActivityForResult throws when no app can handle the Intent, so a toast is shown in
        // that case instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, SELECT_FILE_REQ);
        } else {
            UIUtils.showToastSafe(getString(R.string.file_browser_application_not_found));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns early, so any file chosen earlier and its labels stay as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case SELECT_FILE_REQ:
                // The picker returns a URI; FilePickUtils turns it into a path that File and
                // DfuHelper can use.
                mFilePath = FilePickUtils.getPath(this, data.getData());
                dfuHelper.setmFilePath(mFilePath);
                updateBtn.setEnabled(true);
                updateFileInfo();
                break;
        }
    }

    private void updateFileInfo() {
        File file = new File(mFilePath);
        Date lastModDate = new Date(file.lastModified());
        String timestamp = StringUtils.dateToString(lastModDate);
        nameTv.setText(file.getName());
        // Size uses 1000 bytes per KB, rounded to the nearest whole number. For example, 1,536,000
        // bytes gives 1536 KB and 499 bytes gives 0 KB.
        String size = Math.round(file.length() / 1000f) + " KB";
        sizeTv.setText(size);
        timeTv.setText(timestamp);
    }

    private void setDfuProgress(final int progress) {
        L.d("progress" + progress + "%");
        // The first call shows the overlay with a black mask. Later calls only move the bar and
        // change its percent text, so repeated progress events reuse one overlay.
        if (!progressHUD.isShowing()) {
            progressHUD.getProgressBar().setProgress(progress);
            progressHUD.showWithProgress(progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
        } else {
            progressHUD.getProgressBar().setProgress(progress);
            progressHUD.setText(progress + "%");
        }
    }

    @Override
    public void onFileCheckResult(DfuHelper.DfuUpdateListener listener, Boolean success, String error) {
        // A passing file check shows nothing; only a failure produces a dialog.
        if (!success) {
            show(error);
        }
    }

    @Override
    public void onUpdateBegin(DfuHelper.DfuUpdateListener listener) {
        setDfuProgress(0);
    }

    @Override
    public void onUpdateSuc(DfuHelper.DfuUpdateListener listener) {
        // The progress overlay is dismissed on both success and failure before the result dialog
        // appears.
        progressHUD.dismiss();
        show(getString(R.string.update_success));
    }

    @Override
    public void onUpdateProgressChanged(DfuHelper.DfuUpdateListener listener, float progress) {
        // Progress arrives as a fraction and is truncated to a whole percent. For example, 0.457
        // becomes 45.
        setDfuProgress((int) (progress * 100));
    }

    @Override
    public void onUpdateFail(DfuHelper.DfuUpdateListener listener, String error) {
        progressHUD.dismiss();
        show(error);
    }

    private void show(String string) {
        // A null message shows no dialog at all.
        if (string == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(string);
        builder.setNegativeButton(R.string.got_it, null);
        builder.show();
    }
}
