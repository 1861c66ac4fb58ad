/*
 * Moshi adapter that converts a JSON string into an OutageAvailability through parseValue, passing
 * UNKNOWN as the fallback, and writes the value string back.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.OutageAvailability
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OutageAvailabilityJsonAdapter {
    @FromJson fun fromJson(name: String) = OutageAvailability::class.parseValue(name, OutageAvailability.UNKNOWN)
    @ToJson fun toJson(availability: OutageAvailability) = availability.value
}
