/*
 * Coroutine body that clears the selected country and notifies the callback with (false, null),
 * but only while edit mode is on. It returns Unit at once without suspending.
 */
package ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class ClearErrorCoroutine(
    private val callback: Function2<Boolean, Any?, Unit>,
    private val editMode: MutableState<Boolean>,
    private val selection: MutableState<*>
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // When edit mode is off, neither the selection nor the callback is touched.
        if (PaymentMethodsHelper.isEditMode(editMode)) {
            PaymentMethodsHelper.setSelectedCountry(selection, null)
            callback.invoke(false, null)
        }
        return Unit
    }
}
