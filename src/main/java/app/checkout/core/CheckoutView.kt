/*
 * Contract a checkout screen implements to receive readiness state, failures and action data, on
 * top of the ViewStateCallbacks it extends.
 */
package app.checkout.core

import app.callbacks.TextEventListener
import app.viewmodel.ViewStateCallbacks
import com.adyen.checkout.components.core.ActionComponentData

interface CheckoutView : ViewStateCallbacks {
    fun setState(state: PaymentReadiness)

    fun showFailure(failure: CheckoutFailure)

    fun handleActionData(data: ActionComponentData)

    fun applyState(state: PaymentReadiness) {
    }

    fun requestPermission(requiredPermission: String, permissionCallback: TextEventListener) {
        // By default, the permission goes straight to onSecondEvent and no prompt is shown.
        permissionCallback.onSecondEvent(requiredPermission)
    }
}
