/*
 * Exposes passenger age bounds. The youth and senior minimums and the youth maximum are read from
 * PassengerCategory.ageRange() at initialization, giving youth 0 to 18 and senior from 60.
 * SENIOR_MAX_AGE is a fixed 80.
 */
package com.raldevio.android.domain.models.constants

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.extensions.ageRange

object PassengerCategoryConstants {
    val YOUTH_MIN_AGE: Int
    val YOUTH_MAX_AGE: Int
    val SENIOR_MIN_AGE: Int
    const val SENIOR_MAX_AGE = 80

    init {
        YOUTH_MIN_AGE = PassengerCategory.YOUTH.ageRange().first
        YOUTH_MAX_AGE = PassengerCategory.YOUTH.ageRange().last
        SENIOR_MIN_AGE = PassengerCategory.SENIOR.ageRange().first
    }
}
