package usecases

import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase

/** Runs a use case that takes no parameters. */
fun <R : Any> SingleUseCase<Void, R>.load(): Single<R> = execute(null)
