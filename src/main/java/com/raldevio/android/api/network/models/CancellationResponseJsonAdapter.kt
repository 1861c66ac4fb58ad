/*
 * Converts cancellation JSON objects to CancellationResponse and back through Moshi. The
 * constructor gets one delegate adapter per property type from the Moshi instance, and the three
 * price fields share one adapter. fromJson matches keys by their index in options and keeps a
 * bitmask of which of the six properties appeared. That mask decides between the plain constructor
 * and a defaults constructor, which is found by reflection and cached in constructorRef. toJson
 * writes all six keys in the same order as options.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class CancellationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancellationResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so this list
     * and the when-branches must change together; for example, index 5 is credit_type, which feeds
     * creditType.
     */
    private val options: JsonReader.Options

    private val nullableCancellationStateAdapter: JsonAdapter<CancellationState?>

    private val nullablePurchasePriceResponseAdapter: JsonAdapter<PurchasePriceResponse?>

    private val nullableListOfVoucherReferencesResponseAdapter:
            JsonAdapter<List<VoucherReferencesResponse>?>

    private val nullableRefundCreditTypeAdapter: JsonAdapter<RefundCreditType?>

    init {

        this.options = JsonReader.Options.of("state", "refunded_amount", "credited_amount",
            "cancellation_penalties", "cancellation_voucher_references", "credit_type")

        val emptySet = emptySet<Annotation>()
        // The third argument is the property name that Moshi reports in its error messages if it
        // cannot build an adapter.
        this.nullableCancellationStateAdapter = moshi.adapter(CancellationState::class.java,
            emptySet, "cancellationState")

        this.nullablePurchasePriceResponseAdapter =
                moshi.adapter(PurchasePriceResponse::class.java, emptySet,
                    "refundedAmount")

        // Types.newParameterizedType keeps the element type, so list items are decoded as
        // VoucherReferencesResponse rather than as untyped maps.
        this.nullableListOfVoucherReferencesResponseAdapter =
                moshi.adapter(Types.newParameterizedType(List::class.java,
                    VoucherReferencesResponse::class.java), emptySet,
                    "voucherReferences")

        this.nullableRefundCreditTypeAdapter = moshi.adapter(RefundCreditType::class.java,
            emptySet, "creditType")
    }

    /**
     * A capacity of 42 is the exact built length: 21 characters of prefix, 20 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("CancellationResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): CancellationResponse {

        // Each property read clears its bit; set bits mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()

        var cancellationState: CancellationState? = null
        var refundedAmount: PurchasePriceResponse? = null
        var creditedAmount: PurchasePriceResponse? = null
        var cancellationPenalties: PurchasePriceResponse? = null
        var voucherReferences: List<VoucherReferencesResponse>? = null
        var creditType: RefundCreditType? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null reaches the constructor
                    // instead of any default.
                    cancellationState = this.nullableCancellationStateAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    refundedAmount = this.nullablePurchasePriceResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    creditedAmount = this.nullablePurchasePriceResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    cancellationPenalties =
                            this.nullablePurchasePriceResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    voucherReferences = this.nullableListOfVoucherReferencesResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    creditType = this.nullableRefundCreditTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all six low bits (63) from -1 gives -64, so this branch runs only when every
        // key appeared. A body lacking only credit_type leaves bit 32 set, gives -32 and takes the
        // else branch.
        if (mask0 == -64) {
            return CancellationResponse(cancellationState, refundedAmount, creditedAmount,
                cancellationPenalties, voucherReferences, creditType)
        } else {
            // Some properties were absent: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<CancellationResponse>? = this.constructorRef
                ?: CancellationResponse::class.java.getDeclaredConstructor(CancellationState::class.java,
                    PurchasePriceResponse::class.java, PurchasePriceResponse::class.java,
                    PurchasePriceResponse::class.java, List::class.java, RefundCreditType::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The int after the six values is the mask that tells the constructor which parameters
            // take their defaults, and the trailing null fills the marker parameter. The
            // reflective lookup above runs only while constructorRef is empty.
            return localConstructor!!.newInstance(cancellationState, refundedAmount, creditedAmount,
                cancellationPenalties, voucherReferences, creditType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CancellationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those with null values; whether a null value's name
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("state")
        this.nullableCancellationStateAdapter.toJson(writer, value_.cancellationState)
        writer.name("refunded_amount")
        this.nullablePurchasePriceResponseAdapter.toJson(writer, value_.refundedAmount)
        writer.name("credited_amount")
        this.nullablePurchasePriceResponseAdapter.toJson(writer, value_.creditedAmount)
        writer.name("cancellation_penalties")
        this.nullablePurchasePriceResponseAdapter.toJson(writer, value_.cancellationPenalties)
        writer.name("cancellation_voucher_references")
        this.nullableListOfVoucherReferencesResponseAdapter.toJson(writer, value_.voucherReferences)
        writer.name("credit_type")
        this.nullableRefundCreditTypeAdapter.toJson(writer, value_.creditType)
        writer.endObject()
    }

    @Volatile private var constructorRef: Constructor<CancellationResponse>? = null
}
