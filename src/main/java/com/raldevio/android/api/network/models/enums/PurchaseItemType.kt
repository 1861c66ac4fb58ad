/*
 * Pairs purchase item kinds with lowercase string values, including UNKNOWN.
 */
package com.raldevio.android.api.network.models.enums

enum class PurchaseItemType(val value: String) {

    TICKET("ticket"),
    ANCILLARY("ancillary"),
    UNKNOWN("unknown")

}
