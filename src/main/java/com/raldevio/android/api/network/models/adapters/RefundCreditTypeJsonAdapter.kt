/*
 * Moshi adapter that turns a JSON string into a RefundCreditType through parseValue, passing
 * UNKNOWN as the fallback, and writes the enum back as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class RefundCreditTypeJsonAdapter {
    @FromJson fun fromJson(name: String) = RefundCreditType::class.parseValue(name, RefundCreditType.UNKNOWN)
    @ToJson fun toJson(refundCreditType: RefundCreditType) = refundCreditType.value
}
