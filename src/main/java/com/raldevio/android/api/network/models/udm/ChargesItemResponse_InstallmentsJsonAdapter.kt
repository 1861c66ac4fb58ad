/*
 * Converts ChargesItemResponse.Installments to and from a JSON object holding amount (long),
 * plan_id (string) and installments (int) through Moshi. fromJson walks the object once and routes
 * each known key, by its position in the options table, to the adapter for its type, keeping the
 * results in nullable locals. The instance is built only after endObject, once every field is
 * known to be present. toJson writes the three keys in a fixed order, and only plan_id differs
 * from its Kotlin name, planId.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargesItemResponse_InstallmentsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargesItemResponse.Installments>() {
    /**
     * Order matters here: selectName returns the index in this list, so the when branches 0, 1 and
     * 2 must stay aligned with amount, plan_id and installments.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "plan_id", "installments")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "planId")

    /**
     * This int adapter rejects numbers outside Int range or with a fraction, so an installments
     * value of 3.5 fails instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "installments")

    override fun toString(): String =
        StringBuilder(54).append("GeneratedJsonAdapter(").append("ChargesItemResponse.Installments")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): ChargesItemResponse.Installments {
        var amount: Long? = null
        var planId: String? = null
        var installments: Int? = null
        reader.beginObject()
        // A key that appears twice keeps its last value, because each branch simply reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    amount =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader
                        )
                1 ->
                    planId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "planId",
                            "plan_id",
                            reader
                        )
                2 ->
                    installments =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "installments",
                            "installments",
                            reader
                        )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws missingProperty with both its Kotlin and JSON names, for example
        // planId and plan_id.
        return ChargesItemResponse.Installments(
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            planId ?: throw Util.missingProperty("planId", "plan_id", reader),
            installments ?: throw Util.missingProperty("installments", "installments", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargesItemResponse.Installments?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("plan_id")
        stringAdapter.toJson(writer, value_.planId)
        writer.name("installments")
        intAdapter.toJson(writer, value_.installments)
        writer.endObject()
    }
}
