/*
 * Contiguous age bands per category: youth 0 to 18, adult 19 to 59, senior from 60 to
 * Int.MAX_VALUE minus one.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.api.network.models.enums.PassengerCategory

fun PassengerCategory.ageRange(): IntRange = when (this) {
    PassengerCategory.YOUTH -> 0 until 19
    PassengerCategory.ADULT -> 19 until 60
    PassengerCategory.SENIOR -> 60 until Int.MAX_VALUE
}
