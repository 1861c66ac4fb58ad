/*
 * Maps a saved passenger and photo into a saved-passenger row with name, details text, category
 * and photo. With isDarkMode set, the details and category are both derived from the birthdate
 * through AgeLabels and dateTimeService.now(). Otherwise the details are empty and the category is
 * fixed to ADULT. The photo is kept only for the primary passenger.
 */
package mapping

import app.booking.presentation.PassengerLabels
import app.booking.ui.PhotoUrl
import app.booking.ui.SavedPassengerUIModel
import com.raldevio.android.R
import ai.prompt.AssistantSettings as AppFeatures
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.time.DateTimeService
import app.time.yearsBetween
import app.ui.extensions.AgeLabels
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.constants.PassengerCategoryConstants
import java.time.LocalDate

class SavedPassengerMapper(
    private val dateTimeService: DateTimeService,
    private val resources: ResourceProvider,
    private val appFeatures: AppFeatures
) : Mapper<Pair<SavedPassenger, PhotoUrl>, SavedPassengerUIModel> {
    override fun map(objectToMap: Pair<SavedPassenger, PhotoUrl>): SavedPassengerUIModel = mapSavedPassenger(objectToMap)

    fun mapSavedPassenger(objectToMap: Pair<SavedPassenger, PhotoUrl>): SavedPassengerUIModel {
        val savedPassenger = objectToMap.first

        val details = if (appFeatures.isDarkMode) {
            getItemViewDetails(savedPassenger)
        } else {
            ""
        }

        val category = if (appFeatures.isDarkMode) {
            // A passenger without a birthdate gets a null category.
            savedPassenger.birthdate?.let { getPassengerCategoryFlag(it) }
        } else {
            // only adult passengers are handled here
            PassengerCategory.ADULT
        }
        // Other passengers get PhotoUrl.NotApplicable, whatever photo was supplied.
        val passengerPhoto = if (objectToMap.first.isPrimaryPassenger) objectToMap.second else PhotoUrl.NotApplicable
        return SavedPassengerUIModel(savedPassenger.id, "${savedPassenger.firstName} ${savedPassenger.lastName}", details, category, passengerPhoto)
    }

    private fun getItemViewDetails(savedPassenger: SavedPassenger): String {
        val passengerAge = savedPassenger.birthdate?.let { birthDate ->
            val now = dateTimeService.now()
            val age = birthDate.yearsBetween(now)
            age
        }
        // An unknown birthdate gives the age_unknown string instead of a category.
        val ageDescription = if (passengerAge == null) {
            resources.getString(R.string.age_unknown)
        } else {
            // Ages from YOUTH_MAX_AGE + 1 up to, but not including, SENIOR_MIN_AGE show only the
            // category label. Younger and older passengers, including an age exactly equal to
            // SENIOR_MIN_AGE, also get the formatted age, as the category and then the age joined
            // by ", ".
            if (passengerAge < PassengerCategoryConstants.SENIOR_MIN_AGE && passengerAge >= PassengerCategoryConstants.YOUTH_MAX_AGE + 1) {
                PassengerLabels.localizedCategoryLabel(AgeLabels.categoryOf(passengerAge), resources)
            } else {
                val category = PassengerLabels.localizedCategoryLabel(AgeLabels.categoryOf(passengerAge), resources)
                val age = AgeLabels.formatAge(passengerAge, resources)
                listOf(category, age)
                    .joinToString(", ")
            }
        }
        return ageDescription
    }

    /**
     * Reads the clock on every call, so the category can change between mappings once a birthday
     * passes.
     */
    private fun getPassengerCategoryFlag(birthdate: LocalDate): PassengerCategory {
        val age = birthdate.yearsBetween(dateTimeService.now())
        return AgeLabels.categoryOf(age)
    }
}
