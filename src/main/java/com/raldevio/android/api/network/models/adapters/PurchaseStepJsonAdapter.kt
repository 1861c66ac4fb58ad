/*
 * Moshi adapter that reads a PurchaseStep from a JSON string through parseValue, passing UNKNOWN
 * as the fallback, and writes its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PurchaseStepJsonAdapter {
    @FromJson fun fromJson(name: String) = PurchaseStep::class.parseValue(name, PurchaseStep.UNKNOWN)
    @ToJson fun toJson(step: PurchaseStep) = step.value
}
