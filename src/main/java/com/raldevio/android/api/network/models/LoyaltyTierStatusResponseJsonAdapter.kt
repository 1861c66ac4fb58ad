/*
 * Converts LoyaltyTierStatusResponse to and from a flat JSON object with an integer level and a
 * string status. It uses one Int adapter and one String adapter, both fetched from Moshi at
 * construction. Both keys are required: fromJson collects them in any order, skips unknown keys,
 * and throws if either one is null or absent.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoyaltyTierStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyTierStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("level", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "level")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * The capacity of 47 is 21 characters for "GeneratedJsonAdapter(", 25 for the class name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LoyaltyTierStatusResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): LoyaltyTierStatusResponse? {
    var level: Int? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "level" because of its position in options. A null result throws straight
        // away instead of waiting for the final check.
        0 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
            reader)

        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after endObject. For example, {"level":2} leaves status null
    // and throws here.
    return LoyaltyTierStatusResponse(
        level = level ?: throw Util.missingProperty("level", "level", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltyTierStatusResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
