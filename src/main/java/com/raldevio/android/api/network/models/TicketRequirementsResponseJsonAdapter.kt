/*
 * Reads and writes TicketRequirementsResponse JSON for Moshi, using one BoardingRequirement
 * adapter for all four keys. fromJson records in a mask which keys it saw and builds the object
 * directly when all four were present. Otherwise it invokes the cached Kotlin defaults constructor
 * by reflection, so missing keys get BoardingRequirement.UNKNOWN. toJson writes the four keys back
 * in the same order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.BoardingRequirement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class TicketRequirementsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<TicketRequirementsResponse>() {
    /**
     * Cached on first need and volatile for visibility across threads. A concurrent first use at
     * worst looks the constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<TicketRequirementsResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("print", "claim",
            "voucher", "eticket")

    /**
     * A single adapter reused for print, claim, voucher and eticket. The "print" argument only
     * labels error messages.
     */
    private val nullableBoardingRequirementAdapter: JsonAdapter<BoardingRequirement?> =
            moshi.adapter(BoardingRequirement::class.java, emptySet(), "print")

    override fun toString(): String = "GeneratedJsonAdapter(TicketRequirementsResponse)"
    /**
     * No key here is required, so no input throws for a missing field. An empty object {} leaves
     * mask at -1 and yields all four defaults.
     */
    override fun fromJson(reader: JsonReader): TicketRequirementsResponse {
        reader.beginObject()
        var print: BoardingRequirement? = null
        var claim: BoardingRequirement? = null
        var voucher: BoardingRequirement? = null
        var eticket: BoardingRequirement? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    print = nullableBoardingRequirementAdapter.fromJson(reader)
                    // An explicit null also clears the bit, so "print": null gives null, not
                    // UNKNOWN.
                    mask = mask and 1.inv()
                }
                1 -> {
                    claim = nullableBoardingRequirementAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    voucher = nullableBoardingRequirementAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    eticket = nullableBoardingRequirementAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is ~0xF, meaning bits 0 to 3 were all cleared. For example, with only print and
        // voucher present, mask is -1 and ~1 and ~4 = -6. This test then fails, and claim and
        // eticket come out UNKNOWN.
        if (mask == -16) {
            return TicketRequirementsResponse(
                    print,
                    claim,
                    voucher,
                    eticket
            )
        }
        // Some properties were absent: use the defaults constructor with the mask
        val localConstructor: Constructor<TicketRequirementsResponse> = this.constructorRef
                ?: TicketRequirementsResponse::class.java.getDeclaredConstructor(BoardingRequirement::class.java,
                        BoardingRequirement::class.java, BoardingRequirement::class.java,
                        BoardingRequirement::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask and null fill the int bitmask and the DEFAULT_CONSTRUCTOR_MARKER
        // parameters of the synthetic constructor.
        return localConstructor.newInstance(
                print,
                claim,
                voucher,
                eticket,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TicketRequirementsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("print")
        nullableBoardingRequirementAdapter.toJson(writer, value_.print)
        writer.name("claim")
        nullableBoardingRequirementAdapter.toJson(writer, value_.claim)
        writer.name("voucher")
        nullableBoardingRequirementAdapter.toJson(writer, value_.voucher)
        writer.name("eticket")
        nullableBoardingRequirementAdapter.toJson(writer, value_.eticket)
        writer.endObject()
    }
}
