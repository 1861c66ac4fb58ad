/*
 * Converts CancellationOptionResponse to and from JSON, mapping snake_case keys to properties
 * through per-type adapters obtained from Moshi at construction. fromJson accepts keys in any
 * order, skips unknown ones, and tracks in a bit mask which defaulted properties were read. A
 * missing or null id, or a null credit_types or items, throws. If every defaulted property was
 * read, it calls the primary constructor; otherwise it calls a defaults constructor found by
 * reflection and cached after first use. toJson always writes all five keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class CancellationOptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CancellationOptionResponse>() {

    /**
     * The order of these keys fixes the indices that selectName returns in fromJson, so inserting
     * or reordering names shifts every when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "credit_types", "items", "cancellation_penalties", "refundable_amount"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val listOfRefundCreditTypeAdapter: JsonAdapter<List<RefundCreditType>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RefundCreditType::class.java),
        emptySet(), "creditTypes"
    )

    private val listOfCancellationItemAdapter: JsonAdapter<List<CancellationItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CancellationItem::class.java),
        emptySet(), "items"
    )

    /**
     * Both cancellation_penalties and refundable_amount use this adapter, so either may be null
     * without throwing.
     */
    private val nullablePurchasePriceResponseAdapter: JsonAdapter<PurchasePriceResponse?> = moshi.adapter(
        PurchasePriceResponse::class.java, emptySet(), "cancellationPenalties"
    )

    /**
     * Volatile makes a constructor cached by one thread visible to the others; concurrent first
     * calls may each repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CancellationOptionResponse>? = null

    override fun toString(): String = StringBuilder(48)
        .append("GeneratedJsonAdapter(").append("CancellationOptionResponse")
        .append(')').toString()

    override fun fromJson(reader: JsonReader): CancellationOptionResponse {
        reader.beginObject()
        var id: String? = null
        var creditTypes: List<RefundCreditType>? = null
        var items: List<CancellationItem>? = null
        var cancellationPenalties: PurchasePriceResponse? = null
        var refundedAmount: PurchasePriceResponse? = null
        // All bits start set. Each branch below clears the bit for its parameter position: bit 1
        // for credit types, 2 for items, 3 for penalties and 4 for the amount. id has no bit
        // because it is required.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> {
                    mask0 = mask0 and -3
                    creditTypes = listOfRefundCreditTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "creditTypes", "credit_types", reader
                    )
                }
                2 -> {
                    mask0 = mask0 and -5
                    items = listOfCancellationItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items", "items", reader
                    )
                }
                3 -> {
                    mask0 = mask0 and -9
                    // An explicit JSON null still clears the bit, so a null value overrides any
                    // default instead of falling back to it.
                    cancellationPenalties = nullablePurchasePriceResponseAdapter.fromJson(reader)
                }
                4 -> {
                    mask0 = mask0 and -17
                    refundedAmount = nullablePurchasePriceResponseAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present: call the primary constructor directly
        return if (mask0 == -31) {
            CancellationOptionResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                creditTypes = creditTypes as List<RefundCreditType>,
                items = items as List<CancellationItem>,
                cancellationPenalties = cancellationPenalties,
                refundedAmount = refundedAmount
            )
        } else {
            // The signature is the five parameters plus the int mask and the marker that Kotlin
            // adds to its defaults constructor. If this does not match the class,
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef
                ?: CancellationOptionResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    PurchasePriceResponse::class.java,
                    PurchasePriceResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The final null fills the marker slot. Bits still set in mask0 make the constructor
            // use defaults for those parameters and ignore the values passed for them.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                creditTypes,
                items,
                cancellationPenalties,
                refundedAmount,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CancellationOptionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("credit_types")
        listOfRefundCreditTypeAdapter.toJson(writer, value_.creditTypes)
        writer.name("items")
        listOfCancellationItemAdapter.toJson(writer, value_.items)
        writer.name("cancellation_penalties")
        nullablePurchasePriceResponseAdapter.toJson(writer, value_.cancellationPenalties)
        writer.name("refundable_amount")
        nullablePurchasePriceResponseAdapter.toJson(writer, value_.refundedAmount)
        writer.endObject()
    }
}
