package com.raldevio.android.app.managers;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface CoroutineDownloader {
    /**
     * Suspending call written with an explicit Continuation; the result is an Object.
     */
    Object fetch(String downloadUrl, Continuation continuation);

    Object prepare(Context context, Continuation continuation);

    boolean isAvailable();
}
