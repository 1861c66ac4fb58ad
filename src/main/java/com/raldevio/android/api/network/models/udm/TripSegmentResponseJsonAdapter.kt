/*
 * Converts TripSegmentResponse to and from JSON with Moshi, matching keys by their position in a
 * fixed name table and handing each value to an adapter for its type, resolved once at
 * construction. fromJson gathers values in locals and records in a bit mask which defaulted
 * properties appeared. It then builds the object through either the primary constructor or
 * Kotlin's synthetic default-argument constructor, which it finds by reflection and caches. toJson
 * writes the properties in declaration order through the same adapters, and a missing or null
 * required property stops parsing with a JsonDataException.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [TripSegmentResponse]
 */
class TripSegmentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripSegmentResponse>() {
    /**
     * Each name's index is the value selectName returns and the when branches in fromJson match
     * on. For properties with defaults it is also the bit position cleared in mask0, so reordering
     * this list breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "origin", "destination", "ticket_types", "operator", "contractor", "disclaimers",
        "departure_time", "arrival_time", "stops", "vehicle", "fare")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Shared by origin and destination, since both have this type.
     */
    private val segmentLocationResponseAdapter = moshi.adapter<SegmentLocationResponse>(SegmentLocationResponse::class.java,
        emptySet(), "origin")
    private val listOfTicketTypeAdapter = moshi.adapter<List<TicketType>>(Types.newParameterizedType(
        List::class.java, TicketType::class.java), emptySet(), "ticketTypes")
    private val operatorResponseAdapter = moshi.adapter<OperatorResponse>(OperatorResponse::class.java, emptySet(),
        "operator")
    private val nullableContractorResponseAdapter =
        moshi.adapter<ContractorResponse?>(ContractorResponse::class.java, emptySet(), "contractor")
    private val nullableMapOfStringListOfStringAdapter =
        moshi.adapter<Map<String, List<String>>>(Types.newParameterizedType(
            Map::class.java, String::class.java, Types.newParameterizedType(List::class.java,
            String::class.java)), emptySet(), "disclaimers")

    /**
     * Backs the required departureTime, while arrivalTime uses the nullable TimeResponse adapter
     * below.
     */
    private val timeResponseAdapter = moshi.adapter<TimeResponse>(TimeResponse::class.java, emptySet(),
        "departureTime")
    private val nullableTimeResponseAdapter =
        moshi.adapter<TimeResponse?>(TimeResponse::class.java, emptySet(), "arrivalTime")
    private val nullableListOfSegmentStopResponseAdapter =
        moshi.adapter<List<SegmentStopResponse>>(Types.newParameterizedType(List::class.java,
            SegmentStopResponse::class.java), emptySet(), "stops")
    private val segmentVehicleResponseAdapter =
        moshi.adapter<SegmentVehicleResponse>(SegmentVehicleResponse::class.java, emptySet(), "vehicle")
    private val nullableSearchedTripFareResponseAdapter =
        moshi.adapter<SearchedTripFareResponse?>(SearchedTripFareResponse::class.java, emptySet(), "fare")

    @Volatile
    private var constructorRef: Constructor<TripSegmentResponse>? = null

    /**
     * The builder capacity of 41 is the exact length of the result: 21 characters for the prefix,
     * 19 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("TripSegmentResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): TripSegmentResponse {
        // Every property starts as null so that absence can be told apart from presence, and
        // required values are checked only after the whole object has been read.
        var id: String? = null
        var origin: SegmentLocationResponse? = null
        var destination: SegmentLocationResponse? = null
        var ticketTypes: List<TicketType>? = null
        var operator_: OperatorResponse? = null
        var contractor: ContractorResponse? = null
        var disclaimers: Map<String, List<String>>? = null
        var departureTime: TimeResponse? = null
        var arrivalTime: TimeResponse? = null
        var stops: List<SegmentStopResponse>? = null
        var vehicle: SegmentVehicleResponse? = null
        var fare: SearchedTripFareResponse? = null
        // All bits start set, meaning every defaulted parameter takes its default. Reading a
        // defaulted key clears the bit at its constructor index; for example, ticket_types clears
        // bit 3 (0x8).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. An explicit JSON null for a
                    // required property throws at once rather than at the final check.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    origin = segmentLocationResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
                }
                2 -> {
                    destination = segmentLocationResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination", "destination", reader)
                }
                3 -> {
                    ticketTypes = listOfTicketTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketTypes", "ticket_types", reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    operator_ = operatorResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operator_", "operator", reader)
                }
                5 -> {
                    // An explicit null is accepted here and still clears the bit, which gives the
                    // same result as omitting the key, because the default is null.
                    contractor = nullableContractorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    disclaimers = nullableMapOfStringListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    departureTime = timeResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureTime", "departure_time", reader)
                }
                8 -> {
                    arrivalTime = nullableTimeResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }
                9 -> {
                    stops = nullableListOfSegmentStopResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0200.inv()
                }
                10 -> {
                    vehicle = segmentVehicleResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                }
                11 -> {
                    fare = nullableSearchedTripFareResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0800.inv()
                }
            }
        }
        reader.endObject()
        // 0xB68 is the sum of 0x8, 0x20, 0x40, 0x100, 0x200 and 0x800, one bit per defaulted
        // property. mask0 equals its complement only when all six keys were read, so no default is
        // needed and the primary constructor is called directly.
        if (mask0 == 0x0000_0b68.inv()) {
            // In this branch ticketTypes was assigned a non-null result, so the cast does not meet
            // null. Required properties that are still absent throw through missingProperty.
            return TripSegmentResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
                ticketTypes = ticketTypes as List<TicketType>,
                operator = operator_ ?: throw Util.missingProperty("operator_", "operator", reader),
                contractor = contractor,
                disclaimers = disclaimers,
                departureTime = departureTime ?: throw Util.missingProperty("departureTime", "departure_time", reader),
                arrivalTime = arrivalTime,
                stops = stops,
                vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
                fare = fare
            )
        } else {
            // Reached when some defaulted key was missing. The synthetic constructor takes the
            // twelve values plus the mask and a marker, and each set bit makes it apply that
            // parameter's default. For example, JSON lacking ticket_types and fare leaves bits 0x8
            // and 0x800 set, giving an empty ticketTypes list and a null fare.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                TripSegmentResponse::class.java.getDeclaredConstructor(String::class.java,
                    SegmentLocationResponse::class.java, SegmentLocationResponse::class.java,
                    List::class.java, OperatorResponse::class.java, ContractorResponse::class.java,
                    Map::class.java, TimeResponse::class.java, TimeResponse::class.java, List::class.java,
                    SegmentVehicleResponse::class.java, SearchedTripFareResponse::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            // Nulls passed for parameters whose bits are set are replaced by their defaults, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                origin ?: throw Util.missingProperty("origin", "origin", reader),
                destination ?: throw Util.missingProperty("destination", "destination", reader),
                ticketTypes,
                operator_ ?: throw Util.missingProperty("operator_", "operator", reader),
                contractor,
                disclaimers,
                departureTime ?: throw Util.missingProperty("departureTime", "departure_time",
                    reader),
                arrivalTime,
                stops,
                vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
                fare,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TripSegmentResponse?) {
        // A null value is rejected rather than written as JSON null, so callers that need nulls
        // must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order through the same adapters used for reading, and
        // nullable properties are handed to their adapters even when null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("origin")
        segmentLocationResponseAdapter.toJson(writer, value_.origin)
        writer.name("destination")
        segmentLocationResponseAdapter.toJson(writer, value_.destination)
        writer.name("ticket_types")
        listOfTicketTypeAdapter.toJson(writer, value_.ticketTypes)
        writer.name("operator")
        operatorResponseAdapter.toJson(writer, value_.operator)
        writer.name("contractor")
        nullableContractorResponseAdapter.toJson(writer, value_.contractor)
        writer.name("disclaimers")
        nullableMapOfStringListOfStringAdapter.toJson(writer, value_.disclaimers)
        writer.name("departure_time")
        timeResponseAdapter.toJson(writer, value_.departureTime)
        writer.name("arrival_time")
        nullableTimeResponseAdapter.toJson(writer, value_.arrivalTime)
        writer.name("stops")
        nullableListOfSegmentStopResponseAdapter.toJson(writer, value_.stops)
        writer.name("vehicle")
        segmentVehicleResponseAdapter.toJson(writer, value_.vehicle)
        writer.name("fare")
        nullableSearchedTripFareResponseAdapter.toJson(writer, value_.fare)
        writer.endObject()
    }
}
