/*
 * Converts CartItemResponse.Trip to and from a JSON object with eight required members: an id
 * string, six lists and a map from String to TicketType. Each field type gets one adapter from
 * Moshi at construction; list and map types are built through Types.newParameterizedType so their
 * element types are kept. fromJson stores each recognised key in a nullable local and builds the
 * Trip once the object ends, so keys may arrive in any order. toJson writes the members in a fixed
 * order, using the snake_case names trip_legs and ticket_types for the properties tripLegs and
 * ticketTypes.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.PassengerQuestionResponse
import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CartItemResponse_TripJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartItemResponse.Trip>() {
    /**
     * Each name's position is the index that selectName returns in fromJson, so inserting a key
     * shifts every later branch. For example, a fares key yields 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "passengers", "questions",
            "trip_legs", "segments", "ticket_types", "classes", "fares")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Moshi resolves the element adapter itself from the parameterized List type. The trailing
     * string names the field in Moshi's error messages if no adapter can be found.
     */
    private val listOfCartTripPassengerResponseAdapter:
        JsonAdapter<List<CartTripPassengerResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                CartTripPassengerResponse::class.java), emptySet(), "passengers")

    private val listOfPassengerQuestionResponseAdapter:
        JsonAdapter<List<PassengerQuestionResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                PassengerQuestionResponse::class.java), emptySet(), "questions")

    private val listOfTripLegsResponseAdapter: JsonAdapter<List<TripLegsResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                TripLegsResponse::class.java), emptySet(), "tripLegs")

    private val listOfTripSegmentResponseAdapter:
        JsonAdapter<List<TripSegmentResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                TripSegmentResponse::class.java), emptySet(), "segments")

    /**
     * Map values decode as TicketType, and the map keys come from the JSON object's member names.
     */
    private val mapOfStringTicketTypeAdapter:
        JsonAdapter<Map<String, TicketType>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                TicketType::class.java), emptySet(), "ticketTypes")

    private val listOfSearchedTripClassResponseAdapter:
        JsonAdapter<List<SearchedTripClassResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                SearchedTripClassResponse::class.java), emptySet(), "classes")

    private val listOfSearchedTripFareResponseAdapter:
        JsonAdapter<List<SearchedTripFareResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                SearchedTripFareResponse::class.java), emptySet(), "fares")

    /**
     * 43 equals the built length: 21 characters of prefix, 21 for CartItemResponse.Trip and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CartItemResponse.Trip").append(')')
    }

    override fun fromJson(reader: JsonReader): CartItemResponse.Trip {
        var id: String? = null
        var passengers: List<CartTripPassengerResponse>? = null
        var questions: List<PassengerQuestionResponse>? = null
        var tripLegs: List<TripLegsResponse>? = null
        var segments: List<TripSegmentResponse>? = null
        var ticketTypes: Map<String, TicketType>? = null
        var classes: List<SearchedTripClassResponse>? = null
        var fares: List<SearchedTripFareResponse>? = null
        // beginObject throws if the next token is not an object, so an array or a string here
        // fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                // An empty JSON array is accepted and yields an empty list; only an explicit null
                // throws here.
                1 -> passengers = listOfCartTripPassengerResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "passengers", "passengers", reader
                )
                2 -> questions = listOfPassengerQuestionResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "questions", "questions", reader
                )
                // Errors pass the Kotlin name first and the JSON key second, so a null trip_legs
                // value is reported as tripLegs at trip_legs.
                3 -> tripLegs = listOfTripLegsResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "tripLegs", "trip_legs", reader
                )
                4 -> segments = listOfTripSegmentResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "segments", "segments", reader
                )
                5 -> ticketTypes = mapOfStringTicketTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "ticketTypes", "ticket_types", reader
                )
                6 -> classes = listOfSearchedTripClassResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "classes", "classes", reader
                )
                7 -> fares = listOfSearchedTripFareResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "fares", "fares", reader
                )
                -1 -> {
                    // An unmatched name is skipped along with its whole value, including nested
                    // arrays and objects, so extra keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written. If several keys are absent, the
        // error therefore names the first of them, for example id before fares.
        return CartItemResponse.Trip(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                passengers = passengers ?: throw Util.missingProperty("passengers",
                        "passengers", reader),
                questions = questions ?: throw Util.missingProperty("questions",
                        "questions", reader),
                tripLegs = tripLegs ?: throw Util.missingProperty("tripLegs","trip_legs",
                        reader),
                segments = segments ?: throw Util.missingProperty("segments","segments",
                        reader),
                ticketTypes = ticketTypes ?: throw Util.missingProperty("ticketTypes",
                        "ticket_types", reader),
                classes = classes ?: throw Util.missingProperty("classes","classes",
                        reader),
                fares = fares ?: throw Util.missingProperty("fares","fares", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CartItemResponse.Trip?) {
        // A null value is refused rather than written as JSON null. As the message says, callers
        // who need to write null must use the adapter's nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("passengers")
        listOfCartTripPassengerResponseAdapter.toJson(writer, value.passengers)
        writer.name("questions")
        listOfPassengerQuestionResponseAdapter.toJson(writer, value.questions)
        writer.name("trip_legs")
        listOfTripLegsResponseAdapter.toJson(writer, value.tripLegs)
        writer.name("segments")
        listOfTripSegmentResponseAdapter.toJson(writer, value.segments)
        writer.name("ticket_types")
        mapOfStringTicketTypeAdapter.toJson(writer, value.ticketTypes)
        writer.name("classes")
        listOfSearchedTripClassResponseAdapter.toJson(writer, value.classes)
        writer.name("fares")
        listOfSearchedTripFareResponseAdapter.toJson(writer, value.fares)
        writer.endObject()
    }
}
