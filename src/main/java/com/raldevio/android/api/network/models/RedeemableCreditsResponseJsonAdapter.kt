/*
 * Reads and writes RedeemableCreditsResponse, whose two balance fields are both required and
 * non-null. fromJson collects each field into a nullable local. It rejects an explicit JSON null
 * as soon as the value is read, and a missing key after the object closes, so the constructor
 * receives only non-null values. Both fields share one AccountBalanceResponse adapter obtained
 * from Moshi, which handles the nested objects.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedeemableCreditsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemableCreditsResponse>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("user_balance", "loyalty_balance")

    /**
     * Looked up once when this adapter is built and reused for both fields when reading and
     * writing.
     */
    private val accountBalanceResponseAdapter: JsonAdapter<AccountBalanceResponse> =
            moshi.adapter(AccountBalanceResponse::class.java, emptySet(), "userBalance")

    override fun fromJson(reader: JsonReader): RedeemableCreditsResponse {
        var userBalance: AccountBalanceResponse? = null
        var loyaltyBalance: AccountBalanceResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    userBalance = this.accountBalanceResponseAdapter.fromJson(reader)
                    // An explicit null fails here through Util.unexpectedNull, which names both
                    // the Kotlin property and its JSON key.
                    if (userBalance == null) {
                        throw Util.unexpectedNull("userBalance",
                                "user_balance", reader)
                    }
                }
                1 -> {
                    loyaltyBalance = this.accountBalanceResponseAdapter.fromJson(reader)
                    if (loyaltyBalance == null) {
                        throw Util.unexpectedNull("loyaltyBalance",
                                "loyalty_balance", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the response do not cause an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null. user_balance is checked first, so when both keys
        // are missing the error names only that one.
        if (userBalance == null) {
            throw Util.missingProperty("userBalance", "user_balance", reader)
        } else if (loyaltyBalance == null) {
            throw Util.missingProperty("loyaltyBalance", "loyalty_balance", reader)
        } else {
            return RedeemableCreditsResponse(
                userBalance,
                loyaltyBalance
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RedeemableCreditsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_balance")
        // Each nested balance is written as a JSON object by the shared adapter.
        this.accountBalanceResponseAdapter.toJson(writer, value.userBalance)
        writer.name("loyalty_balance")
        this.accountBalanceResponseAdapter.toJson(writer, value.loyaltyBalance)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(47).apply {
            append("GeneratedJsonAdapter(")
            append("RedeemableCreditsResponse")
            append(')')
        }.toString()
    }
}
