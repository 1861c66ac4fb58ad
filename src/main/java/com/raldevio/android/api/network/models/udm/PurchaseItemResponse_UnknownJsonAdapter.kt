/*
 * Converts between JSON objects and PurchaseItemResponse.Unknown, reading and writing only the id
 * key and skipping all others. A bit mask records whether id was present, and that decides between
 * the plain constructor and a cached reflective defaults constructor.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PurchaseItemResponse_UnknownJsonAdapter(moshi: Moshi) :
        JsonAdapter<PurchaseItemResponse.Unknown>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Set the first time id is missing and reused after that, so the reflective lookup happens once
   * per adapter except under races.
   */
  @Volatile
  private var constructorRef: Constructor<PurchaseItemResponse.Unknown>? = null

  /**
   * 50 = 21 + 28 + 1, the exact length of the built string.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PurchaseItemResponse.Unknown").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseItemResponse.Unknown {
    var result: Constructor<PurchaseItemResponse.Unknown>? = null
    // 0L is only a placeholder so the reflective call has a primitive to pass; bit 0 of mask0
    // decides whether the value is used.
    var id: Long? = 0L
    reader.beginObject()
    var mask0 = -1
    loop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, that is, id was read. For input {}, mask0 stays -1, so
    // the defaults constructor receives 0L with bit 0 set and id takes the class default instead.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PurchaseItemResponse.Unknown(
          id = id as Long
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then assign the result to a local
      // variable of our own so we can smart cast it.
      result = this.constructorRef ?:
          PurchaseItemResponse.Unknown::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      return result.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  /**
   * The Long adapter writes id as a JSON number under the same key that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: PurchaseItemResponse.Unknown?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
