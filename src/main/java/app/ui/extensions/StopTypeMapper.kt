/*
 * Picks the icon drawable for a place suggestion from its LocationType.
 */
package app.ui.extensions

import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.LocationType

/** The icon of a stop among the place suggestions, by the kind of stop. */
object StopTypeMapper {
    /**
     * Null and unlisted types fall back to icon_place. Subway stations share the train icon, and
     * bus stops share the bus icon.
     */
    fun iconResId(stopType: LocationType?): Int = when (stopType) {
        LocationType.BUS_STATION, LocationType.BUS_STOP -> R.drawable.bus
        LocationType.TRAIN_STATION, LocationType.SUBWAY_STATION -> R.drawable.train
        LocationType.PORT -> R.drawable.ferry
        LocationType.HOTEL -> R.drawable.ic_hotel
        else -> R.drawable.icon_place
    }
}
