/*
 * Once registered as the application's lifecycle callbacks, it adds each activity on creation and
 * removes it on destruction; its other callbacks do nothing. The list therefore mirrors the live
 * activities. getTopActivity reads it from the newest end. Nothing is tracked before registration.
 */
package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created; the last is the top one.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * The newest activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        List<Activity> list = INSTANCE.activities;
        // Scanning backwards skips activities that are finishing but not yet destroyed: with A, B
        // and a finishing C, it returns B.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal by object drops the first matching entry; an activity that was never added is
        // ignored.
        activities.remove(activity);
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
}
