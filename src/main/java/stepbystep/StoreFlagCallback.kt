/*
 * Function object that writes each received Boolean into the given flag state.
 */
package stepbystep

import androidx.compose.runtime.MutableState

internal class StoreFlagCallback(
    private val flagState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        updateOcrFlow(flagState, value)
    }
}
