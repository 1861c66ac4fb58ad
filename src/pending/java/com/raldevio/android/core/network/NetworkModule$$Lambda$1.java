/*
 * Supplies an OkHttp interceptor that passes every request chain, with the NetworkConfig it was
 * given, to NetworkInterceptors.intercept.
 */
package com.raldevio.android.core.network;

import java.lang.invoke.LambdaForm$Hidden;

import okhttp3.Interceptor;
import unnamed.InterceptorResponse;
import unnamed.NetworkConfig;
import unnamed.NetworkInterceptors;

public final class NetworkModule$$Lambda$1 implements Interceptor {
    private final NetworkConfig arg$1;

    private NetworkModule$$Lambda$1(NetworkConfig networkConfig) {
        this.arg$1 = networkConfig;
    }

    private static Interceptor get$Lambda(NetworkConfig networkConfig) {
        return new NetworkModule$$Lambda$1(networkConfig);
    }

    /**
     * A new interceptor is built on each call. It is bound to the given config object for its
     * whole life.
     */
    public static Interceptor lambdaFactory$(NetworkConfig networkConfig) {
        return new NetworkModule$$Lambda$1(networkConfig);
    }

    @Override
    @LambdaForm$Hidden
    public InterceptorResponse intercept(Interceptor.Chain chain) {
        // Every request through this interceptor sees the same NetworkConfig instance. Its result
        // is whatever NetworkInterceptors.intercept returns.
        return NetworkInterceptors.intercept(this.arg$1, chain);
    }
}
