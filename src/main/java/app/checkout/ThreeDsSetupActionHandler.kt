/*
 * Runs the 3-D Secure setup step of a checkout. If the action lacks a token, provider or collect
 * URL, collection is skipped. Otherwise runCollectionWebView runs with a timeout, and a "CANCEL"
 * result is reported to the event tracker. Both paths then call completeThreeDs for the checkout
 * session before returning GetPaymentState, so the caller fetches the payment state again. A wrong
 * action type returns ErrorAction without completing 3-D Secure.
 */
package app.checkout

import analytics.events.ErrorReporter
import android.content.Context
import app.enrollment3.PaymentActionThreeDSecureSetup
import app.metrics.AnalyticsEvent
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.ui.utils.LanguageUtils
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import payment.threeds.CompleteThreeDsRepository
import payment.threeds.runCollectionWebView

/**
 * eventTracker may be null; then a cancel is not reported, but completion and the state fetch
 * still happen.
 */
class ThreeDsSetupActionHandler(
    private val threeDSecureRepository: CompleteThreeDsRepository,
    private val eventTracker: ErrorReporter?
) : ActionHandler {
    private var lastError: String? = null
    override suspend fun resolve(
        context: Context,
        checkoutModel: CheckoutModel,
        action: Any,
        paymentModel: PaymentModel
    ): PaymentAction {
        val retry: PaymentAction = when {
            action !is PaymentActionThreeDSecureSetup -> {
                lastError = "Expected PaymentActionThreeDSecureSetup found: ${action::class.java.name}"
                PaymentAction.ErrorAction(lastError.orEmpty(), paymentModel)
            }

            // Empty counts as missing: a token of "" with provider and URL present still skips
            // collection.
            action.token.isNullOrEmpty() ||
                    action.provider.isNullOrEmpty() ||
                    action.collectUrl.isNullOrEmpty() -> {
                threeDSecureRepository.completeThreeDs(checkoutModel.checkoutSession)
                PaymentAction.GetPaymentState(paymentModel)
            }

            else -> {
                // Taken before the web view runs, so the reported time is when collection started,
                // not when it ended.
                val invocationTime = System.currentTimeMillis()
                val result = runCollectionWebView(
                    url = action.collectUrl,
                    timeoutMs = action.timeoutValue ?: 3000L,
                    jwt = action.token,
                    provider = action.provider,
                    context = context
                )
                // Only the exact result "CANCEL" is reported; every other result goes straight to
                // completion.
                if (result == "CANCEL") {
                    eventTracker?.reportError(
                        LanguageUtils.formatTimestamp(invocationTime),
                        "3dsSecureProfile $result",
                        null,
                        AnalyticsEvent.FRAUD_PROFILING,
                        checkoutModel.checkoutSession
                    )
                    // The same cancel is sent twice: once as an error report above, and here as an
                    // ERROR event tagged with the country code.
                    eventTracker?.logEvent(
                        EventDTO(
                            checkoutSession = checkoutModel.checkoutSession,
                            type = "ERROR",
                            stepFunction = "get3dsProfile",
                            stepName = "3dsSecureProfile",
                            stepLocation = "StartCheckoutActivity",
                            originalCreatedAt = LanguageUtils.formatTimestamp(invocationTime),
                            metadata = EventMetaDataDTO(
                                country = checkoutModel.countryCode
                            )
                        ),
                        context
                    )
                    lastError = "3dsSecureProfile $result"
                }
                // Runs whatever the collection result, even after a cancel, so the flow always
                // moves on to the payment state.
                threeDSecureRepository.completeThreeDs(checkoutModel.checkoutSession)
                PaymentAction.GetPaymentState(paymentModel)
            }
        }
        return retry
    }
}
