/*
 * Stateless single instance that casts each incoming value to PurchaseResponse and returns the
 * result of the one-argument static BBClient.request for it.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.purchase.PurchaseResponse;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$78 implements Func1 {
    private static final BBClient$$Lambda$78 instance = new BBClient$$Lambda$78();

    private BBClient$$Lambda$78() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return BBClient.request((PurchaseResponse) obj);
    }
}
