/*
 * Converts between JSON objects and PurchaseItemResponse.Ticket with Moshi. Each property is
 * handed to a per-type adapter that is fetched once from the Moshi instance. fromJson matches keys
 * against a fixed options table and keeps the values in locals. It also records in a bit mask
 * which of the three nullable string keys appeared. When all three appeared it calls the
 * constructor directly; otherwise it looks up a defaults constructor by reflection, caches it, and
 * passes the mask so absent keys take their defaults. toJson writes all nine keys in a fixed
 * order.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.PurchasePriceResponse
import com.raldevio.android.api.network.models.enums.TicketType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PurchaseItemResponse_TicketJsonAdapter(moshi: Moshi) :
        JsonAdapter<PurchaseItemResponse.Ticket>() {
  /**
   * The index of each name here is what selectName returns below, so the order must match the when
   * branches 0 to 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "trip", "passenger",
      "display_price", "urls", "ticket_type", "reference", "cancellation_voucher_reference",
      "fare_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val ticketTripResponseAdapter: JsonAdapter<TicketTripResponse> =
      moshi.adapter(TicketTripResponse::class.java, emptySet(), "trip")

  private val cartTripPassengerResponseAdapter: JsonAdapter<CartTripPassengerResponse> =
      moshi.adapter(CartTripPassengerResponse::class.java, emptySet(), "passenger")

  private val purchasePriceResponseAdapter: JsonAdapter<PurchasePriceResponse> =
      moshi.adapter(PurchasePriceResponse::class.java, emptySet(), "displayPrice")

  private val ticketUrlsResponseAdapter: JsonAdapter<TicketUrlsResponse> =
      moshi.adapter(TicketUrlsResponse::class.java, emptySet(), "urls")

  private val ticketTypeAdapter: JsonAdapter<TicketType> = moshi.adapter(TicketType::class.java,
      emptySet(), "ticketType")

  /**
   * One adapter serves reference, cancellation_voucher_reference and fare_id; for these keys a
   * JSON null gives null rather than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<PurchaseItemResponse.Ticket>? = null

  /**
   * The capacity 49 is the exact length of "GeneratedJsonAdapter(PurchaseItemResponse.Ticket)": 21
   * + 27 + 1 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PurchaseItemResponse.Ticket").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseItemResponse.Ticket {
    var result: Constructor<PurchaseItemResponse.Ticket>? = null
    // All bits start set; bits 6, 7 and 8 are cleared when reference,
    // cancellation_voucher_reference and fare_id are read, which matches their parameter
    // positions.
    var mask0 = -1
    var id: Long? = null
    var trip: TicketTripResponse? = null
    var passenger: CartTripPassengerResponse? = null
    var displayPrice: PurchasePriceResponse? = null
    var urls: TicketUrlsResponse? = null
    var ticketType: TicketType? = null
    var reference: String? = null
    var cancellationVoucherReference: String? = null
    var fareId: String? = null
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required key fails here with unexpectedNull, while an absent key is
          // only caught after the loop by missingProperty.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          trip = ticketTripResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("trip", "trip", reader)
        }
        2 -> {
          passenger = cartTripPassengerResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("passenger", "passenger", reader)
        }
        3 -> {
          displayPrice = purchasePriceResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayPrice", "display_price", reader)
        }
        4 -> {
          urls = ticketUrlsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
        }
        5 -> {
          ticketType = ticketTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketType",
              "ticket_type", reader)
        }
        6 -> {
          reference = nullableStringAdapter.fromJson(reader)
          // 0xffffffbf clears bit 6 (0x40); the key counts as present even if its value was null.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          cancellationVoucherReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          fareId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffe3f is -1 with bits 6 to 8 cleared, so this holds only when all three optional keys
    // appeared. If only fare_id is missing, mask0 ends as 0xffffff3f, and the reflective path runs
    // with bit 8 still set.
    if (mask0 == 0xfffffe3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PurchaseItemResponse.Ticket(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          trip = trip ?: throw Util.missingProperty("trip", "trip", reader),
          passenger = passenger ?: throw Util.missingProperty("passenger", "passenger", reader),
          displayPrice = displayPrice ?: throw Util.missingProperty("displayPrice", "display_price", reader),
          urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
          ticketType = ticketType ?: throw Util.missingProperty("ticketType", "ticket_type", reader),
          reference = reference,
          cancellationVoucherReference = cancellationVoucherReference,
          fareId = fareId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then assign the result to a local
      // variable of our own so we can smart cast it.
      result = this.constructorRef ?:
          PurchaseItemResponse.Ticket::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              TicketTripResponse::class.java, CartTripPassengerResponse::class.java,
              PurchasePriceResponse::class.java, TicketUrlsResponse::class.java,
              TicketType::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      // The mask tells the defaults constructor which optional arguments to replace with their
      // defaults, and the trailing null fills the marker parameter.
      return result.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          trip ?: throw Util.missingProperty("trip", "trip", reader),
          passenger ?: throw Util.missingProperty("passenger", "passenger", reader),
          displayPrice ?: throw Util.missingProperty("displayPrice", "display_price", reader),
          urls ?: throw Util.missingProperty("urls", "urls", reader),
          ticketType ?: throw Util.missingProperty("ticketType", "ticket_type", reader),
          reference,
          cancellationVoucherReference,
          fareId,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on null instead of writing JSON null; an adapter wrapped with nullSafe() covers that
   * case.
   */
  override fun toJson(writer: JsonWriter, value_: PurchaseItemResponse.Ticket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("trip")
    ticketTripResponseAdapter.toJson(writer, value_.trip)
    writer.name("passenger")
    cartTripPassengerResponseAdapter.toJson(writer, value_.passenger)
    writer.name("display_price")
    purchasePriceResponseAdapter.toJson(writer, value_.displayPrice)
    writer.name("urls")
    ticketUrlsResponseAdapter.toJson(writer, value_.urls)
    writer.name("ticket_type")
    ticketTypeAdapter.toJson(writer, value_.ticketType)
    writer.name("reference")
    // The key is always written here, even when the value handed to the string adapter is null.
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("cancellation_voucher_reference")
    nullableStringAdapter.toJson(writer, value_.cancellationVoucherReference)
    writer.name("fare_id")
    nullableStringAdapter.toJson(writer, value_.fareId)
    writer.endObject()
  }
}
