/*
 * Stateless single instance that casts each incoming value to PurchaseStatus and returns the
 * static BBClient.request result for it alone, unlike BBClient$$Lambda$75, which also carries a
 * Pair.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.purchase.PurchaseStatus;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$76 implements Func1 {
    private static final BBClient$$Lambda$76 instance = new BBClient$$Lambda$76();

    private BBClient$$Lambda$76() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return BBClient.request((PurchaseStatus) obj);
    }
}
