/*
 * Passes each RawResponse to BBClient.parseRawError and returns its result. Nothing is captured,
 * so one static instance serves every caller.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.RawResponse;

public final class BBClient$$Lambda$52 implements Func1 {
    private static final BBClient$$Lambda$52 instance = new BBClient$$Lambda$52();

    private BBClient$$Lambda$52() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Only a RawResponse or null passes the cast.
        return BBClient.parseRawError((RawResponse) obj);
    }
}
