/*
 * Pairs passenger question input kinds with lowercase string values, including UNKNOWN.
 */
package com.raldevio.android.api.network.models.enums

enum class PassengerQuestionType(val value: String) {

    DATE("date"),
    TEXT("text"),
    SELECTION("selection"),
    BOOLEAN("boolean"),
    UNKNOWN("unknown")

}
