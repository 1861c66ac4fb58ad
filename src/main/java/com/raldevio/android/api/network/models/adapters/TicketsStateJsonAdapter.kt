/*
 * Moshi uses this pair for every TicketsState: reading goes through parseValue, and writing emits
 * the enum's value.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for TicketsState; an unrecognised state reads as UNKNOWN.
 */
class TicketsStateJsonAdapter {
    @FromJson fun fromJson(name: String) = TicketsState::class.parseValue(name, TicketsState.UNKNOWN)
    /**
     * An unrecognised state is written back as UNKNOWN's value.
     */
    @ToJson fun toJson(state: TicketsState) = state.value
}
