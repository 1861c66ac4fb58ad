/*
 * Converts SearchedTripPricesResponse to and from a JSON object. fromJson fills one local per
 * property and records in mask0 whether source_name appeared. After endObject it picks a
 * constructor: the ordinary one when source_name was present, otherwise the Kotlin
 * default-arguments constructor, which is found by reflection once and cached in constructorRef.
 * toJson writes all five members in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

public class SearchedTripPricesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchedTripPricesResponse>() {
  /**
   * Filled lazily on the first decode that lacks source_name; two threads may both look it up, and
   * Volatile makes whichever value was stored visible to later readers.
   */
  @Volatile
  private var constructorRef: Constructor<SearchedTripPricesResponse>? = null

  /**
   * Positions here are the case numbers in fromJson's when; source_name is index 4, which matches
   * bit 4 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("segment_ids", "currency", "fixed_prices", "group_options", "source_name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "segmentIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val fixedPricesResponseAdapter: JsonAdapter<FixedPricesResponse> =
      moshi.adapter(FixedPricesResponse::class.java, emptySet(), "fixedPrices")

  private val listOfPriceGroupOptionResponseAdapter: JsonAdapter<List<PriceGroupOptionResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PriceGroupOptionResponse::class.java), emptySet(),
      "groupOptions")

  /**
   * A null from this adapter is kept rather than rejected, since source_name may legally be JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sourceName")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SearchedTripPricesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SearchedTripPricesResponse {
    var segmentIds: List<String>? = null
    var currency: String? = null
    var fixedPrices: FixedPricesResponse? = null
    var groupOptions: List<PriceGroupOptionResponse>? = null
    var sourceName: String? = null
    // All bits start set, meaning every defaultable parameter would take its default; only bit 4,
    // for sourceName, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> segmentIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds",
            "segment_ids", reader)


        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)


        2 -> fixedPrices = fixedPricesResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fixedPrices",
            "fixed_prices", reader)


        3 -> groupOptions = listOfPriceGroupOptionResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupOptions",
            "group_options", reader)


        4 -> {
          sourceName = nullableStringAdapter.fromJson(reader)
          // Marks sourceName as present, so its default value is not used.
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
    // Equal only when source_name was read: mask0 is -17 after the key and stays -1 without it,
    // which sends the latter case to the reflective path.
    if (mask0 == 0xffffffef.toInt()) {
      return SearchedTripPricesResponse(
          segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds",
              "segment_ids", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency",
              reader),
          fixedPrices = fixedPrices ?: throw Util.missingProperty("fixedPrices",
              "fixed_prices", reader),
          groupOptions = groupOptions ?: throw Util.missingProperty("groupOptions",
              "group_options", reader),
          sourceName = sourceName
      )
    } else {
      // Absent sourceName: go through the default-arguments constructor.
      val localConstructor: Constructor<SearchedTripPricesResponse> = this.constructorRef
          ?: SearchedTripPricesResponse::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, FixedPricesResponse::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing mask0, with bit 4 still set, tells the default-arguments constructor to use
      // sourceName's default instead of the passed value, and the final null fills its marker
      // parameter; the four required values still throw if absent.
      return localConstructor.newInstance(
          segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          fixedPrices ?: throw Util.missingProperty("fixedPrices", "fixed_prices", reader),
          groupOptions ?: throw Util.missingProperty("groupOptions", "group_options", reader),
          sourceName,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SearchedTripPricesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segment_ids")
    listOfStringAdapter.toJson(writer, value_.segmentIds)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("fixed_prices")
    fixedPricesResponseAdapter.toJson(writer, value_.fixedPrices)
    writer.name("group_options")
    listOfPriceGroupOptionResponseAdapter.toJson(writer, value_.groupOptions)
    // source_name is always named here; whether a null value is actually emitted depends on the
    // writer's serializeNulls setting.
    writer.name("source_name")
    nullableStringAdapter.toJson(writer, value_.sourceName)
    writer.endObject()
  }
}
