/*
 * Holds a static reference to the application, set in onCreate, and a static stack of activities
 * that lifecycle callbacks fill on creation and empty on destruction. currentActivity and
 * getActivity read that stack from its top, so the newest activity wins. getInstance returns null
 * until onCreate has run.
 */
package com.elviren.app.locator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * The application: the context behind Utils.getContext() and UIUtils, and the stack of live
 * activities, the newest on top.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static final Stack<Activity> activityStack = new Stack<>();

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Stack.remove(Object) takes out the first equal entry, so a destroyed activity
                // leaves the stack wherever it sits, not only from the top.
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * The newest live activity of the given class, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        // Walks from the top down, so with two live instances of one class the later-created one
        // is returned.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) return activityStack.get(i);
        }
        return null;
    }

    /**
     * Hands out the stack itself, so a caller's changes also change what currentActivity and
     * getActivity see.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
