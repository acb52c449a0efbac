package com.pelbenor.forum;

import android.app.Application;

import com.wangjing.utilslibrary.ActivityStackManager;
import com.wangjing.utilslibrary.ContextHolder;

import constants.AppConstants;

/**
 * The app's start: sets up what the rest of the code reads without setting it.
 */
public class ForumApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.init(this);
        // Registered at start, so the stack sees every activity from the first one created.
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        AppConstants.screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
