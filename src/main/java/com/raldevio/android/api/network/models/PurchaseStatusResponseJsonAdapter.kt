/*
 * Converts purchase status JSON objects to PurchaseStatusResponse and back, using one Moshi
 * adapter per field type. fromJson reads the object's keys once in any order and keeps each value
 * in a local. Each optional key it meets also clears one bit in an int mask. After the object
 * ends, it calls the primary constructor if every optional key was present. Otherwise it calls a
 * defaults constructor found by reflection and cached in a volatile field. toJson writes the same
 * seven keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketsState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [purchase status][PurchaseStatusResponse] JSON adapter.  */
class PurchaseStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseStatusResponse>() {
    /**
     * selectName returns the index of the matched name in this list, and fromJson's when branches
     * and mask bits follow those indices: optional key n pairs with bit 1 shl n, so error at index
     * 2 uses 0x04.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchase_step",
        "tickets_state",
        "error",
        "dropin_setup",
        "new_total",
        "requires_tokenization",
        "updated_charges"
    )

    /**
     * Each adapter is obtained from moshi once, when this adapter is built, and is reused on every
     * read and write.
     */
    private val purchaseStepAdapter: JsonAdapter<PurchaseStep> =
        moshi.adapter(PurchaseStep::class.java, emptySet(), "purchaseStep")

    private val ticketsStateAdapter: JsonAdapter<TicketsState> =
        moshi.adapter(TicketsState::class.java, emptySet(), "ticketsState")

    private val nullableRaldevioErrorDetailsAdapter: JsonAdapter<RaldevioErrorDetails?> =
        moshi.adapter(RaldevioErrorDetails::class.java, emptySet(), "error")

    private val nullableDropInSetupAdapter: JsonAdapter<DropInSetup?> =
        moshi.adapter(DropInSetup::class.java, emptySet(), "dropinSetup")

    /**
     * Boxed Long and Boolean types are requested so that a JSON null can be read and written as a
     * Kotlin null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "newTotal")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "requiresTokenization")

    private val nullableUpdatedChargesResponseAdapter: JsonAdapter<UpdatedChargesResponse?> =
        moshi.adapter(UpdatedChargesResponse::class.java, emptySet(), "updatedCharges")

    /**
     * Volatile so that a constructor stored by one thread is visible to others; if two threads
     * race, the lookup runs twice and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseStatusResponse>? = null

    /**
     * Capacity 44 is exactly the length of the resulting text.
     */
    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(").append("PurchaseStatusResponse")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): PurchaseStatusResponse {
        var localPurchaseStep: PurchaseStep? = null
        var localTicketsState: TicketsState? = null
        var localError: RaldevioErrorDetails? = null
        var localDropinSetup: DropInSetup? = null
        var localNewTotal: Long? = null
        var localRequiresTokenization: Boolean? = null
        var localUpdatedCharges: UpdatedChargesResponse? = null
        // Every bit set means every optional parameter counts as absent; required keys never
        // change the mask.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for this required key throws here, while a missing key is caught
                // after the loop by missingProperty.
                0 ->
                    localPurchaseStep = purchaseStepAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "purchaseStep", "purchase_step", reader
                        )

                1 ->
                    localTicketsState = ticketsStateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ticketsState", "tickets_state", reader
                        )

                2 -> {
                    localError = nullableRaldevioErrorDetailsAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    localDropinSetup = nullableDropInSetupAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    localNewTotal = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    localRequiresTokenization = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    localUpdatedCharges = nullableUpdatedChargesResponseAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff83 is -1 with bits 0x04 through 0x40 cleared, so it matches only when all five
        // optional keys appeared. Example: if only error and new_total are present, the mask
        // becomes -1 and ~0x04 and ~0x10 = 0xffffffeb, which takes the reflective branch.
        if (mask == 0xffffff83.toInt()) {
            return PurchaseStatusResponse(
                purchaseStep = localPurchaseStep
                    ?: throw Util.missingProperty("purchaseStep", "purchase_step", reader),
                ticketsState = localTicketsState
                    ?: throw Util.missingProperty("ticketsState", "tickets_state", reader),
                error = localError,
                dropinSetup = localDropinSetup,
                newTotal = localNewTotal,
                requiresTokenization = localRequiresTokenization,
                updatedCharges = localUpdatedCharges
            )
        } else {
            // The synthetic constructor takes the seven properties, then the mask, then a marker;
            // a set bit makes it use that parameter's declared default instead of the value
            // passed.
            val localConstructorRef =
                this.constructorRef ?: PurchaseStatusResponse::class.java.getDeclaredConstructor(
                    PurchaseStep::class.java,
                    TicketsState::class.java,
                    RaldevioErrorDetails::class.java,
                    DropInSetup::class.java,
                    Long::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    UpdatedChargesResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot; nulls passed for absent optional fields are
            // replaced by defaults because their mask bits are still set.
            return localConstructorRef.newInstance(
                localPurchaseStep
                    ?: throw Util.missingProperty("purchaseStep", "purchase_step", reader),
                localTicketsState
                    ?: throw Util.missingProperty("ticketsState", "tickets_state", reader),
                localError,
                localDropinSetup,
                localNewTotal,
                localRequiresTokenization,
                localUpdatedCharges,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written even when its value is null; whether a null is emitted or dropped
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("purchase_step")
        purchaseStepAdapter.toJson(writer, value_.purchaseStep)
        writer.name("tickets_state")
        ticketsStateAdapter.toJson(writer, value_.ticketsState)
        writer.name("error")
        nullableRaldevioErrorDetailsAdapter.toJson(writer, value_.error)
        writer.name("dropin_setup")
        nullableDropInSetupAdapter.toJson(writer, value_.dropinSetup)
        writer.name("new_total")
        nullableLongAdapter.toJson(writer, value_.newTotal)
        writer.name("requires_tokenization")
        nullableBooleanAdapter.toJson(writer, value_.requiresTokenization)
        writer.name("updated_charges")
        nullableUpdatedChargesResponseAdapter.toJson(writer, value_.updatedCharges)
        writer.endObject()
    }
}
