/*
 * Builds a StrategyDispatcher that maps each action type's fully qualified class name to a
 * resolver. Redirect actions go to RedirectActionResolver, OTP actions to FormRegistryB, and
 * enrolled forms to ThreeDsActionResolver.
 */
package app.di5

import app.enrollment3.EnrolledActionForm
import app.enrollment3.PaymentActionOtp
import app.enrollment3.RedirectAction
import app.payment.FormRegistryB
import app.payment.RedirectActionResolver
import app.payment.ThreeDsActionResolver
import strategy.StrategyDispatcher
import tuples.PairFactory

internal object FormRegistryProvider : () -> StrategyDispatcher {

    override fun invoke(): StrategyDispatcher {
        // Lookups must use the same Class.name string, so moving or renaming an action class
        // changes its key.
        return StrategyDispatcher(
            mapOf(
                PairFactory.of(
                    RedirectAction::class.java.name,
                    RedirectActionResolver()),
                PairFactory.of(
                    PaymentActionOtp::class.java.name,
                    FormRegistryB()),
                PairFactory.of(
                    EnrolledActionForm::class.java.name,
                    ThreeDsActionResolver()
                )
            )
        )
    }
}
