/*
 * Builds a web view that renders the HTML response carried by a ShowHtmlRequestScreen action and
 * routes its outcomes back to the fragment. The success URL is paired with a handler that closes
 * the payment callback, and the error URL with a cancel handler that does the same. A processing
 * callback reports the processing status to the host. The action must be a ShowHtmlRequestScreen,
 * because every use casts it to that type.
 */
package app.checkout3

import android.view.WindowManager
import app.checkout.PaymentAction
import com.valrenix.payments.features.base.ui.views.CustomWebView

internal class HtmlWebViewFactory(
    private val action: PaymentAction,
    private val fragment: ContinueCheckoutFragment
) : (android.content.Context) -> CustomWebView {
    override fun invoke(ctx: android.content.Context): CustomWebView {
        val view = CustomWebView(ctx)
        // The soft-input mode changes only when the context is an Activity; with any other context
        // the window is null and the call is skipped.
        val activity = ctx as? android.app.Activity
        val window = activity?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        view.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        view.apply {
            isVerticalScrollBarEnabled = true
            overScrollMode = android.view.View.OVER_SCROLL_ALWAYS
        }
        view.setOptions(
            options = CustomWebView.Options(
                callbackSuccess = Pair(
                    (action as PaymentAction.ShowHtmlRequestScreen).successUrl,
                    HtmlCloseHandler(fragment)
                ),
                callbackCancel = Pair(
                    (action as PaymentAction.ShowHtmlRequestScreen).errorUrl,
                    HtmlCancelHandler(fragment)
                ),
                callbackProcessing = HtmlProcessingHandler(fragment)
            )
        )
        // Loads the HTML as a string with no base URL and no history URL, declared as UTF-8
        // text/html.
        view.loadDataWithBaseURL(
            null,
            (action as PaymentAction.ShowHtmlRequestScreen).htmlResponse,
            "text/html",
            "UTF-8",
            null
        )
        return view
    }
}
