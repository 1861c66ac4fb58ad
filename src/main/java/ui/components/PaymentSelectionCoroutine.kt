/*
 * Coroutine body that binds the context to the view model held in state and then clears the info
 * of the constructor-supplied CardFormViewModel. It returns Unit without suspending.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.payment.unfolded.CardFormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class PaymentSelectionCoroutine(
    private val context: Context,
    private val viewModel: CardFormViewModel,
    private val state: MutableState<*>
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // The context goes to the view model read from the state holder, while clearInfo runs on
        // the viewModel field, so the two calls can target different objects.
        PaymentMethodsHelper.getViewModel(state).setContextRef(context)
        viewModel.clearInfo()
        return Unit
    }
}
