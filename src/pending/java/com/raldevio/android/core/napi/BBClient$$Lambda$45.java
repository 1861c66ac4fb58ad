/*
 * Turns each BodyResponse into its getBody() result. One instance, created when the class loads,
 * is shared by all callers.
 */
package com.raldevio.android.core.napi;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.BodyResponse;

public final class BBClient$$Lambda$45 implements Func1 {
    private static final BBClient$$Lambda$45 instance = new BBClient$$Lambda$45();

    private BBClient$$Lambda$45() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Casting null succeeds, but the getBody call on it then throws NullPointerException.
        return ((BodyResponse) obj).getBody();
    }
}
