/*
 * Presents two iterables as one Iterable by storing both and leaving iterator creation to
 * Actions.concat, with first passed before second. The class is package-private, so outside code
 * reaches it only through this package.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

final class ConcatIterable implements Iterable<Object> {
    private final Iterable<Object> first;
    private final Iterable<Object> second;

    private ConcatIterable(Iterable<Object> first,Iterable<Object> second){
        this.first = first;
        this.second = second;
    }

    private static Iterable<Object> of(Iterable<Object> first,Iterable<Object> second){
        return new ConcatIterable(first,second);
    }

    public static Iterable<Object> create(Iterable<Object> first,Iterable<Object> second){
        return new ConcatIterable(first,second);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.concat(first,second);
    }
}
