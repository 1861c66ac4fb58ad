/*
 * Converts SearchedTripResponse to and from JSON with Moshi, handing each property to a per-type
 * adapter looked up once when this adapter is built. fromJson streams the object's keys through
 * the options table, keeps each value in a local, and records in mask0 which of the two defaulted
 * properties arrived. When both arrived it calls the constructor directly. Otherwise it calls the
 * Kotlin default-arguments constructor by reflection and caches that constructor in
 * constructorRef. toJson writes all nine keys in a fixed order under their JSON names.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchedTripResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchedTripResponse>() {
  /**
   * The order of these keys fixes the indices selectName returns, so cases 0 to 8 in fromJson
   * depend on it; reordering one without the other reads values into the wrong properties.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "id",
      "segments",
      "prices",
      "trip_legs",
      "fares",
      "classes",
      "metadata",
      "deeplinks",
      "annotations",
    )

  /**
   * The trailing string only names the property in Moshi's error message if the adapter lookup
   * fails.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
    )

  private val listOfTripSegmentResponseAdapter: JsonAdapter<List<TripSegmentResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        TripSegmentResponse::class.java,
      ),
      emptySet(),
      "segments",
    )

  private val listOfSearchedTripPricesResponseAdapter: JsonAdapter<List<SearchedTripPricesResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        SearchedTripPricesResponse::class.java,
      ),
      emptySet(),
      "prices",
    )

  /**
   * The reported name here is the Kotlin property tripLegs, not the JSON key trip_legs.
   */
  private val listOfTripLegsResponseAdapter: JsonAdapter<List<TripLegsResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        TripLegsResponse::class.java,
      ),
      emptySet(),
      "tripLegs",
    )

  private val listOfSearchedTripFareResponseAdapter: JsonAdapter<List<SearchedTripFareResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        SearchedTripFareResponse::class.java,
      ),
      emptySet(),
      "fares",
    )

  private val listOfSearchedTripClassResponseAdapter: JsonAdapter<List<SearchedTripClassResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        SearchedTripClassResponse::class.java,
      ),
      emptySet(),
      "classes",
    )

  /**
   * Unlike the list adapters, a null result from this adapter is accepted, because metadata is the
   * only nullable property.
   */
  private val nullableTripMetadataResponseAdapter: JsonAdapter<TripMetadataResponse> =
    moshi.adapter(
      TripMetadataResponse::class.java,
      emptySet(),
      "metadata",
    )

  private val listOfTripDeepLinksResponseAdapter: JsonAdapter<List<TripDeepLinksResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        TripDeepLinksResponse::class.java,
      ),
      emptySet(),
      "deeplinks",
    )

  private val listOfTripAnnotationResponseAdapter: JsonAdapter<List<TripAnnotationResponse>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        TripAnnotationResponse::class.java,
      ),
      emptySet(),
      "annotations",
    )

  @Volatile
  private var constructorRef: Constructor<SearchedTripResponse>? = null

  /**
   * 42 is the exact result length: 21 characters for the prefix, 20 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SearchedTripResponse").append(')')
  }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): SearchedTripResponse {
    reader.beginObject()
    // Locals start null, so after the loop null means the key never appeared; the checks inside
    // the loop reject an explicit JSON null at read time instead.
    var id: String? = null
    var segments: List<TripSegmentResponse>? = null
    var prices: List<SearchedTripPricesResponse>? = null
    var tripLegs: List<TripLegsResponse>? = null
    var fares: List<SearchedTripFareResponse>? = null
    var classes: List<SearchedTripClassResponse>? = null
    var metadata: TripMetadataResponse? = null
    var deeplinks: List<TripDeepLinksResponse>? = null
    var annotations: List<TripAnnotationResponse>? = null

    // -1 sets every bit. Reading deeplinks clears bit 7 and reading annotations clears bit 8,
    // matching their constructor positions.
    var mask0 = -1
    // A repeated key is read again and its last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the JSON are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit null fails at once, reporting both the Kotlin and the JSON name, rather
          // than later as a missing property.
          if (id == null) throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          segments = listOfTripSegmentResponseAdapter.fromJson(reader)
          if (segments == null) throw Util.unexpectedNull("segments", "segments", reader)
        }
        2 -> prices = listOfSearchedTripPricesResponseAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("prices", "prices", reader)
        3 -> tripLegs = listOfTripLegsResponseAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("tripLegs", "trip_legs", reader)
        4 -> {
          fares = listOfSearchedTripFareResponseAdapter.fromJson(reader)
          if (fares == null) throw Util.unexpectedNull("fares", "fares", reader)
        }
        5 -> {
          classes = listOfSearchedTripClassResponseAdapter.fromJson(reader)
          if (classes == null) throw Util.unexpectedNull("classes", "classes", reader)
        }
        // There is no null check here: a JSON null stores null, the same result as an absent key.
        6 -> metadata = nullableTripMetadataResponseAdapter.fromJson(reader)
        7 -> {
          deeplinks = listOfTripDeepLinksResponseAdapter.fromJson(reader)
          // A null deeplinks value throws rather than falling back to the empty-list default; only
          // an absent key gets the default.
          if (deeplinks == null) throw Util.unexpectedNull("deeplinks", "deeplinks", reader)
          // The bit is cleared only after the null check, so a cleared bit guarantees the local
          // holds a non-null list.
          mask0 = mask0 and 0x80.inv()
        }

        8 -> {
          annotations = listOfTripAnnotationResponseAdapter.fromJson(reader)
          if (annotations == null) throw Util.unexpectedNull("annotations", "annotations", reader)
          mask0 = mask0 and 0x100.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFE7F is -1 with bits 7 and 8 cleared, meaning both defaulted keys were read. For
    // example, JSON without annotations leaves mask0 at 0xFFFFFF7F, so the reflective branch runs.
    return if (mask0 == 0xFFFFFE7F.toInt()) {
      // All parameters with default values were read
      @Suppress("UNCHECKED_CAST")
      SearchedTripResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        segments = segments
          ?: throw Util.missingProperty("segments", "segments", reader),
        prices = prices
          ?: throw Util.missingProperty("prices", "prices", reader),
        tripLegs = tripLegs
          ?: throw Util.missingProperty("tripLegs", "trip_legs", reader),
        fares = fares
          ?: throw Util.missingProperty("fares", "fares", reader),
        classes = classes
          ?: throw Util.missingProperty("classes", "classes", reader),
        metadata = metadata,
        deeplinks = deeplinks as List<TripDeepLinksResponse>,
        annotations = annotations as List<TripAnnotationResponse>,
      )
    } else {
      // Reflection required, with possible default values
      val localConstructor = this.constructorRef ?: SearchedTripResponse::class.java.getDeclaredConstructor(
        String::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        TripMetadataResponse::class.java,
        List::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { this.constructorRef = it }
      // Set bits in the mask tell this constructor which parameters to replace with their
      // defaults. In that example, bit 8 makes annotations an empty list and the null local is
      // ignored; the final null fills the marker parameter.
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        segments ?: throw Util.missingProperty("segments", "segments", reader),
        prices ?: throw Util.missingProperty("prices", "prices", reader),
        tripLegs ?: throw Util.missingProperty("tripLegs", "trip_legs", reader),
        fares ?: throw Util.missingProperty("fares", "fares", reader),
        classes ?: throw Util.missingProperty("classes", "classes", reader),
        metadata,
        deeplinks,
        annotations,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchedTripResponse?) {
    // Null values are refused here; callers that may pass null need the nullSafe wrapper named in
    // the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table and use JSON names such as
    // trip_legs, so output read back by fromJson maps to the same properties.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("segments")
    listOfTripSegmentResponseAdapter.toJson(writer, value_.segments)
    writer.name("prices")
    listOfSearchedTripPricesResponseAdapter.toJson(writer, value_.prices)
    writer.name("trip_legs")
    listOfTripLegsResponseAdapter.toJson(writer, value_.tripLegs)
    writer.name("fares")
    listOfSearchedTripFareResponseAdapter.toJson(writer, value_.fares)
    writer.name("classes")
    listOfSearchedTripClassResponseAdapter.toJson(writer, value_.classes)
    writer.name("metadata")
    nullableTripMetadataResponseAdapter.toJson(writer, value_.metadata)
    writer.name("deeplinks")
    listOfTripDeepLinksResponseAdapter.toJson(writer, value_.deeplinks)
    writer.name("annotations")
    listOfTripAnnotationResponseAdapter.toJson(writer, value_.annotations)
    writer.endObject()
  }
}
