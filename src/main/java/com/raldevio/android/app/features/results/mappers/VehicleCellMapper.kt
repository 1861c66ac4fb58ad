/*
 * Converts one seat-map cell from the API into its seat-selection UI model, translating the cell
 * type, passenger categories, amenities and price deltas into UI values. VehicleFloorMapper calls
 * it for each cell of a floor. SearchAmenitiesComparator orders the mapped amenities by name.
 */
package com.raldevio.android.app.features.results.mappers

import app.functions.Mapper
import app.model2.AmenityUIModel
import app.model2.SeatPriceUiModel
import app.model2.SeatSelectionVehicleCellUIModel
import unnamed.UiCellType
import unnamed.UiPassengerCategory
import app.booking.presentation.toAmenityItem
import app.resources3.ResourceProvider
import com.raldevio.android.api.network.models.SpecificSeatPriceResponse
import com.raldevio.android.api.network.models.VehicleCellResponse
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.SeatAmenity
import com.raldevio.android.api.network.models.enums.VehicleCellType

class VehicleCellMapper(private val resources: ResourceProvider) : Mapper<VehicleCellResponse,
    SeatSelectionVehicleCellUIModel> {

    /**
     * Amenities for which toAmenityItem returns null are dropped before sorting.
     */
    private fun mapAmenities(apiAmenities: List<SeatAmenity>) =
        apiAmenities.mapNotNull {
            it.toAmenityItem(resources)
        }.sortedWith(
            SearchAmenitiesComparator()
        )

    /**
     * With no else branch, this when must stay exhaustive over PassengerCategory, so a new
     * category has to be mapped here before the code compiles.
     */
    private fun toUiCategory(category: PassengerCategory) =
        when (category) {
            PassengerCategory.ADULT -> UiPassengerCategory.ADULT
            PassengerCategory.YOUTH -> UiPassengerCategory.YOUTH
            PassengerCategory.SENIOR -> UiPassengerCategory.SENIOR
        }

    /**
     * Unlisted cell types become UNKNOWN instead of failing.
     */
    private fun toUiCellType(cell: VehicleCellType) =
        when (cell) {
            VehicleCellType.EMPTY -> UiCellType.EMPTY
            VehicleCellType.BATHROOM -> UiCellType.BATHROOM
            VehicleCellType.SEAT -> UiCellType.SEAT
            VehicleCellType.DRIVER -> UiCellType.DRIVER
            else -> UiCellType.UNKNOWN
        }

    /**
     * Only the base value of each price delta is kept.
     */
    private fun toPriceUiModel(apiModel: SpecificSeatPriceResponse) =
        SeatPriceUiModel(
            category = toUiCategory(apiModel.category),
            price = apiModel.base
        )

    private fun toCellUiModel(cell: VehicleCellResponse): SeatSelectionVehicleCellUIModel {
        val type = toUiCellType(cell.type)
        // Missing flags are treated as permissive: availability null or true together with
        // wheelchairOnly null or false gives true, while availability false or wheelchairOnly true
        // gives false.
        val isAvailable = cell.availability != false && cell.wheelchairOnly != true
        // Null amenities stay null, while null priceDeltas become an empty list.
        return SeatSelectionVehicleCellUIModel(
            type,
            isAvailable,
            cell.id,
            cell.displayName,
            cell.amenities?.let { mapAmenities(it) },
            cell.priceDeltas?.map { toPriceUiModel(it) } ?: emptyList()
        )
    }

    override fun map(objectToMap: VehicleCellResponse): SeatSelectionVehicleCellUIModel {
        return toCellUiModel(objectToMap)
    }
}

class SearchAmenitiesComparator : Comparator<AmenityUIModel> {
    /**
     * compareValues orders names by their natural order and places null before any non-null value.
     */
    override fun compare(o1: AmenityUIModel, o2: AmenityUIModel): Int =
        compareValues(o1.name, o2.name)
}
