/*
 * Keeps one shared composable lambda that renders a shimmer placeholder field.
 */
package app.components.form

import androidx.compose.runtime.Composable

internal object AddressComponentSingletons {
    val addressComponentLambda: @Composable () -> Unit = {
        renderShimmerField()
    }
}
