/*
 * Moshi adapter that turns a JSON string into a ServiceDisruptionImpact through parseValue,
 * passing UNKNOWN as the fallback, and writes the impact's value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.ServiceDisruptionImpact
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ServiceDisruptionImpactJsonAdapter {
    @FromJson fun fromJson(name: String) = ServiceDisruptionImpact::class.parseValue(name, ServiceDisruptionImpact.UNKNOWN)
    @ToJson fun toJson(impact: ServiceDisruptionImpact) = impact.value
}
