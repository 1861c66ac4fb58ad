/*
 * Converts CartPaymentResponse to and from JSON with Moshi, handing each field to an adapter taken
 * from the Moshi instance at construction. fromJson reads keys in any order, skips unknown ones,
 * and records in a bit mask which optional keys it saw. It uses the primary constructor when both
 * optional keys were seen, and otherwise the default-arguments constructor found by reflection and
 * cached. toJson writes the three keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.json.JSONObject

class CartPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartPaymentResponse>() {
  /**
   * The key order here fixes the indexes that selectName returns: 0 for provider, 1 for data and 2
   * for supported_credit_cards.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "data", "supported_credit_cards")

  private val paymentProviderAdapter: JsonAdapter<PaymentProvider> =
      moshi.adapter(PaymentProvider::class.java, emptySet(), "provider")

  private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
      moshi.adapter(JSONObject::class.java, emptySet(), "adyenPaymentMethods")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "supportedCreditCards")

  /**
   * Caches the reflective constructor lookup; volatile so other threads see it once set, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CartPaymentResponse>? = null

  /**
   * 41 is the exact length of "GeneratedJsonAdapter(CartPaymentResponse)": 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CartPaymentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CartPaymentResponse {
      var provider: PaymentProvider? = null
      var adyenPaymentMethods: JSONObject? = null
      var supportedCreditCards: List<String>? = null
      // All bits start set; bit n is cleared when parameter n is read from JSON, so its default is
      // not applied.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> provider = paymentProviderAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("provider", "provider", reader)
              1 -> {
                  adyenPaymentMethods = nullableJSONObjectAdapter.fromJson(reader)
                  // The bit is cleared even when the value is null, so an explicit null is kept as
                  // read rather than treated as absent; a repeated key overwrites the earlier
                  // value.
                  mask0 = mask0 and 0x00000002.inv()
              }
              2 -> {
                  supportedCreditCards = nullableListOfStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x00000004.inv()
              }
          }
      }
      reader.endObject()
      // Both optional fields present: the primary constructor can be used directly
      return if (mask0 == 0xfffffff9.toInt()) {
          CartPaymentResponse(
              provider = provider ?: throw Util.missingProperty("provider",
                      "provider", reader),
              adyenPaymentMethods = adyenPaymentMethods,
              supportedCreditCards = supportedCreditCards
          )
      } else {
          // Example: if only "data" is present, mask0 is 0xfffffffd; bit 2 is still set, so
          // supportedCreditCards takes its default null.
          val localConstructor = constructorRef ?:
                  CartPaymentResponse::class.java.getDeclaredConstructor(PaymentProvider::class.java,
                  JSONObject::class.java, List::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER)
                      .also { constructorRef = it }
          // The trailing null fills the marker parameter that distinguishes this constructor from
          // the primary one.
          localConstructor.newInstance(
              provider ?: throw Util.missingProperty("provider", "provider", reader),
              adyenPaymentMethods,
              supportedCreditCards,
              mask0,
              null
          )
      }
  }

  override fun toJson(writer: JsonWriter, `value`: CartPaymentResponse?) {
      if (`value` == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("provider")
      paymentProviderAdapter.toJson(writer, `value`.provider)
      writer.name("data")
      nullableJSONObjectAdapter.toJson(writer, `value`.adyenPaymentMethods)
      writer.name("supported_credit_cards")
      nullableListOfStringAdapter.toJson(writer, `value`.supportedCreditCards)
      writer.endObject()
  }
}
