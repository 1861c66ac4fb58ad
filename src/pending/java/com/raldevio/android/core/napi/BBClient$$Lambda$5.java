/*
 * Supplies one reusable map step that replaces each ComposedResponse with what
 * BBClient.mapComposedResponse returns.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

/**
 * Stateless Func1 kept as one shared instance; it maps each ComposedResponse through
 * BBClient.mapComposedResponse.
 */
public final class BBClient$$Lambda$5 implements Func1 {
    /**
     * Built once when the class loads; with no fields, one instance serves every caller.
     */
    private static final BBClient$$Lambda$5 instance = new BBClient$$Lambda$5();

    private BBClient$$Lambda$5() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Null reaches mapComposedResponse unchanged, while any other type throws
        // ClassCastException.
        return BBClient.mapComposedResponse((ComposedResponse) obj);
    }
}
