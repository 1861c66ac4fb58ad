/*
 * Iterable that stores a source iterable and a Func1 and, each time iteration starts, returns
 * whatever CollectionUtils.filteredIterator builds from the two.
 */
package com.raldevio.android.misc.utils;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Iterator;

import rx.functions.Func1;

import unnamed.CollectionUtils;

public final class IterableUtils$$Lambda$1 implements Iterable {
    private final Iterable arg$1;
    private final Func1 arg$2;

    private IterableUtils$$Lambda$1(Iterable iterable, Func1 func1) {
        this.arg$1 = iterable;
        this.arg$2 = func1;
    }

    private static Iterable get$Lambda(Iterable iterable, Func1 func1) {
        return new IterableUtils$$Lambda$1(iterable, func1);
    }

    /**
     * Creates a new wrapper on each call; nothing is read from the source until iterator() runs.
     */
    public static Iterable lambdaFactory$(Iterable iterable, Func1 func1) {
        return new IterableUtils$$Lambda$1(iterable, func1);
    }

    @Override
    @LambdaForm$Hidden
    public Iterator iterator() {
        // A fresh iterator is requested on every call, so the wrapper can be iterated more than
        // once if the source allows it.
        return CollectionUtils.filteredIterator(this.arg$1, this.arg$2);
    }
}
