/*
 * Builds the dispatcher that picks an enrollment strategy for a key. Keys are either the fully
 * qualified class name of an action type or the plain strings "CARD" and "APM". Each call creates
 * a new dispatcher and new strategy instances.
 */
package app.di5

import app.enrollment3.EnrolledActionForm
import app.enrollment3.PaymentActionOtp
import app.enrollment3.RedirectAction
import strategy.CachingDispatcher
import strategy.enrollment.CardTypeEnrollmentStrategy
import strategy.enrollment.EnrollmentApmStrategy
import payment.action.EnrollmentCardStrategy
import payment.action.OtpEnrollmentStrategy
import tuples.PairFactory

internal object ActionRegistryProvider : () -> CachingDispatcher {

    override fun invoke(): CachingDispatcher {
        // Keys must be unique, because mapOf keeps only the last pair for a repeated key.
        // EnrolledActionForm and "APM" each get their own EnrollmentApmStrategy instance.
        return CachingDispatcher(
            mapOf(
                PairFactory.of(
                    RedirectAction::class.java.name,
                    EnrollmentCardStrategy()
                ),
                PairFactory.of(
                    EnrolledActionForm::class.java.name,
                    EnrollmentApmStrategy()
                ),
                PairFactory.of(
                    PaymentActionOtp::class.java.name,
                    OtpEnrollmentStrategy()
                ),
                PairFactory.of(
                    "CARD",
                    CardTypeEnrollmentStrategy()
                ),
                PairFactory.of(
                    "APM",
                    EnrollmentApmStrategy()
                )
            )
        )
    }
}
