package com.raldevio.android.app.managers;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;

import listeners.ResultListener;

public interface ActivityResultManager {

    void register();

    void unregister();

    void release();

    void setResultListener(ResultListener listener);

    /**
     * The int step is passed as given; launchWithLauncher takes a caller-supplied launcher as
     * well.
     */
    void launchFlow(Activity activity, int step);

    void launchWithLauncher(Activity activity, ActivityResultLauncher launcher, int step);

}
