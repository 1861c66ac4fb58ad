/*
 * Converts PurchaseTripResponse to and from JSON for Moshi, mapping snake_case keys such as
 * trip_legs onto properties. The constructor resolves one child adapter per property from the
 * given Moshi. fromJson reads the object key by key into local variables and then builds the
 * result, while toJson writes every property back in a fixed order. A bit mask records whether
 * deeplinks and annotations were read: when both were, the primary constructor is called directly,
 * and otherwise a reflected defaults constructor is used and cached in a volatile field shared
 * across calls.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class PurchaseTripResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseTripResponse>() {

    /**
     * selectName returns the index of a matched key in this list, or -1 when no key matches, so
     * the order here must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "segments", "trip_legs", "fares", "classes", "metadata",
            "deeplinks", "annotations")

    /**
     * The last argument of each lookup names the property in Moshi's error messages, and each
     * child adapter is resolved once per instance and reused by every call.
     */
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("UNCHECKED_CAST")
    private val listOfTripSegmentResponseAdapter: JsonAdapter<List<TripSegmentResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, TripSegmentResponse::class.java), emptySet(), "segments")

    @Suppress("UNCHECKED_CAST")
    private val listOfTripLegsResponseAdapter: JsonAdapter<List<TripLegsResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, TripLegsResponse::class.java), emptySet(), "tripLegs")

    @Suppress("UNCHECKED_CAST")
    private val listOfSearchedTripFareResponseAdapter: JsonAdapter<List<SearchedTripFareResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchedTripFareResponse::class.java), emptySet(), "fares")

    @Suppress("UNCHECKED_CAST")
    private val listOfSearchedTripClassResponseAdapter: JsonAdapter<List<SearchedTripClassResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchedTripClassResponse::class.java), emptySet(), "classes")

    /**
     * This is the only property whose adapter result may be null; fromJson stores that null
     * without throwing and never marks it in the mask.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableTripMetadataResponseAdapter: JsonAdapter<TripMetadataResponse?> = moshi.adapter(
            TripMetadataResponse::class.java, emptySet(), "metadata")

    @Suppress("UNCHECKED_CAST")
    private val listOfTripDeepLinksResponseAdapter: JsonAdapter<List<TripDeepLinksResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, TripDeepLinksResponse::class.java), emptySet(), "deeplinks")

    @Suppress("UNCHECKED_CAST")
    private val listOfTripAnnotationResponseAdapter: JsonAdapter<List<TripAnnotationResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TripAnnotationResponse::class.java
            ),
            emptySet(), "annotations"
        )

    /**
     * Filled by the first fromJson call that needs default values. Two threads may both look it
     * up, and whichever write lands last is kept, since both refer to the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseTripResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PurchaseTripResponse").append(')')
    }

    /**
     * Unlisted keys are skipped and a repeated key overwrites the earlier value. An explicit null
     * on a required property throws unexpectedNull at once, and a required property never seen
     * throws missingProperty after the object is closed.
     */
    override fun fromJson(reader: JsonReader): PurchaseTripResponse {
        var id: String? = null
        var segments: List<TripSegmentResponse>? = null
        var tripLegs: List<TripLegsResponse>? = null
        var fares: List<SearchedTripFareResponse>? = null
        var classes: List<SearchedTripClassResponse>? = null
        var metadata: TripMetadataResponse? = null
        var deeplinks: List<TripDeepLinksResponse>? = null
        var annotations: List<TripAnnotationResponse>? = null
        // Starts with every bit set. Reading deeplinks clears bit 6 (0x40) and reading annotations
        // clears bit 7 (0x80), and no other branch touches it; a bit left set later tells the
        // defaults constructor to use that parameter's declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    segments = listOfTripSegmentResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("segments", "segments", reader)
                }
                2 -> {
                    tripLegs = listOfTripLegsResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tripLegs", "trip_legs", reader)
                }
                3 -> {
                    fares = listOfSearchedTripFareResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fares", "fares", reader)
                }
                4 -> {
                    classes = listOfSearchedTripClassResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("classes", "classes", reader)
                }
                5 -> {
                    metadata = nullableTripMetadataResponseAdapter.fromJson(reader)
                }
                6 -> {
                    deeplinks = listOfTripDeepLinksResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deeplinks", "deeplinks", reader)
                    mask = mask and 0x0000000000000040L.inv().toInt()
                }
                7 -> {
                    annotations = listOfTripAnnotationResponseAdapter.fromJson(
                        reader
                    )
                        ?: throw Util.unexpectedNull("annotations", "annotations", reader)
                    // Example: with both keys present, the mask ends as 0xffffffff & 0xffffffbf &
                    // 0xffffff7f = 0xffffff3f, which is the value tested after the loop.
                    mask = mask and 0x0000000000000080L.inv().toInt()
                }
            }
        }
        reader.endObject()
        // Both optional keys were read, so the casts below only drop nullability, and the primary
        // constructor receives every argument directly.
        if (mask == 0xffffff3f.toInt()) {
            return PurchaseTripResponse(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
                    tripLegs = tripLegs ?: throw Util.missingProperty("tripLegs", "trip_legs", reader),
                    fares = fares ?: throw Util.missingProperty("fares", "fares", reader),
                    classes = classes ?: throw Util.missingProperty("classes", "classes", reader),
                    metadata = metadata,
                    deeplinks = deeplinks as List<TripDeepLinksResponse>,
                    annotations = annotations as List<TripAnnotationResponse>
            )
        } else {
            // Example: a response without annotations ends with mask 0xffffffbf. Bit 7 remains
            // set, so this path passes annotations as null and the constructor substitutes its
            // default. The parameter list is the eight property types plus the mask int and the
            // marker type.
            @Suppress("ReplaceNotNullAssertionWithElvisReturn")
            val localConstructor: Constructor<PurchaseTripResponse> = constructorRef ?:
            PurchaseTripResponse::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                    TripMetadataResponse::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Required properties are still checked
            // here, so a missing id throws missingProperty before the constructor is invoked.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                segments ?: throw Util.missingProperty("segments", "segments", reader),
                tripLegs ?: throw Util.missingProperty("tripLegs", "trip_legs", reader),
                fares ?: throw Util.missingProperty("fares", "fares", reader),
                classes ?: throw Util.missingProperty("classes", "classes", reader),
                metadata,
                deeplinks,
                annotations,
                mask,
                null)
        }
    }

    /**
     * Null values are rejected with a NullPointerException, so callers that need to write null
     * wrap the adapter with nullSafe(). All eight keys are written in the same order as options,
     * each through the adapter used for reading it.
     */
    override fun toJson(writer: JsonWriter, value: PurchaseTripResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("segments")
        listOfTripSegmentResponseAdapter.toJson(writer, value.segments)
        writer.name("trip_legs")
        listOfTripLegsResponseAdapter.toJson(writer, value.tripLegs)
        writer.name("fares")
        listOfSearchedTripFareResponseAdapter.toJson(writer, value.fares)
        writer.name("classes")
        listOfSearchedTripClassResponseAdapter.toJson(writer, value.classes)
        writer.name("metadata")
        nullableTripMetadataResponseAdapter.toJson(writer, value.metadata)
        writer.name("deeplinks")
        listOfTripDeepLinksResponseAdapter.toJson(writer, value.deeplinks)
        writer.name("annotations")
        listOfTripAnnotationResponseAdapter.toJson(writer, value.annotations)
        writer.endObject()
    }

}
