/*
 * Moshi adapter for LocationType. Its reader accepts a nullable string, so a JSON null becomes
 * UNKNOWN; other strings go through parseValue with UNKNOWN as the fallback.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocationTypeJsonAdapter {
    @FromJson fun fromJson(name: String?) =  name?.let { LocationType::class.parseValue(it, LocationType.UNKNOWN) } ?: LocationType.UNKNOWN
    @ToJson fun toJson(type: LocationType) = type.value
}
