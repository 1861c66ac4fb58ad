/*
 * Reads and writes SearchOptionsRequestData as a JSON object with five keys, each required and
 * non-null. One String adapter serves language, locale and currency. A Boolean adapter and a Set
 * adapter cover the remaining two keys, and all three adapters are resolved once when this adapter
 * is built. toJson writes the keys in declaration order, while fromJson gathers values into
 * nullable locals in whatever order they arrive and constructs the object only after endObject.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchOptionsRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchOptionsRequestData>() {
  /**
   * Positions 0 to 4 match the branches in fromJson; reordering one without the other would send
   * values into the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lang", "locale", "currency",
      "include_sold_out", "supported_payment_providers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "includeSoldOut")

  /**
   * Types.newParameterizedType builds the Set<PaymentProvider> type so Moshi can find an element
   * adapter for the enum, which an erased class token alone cannot express.
   */
  private val setOfPaymentProviderAdapter: JsonAdapter<Set<PaymentProvider>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, PaymentProvider::class.java),
          emptySet(), "supportedPaymentProviders")

  override fun toJson(writer: JsonWriter, value: SearchOptionsRequestData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lang")
    stringAdapter.toJson(writer, value.language)
    writer.name("locale")
    stringAdapter.toJson(writer, value.locale)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("include_sold_out")
    booleanAdapter.toJson(writer, value.includeSoldOut)
    writer.name("supported_payment_providers")
    setOfPaymentProviderAdapter.toJson(writer, value.supportedPaymentProviders)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(")
    append("SearchOptionsRequestData")
    append(')')
  }

  override fun fromJson(reader: JsonReader): SearchOptionsRequestData {
    reader.beginObject()
    var language: String? = null
    var locale: String? = null
    var currency: String? = null
    // Held as a nullable local so an absent key stays null and is reported as missing below,
    // rather than quietly becoming false.
    var includeSoldOut: Boolean? = null
    var supportedPaymentProviders: Set<PaymentProvider>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "lang",
            reader)
        1 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale",
            reader)
        2 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        3 -> includeSoldOut = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "includeSoldOut", "include_sold_out", reader)
        4 -> supportedPaymentProviders = setOfPaymentProviderAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("supportedPaymentProviders", "supported_payment_providers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null, and the first such field in this argument
    // order throws; for example, a body lacking only include_sold_out fails on that key even
    // though the other four were read.
    return SearchOptionsRequestData(
        language = language ?: throw Util.missingProperty("language", "lang", reader),
        locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        includeSoldOut = includeSoldOut ?: throw Util.missingProperty("includeSoldOut",
            "include_sold_out", reader),
        supportedPaymentProviders = supportedPaymentProviders ?: throw Util.missingProperty(
            "supportedPaymentProviders", "supported_payment_providers", reader)
    )
  }
}
