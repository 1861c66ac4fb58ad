/*
 * RxJava Func1 that holds a PurchaseResponse captured when it is built. For each emitted value, it
 * passes that response together with the value to the static BBClient.toPurchaseTickets and
 * returns the result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.purchase.PurchaseResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$81 implements Func1 {
    private final PurchaseResponse arg$1;

    private BBClient$$Lambda$81(final PurchaseResponse purchaseResponse) {
        this.arg$1 = purchaseResponse;
    }
    
    private static Func1 get$Lambda(final PurchaseResponse purchaseResponse) {
        return new BBClient$$Lambda$81(purchaseResponse);
    }
    
    public static Func1 lambdaFactory$(final PurchaseResponse purchaseResponse) {
        return new BBClient$$Lambda$81(purchaseResponse);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // The emission is cast to a raw ArrayList, so any other type throws ClassCastException
        // before toPurchaseTickets runs.
        return BBClient.toPurchaseTickets(this.arg$1, (ArrayList) o);
    }
}
