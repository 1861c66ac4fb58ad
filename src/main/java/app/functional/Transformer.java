package app.functional;

/**
 * RxJava's single-argument function, under the name its callers use.
 */
public interface Transformer<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
