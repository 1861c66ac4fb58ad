/*
 * Iterable that stores two iterables and, whenever iteration begins, returns the iterator that
 * CollectionUtils.chainIterator builds from them, passing them in the order they were given.
 */
package com.raldevio.android.misc.utils;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Iterator;

import unnamed.CollectionUtils;

public final class IterableUtils$$Lambda$3 implements Iterable {
    private final Iterable arg$1;
    private final Iterable arg$2;

    private IterableUtils$$Lambda$3(Iterable iterable, Iterable iterable2) {
        this.arg$1 = iterable;
        this.arg$2 = iterable2;
    }

    private static Iterable get$Lambda(Iterable iterable, Iterable iterable2) {
        return new IterableUtils$$Lambda$3(iterable, iterable2);
    }

    /**
     * Creates a new wrapper each time; neither stored iterable is touched before iterator() is
     * called.
     */
    public static Iterable lambdaFactory$(Iterable iterable, Iterable iterable2) {
        return new IterableUtils$$Lambda$3(iterable, iterable2);
    }

    @Override
    @LambdaForm$Hidden
    public Iterator iterator() {
        // The argument order matters: arg$1 is always passed first and arg$2 second.
        return CollectionUtils.chainIterator(this.arg$1, this.arg$2);
    }
}
