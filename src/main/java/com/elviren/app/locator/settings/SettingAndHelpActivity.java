/*
 * Settings and help hub. It shows the app's version name and opens the alarm list, help,
 * notification and language screens from four items. onCreate binds the views and sets the title
 * before showVersion writes into the version item, which must already be bound at that point.
 */
package com.elviren.app.locator.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;
import com.elviren.app.locator.view.SettingItemView;

/**
 * 设置和帮助
 */
public class SettingAndHelpActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.version)
    SettingItemView version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_help);
        ButterKnife.bind(this);
        initWidgets();

        showVersion();
    }

    private void initWidgets() {

        initNavigationItems();
    }

    private void initNavigationItems() {

        navigationBar.setText(R.id.title, R.string.settings_help);
    }

    /**
     * Each of the four ids starts its own screen without extras. This activity stays open
     * underneath.
     */
    @OnClick({R.id.alarm, R.id.help, R.id.news, R.id.language})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.alarm:
                startActivity(new Intent(this, AlarmInfoListActivity.class));
                break;
            case R.id.help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.news:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.language:
                startActivity(new Intent(this, LanguageListActivity.class));
                break;
        }

    }

    /**
     * 显示版本号
     */
    private void showVersion() {

        PackageManager pm = getPackageManager();
        try {
            // versionName comes from the installed package's info, and flags of 0 ask for no extra
            // data. If the package name is not found, the exception is printed and the version
            // item keeps the text from its layout.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version.rightItem.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
