/*
 * Converts CityResponse to and from JSON for Moshi. fromJson walks the object once, matching each
 * key by its position in options and passing its value to a String, nullable String or nullable
 * Double adapter. Meanwhile mask0 records which defaulted fields were seen, and that record picks
 * either the plain constructor or the cached defaults constructor. toJson writes all eight keys in
 * a fixed order. Required fields throw on an explicit null while reading, and on absence once the
 * object closes.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CityResponseJsonAdapter(moshi: Moshi
) : JsonAdapter<CityResponse>() {

  /**
   * The key order here fixes the index that selectName returns, so it must match the when branches
   * in fromJson; -1 means a key that is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "geohash", "name",
      "full_name", "image_url", "legacy_url_form", "lat", "lon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<CityResponse>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CityResponse").append(')') }

  override fun fromJson(reader: JsonReader): CityResponse {
    // Bit i stands for constructor parameter i. All bits start set, and bits 4 to 7 are cleared as
    // the four defaulted fields are read.
    var mask0 = -1
    var id: String? = null
    var geohash: String? = null
    var name: String? = null
    var fullName: String? = null
    var imageUrl: String? = null
    var legacyUrlForm: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          geohash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geohash", "geohash",
              reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "full_name",
              reader)
        }
        4 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed on
          // instead of falling back to the default.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          legacyUrlForm = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF0F means bits 4 to 7 are all clear, so every defaulted key was present. If only
    // "lat" is missing, bit 0x40 stays set, the mask is 0xFFFFFF4F and the else branch runs.
    if (mask0 == 0xFFFFFF0F.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CityResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          geohash = geohash ?: throw Util.missingProperty("geohash", "geohash", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
          imageUrl = imageUrl,
          legacyUrlForm = legacyUrlForm,
          latitude = latitude,
          longitude = longitude)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CityResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Storing the constructor after the first lookup lets later objects with missing optional
        // keys skip the reflective search.
        this.constructorRef = it
      }
      val constructorArgs = arrayOfNulls<Any?>(10).also { args ->
        args[0] = id ?: throw Util.missingProperty("id", "id", reader)
        args[1] = geohash ?: throw Util.missingProperty("geohash", "geohash", reader)
        args[2] = name ?: throw Util.missingProperty("name", "name", reader)
        args[3] = fullName ?: throw Util.missingProperty("fullName", "full_name", reader)
        args[4] = imageUrl
        args[5] = legacyUrlForm
        args[6] = latitude
        args[7] = longitude
        // Any bits still set in the mask tell the constructor which parameters to replace with
        // their defaults, and the trailing null fills the marker slot.
        args[8] = mask0
        args[9] = null
      }
      return localConstructor.newInstance(*constructorArgs)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CityResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("geohash")
    stringAdapter.toJson(writer, value_.geohash)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("full_name")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("legacy_url_form")
    nullableStringAdapter.toJson(writer, value_.legacyUrlForm)
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("lon")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.endObject()
  }
}
