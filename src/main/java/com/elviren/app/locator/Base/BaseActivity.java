package com.elviren.app.locator.Base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.elviren.app.locator.MyUtils.PermissionUtils;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.manager.LocalManager;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;

import retrofit2.Call;

/**
 * Base of the app's screens: language, permissions, fragments and the session refresh.
 */
public class BaseActivity extends AppCompatActivity implements PermissionUtils.OnPermissionListener {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalManager.setLocale(base));
    }

    /**
     * Signs in again with the stored name and password after the session expired, then lets the
     * screen reload.
     */
    public void relogin() {
        Utils.refreshSessionWithCallBack(new RequestCallBack<ApiModel<LoginApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> body) {
                super.onSuc(call, body);
                onSessionRefreshed();
            }
        });
    }

    /**
     * Called after relogin() signed in again; a screen that loads from the server reloads here.
     */
    public void onSessionRefreshed() {
    }

    /**
     * Adds the fragment if absent, shows it and hides the others in the activity.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) transaction.add(containerViewId, fragment);
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            if (other != fragment) transaction.hide(other);
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * Puts the fragment alone in the container, once.
     */
    protected void addSingleFragment(int containerViewId, Fragment fragment) {
        if (!fragment.isAdded()) replaceFragment(containerViewId, fragment);
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions) {
    }
}
