/*
 * Pairs each cart item kind with a lowercase string value matching its constant name.
 */
package com.raldevio.android.api.network.models.enums

enum class CartItemType(val value: String) {

    TRIP("trip"),
    DISCOUNT("discount"),
    ANCILLARY("ancillary"),
    UNKNOWN("unknown")

}
