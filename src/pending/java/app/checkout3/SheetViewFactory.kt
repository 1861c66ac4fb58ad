package app.checkout3

import app.checkout.PaymentAction
import app.launcher.LauncherFactory

internal class SheetViewFactory(
    private val action: PaymentAction,
    private val fragment: ContinueCheckoutFragment
) : (android.content.Context) -> android.view.View {
    /**
     * A missing payment model gives an empty type string to the launcher factory.
     */
    override fun invoke(ctx: android.content.Context): android.view.View {
        val type = action.paymentModel?.type.orEmpty()
        // Requires a ShowStaticCodeScreen action, otherwise the cast throws.
        val launch = LauncherFactory.create(
            type = type,
            action = (action as PaymentAction.ShowStaticCodeScreen).action,
            logoVisibility = fragment.walletHelper != null,
            paycashLauncher = fragment.paycashLauncher,
            expiredHandler = ExpiredSheetHandler(fragment),
            closedHandler = ClosedSheetHandler(fragment),
            selectedHandler = SelectedMethodHandler(fragment, action)
        )
        // The launcher is stored on the fragment before attaching, so it can later be reached
        // through dialogHandler.
        fragment.dialogHandler = launch
        return launch.attach(ctx, fragment.requireActivity())
    }
}
