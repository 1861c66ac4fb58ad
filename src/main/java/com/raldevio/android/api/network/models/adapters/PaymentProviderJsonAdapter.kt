/*
 * Moshi adapter that reads a PaymentProvider from a JSON string through parseValue, passing
 * UNKNOWN as the fallback, and writes the provider's value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PaymentProviderJsonAdapter {
    @FromJson fun fromJson(name: String) = PaymentProvider::class.parseValue(name, PaymentProvider.UNKNOWN)
    @ToJson fun toJson(provider: PaymentProvider) = provider.value
}
