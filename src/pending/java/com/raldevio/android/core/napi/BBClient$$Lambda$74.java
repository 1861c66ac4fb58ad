/*
 * Stateless single instance that combines two incoming values, both cast to City, into an
 * android.util.Pair with the first value as first and the second as second.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.xdeparture.City;

import rx.functions.Func2;

import android.util.Pair;

public final class BBClient$$Lambda$74 implements Func2 {
    private static final BBClient$$Lambda$74 instance = new BBClient$$Lambda$74();

    private BBClient$$Lambda$74() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object other) {
        return new Pair<>((City) obj, (City) other);
    }
}
