/*
 * Converts PassengerQuestionResponse.BooleanQuestionResponse to and from a JSON object with the
 * names key, label, conditions, help_text and is_optional. fromJson matches each name against one
 * options table and passes its value to a child adapter taken from Moshi. It also keeps a bitmask
 * of which defaulted fields were read. When all of them were read it calls the constructor
 * directly; otherwise it uses a cached reflective constructor so the class's own defaults fill the
 * gaps. toJson writes the same five names in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class PassengerQuestionResponse_BooleanQuestionResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<PassengerQuestionResponse.BooleanQuestionResponse>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "label", "conditions", "help_text", "is_optional")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> =
      moshi.adapter(ConditionSetResponse::class.java, emptySet(), "conditions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "helpText")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isOptional")

  /**
   * Looked up on the first read that lacks a defaulted field and reused afterwards; if two threads
   * race, each only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PassengerQuestionResponse.BooleanQuestionResponse>? = null

  /**
   * The capacity of 71 is 21 characters of prefix, 49 of type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("PassengerQuestionResponse.BooleanQuestionResponse")
          .append(')') }

  override fun fromJson(reader: JsonReader):
      PassengerQuestionResponse.BooleanQuestionResponse {
    var key: String? = null
    var label: String? = null
    var conditions: ConditionSetResponse? = null
    var helpText: String? = null
    var isOptional: Boolean? = false
    // Every bit starts set, and reading conditions, help_text or is_optional clears 0x04, 0x08 or
    // 0x10 respectively; key and label never clear a bit because they have no default.
    var mask0 = -1
    reader.beginObject()
    // If a name is repeated in the input, it is read again and the later value replaces the
    // earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for key throws here, while a key that is absent is only caught after the
          // loop as a missing property.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
              "label", reader)
        }
        2 -> {
          conditions = nullableConditionSetResponseAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed rather than the class
          // default.
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          helpText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x08.inv())
        }
        4 -> {
          // A null is rejected even though the field has a default, because the stored value must
          // be a real boolean.
          isOptional = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isOptional", "is_optional", reader)
          mask0 = mask0 and (0x10.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with 0x04, 0x08 and 0x10 cleared, so the direct call runs only when all
    // three defaulted names were read. For input with just key, label and is_optional the mask is
    // 0xffffffef, and the reflective path runs instead. In that path, each still-set bit makes the
    // constructor use that parameter's default.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are assignable.
      return PassengerQuestionResponse.BooleanQuestionResponse(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          conditions = conditions,
          helpText = helpText,
          isOptional = isOptional as Boolean
      )
    }
    // Reflection fallback which keeps non-transient fields' defaults intact
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?: PassengerQuestionResponse.BooleanQuestionResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, ConditionSetResponse::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        .newInstance(
        key ?: throw Util.missingProperty("key", "key", reader),
        label ?: throw Util.missingProperty("label", "label", reader),
        conditions, helpText, isOptional, mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PassengerQuestionResponse.BooleanQuestionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in this order however they were read, and the nullable ones go to their
    // adapter even when null.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("conditions")
    nullableConditionSetResponseAdapter.toJson(writer, value_.conditions)
    writer.name("help_text")
    nullableStringAdapter.toJson(writer, value_.helpText)
    writer.name("is_optional")
    booleanAdapter.toJson(writer, value_.isOptional)
    writer.endObject()
  }
}
