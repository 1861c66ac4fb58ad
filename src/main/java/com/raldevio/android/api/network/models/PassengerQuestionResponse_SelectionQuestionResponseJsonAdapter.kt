/*
 * Converts PassengerQuestionResponse.SelectionQuestionResponse to and from a JSON object with key,
 * label, choices, conditions and is_optional. choices is read as a list through an adapter for
 * List of ChoiceResponse, and the other values go through string, condition-set and boolean
 * adapters. A bitmask records which of the three defaulted fields appeared, and that decides
 * between a direct constructor call and a cached reflective one. toJson writes all five names in a
 * fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class PassengerQuestionResponse_SelectionQuestionResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<PassengerQuestionResponse.SelectionQuestionResponse>() {
  /**
   * Index order here must match the branches in fromJson, since selectName returns the position of
   * the matched name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "label", "choices", "conditions", "is_optional")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Built from a parameterized List type so that each array element is decoded as a
   * ChoiceResponse.
   */
  private val listOfChoiceResponseAdapter: JsonAdapter<List<ChoiceResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChoiceResponse::class.java),
      emptySet(), "choices")

  private val nullableConditionSetResponseAdapter: JsonAdapter<ConditionSetResponse?> =
      moshi.adapter(ConditionSetResponse::class.java, emptySet(), "conditions")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isOptional")

  /**
   * Set on the first read that needs the reflective path and reused afterwards; a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PassengerQuestionResponse.SelectionQuestionResponse>? = null

  /**
   * The capacity of 73 is the 21-character prefix, the 51-character type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("PassengerQuestionResponse.SelectionQuestionResponse")
      .append(')') }

  override fun fromJson(reader: JsonReader):
      PassengerQuestionResponse.SelectionQuestionResponse {
    var key: String? = null
    var label: String? = null
    var choices: List<ChoiceResponse>? = null
    var conditions: ConditionSetResponse? = null
    var isOptional: Boolean? = false
    // Bits 0x04, 0x08 and 0x10 stand for choices, conditions and is_optional. Each bit stays set
    // until its name is read, and key and label have no bit.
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
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
              "label", reader)
        }
        2 -> {
          // choices has a default but cannot be null. A JSON null throws here, and the bit is
          // cleared only after a non-null list is stored.
          choices = listOfChoiceResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("choices",
              "choices", reader)
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          // An explicit null clears the bit, so null is kept rather than the class default.
          conditions = nullableConditionSetResponseAdapter.fromJson(reader)
          mask0 = mask0 and (0x08.inv())
        }
        4 -> {
          isOptional = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isOptional", "is_optional", reader)
          mask0 = mask0 and (0x10.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with 0x04, 0x08 and 0x10 cleared. Only then does the direct call run, and
    // the casts of choices and isOptional cannot fail. If the input omits choices, the mask is
    // 0xffffffe7 and null is passed with its bit still set, so the reflective constructor applies
    // the class default for choices.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are assignable.
      return PassengerQuestionResponse.SelectionQuestionResponse(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          choices = choices as List<ChoiceResponse>,
          conditions = conditions,
          isOptional = isOptional as Boolean
      )
    }
    // Reflection fallback which keeps non-transient fields' defaults intact
    @Suppress("UNCHECKED_CAST")
    return (constructorRef ?: PassengerQuestionResponse.SelectionQuestionResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, ConditionSetResponse::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
        .newInstance(
        key ?: throw Util.missingProperty("key", "key", reader),
        label ?: throw Util.missingProperty("label", "label", reader),
        choices, conditions, isOptional, mask0,
        null
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: PassengerQuestionResponse.SelectionQuestionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always lists key, label, choices, conditions and is_optional in that order, and
    // the list is written through the same element adapter used for reading.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("choices")
    listOfChoiceResponseAdapter.toJson(writer, value_.choices)
    writer.name("conditions")
    nullableConditionSetResponseAdapter.toJson(writer, value_.conditions)
    writer.name("is_optional")
    booleanAdapter.toJson(writer, value_.isOptional)
    writer.endObject()
  }
}
