/*
 * Converts PassengerQuestionResponse.DateQuestionResponse to and from a JSON object with key,
 * label, conditions and is_optional. fromJson reads each known name through its child adapter and
 * tracks the two defaulted fields in a bitmask. It chooses between a direct constructor call and a
 * cached reflective constructor that keeps class defaults for names not present. toJson writes all
 * four names in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class PassengerQuestionResponse_DateQuestionResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<PassengerQuestionResponse.DateQuestionResponse>() {
  /**
   * selectName returns the index of the matched name here, and the when branches below are
   * numbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "label", "conditions", "is_optional")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> =
      moshi.adapter(ConditionSetResponse::class.java, emptySet(), "conditions")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isOptional")

  /**
   * Cached after the first reflective lookup; concurrent readers may each look it up once, with
   * the same result.
   */
  @Volatile
  private var constructorRef: Constructor<PassengerQuestionResponse.DateQuestionResponse>? = null

  /**
   * The capacity of 68 is the 21-character prefix, the 46-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("PassengerQuestionResponse.DateQuestionResponse")
      .append(')') }

  override fun fromJson(reader: JsonReader): PassengerQuestionResponse.DateQuestionResponse {
    var key: String? = null
    var label: String? = null
    var conditions: ConditionSetResponse? = null
    var isOptional: Boolean? = false
    // Bits 0x04 and 0x08 track conditions and is_optional; each starts set and is cleared once
    // that name has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null value for a required string throws, and the loop never records key or label in
          // the mask.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
              "label", reader)
        }
        2 -> {
          // Reading an explicit null clears the conditions bit, so the result holds null instead
          // of any default.
          conditions = nullableConditionSetResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          isOptional = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isOptional", "is_optional", reader)
          mask0 = mask0 and (0x08.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with 0x04 and 0x08 cleared, meaning both defaulted names appeared. If only
    // is_optional was read, the mask is 0xfffffffb, and the reflective constructor receives it so
    // conditions takes its class default. Missing key or label throws in either branch.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are assignable.
      return PassengerQuestionResponse.DateQuestionResponse(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          conditions = conditions,
          isOptional = isOptional as Boolean
      )
    }
    // Reflection fallback which keeps non-transient fields' defaults intact
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?: PassengerQuestionResponse.DateQuestionResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, ConditionSetResponse::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        .newInstance(
        key ?: throw Util.missingProperty("key", "key", reader),
        label ?: throw Util.missingProperty("label", "label", reader),
        conditions, isOptional, mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PassengerQuestionResponse.DateQuestionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always contains all four names in this order, whatever order the input used.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("conditions")
    nullableConditionSetResponseAdapter.toJson(writer, value_.conditions)
    writer.name("is_optional")
    booleanAdapter.toJson(writer, value_.isOptional)
    writer.endObject()
  }
}
