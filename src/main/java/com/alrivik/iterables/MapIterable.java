/*
 * Binds a source Iterable to an Actions.ArgFunction and lets Actions.map build the iterator from
 * both on every iterator() call. The class keeps no iteration state of its own; whatever
 * Actions.map returns for the stored pair is the iterator.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

public final class MapIterable implements Iterable<Object> {
    private final Iterable<Object> source;
    private final Actions.ArgFunction function;

    private MapIterable(Iterable<Object> source, Actions.ArgFunction function){
        this.source = source;
        this.function = function;
    }

    private static Iterable<Object> of(Iterable<Object> source, Actions.ArgFunction function){
        return new MapIterable(source,function);
    }

    public static Iterable<Object> create(Iterable<Object> source, Actions.ArgFunction function){
        return new MapIterable(source,function);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.map(source,function);
    }
}
