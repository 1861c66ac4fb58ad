package app.booking.presentation

import android.content.Context
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.ui.extensions.AgeLabels
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.PassengerCategoryInterface

/**
 * Formats passenger label with number and optional wheelchair indicator.
 */
fun PassengerCategoryInterface.formatPassengerLabel(
    index: Int,
    resources: ResourceProvider,
    withWheelchair: Boolean = true,
): String {
    // Parts are joined with ", ", so index 0 gives the label followed by " 1", then ", " and the
    // lowercased wheelchair label when both flags are set.
    val labels = mutableListOf<String>()

    // 1. Passenger number with localized label
    labels.add(resources.getString(ResourceIds.passengerLabel) + " " + (index + 1))

    // 2. Wheelchair access indicator if passenger needs it
    if (withWheelchair && needsWheelchair) {
        labels.add(resources.getString(ResourceIds.wheelchairLabel).lowercase())
    }

    // joinToString defaults to a ", " separator; with no wheelchair part the result is just the
    // numbered label.
    return labels.joinToString()
}

/**
 * Builds a summary of category, age and wheelchair need; every part after the first is lowercased.
 */
fun PassengerCategoryInterface.formatPassengerSummary(
    resources: ResourceProvider,
): String {
    val labels = mutableListOf<String>()

    // 1. Passenger category label
    labels.add(category.localizedCategoryLabel(resources))

    // 2. Age if passenger is not an adult and has an age
    if (category != PassengerCategory.ADULT) {
        // Age is only added for non-adult categories, and only when it is non-null; it is
        // converted to Int before formatting.
        age?.let { age ->
            labels.add(AgeLabels.formatAge(age.toInt(), resources.getContext()))
        }
    }

    // 3. Wheelchair access indicator if passenger needs it
    if (needsWheelchair) {
        labels.add(resources.getString(ResourceIds.wheelchairLabel))
    }

    // Only the category label keeps its casing; age and wheelchair labels are lowercased so the
    // summary reads as one phrase.
    return labels.mapIndexed { index, label ->
        if (index > 0) label.lowercase() else label
    }.joinToString()
}

/**
 * The when is exhaustive over the three categories, so a new enum value will fail to compile here
 * until it is given a label.
 */
fun PassengerCategory.categoryLabel(context: Context): String = when (this) {
    PassengerCategory.ADULT -> context.getString(ResourceIds.adultLabel)
    PassengerCategory.YOUTH -> context.getString(ResourceIds.youthLabel)
    PassengerCategory.SENIOR -> context.getString(ResourceIds.seniorLabel)
}

fun PassengerCategory.localizedCategoryLabel(resources: ResourceProvider): String =
    categoryLabel(resources.getContext())

/** The calls as the seat, picker and passenger mappers make them: PassengerLabels.localizedCategoryLabel(category, resources). */
object PassengerLabels {
    fun formatPassengerLabel(passenger: PassengerCategoryInterface, index: Int, resources: ResourceProvider, withWheelchair: Boolean = true): String =
        passenger.formatPassengerLabel(index, resources, withWheelchair)

    fun formatPassengerSummary(passenger: PassengerCategoryInterface, resources: ResourceProvider): String =
        passenger.formatPassengerSummary(resources)

    fun localizedCategoryLabel(category: PassengerCategory, resources: ResourceProvider): String =
        category.localizedCategoryLabel(resources)
}
