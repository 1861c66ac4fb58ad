/*
 * Callback that writes each received Boolean straight into the shared activeFlag state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class BooleanToggleLambda(
    private val activeFlag: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        activeFlag.value = active
    }
}
