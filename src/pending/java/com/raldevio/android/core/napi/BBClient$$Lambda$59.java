/*
 * Stateless adapter that casts each incoming value to RawHttpResponse and returns what the static
 * BBClient.fetch gives for it.
 */
package com.raldevio.android.core.napi;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import unnamed.RawHttpResponse;

public final class BBClient$$Lambda$59 implements Func1 {
    /**
     * One shared instance suffices because there are no fields; lambdaFactory$ hands out this same
     * object every time.
     */
    private static final BBClient$$Lambda$59 instance = new BBClient$$Lambda$59();

    private BBClient$$Lambda$59() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return BBClient.fetch((RawHttpResponse) obj);
    }
}
