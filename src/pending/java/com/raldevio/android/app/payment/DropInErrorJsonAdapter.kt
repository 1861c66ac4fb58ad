package com.raldevio.android.app.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for DropInError: the three string fields "title", "message" and "errorCode".
 */
class DropInErrorJsonAdapter(moshi: Moshi) : JsonAdapter<DropInError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "errorCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(DropInError)"

  override fun fromJson(reader: JsonReader): DropInError {
    val values = arrayOfNulls<String>(3)
    reader.beginObject()
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      if (index == -1) {
        reader.skipName()
        reader.skipValue()
      } else {
        values[index] = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(options.strings()[index], options.strings()[index], reader)
      }
    }
    reader.endObject()
    val (title, message, errorCode) = List(3) {
      values[it] ?: throw Util.missingProperty(options.strings()[it], options.strings()[it], reader)
    }
    return DropInError(title = title, message = message, errorCode = errorCode)
  }

  override fun toJson(writer: JsonWriter, value_: DropInError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
