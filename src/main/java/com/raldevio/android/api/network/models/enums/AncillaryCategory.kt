/*
 * Pairs ancillary categories with string values; CFAR's value stays uppercase, unlike UNKNOWN's.
 */
package com.raldevio.android.api.network.models.enums

enum class AncillaryCategory(val value: String) {

    CFAR("CFAR"),
    UNKNOWN("unknown")

}
