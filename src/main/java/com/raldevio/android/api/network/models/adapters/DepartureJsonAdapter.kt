/*
 * Moshi adapter for TicketType. It reads the JSON string through parseValue, passing UNDEFINED
 * rather than UNKNOWN as the fallback, and writes the enum's value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DepartureJsonAdapter {
    @FromJson fun ticketTypeFromJson(name: String) = TicketType::class.parseValue(name, TicketType.UNDEFINED)
    @ToJson fun ticketTypeToJson(ticketType: TicketType) = ticketType.value
}
