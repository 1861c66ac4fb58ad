/*
 * Stateless RxJava Func1 that maps each emitted Passenger through the static
 * BBClient.handlePassenger and returns the result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$84 implements Func1 {
    private static final BBClient$$Lambda$84 instance;
    
    static {
        instance = new BBClient$$Lambda$84();
    }
    
    private BBClient$$Lambda$84() {
    }
    
    /**
     * Every call returns the single instance created in the static block.
     */
    public static Func1 lambdaFactory$() {
        return BBClient$$Lambda$84.instance;
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        return BBClient.handlePassenger((Passenger) o);
    }
}
