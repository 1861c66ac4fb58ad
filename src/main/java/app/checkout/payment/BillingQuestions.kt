/*
 * Supplies extra billing questions by two-letter billing country, and only when the payment
 * provider is Spreedly. Any other provider, or a country with no entry, yields an empty list.
 */
package app.checkout.payment

import com.raldevio.android.domain.models.CartPaymentProvider
import com.raldevio.android.domain.models.CartPaymentProvider.Spreedly
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.PassengerQuestion.TextQuestion
import com.raldevio.android.domain.models.Validation

internal object BillingQuestions {
    /**
     * Only "AR" has an entry: one text question whose pattern accepts one to three digits and then
     * two groups of three digits, each group optionally led by a dot, such as 12.345.678 or
     * 12345678.
     */
    private val questionsByCountry = mapOf(
        "AR" to listOf(
            TextQuestion(
                key = "argentina_dni_key",
                label = "DNI",
                validations = listOf(
                    Validation(
                        "^\\d\\d?\\d?\\.?\\d{3}\\.?\\d{3}$",
                    )
                )
            )
        )
    )

    fun getQuestionsFor(billingCountryIso2: String, paymentProvider: CartPaymentProvider): List<PassengerQuestion> {
        return if (paymentProvider !is Spreedly) {
            emptyList()
        } else {
            questionsByCountry[billingCountryIso2] ?: emptyList()
        }
    }
}
