/*
 * Keeps composable lambdas as object fields: an animated-visibility content block that renders the
 * checkout loading step for the CHECKOUT_LOADING state inside AppTheme.
 */
package app.ui.base

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.checkout.compose.CheckoutLoadingState
import app.checkout.compose.CheckoutLoadingStep
import theme.AppTheme

/**
 * Composable lambdas used by MainActivity.
 */
object MainActivityComposables {
    private val loadingLambda: @Composable () -> Unit = {
        CheckoutLoadingStep(CheckoutLoadingState.CHECKOUT_LOADING)
    }
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppTheme {
            loadingLambda()
        }
    }
}
