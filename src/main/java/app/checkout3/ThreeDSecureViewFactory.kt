/*
 * Creates a 3-D Secure screen from the code of a ShowThreeDSecureRedirectScreen action. When the
 * screen finishes, the payment state becomes pending whatever status it reports.
 */
package app.checkout3

import app.checkout.PaymentAction
import com.valrenix.payments.features.payment.ui.screens.ThreeDSecureScreen

internal class ThreeDSecureViewFactory(
    private val action: PaymentAction,
    private val fragment: ContinueCheckoutFragment
) : (android.content.Context) -> ThreeDSecureScreen {
    override fun invoke(ctx: android.content.Context): ThreeDSecureScreen {
        val screen = ThreeDSecureScreen(ctx)
        screen.setUpView(
            actionCode = (action as PaymentAction.ShowThreeDSecureRedirectScreen).action,
            onFinished = PendingStatusHandler(fragment)
        )
        return screen
    }
}
