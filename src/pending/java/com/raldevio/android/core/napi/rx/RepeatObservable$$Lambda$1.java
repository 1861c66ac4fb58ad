/*
 * Adapts a RepeatOps instance to Func1. Each incoming Void item is forwarded to
 * RepeatOps.resubscribe together with the stored instance.
 */
package com.raldevio.android.core.napi.rx;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.RepeatOps;

public final class RepeatObservable$$Lambda$1 implements Func1 {
    private final RepeatOps arg$1;

    private RepeatObservable$$Lambda$1(RepeatOps repeatOps) {
        this.arg$1 = repeatOps;
    }

    private static Func1 get$Lambda(RepeatOps repeatOps) {
        return new RepeatObservable$$Lambda$1(repeatOps);
    }

    /**
     * Each call returns a new wrapper holding repeatOps. get$Lambda builds the same thing.
     */
    public static Func1 lambdaFactory$(RepeatOps repeatOps) {
        return new RepeatObservable$$Lambda$1(repeatOps);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return RepeatOps.resubscribe(this.arg$1, (Void) obj);
    }
}
