/*
 * Converts ChargesItemResponse.Ticket to and from a JSON object with amount, trip_id, segment_id
 * and a nested passenger object, using Moshi. fromJson makes one pass over the keys and sends each
 * recognised value to the adapter for its type, including the CartTripPassengerResponse adapter
 * for the nested object. JSON nulls are rejected as soon as they are read. Only after endObject
 * does it check that all four fields were seen and build the Ticket. toJson emits the same four
 * keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargesItemResponse_TicketJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargesItemResponse.Ticket>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "trip_id", "segment_id", "passenger")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "amount")

    /**
     * trip_id and segment_id share this one string adapter, even though it was requested under the
     * tripId name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "tripId")

    /**
     * The passenger object is decoded by whatever adapter Moshi resolves for
     * CartTripPassengerResponse, so that adapter's rules apply to the nested value.
     */
    private val cartTripPassengerResponseAdapter: JsonAdapter<CartTripPassengerResponse> =
        moshi.adapter<CartTripPassengerResponse>(
            CartTripPassengerResponse::class.java,
            emptySet(),
            "passenger"
        )

    override fun toString(): String =
        StringBuilder(48).append("GeneratedJsonAdapter(").append("ChargesItemResponse.Ticket")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): ChargesItemResponse.Ticket {
        var amount: Long? = null
        var tripId: String? = null
        var segmentId: String? = null
        var passenger: CartTripPassengerResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order: 0 is amount, 1 trip_id, 2 segment_id and 3
            // passenger. A -1 means an unknown key, which is skipped together with its value, even
            // a whole nested object.
            when (reader.selectName(options)) {
                0 ->
                    amount =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader
                        )
                1 ->
                    tripId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tripId",
                            "trip_id",
                            reader
                        )
                2 ->
                    segmentId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "segmentId",
                            "segment_id",
                            reader
                        )
                3 ->
                    passenger =
                        cartTripPassengerResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "passenger",
                            "passenger",
                            reader
                        )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must match the Ticket constructor. They
        // are checked left to right: for input with only amount and trip_id, segmentId is the one
        // reported missing.
        return ChargesItemResponse.Ticket(
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            tripId ?: throw Util.missingProperty("tripId", "trip_id", reader),
            segmentId ?: throw Util.missingProperty("segmentId", "segment_id", reader),
            passenger ?: throw Util.missingProperty("passenger", "passenger", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargesItemResponse.Ticket?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("trip_id")
        stringAdapter.toJson(writer, value_.tripId)
        writer.name("segment_id")
        stringAdapter.toJson(writer, value_.segmentId)
        writer.name("passenger")
        cartTripPassengerResponseAdapter.toJson(writer, value_.passenger)
        writer.endObject()
    }
}
