/*
 * Wraps the list of EventDTO under the JSON key "batch" for Gson.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

internal data class EventsBodyDTO(
    @SerializedName("batch")
    val batch: List<EventDTO>
)
