/*
 * Holds one shared composable lambda for row content that renders the delete-account label as
 * text, created once as an object field.
 */
package com.raldevio.android.app.features.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds
import androidx.compose.material3.Text

object AccountDetailsScreenSingletons {
    val contentLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = ResourceIds.deleteAccountLabel))
    }
}
