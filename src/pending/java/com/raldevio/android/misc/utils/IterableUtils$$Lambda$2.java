/*
 * Iterable over a stored array of arrays, handing each iteration request to
 * CollectionUtils.arrayIterator.
 */
package com.raldevio.android.misc.utils;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Iterator;

import unnamed.CollectionUtils;

public final class IterableUtils$$Lambda$2 implements Iterable {
    /**
     * Held by reference, so changes to the arrays show up in later iterations.
     */
    private final Object[][] arg$1;

    private IterableUtils$$Lambda$2(Object[][] objArr) {
        this.arg$1 = objArr;
    }

    private static Iterable get$Lambda(Object[][] objArr) {
        return new IterableUtils$$Lambda$2(objArr);
    }

    public static Iterable lambdaFactory$(Object[][] objArr) {
        return new IterableUtils$$Lambda$2(objArr);
    }

    @Override
    @LambdaForm$Hidden
    public Iterator iterator() {
        // Each call asks for a new iterator over the same stored arrays.
        return CollectionUtils.arrayIterator(this.arg$1);
    }
}
