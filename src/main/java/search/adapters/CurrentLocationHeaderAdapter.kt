/*
 * Puts the current-location button at the head of a list as a one-item Compose adapter. It renders
 * the held location-permission state and forwards clicks to the given callback.
 */
package search.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.runtime.Composable
import app.booking.ui.LocationPermissionState
import fb.currentLocationButton

class CurrentLocationHeaderAdapter(
    currentState: LocationPermissionState,
    private val onCurrentLocationClicked: () -> Unit
) : ComposeItemAdapter<LocationPermissionState>(currentState) {

    @Composable
    override fun ItemComposable(item: LocationPermissionState) {
        currentLocationButton(
            buttonState = item,
            onCurrentLocationClicked = onCurrentLocationClicked,
        )
    }

    override fun isValidItem(item: LocationPermissionState): Boolean {
        // Only the Hidden state is rejected; every other permission state counts as valid and
        // reaches currentLocationButton unchanged.
        return item !is LocationPermissionState.Hidden
    }
}
