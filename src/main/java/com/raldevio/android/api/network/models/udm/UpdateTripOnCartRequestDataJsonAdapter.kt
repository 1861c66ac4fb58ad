/*
 * Reads and writes UpdateTripOnCartRequestData as a JSON object with two required keys,
 * "passengers" and "ticket_types". Each key is handled by a Moshi adapter resolved once at
 * construction. toJson always writes the keys in that order, while fromJson accepts them in any
 * order and skips unknown keys. The object is built only after endObject, once both keys are
 * present.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateTripOnCartRequestDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateTripOnCartRequestData>() {
    /**
     * Index 0 is "passengers" and index 1 is "ticket_types", and the when branches below rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passengers", "ticket_types")

    private val listOfCartTripPassengerResponseAdapter: JsonAdapter<List<CartTripPassengerResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, CartTripPassengerResponse::class.java),
            emptySet(), "passengers")

    /**
     * The explicit type argument gives this property its Map<String, TicketType> type, since
     * Types.newParameterizedType returns only a plain reflective Type.
     */
    private val mapOfStringTicketTypeAdapter =
        moshi.adapter<Map<String, TicketType>>(Types.newParameterizedType(Map::class.java,
            String::class.java, TicketType::class.java), emptySet(), "ticketTypes")

    /**
     * Capacity 49 is 21 for the prefix, 27 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UpdateTripOnCartRequestData").append(')')
    }

    override fun toJson(writer: JsonWriter, value: UpdateTripOnCartRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passengers")
        listOfCartTripPassengerResponseAdapter.toJson(writer, value.passengers)
        writer.name("ticket_types")
        mapOfStringTicketTypeAdapter.toJson(writer, value.ticketTypes)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpdateTripOnCartRequestData {
        var passengers: List<CartTripPassengerResponse>? = null
        var ticketTypes: Map<String, TicketType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    passengers = listOfCartTripPassengerResponseAdapter.fromJson(reader)
                    if (passengers == null) {
                        throw Util.unexpectedNull("passengers", "passengers", reader)
                    }
                }
                1 -> {
                    // A JSON null fails here at once with both the property and JSON names. A key
                    // that never appears fails later with missingProperty.
                    ticketTypes = mapOfStringTicketTypeAdapter.fromJson(reader)
                    if (ticketTypes == null) {
                        throw Util.unexpectedNull("ticketTypes", "ticket_types", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // passengers is checked before ticketTypes, so when both keys are missing the error names
        // passengers.
        return UpdateTripOnCartRequestData(
            passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
            ticketTypes = ticketTypes ?: throw Util.missingProperty("ticketTypes", "ticket_types", reader)
        )
    }
}
