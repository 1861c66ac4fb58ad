/*
 * Pairs passenger categories with lowercase string values; there is no UNKNOWN constant.
 */
package com.raldevio.android.api.network.models.enums

enum class PassengerCategory(val value: String) {

    ADULT("adult"),
    YOUTH("youth"),
    SENIOR("senior")

}
