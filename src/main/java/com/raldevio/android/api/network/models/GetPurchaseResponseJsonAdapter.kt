/*
 * Converts between GetPurchaseResponse objects and their JSON form with Moshi, handing each
 * property to an adapter fetched from the Moshi instance when this adapter is built. Writing
 * passes each of the sixteen properties to the writer in a fixed order. Reading accepts keys in
 * any order, keeps them in nullable locals, and records in a bit mask which defaulted properties
 * were seen. Once the object closes, the mask decides between calling the primary constructor
 * directly and calling Kotlin's defaults constructor through reflection, whose handle is looked up
 * lazily and cached in constructorRef. Null or absent required properties end the read with an
 * exception built by Moshi's Util helpers.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.api.network.models.udm.PurchaseTripResponse
import com.raldevio.android.api.network.models.udm.TicketBundleResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * Keeps no state between calls except the cached constructor handle, so one instance can serve any
 * number of reads and writes.
 */
class GetPurchaseResponseJsonAdapter(
                moshi: Moshi
        ) : JsonAdapter<GetPurchaseResponse>() {
                /**
                 * selectName returns a position in this list, and the when branches 0 to 15 in
                 * fromJson rely on that position, so adding or reordering names here means
                 * renumbering those branches; the strings are the JSON keys, e.g. position 5
                 * "tickets_state" fills ticketsState.
                 */
                private val options: JsonReader.Options = JsonReader.Options.of("id",
        "uuid",
        "state",
        "completed_at",
        "delivered_at",
        "tickets_state",
        "trips",
        "items",
        "purchaser",
        "charges",
        "billed_totals",
        "cancellation",
        "stats",
        "purchase_reward",
        "ticket_bundle",
        "discounts")

                /**
                 * Requests the adapter for the primitive long type, which matches the primitive
                 * first parameter in the reflective constructor lookup; the last argument only
                 * names the property in Moshi's error message when no adapter can be found.
                 */
                private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

                private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "uuid")

                private val purchaseStateAdapter: JsonAdapter<PurchaseState> = moshi.adapter<PurchaseState>(PurchaseState::class.java, emptySet(), "state")

                /**
                 * Shared by completed_at and delivered_at; it is looked up with the same String
                 * type as stringAdapter, and the difference lies at the call sites: here a JSON
                 * null is stored as null, while the uuid read throws on it.
                 */
                private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "completedAt")

                private val ticketsStateAdapter: JsonAdapter<TicketsState> = moshi.adapter<TicketsState>(TicketsState::class.java, emptySet(), "ticketsState")

                /**
                 * Types.newParameterizedType supplies the generic Map<String,
                 * PurchaseTripResponse> type that a class literal cannot express, so Moshi picks a
                 * map adapter with string keys and PurchaseTripResponse values; the three list
                 * adapters are built the same way.
                 */
                private val mapOfStringPurchaseTripResponseAdapter: JsonAdapter<Map<String, PurchaseTripResponse>> = moshi.adapter<Map<String, PurchaseTripResponse>>(Types.newParameterizedType(Map::class.java, String::class.java, PurchaseTripResponse::class.java), emptySet(), "trips")

                private val listOfPurchaseItemResponseAdapter: JsonAdapter<List<PurchaseItemResponse>> = moshi.adapter<List<PurchaseItemResponse>>(Types.newParameterizedType(List::class.java, PurchaseItemResponse::class.java), emptySet(), "items")

                private val purchaserResponseAdapter: JsonAdapter<PurchaserResponse> = moshi.adapter<PurchaserResponse>(PurchaserResponse::class.java, emptySet(), "purchaser")

                /**
                 * Serves only charges; billed_totals uses the list adapter below, built on the
                 * same element type.
                 */
                private val purchasePriceResponseAdapter: JsonAdapter<PurchasePriceResponse> = moshi.adapter<PurchasePriceResponse>(PurchasePriceResponse::class.java, emptySet(), "charges")

                private val listOfPurchasePriceResponseAdapter: JsonAdapter<List<PurchasePriceResponse>> = moshi.adapter<List<PurchasePriceResponse>>(Types.newParameterizedType(List::class.java, PurchasePriceResponse::class.java), emptySet(), "billedTotals")

                /**
                 * The JSON key is "cancellation" while the property is cancellationState; both
                 * names appear in the write and read code below.
                 */
                private val nullableCancellationResponseAdapter: JsonAdapter<CancellationResponse?> = moshi.adapter<CancellationResponse?>(CancellationResponse::class.java, emptySet(), "cancellationState")

                private val nullablePurchaseStatsResponseAdapter: JsonAdapter<PurchaseStatsResponse?> = moshi.adapter<PurchaseStatsResponse?>(PurchaseStatsResponse::class.java, emptySet(), "stats")

                private val nullablePurchaseRewardResponseAdapter: JsonAdapter<PurchaseRewardResponse?> = moshi.adapter<PurchaseRewardResponse?>(PurchaseRewardResponse::class.java, emptySet(), "purchaseReward")

                private val nullableTicketBundleResponseAdapter: JsonAdapter<TicketBundleResponse?> = moshi.adapter<TicketBundleResponse?>(TicketBundleResponse::class.java, emptySet(), "ticketBundle")

                private val listOfDiscountResponseAdapter: JsonAdapter<List<DiscountResponse>> = moshi.adapter<List<DiscountResponse>>(Types.newParameterizedType(List::class.java, DiscountResponse::class.java), emptySet(), "discounts")

                @Volatile
                private var constructorRef: Constructor<GetPurchaseResponse>? = null

        /**
         * Writes a single JSON object; the value must be non-null, and null support comes only
         * from wrapping this adapter with nullSafe(), as the message says.
         */
        override fun toJson(writer: JsonWriter, value: GetPurchaseResponse?) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
                    // Keys are written in the same order as options; whether a null property keeps
                    // its key in the output follows the writer's serializeNulls setting.
                    writer.beginObject()
                    writer.name("id")
                    longAdapter.toJson(writer, value.id)

                    writer.name("uuid")
                    stringAdapter.toJson(writer, value.uuid)

                    writer.name("state")
                    purchaseStateAdapter.toJson(writer, value.state)

                    writer.name("completed_at")
                    nullableStringAdapter.toJson(writer, value.completedAt)

                    writer.name("delivered_at")
                    nullableStringAdapter.toJson(writer, value.deliveredAt)

                    writer.name("tickets_state")
                    ticketsStateAdapter.toJson(writer, value.ticketsState)

                    writer.name("trips")
                    mapOfStringPurchaseTripResponseAdapter.toJson(writer, value.trips)

                    writer.name("items")
                    listOfPurchaseItemResponseAdapter.toJson(writer, value.items)

                    writer.name("purchaser")
                    purchaserResponseAdapter.toJson(writer, value.purchaser)

                    writer.name("charges")
                    purchasePriceResponseAdapter.toJson(writer, value.charges)

                    writer.name("billed_totals")
                    listOfPurchasePriceResponseAdapter.toJson(writer, value.billedTotals)

                    // Written under "cancellation", the same key fromJson maps back to
                    // cancellationState, so a round trip keeps the value.
                    writer.name("cancellation")
                    nullableCancellationResponseAdapter.toJson(writer, value.cancellationState)

                    writer.name("stats")
                    nullablePurchaseStatsResponseAdapter.toJson(writer, value.stats)

                    writer.name("purchase_reward")
                    nullablePurchaseRewardResponseAdapter.toJson(writer, value.purchaseReward)

                    writer.name("ticket_bundle")
                    nullableTicketBundleResponseAdapter.toJson(writer, value.ticketBundle)

                    writer.name("discounts")
                    listOfDiscountResponseAdapter.toJson(writer, value.discounts)

                    writer.endObject()
                }

        override fun toString(): String = "GeneratedJsonAdapter(GetPurchaseResponse)"

        /**
         * Reads one JSON object in a single pass: each recognised key is decoded into its local,
         * unknown keys are skipped, and a repeated key overwrites the earlier value. Required
         * properties are checked twice, for an explicit null while reading and for absence after
         * endObject, so both cases fail with a message naming the property and its JSON key.
         */
        override fun fromJson(reader: JsonReader): GetPurchaseResponse {

                // Every local starts as null, which for required properties means not yet seen and
                // is what the missingProperty checks test after the loop.
                var id_: Long? = null
                var uuid_: String? = null
                var state_: PurchaseState? = null
                var completedAt_: String? = null
                var deliveredAt_: String? = null
                var ticketsState_: TicketsState? = null
                var trips_: Map<String, PurchaseTripResponse>? = null
                var items_: List<PurchaseItemResponse>? = null
                var purchaser_: PurchaserResponse? = null
                var charges_: PurchasePriceResponse? = null
                var billedTotals_: List<PurchasePriceResponse>? = null
                var cancellationState_: CancellationResponse? = null
                var stats_: PurchaseStatsResponse? = null
                var purchaseReward_: PurchaseRewardResponse? = null
                var ticketBundle_: TicketBundleResponse? = null
                var discounts_: List<DiscountResponse>? = null
                // A cleared bit marks a parameter with a default value that was read from the JSON.
                var mask0 = -1
                reader.beginObject()
                // Loops until the current object has no more names; nested objects and arrays are
                // consumed by the delegate adapters.
                while (reader.hasNext()) {
                    // selectName matches the next key against options and returns its index, or -1
                    // when the key is not listed.
                    when (reader.selectName(options)) {
                      // A JSON null for a required property throws at once, naming both the Kotlin
                      // property and the JSON key.
                      0 -> id_ = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                      1 -> uuid_ = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                      2 -> state_ = purchaseStateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("state", "state", reader)
                      // completedAt is parameter 3 in constructor order, so reading it clears bit
                      // 3; an explicit JSON null also counts as present and clears the bit.
                      3 -> {
                        completedAt_ = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                      }
                      4 -> {
                        deliveredAt_ = nullableStringAdapter.fromJson(reader)
                        // deliveredAt is parameter 4, hence bit 4.
                        mask0 = mask0 and 0xffffffef.toInt()
                      }
                      5 -> ticketsState_ = ticketsStateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ticketsState", "tickets_state", reader)
                      6 -> trips_ = mapOfStringPurchaseTripResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("trips", "trips", reader)
                      7 -> items_ = listOfPurchaseItemResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                      8 -> purchaser_ = purchaserResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("purchaser", "purchaser", reader)
                      9 -> charges_ = purchasePriceResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("charges", "charges", reader)
                      10 -> billedTotals_ =
                                    listOfPurchasePriceResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("billedTotals", "billed_totals", reader)
                      11 -> {
                        cancellationState_ = nullableCancellationResponseAdapter.fromJson(reader)
                        // cancellationState is parameter 11, so this clears bit 11.
                        mask0 = mask0 and 0xfffff7ff.toInt()
                      }
                      // stats clears no bit, so whether its key appears has no effect on which
                      // constructor path runs; an absent key leaves stats_ null.
                      12 -> stats_ = nullablePurchaseStatsResponseAdapter.fromJson(reader)
                      13 -> {
                        purchaseReward_ =
                                    nullablePurchaseRewardResponseAdapter.fromJson(reader)
                        // Clears bit 13, purchaseReward's position among the constructor
                        // parameters.
                        mask0 = mask0 and 0xffffdfff.toInt()
                      }
                      14 -> {
                        ticketBundle_ = nullableTicketBundleResponseAdapter.fromJson(reader)
                        // Clears bit 14, ticketBundle's position among the constructor parameters.
                        mask0 = mask0 and 0xffffbfff.toInt()
                      }
                      // discounts is non-nullable yet defaulted: a JSON null throws before the
                      // mask line runs, so bit 15 is cleared only after a non-null list was
                      // stored.
                      15 -> {
                        discounts_ = listOfDiscountResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("discounts", "discounts", reader)
                        mask0 = mask0 and 0xffff7fff.toInt()
                      }
                      -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipName drops the unknown key and skipValue then drops its whole value,
                        // including any nested object or array, so the next loop turn starts at a
                        // name.
                        reader.skipValue()
                      }
                    }
                  }
                // Closes the object; the missing-property checks come after this, so they run only
                // once all keys have been seen.
                reader.endObject()
                // 0xffff17e7 is -1 with bits 3, 4, 11, 13, 14 and 15 cleared, meaning all six
                // tracked defaulted properties were read. For example, JSON with every key except
                // ticket_bundle leaves bit 14 set, so mask0 is 0xffff57e7, the test fails and the
                // reflective path runs. Reaching this branch also means bit 15 was cleared, which
                // requires a non-null list, so the cast of discounts_ holds.
                if (mask0 == 0xffff17e7.toInt()) {
                    // All parameters with default values were present.
                    return GetPurchaseResponse(
                            id = id_ ?: throw Util.missingProperty("id", "id", reader),
                            uuid = uuid_ ?: throw Util.missingProperty("uuid", "uuid", reader),
                            state = state_ ?: throw Util.missingProperty("state", "state", reader),
                            completedAt = completedAt_,
                            deliveredAt = deliveredAt_,
                            ticketsState = ticketsState_ ?: throw Util.missingProperty("ticketsState", "tickets_state", reader),
                            trips = trips_ ?: throw Util.missingProperty("trips", "trips", reader),
                            items = items_ ?: throw Util.missingProperty("items", "items", reader),
                            purchaser = purchaser_ ?: throw Util.missingProperty("purchaser", "purchaser", reader),
                            charges = charges_ ?: throw Util.missingProperty("charges", "charges", reader),
                            billedTotals = billedTotals_ ?: throw Util.missingProperty("billedTotals", "billed_totals", reader),
                            cancellationState = cancellationState_,
                            stats = stats_,
                            purchaseReward = purchaseReward_,
                            ticketBundle = ticketBundle_,
                            discounts = discounts_ as List<DiscountResponse>
                    )
                } else {
                    // Missing defaulted parameters go through the synthetic defaults constructor.
                    val localConstructor: Constructor<GetPurchaseResponse> = this.constructorRef
                            ?: GetPurchaseResponse::class.java.getDeclaredConstructor(
                                    Long::class.javaPrimitiveType,
                                    String::class.java,
                                    PurchaseState::class.java,
                                    String::class.java,
                                    String::class.java,
                                    TicketsState::class.java,
                                    Map::class.java,
                                    List::class.java,
                                    PurchaserResponse::class.java,
                                    PurchasePriceResponse::class.java,
                                    List::class.java,
                                    CancellationResponse::class.java,
                                    PurchaseStatsResponse::class.java,
                                    PurchaseRewardResponse::class.java,
                                    TicketBundleResponse::class.java,
                                    List::class.java,
                                    Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER
                            ).also { this.constructorRef = it }
                    // Calls Kotlin's synthetic defaults constructor with the sixteen values
                    // followed by mask0 and a null marker. For each set bit, the constructor
                    // ignores the passed value and uses the declared default, so in the
                    // ticket_bundle example bit 14 is set and ticketBundle gets its default
                    // instead of the null in ticketBundle_. The first call finds the constructor
                    // by its exact parameter list, including the trailing Int and
                    // Util.DEFAULT_CONSTRUCTOR_MARKER, and stores it in constructorRef for later
                    // reads.
                    return localConstructor.newInstance(
                            id_ ?: throw Util.missingProperty("id", "id", reader),
                            uuid_ ?: throw Util.missingProperty("uuid", "uuid", reader),
                            state_ ?: throw Util.missingProperty("state", "state", reader),
                            completedAt_,
                            deliveredAt_,
                            ticketsState_ ?: throw Util.missingProperty("ticketsState", "tickets_state", reader),
                            trips_ ?: throw Util.missingProperty("trips", "trips", reader),
                            items_ ?: throw Util.missingProperty("items", "items", reader),
                            purchaser_ ?: throw Util.missingProperty("purchaser", "purchaser", reader),
                            charges_ ?: throw Util.missingProperty("charges", "charges", reader),
                            billedTotals_ ?: throw Util.missingProperty("billedTotals", "billed_totals", reader),
                            cancellationState_,
                            stats_,
                            purchaseReward_,
                            ticketBundle_,
                            discounts_,
                            mask0,
                            null
                    )
                }
            }
    }
