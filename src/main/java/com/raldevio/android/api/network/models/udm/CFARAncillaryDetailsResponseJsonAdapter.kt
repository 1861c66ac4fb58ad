/*
 * Converts between JSON objects and CFARAncillaryDetailsResponse, handing each field to a Moshi
 * adapter fetched once at construction. Reading walks the object's keys and matches each against a
 * fixed option list. It keeps the last value seen for each key and builds the response only after
 * the object closes. Writing emits both keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class CFARAncillaryDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CFARAncillaryDetailsResponse>() {

  /**
   * Indexes must match the when branches in fromJson: 0 is display_data and 1 is policies.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("display_data", "policies")

  private val ancillaryDisplayDataResponseAdapter:
      JsonAdapter<AncillaryDisplayDataResponse> =
      moshi.adapter(AncillaryDisplayDataResponse::class.java, emptySet(), "displayData")

  private val ancillaryPoliciesResponseAdapter: JsonAdapter<AncillaryPoliciesResponse> =
      moshi.adapter(AncillaryPoliciesResponse::class.java, emptySet(), "policies")

  public override fun toString(): String =
      buildString(50) { append("GeneratedJsonAdapter(").append("CFARAncillaryDetailsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CFARAncillaryDetailsResponse {
    var displayData: AncillaryDisplayDataResponse? = null
    var policies: AncillaryPoliciesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for either known key throws at once, while a key that never appears throws
      // only after endObject; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          displayData = ancillaryDisplayDataResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayData", "display_data", reader)
        }
        1 -> {
          policies = ancillaryPoliciesResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("policies", "policies", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CFARAncillaryDetailsResponse(
          displayData = displayData ?:
              throw Util.missingProperty("displayData", "display_data", reader),
          policies = policies ?: throw Util.missingProperty("policies", "policies", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value: CFARAncillaryDetailsResponse?) {
    // Null is refused, so callers that need null output must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display_data")
    ancillaryDisplayDataResponseAdapter.toJson(writer, value.displayData)
    writer.name("policies")
    ancillaryPoliciesResponseAdapter.toJson(writer, value.policies)
    writer.endObject()
  }
}
