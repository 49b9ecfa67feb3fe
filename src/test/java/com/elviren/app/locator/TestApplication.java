package com.elviren.app.locator;

/** The app under test: the platform stand-in runs before the app reads its endpoint. */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        TestSupport.SERVER.url();
        super.onCreate();
    }
}
