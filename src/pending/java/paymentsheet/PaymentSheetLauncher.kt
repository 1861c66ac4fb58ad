/*
 * Opens a payment sheet from an Activity and returns a CheckoutSheet handle for retrying it. The
 * first display tags the event transport and then goes through initializePaymentFlow with the
 * caller's chosen payment. Calling retry on the handle goes through runPayment with the session id
 * and token instead. Each private helper hands its flow a callback that calls the same helper
 * again with the same arguments. On both paths, onInitialized stores the state and then forwards
 * it to the listener.
 */
package paymentsheet

import android.app.Activity
import browser.initializePaymentFlow
import ui.components.PaymentSelected
import analytics.events.EventTransport
import flow.runPayment
import app.di5.DependencyModule.getInjector
import kotlinx.coroutines.CoroutineScope
import app.sdk.BaseStateFragment

/**
 * sessionId and sessionToken default to null and are only read by the retry path.
 */
fun Activity.openPaymentSheet(
    sessionId: String? = null,
    sessionToken: String? = null,
    isRetryable: Boolean = false,
    isFullScreen: Boolean = false,
    coroutineScope: CoroutineScope,
    paymentSelected: PaymentSelected,
    listener: PaymentSheetListener
): CheckoutSheet {
    // Holds the latest state delivered to the listener
    var currentState: BaseStateFragment? = null
    // The handle is built before the first sheet is shown. Its retry ignores paymentSelected and
    // starts the session-based flow.
    val checkoutSheet = object : CheckoutSheet {
        override fun retry() {
            showSheet(
                activity = this@openPaymentSheet,
                isFullScreen = isFullScreen,
                sessionId = sessionId,
                sessionToken = sessionToken,
                isRetryable = isRetryable,
                coroutineScope = coroutineScope,
                listener = listener,
                onInitialized = { state ->
                    currentState = state
                    listener.onInitialized(state)
                }
            )
        }
    }
    val injector = getInjector(this)
    val eventTransport = injector.service<EventTransport>()
    // Tags the events that follow with the render sdk type, as the full flow tags its own
    eventTransport?.setSessionId("render")
    // The initial display uses the payment the caller selected and takes no session id or token.
    showSheetForSelection(
        activity = this,
        isFullScreen = isFullScreen,
        isRetryable = isRetryable,
        coroutineScope = coroutineScope,
        paymentSelected = paymentSelected,
        listener = listener,
        onInitialized = { state ->
            currentState = state
            listener.onInitialized(state)
        }
    )
    return checkoutSheet
}

/**
 * Each retry callback re-enters this function, so repeated retries keep the same session arguments
 * and the same onInitialized wrapper.
 */
private fun showSheet(
    activity: Activity,
    isFullScreen: Boolean,
    sessionId: String?,
    sessionToken: String?,
    isRetryable: Boolean,
    coroutineScope: CoroutineScope,
    listener: PaymentSheetListener,
    onInitialized: (BaseStateFragment) -> Unit
) {
    runPayment(
        activity,
        isFullScreen,
        sessionId,
        sessionToken,
        isRetryable,
        coroutineScope,
        listener,
        {
            // Retrying re-runs the flow with the same arguments
            showSheet(activity, isFullScreen, sessionId, sessionToken, isRetryable, coroutineScope, listener, onInitialized)
        },
        onInitialized
    )
}

/**
 * Mirrors showSheet for the selection path, passing paymentSelected on instead of a session id and
 * token.
 */
private fun showSheetForSelection(
    activity: Activity,
    isFullScreen: Boolean,
    isRetryable: Boolean,
    coroutineScope: CoroutineScope,
    paymentSelected: PaymentSelected,
    listener: PaymentSheetListener,
    onInitialized: (BaseStateFragment) -> Unit
) {
    initializePaymentFlow(
        activity,
        isFullScreen,
        isRetryable,
        coroutineScope,
        paymentSelected,
        listener,
        {
            // Retrying re-runs the flow with the same arguments
            showSheetForSelection(activity, isFullScreen, isRetryable, coroutineScope, paymentSelected, listener, onInitialized)
        },
        onInitialized
    )
}
