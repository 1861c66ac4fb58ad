/*
 * Converts PricesBreakdownResponse to and from JSON with four required double fields and an
 * optional passengers list. fromJson collects values into locals and records in a bit mask whether
 * the passengers key was seen. After the closing brace it takes one of two construction paths. It
 * calls the constructor directly when passengers was present, or calls the data class's synthetic
 * defaults constructor by reflection when it was absent, so that Kotlin applies the declared
 * default. The reflective constructor is looked up on first use and cached in constructorRef for
 * later calls.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PricesBreakdownResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PricesBreakdownResponse>() {

    /**
     * Index 4 is passengers, the only key whose branch updates the mask.
     */
    private val options: Options =
        Options.of("base", "taxes", "supplier_fees", "raldevio_fees", "passengers")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "base")

    /**
     * Its type allows null, so toJson writes a null list as JSON null and fromJson keeps an
     * explicit null without error.
     */
    private val nullableListOfPricesPassengersResponseAdapter:
        JsonAdapter<List<PricesPassengersResponse>?> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java,
                    PricesPassengersResponse::class.java,
                ),
                emptySet(),
                "passengers",
            )

    @Volatile
    private var constructorRef: Constructor<PricesBreakdownResponse>? = null

    override fun toJson(writer: JsonWriter, value: PricesBreakdownResponse?) {
        value
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        writer.beginObject()
        writer.name("base")
        doubleAdapter.toJson(writer, value.base)
        writer.name("taxes")
        doubleAdapter.toJson(writer, value.taxes)
        writer.name("supplier_fees")
        doubleAdapter.toJson(writer, value.supplierFees)
        writer.name("raldevio_fees")
        doubleAdapter.toJson(writer, value.raldevioFees)
        writer.name("passengers")
        nullableListOfPricesPassengersResponseAdapter.toJson(writer, value.passengers)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the result: 21 characters for the prefix, 23 for the type name and
     * 1 for the parenthesis.
     */
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("PricesBreakdownResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PricesBreakdownResponse {
        reader.beginObject()

        var base: Double? = null
        var taxes: Double? = null
        var supplierFees: Double? = null
        var raldevioFees: Double? = null
        var passengers: List<PricesPassengersResponse>? = null
        // Starts with every bit set. Bit 4 (0x10) stands for the fifth constructor parameter,
        // passengers, and a set bit asks the synthetic constructor to use that parameter's
        // default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    base = doubleAdapter.fromJson(reader)
                    if (base == null) {
                        throw Util.unexpectedNull("base", "base", reader)
                    }
                }
                1 -> {
                    taxes = doubleAdapter.fromJson(reader)
                    if (taxes == null) {
                        throw Util.unexpectedNull("taxes", "taxes", reader)
                    }
                }
                2 -> {
                    supplierFees = doubleAdapter.fromJson(reader)
                    if (supplierFees == null) {
                        throw Util.unexpectedNull(
                            "supplierFees",
                            "supplier_fees",
                            reader,
                        )
                    }
                }
                3 -> {
                    raldevioFees = doubleAdapter.fromJson(reader)
                    if (raldevioFees == null) {
                        throw Util.unexpectedNull(
                            "raldevioFees",
                            "raldevio_fees",
                            reader,
                        )
                    }
                }
                // Bit 4 is cleared even when the value is JSON null, so an explicit null is kept
                // as null instead of being treated as absent: -1 and 0xffffffef gives 0xffffffef.
                4 -> {
                    // passengers (optional field)
                    passengers = nullableListOfPricesPassengersResponseAdapter.fromJson(reader)
                    // Type is nullable, so we don't need to check for null here.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // Worked case: with passengers present the mask is 0xffffffef and the direct call runs.
        // Without it the mask stays -1, which differs, so the reflective path supplies the
        // default. The required doubles are checked on either path, base first.
        if (mask == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PricesBreakdownResponse(
                base = base ?: throw Util.missingProperty("base", "base", reader),
                taxes = taxes ?: throw Util.missingProperty("taxes", "taxes", reader),
                supplierFees = supplierFees ?: throw Util.missingProperty(
                    "supplierFees",
                    "supplier_fees",
                    reader,
                ),
                raldevioFees = raldevioFees ?: throw Util.missingProperty(
                    "raldevioFees",
                    "raldevio_fees",
                    reader,
                ),
                passengers = passengers,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor constructor
            val localConstructor: Constructor<PricesBreakdownResponse> =
                this.constructorRef
                    ?: PricesBreakdownResponse::class.java.getDeclaredConstructor(
                        Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { this.constructorRef = it }
            // The mask and a null marker fill the two trailing parameters that the synthetic
            // constructor adds; a missing required field throws before the call is made.
            return localConstructor.newInstance(
                base ?: throw Util.missingProperty("base", "base", reader),
                taxes ?: throw Util.missingProperty("taxes", "taxes", reader),
                supplierFees ?: throw Util.missingProperty("supplierFees", "supplier_fees", reader),
                raldevioFees ?: throw Util.missingProperty("raldevioFees", "raldevio_fees", reader),
                passengers,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }
}
