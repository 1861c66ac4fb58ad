/*
 * Pairs kilometers and miles with their short unit strings, "km" and "mi".
 */
package com.raldevio.android.api.network.models.enums

enum class DistanceUnit(val value: String) {

    KILOMETERS("km"),
    MILES("mi")

}
