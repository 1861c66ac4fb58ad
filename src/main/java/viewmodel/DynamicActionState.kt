/*
 * Models the payment view model's dynamic action as one of two singleton states and lets the view
 * model return it to Idle.
 */
package viewmodel

import app.checkout3.PaymentViewModel

/** Where the dynamic action (OTP, PIN...) of the payment stands; Completed sends the typed values. */
sealed class DynamicActionState {
    object Idle : DynamicActionState()
    object Completed : DynamicActionState()
}

fun PaymentViewModel.resetDynamicActionState() {
    dynamicActionState.value = DynamicActionState.Idle
}
