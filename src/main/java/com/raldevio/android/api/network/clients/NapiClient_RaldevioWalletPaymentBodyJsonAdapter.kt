/*
 * Reads and writes the wallet payment body as a JSON object with a single provider field. fromJson
 * tracks in mask0 whether provider appeared, then uses either the plain constructor or a cached
 * constructor that fills in the default. toJson always writes the field.
 */
package com.raldevio.android.api.network.clients

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * ```
 * JsonAdapter for [NapiClient.RaldevioWalletPaymentBody].
 * ```
 */
class NapiClient_RaldevioWalletPaymentBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<NapiClient.RaldevioWalletPaymentBody>() {
    /**
     * Index 0 of these options is provider, and selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider")

    private val providerAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "provider",
    )

    @Volatile
    private var constructorRef: Constructor<NapiClient.RaldevioWalletPaymentBody>? = null

    override fun fromJson(reader: JsonReader): NapiClient.RaldevioWalletPaymentBody {
        var provider: String? = null
        // A set bit 0 means provider is still missing; -1 has every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for provider throws instead of falling back to the default.
                0 -> {
                    // provider
                    provider = providerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provider", "provider", reader)
                    // As an Int, 0xfffffffe is -2, which clears bit 0 to record provider as
                    // present. A later duplicate provider key overwrites the earlier value.
                    mask0 = 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            NapiClient.RaldevioWalletPaymentBody(
                provider = provider as String,
            )
        } else {
            // Missing provider: the synthetic defaults constructor fills in the default value
            val localConstructor: Constructor<NapiClient.RaldevioWalletPaymentBody> = this.constructorRef
                ?: NapiClient.RaldevioWalletPaymentBody::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // With mask0 still -1, bit 0 tells the constructor to replace the null provider with
            // its default, so {} yields provider = raldevio-wallet.
            localConstructor.newInstance(provider, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NapiClient.RaldevioWalletPaymentBody?) {
        // A null value is rejected here; writing one requires wrapping the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        providerAdapter.toJson(writer, value.provider)
        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("NapiClient.RaldevioWalletPaymentBody").append(')')
    }
}
