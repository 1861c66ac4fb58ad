/*
 * Calls the payment enrollment strategies directly with an Enrollment in which only the action
 * varies, and checks the EnrollmentAction each returns. The card strategy picks by the redirect's
 * URL type: a universal link becomes a custom-tab launch of the redirect's URL, and a deep link is
 * handed whole to the redirect flow. A missing action, or an action of another kind, becomes an
 * ErrorAction that names the kind the strategy wanted.
 */
package payment.action

import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentState
import app.enrollment2.EnrollmentSubState
import app.enrollment2.RedirectType
import app.enrollment3.Action2
import app.enrollment3.RedirectAction
import enrollment.action.EnrollmentAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Enrolling a payment method: a universal link opens in a custom tab, other redirects go to the redirect flow, a wrong action is an error. */
class EnrollmentStrategiesTest {
    /**
     * Returns null typed as whatever the parameter needs, filling arguments this test does not
     * supply; the unchecked cast is what lets one helper fit every type.
     */
    @Suppress("UNCHECKED_CAST") private fun <T> nil(): T = null as T
    /**
     * Every field is fixed except the action in the eleventh position; the first
     * EnrollmentSubState is taken just to have a value.
     */
    private fun enrollment(action: Action2?) = Enrollment("e1", null, null, null, null, "CARD", "cs", EnrollmentState.PENDING, "PENDING",
        EnrollmentSubState.values()[0], action, null, null, null, null, false, null, null)
    /**
     * runBlocking waits on the test thread until the strategy's handle gives its action.
     */
    private fun run(s: FallbackStrategy, e: Enrollment) = runBlocking { s.handle(nil(), fake(), nil(), e, null, false) }
    private fun redirect(type: RedirectType?) = RedirectAction("https://bank/start", "ok", "ko", urlType = type)

    @Test
    fun redirectTypesPickTheFlow() {
        val tab = enrollment(redirect(RedirectType.UNIVERSAL_LINK))
        assertEquals(EnrollmentAction.LaunchCustomTabAction("https://bank/start", tab), run(EnrollmentCardStrategy(), tab))
        val deep = enrollment(redirect(RedirectType.DEEP_LINK))
        // RedirectAction is compared by value, so a freshly built redirect of the same type equals
        // the one inside the enrollment.
        assertEquals(EnrollmentAction.RedirectEnrollmentAction(redirect(RedirectType.DEEP_LINK), deep), run(EnrollmentCardStrategy(), deep))
    }

    @Test
    fun actionOfTheWrongKindIsAnError() {
        assertEquals(EnrollmentAction.ErrorAction("Action is not a RedirectAction"), run(EnrollmentCardStrategy(), enrollment(null)))
        // The OTP strategy rejects a RedirectAction even when it is well formed.
        assertEquals(EnrollmentAction.ErrorAction("Action is not a PaymentActionOtp"), run(OtpEnrollmentStrategy(), enrollment(redirect(null))))
    }
}
