/*
 * Scans a code with the camera and hands its text back to the calling screen as the "imei" extra
 * with RESULT_OK. onCreate binds the views, puts a ZXing scanner view with a custom viewfinder
 * into content_frame, wires the flash toggle in the navigation bar, checks camera access and
 * starts an endless scan-line sweep. The scanner camera starts in onResume and stops in onPause
 * and on Back, and handleResult ends the screen on the first decoded result.
 */
package com.elviren.app.locator.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.R;
import com.elviren.app.locator.view.CustomViewFinderView;
import com.elviren.app.locator.view.NavigationBar;
import com.google.zxing.Result;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CustomViewFinderScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private static final int CAMERA_JAVA_REQUEST_CODE = 1;
    @BindView(R.id.navigationBar) NavigationBar navigationBar;
    @BindView(R.id.scanLine) ImageView scanLine;

    private ZXingScannerView mScannerView;

    /**
     * Tracks the flash only to choose the icon. It starts false and flips on each tap, so it
     * treats the flash as off when the screen opens.
     */
    private Boolean flashIsOpen = false;

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_custom_view_finder_scanner);

        ButterKnife.bind(this);

        initWidgets();
        initCamera();
    }

    private void initWidgets() {
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        // Anonymous subclass so the scanner draws CustomViewFinderView in place of its default
        // viewfinder.
        mScannerView = new ZXingScannerView(this) {
            @Override protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        mScannerView.setAutoFocus(true);
        contentFrame.addView(mScannerView);
        initNavigationItem();
    }

    private void initNavigationItem() {
        navigationBar.setText(R.id.title, R.string.scan_code);
        navigationBar.setIcon(R.id.right_item, R.drawable.flash_close);
        navigationBar.setOnClickListener(R.id.right_item, v -> {
            // The toggle and the flag flip together, so after an odd number of taps the icon shows
            // flash_open.
            mScannerView.toggleFlash();
            flashIsOpen = !flashIsOpen;
            if (flashIsOpen) navigationBar.setIcon(R.id.right_item, R.drawable.flash_open);
            else navigationBar.setIcon(R.id.right_item, R.drawable.flash_close);
        });
    }

    private void initCamera() {
        Boolean isCanUse = cameraIsCanUse();
        // Runtime permission requests exist only from API 23 (M); on older versions the
        // permissions are granted at install.
        if (!cameraIsCanUse() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[] {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, CAMERA_JAVA_REQUEST_CODE);
        }
        // The tip is shown whenever the first probe failed, whether or not a permission dialog was
        // also raised.
        if (!isCanUse) showCameraTips();
        // Only Y moves, from 0 to 0.9 of the parent's size, so the line sweeps from the top down
        // to 90% of the parent's height.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        translateAnimation.setDuration(2500);
        // INFINITE repeats forever. RESTART jumps back to the top on each pass, taking 2500 ms per
        // sweep.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(translateAnimation);
    }

    /**
     * Probes the camera by opening it and writing its own parameters back; an exception in either
     * step gives false. The camera is then released so the scanner can open it later. A release
     * failure is printed, and the earlier result is returned unchanged.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (camera != null) try {
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
            return isCanUse;
        }
        return isCanUse;
    }

    private void showCameraTips() {
        Toast.makeText(CustomViewFinderScannerActivity.this, getResources().getString(R.string.camera_open_error),
                Toast.LENGTH_LONG).show();
    }

    @Override public void onResume() {
        super.onResume();
        // The handler is set before startCamera, so results decoded once the camera runs reach
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override public void onBackPressed() {
        // The camera is stopped before super, which finishes the screen.
        mScannerView.stopCamera();
        super.onBackPressed();
    }

    @Override public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        intent.setClass(CustomViewFinderScannerActivity.this, SignUpActivity.class);
        // The decoded text is passed back unchanged. setResult delivers the intent only to the
        // screen that started this one for a result, and the class set on it starts nothing.
        intent.putExtra("imei", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
