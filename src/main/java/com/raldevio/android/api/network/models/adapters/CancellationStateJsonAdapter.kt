/*
 * Moshi adapter that turns a JSON string into a CancellationState through parseValue, passing
 * UNKNOWN as the fallback, and writes the state back as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CancellationStateJsonAdapter {
    @FromJson fun fromJson(name: String) = CancellationState::class.parseValue(name, CancellationState.UNKNOWN)
    @ToJson fun toJson(state: CancellationState) = state.value
}
