/*
 * Base for use cases that return a Completable; params may be omitted and then defaults to null.
 */
package usecase

import io.reactivex.rxjava3.core.Completable

/** A use case that runs one action for its parameters and only reports completion or failure. */
abstract class CompletableUseCase<P> {
    abstract fun execute(params: P? = null): Completable
}
