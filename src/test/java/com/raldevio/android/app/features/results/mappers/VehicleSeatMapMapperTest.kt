/*
 * Checks that a vehicle floor response becomes a UI floor with its level, its rows of cells in
 * order, and each seat's id, availability, type, amenities and price deltas. The resource provider
 * is faked, so only the two amenity ids in the map resolve to names.
 */
package com.raldevio.android.app.features.results.mappers

import app.di4.ResourceIds
import app.resources3.ResourceProvider
import com.raldevio.android.api.network.models.SpecificSeatPriceResponse
import com.raldevio.android.api.network.models.VehicleCellResponse as Cell
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.SeatAmenity
import com.raldevio.android.api.network.models.enums.VehicleCellType
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake
import unnamed.SeatType
import unnamed.UiPassengerCategory

/** Seat map: rows kept in order; a seat is free unless marked taken or wheelchair-only; amenities named, sorted, unknown ones left out. */
class VehicleSeatMapMapperTest {
    private val names = mapOf(ResourceIds.seatAmenityTv to "TV", ResourceIds.seatAmenityBed to "Bed")
    /**
     * The fake answers with the name mapped to its first argument, the resource id; any other id
     * gives null.
     */
    private val mapper = VehicleFloorMapper(VehicleCellMapper(fake<ResourceProvider> { _, a -> names[a[0]] }))

    @Test
    fun floorMapsSeatsAvailabilityAmenitiesAndPrices() {
        // Level 2, with two rows of two cells each: three seats and a stair cell.
        val floor = mapper.map(VehicleFloorResponse(2, arrayOf(
            arrayOf(Cell(VehicleCellType.SEAT, id = "1A", amenities = listOf(SeatAmenity.TV, SeatAmenity.UNKNOWN, SeatAmenity.BED),
                priceDeltas = listOf(SpecificSeatPriceResponse(PassengerCategory.SENIOR, 250))), Cell(VehicleCellType.SEAT, false, "1B")),
            arrayOf(Cell(VehicleCellType.SEAT, true, "2A", wheelchairOnly = true), Cell(VehicleCellType.STAIRS, priceDeltas = null)))))
        val (a, b) = floor.cells[0]
        val (c, d) = floor.cells[1]
        assertEquals(2, floor.level)
        assertEquals(listOf("1A", "1B", "2A", null), listOf(a.id, b.id, c.id, d.id))
        // 1A sets no availability and comes out free, 1B passes false and comes out taken, and 2A
        // passes true but is wheelchair-only, so it comes out taken.
        assertEquals(listOf(true, false, false), listOf(a.availability, b.availability, c.availability))
        // UNKNOWN is dropped and the rest are sorted by name: [TV, UNKNOWN, BED] becomes [Bed,
        // TV].
        assertEquals(listOf("Bed", "TV"), a.amenities!!.map { it.name })
        // A seat given no amenities keeps null rather than an empty list.
        assertEquals(null, b.amenities)
        // The price delta of 250 comes out as a Long, with its category carried over to the UI
        // enum.
        assertEquals(UiPassengerCategory.SENIOR to 250L, a.priceDeltas.single().let { it.category to it.price })
        // A stair cell has no seat type of its own and maps to UNKNOWN.
        assertEquals(listOf(SeatType.SEAT, SeatType.UNKNOWN), listOf(c.type, d.type))
        // A null list of price deltas becomes an empty list.
        assertEquals(emptyList<Any>(), d.priceDeltas)
    }
}
