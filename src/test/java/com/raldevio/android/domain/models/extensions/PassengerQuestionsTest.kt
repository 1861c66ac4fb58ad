/*
 * Checks getQuestionsForPassenger on five questions that cover all, none and any condition sets,
 * plus a choice with its own condition. A call also writes into the passenger's questionsMap,
 * filling in a selection that has only one applicable choice. That is why the tests read the map
 * after asking for keys. The expected lists keep the input order, except that the boolean question
 * comes last.
 */
package com.raldevio.android.domain.models.extensions

import com.raldevio.android.api.network.models.enums.PassengerCategory.YOUTH
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.Condition
import com.raldevio.android.domain.models.ConditionSet
import com.raldevio.android.domain.models.PassengerAnswer.TextAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.PassengerQuestion.*
import org.junit.Assert.assertEquals
import org.junit.Test

/** The checkout's passenger questions: each passenger gets those whose conditions hold, a lone choice answers itself, yes/no questions last. */
class PassengerQuestionsTest {
    /**
     * Holds only when the passenger's category is YOUTH.
     */
    private val youth = ConditionSet(all = listOf(Condition(passengerCategories = listOf(YOUTH))))
    /**
     * newsletter is dropped for ages 0 to 12. birth is asked for ages 0 to 17, or when id_type is
     * answered passport.
     */
    private val questions = listOf(
        BooleanQuestion("newsletter", "News", conditions = ConditionSet(none = listOf(Condition(ageRange = listOf(0, 12))))),
        TextQuestion("student_id", "Student id", conditions = youth),
        SelectionQuestion("id_type", "Id", listOf(Choice("passport", "Passport"), Choice("school", "School card", youth))),
        TextQuestion("residency", "Residency"),
        DateQuestion("birth", "Birth", ConditionSet(any = listOf(Condition(ageRange = listOf(0, 17)), Condition("id_type", "passport")))))

    private fun keys(p: CartPassenger, qs: List<PassengerQuestion> = questions) = qs.getQuestionsForPassenger(p).map { it.key }

    @Test
    fun questionsAskedOfEachPassenger() {
        val adult = CartPassenger("a", isMainPassenger = true)
        // With no youth category, only passport applies to id_type. Its filled-in answer satisfies
        // birth's any set, and the boolean newsletter comes last.
        assertEquals(listOf("id_type", "birth", "newsletter"), keys(adult))
        // The lone applicable choice is stored as the passenger's answer.
        assertEquals(TextAnswer("passport"), adult.questionsMap["id_type"])
        val child = CartPassenger("c", category = YOUTH, age = 8)
        // Age 8 with YOUTH brings in student_id, excludes newsletter through the 0 to 12 range,
        // and asks birth through 0 to 17.
        assertEquals(listOf("student_id", "id_type", "residency", "birth"), keys(child))
        // Both choices apply to a youth, so nothing is filled in.
        assertEquals(null, child.questionsMap["id_type"])
    }

    @Test
    fun argentineDniNotAskedAgainWhenThePaymentAsksIt() {
        val qs = listOf(SelectionQuestion("id_type", "Id", listOf(Choice("dni_arg", "DNI"))), TextQuestion("id_number", "Number"))
        val p = CartPassenger("a", questionsMap = mutableMapOf("id_type" to TextAnswer("dni_arg")), paymentSpecificQuestions = listOf(TextQuestion("argentina_dni_key", "DNI")))
        // With the payment asking argentina_dni_key and id_type answered dni_arg, both identity
        // questions are left out.
        assertEquals(listOf<String>(), keys(p, qs))
        // The same passenger without the payment question gets both back.
        assertEquals(listOf("id_type", "id_number"), keys(p.copy(paymentSpecificQuestions = listOf()), qs))
    }
}
