/*
 * Maps a VehicleAmenity to an AmenityUIModel that holds a localized label and a drawable icon. The
 * label comes from a string resource resolved through the ResourceProvider, and the icon comes
 * from the design-system drawables. Two separate when expressions list the same constants, so
 * adding an amenity means adding it to both, in the same way.
 */
package unnamed

import app.model2.AmenityUIModel
import com.raldevio.android.api.network.models.enums.VehicleAmenity
import designsystem.R.drawable as Icons
import app.resources.Strings
import app.resources3.ResourceProvider

/**
 * Returns null for any amenity that has no string listed below, so only the listed constants
 * produce a model.
 */
fun VehicleAmenity.toAmenityItem(resources: ResourceProvider): AmenityUIModel? {
    // The else branch returns from the whole function, not just the when, so for unlisted values
    // neither getString nor the icon lookup runs.
    val stringRes = when (this) {
        VehicleAmenity.AC -> Strings.amenity_ac
        VehicleAmenity.AVERAGE_SEAT -> Strings.amenity_average_seat
        VehicleAmenity.BUS_ATTENDANT -> Strings.amenity_bus_attendant
        VehicleAmenity.CAFE -> Strings.amenity_cafe
        VehicleAmenity.CHECKED_BAGGAGE -> Strings.amenity_checked_baggage
        VehicleAmenity.FOOD -> Strings.amenity_food
        VehicleAmenity.FULL_RECLINE_SEAT -> Strings.amenity_full_recline_seat
        VehicleAmenity.HOT_MEAL -> Strings.amenity_hot_meal
        VehicleAmenity.INDIVIDUAL_SATELLITE_TV -> Strings.amenity_individual_satellite_tv
        VehicleAmenity.INDIVIDUAL_TV -> Strings.amenity_individual_tv
        VehicleAmenity.LOUNGE_ACCESS -> Strings.amenity_lounge_access
        VehicleAmenity.POWER_OUTLETS -> Strings.amenity_power_outlets
        VehicleAmenity.QUIET_ZONE -> Strings.amenity_quiet_zone
        VehicleAmenity.REFRESHMENT -> Strings.amenity_refreshment
        VehicleAmenity.RESTAURANT -> Strings.amenity_restaurant
        VehicleAmenity.SMALL_SEAT -> Strings.amenity_small_seat
        VehicleAmenity.TOILET -> Strings.amenity_toilet
        VehicleAmenity.TRAY_MEAL -> Strings.amenity_tray_meal
        VehicleAmenity.TV -> Strings.amenity_tv
        VehicleAmenity.WHEELCHAIR_RAMP -> Strings.amenity_wheelchair_ramp
        VehicleAmenity.WIFI -> Strings.amenity_wifi
        VehicleAmenity.XL_SEAT -> Strings.amenity_xl_seat
        else -> return null
    }
    // The label is turned into final text here, while the icon stays a drawable resource id for
    // the UI to load.
    return AmenityUIModel(
        resources.getString(stringRes),
        when (this) {
            VehicleAmenity.AC -> Icons.ic_ac
            VehicleAmenity.AVERAGE_SEAT -> Icons.ic_seat
            VehicleAmenity.BUS_ATTENDANT -> Icons.ic_bus_attendant
            VehicleAmenity.CAFE -> Icons.ic_cafe
            VehicleAmenity.CHECKED_BAGGAGE -> Icons.ic_bus_attendant
            // Icons are shared: FOOD, HOT_MEAL, RESTAURANT and TRAY_MEAL all use ic_meal, the
            // three TV entries use ic_tv, and AVERAGE_SEAT and SMALL_SEAT use ic_seat.
            VehicleAmenity.FOOD -> Icons.ic_meal
            VehicleAmenity.FULL_RECLINE_SEAT -> Icons.ic_full_recline_seat
            VehicleAmenity.HOT_MEAL -> Icons.ic_meal
            VehicleAmenity.INDIVIDUAL_SATELLITE_TV -> Icons.ic_tv
            VehicleAmenity.INDIVIDUAL_TV -> Icons.ic_tv
            VehicleAmenity.LOUNGE_ACCESS -> Icons.ic_lounge_access
            VehicleAmenity.POWER_OUTLETS -> Icons.ic_power_outlets
            VehicleAmenity.QUIET_ZONE -> Icons.ic_quiet_zone
            VehicleAmenity.REFRESHMENT -> Icons.ic_refreshment
            VehicleAmenity.RESTAURANT -> Icons.ic_meal
            VehicleAmenity.SMALL_SEAT -> Icons.ic_seat
            VehicleAmenity.TOILET -> Icons.ic_toilet
            VehicleAmenity.TRAY_MEAL -> Icons.ic_meal
            VehicleAmenity.TV -> Icons.ic_tv
            VehicleAmenity.WHEELCHAIR_RAMP -> Icons.ic_wheelchair_ramp
            VehicleAmenity.WIFI -> Icons.ic_wifi
            VehicleAmenity.XL_SEAT -> Icons.ic_xl_seat
            else -> null
        },
    )
}
