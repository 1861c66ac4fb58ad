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
    // Amenities without a mapping give null, and callers are expected to skip them.
    return when (this) {
        SeatAmenity.BED -> AmenityUIModel(
            text = resources.getString(ResourceIds.seatAmenityBed),
            icon = ColorIds.iconBed
        )
        SeatAmenity.LEG_ROOM -> AmenityUIModel(
            text = resources.getString(ResourceIds.seatAmenityLegRoom),
            icon = ColorIds.iconLegRoom
        )
        SeatAmenity.POWER -> AmenityUIModel(
            text = resources.getString(ResourceIds.seatAmenityPower),
            icon = ColorIds.iconPower
        )
        SeatAmenity.RECLINING -> AmenityUIModel(
            text = resources.getString(ResourceIds.seatAmenityReclining),
            icon = ColorIds.iconReclining
        )
        SeatAmenity.TABLE -> AmenityUIModel(
            text = resources.getString(ResourceIds.seatAmenityTable),
            icon = ColorIds.iconTable
        )
        SeatAmenity.TV -> AmenityUIModel(
            text = resources.getString(ResourceIds.seatAmenityTv),
            icon = ColorIds.iconTv
        )
        else -> null
    }
}
