/*
 * Treats a null dialog state and the None state alike, giving callers, including Java through the
 * static method, one unset check.
 */
package com.raldevio.android.app.features.profile

object ProfileStateUtils {

    @JvmStatic
    fun isStateUnset(dialogState: SavedPassengersViewModel.DialogState?) = checkStateUnset(dialogState)

    private fun checkStateUnset(dialogState: SavedPassengersViewModel.DialogState?): Boolean {
        return dialogState == null || dialogState == SavedPassengersViewModel.DialogState.None
    }
}
