/*
 * Moshi converts every TransactionState through this pair: parseValue on read, the enum's value on
 * write.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.TransactionState
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for TransactionState; an unrecognised state reads as UNKNOWN.
 */
class TransactionStateJsonAdapter {
    @FromJson fun fromJson(name: String) = TransactionState::class.parseValue(name, TransactionState.UNKNOWN)
    /**
     * So an unrecognised state that is read in comes back out as UNKNOWN's value.
     */
    @ToJson fun toJson(state: TransactionState) = state.value
}
