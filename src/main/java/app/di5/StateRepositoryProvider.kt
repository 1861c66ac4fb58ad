/*
 * Creates a new StateRepository on every invocation.
 */
package app.di5

import repository.StateRepository

internal object StateRepositoryProvider : () -> StateRepository {

    override fun invoke(): StateRepository {
        return StateRepository()
    }
}
