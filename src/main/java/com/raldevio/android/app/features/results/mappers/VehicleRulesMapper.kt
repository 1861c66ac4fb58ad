/*
 * Converts network vehicle rules into the UI model; a missing flag becomes false.
 */
package com.raldevio.android.app.features.results.mappers

import app.model2.VehicleRulesUIModel
import com.raldevio.android.api.network.models.VehicleRulesResponse

fun VehicleRulesResponse.toSeatRules(): VehicleRulesUIModel {
    return VehicleRulesUIModel(
        isGenderedSeat = isGenderedSeat ?: false ,
        isSeatSelectionAdvised = isSeatSelectionAdvised ?: false,
    )
}
