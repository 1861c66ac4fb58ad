/*
 * Causes of a service disruption, each paired with its lowercase wire string.
 */
package com.raldevio.android.api.network.models.enums

enum class ServiceDisruptionCause(val value: String) {
    PERMANENTLY("permanently"),
    STRIKE("strike"),
    WEATHER("weather"),
    COVID19("covid19"),
    UNKNOWN("unknown"),
}
