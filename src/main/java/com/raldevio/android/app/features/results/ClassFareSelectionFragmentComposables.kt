/*
 * A composable entry point builds the class and fare screen, taking its view model from the
 * nearest ViewModelStoreOwner in composition and opening requested pages through the platform URI
 * handler.
 */
package com.raldevio.android.app.features.results

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel

/** The class fare screen as ClassFareSelectionFragment2 hosts it: the screen's own view model, links opened in the browser. */
internal object ClassFareSelectionFragmentComposables {
    @Composable
    fun ClassFareSelectionFragmentContainer() {
        val uriHandler = LocalUriHandler.current
        ClassFareSelectionScreen(viewModel = viewModel<ClassFareSelectionViewModel>(), onUrlPageRequested = { uriHandler.openUri(it) })
    }
}
