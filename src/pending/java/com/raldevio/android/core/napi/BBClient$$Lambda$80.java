/*
 * Holds a Pair fixed at creation and, for each incoming PurchaseResponse, returns the static
 * BBClient.fetch result for that pair and response.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.purchase.PurchaseResponse;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;
import android.util.Pair;

public final class BBClient$$Lambda$80 implements Func1 {
    private final Pair arg$1;

    private BBClient$$Lambda$80(Pair pair) {
        this.arg$1 = pair;
    }

    private static Func1 get$Lambda(Pair pair) {
        return new BBClient$$Lambda$80(pair);
    }

    public static Func1 lambdaFactory$(Pair pair) {
        return new BBClient$$Lambda$80(pair);
    }

    @Override
    public Object call(Object obj) {
        // Captures the same type as BBClient$$Lambda$77 but routes to fetch rather than request.
        return BBClient.fetch(this.arg$1, (PurchaseResponse) obj);
    }
}
