/*
 * Reads and writes the JSON object for a TripAnnotationResponse.Promo, mapping snake_case keys
 * such as "segment_ids" and "price_delta" to the Kotlin properties through per-type Moshi
 * adapters. fromJson walks the keys once and collects each value in a local variable. Meanwhile it
 * records in a bitmask which optional keys were seen. It then either calls the primary constructor
 * directly or calls, through a cached reflective lookup, the Kotlin defaults constructor so that
 * absent properties get their declared defaults. toJson writes all eight keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class TripAnnotationResponse_PromoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripAnnotationResponse.Promo>() {
  /**
   * selectName returns the position of the matched key in this list, so the when branches in
   * fromJson rely on this exact order; an unmatched key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "segment_ids",
      "price_delta",
      "available_until",
      "disclaimers",
      "class_ids",
      "fare_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "segmentIds")

  private val nullablePricesResponseAdapter: JsonAdapter<PricesResponse?> =
      moshi.adapter(PricesResponse::class.java, emptySet(), "priceDelta")

  private val nullableTimeResponseAdapter: JsonAdapter<TimeResponse?> =
      moshi.adapter(TimeResponse::class.java, emptySet(), "availableUntil")

  private val nullableMapOfStringListOfStringAdapter:
      JsonAdapter<Map<String, List<String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "disclaimers")

  /**
   * One adapter serves both "class_ids" and "fare_ids"; unlike setOfStringAdapter it accepts a
   * JSON null and returns null instead of throwing.
   */
  private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "classIds")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TripAnnotationResponse.Promo").append(')') }

  /**
   * Filled lazily on the first object that lacks an optional key and reused afterwards. If two
   * threads race, each looks up the same constructor and the later write simply replaces the
   * earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<TripAnnotationResponse.Promo>? = null

  override fun fromJson(reader: JsonReader): TripAnnotationResponse.Promo {
    var id: String? = null
    var segmentIds: Set<String>? = null
    // Starts with every bit set; each optional key that appears clears the bit matching its
    // constructor parameter index (name 1, priceDelta 3, availableUntil 4, disclaimers 5, classIds
    // 6, fareIds 7). Bits 0 and 2 (id, segmentIds) are never cleared because those parameters have
    // no default.
    var mask0 = -1
    var name: String? = null
    var priceDelta: PricesResponse? = null
    var availableUntil: TimeResponse? = null
    var disclaimers: Map<String, List<String>>? = null
    var classIds: Set<String>? = null
    var fareIds: Set<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for "id" fails at once; a missing "id" key is only caught after
            // endObject. A repeated key overwrites the earlier value.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            name = nullableStringAdapter.fromJson(reader)
            // The bit is cleared even when the value is JSON null, so an explicit null sets name
            // to null rather than to its default.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            segmentIds = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds", "segment_ids", reader)
        }
        3 -> {
            priceDelta = nullablePricesResponseAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            availableUntil = nullableTimeResponseAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            disclaimers = nullableMapOfStringListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            classIds = nullableSetOfStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            fareIds = nullableSetOfStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Keys not in options are skipped along with their values, so extra server fields do not
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff05 is -1 with bits 1 and 3 through 7 cleared, meaning all six optional keys were
    // present. In that case no defaults are needed. Example: JSON with only id, segment_ids and
    // name leaves mask0 at 0xfffffffd, which differs, so the reflective branch runs.
    if (mask0 == 0xffffff05.toInt()) {
      return TripAnnotationResponse.Promo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader),
        name = name,
        priceDelta = priceDelta,
        availableUntil = availableUntil,
        disclaimers = disclaimers,
        classIds = classIds,
        fareIds = fareIds
      )
    } else {
      // The parameter types follow the constructor's declared order (id, name, segmentIds, ...),
      // not the order of the locals above, then an int mask and a marker argument. Every set bit
      // in the mask makes the constructor use that parameter's default.
      val localConstructor = constructorRef ?:
          TripAnnotationResponse.Promo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Set::class.java, PricesResponse::class.java, TimeResponse::class.java,
          Map::class.java, Set::class.java, Set::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments must match the getDeclaredConstructor signature position by position; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          segmentIds ?: throw Util.missingProperty("segmentIds",
          "segment_ids", reader),
          priceDelta,
          availableUntil,
          disclaimers,
          classIds,
          fareIds,
          mask0,
          null
      )
    }
  }

  /**
   * Null input is rejected rather than written as JSON null. Whether null-valued properties appear
   * in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TripAnnotationResponse.Promo?) {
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
    writer.name("price_delta")
    nullablePricesResponseAdapter.toJson(writer, value_.priceDelta)
    writer.name("available_until")
    nullableTimeResponseAdapter.toJson(writer, value_.availableUntil)
    writer.name("disclaimers")
    nullableMapOfStringListOfStringAdapter.toJson(writer, value_.disclaimers)
    writer.name("class_ids")
    nullableSetOfStringAdapter.toJson(writer, value_.classIds)
    writer.name("fare_ids")
    nullableSetOfStringAdapter.toJson(writer, value_.fareIds)
    writer.endObject()
  }
}
