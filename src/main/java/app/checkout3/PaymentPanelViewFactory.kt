/*
 * Creates an OTP form for a ShowStaticOtpScreen action and returns the form's root view.
 * Continuing submits the code, expiry dismisses the callback and marks the payment expired, and
 * closing renders the canceled screen.
 */
package app.checkout3

import app.checkout.PaymentAction
import app.payment.actions.OtpFormView

internal class PaymentPanelViewFactory(
    private val fragment: ContinueCheckoutFragment,
    private val action: PaymentAction
) : (android.content.Context) -> android.view.View {
    override fun invoke(ctx: android.content.Context): android.view.View {
        // Compact mode is on whenever the fragment has a wallet helper.
        val view = OtpFormView(ctx, compactMode = fragment.walletHelper != null)
        view.bindOtpForm(
            actionOtp = (action as PaymentAction.ShowStaticOtpScreen).action,
            onContinue = CodeSubmitHandler(fragment),
            onExpire = ExpiredHandler(fragment),
            onClose = CanceledHandler(fragment)
        )
        return view.rootView
    }
}
