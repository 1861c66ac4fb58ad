/*
 * Stateless single instance that casts each incoming value to Throwable and returns the result of
 * the static BBClient.request overload for it.
 */
package com.raldevio.android.core.napi;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$62 implements Func1 {
    private static final BBClient$$Lambda$62 instance = new BBClient$$Lambda$62();

    private BBClient$$Lambda$62() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return BBClient.request((Throwable) obj);
    }
}
