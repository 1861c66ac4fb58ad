/*
 * Reads and writes GenderedSeatCountResponse JSON with two optional integer keys, male and female,
 * which share one nullable Int adapter. fromJson records in mask0 which keys appeared and uses the
 * plain constructor when both did. Otherwise it uses the Kotlin default-arguments constructor,
 * kept in constructorRef, so absent keys take the class defaults.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class GenderedSeatCountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenderedSeatCountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("male", "female")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "male")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GenderedSeatCountResponse").append(')') }

  override fun fromJson(reader: JsonReader): GenderedSeatCountResponse {
    var male: Int? = null
    var female: Int? = null
    // Bit 0 stands for male and bit 1 for female. A bit still set at the end means that key was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          male = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          female = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both keys leaves 0xfffffffc (-4). If only male was seen, mask0 is -2 and female falls
    // back to its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return GenderedSeatCountResponse(
          male = male,
          female = female
      )
    } else {
      val localConstructor: Constructor<GenderedSeatCountResponse> =
          this.constructorRef ?:
          GenderedSeatCountResponse::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final null fills the DefaultConstructorMarker parameter of the synthetic constructor,
      // and mask0 tells it which arguments to replace with defaults.
      return localConstructor.newInstance(
          male,
          female,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: GenderedSeatCountResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("male")
    this.nullableIntAdapter.toJson(writer, value.male)
    writer.name("female")
    this.nullableIntAdapter.toJson(writer, value.female)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GenderedSeatCountResponse>? = null
}
