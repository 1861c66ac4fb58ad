/*
 * Converts PurchasePriceResponse to and from JSON while honouring the class's default values.
 * fromJson records in a bitmask which defaulted keys actually appeared. It then calls either the
 * plain constructor or a reflective one that applies defaults for the missing keys. That
 * reflective constructor is looked up once and kept in constructorRef for later parses.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PurchasePriceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchasePriceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "currency", "redeemed_credits", "installments")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val nullablePurchasePriceInstallmentsResponseAdapter: JsonAdapter<PurchasePriceInstallmentsResponse?>
      = moshi.adapter(PurchasePriceInstallmentsResponse::class.java, emptySet(), "installments")

  /**
   * Volatile so that a constructor stored by one thread is seen by others; threads that race may
   * each look it up, and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<PurchasePriceResponse>? = null

  override fun toString(): String = StringBuilder(43).apply {
      append("GeneratedJsonAdapter(").append("PurchasePriceResponse").append(')')
    }
      .toString()

  override fun fromJson(reader: JsonReader): PurchasePriceResponse {
    var amount: Long? = null
    var currency: String? = null
    // Starts at 0L, not null. The direct branch is reached only after the key was read, and on the
    // reflective path the set mask bit makes the constructor use its own default instead of this
    // value.
    var redeemedCredits: Long? = 0L
    var installments: PurchasePriceInstallmentsResponse? = null
    // All bits start set. Bit 2 stands for redeemedCredits and bit 3 for installments, matching
    // their constructor positions, and a set bit means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> currency = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currency", "currency", reader)
        2 -> {
          redeemedCredits = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("redeemedCredits", "redeemed_credits", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          installments = nullablePurchasePriceInstallmentsResponseAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed on
          // rather than the default.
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
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both defaulted keys were present.
    // Example: JSON with only amount and currency leaves mask0 at -1 and takes the reflective
    // branch.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PurchasePriceResponse(
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency",
              reader),
          redeemedCredits = redeemedCredits!!,
          installments = installments
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PurchasePriceResponse::class.java.getDeclaredConstructor(Long::class.java,
          String::class.java, Long::class.java, PurchasePriceInstallmentsResponse::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing mask0 says which defaults to apply, for example 0xfffffff7 when only
      // installments was absent, and the final null fills the marker parameter.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          redeemedCredits,
          installments,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PurchasePriceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    longAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("redeemed_credits")
    longAdapter.toJson(writer, value_.redeemedCredits)
    writer.name("installments")
    nullablePurchasePriceInstallmentsResponseAdapter.toJson(writer, value_.installments)
    writer.endObject()
  }
}
