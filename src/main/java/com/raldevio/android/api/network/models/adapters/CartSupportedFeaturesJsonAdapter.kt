/*
 * Moshi adapter that turns a JSON string into a CartSupportedFeatures entry through parseValue,
 * passing UNKNOWN as the fallback, and serializes the entry as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.CartSupportedFeatures
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CartSupportedFeaturesJsonAdapter {
    @FromJson fun fromJson(name: String) = CartSupportedFeatures::class.parseValue(name, CartSupportedFeatures.UNKNOWN)
    @ToJson fun toJson(state: CartSupportedFeatures) = state.value
}
