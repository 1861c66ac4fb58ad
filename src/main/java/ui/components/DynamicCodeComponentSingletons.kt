/*
 * Holds two reassignable composable lambdas, defaulting to the copy and download icons, exposed as
 * static fields.
 */
package ui.components

import androidx.compose.runtime.Composable

object DynamicCodeComponentSingletons {
    @JvmField
    var lambda1: @Composable() (() -> Unit) = { DynamicCodeLambda1() };

    @JvmField
    var lambda2: @Composable() (() -> Unit) = { DynamicCodeLambda2() }
}
