/*
 * Holds a Pair fixed at creation and, for each incoming PurchaseStatus, returns the static
 * BBClient.request result for that pair and status; it holds no BBClient.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.purchase.PurchaseStatus;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import android.util.Pair;

public final class BBClient$$Lambda$75 implements Func1 {
    private final Pair arg$1;

    private BBClient$$Lambda$75(Pair pair) {
        this.arg$1 = pair;
    }

    private static Func1 get$Lambda(Pair pair) {
        return new BBClient$$Lambda$75(pair);
    }

    public static Func1 lambdaFactory$(Pair pair) {
        return new BBClient$$Lambda$75(pair);
    }

    @Override
    public Object call(Object obj) {
        // A non-PurchaseStatus input throws ClassCastException.
        return BBClient.request(this.arg$1, (PurchaseStatus) obj);
    }
}
