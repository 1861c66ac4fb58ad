/*
 * Callback that stores each received string into the city state.
 */
package app.cardform2

import androidx.compose.runtime.MutableState

class CvvLambda(
    private val city: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        city.value = it
    }
}
