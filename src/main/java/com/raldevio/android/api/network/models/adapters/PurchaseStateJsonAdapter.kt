/*
 * Moshi adapter that reads a PurchaseState from a JSON string through parseValue, passing UNKNOWN
 * as the fallback, and writes its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PurchaseStateJsonAdapter {
    @FromJson fun fromJson(name: String) = PurchaseState::class.parseValue(name, PurchaseState.UNKNOWN)
    @ToJson fun toJson(state: PurchaseState) = state.value
}
