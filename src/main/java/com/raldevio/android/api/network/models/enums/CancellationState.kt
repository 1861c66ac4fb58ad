/*
 * Pairs each cancellation state with its lowercase string value, plus an UNKNOWN constant.
 */
package com.raldevio.android.api.network.models.enums

enum class CancellationState(val value: String) {

    PENDING("pending"),
    SUCCESS("success"),
    FAILED("failed"),
    DENIED("denied"),
    UNKNOWN("unknown")

}
