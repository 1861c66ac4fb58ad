/*
 * Creates a new ParamsRepositoryFraud each time it is invoked.
 */
package app.di5

import repository.ParamsRepositoryFraud

internal object FraudParamsProvider : () -> ParamsRepositoryFraud {

    override fun invoke(): ParamsRepositoryFraud {
        return ParamsRepositoryFraud()
    }
}
