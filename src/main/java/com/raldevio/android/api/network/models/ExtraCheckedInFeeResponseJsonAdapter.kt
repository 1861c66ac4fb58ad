/*
 * Converts ExtraCheckedInFeeResponse to and from JSON, with type required and amount optional.
 * fromJson reads the keys and uses the plain constructor if amount was present. If amount was
 * absent it uses the reflective Kotlin default-arguments constructor, so the missing amount gets
 * the class default of 0. The reflective constructor is kept in constructorRef after its first
 * lookup.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.FeeType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ExtraCheckedInFeeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraCheckedInFeeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "amount")

  private val feeTypeAdapter: JsonAdapter<FeeType> = moshi.adapter(FeeType::class.java,
      emptySet(), "type")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ExtraCheckedInFeeResponse").append(')') }

  override fun fromJson(reader: JsonReader): ExtraCheckedInFeeResponse {
    var type: FeeType? = null
    var amount: Long? = null
    // Only bit 1, for amount, is used. type has no default, so it takes no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> type = this.feeTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        1 -> {
          amount = this.nullableLongAdapter.fromJson(reader)
          // Assigning the value directly gives the same -3 as masking would, because no other bit
          // is ever cleared.
          mask0 = 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a type with "amount":null gives mask0 -3 and amount null. A type with no amount
    // key leaves mask0 at -1, and the reflective call yields amount 0.
    if (mask0 == 0xfffffffd.toInt()) {
      return ExtraCheckedInFeeResponse(
          type = type ?: throw Util.missingProperty("type", "type",
              reader),
          amount = amount
      )
    } else {
      val localConstructor: Constructor<ExtraCheckedInFeeResponse> =
          this.constructorRef ?: ExtraCheckedInFeeResponse::class.java.getDeclaredConstructor(
          FeeType::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // type is checked on this path as well, so a missing type fails before the reflective call
      // is made.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          amount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExtraCheckedInFeeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.feeTypeAdapter.toJson(writer, value.type)
    writer.name("amount")
    this.nullableLongAdapter.toJson(writer, value.amount)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ExtraCheckedInFeeResponse>? = null
}
