/*
 * Converts PollSearchResponse to and from JSON with Moshi, passing each field to an adapter
 * fetched once in the constructor. The trips adapter is requested for a parameterized List of
 * SearchedTripResponse built with Types, so every element is decoded by the adapter Moshi supplies
 * for that element class. fromJson accepts keys in any order and ignores unknown ones. It fails if
 * any of the three fields is null or absent. toJson writes the fields back in the fixed order id,
 * trips, metadata.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.SearchMetadataResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PollSearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PollSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "trips", "metadata")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * An empty JSON array is accepted and yields an empty list; only null or a missing key fails.
   */
  private val listOfSearchedTripResponseAdapter: JsonAdapter<List<SearchedTripResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchedTripResponse::class.java),
      emptySet(), "trips")

  private val searchMetadataResponseAdapter: JsonAdapter<SearchMetadataResponse> =
      moshi.adapter(SearchMetadataResponse::class.java, emptySet(), "metadata")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PollSearchResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PollSearchResponse {
    var id: String? = null
    var trips: List<SearchedTripResponse>? = null
    var metadata: SearchMetadataResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> trips = listOfSearchedTripResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "trips", "trips", reader)
        2 -> metadata = searchMetadataResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "metadata", "metadata", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so that a nested object or array is consumed whole
          // before hasNext is asked again.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required-field checks, so a missing key is reported only after the
    // whole object has been consumed.
    reader.endObject()
    return PollSearchResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        trips = trips ?: throw Util.missingProperty("trips", "trips", reader),
        metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PollSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("trips")
    listOfSearchedTripResponseAdapter.toJson(writer, value_.trips)
    writer.name("metadata")
    searchMetadataResponseAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
