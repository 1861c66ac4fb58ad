/*
 * Converts the Spreedly provider response to and from JSON with Moshi. The card-brand list is
 * required and the installments flag is optional. fromJson records in mask0 whether the flag key
 * was seen, then picks either a direct constructor call or the cached default-argument
 * constructor. toJson emits the same two keys, leaving out the provider value fixed by the
 * subclass.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class PaymentProviderResponse_SpreedlyPaymentProviderResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentProviderResponse.SpreedlyPaymentProviderResponse>() {
    /**
     * Option order sets the indices that selectName returns: 0 for the card list, 1 for the flag,
     * and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("supported_credit_cards",
            "installments_supported")

    /**
     * The parameterized type keeps String as the element type, so Moshi resolves an adapter for
     * List<String> rather than a raw list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "supportedCreditCards")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "installmentsSupported")

    /**
     * Holds the reflected constructor after first use, so later parses that omit the flag skip the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentProviderResponse.SpreedlyPaymentProviderResponse>?
            = null


    /**
     * 77 = 21 + 55 + 1, the exact length of the finished label, so the builder never grows.
     */
    public override fun toString(): String =
            buildString(77) {
                append("GeneratedJsonAdapter(").append("PaymentProviderResponse.SpreedlyPaymentProviderResponse")
                        .append(')')
            }


    public override fun fromJson(reader: JsonReader): PaymentProviderResponse.SpreedlyPaymentProviderResponse {
        var supportedCreditCards: List<String>? = null
        var installmentsSupported: Boolean? = null
        // All bits start set, meaning every defaultable parameter uses its default until its key
        // is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null list is rejected here, and a list that never appears is rejected
                    // after endObject by missingProperty.
                    supportedCreditCards = listOfStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("supportedCreditCards",
                                    "supported_credit_cards", reader)
                }
                1 -> {
                    installmentsSupported = nullableBooleanAdapter.fromJson(reader)

                    // Clearing bit 1 marks the second constructor parameter as supplied; a JSON
                    // null value counts as supplied too.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"supported_credit_cards":["visa"]} the mask stays -1 and the reflective branch
        // runs, leaving installmentsSupported at its default. Adding "installments_supported":null
        // makes the mask 0xfffffffd and takes the direct call.
        return if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            PaymentProviderResponse.SpreedlyPaymentProviderResponse(
                    supportedCreditCards = supportedCreditCards ?: throw
                            missingProperty("supportedCreditCards", "supported_credit_cards",
                            reader),
                    installmentsSupported = installmentsSupported
            )
        } else {
            // The default-argument constructor takes the list, the boxed Boolean, the Int mask and
            // a marker parameter that is passed as null.
            val localConstructor: Constructor<PaymentProviderResponse.SpreedlyPaymentProviderResponse>
                    = this.constructorRef ?:
                    PaymentProviderResponse.SpreedlyPaymentProviderResponse::
                    class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(
                    supportedCreditCards ?: throw missingProperty("supportedCreditCards",
                            "supported_credit_cards", reader),
                    installmentsSupported,
                    mask0, null)
        }
    }

    /**
     * Throws on a null model instead of writing JSON null; callers wrap the adapter with
     * nullSafe() for that.
     */
    public override fun toJson(writer: JsonWriter, value:
    PaymentProviderResponse.SpreedlyPaymentProviderResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supported_credit_cards")
        listOfStringAdapter.toJson(writer, value.supportedCreditCards)
        writer.name("installments_supported")
        nullableBooleanAdapter.toJson(writer, value.installmentsSupported)
        writer.endObject()
    }
}
