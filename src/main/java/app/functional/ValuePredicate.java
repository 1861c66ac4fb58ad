package app.functional;

/**
 * RxJava's test over a single value, under the name its callers use.
 */
public interface ValuePredicate<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
}
