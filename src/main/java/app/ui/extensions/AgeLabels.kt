/*
 * Passenger age rules: a category set by fixed bounds, plural age text through either a Context or
 * a ResourceProvider, and a seat check where a null count means enough.
 */
package app.ui.extensions

import android.content.Context
import app.resources3.ResourceProvider
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.constants.PassengerCategoryConstants

/** A passenger's category from their age, and the age as shown to the user ("7 years"). */
object AgeLabels {
    /**
     * The youth test runs first, so an age within both bounds counts as youth. Only ages between
     * the two bounds are adult.
     */
    fun categoryOf(age: Int): PassengerCategory = when {
        age <= PassengerCategoryConstants.YOUTH_MAX_AGE -> PassengerCategory.YOUTH
        age >= PassengerCategoryConstants.SENIOR_MIN_AGE -> PassengerCategory.SENIOR
        else -> PassengerCategory.ADULT
    }

    /**
     * The age both picks the plural form and fills the format argument, so 1 and 7 can use
     * different wordings.
     */
    fun formatAge(age: Int, context: Context): String =
        context.resources.getQuantityString(R.plurals.passenger_age_years, age, age)

    /**
     * The same plural lookup, done through ResourceProvider instead of a Context.
     */
    fun formatAge(age: Int, resources: ResourceProvider): String =
        resources.formatQuantityString(R.plurals.passenger_age_years, age, age)

    /** An unknown seat count does not limit the booking. */
    fun hasEnoughSeats(availableSeats: Int?, passengerCount: Int): Boolean =
        availableSeats == null || availableSeats >= passengerCount
}
