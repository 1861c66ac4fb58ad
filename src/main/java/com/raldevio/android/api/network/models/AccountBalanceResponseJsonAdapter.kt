/*
 * Converts AccountBalanceResponse to and from a JSON object, mapping the Kotlin property amount to
 * the JSON key value. Reading goes through the object one key at a time. It matches each name
 * against options and passes the value to the Long or String adapter taken from the Moshi
 * instance. Both fields are required. Writing emits the two keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class AccountBalanceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccountBalanceResponse>() {
    /**
     * The indices here are the selectName results used below: 0 is value and 1 is currency.
     * Reordering this list means renumbering the when branches.
     */
    private val options = JsonReader.Options.of("value", "currency")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "amount")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "currency")
    override fun toString(): String = "GeneratedJsonAdapter(AccountBalanceResponse)"
    override fun fromJson(reader: JsonReader): AccountBalanceResponse {
        var amount: Long? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value. If a key repeats, the
            // later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a non-null field fails here with unexpectedNull. A key that is
                // absent fails only after the loop, with missingProperty.
                0 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "value", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
            }
        }
        reader.endObject()
        return AccountBalanceResponse(
                amount ?: throw Util.missingProperty("amount", "value", reader), currency ?: throw Util.missingProperty("currency", "currency", reader))
    }

    override fun toJson(writer: JsonWriter, value: AccountBalanceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        longAdapter.toJson(writer, value.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }
}
