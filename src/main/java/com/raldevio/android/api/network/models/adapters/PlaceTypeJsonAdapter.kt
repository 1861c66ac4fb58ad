/*
 * Moshi adapter that reads a PlaceType from a JSON string through parseValue, passing UNKNOWN as
 * the fallback, and writes its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PlaceTypeJsonAdapter {
    @FromJson fun fromJson(name: String) = PlaceType::class.parseValue(name, PlaceType.UNKNOWN)
    @ToJson fun toJson(type: PlaceType) = type.value
}
