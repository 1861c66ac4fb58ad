package app.checkout

import app.ui.utils.LanguageUtils
import app.checkout.CheckoutResult as PaymentAction
import android.content.Context
import app.model3.BrowserInfo
import app.model3.CheckoutModel
import app.model3.PaymentMethodModel
import app.settings2.SDKSettings
import kotlinx.coroutines.CoroutineScope
import payments.repository.PaymentRepository

/**
 * Handles click-to-pay:
 *
 * - **Passkey**: `passkey == true` in the settings → launches a Custom Tab with the redirect URL
 *   built from the settings and the checkout model.
 * - **Non-passkey**: if a `c2pWebviewUrl` is configured, returns
 *   [PaymentAction.ClickToPayPaymentAction].
 *
 * Otherwise returns a [PaymentAction.ErrorPaymentAction].
 */
internal class FallbackResolver(
    private val goldenShopper: Boolean = false
) : ActionProcessor {
    /**
     * Never assigned in this class, so the error action below always carries an empty message.
     */
    private var error: String? = null

    override suspend fun process(
        context: Context,
        checkoutModel: CheckoutModel,
        paymentMethod: PaymentMethodModel,
        url: String,
        repository: PaymentRepository,
        settings: SDKSettings?,
        scope: CoroutineScope,
        browserInfo: BrowserInfo?,
        status: Boolean
    ): PaymentAction {
        // Passkey wins over a configured webview URL; a null settings chain counts as no passkey.
        if (settings?.settings?.clickToPay?.passkey == true) {
            return PaymentAction.LaunchCustomTab(
                LanguageUtils.buildRedirectUrl(
                    context,
                    settings,
                    checkoutModel,
                    url,
                    goldenShopper
                ), paymentMethod
            )
        }

        // Both null and empty URLs lead to the error branch.
        return if (!settings?.settings?.urls?.c2pWebviewUrl.isNullOrEmpty()) {
            PaymentAction.ClickToPayPaymentAction(isGoldenFlow = goldenShopper, method = paymentMethod)
        } else {
            PaymentAction.Error(error.orEmpty())
        }
    }
}
