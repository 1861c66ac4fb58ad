/*
 * Describes a numeric range by start, end and step longs and leaves producing the values to
 * Actions.range on each iterator() call. The constructor accepts any three longs without checking
 * them, including a zero or negative step.
 */
package com.alrivik.iterables;

import java.util.Iterator;

import unnamed.Actions;

final class RangeIterable implements Iterable<Object> {
    private final long start;
    private final long end;
    private final long step;

    private RangeIterable(long start, long end, long step){
        this.start = start;
        this.end = end;
        this.step = step;
    }

    private static Iterable<Object> of(long start, long end, long step){
        return new RangeIterable(start,end,step);
    }

    public static Iterable<Object> create(long start,long end,long step){
        return new RangeIterable(start,end,step);
    }

    @Override
    public Iterator<Object> iterator() {
        return Actions.range(start,end,step);
    }
}
