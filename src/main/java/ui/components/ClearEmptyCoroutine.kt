/*
 * Coroutine body that leaves edit mode once nothing is selected. It returns Unit without
 * suspending, so it completes in a single call, and the continuation is unused.
 */
package ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import checkout.flow.PaymentMethod
import kotlin.coroutines.Continuation

internal class ClearEmptyCoroutine(
    private val editMode: MutableState<Boolean>,
    private val selectedMethods: MutableState<List<PaymentMethod>?>
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (PaymentMethodsHelper.isEditMode(editMode)) {
            val selected = PaymentMethodsHelper.getSelectedMethods(selectedMethods)
            // Null and an empty list are treated the same. With edit mode on and zero selected
            // methods, edit mode turns off; with one or more selected, both holders stay
            // unchanged.
            if (selected == null || selected.isEmpty()) {
                PaymentMethodsHelper.setEditMode(editMode, false)
            }
        }
        return Unit
    }
}
