package mapping

import ai.prompt.AssistantSettings
import android.app.Application
import app.booking.ui.PhotoUrl
import app.booking.ui.PickedPassengerUIModel
import app.device.LocaleProvider
import app.resources3.AndroidStringProvider
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.Passenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** A picked passenger as listed: full name or a label, then category, age (not for adults) and wheelchair. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassengerMapperTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun mapper(categories: Boolean) = PassengerMapper(LocaleProvider(app), AndroidStringProvider(app), fake<AssistantSettings> { _, _ -> categories })

    @Test
    fun nameAndDetails() {
        val youth = Passenger(PassengerCategory.YOUTH, needsWheelchair = true, age = 8, id = "p1", firstName = "Ana", lastName = "Roy")
        assertEquals(PickedPassengerUIModel("p1", "Ana Roy", "Youth label, 8 passenger age years, Wheelchair", PhotoUrl.Exists("u")),
            mapper(true).map(youth to PhotoUrl.Exists("u")))
        assertEquals(PickedPassengerUIModel("p1", "Passenger", "8 passenger age years, Wheelchair"), mapper(false).map(youth.copy(lastName = null) to PhotoUrl.NotApplicable))
        assertEquals("Senior label", mapper(true).map(youth.copy(category = PassengerCategory.SENIOR, firstName = null) to PhotoUrl.NotApplicable).name)
        assertEquals(null, mapper(false).map(Passenger(PassengerCategory.ADULT, id = "p2", firstName = "Bo", lastName = "Li") to PhotoUrl.NotApplicable).details)
    }
}
