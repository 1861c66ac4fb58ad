/*
 * Turns a chosen dropdown item into a new InstallmentsInformation and stores it in the shared
 * featureFlags state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState
import app.model3.InstallmentsInformation
import ui.components.DropdownComponentItem

class InstallmentSelectLambda(
    private val featureFlags: MutableState<InstallmentsInformation?>,
) : (DropdownComponentItem) -> Unit {
    override fun invoke(it: DropdownComponentItem) {
        // toInt throws NumberFormatException if the item code is not a plain integer, and a
        // missing id is stored as an empty string.
        featureFlags.value = InstallmentsInformation(
            value = it.code.toInt(),
            id = it.id ?: "",
        )
    }
}
