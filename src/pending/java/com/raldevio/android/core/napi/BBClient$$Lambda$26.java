/*
 * Observable.OnSubscribe holding a client and a string; on each subscription RxJava calls it with
 * the Subscriber, and BBClient.performRequestFor then receives the client, the string and that
 * subscriber.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.Observable;
import rx.Subscriber;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$26 implements Observable.OnSubscribe {
    private final BBClient arg$1;
    private final String arg$2;
    
    private BBClient$$Lambda$26(final BBClient arg$1, final String arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Observable.OnSubscribe get$Lambda(final BBClient arg$1, final String arg$2) {
        return new BBClient$$Lambda$26(arg$1, arg$2);
    }
    
    public static Observable.OnSubscribe lambdaFactory$(final BBClient bbClient, final String arg$2) {
        return new BBClient$$Lambda$26(bbClient, arg$2);
    }
    
    @Override
    @LambdaForm$Hidden
    public void call(final Object o) {
        // Runs anew for every subscriber, so two subscriptions mean two calls to performRequestFor
        // with the same string.
        BBClient.performRequestFor(this.arg$1, this.arg$2, (Subscriber)o);
    }
}
