/*
 * Pairs interest calculation kinds with lowercase string values, including UNKNOWN.
 */
package com.raldevio.android.api.network.models.enums

enum class InterestType(val value: String) {

    SIMPLE("simple"),
    MONTHLY("monthly"),
    UNKNOWN("unknown")

}
