/*
 * OkHttp Interceptor that captures one string and hands it, with each request chain, to
 * HttpInterceptors.intercept, whose response becomes this interceptor's result.
 */
package com.raldevio.android.core;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.HttpInterceptors;
import okhttp3.Interceptor;
import unnamed.InterceptorResponse;

public final class OkHttpClientBuilderModule$$Lambda$1 implements Interceptor {
    /**
     * Fixed at creation, so every request through this interceptor sees the same value.
     */
    private final String value;

    private OkHttpClientBuilderModule$$Lambda$1(String value) {
        this.value = value;
    }

    private static Interceptor get$Lambda(String value) {
        return new OkHttpClientBuilderModule$$Lambda$1(value);
    }

    public static Interceptor lambdaFactory$(String value) {
        return new OkHttpClientBuilderModule$$Lambda$1(value);
    }

    @Override
    @LambdaForm$Hidden
    public InterceptorResponse intercept(Interceptor.Chain chain) {
        return HttpInterceptors.intercept(this.value, chain);
    }
}
