/*
 * Holds an iterable of iterables and, on each iterator() call, hands it to Actions.flatten to get
 * a single iterator of Object. Construction stores the reference without reading any element.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

final class FlattenIterable implements Iterable<Object> {
    private final Iterable<Iterable<Object>> iterables;

    private FlattenIterable(Iterable<Iterable<Object>> iterables){
        this.iterables = iterables;
    }

    private static Iterable<Object> of(Iterable<Iterable<Object>> iterables){
        return new FlattenIterable(iterables);
    }

    public static Iterable<Object> create(Iterable<Iterable<Object>> iterables){
        return new FlattenIterable(iterables);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.flatten(iterables);
    }
}
