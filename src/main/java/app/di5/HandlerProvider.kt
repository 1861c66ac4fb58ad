/*
 * Returns a newly constructed HandlerConfig on every call.
 */
package app.di5

import repository.HandlerConfig

internal object HandlerProvider : () -> HandlerConfig {

    override fun invoke(): HandlerConfig {
        return HandlerConfig()
    }
}
