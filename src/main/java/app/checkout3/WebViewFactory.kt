/*
 * Builds a visible web view that opens the initial URL of a LaunchWebView action. Reaching the
 * success URL runs the PayPal continue handler, which submits or closes depending on the payment
 * type. Reaching the error URL closes the payment callback.
 */
package app.checkout3

import app.checkout.PaymentAction
import com.valrenix.payments.features.base.ui.views.CustomWebView

internal class WebViewFactory(
    private val action: PaymentAction,
    private val fragment: ContinueCheckoutFragment
) : (android.content.Context) -> CustomWebView {
    override fun invoke(ctx: android.content.Context): CustomWebView {
        val view = CustomWebView(ctx)
        view.visibility = android.view.View.VISIBLE
        view.setOptions(
            CustomWebView.Options(
                (action as PaymentAction.LaunchWebView).initialUrl,
                callbackSuccess = Pair(
                    (action as PaymentAction.LaunchWebView).successUrl,
                    PayPalContinueHandler(fragment, action, ctx)
                ),
                callbackCancel = Pair(
                    (action as PaymentAction.LaunchWebView).errorUrl,
                    WebViewCancelHandler(fragment)
                ),
            )
        )
        return view
    }
}
