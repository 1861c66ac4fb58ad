/*
 * Calls ValidationFormViewModel's validators with Robolectric's application context. Each check
 * reads both the boolean result and the error message left in formState, comparing against the
 * app's own string resources.
 */
package app.cardform

import android.app.Application
import app.model3.RequiredFields
import app.resources2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Card and phone field rules of the payment form: security code, number length, phone pattern. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardFieldRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val vm = ValidationFormViewModel()

    @Test
    fun securityCodeOnlyWhenAskedAndAmexMessage() {
        // When securityCode is not required, even an empty code passes. When it is required, "
        // 1234 " passes despite its spaces, while "12" fails and sets card_error_cvv.
        assertTrue(vm.validateSecurityCode(RequiredFields(), "", context, false))
        assertTrue(vm.validateSecurityCode(RequiredFields(securityCode = true), " 1234 ", context, false))
        assertFalse(vm.validateSecurityCode(RequiredFields(securityCode = true), "12", context, false))
        assertEquals(context.getString(R.string.card_error_cvv), vm.formState.value.securityCodeError)
        // With an explicit rule list, the last argument picks the message: true gives
        // amex_cvv_error for 12a, and false gives cvv_error for the five-digit 12345.
        val rule = listOf(RequiredFieldValidator, CvvValidator(hasCvvRule = true))
        assertFalse(vm.validateSecurityCode("12a", rule, context, true))
        assertEquals(context.getString(R.string.amex_cvv_error), vm.formState.value.securityCodeError)
        assertFalse(vm.validateSecurityCode("12345", rule, context, false))
        assertEquals(context.getString(R.string.cvv_error), vm.formState.value.securityCodeError)
    }

    @Test
    fun cardNumberLengthAndPhonePattern() {
        // 16 digits fit the allowed lengths 13 and 16. The same number fails against a list of
        // only 15, and 17 digits fail against 13 and 16, setting card_error_number.
        val range = listOf(LuhnValidator, CardLengthValidator(listOf(13, 16)))
        assertTrue(vm.validateCardNumber("4111111111111111", range, context))
        assertFalse(vm.validateCardNumber("4111111111111111", listOf(CardLengthValidator(listOf(15))), context))
        assertFalse(vm.validateCardNumber("41111111111111110", listOf(CardLengthValidator(listOf(13, 16))), context))
        assertEquals(context.getString(R.string.card_error_number), vm.formState.value.cardNumberError)
        // The ten digits pass with spaces around them and without a +57 of their own. 300123 is
        // too short and sets phone_number_error. A null pattern accepts any text.
        val phone = listOf(PhoneNumberValidator("^\\+57[0-9]{10}$", "+57"))
        assertTrue(vm.validatePhoneNumber(" 3001234567 ", phone, context))
        assertFalse(vm.validatePhoneNumber("300123", phone, context))
        assertEquals(context.getString(R.string.phone_number_error), vm.formState.value.phoneNumberError)
        assertTrue(vm.validatePhoneNumber("anything", listOf(PhoneNumberValidator(null, "+57")), context))
    }
}
