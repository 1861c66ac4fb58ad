/*
 * Base for one-shot use cases; parameters may be null.
 */
package usecase

import io.reactivex.rxjava3.core.Single

/** A use case that answers once: [execute] builds the Single for the given parameters. */
abstract class SingleUseCase<P, R : Any> {
    abstract fun execute(parameters: P?): Single<R>
}
