/*
 * Converts TripResponse to and from JSON with Moshi, using one delegate adapter per property type,
 * each resolved from the given Moshi when the adapter is built. toJson writes the eight keys in a
 * fixed order. fromJson reads keys in any order and skips unknown ones. It then builds the object
 * directly, or through the Kotlin defaults constructor when a defaulted key was absent; that
 * constructor is looked up by reflection on first need and cached. Required properties fail on an
 * explicit JSON null while reading, and on absence once the object closes.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TripResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripResponse>() {
  /**
   * selectName returns a key's position in this list, so the branches 0 to 7 in fromJson depend on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "journey_id", "segments", "prices", "trip_legs", "metadata", "deeplinks", "annotations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "journeyId")

  private val listOfTripSegmentResponseAdapter: JsonAdapter<List<TripSegmentResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TripSegmentResponse::class.java),
      emptySet(), "segments")

  private val listOfTripSegmentPricesResponseAdapter:
      JsonAdapter<List<TripSegmentPricesResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TripSegmentPricesResponse::class.java), emptySet(), "prices")

  private val listOfTripLegsResponseAdapter: JsonAdapter<List<TripLegsResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TripLegsResponse::class.java),
      emptySet(), "tripLegs")

  private val nullableTripMetadataResponseAdapter: JsonAdapter<TripMetadataResponse?> =
      moshi.adapter(TripMetadataResponse::class.java, emptySet(), "metadata")

  private val listOfTripDeepLinksResponseAdapter: JsonAdapter<List<TripDeepLinksResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TripDeepLinksResponse::class.java),
      emptySet(), "deeplinks")

  private val listOfTripAnnotationResponseAdapter: JsonAdapter<List<TripAnnotationResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TripAnnotationResponse::class.java), emptySet(), "annotations")

  /**
   * Holds the defaults constructor once it has been looked up; volatile so a value stored by one
   * thread is seen by others, and a racing first lookup only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<TripResponse>? = null

  override fun toJson(writer: JsonWriter, value: TripResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eight keys in the same order as options, each through the adapter for its
    // property type.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("journey_id")
    nullableStringAdapter.toJson(writer, value.journeyId)
    writer.name("segments")
    listOfTripSegmentResponseAdapter.toJson(writer, value.segments)
    writer.name("prices")
    listOfTripSegmentPricesResponseAdapter.toJson(writer, value.prices)
    writer.name("trip_legs")
    listOfTripLegsResponseAdapter.toJson(writer, value.tripLegs)
    writer.name("metadata")
    nullableTripMetadataResponseAdapter.toJson(writer, value.metadata)
    writer.name("deeplinks")
    listOfTripDeepLinksResponseAdapter.toJson(writer, value.deeplinks)
    writer.name("annotations")
    listOfTripAnnotationResponseAdapter.toJson(writer, value.annotations)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): TripResponse {
    // Each local starts null, so after the loop a null means the key never appeared or was an
    // allowed JSON null.
    var id: String? = null
    var journeyId: String? = null
    var segments: List<TripSegmentResponse>? = null
    var prices: List<TripSegmentPricesResponse>? = null
    var tripLegs: List<TripLegsResponse>? = null
    var metadata: TripMetadataResponse? = null
    var deeplinks: List<TripDeepLinksResponse>? = null
    var annotations: List<TripAnnotationResponse>? = null
    // Bit i set means parameter i takes its default value; -1 starts with every bit set, and only
    // bits 6 and 7, for deeplinks and annotations, are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice, and the later value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null property throws here, naming both the property and
        // its JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> journeyId = nullableStringAdapter.fromJson(reader)
        2 -> segments = listOfTripSegmentResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("segments", "segments", reader)
        3 -> prices = listOfTripSegmentPricesResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("prices", "prices", reader)
        4 -> tripLegs = listOfTripLegsResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tripLegs", "trip_legs", reader)
        5 -> metadata = nullableTripMetadataResponseAdapter.fromJson(reader)
        6 -> {
          deeplinks = listOfTripDeepLinksResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("deeplinks", "deeplinks", reader)
          // Clears bit 6 (0x40) to record that deeplinks came from the JSON and must not be
          // defaulted.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          annotations = listOfTripAnnotationResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("annotations", "annotations", reader)
          // Clears bit 7 (0x80) for annotations.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when both defaulted keys were read. For example, with only deeplinks present
    // mask0 is 0xffffffbf, so the reflective path runs and annotations gets emptyList().
    if (mask0 == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return TripResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          journeyId = journeyId,
          segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
          prices = prices ?: throw Util.missingProperty("prices", "prices", reader),
          tripLegs = tripLegs ?: throw Util.missingProperty("tripLegs", "trip_legs", reader),
          metadata = metadata,
          deeplinks =
              deeplinks as List<TripDeepLinksResponse>,
          annotations = annotations as List<TripAnnotationResponse>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      // The parameter types match the eight properties, followed by the Int bitmask and the marker
      // type that the Kotlin defaults constructor takes.
      if (localConstructor == null) {
        localConstructor =
            TripResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            List::class.java, List::class.java, List::class.java,
            TripMetadataResponse::class.java, List::class.java, List::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // Missing required properties still throw. deeplinks or annotations may be null here because
      // the constructor replaces any argument whose mask bit is set, and the trailing null fills
      // the marker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          journeyId, segments ?: throw Util.missingProperty("segments", "segments", reader),
          prices ?: throw Util.missingProperty("prices", "prices", reader),
          tripLegs ?: throw Util.missingProperty("tripLegs", "trip_legs", reader),
          metadata, deeplinks, annotations,
          mask0,
          null)
    }
  }

  /**
   * A capacity of 34 equals the appended text's length: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TripResponse").append(')')
  }
}
