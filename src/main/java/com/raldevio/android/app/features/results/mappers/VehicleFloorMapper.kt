/*
 * Converts one floor of the seat map into its UI model by keeping the level and passing every cell
 * through the injected cell mapper. The cells form a list of rows, and both the row order and the
 * order of cells within each row are kept.
 */
package com.raldevio.android.app.features.results.mappers

import app.functions.Mapper
import app.model2.SeatSelectionVehicleCellUIModel
import app.model2.SeatSelectionVehicleFloorUIModel
import com.raldevio.android.api.network.models.VehicleCellResponse
import com.raldevio.android.api.network.models.VehicleFloorResponse

/**
 * Maps VehicleFloorResponse to SeatSelectionVehicleFloorUIModel
 */
class VehicleFloorMapper(private val vehicleCellMapper: Mapper<VehicleCellResponse, SeatSelectionVehicleCellUIModel>) : Mapper<VehicleFloorResponse, SeatSelectionVehicleFloorUIModel> {
    private fun toFloorUiModel(floor: VehicleFloorResponse): SeatSelectionVehicleFloorUIModel {
        // The mapping runs row by row, so the grid shape of the response, uneven rows included,
        // carries over unchanged.
        return SeatSelectionVehicleFloorUIModel(
            level = floor.level,
            cells = floor.cells.map { cellsInRow -> cellsInRow.map { vehicleCellMapper.map(it) } }
        )
    }

    override fun map(objectToMap: VehicleFloorResponse): SeatSelectionVehicleFloorUIModel {
        return toFloorUiModel(objectToMap)
    }
}
