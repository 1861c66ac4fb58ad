/*
 * Walks a card payment form through an ordered list of steps, one at a time. The step list is
 * fixed at construction from checkoutSession, and currentIndex points into it. goNext checks the
 * current step through validationViewModel, then either advances and emits NextStep or stays and
 * emits InvalidStep; goPrevious steps back and emits PreviousStep. Observers read these through
 * state, a StateFlow seeded with the first step.
 */
package stepbystep

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.Context
import androidx.lifecycle.ViewModel
import app.cardform.ValidationFormViewModel
import app.cardform2.CardForm
import app.model3.CustomerPayer
import app.model3.RequiredFields
import stepbystep.CardFormStep.CARD_DATA
import stepbystep.CardFormStep.CARD_HOLDER_INFORMATION
import stepbystep.CardFormStep.CARD_NUMBER
import stepbystep.CardFormStep.CUSTOMER_INFORMATION

class CardFormViewModel(
    private val checkoutSession: RequiredFields?,
    private val validationViewModel: ValidationFormViewModel
) : ViewModel() {

    /**
     * Always within 0..steps.lastIndex, because goNext and goPrevious check the bounds before
     * moving it; reset leaves it unchanged.
     */
    private var currentIndex: Int = 0

    /**
     * A null session counts as not requiring the customer, which gives three steps instead of
     * four.
     */
    private val steps: List<CardFormStep> = if (checkoutSession?.isCustomerRequired() == true) {
        listOf(
            CUSTOMER_INFORMATION,
            CARD_NUMBER,
            CARD_HOLDER_INFORMATION,
            CARD_DATA
        )
    } else {
        listOf(
            CARD_NUMBER,
            CARD_HOLDER_INFORMATION,
            CARD_DATA
        )
    }

    /**
     * Mirrors steps[0]; isLastStep is false because both lists hold at least three steps.
     */
    private val mutableState =
        MutableStateFlow<FormStepState>(
            FormStepState.NextStep(
                step = if (checkoutSession?.isCustomerRequired() == true)
                    CardFormStep.CUSTOMER_INFORMATION
                else
                    CardFormStep.CARD_NUMBER,
                isLastStep = false,
                isFirstStep = true
            )
        )

    val state: StateFlow<FormStepState> = mutableState

    private fun validateCurrentStep(
        context: Context,
        cardForm: CardForm?
    ): Boolean = when (steps[currentIndex]) {
        CUSTOMER_INFORMATION -> validationViewModel.validateCustomerInfo(
            context,
            checkoutSession,
            cardForm?.customer ?: CustomerPayer()
        )

        CARD_NUMBER -> validationViewModel.validateCardNumber(context, cardForm?.cardInformation?.number)
        CARD_HOLDER_INFORMATION -> validationViewModel.validateCardHolder(
            context,
            checkoutSession,
            cardForm?.customer ?: CustomerPayer(),
            cardForm?.cardInformation?.name
        )

        CARD_DATA -> validationViewModel.validateCardData(
            checkoutSession,
            context,
            cardForm?.cardInformation?.expirationMonth + cardForm?.cardInformation?.expirationYear,
            cardForm?.cardInformation?.securityCode,
            cardForm?.cardBrandInfo?.cardBrand == "AMERICAN_EXPRESS"
        )
    }

    fun isLastStep(): Boolean = currentIndex == steps.lastIndex

    fun goNext(context: Context, cardForm: CardForm?) {
        // A valid last step emits nothing, so with three steps and currentIndex 2 the state stays
        // as it was.
        if (validateCurrentStep(context, cardForm)) {
            if (currentIndex + 1 < steps.size) {
                currentIndex++
                mutableState.value = FormStepState.NextStep(
                    step = steps[currentIndex],
                    isLastStep = currentIndex == steps.lastIndex,
                    isFirstStep = currentIndex == 0
                )
            }
        } else {
            mutableState.value = FormStepState.InvalidStep(steps[currentIndex])
        }
    }

    fun goPrevious() {
        // At the first step this does nothing and emits no state.
        if (currentIndex - 1 >= 0) {
            currentIndex--
            mutableState.value = FormStepState.PreviousStep(
                step = steps[currentIndex],
                isFirstStep = currentIndex == 0
            )
        }
    }

    fun reset() {
        // Only the state changes; currentIndex stays, so the next goNext validates the same step
        // again.
        mutableState.value = FormStepState.Idle
    }
}
