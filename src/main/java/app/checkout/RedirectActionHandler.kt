/*
 * Chooses how to open a redirect URL for a RedirectAction. Checks run in order: the
 * external-browser flag, then the type values BOLETO and DE_UNA, NEQUI or NU_PAY, then a universal
 * link, and finally an in-app web view. Each branch carries the payment code, or "" when it is
 * null, and the payment model. Any other action type yields ErrorAction.
 */
package app.checkout

import android.content.Context
import app.enrollment2.RedirectType as LinkType
import app.enrollment3.RedirectAction
import app.model3.CheckoutModel
import app.model3.PaymentModel

class RedirectActionHandler : ActionHandler {
    private var lastError: String? = null
    override suspend fun resolve(
        context: Context,
        checkoutModel: CheckoutModel,
        action: Any,
        paymentModel: PaymentModel
    ): PaymentAction = when {
        action !is RedirectAction -> {
            lastError = "Expected RedirectAction found: ${action::class.java.name}"
            PaymentAction.ErrorAction(lastError.orEmpty(), paymentModel)
        }

        // Compared with true because the flag is nullable; null and false both fall through to the
        // type checks. A BOLETO action with this flag set opens a custom tab, not the fallback
        // app.
        action.openExternalBrowser == true -> {
            PaymentAction.LaunchCustomTab(
                url = action.initialUrl,
                code = paymentModel.code.orEmpty(),
                paymentModel = paymentModel
            )
        }

        // BOLETO is the only type that reaches LaunchFallbackApp, with the extra argument fixed to
        // true.
        action.type == "BOLETO" -> {
            PaymentAction.LaunchFallbackApp(
                action.initialUrl,
                true,
                paymentModel.code.orEmpty(),
                paymentModel
            )
        }

        // These three types open the URL in another app, not inside this one.
        action.type == "DE_UNA" || action.type == "NEQUI" || action.type == "NU_PAY" -> {
            PaymentAction.LaunchExternalApp(
                action.initialUrl,
                paymentModel.code.orEmpty(),
                paymentModel
            )
        }

        // Universal links also open in a custom tab, checked only after every type-specific case.
        action.urlType == LinkType.UNIVERSAL_LINK -> {
            PaymentAction.LaunchCustomTab(
                url = action.initialUrl,
                code = paymentModel.code.orEmpty(),
                paymentModel = paymentModel
            )
        }

        else -> {
            // Only this branch passes successUrl and errorUrl, so only the web view gets both
            // URLs.
            PaymentAction.LaunchWebView(
                action.initialUrl,
                action.successUrl,
                action.errorUrl,
                paymentModel.code.orEmpty(),
                paymentModel
            )
        }
    }
}
