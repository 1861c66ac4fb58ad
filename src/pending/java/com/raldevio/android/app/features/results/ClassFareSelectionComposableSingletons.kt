package com.raldevio.android.app.features.results

import androidx.compose.foundation.layout.d1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds
import app.ui2.Text

internal object ClassFareSelectionComposableSingletons {
    /**
     * Kept in an object so the button content lambda is created once and shared rather than made
     * again on every composition.
     */
    val themedFilledButtonLambda: @Composable d1_2.() -> Unit = { themedFilledButtonContent() }

    @Composable
    private fun d1_2.themedFilledButtonContent() =
        Text(stringResource(ResourceIds.classFareSelectionButton))
}
