/*
 * Defines the closed set of row types in a trip results list as immutable data classes. Each row
 * has a string id, which ItemDiffCallback uses to match rows between list updates. Full equality
 * decides whether a matched row needs rebinding.
 */
package app.results.adapters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.model2.ItineraryLeg
import app.model2.ResultsState
import app.model2.StopScheduleUIModel
import app.model2.TripDurationCategory
import app.snackbar.ThemeColor
import com.raldevio.android.domain.models.Operator
import com.google.android.gms.maps.model.LatLng

sealed interface ResultsListItem {
    val id: String

    data class ItemTransfer(
        override val id: String,
        val leg: ItineraryLeg
    ) : ResultsListItem

    /**
     * Many fields default to null. location, ancillary, isHighlighted and
     * trackerVehicleStringResId have no default and must always be passed.
     */
    data class ItemMajor(
        override val id: String,
        val scheduleTime: StopScheduleUIModel,
        @DrawableRes val iconResId: Int,
        val iconColor: ThemeColor,
        val city: String?,
        val stopName: String,
        val extraInfo: String? = null,
        val operator: Operator? = null,
        val warning: String? = null,
        val shouldShowItineraryLine: Boolean = true,
        val location: LatLng?,
        val ancillary: ResultsState?,
        val isHighlighted: Boolean,
        @StringRes val trackerVehicleStringResId: Int,
        val trackerUrl: String? = null
    ) : ResultsListItem

    data class ItemMinor(
        override val id: String,
        val scheduleTime: StopScheduleUIModel,
        val city: String?,
        val stopName: String,
        val duration: String? = null,
        val durationLength: TripDurationCategory? = null,
    ) : ResultsListItem

    data class ItemGoToStation(
        val time: String,
    ) : ResultsListItem {
        /**
         * Every instance shares this fixed id, so DiffUtil treats any two go-to-station rows as
         * the same item and then compares only their time.
         */
        override val id = "go_to_station"
    }

    data class ItemNoStopsHeader(
        override val id: String,
        val duration: String
    ) : ResultsListItem

    /**
     * Carries its own intermediateStops list. isExpanded and isLoading take part in equality, so
     * toggling either one counts as a content change for the diff.
     */
    data class ItemStopsHeader(
        override val id: String,
        val duration: String,
        val numberOfStops: Int,
        val isExpanded: Boolean,
        val intermediateStops: List<ItemMinor>,
        val isLoading: Boolean,
    ) : ResultsListItem
}
