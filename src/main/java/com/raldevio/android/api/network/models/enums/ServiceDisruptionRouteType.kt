/*
 * Disruption route scopes, each paired with its lowercase wire string.
 */
package com.raldevio.android.api.network.models.enums

enum class ServiceDisruptionRouteType(val value: String) {
    DOMESTIC("domestic"),
    INTERNATIONAL("international"),
    UNKNOWN("unknown"),
}
