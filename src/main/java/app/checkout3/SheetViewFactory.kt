/*
 * Builds the payment method's sheet for a ShowStaticCodeScreen action and attaches it to the
 * fragment's activity. The launcher is chosen by the payment model's type, which becomes an empty
 * string when the model is absent. The close button is hidden when the fragment has a wallet
 * helper.
 */
package app.checkout3

import app.checkout.PaymentAction
import app.payment6.PaymentMethodFactory as LauncherFactory

internal class SheetViewFactory(
    private val action: PaymentAction,
    private val fragment: ContinueCheckoutFragment
) : (android.content.Context) -> android.view.View {
    override fun invoke(ctx: android.content.Context): android.view.View {
        val type = action.paymentModel?.type.orEmpty()
        val launch = LauncherFactory.createPaymentMethod(
            type = type,
            action = (action as PaymentAction.ShowStaticCodeScreen).action,
            hideCloseButton = fragment.walletHelper != null,
            launcher = fragment.paycashLauncher,
            onExpire = ExpiredSheetHandler(fragment),
            onClose = ClosedSheetHandler(fragment),
            onPaymentStarted = SelectedMethodHandler(fragment, action)
        )
        // The launcher is stored on the fragment as its dialog handler before the view is
        // attached.
        fragment.dialogHandler = launch
        return launch.attach(ctx, fragment.requireActivity())
    }
}
