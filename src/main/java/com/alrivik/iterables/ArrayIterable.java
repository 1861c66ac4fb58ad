/*
 * Adapts an Object array to Iterable by keeping the array and handing it to Actions.fromArray
 * whenever an iterator is requested.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

public final class ArrayIterable implements Iterable<Object> {
    /**
     * Stored by reference exactly as passed to create.
     */
    private final Object[] array;

    private ArrayIterable(Object[] array){
        this.array = array;
    }

    private static Iterable<Object> of(Object[] array){
        return new ArrayIterable(array);
    }

    public static Iterable<Object> create(Object[] array){
        return new ArrayIterable(array);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.fromArray(array);
    }
}
