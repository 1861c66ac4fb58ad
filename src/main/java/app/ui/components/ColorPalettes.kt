package app.ui.components

import android.content.Context
import app.snackbar.ThemeColor

/**
 * Each palette lists its colors in the order shown, so callers that index into a list depend on
 * that order. Colors are resolved from the given context's theme on every call.
 */
object ColorPalettes {
    // Creates a primary color palette consisting of three themes colors:
    // 1. PRIMARY
    // 2. ON_PRIMARY_CONTAINER
    // 3. SECONDARY
    fun getPrimaryColors(context: Context) = listOf(
        ThemeColor.PRIMARY.resolveColor(context),
        ThemeColor.ON_PRIMARY_CONTAINER.resolveColor(context),
        ThemeColor.SECONDARY.resolveColor(context),
    )

    // Creates a secondary color palette consisting of two themes colors:
    // 1. SECONDARY
    // 2. ON_SECONDARY_CONTAINER
    fun getSecondaryColors(context: Context) = listOf(
        ThemeColor.SECONDARY.resolveColor(context),
        ThemeColor.ON_SECONDARY_CONTAINER.resolveColor(context),
    )
}
