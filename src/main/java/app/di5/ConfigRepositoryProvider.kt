/*
 * Creates a new PaymentMethodsRepositoryConfig, imported here as ConfigRepository, on each call.
 */
package app.di5

import repository.PaymentMethodsRepositoryConfig as ConfigRepository

internal object ConfigRepositoryProvider : () -> ConfigRepository {

    override fun invoke(): ConfigRepository {
        return ConfigRepository()
    }
}
