/*
 * Creates a new GlobalDataRepository on every invocation.
 */
package app.di5

import repository.GlobalDataRepository

internal object ReaderConfigProvider : () -> GlobalDataRepository {

    override fun invoke(): GlobalDataRepository {
        return GlobalDataRepository()
    }
}
