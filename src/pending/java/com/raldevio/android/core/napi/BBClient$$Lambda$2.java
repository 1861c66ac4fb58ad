/*
 * Observable.OnSubscribe that, each time RxJava calls it with a Subscriber, hands that subscriber
 * and the captured BBClient to BBClient.performRequest, so the work runs once per subscription
 * rather than when this object is built.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Observable;
import rx.Subscriber;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$2 implements Observable.OnSubscribe {
    /**
     * Shared by every subscription made through this object.
     */
    private final BBClient arg$1;
    
    private BBClient$$Lambda$2(final BBClient arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Observable.OnSubscribe get$Lambda(final BBClient arg$1) {
        return new BBClient$$Lambda$2(arg$1);
    }
    
    public static Observable.OnSubscribe lambdaFactory$(final BBClient arg$1) {
        return new BBClient$$Lambda$2(arg$1);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        BBClient.performRequest(this.arg$1, (Subscriber)o);
    }
}
