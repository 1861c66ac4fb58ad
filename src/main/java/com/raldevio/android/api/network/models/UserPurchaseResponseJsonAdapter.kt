/*
 * Converts between a purchase JSON object and UserPurchaseResponse through Moshi, reading and
 * writing fourteen keys with one delegate adapter per property type. fromJson walks the object
 * once and keeps each value in a local. It clears a bit in mask0 whenever one of the five
 * defaultable properties is seen. After the object closes it checks the nine required values and
 * picks a constructor: the primary one when every defaultable key appeared, otherwise the Kotlin
 * default-argument constructor found by reflection. toJson writes the same keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.api.network.models.udm.PurchaseTripResponse
import com.raldevio.android.api.network.models.udm.TicketBundleResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserPurchaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserPurchaseResponse>() {
    /**
     * Key order is a contract with fromJson: selectName returns a position in this list, so "id"
     * is 0 and "ticket_bundle" is 13. Inserting or reordering a key means renumbering every when
     * branch and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "uuid", "state", "completed_at", "delivered_at", "tickets_state", "trips", "items",
        "purchaser", "charges", "billed_totals", "cancellation", "purchase_reward", "ticket_bundle"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val purchaseStateAdapter: JsonAdapter<PurchaseState> = moshi.adapter(PurchaseState::class.java,
        emptySet(), "state")

    /**
     * One delegate serves both completed_at and delivered_at, and the nullable type lets a JSON
     * null through to the property instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "completedAt")

    private val ticketsStateAdapter: JsonAdapter<TicketsState> = moshi.adapter(TicketsState::class.java,
        emptySet(), "ticketsState")

    private val mapOfStringPurchaseTripResponseAdapter: JsonAdapter<Map<String, PurchaseTripResponse>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, PurchaseTripResponse::class.java),
            emptySet(), "trips")

    private val listOfPurchaseItemResponseAdapter: JsonAdapter<List<PurchaseItemResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseItemResponse::class.java),
            emptySet(), "items")

    private val purchaserResponseAdapter: JsonAdapter<PurchaserResponse> =
        moshi.adapter(PurchaserResponse::class.java, emptySet(), "purchaser")

    private val purchasePriceResponseAdapter: JsonAdapter<PurchasePriceResponse> =
        moshi.adapter(PurchasePriceResponse::class.java, emptySet(), "charges")

    private val listOfPurchasePriceResponseAdapter: JsonAdapter<List<PurchasePriceResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PurchasePriceResponse::class.java),
            emptySet(), "billedTotals")

    /**
     * Reads the JSON key "cancellation" into the property cancellationState, so renaming either
     * side means updating options and toJson together.
     */
    private val nullableCancellationResponseAdapter: JsonAdapter<CancellationResponse?> =
        moshi.adapter(CancellationResponse::class.java, emptySet(), "cancellationState")

    private val nullablePurchaseRewardResponseAdapter: JsonAdapter<PurchaseRewardResponse?> =
        moshi.adapter(PurchaseRewardResponse::class.java, emptySet(), "purchaseReward")

    private val nullableTicketBundleResponseAdapter: JsonAdapter<TicketBundleResponse?> =
        moshi.adapter(TicketBundleResponse::class.java, emptySet(), "ticketBundle")

    /**
     * Caches the reflective lookup of the default-argument constructor, filled on the first decode
     * that lacks a defaultable key. Concurrent first calls may each do the lookup and store an
     * equal result.
     */
    @Volatile
    private var constructorRef: Constructor<UserPurchaseResponse>? = null

    override fun fromJson(reader: JsonReader): UserPurchaseResponse {
        // Bit i set means constructor parameter i was not seen and should take its default.
        // Starting at -1 marks all parameters absent, and only bits 3, 4, 11, 12 and 13 are ever
        // cleared.
        var mask0 = -1
        // Locals start null so that, after the loop, null means the key never appeared; a JSON
        // null for a required key is rejected inside the loop.
        var id: Long? = null
        var uuid: String? = null
        var state: PurchaseState? = null
        var completedAt: String? = null
        var deliveredAt: String? = null
        var ticketsState: TicketsState? = null
        var trips: Map<String, PurchaseTripResponse>? = null
        var items: List<PurchaseItemResponse>? = null
        var purchaser: PurchaserResponse? = null
        var charges: PurchasePriceResponse? = null
        var billedTotals: List<PurchasePriceResponse>? = null
        var cancellationState: CancellationResponse? = null
        var purchaseReward: PurchaseRewardResponse? = null
        var ticketBundle: TicketBundleResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with JSON null fails here with unexpectedNull, while an absent
                    // key fails only after the whole object is read, with missingProperty.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                }
                1 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uuid", "uuid", reader)
                }
                2 -> {
                    state = purchaseStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "state", "state", reader)
                }
                3 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor as null rather than as the default. 0xFFFFFFF7 is
                    // all bits except bit 3, the position of completedAt among the constructor
                    // parameters.
                    completedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    deliveredAt = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFEF clears bit 4, the deliveredAt parameter.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    ticketsState = ticketsStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ticketsState", "tickets_state", reader)
                }
                6 -> {
                    trips = mapOfStringPurchaseTripResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "trips", "trips",
                        reader)
                }
                7 -> {
                    items = listOfPurchaseItemResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "items", "items",
                        reader)
                }
                8 -> {
                    purchaser = purchaserResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "purchaser", "purchaser",
                        reader)
                }
                9 -> {
                    charges = purchasePriceResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "charges", "charges",
                        reader)
                }
                10 -> {
                    billedTotals = listOfPurchasePriceResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("billedTotals", "billed_totals", reader)
                }
                11 -> {
                    cancellationState = nullableCancellationResponseAdapter.fromJson(reader)
                    // This branch and the next two clear bits 11, 12 and 13, matching the
                    // constructor positions of cancellationState, purchaseReward and ticketBundle.
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    purchaseReward = nullablePurchaseRewardResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    ticketBundle = nullableTicketBundleResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC7E7 is -1 with bits 3, 4, 11, 12 and 13 cleared, so this path runs only when all
        // five defaultable keys appeared. Example: JSON lacking only ticket_bundle leaves mask0 at
        // 0xFFFFE7E7, which falls through with bit 13 still set.
        if (mask0 == 0xFFFFC7E7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserPurchaseResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                completedAt = completedAt,
                deliveredAt = deliveredAt,
                ticketsState = ticketsState
                    ?: throw Util.missingProperty("ticketsState", "tickets_state", reader),
                trips = trips ?: throw Util.missingProperty("trips", "trips", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader),
                purchaser = purchaser ?: throw Util.missingProperty("purchaser", "purchaser", reader),
                charges = charges ?: throw Util.missingProperty("charges", "charges", reader),
                billedTotals = billedTotals
                    ?: throw Util.missingProperty("billedTotals", "billed_totals", reader),
                cancellationState = cancellationState,
                purchaseReward = purchaseReward,
                ticketBundle = ticketBundle
            )
        }
        // The lookup lists the fourteen parameter types in declaration order, plus an Int mask and
        // the DefaultConstructorMarker class. That is the shape Kotlin gives the synthetic
        // constructor for parameters with defaults, so changing UserPurchaseResponse's parameters
        // means changing this list.
        val localConstructor: Constructor<UserPurchaseResponse> = this.constructorRef ?:
                UserPurchaseResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, PurchaseState::class.java, String::class.java,
                    String::class.java, TicketsState::class.java, Map::class.java, List::class.java,
                    PurchaserResponse::class.java, PurchasePriceResponse::class.java,
                    List::class.java, CancellationResponse::class.java,
                    PurchaseRewardResponse::class.java, TicketBundleResponse::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
        // Required values are checked again because this path also runs when some are missing. The
        // null placeholders passed for absent defaultable properties are replaced by their
        // defaults, since their mask bits are set.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
            completedAt,
            deliveredAt,
            ticketsState ?: throw Util.missingProperty("ticketsState", "tickets_state", reader),
            trips ?: throw Util.missingProperty("trips", "trips", reader),
            items ?: throw Util.missingProperty("items", "items", reader),
            purchaser ?: throw Util.missingProperty("purchaser", "purchaser", reader),
            charges ?: throw Util.missingProperty("charges", "charges", reader),
            billedTotals ?: throw Util.missingProperty("billedTotals", "billed_totals", reader),
            cancellationState,
            purchaseReward,
            ticketBundle,
            mask0,
            /* DefaultConstructorMarker = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserPurchaseResponse?) {
        // Null input is refused rather than written as JSON null; callers that need null output
        // use the nullSafe() wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen keys are written every time in options order, nullable ones included.
        // Whether a null value is emitted or its key dropped depends on the writer's
        // serializeNulls setting.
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
        writer.name("cancellation")
        nullableCancellationResponseAdapter.toJson(writer, value.cancellationState)
        writer.name("purchase_reward")
        nullablePurchaseRewardResponseAdapter.toJson(writer, value.purchaseReward)
        writer.name("ticket_bundle")
        nullableTicketBundleResponseAdapter.toJson(writer, value.ticketBundle)
        writer.endObject()
    }

    /**
     * Labels the adapter for debugging output and carries no state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"UserPurchaseResponse"})"
    }
}
