/*
 * Maps six SeatAmenity values to an AmenityUIModel that pairs a localized name with an icon id,
 * and returns null for every other value so callers can skip amenities they cannot show. The name
 * is resolved through the ResourceProvider each time the function runs, so the model holds
 * finished text rather than a string id.
 */
package app.booking.presentation

import app.di4.ResourceIds
import app.model2.AmenityUIModel
import app.resources3.ResourceProvider
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.SeatAmenity

/**
 * Maps a SeatAmenity enum to its corresponding UI presentation model.
 *
 * @param resources Resources used to retrieve localized strings.
 * @return An AmenityUIModel if the amenity is recognized, null otherwise.
 */
fun  SeatAmenity.toAmenityItem(resources: ResourceProvider): AmenityUIModel? {
    // The else branch catches any SeatAmenity constant not listed here, so a newly added constant
    // still compiles and maps to null until it gets its own branch.
    return when (this) {
        SeatAmenity.BED -> AmenityUIModel(
            name = resources.getString(ResourceIds.seatAmenityBed),
            iconResId = ColorIds.iconBed
        )
        SeatAmenity.LEG_ROOM -> AmenityUIModel(
            name = resources.getString(ResourceIds.seatAmenityLegRoom),
            iconResId = ColorIds.iconLegRoom
        )
        SeatAmenity.POWER -> AmenityUIModel(
            name = resources.getString(ResourceIds.seatAmenityPower),
            iconResId = ColorIds.iconPower
        )
        SeatAmenity.RECLINING -> AmenityUIModel(
            name = resources.getString(ResourceIds.seatAmenityReclining),
            iconResId = ColorIds.iconReclining
        )
        SeatAmenity.TABLE -> AmenityUIModel(
            name = resources.getString(ResourceIds.seatAmenityTable),
            iconResId = ColorIds.iconTable
        )
        SeatAmenity.TV -> AmenityUIModel(
            name = resources.getString(ResourceIds.seatAmenityTv),
            iconResId = ColorIds.iconTv
        )
        else -> null
    }
}
