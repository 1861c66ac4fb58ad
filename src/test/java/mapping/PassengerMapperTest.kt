/*
 * Checks PassengerMapper and SavedPassengerMapper with the app's real string resources and a fake
 * AssistantSettings. Every call to that fake returns the given boolean, which switches category
 * labels on or off. The picked mapper takes a passenger and photo pair. The saved mapper also
 * reads a fixed clock and works the age out from the birthdate.
 */
package mapping

import ai.prompt.AssistantSettings
import android.app.Application
import app.booking.ui.PhotoUrl
import app.booking.ui.PickedPassengerUIModel
import app.booking.ui.SavedPassengerUIModel
import app.device.LocaleProvider
import app.resources3.AndroidStringProvider
import app.time.DateTimeService
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SavedPassenger
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** Passengers as listed: a picked one by full name or a label, then category, age (not for adults) and wheelchair;
 * a saved one by category from the birthdate in whole years, with the age outside the adult range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerMapperTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The fake ignores which AssistantSettings method is called and always returns categories.
     */
    private fun mapper(categories: Boolean) = PassengerMapper(LocaleProvider(app), AndroidStringProvider(app), fake<AssistantSettings> { _, _ -> categories })

    @Test
    fun nameAndDetails() {
        val youth = Passenger(PassengerCategory.YOUTH, needsWheelchair = true, age = 8, id = "p1", firstName = "Ana", lastName = "Roy")
        // With categories on, details join label, age and wheelchair with commas.
        assertEquals(PickedPassengerUIModel("p1", "Ana Roy", "Youth label, 8 passenger age years, Wheelchair", PhotoUrl.Exists("u")),
            mapper(true).map(youth to PhotoUrl.Exists("u")))
        // With categories off the label goes. A missing last name gives the generic Passenger
        // name, not the first name alone.
        assertEquals(PickedPassengerUIModel("p1", "Passenger", "8 passenger age years, Wheelchair"), mapper(false).map(youth.copy(lastName = null) to PhotoUrl.NotApplicable))
        // With no first name, the category label stands in as the name.
        assertEquals("Senior label", mapper(true).map(youth.copy(category = PassengerCategory.SENIOR, firstName = null) to PhotoUrl.NotApplicable).name)
        // An adult with no wheelchair and categories off has null details.
        assertEquals(null, mapper(false).map(Passenger(PassengerCategory.ADULT, id = "p2", firstName = "Bo", lastName = "Li") to PhotoUrl.NotApplicable).details)
    }

    @Test
    fun savedPassengerCategoryFromBirthdate() {
        val now = LocalDate.of(2026, 12, 13).atStartOfDay(ZoneOffset.UTC)
        fun mapper(categories: Boolean) = SavedPassengerMapper(fake<DateTimeService> { _, _ -> now }, AndroidStringProvider(app), fake<AssistantSettings> { _, _ -> categories })
        // The birthday falls one day after the clock's day, so the whole years come to 18, not 19.
        val ana = SavedPassenger("s1", "Ana", "Roy", true, birthdate = LocalDate.of(2007, 12, 14))
        val photo = PhotoUrl.Exists("u")
        // Age 18 gives YOUTH, shown with its age.
        assertEquals(SavedPassengerUIModel("s1", "Ana Roy", "Youth label, 18 passenger age years", PassengerCategory.YOUTH, photo), mapper(true).map(ana to photo))
        // In the adult range only the label shows. The fourth constructor argument being false
        // gives NotApplicable even though a photo was passed.
        assertEquals(SavedPassengerUIModel("s2", "Bo Li", "Adult label", PassengerCategory.ADULT, PhotoUrl.NotApplicable),
            mapper(true).map(SavedPassenger("s2", "Bo", "Li", false, birthdate = LocalDate.of(1990, 1, 1)) to photo))
        // With no birthdate, the details read Age unknown and no category is set.
        assertEquals("Age unknown" to null, mapper(true).map(ana.copy(birthdate = null) to photo).let { it.details to it.category })
        // With categories off, details are empty and the category is ADULT whatever the age.
        assertEquals("" to PassengerCategory.ADULT, mapper(false).map(ana to photo).let { it.details to it.category })
    }
}
