/*
 * Builds a visible web view that renders the content of a ShowHtmlRenderScreen action. The success
 * and cancel callbacks are keyed on the same redirect URL, one paired with the back handler and
 * the other with the dismiss handler. Both handlers close the payment callback.
 */
package app.checkout3

import app.checkout.PaymentAction
import com.valrenix.payments.features.base.ui.views.CustomWebView

internal class UrlWebViewFactory(
    private val action: PaymentAction,
    private val fragment: ContinueCheckoutFragment
) : (android.content.Context) -> CustomWebView {
    override fun invoke(ctx: android.content.Context): CustomWebView {
        val view = CustomWebView(ctx)
        view.visibility = android.view.View.VISIBLE
        view.setOptions(
            CustomWebView.Options(
                data = (action as PaymentAction.ShowHtmlRenderScreen).action.content,
                callbackSuccess = Pair(
                    (action as PaymentAction.ShowHtmlRenderScreen).action.redirectUrl,
                    WebViewBackHandler(fragment)
                ),
                callbackCancel = Pair(
                    (action as PaymentAction.ShowHtmlRenderScreen).action.redirectUrl,
                    WebViewDismissHandler(fragment)
                ),
            )
        )
        return view
    }
}
