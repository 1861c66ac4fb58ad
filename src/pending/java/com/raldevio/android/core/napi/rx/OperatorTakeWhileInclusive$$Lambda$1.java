/*
 * Turns a one-argument predicate into the two-argument Func2 form. It keeps the predicate and
 * passes it, together with each (value, index) pair, to TakeWhileInclusiveOps.test.
 */
package com.raldevio.android.core.napi.rx;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;
import rx.functions.Func2;

import unnamed.TakeWhileInclusiveOps;

public final class OperatorTakeWhileInclusive$$Lambda$1 implements Func2 {
    private final Func1 arg$1;

    private OperatorTakeWhileInclusive$$Lambda$1(Func1 func1) {
        this.arg$1 = func1;
    }

    private static Func2 get$Lambda(Func1 func1) {
        return new OperatorTakeWhileInclusive$$Lambda$1(func1);
    }

    /**
     * Builds the same kind of object as the private get$Lambda. Each call returns a new instance
     * that holds func1.
     */
    public static Func2 lambdaFactory$(Func1 func1) {
        return new OperatorTakeWhileInclusive$$Lambda$1(func1);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj, Object obj2) {
        // The second argument is cast to Integer, so any other type throws ClassCastException
        // before test runs.
        return TakeWhileInclusiveOps.test(this.arg$1, obj, (Integer) obj2);
    }
}
