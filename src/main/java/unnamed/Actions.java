/*
 * Builds lazy, single-pass pipelines over Java iterables for callers that pass untyped functions.
 * Every source becomes a Query, an iterator that looks one item ahead: hasNext pulls from its
 * source until an item passes the predicate and buffers it, and next hands that item out. filter
 * wraps a query in another, so chained queries share one underlying iterator and consuming any of
 * them advances all. map, flatten, concat, fromArray, single and range adapt other sources into
 * the same shape, and nothing is computed until a consumer asks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/** Lazy helpers over iterables: each result is an iterator that can also be filtered or collected. */
@SuppressWarnings("unchecked")
public final class Actions {
    /**
     * Untyped function used by apply, filter, map and any; in filter only a result equal to
     * Boolean.TRUE keeps an item.
     */
    public interface ArgFunction {
        Object call(Object data);
    }

    public interface ArgAction {
        void call(Object data);
    }

    /** One pass over the items; filters and mapping run as items are taken. */
    public static final class Query<T> implements Iterator<T> {
        private final Iterator<? extends T> source;
        /**
         * A null keep passes every item.
         */
        private final Predicate<? super T> keep;
        /**
         * next holds the buffered item and ready says it is still unread, so hasNext can be called
         * repeatedly without losing items.
         */
        private T next;
        private boolean ready;

        Query(Iterator<? extends T> source, Predicate<? super T> keep) {
            this.source = source;
            this.keep = keep;
        }

        @Override
        public boolean hasNext() {
            // The loop skips rejected items and stops once one is buffered or the source runs out;
            // with source 1, 2, 3 and keep = even, 1 is discarded and 2 is buffered.
            while (!ready && source.hasNext()) {
                T item = source.next();
                if (keep == null || keep.test(item)) {
                    next = item;
                    ready = true;
                }
            }
            return ready;
        }

        @Override
        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            // Clearing ready makes the following hasNext fetch a fresh item instead of returning
            // this one again.
            ready = false;
            return next;
        }

        public Query<T> filter(Predicate<? super T> predicate) {
            // The new query reads from this one, so items it rejects are consumed from this query
            // too.
            return new Query<>(this, predicate);
        }

        public boolean any(Predicate<? super T> predicate) {
            // Consumes this query up to and including the first match; the match stays buffered in
            // the throwaway filter, so this query no longer yields it.
            return filter(predicate).hasNext();
        }

        public T firstOrDefault(T fallback) {
            // Takes one item, so a second call returns the one after it; an empty query returns
            // fallback, which may be null.
            return hasNext() ? next() : fallback;
        }

        /**
         * Drains the rest of the query; the cast to R is unchecked, so a wrong element type shows
         * up only when a caller reads an element.
         */
        public <R> ArrayList<R> toList() {
            ArrayList<R> list = new ArrayList<>();
            while (hasNext()) list.add((R) next());
            return list;
        }
    }

    private Actions() {
    }

    public static <T> Query<T> of(Iterable<? extends T> source) {
        // Only iterator() is called here; the source's items are read later, as the query is
        // consumed.
        return new Query<>(source.iterator(), null);
    }

    private static Query<Object> over(Iterator<?> source) {
        // The wildcard iterator is only read, so treating its items as Object holds despite the
        // unchecked cast.
        return new Query<>((Iterator<Object>) source, null);
    }

    public static Object apply(ArgFunction function, Object data) {
        return function.call(data);
    }

    public static boolean any(Iterable<?> source, ArgFunction function) {
        return filter((Iterable<Object>) source, function).hasNext();
    }

    public static Query<Object> filter(Iterable<?> source, ArgFunction function) {
        // FALSE, null and any non-Boolean result all drop the item.
        return new Query<>((Iterator<Object>) source.iterator(), item -> Boolean.TRUE.equals(function.call(item)));
    }

    public static Query<Object> map(Iterable<?> source, ArgFunction function) {
        // function runs once for each next call and its results are not cached; hasNext never
        // calls it.
        Iterator<?> items = source.iterator();
        return over(new Iterator<Object>() {
            public boolean hasNext() { return items.hasNext(); }
            public Object next() { return function.call(items.next()); }
        });
    }

    public static Query<Object> flatten(Iterable<? extends Iterable<?>> iterables) {
        Iterator<? extends Iterable<?>> outer = iterables.iterator();
        return over(new Iterator<Object>() {
            private Iterator<?> inner = Collections.emptyIterator();
            // Moves through outer iterables until one has items, so empty ones are skipped; [[1],
            // [], [2, 3]] yields 1, 2, 3.
            public boolean hasNext() {
                while (!inner.hasNext() && outer.hasNext()) inner = outer.next().iterator();
                return inner.hasNext();
            }
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                return inner.next();
            }
        });
    }

    public static Query<Object> concat(Iterable<?> first, Iterable<?> second) {
        // Reads first to its end, then second, both lazily.
        return flatten(Arrays.asList(first, second));
    }

    public static Query<Object> fromArray(Object[] array) {
        // Arrays.asList views the array without copying, so changes made to the array before
        // iteration show through.
        return over(Arrays.asList(array).iterator());
    }

    public static Query<Object> single(Object value) {
        return over(Collections.singletonList(value).iterator());
    }

    /** From start towards end (end excluded), by step; a step of 0 gives nothing. */
    public static Query<Object> range(long start, long end, long step) {
        return over(new Iterator<Object>() {
            private long current = start;
            // The sign of step sets the direction: range(0, 10, 3) yields 0, 3, 6, 9 and range(5,
            // 0, -2) yields 5, 3, 1.
            public boolean hasNext() { return step > 0 ? current < end : step < 0 && current > end; }
            public Object next() {
                if (!hasNext()) throw new NoSuchElementException();
                // The long is boxed, so callers receive Long objects.
                long value = current;
                current += step;
                return value;
            }
        });
    }
}
