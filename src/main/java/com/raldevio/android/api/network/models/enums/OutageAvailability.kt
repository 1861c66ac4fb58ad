/*
 * Pairs outage availability levels with lowercase string values, including UNKNOWN.
 */
package com.raldevio.android.api.network.models.enums

enum class OutageAvailability(val value: String) {

    NONE("none"),
    PARTIAL("partial"),
    UNKNOWN("unknown")

}
