package app.payment.unfolded

import androidx.compose.runtime.MutableState
import app.model3.PaymentMethodModel

// Cierra el menú y notifica el borrado solo si el método tiene identificador
internal class DeleteAction(
    private val paymentMethod: PaymentMethodModel,
    private val expandedState: MutableState<Boolean>,
    private val onDeleteClicked: (id: String) -> Unit,
) : () -> Unit {
    /**
     * The menu is always closed first. A method with a null id closes the menu without calling
     * onDeleteClicked.
     */
    override fun invoke() {
        expandedState.value = false
        paymentMethod.id?.let(onDeleteClicked)
    }
}
