/*
 * Moshi adapter that turns a JSON string into a ServiceDisruptionCause through parseValue, passing
 * UNKNOWN as the fallback, and writes the cause's value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.ServiceDisruptionCause
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ServiceDisruptionCauseJsonAdapter {
    @FromJson fun fromJson(name: String) = ServiceDisruptionCause::class.parseValue(name, ServiceDisruptionCause.UNKNOWN)
    @ToJson fun toJson(cause: ServiceDisruptionCause) = cause.value
}
