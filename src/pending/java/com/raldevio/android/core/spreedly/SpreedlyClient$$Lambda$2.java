/*
 * Adapts a SpreedlyApi instance to Func1. Each raw HTTP response is passed to
 * SpreedlyApi.parseTransaction together with that instance.
 */
package com.raldevio.android.core.spreedly;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.RawHttpResponse;
import unnamed.SpreedlyApi;

public final class SpreedlyClient$$Lambda$2 implements Func1 {
    private final SpreedlyApi arg$1;

    private SpreedlyClient$$Lambda$2(SpreedlyApi spreedlyApi) {
        this.arg$1 = spreedlyApi;
    }

    private static Func1 get$Lambda(SpreedlyApi spreedlyApi) {
        return new SpreedlyClient$$Lambda$2(spreedlyApi);
    }

    /**
     * Returns a new wrapper on each call. get$Lambda builds the same thing.
     */
    public static Func1 lambdaFactory$(SpreedlyApi spreedlyApi) {
        return new SpreedlyClient$$Lambda$2(spreedlyApi);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The response is cast to RawHttpResponse. Any other type throws ClassCastException before
        // parsing.
        return SpreedlyApi.parseTransaction(this.arg$1, (RawHttpResponse) obj);
    }
}
