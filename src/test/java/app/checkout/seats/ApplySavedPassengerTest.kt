/*
 * Calls applySavedPassenger on cart passengers with a list of trip questions and checks which
 * fields and answers come from the saved passenger. The date question is guarded by a youth-only
 * ConditionSet, so it takes the saved date of birth only for a youth passenger.
 */
package app.checkout.seats

import com.raldevio.android.api.network.models.enums.Gender
import com.raldevio.android.api.network.models.enums.PassengerCategory.YOUTH
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.Condition
import com.raldevio.android.domain.models.ConditionSet
import com.raldevio.android.domain.models.PassengerAnswer.DateAnswer
import com.raldevio.android.domain.models.PassengerAnswer.TextAnswer
import com.raldevio.android.domain.models.PassengerQuestion.DateQuestion
import com.raldevio.android.domain.models.PassengerQuestion.SelectionQuestion
import com.raldevio.android.domain.models.PassengerQuestion.TextQuestion
import com.raldevio.android.domain.models.SavedPassenger
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** Checkout: a saved passenger fills the cart passenger's name, phone and only the answers the trip's questions accept. */
class ApplySavedPassengerTest {
    private val dob = LocalDate.of(1990, 5, 4)
    private val saved = SavedPassenger("s", "Ana", "Ruiz", true, Gender.FEMALE, dob, "123", null)
    private val youthOnly = ConditionSet(all = listOf(Condition(passengerCategories = listOf(YOUTH))))

    @Test
    fun savedDataFilledWhereTheQuestionsAllow() {
        val questions = listOf(SelectionQuestion("gender", "G", listOf(Choice("female", "F"))), DateQuestion("dob", "D", youthOnly), TextQuestion("cpf", "C"))
        // This passenger is not a youth, so the youth-only date question gets no answer and the
        // earlier MIN date is dropped. Female matches a choice, and the text question takes the
        // saved 123.
        val p = CartPassenger("p", phoneNumber = "555", questionsMap = mutableMapOf("dob" to DateAnswer(LocalDate.MIN))).applySavedPassenger(saved, questions)
        assertEquals(listOf("Ana", "Ruiz", "555"), listOf(p.firstName, p.lastName, p.phoneNumber))
        assertEquals(mapOf("gender" to TextAnswer("female"), "cpf" to TextAnswer("123")), p.questionsMap)
        // A youth gets the saved date of birth but no gender, since the only choice is male. Its
        // old gender answer x is dropped as well, so prior answers do not survive.
        val youth = CartPassenger("y", category = YOUTH, questionsMap = mutableMapOf("gender" to TextAnswer("x")))
            .applySavedPassenger(saved.copy(phoneNumber = "777"), listOf(SelectionQuestion("gender", "G", listOf(Choice("male", "M"))), DateQuestion("dob", "D", youthOnly)))
        assertEquals(mapOf("dob" to DateAnswer(dob)), youth.questionsMap)
        assertEquals("777", youth.phoneNumber)
    }
}
