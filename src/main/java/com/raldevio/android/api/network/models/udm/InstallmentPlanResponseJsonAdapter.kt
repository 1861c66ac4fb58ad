/*
 * Maps InstallmentPlanResponse to and from a JSON object with the keys id, installments and
 * amount. Three delegate adapters, one per property type, are taken from Moshi at construction and
 * reused on every call. Reading accepts keys in any order and drops unknown ones. It returns an
 * instance only once all three keys have held non-null values.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InstallmentPlanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InstallmentPlanResponse>() {
    /**
     * The index order is 0 for id, 1 for installments and 2 for amount, and it must stay in step
     * with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "installments", "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * installments is an Int and amount is a Long, so each number is read through its own adapter.
     * An amount such as 3000000000 fits only the Long one.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "installments")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "amount")

    override fun toJson(writer: JsonWriter, value_: InstallmentPlanResponse?) {
        // Null input throws. nullSafe() is needed to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("installments")
        this.intAdapter.toJson(writer, value_.installments)
        writer.name("amount")
        this.longAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }


    override fun fromJson(reader: JsonReader): InstallmentPlanResponse {
        var id: String? = null
        var installments: Int? = null
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // An explicit null for id fails at once, naming the property and the key, both
                    // id here.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    installments = this.intAdapter.fromJson(reader)
                    if (installments == null) {
                        throw Util.unexpectedNull("installments", "installments", reader)
                    }
                }
                2 -> {
                    amount = this.longAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                -1 -> {
                    // The unmatched name is still pending after selectName, so the name and its
                    // full value are skipped in turn.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key errors follow property order, so an object with only amount reports id
        // first.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (installments == null) {
            throw Util.missingProperty("installments", "installments", reader)
        } else if (amount == null) {
            throw Util.missingProperty("amount", "amount", reader)
        } else {
            return InstallmentPlanResponse(id, installments, amount)
        }
    }

    override fun toString(): String {
        // A capacity of 45 is the exact length: 21 + 23 + 1 characters.
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(")
            append("InstallmentPlanResponse")
            append(')')
        } .toString()
    }
}
