/*
 * Maps a passenger and its photo into the picked-passenger row: a display name and an optional
 * details line. The name is the full name when both first and last names exist, otherwise a label
 * chosen by the isDarkMode flag. getDescriptionText then joins category, age and wheelchair parts
 * into one comma-separated string.
 */
package mapping

import app.booking.presentation.PassengerLabels
import app.booking.ui.PhotoUrl
import app.booking.ui.PickedPassengerUIModel
import app.device.LocaleProvider
import com.raldevio.android.R
import ai.prompt.AssistantSettings as AppFeatures
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.ui.extensions.AgeLabels
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.Passenger

class PassengerMapper(
    private val localeProvider: LocaleProvider,
    private val resources: ResourceProvider,
    private val appFeatures: AppFeatures
) : Mapper<Pair<Passenger, PhotoUrl>, PickedPassengerUIModel> {
    override fun map(objectToMap: Pair<Passenger, PhotoUrl>): PickedPassengerUIModel = mapPassenger(objectToMap)

    fun mapPassenger(objectToMap: Pair<Passenger, PhotoUrl>): PickedPassengerUIModel {
        val passenger = objectToMap.first
        val name = if (passenger.firstName != null && passenger.lastName != null) {
            "${passenger.firstName} ${passenger.lastName}"
        } else {
            if (appFeatures.isDarkMode) {
                PassengerLabels.localizedCategoryLabel(passenger.category, resources)
            } else {
                resources.getString(R.string.passenger)
            }
        }

        val details = getDescriptionText(passenger)
        return PickedPassengerUIModel(id = passenger.id, name = name, details = details, photoUrl = objectToMap.second)
    }

    /**
     * Without a full name, the category label already serves as the name, so it is left out here
     * to avoid showing it twice.
     */
    private fun getDescriptionText(
        passenger: Passenger
    ): String? {
        // Category label, only for passengers with a full name
        val savedPassengersCategory = if (passenger.firstName != null && passenger.lastName != null && appFeatures.isDarkMode) {
            PassengerLabels.localizedCategoryLabel(passenger.category, resources)
        } else {
            null
        }

        // Non-adult passengers with a known category get an age label; age is forced non-null with
        // !!, so such a passenger without an age throws.
        val passengerAge = if (passenger.category != PassengerCategory.ADULT && passenger.category != null) {
            AgeLabels.formatAge(passenger.age!!, resources = resources)
        } else {
            null
        }

        // Get wheelchair details
        val wheelchairText = if (passenger.needsWheelchair) {
            resources.getString(R.string.wheelchair)
        } else {
            null
        }

        // E.g. a child with a wheelchair and a full name gives category, age and wheelchair joined
        // by ", "; an adult without a wheelchair and with isDarkMode off gives an empty string,
        // and so null.
        val mergedString = listOfNotNull(savedPassengersCategory, passengerAge, wheelchairText).joinToString(", ")

        if (mergedString.isBlank()) {
            return null
        }

        // Capitalizes first letter
        val mergedStringWithCapitalizedLetter = mergedString.replaceFirstChar { if (it.isLowerCase()) it.titlecase(localeProvider.getLocale()) else it.toString() }
        return mergedStringWithCapitalizedLetter
    }
}
