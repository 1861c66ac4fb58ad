/*
 * Turns a PaymentActionHtmlRequest into a screen action. resolve checks the action's type, sends
 * the request through PaymentFactory.create().sendRequest in submitHtmlRequest, and passes the
 * returned HTML with the action's success and error URLs to ShowHtmlRequestScreen. Any other
 * action type yields ErrorAction naming the received class.
 */
package app.checkout

import android.content.Context
import app.enrollment3.PaymentActionHtmlRequest
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.network.ApiResult
import app.payment3.PaymentFactory

class HtmlRequestActionHandler : ActionHandler {
    /**
     * Holds the latest failure message; it is overwritten by each failure and not cleared after a
     * success.
     */
    private var lastError: String? = null
    override suspend fun resolve(
        context: Context,
        checkoutModel: CheckoutModel,
        action: Any,
        paymentModel: PaymentModel
    ): PaymentAction = when {
        action !is PaymentActionHtmlRequest -> {
            lastError = "Expected PaymentActionHtmlRequest found: ${action::class.java.name}"
            PaymentAction.ErrorAction(lastError.orEmpty(), paymentModel)
        }

        else -> {
            // A failed request returns null here, which orEmpty turns into "", so the HTML screen
            // still opens, with empty content.
            val html = submitHtmlRequest(action)
            PaymentAction.ShowHtmlRequestScreen(
                action.successUrl,
                action.errorUrl,
                html.orEmpty(),
                paymentModel.code.orEmpty(),
                paymentModel
            )
        }
    }

    private suspend fun submitHtmlRequest(action: PaymentActionHtmlRequest): String? {
        // Missing body, url or method values are sent as empty strings, not rejected; a missing
        // content type is sent as none.
        val apiResult = PaymentFactory.create().sendRequest(
            action.body?.md ?: "",
            action.body?.paReq ?: "",
            action.headers?.contentType,
            action.url ?: "",
            action.method.orEmpty()
        )
        // The two statuses cover every case here, so an ERROR result yields null and SUCCESS
        // yields the response data.
        return when (apiResult.status) {
            ApiResult.ResultStatus.SUCCESS -> apiResult.data as String?
            ApiResult.ResultStatus.ERROR -> {
                lastError = apiResult.error
                null
            }
        }
    }
}
