/*
 * Moshi adapter that maps SearchedTripClassResponse to and from a JSON object with the keys xid,
 * name, id, amenities and reviewed. fromJson decodes each known key through a delegate adapter
 * built once and rejects JSON nulls. For each of the two defaulted properties it sees, it clears a
 * bit in mask0. When both appear it calls the constructor directly. Otherwise it passes the mask
 * to Kotlin's default-arguments constructor, which is looked up once and cached, so the missing
 * properties take their defaults.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.VehicleAmenity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchedTripClassResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchedTripClassResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("xid", "name", "id", "amenities",
      "reviewed")

  /**
   * A single String adapter serves xid, name and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "xid")

  private val listOfVehicleAmenityAdapter: JsonAdapter<List<VehicleAmenity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VehicleAmenity::class.java),
      emptySet(), "amenities")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "reviewed")

  /**
   * Holds the reflective constructor after the first lookup. A race between threads at worst
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchedTripClassResponse>? = null

  /**
   * A capacity of 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SearchedTripClassResponse").append(')') }

  override fun fromJson(reader: JsonReader): SearchedTripClassResponse {
    var xid: String? = null
    var name: String? = null
    var id: String? = null
    var amenities: List<VehicleAmenity>? = null
    // This starts as false rather than null so that newInstance gets a non-null value for the
    // primitive boolean parameter when the key is absent. The mask then makes the default apply.
    var reviewed: Boolean? = false
    // Bit 3 tracks amenities and bit 4 tracks reviewed, matching their constructor parameter
    // positions. A set bit means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> xid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xid", "xid", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
          reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> {
          amenities = listOfVehicleAmenityAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("amenities", "amenities", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          reviewed = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reviewed", "reviewed", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -25, which is every bit except 3 and 4 (8 + 16). For example, JSON with
    // amenities but no reviewed leaves mask0 at -9, takes the reflective path and gets reviewed =
    // false.
    if (mask0 == 0xffffffe7.toInt()) {
      // Both defaulted keys were read, so amenities and reviewed are non-null here and the cast
      // and the !! cannot fail.
      return SearchedTripClassResponse(
        xid = xid ?: throw Util.missingProperty("xid", "xid", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        amenities = amenities as List<VehicleAmenity>,
        reviewed = reviewed!!
      )
    } else {
      // The signature is the five property types, then the Int mask and the default-constructor
      // marker. The trailing null fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchedTripClassResponse> =
          this.constructorRef ?: SearchedTripClassResponse::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          xid ?: throw Util.missingProperty("xid", "xid", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          amenities,
          reviewed,
          mask0,
          null
      )
    }
  }

  /**
   * All five keys are written, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: SearchedTripClassResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("xid")
    stringAdapter.toJson(writer, value_.xid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("amenities")
    listOfVehicleAmenityAdapter.toJson(writer, value_.amenities)
    writer.name("reviewed")
    booleanAdapter.toJson(writer, value_.reviewed)
    writer.endObject()
  }
}
