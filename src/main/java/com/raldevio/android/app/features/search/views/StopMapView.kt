/*
 * Shows one location on a Google Map that cannot be moved, with a single marker, inside a rounded
 * frame that also holds a shimmer placeholder. setLocation is the entry point: it sets Compose
 * content on the bound ComposeView, which builds a camera state centred on the location.
 * MapContent then draws the map and MarkerContent draws the marker at the same LatLng. The shimmer
 * stays until the map reports it has loaded. Clicks on the map, on the marker and on the root view
 * all call the listener given to setLocation.
 */
package com.raldevio.android.app.features.search.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.binding.ShimmerBinding
import com.raldevio.design.RoundedFrameLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import ui.extensions.setVisible
import theme.AppTheme

class StopMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RoundedFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this frame, so it supplies both the shimmer layout and the ComposeView.
     */
    private val binding: ShimmerBinding = ShimmerBinding.inflate(LayoutInflater.from(context), this)

    private fun ComposeView.setLocationContent(
        lng: LatLng,
        clickListener: () -> Unit,
        it: StopMapView,
    ) {
        setContent {
            // The initializer runs only when the state is first created, so a new location is
            // applied by the effect below instead.
            val state = rememberCameraPositionState {
                setCameraPosition(lng, this)
            }
            // Keyed on lng, so the camera moves again whenever the location changes.
            LaunchedEffect(lng) {
                setCameraPosition(lng, state)
            }
            AppTheme {
                MapContent(state, clickListener, it, lng)
            }
        }
    }

    private fun setCameraPosition(lng: LatLng, state: CameraPositionState) {
        // The second argument is the fixed zoom level used for every location.
        state.position = CameraPosition.fromLatLngZoom(lng, 14.6f)
    }

    @Composable
    private fun MapContent(
        state: CameraPositionState,
        clickListener: () -> Unit,
        it: StopMapView,
        lng: LatLng,
    ) {
        val mapModifier = Modifier.fillMaxHeight()

        // Every gesture and control is turned off, so the map cannot be panned or zoomed and a tap
        // counts only as a click.
        val uiSettings = MapUiSettings(
            zoomControlsEnabled = false,
            zoomGesturesEnabled = false,
            compassEnabled = false,
            indoorLevelPickerEnabled = false,
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            rotationGesturesEnabled = false,
            scrollGesturesEnabled = false,
            scrollGesturesEnabledDuringRotateOrZoom = false,
            tiltGesturesEnabled = false,
        )
        // Remembered per listener, so GoogleMap keeps the same lambda across recompositions until
        // the listener changes.
        val onMapClick: (LatLng) -> Unit = remember(clickListener) {
            {
                clickListener()
            }
        }
        val onMapLoaded = remember(it) {
            {
                // Hides the shimmer once the map has rendered.
                it.binding.shimmerLayout.setVisible(false)
            }
        }
        GoogleMap(
            modifier = mapModifier,
            cameraPositionState = state,
            uiSettings = uiSettings,
            onMapLoaded = onMapLoaded,
            onMapClick = onMapClick,
        ) {
            MarkerContent(lng, clickListener)
        }
    }

    @Composable
    private fun MarkerContent(
        lng: LatLng,
        clickListener: () -> Unit,
    ) {
        val markerState = rememberMarkerState(position = lng)
        // rememberMarkerState takes its position only at first creation, so this effect moves the
        // marker to later locations.
        LaunchedEffect(lng) {
            markerState.position = lng
        }
        Marker(
            state = markerState,
            onClick = {
                clickListener()
                true
            },
        )
    }

    /**
     * Calling again replaces the compose content; the remembered camera and marker states stay and
     * are moved to the new location.
     */
    fun setLocation(location: LatLng, clickListener: () -> Unit) {
        binding.composeView.setLocationContent(location, clickListener, this)
        // Clicks outside the map area, on the frame itself, also reach the listener.
        binding.root.setOnClickListener {
            clickListener()
        }
    }
}
