/*
 * Turns reads and writes of Compose state holders into plain functions that the payment method
 * list's callbacks can call. Each setter writes value straight into the given MutableState, so
 * composables reading that state recompose. The object itself stores nothing.
 */
package ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.countries2.SdkInformation
import app.payment.unfolded.CardFormViewModel
import checkout.flow.PaymentMethod

/** Reads and writes the payment method list's remembered state for the list's callbacks. */
internal object PaymentMethodsHelper {
    fun isEditMode(state: MutableState<Boolean>): Boolean = state.value
    fun setEditMode(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun getSelectedMethods(state: MutableState<List<PaymentMethod>?>): List<PaymentMethod>? = state.value
    fun setSelectedMethods(state: MutableState<List<PaymentMethod>?>, value: List<PaymentMethod>?) {
        state.value = value
    }

    fun setAvailableMethods(state: MutableState<List<PaymentMethod>?>, value: List<PaymentMethod>?) {
        state.value = value
    }

    fun setDeleteModeEnabled(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setUnfoldedCardEnabled(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * The cast is unchecked under erasure, so any MutableState is accepted here; a holder of
     * another type fails only when its value is read as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun setSelectedCountry(state: MutableState<*>, value: SdkInformation?) {
        (state as MutableState<SdkInformation?>).value = value
    }

    /**
     * The holder must contain a CardFormViewModel, otherwise the cast throws ClassCastException.
     */
    fun getViewModel(state: MutableState<*>): CardFormViewModel = state.value as CardFormViewModel

    fun <T> getPaymentMethodsState(state: State<T>): T = state.value
}
