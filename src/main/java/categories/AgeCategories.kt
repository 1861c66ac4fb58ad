/*
 * Chooses a passenger category by age.
 */
package categories

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.extensions.ageRange

/** Maps an age to the passenger category whose age range holds it. */
object AgeCategories {
    /**
     * The first category in declaration order whose range holds the age wins; if none matches, the
     * result is ADULT.
     */
    fun categoryForAge(age: Int): PassengerCategory =
        PassengerCategory.entries.firstOrNull { age in it.ageRange() } ?: PassengerCategory.ADULT
}
