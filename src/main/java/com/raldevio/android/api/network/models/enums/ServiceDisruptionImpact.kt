/*
 * Disruption extent levels, each paired with its lowercase wire string.
 */
package com.raldevio.android.api.network.models.enums

enum class ServiceDisruptionImpact(val value: String) {
    PARTIAL("partial"),
    TOTAL("total"),
    UNKNOWN("unknown"),
}
