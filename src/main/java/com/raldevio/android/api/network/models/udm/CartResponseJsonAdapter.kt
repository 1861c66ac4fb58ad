/*
 * Converts CartResponse to and from a JSON object with eight keys, using one child adapter for
 * each property type, each fetched once from Moshi when this adapter is built. fromJson reads the
 * keys in any order into local nullable variables and then builds the object. It throws if any of
 * the four required properties (id, items, charges and metadata) is missing. toJson writes every
 * key in a fixed order and passes null values of the optional properties to their nullable
 * adapters.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.AccountBalanceResponse
import com.raldevio.android.api.network.models.BillingAddressResponse
import com.raldevio.android.api.network.models.PaymentProviderResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CartResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartResponse>() {
  /**
   * The positions in this list are the indices that fromJson's when branches match, so adding or
   * reordering names means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "purchaser", "items",
      "charges", "payment_providers", "metadata", "cart_reward", "billing_address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullablePurchaserDataAdapter: JsonAdapter<PurchaserData?> =
      moshi.adapter<PurchaserData?>(PurchaserData::class.java, emptySet(), "purchaser")

  private val listOfCartItemResponseAdapter: JsonAdapter<List<CartItemResponse>> =
      moshi.adapter<List<CartItemResponse>>(Types.newParameterizedType(List::class.java,
      CartItemResponse::class.java), emptySet(), "items")

  private val chargesResponseAdapter: JsonAdapter<ChargesResponse> =
      moshi.adapter<ChargesResponse>(ChargesResponse::class.java, emptySet(), "charges")

  private val nullableListOfPaymentProviderResponseAdapter:
      JsonAdapter<List<PaymentProviderResponse>?> =
      moshi.adapter<List<PaymentProviderResponse>?>(Types.newParameterizedType(List::class.java,
      PaymentProviderResponse::class.java), emptySet(), "paymentProviders")

  private val cartPollMetadataResponseAdapter: JsonAdapter<CartPollMetadataResponse> =
      moshi.adapter<CartPollMetadataResponse>(CartPollMetadataResponse::class.java, emptySet(),
      "metadata")

  private val nullableAccountBalanceResponseAdapter: JsonAdapter<AccountBalanceResponse?> =
      moshi.adapter<AccountBalanceResponse?>(AccountBalanceResponse::class.java, emptySet(),
      "reward")

  private val nullableBillingAddressResponseAdapter: JsonAdapter<BillingAddressResponse?> =
      moshi.adapter<BillingAddressResponse?>(BillingAddressResponse::class.java, emptySet(),
      "billingAddress")

  /**
   * Capacity 34 is the label length: 21 characters for the prefix, 12 for CartResponse and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CartResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CartResponse {
    var id: String? = null
    var purchaser: PurchaserData? = null
    var items: List<CartItemResponse>? = null
    var charges: ChargesResponse? = null
    var paymentProviders: List<PaymentProviderResponse>? = null
    var metadata: CartPollMetadataResponse? = null
    var reward: AccountBalanceResponse? = null
    var billingAddress: BillingAddressResponse? = null

    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required values reject an explicit null at once, even if the same key already held a
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Optional values keep a JSON null, so a key set to null and an absent key both end up as
        // null.
        1 -> purchaser = nullablePurchaserDataAdapter.fromJson(reader)
        2 -> items = listOfCartItemResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        3 -> charges = chargesResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("charges",
            "charges", reader)
        4 -> paymentProviders = nullableListOfPaymentProviderResponseAdapter.fromJson(reader)
        5 -> metadata = cartPollMetadataResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("metadata", "metadata", reader)
        6 -> reward = nullableAccountBalanceResponseAdapter.fromJson(reader)
        7 -> billingAddress = nullableBillingAddressResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are checked only after the object closes. For {"id":"c1","extra":1},
    // extra is skipped and the build then throws for the missing items.
    return CartResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        purchaser = purchaser,
        items = items ?: throw Util.missingProperty("items", "items", reader),
        charges = charges ?: throw Util.missingProperty("charges", "charges", reader),
        paymentProviders = paymentProviders,
        metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
        reward = reward,
        billingAddress = billingAddress
    )
  }

  override fun toJson(writer: JsonWriter, value_: CartResponse?) {
    // Null is rejected instead of written, and callers that need null support wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when its value is null, in the same order as the options list.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("purchaser")
    nullablePurchaserDataAdapter.toJson(writer, value_.purchaser)
    writer.name("items")
    listOfCartItemResponseAdapter.toJson(writer, value_.items)
    writer.name("charges")
    chargesResponseAdapter.toJson(writer, value_.charges)
    writer.name("payment_providers")
    nullableListOfPaymentProviderResponseAdapter.toJson(writer, value_.paymentProviders)
    writer.name("metadata")
    cartPollMetadataResponseAdapter.toJson(writer, value_.metadata)
    writer.name("cart_reward")
    nullableAccountBalanceResponseAdapter.toJson(writer, value_.reward)
    writer.name("billing_address")
    nullableBillingAddressResponseAdapter.toJson(writer, value_.billingAddress)
    writer.endObject()
  }
}
