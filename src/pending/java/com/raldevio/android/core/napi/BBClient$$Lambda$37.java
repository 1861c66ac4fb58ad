/*
 * Binds one TripType and maps each ComposedResponse it receives to the result of
 * BBClient.buildDepartures for that trip type.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.ComposedResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture.TripType;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$37 implements Func1 {
    private final TripType arg$1;

    private BBClient$$Lambda$37(TripType tripType) {
        this.arg$1 = tripType;
    }

    private static Func1 get$Lambda(TripType tripType) {
        return new BBClient$$Lambda$37(tripType);
    }

    public static Func1 lambdaFactory$(TripType tripType) {
        // Builds a fresh object on each call, so separate streams can carry different TripType
        // values.
        return new BBClient$$Lambda$37(tripType);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The input must be a ComposedResponse or null, or the cast throws ClassCastException.
        return BBClient.buildDepartures(this.arg$1, (ComposedResponse) obj);
    }
}
