/*
 * Adapts a RepeatLinearOps instance to Func1. Each item received calls RepeatLinearOps.resubscribe
 * with that instance and the item.
 */
package com.raldevio.android.core.napi.rx;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.RepeatLinearOps;

public final class RepeatLinearObservable$$Lambda$1 implements Func1 {
    private final RepeatLinearOps arg$1;

    private RepeatLinearObservable$$Lambda$1(RepeatLinearOps repeatLinearOps) {
        this.arg$1 = repeatLinearOps;
    }

    private static Func1 get$Lambda(RepeatLinearOps repeatLinearOps) {
        return new RepeatLinearObservable$$Lambda$1(repeatLinearOps);
    }

    /**
     * Each call returns a new wrapper around the given ops object. get$Lambda does the same.
     */
    public static Func1 lambdaFactory$(RepeatLinearOps repeatLinearOps) {
        return new RepeatLinearObservable$$Lambda$1(repeatLinearOps);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The item is cast to Void, so it carries no data. Only its arrival matters to
        // resubscribe.
        return RepeatLinearOps.resubscribe(this.arg$1, (Void) obj);
    }
}
