/*
 * Pairs a source Iterable with an Actions.ArgFunction and lets Actions.filter build the iterator
 * from both on each iterator() call. Construction only stores the two references, so no element is
 * read before iterator() is called.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

public final class FilterIterable implements Iterable<Object> {
    private final Iterable<Object> source;
    private final Actions.ArgFunction function;

    private FilterIterable(Iterable<Object> source, Actions.ArgFunction function){
        this.source = source;
        this.function = function;
    }

    private static Iterable<Object> of(Iterable<Object> source, Actions.ArgFunction function){
        return new FilterIterable(source,function);
    }

    public static Iterable<Object> create(Iterable<Object> source, Actions.ArgFunction function){
        return new FilterIterable(source,function);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.filter(source,function);
    }
}
