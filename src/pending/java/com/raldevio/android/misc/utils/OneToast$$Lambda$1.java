/*
 * Runnable that stores a context, a message string and an int, and when run calls
 * ToastUtils.showToast with exactly those three values.
 */
package com.raldevio.android.misc.utils;

import android.content.Context;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.ToastUtils;

public final class OneToast$$Lambda$1 implements Runnable {
    private final Context arg$1;
    private final String arg$2;
    /**
     * Passed unchanged as the third argument to showToast.
     */
    private final int arg$3;

    private OneToast$$Lambda$1(Context context, String str, int i) {
        this.arg$1 = context;
        this.arg$2 = str;
        this.arg$3 = i;
    }

    private static Runnable get$Lambda(Context context, String str, int i) {
        return new OneToast$$Lambda$1(context, str, i);
    }

    /**
     * Each call builds a separate Runnable, so the values are fixed when it is created, not when
     * it runs.
     */
    public static Runnable lambdaFactory$(Context context, String str, int i) {
        return new OneToast$$Lambda$1(context, str, i);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ToastUtils.showToast(this.arg$1, this.arg$2, this.arg$3);
    }
}
