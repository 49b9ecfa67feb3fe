package com.elviren.app.locator.login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Splash screen shown before LoginActivity.
 */
public class LaunchActivity extends BaseActivity {
    private Disposable timer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);

        // After 2 seconds the login screen opens and this screen finishes, so Back does not return
        // here; a screen destroyed before then (Back) disposes the timer. The callback runs on an
        // io thread.
        timer = Observable.timer(2, TimeUnit.SECONDS, Schedulers.io()).subscribe(value -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        findViewById(R.id.parent).setOnClickListener(v -> {
            // skip the delayed start so the login screen opens only once
            timer.dispose();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        timer.dispose();
    }
}
