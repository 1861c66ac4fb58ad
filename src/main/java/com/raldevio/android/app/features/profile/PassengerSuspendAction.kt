/*
 * Suspending function value that reloads saved passengers through the view model and does not use
 * the scope it receives.
 */
package com.raldevio.android.app.features.profile

import kotlinx.coroutines.CoroutineScope

private class PassengerSuspendAction(private val viewModel: SavedPassengersViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.reloadSavedPassengers()
    }

}
