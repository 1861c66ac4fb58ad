/*
 * Moshi adapter that reads an InterestType from a JSON string through parseValue, passing UNKNOWN
 * as the fallback, and writes its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.InterestType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InterestTypeJsonAdapter {
    @FromJson fun fromJson(name: String) = InterestType::class.parseValue(name, InterestType.UNKNOWN)
    @ToJson fun toJson(state: InterestType) = state.value
}
