/*
 * Ticket states, each paired with its lowercase wire string value.
 */
package com.raldevio.android.api.network.models.enums

enum class TicketsState(val value: String) {
    NONE("none"),
    PENDING("pending"),
    SUCCESS("success"),
    UNKNOWN("unknown"),
}
