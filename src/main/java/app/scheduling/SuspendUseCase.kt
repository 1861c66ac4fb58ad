/*
 * Base for work that is launched fire-and-forget in the caller's scope, on the dispatcher fixed at
 * construction; the result of execute is dropped.
 */
package app.scheduling

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class SuspendUseCase<P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    fun run(scope: CoroutineScope, params: P? = null) {
        scope.launch(coroutineDispatcher) {
            execute(params)
        }
    }

    protected abstract suspend fun execute(params: P?): R
}
