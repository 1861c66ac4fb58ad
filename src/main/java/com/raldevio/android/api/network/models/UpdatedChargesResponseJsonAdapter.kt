/*
 * Reads and writes UpdatedChargesResponse as JSON through Moshi, handing each field to an adapter
 * for its type that is taken from the Moshi instance at construction. fromJson matches keys
 * against a fixed Options table and collects the values into locals. It then builds the object
 * through the primary constructor, or through the default-argument constructor when
 * redeemed_credits was absent; that constructor is found by reflection and cached. toJson writes
 * all eight keys back in one fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.raldevio.android.api.network.models.udm.SimplePriceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class UpdatedChargesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatedChargesResponse>() {

    /**
     * selectName returns a key's position in this list, and the when branches 0 to 7 in fromJson
     * rely on that order, so adding or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "currency",
            "total",
            "amount",
            "subtotal",
            "fees",
            "taxes",
            "redeemed_credits",
            "billed_totals"
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "currency"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "total"
    )

    private val updatedChargesFeesResponseAdapter: JsonAdapter<UpdatedChargesFeesResponse> =
        moshi.adapter(
            UpdatedChargesFeesResponse::class.java,
            emptySet(), "fees"
        )


    /**
     * Requested as the parameterized type List<SimplePriceResponse>, so Moshi supplies a
     * collection adapter that decodes each element with SimplePriceResponse's adapter.
     */
    private val listOfSimplePriceResponseAdapter: JsonAdapter<List<SimplePriceResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SimplePriceResponse::class.java
            ), emptySet(), "billedTotals"
        )

    @Volatile
    private var constructorRef: Constructor<UpdatedChargesResponse>? = null


    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("UpdatedChargesResponse").append(')')
        }
    }

    /**
     * A null local means the key was not seen. A key present with a JSON null throws at once
     * through unexpectedNull, while a key never seen throws missingProperty only after the whole
     * object is read. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): UpdatedChargesResponse {
        var currency: String? = null
        var total: Long? = null
        var amount: Long? = null
        var subtotal: Long? = null
        var fees: UpdatedChargesFeesResponse? = null
        var taxes: Long? = null
        // Starts at 0L rather than null so the !! below never throws when the key is absent; in
        // that case the mask makes the constructor use its own default.
        var redeemedCredits: Long? = 0L
        var billedTotals: List<SimplePriceResponse>? = null
        // Bit i set means constructor parameter i takes its default. All bits start set, and here
        // only bit 6, for redeemedCredits as the seventh parameter, is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unknown key and its value so reading stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency",
                        "currency",
                        reader
                    )
                }
                1 -> {
                    total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total",
                        "total",
                        reader
                    )
                }
                2 -> {
                    amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "amount",
                        reader
                    )
                }
                3 -> {
                    subtotal = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subtotal",
                        "subtotal",
                        reader
                    )
                }
                4 -> {
                    fees = updatedChargesFeesResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fees",
                        "fees",
                        reader
                    )
                }
                5 -> {
                    taxes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "taxes",
                        "taxes",
                        reader
                    )
                }
                6 -> {
                    redeemedCredits = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redeemedCredits",
                        "redeemed_credits",
                        reader
                    )
                    // -1 and the inverse of 0x40 gives 0xFFFFFFBF, which marks redeemedCredits as
                    // supplied.
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    billedTotals = (listOfSimplePriceResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "billedTotals",
                        "billed_totals",
                        reader
                    ))
                }
            }
        }
        reader.endObject()
        // Equals 0xFFFFFFBF exactly when redeemed_credits was read, so every argument is known and
        // the ordinary constructor runs without reflection; otherwise mask is still -1.
        return if (mask == 0xFFFFFFBF.toInt()) {
            UpdatedChargesResponse(
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                total = total ?: throw Util.missingProperty("total", "total", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                subtotal = subtotal ?: throw Util.missingProperty("subtotal", "subtotal", reader),
                fees = fees ?: throw Util.missingProperty("fees", "fees", reader),
                taxes = taxes ?: throw Util.missingProperty("taxes", "taxes", reader),
                redeemedCredits = redeemedCredits!!,
                billedTotals = billedTotals ?: throw Util.missingProperty(
                    "billedTotals",
                    "billed_totals",
                    reader
                )
            )
        } else {

            // Read once so the null check and the call use the same reference; two threads may
            // both do the lookup and each store the constructor.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The signature is the eight property types followed by the int mask and the
                // DefaultConstructorMarker, matching the default-argument constructor of a Kotlin
                // class.
                localConstructor = UpdatedChargesResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    UpdatedChargesFeesResponse::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // With mask -1, bit 6 set makes the constructor ignore the 0L passed for
            // redeemedCredits and apply its declared default; the final null fills the marker
            // slot.
            localConstructor.newInstance(
                currency ?: throw Util.missingProperty("currency", "currency", reader),
                total ?: throw Util.missingProperty("total", "total", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                subtotal ?: throw Util.missingProperty("subtotal", "subtotal", reader),
                fees ?: throw Util.missingProperty("fees", "fees", reader),
                taxes ?: throw Util.missingProperty("taxes", "taxes", reader),
                redeemedCredits!!,
                billedTotals ?: throw Util.missingProperty(
                    "billedTotals",
                    "billed_totals",
                    reader
                ),
                mask,
                null
            )
        }
    }

    /**
     * Every property is written, including redeemed_credits, so the output always carries all
     * eight keys in this order.
     */
    override fun toJson(writer: JsonWriter, value: UpdatedChargesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("total")
        longAdapter.toJson(writer, value.total)
        writer.name("amount")
        longAdapter.toJson(writer, value.amount)
        writer.name("subtotal")
        longAdapter.toJson(writer, value.subtotal)
        writer.name("fees")
        updatedChargesFeesResponseAdapter.toJson(writer, value.fees)
        writer.name("taxes")
        longAdapter.toJson(writer, value.taxes)
        writer.name("redeemed_credits")
        longAdapter.toJson(writer, value.redeemedCredits)
        writer.name("billed_totals")
        listOfSimplePriceResponseAdapter.toJson(writer, value.billedTotals)
        writer.endObject()
    }
}
