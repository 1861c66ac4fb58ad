/*
 * Declares a result flow that is registered, unregistered and released, and that can be launched
 * from an Activity with an int step. A no-argument Kotlin Function0 can be set as the listener.
 */
package com.raldevio.android.app.managers;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ActivityResultManager {

    void register();

    void unregister();

    void release();

    void setResultListener(Function0<Unit> listener);

    void launchFlow(Activity activity, int step);

    /**
     * Variant of launchFlow that takes a caller-supplied launcher for IntentSenderRequest results.
     */
    void launchWithLauncher(Activity activity, ActivityResultLauncher<IntentSenderRequest> launcher, int step);

}
