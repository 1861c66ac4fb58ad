/*
 * Reads and writes LoginRequestData as a JSON object with "email" and "password" string keys,
 * using one shared String adapter for both. Parsing collects each value into a nullable local and
 * skips unknown keys. It builds the object only once the closing brace is consumed, so both keys
 * must appear and neither may be null.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class LoginRequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginRequestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "email")

  /**
   * The capacity 38 fits the whole text: 21 characters of the prefix, 16 of the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("LoginRequestData").append(')')
  }

  override fun fromJson(reader: JsonReader): LoginRequestData {
    var email: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("email", "email", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("password", "password",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before the checks, leaving the reader just past this object.
    reader.endObject()
    return LoginRequestData(
        email = email ?: throw JsonErrors.missingProperty("email", "email", reader),
        password = password ?: throw JsonErrors.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: LoginRequestData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, `value_`.email)
    writer.name("password")
    stringAdapter.toJson(writer, `value_`.password)
    writer.endObject()
  }
}
