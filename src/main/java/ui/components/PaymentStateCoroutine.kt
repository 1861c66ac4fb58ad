/*
 * Coroutine body that maps the current payment-methods state onto the UI holders. Loading is set
 * true only for Idle and false for every other branch. Success fills the method lists and copies
 * the delete-mode and unfolded-card flags, and Closed reports true through the callback. It
 * returns Unit without suspending.
 */
package ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import checkout.flow.PaymentMethod
import checkout.flow.PaymentMethodsState as PaymentMethodListState
import kotlin.coroutines.Continuation

internal class PaymentStateCoroutine(
    private val loading: MutableState<Boolean>,
    private val callback: Function1<Boolean, Unit>,
    private val stateHolder: State<PaymentMethodListState>,
    private val availableMethods: MutableState<List<PaymentMethod>?>,
    private val selectedMethods: MutableState<List<PaymentMethod>?>,
    private val unfolded: MutableState<Boolean>,
    private val deleteMode: MutableState<Boolean>
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // The state is read through the helper, so every branch reflects the holder's value at
        // this call.
        when (PaymentMethodsHelper.getPaymentMethodsState(stateHolder)) {
            is PaymentMethodListState.Error -> {
                loading.value = false
            }
            // The Loading state writes false to the loading flag, the same value as Error, Success
            // and Closed.
            PaymentMethodListState.Loading -> {
                loading.value = false
            }
            PaymentMethodListState.Idle -> {
                loading.value = true
            }
            is PaymentMethodListState.Success -> {
                loading.value = false
                // The state is read again and cast to Success to reach its methods and flags.
                val state = PaymentMethodsHelper.getPaymentMethodsState(stateHolder) as PaymentMethodListState.Success
                // filterIsInstance drops entries that are not PaymentMethod. For example, with
                // three methods of which one has null countryData, available gets two while
                // selected gets all three.
                val filtered = state.methods.filterIsInstance<PaymentMethod>().filter { it.countryData != null }
                PaymentMethodsHelper.setAvailableMethods(availableMethods, filtered)
                PaymentMethodsHelper.setSelectedMethods(selectedMethods, state.methods.filterIsInstance<PaymentMethod>())
                // The delete-mode value is written into the deleteMode holder and the unfolded
                // value into unfolded.
                PaymentMethodsHelper.setDeleteModeEnabled(deleteMode, state.isDeleteModeEnabled)
                PaymentMethodsHelper.setUnfoldedCardEnabled(unfolded, state.isUnfoldedCardEnabled)
            }
            PaymentMethodListState.Closed -> {
                loading.value = false
                // Closed is the only branch that invokes the callback, always with true.
                callback.invoke(true)
            }
        }
        return Unit
    }
}
