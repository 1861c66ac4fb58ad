/*
 * Moshi adapter that turns a JSON string into a PurchaseItemType through parseValue, passing
 * UNKNOWN as the fallback, and writes the enum back as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.PurchaseItemType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PurchaseItemTypeJsonAdapter {
    @FromJson fun fromJson(name: String) = PurchaseItemType::class.parseValue(name, PurchaseItemType.UNKNOWN)
    @ToJson fun toJson(purchaseItemType: PurchaseItemType) = purchaseItemType.value
}
