/*
 * Composable wrapper that renders the fragment's checkout screen for the fragment's current
 * action.
 */
package app.checkout3

import androidx.compose.runtime.Composable

internal class ContentComposable(
    private val fragment: ContinueCheckoutFragment
) {
    @Composable
    fun Content() {
        fragment.ContinueCheckoutScreen(fragment.action)
    }
}
