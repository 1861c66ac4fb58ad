/*
 * Converts OutagesDateInfoResponse to and from a JSON object using Moshi's streaming reader and
 * writer. The constructor asks the Moshi instance for one delegate adapter per field type, and one
 * string adapter serves both type and timezone. fromJson matches each incoming name against a
 * prebuilt options table, hands the value to its delegate, and builds the object only after the
 * closing brace, once it has checked the required fields. toJson writes all four keys in a fixed
 * order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

class OutagesDateInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutagesDateInfoResponse>() {
  /**
   * Each name's position in this list is its branch number in fromJson's when, so reordering the
   * names without renumbering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "timestamp", "timezone",
      "estimated")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "timestamp")

  /**
   * The boxed Boolean class lets a JSON null come back as null instead of failing, which is why
   * estimated needs no null check below.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "estimated")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OutagesDateInfoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): OutagesDateInfoResponse {
    var type: String? = null
    var timestamp: ZonedDateTime? = null
    var timezone: String? = null
    var estimated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for names not in options; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with unexpectedNull, unlike the
        // missingProperty error raised after the loop when the key never appeared.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> timestamp = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "timestamp", "timestamp", reader)
        2 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
            "timezone", reader)
        3 -> estimated = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with type, a valid timestamp and timezone but no estimated key yields
    // estimated = null, while leaving out timezone throws missingProperty.
    return OutagesDateInfoResponse(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
        estimated = estimated
    )
  }

  override fun toJson(writer: JsonWriter, value_: OutagesDateInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("timestamp")
    zonedDateTimeAdapter.toJson(writer, value_.timestamp)
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    // The key is always named, but for a null estimated the writer's serializeNulls setting
    // decides whether it appears as null or is dropped.
    writer.name("estimated")
    nullableBooleanAdapter.toJson(writer, value_.estimated)
    writer.endObject()
  }
}
