/*
 * Moshi adapter for DistanceUnit that writes each unit as its value string when serializing.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DistanceUnitJsonAdapter {

    /**
     * Only a string exactly equal to KILOMETERS.value gives KILOMETERS. Any other input, including
     * an empty string or different casing, becomes MILES.
     */
    @FromJson fun distanceUnitFromJson(unitString: String): DistanceUnit {
        return when (unitString) {
            DistanceUnit.KILOMETERS.value -> DistanceUnit.KILOMETERS
            else -> { DistanceUnit.MILES }
        }
    }
    @ToJson fun distanceUnitToJson(distanceUnit: DistanceUnit) = distanceUnit.value
}
