/*
 * Holds one reusable composable lambda that renders the class-fare selection button label from a
 * string resource, for use as a button's row content.
 */
package com.raldevio.android.app.features.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds
import androidx.compose.material3.Text

internal object ClassFareSelectionComposableSingletons {
    val themedFilledButtonLambda: @Composable RowScope.() -> Unit = { themedFilledButtonContent() }

    @Composable
    private fun RowScope.themedFilledButtonContent() =
        Text(stringResource(ResourceIds.classFareSelectionButton))
}
