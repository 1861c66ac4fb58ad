/*
 * Moshi adapter that converts a JSON string into a SearchLocationType through parseValue, passing
 * UNKNOWN as the fallback, and writes its value string back.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.SearchLocationType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SearchLocationTypeJsonAdapter {
    @FromJson fun fromJson(name: String) = SearchLocationType::class.parseValue(name, SearchLocationType.UNKNOWN)
    @ToJson fun toJson(type: SearchLocationType) = type.value
}
