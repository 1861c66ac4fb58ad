/*
 * Pairs left and right driver positions with lowercase string values; there is no UNKNOWN
 * constant.
 */
package com.raldevio.android.api.network.models.enums

enum class DriverPosition(val value: String) {

    LEFT("left"),
    RIGHT("right")

}
