/*
 * Creates a new ParamsRepositoryPayment from the repositories package on each call.
 */
package app.di5

import repositories.ParamsRepositoryPayment

internal object PaymentParamsProvider : () -> ParamsRepositoryPayment {

    override fun invoke(): ParamsRepositoryPayment {
        return ParamsRepositoryPayment()
    }
}
