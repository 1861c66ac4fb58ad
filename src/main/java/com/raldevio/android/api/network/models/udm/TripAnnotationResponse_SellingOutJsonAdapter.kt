/*
 * Reads and writes the JSON object for a TripAnnotationResponse.SellingOut, with the keys "id",
 * "name" and "segment_ids". fromJson requires id and segment_ids. It tracks whether "name"
 * appeared so that an absent name falls back to its Kotlin default through the defaults
 * constructor. toJson writes the three keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class TripAnnotationResponse_SellingOutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripAnnotationResponse.SellingOut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "segment_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "segmentIds")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("TripAnnotationResponse.SellingOut").append(')') }

  /**
   * Cached on first use by the defaults path, so the reflective lookup runs at most once per
   * adapter in the common case.
   */
  @Volatile
  private var constructorRef: Constructor<TripAnnotationResponse.SellingOut>? = null

  override fun fromJson(reader: JsonReader): TripAnnotationResponse.SellingOut {
    var id: String? = null
    var segmentIds: Set<String>? = null
    // Only bit 1 (the name parameter) is ever cleared. id and segmentIds have no default, so their
    // bits stay set.
    var mask0 = -1
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            // An explicit JSON null for "name" still counts as present and yields null, not the
            // default.
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // Null here throws immediately; an absent "segment_ids" is reported after the object
            // ends by missingProperty.
            segmentIds = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds", "segment_ids", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffffd only when "name" was read, so the primary constructor can be used.
    // Otherwise mask0 is still -1 and the defaults constructor fills in name.
    if (mask0 == 0xfffffffd.toInt()) {
      return TripAnnotationResponse.SellingOut(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader),
        name = name
      )
    } else {
      // The signature is the three property types in constructor order plus the int mask and the
      // marker type; the argument list below must follow that order.
      val localConstructor = constructorRef ?:
          TripAnnotationResponse.SellingOut::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Set::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          segmentIds ?: throw Util.missingProperty("segmentIds",
          "segment_ids", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Passing null throws; callers that need null support must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TripAnnotationResponse.SellingOut?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("segment_ids")
    setOfStringAdapter.toJson(writer, value_.segmentIds)
    writer.endObject()
  }
}
