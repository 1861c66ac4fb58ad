package com.raldevio.android.app.managers;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface CoroutineDownloader {
    /**
     * Suspending call written with an explicit Continuation; the result is an Object (the Boolean or AuthResult the continuation takes).
     */
    Object fetch(String downloadUrl, Continuation<? super Boolean> continuation);

    Object prepare(Context context, Continuation<? super AuthResult> continuation);

    boolean isAvailable();
}
