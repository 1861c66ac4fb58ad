/*
 * Stateless single instance that casts each incoming value to RawHttpResponse and returns the
 * result of the static BBClient.submit for it.
 */
package com.raldevio.android.core.napi;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.RawHttpResponse;

public final class BBClient$$Lambda$67 implements Func1 {
    private static final BBClient$$Lambda$67 instance = new BBClient$$Lambda$67();

    private BBClient$$Lambda$67() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return BBClient.submit((RawHttpResponse) obj);
    }
}
