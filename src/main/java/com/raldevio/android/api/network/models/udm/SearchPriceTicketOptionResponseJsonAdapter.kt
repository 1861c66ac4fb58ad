/*
 * Moshi adapter that reads and writes SearchPriceTicketOptionResponse as a JSON object with the
 * keys id, classes, price and available_seats. fromJson sends each key's value to a delegate
 * adapter built once in the constructor. It records in mask0 whether available_seats appeared. It
 * then calls either the primary constructor directly or a cached default-arguments constructor, so
 * an absent available_seats takes its declared default.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchPriceTicketOptionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchPriceTicketOptionResponse>() {
  /**
   * The index of each name is what selectName returns and what the when in fromJson branches on,
   * so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "classes", "price",
      "available_seats")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "segmentToClassMapping")

  private val ticketOptionPriceResponseAdapter: JsonAdapter<TicketOptionPriceResponse> =
      moshi.adapter(TicketOptionPriceResponse::class.java, emptySet(), "price")

  /**
   * The boxed Int type lets an explicit JSON null decode to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "availableSeats")

  @Volatile
  private var constructorRef: Constructor<SearchPriceTicketOptionResponse>? = null

  /**
   * A capacity of 53 is the exact length: 21 for the prefix, 31 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SearchPriceTicketOptionResponse").append(')') }

  override fun fromJson(reader: JsonReader): SearchPriceTicketOptionResponse {
    var id: String? = null
    var segmentToClassMapping: Map<String, String>? = null
    var price: TicketOptionPriceResponse? = null
    var availableSeats: Int? = null
    // A set bit means "use the default". Bit 3 matches constructor parameter 3, availableSeats,
    // and is the only bit this method clears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> segmentToClassMapping = mapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("segmentToClassMapping", "classes", reader)
        2 -> price = ticketOptionPriceResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("price", "price", reader)
        3 -> {
          availableSeats = nullableIntAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so null is passed instead of the
          // default. mask0 becomes -9.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 can only be -1 or -9 here. A value of -9 means available_seats was present, so no
    // defaults are needed.
    if (mask0 == -9) {
      @Suppress("UNCHECKED_CAST")
      return SearchPriceTicketOptionResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        segmentToClassMapping = segmentToClassMapping as Map<String, String>? ?:
            throw Util.missingProperty("segmentToClassMapping", "classes", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        availableSeats = availableSeats
      )
    } else {
      // The signature is the four property types, followed by the Int mask and the marker type
      // that Kotlin appends to default-arguments constructors. With bit 3 still set, the null
      // passed for availableSeats is ignored.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchPriceTicketOptionResponse> =
          this.constructorRef ?: SearchPriceTicketOptionResponse::class.java.getDeclaredConstructor(
          String::class.java, Map::class.java, TicketOptionPriceResponse::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          segmentToClassMapping ?: throw Util.missingProperty("segmentToClassMapping", "classes",
              reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          availableSeats,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, including available_seats when it is null. Whether that null is emitted
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SearchPriceTicketOptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("classes")
    mapOfStringStringAdapter.toJson(writer, value_.segmentToClassMapping)
    writer.name("price")
    ticketOptionPriceResponseAdapter.toJson(writer, value_.price)
    writer.name("available_seats")
    nullableIntAdapter.toJson(writer, value_.availableSeats)
    writer.endObject()
  }
}
