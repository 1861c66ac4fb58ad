/*
 * Drives CardFormViewModel through its steps with a real ValidationFormViewModel and checks the
 * FormStepState it publishes after each move. RequiredFields decides the steps: with nothing
 * required the form opens on the card number, and with email required it opens on customer
 * information. The last test calls the validator directly with expiry dates built from the current
 * month, so it holds whatever day it runs.
 */
package stepbystep

import android.app.Application
import app.cardform.ValidationFormViewModel
import app.cardform2.BaseCardInformation
import app.cardform2.CardForm
import app.model3.CustomerPayer
import app.model3.RequiredFields
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** Card entry: the step-by-step form moves on only past a valid step; the field rules it rests on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardFormViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val validation = ValidationFormViewModel()

    @Test
    fun stepsOnlyPastAValidCardNumber() {
        val vm = CardFormViewModel(RequiredFields(), validation)
        // This number differs from the accepted one below only in its last digit and is still
        // rejected, so the check covers the whole digit sequence, not just its length or prefix.
        vm.goNext(context, CardForm(cardInformation = BaseCardInformation(number = "4111 1111 1111 1112")))
        assertEquals(FormStepState.InvalidStep(CardFormStep.CARD_NUMBER), vm.state.value)
        vm.goNext(context, CardForm(cardInformation = BaseCardInformation(number = "4111 1111 1111 1111")))
        // An accepted number moves the form on to the card holder step.
        assertEquals(FormStepState.NextStep(CardFormStep.CARD_HOLDER_INFORMATION, false, false), vm.state.value)
        vm.goPrevious()
        // Going back from the holder step returns to the card number.
        assertEquals(FormStepState.PreviousStep(CardFormStep.CARD_NUMBER, true), vm.state.value)
    }

    @Test
    fun customerDataComesFirstWhenAskedFor() {
        val vm = CardFormViewModel(RequiredFields(email = true), validation)
        // The first state is published at construction, before any goNext call.
        assertEquals(FormStepState.NextStep(CardFormStep.CUSTOMER_INFORMATION, false, true), vm.state.value)
        vm.goNext(context, CardForm(customer = CustomerPayer(email = "not-an-email")))
        assertEquals(FormStepState.InvalidStep(CardFormStep.CUSTOMER_INFORMATION), vm.state.value)
        // Of the two field tags, firstInvalidField returns the email field, the one the failed
        // step marked invalid.
        assertEquals("email_text_field", validation.firstInvalidField(listOf("first_name_text_field", "email_text_field")))
    }

    @Test
    fun expirationDateRules() {
        val now = Calendar.getInstance()
        // Shifts a copy of the calendar and prints it as MMYY: month index 0 prints as 01, and
        // only the last two digits of the year remain.
        fun date(c: Calendar, months: Int = 0, years: Int = 0) = (c.clone() as Calendar).apply { add(Calendar.MONTH, months); add(Calendar.YEAR, years) }
            .let { "%02d%02d".format(it.get(Calendar.MONTH) + 1, it.get(Calendar.YEAR) % 100) }
        // The current month has not expired yet.
        assertTrue(validation.validateExpirationDate(date(now), context))
        // The previous month has expired.
        assertFalse(validation.validateExpirationDate(date(now, months = -1), context))
        // Twenty-one years ahead is rejected as too far.
        assertFalse(validation.validateExpirationDate(date(now, years = 21), context))
        // Month 13 is rejected even with a valid year.
        assertFalse(validation.validateExpirationDate("13" + date(now).takeLast(2), context))
        // Two digits with no year are rejected.
        assertFalse(validation.validateExpirationDate("12", context))
    }
}
