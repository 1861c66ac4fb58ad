/*
 * Maps a JSON object to LoyaltyProfile.IxnoDex and back using two nullable field adapters. Unlike
 * the Go adapter, this one requires no key: absent keys and explicit nulls leave the property
 * null, unknown keys are skipped, and the object is still built.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoyaltyProfile_IxnoDexJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyProfile.IxnoDex>() {
  private val options: JsonReader.Options = JsonReader.Options.of("discount_percent",
      "eligible_until")

  /**
   * javaObjectType selects the boxed Float adapter, so a JSON null reads as null instead of
   * failing.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "discountPercent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eligibleUntil")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LoyaltyProfile.IxnoDex").append(')') }

  public override fun fromJson(reader: JsonReader): LoyaltyProfile.IxnoDex {
    var discountPercent: Float? = null
    var eligibleUntil: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, even when the later value is null.
        0 -> discountPercent = nullableFloatAdapter.fromJson(reader)
        1 -> eligibleUntil = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyProfile.IxnoDex(
        discountPercent = discountPercent,
        eligibleUntil = eligibleUntil
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoyaltyProfile.IxnoDex?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written. Whether a null value appears as JSON null or its key is
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("discount_percent")
    nullableFloatAdapter.toJson(writer, value_.discountPercent)
    writer.name("eligible_until")
    nullableStringAdapter.toJson(writer, value_.eligibleUntil)
    writer.endObject()
  }
}
