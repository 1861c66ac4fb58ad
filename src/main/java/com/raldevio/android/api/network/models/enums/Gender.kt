/*
 * Pairs genders with string values; ANY holds "other", not "any".
 */
package com.raldevio.android.api.network.models.enums

enum class Gender(val value: String) {

    ANY("other"),
    FEMALE("female"),
    MALE("male")

}
