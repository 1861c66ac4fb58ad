/*
 * Wraps one value as an Iterable and delegates iterator creation to Actions.single with the stored
 * value. The value is kept as given, with no null check.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

final class SingleIterable implements Iterable<Object> {
    private final Object value;

    private SingleIterable(Object value){
        this.value = value;
    }

    private static Iterable<Object> of(Object value){
        return new SingleIterable(value);
    }

    public static Iterable<Object> create(Object value){
        return new SingleIterable(value);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.single(value);
    }
}
