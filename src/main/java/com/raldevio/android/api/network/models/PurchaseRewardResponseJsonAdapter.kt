/*
 * Converts purchase reward JSON objects to and from PurchaseRewardResponse with Moshi, mapping six
 * wire keys onto differently named properties, such as amount to creditsEarned. fromJson walks the
 * object once and keeps each recognised value in a local. It then builds the result by calling the
 * constructor directly when both optional keys were seen. Otherwise it uses a defaults
 * constructor, found by reflection and cached in constructorRef. The four required properties fail
 * on a JSON null or when absent, while the last two accept null. toJson writes all six keys in a
 * fixed order through the same delegate adapters.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class PurchaseRewardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseRewardResponse>() {
    @Volatile
    private var constructorRef: Constructor<PurchaseRewardResponse>? = null

    /**
     * selectName returns the position in this list, so the order must stay aligned with the when
     * branches in fromJson: 0 is amount, 5 is amount_in_wallet_currency.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "tickets_count",
            "purchased_at", "travel_date", "rewarded_at", "amount_in_wallet_currency")

    private val accountBalanceResponseAdapter: JsonAdapter<AccountBalanceResponse> =
        moshi.adapter(AccountBalanceResponse::class.java, emptySet(), "creditsEarned")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "ticketsCount")

    /**
     * Shared by purchased_at and travel_date, both required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "purchasedAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rewardedAt")

    private val nullableAccountBalanceResponseAdapter: JsonAdapter<AccountBalanceResponse?> =
        moshi.adapter(AccountBalanceResponse::class.java, emptySet(), "creditsEarnedInWalletCurrency")

    /**
     * Capacity 44 is the exact length of GeneratedJsonAdapter(PurchaseRewardResponse): 21 + 22 +
     * 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PurchaseRewardResponse").append(')')
    }

    /**
     * A repeated key overwrites the earlier value, so the last occurrence wins; unrecognised keys
     * are skipped together with their whole value.
     */
    override fun fromJson(reader: JsonReader): PurchaseRewardResponse {
        reader.beginObject()
        var creditsEarned: AccountBalanceResponse? = null
        var ticketsCount: Int? = null
        var purchasedAt: String? = null
        var travelDate: String? = null
        var rewardedAt: String? = null
        var creditsEarnedInWalletCurrency: AccountBalanceResponse? = null
        // Starts with every bit set; bits 4 and 5 match the parameter positions of rewardedAt and
        // creditsEarnedInWalletCurrency and are cleared when those keys appear, even with a JSON
        // null value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    creditsEarned = accountBalanceResponseAdapter.fromJson(reader)
                    if (creditsEarned == null) {
                        // A present but null required value fails here at once, while a key that
                        // never appears is reported later as missingProperty.
                        throw Util.unexpectedNull("creditsEarned", "amount", reader)
                    }
                }
                1 -> {
                    ticketsCount = intAdapter.fromJson(reader)
                    if (ticketsCount == null) {
                        throw Util.unexpectedNull("ticketsCount", "tickets_count", reader)
                    }
                }
                2 -> {
                    purchasedAt = stringAdapter.fromJson(reader)
                    if (purchasedAt == null) {
                        throw Util.unexpectedNull("purchasedAt", "purchased_at", reader)
                    }
                }
                3 -> {
                    travelDate = stringAdapter.fromJson(reader)
                    if (travelDate == null) {
                        throw Util.unexpectedNull("travelDate", "travel_date", reader)
                    }
                }
                4 -> {
                    // Mark `rewardedAt` as present so its default value is not applied.
                    rewardedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // Mark `creditsEarnedInWalletCurrency` as present so its default value is not applied.
                    creditsEarnedInWalletCurrency = nullableAccountBalanceResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 4 and 5 (0x30) cleared, meaning both optional keys were seen;
        // if only rewarded_at appears, mask0 is 0xffffffef, this test fails and
        // creditsEarnedInWalletCurrency gets its declared default.
        if (mask0 == 0xffffffcf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PurchaseRewardResponse(
                creditsEarned = creditsEarned ?: throw Util.missingProperty("creditsEarned", "amount", reader),
                ticketsCount = ticketsCount ?: throw Util.missingProperty("ticketsCount", "tickets_count",
                        reader),
                purchasedAt = purchasedAt ?: throw Util.missingProperty("purchasedAt", "purchased_at", reader),
                travelDate = travelDate ?: throw Util.missingProperty("travelDate", "travel_date", reader),
                rewardedAt = rewardedAt,
                creditsEarnedInWalletCurrency = creditsEarnedInWalletCurrency
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor with the arguments read and
            // a mask marking which optional parameters were not present.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PurchaseRewardResponse> = this.constructorRef
                    ?: PurchaseRewardResponse::class.java.getDeclaredConstructor(
                            AccountBalanceResponse::class.java, Int::class.javaPrimitiveType,
                            String::class.java, String::class.java, String::class.java,
                            AccountBalanceResponse::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor takes the six properties, then the mask, then a null
            // marker; each set bit makes Kotlin use that parameter's declared default instead of
            // the argument passed.
            return localConstructor.newInstance(
                creditsEarned ?: throw Util.missingProperty("creditsEarned", "amount", reader),
                ticketsCount ?: throw Util.missingProperty("ticketsCount", "tickets_count", reader),
                purchasedAt ?: throw Util.missingProperty("purchasedAt", "purchased_at", reader),
                travelDate ?: throw Util.missingProperty("travelDate", "travel_date", reader),
                rewardedAt,
                creditsEarnedInWalletCurrency,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers needing that must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PurchaseRewardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        accountBalanceResponseAdapter.toJson(writer, value_.creditsEarned)
        writer.name("tickets_count")
        intAdapter.toJson(writer, value_.ticketsCount)
        writer.name("purchased_at")
        stringAdapter.toJson(writer, value_.purchasedAt)
        writer.name("travel_date")
        stringAdapter.toJson(writer, value_.travelDate)
        writer.name("rewarded_at")
        nullableStringAdapter.toJson(writer, value_.rewardedAt)
        writer.name("amount_in_wallet_currency")
        nullableAccountBalanceResponseAdapter.toJson(writer,
                value_.creditsEarnedInWalletCurrency)
        writer.endObject()
    }
}
