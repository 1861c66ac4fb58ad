/*
 * Base for streaming use cases; parameters may be null, and R is non-null.
 */
package usecase

import io.reactivex.rxjava3.core.Flowable

/** A use case that answers with a stream: [execute] builds the Flowable for the given parameters. */
abstract class ObservableUseCase<P, R : Any> {
    abstract fun execute(parameters: P?): Flowable<R>
}
