/*
 * Moshi adapter that turns a JSON string into a ServiceDisruptionRouteType through parseValue,
 * passing UNKNOWN as the fallback, and writes the route type back as its value string.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.ServiceDisruptionRouteType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ServiceDisruptionRouteTypeJsonAdapter {
    @FromJson fun fromJson(name: String) = ServiceDisruptionRouteType::class.parseValue(name, ServiceDisruptionRouteType.UNKNOWN)
    @ToJson fun toJson(routeType: ServiceDisruptionRouteType) = routeType.value
}
