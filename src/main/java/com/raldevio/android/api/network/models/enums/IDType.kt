/*
 * Pairs identification kinds with snake_case string values matching their lowercased constant
 * names.
 */
package com.raldevio.android.api.network.models.enums

enum class IDType(val value: String) {

    PHOTO_AND_FULL_NAME("photo_and_full_name"),
    PASSPORT("passport"),
    STUDENT_ID("student_id"),
    DATE_OF_BIRTH("date_of_birth"),
    UNKNOWN("unknown")

}
