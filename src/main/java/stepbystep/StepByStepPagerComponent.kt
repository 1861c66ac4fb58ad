/*
 * Shows one step of a multi-step card form at a time, picked from the state flow of
 * CardFormViewModel and animated with a horizontal slide between steps. It keeps a local CardForm,
 * seeded from the cardForm argument with its customer filled from the customer argument when
 * absent. Each step gets that form and a callback that merges back only the fields the step edits,
 * and every resulting change is passed on through onFormUpdated. An InvalidStep state calls
 * onInvalidStep and then reset on the view model, leaving the shown step in place.
 */
package stepbystep

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontFamily
import app.cardform2.CardForm
import presentation.apm.BaseCustomerFormViewModel as CardViewModel
import app.cardform.CardInfo as CardBrandInfo
import app.cardform.IinViewModel as CardNumberViewModel
import app.cardform.ValidationFormViewModel
import app.model3.CustomerPayer as Customer
import app.model3.RequiredFields as StepsConfig
import app.settings2.SDKSettingsObject as SdkSettings
import app.settings2.SDKStyles as SdkStyles
import presentation.apm.FocusManagerViewModel as FocusViewModel
import card.form.CardRecognitionViewModel
import androidx.compose.foundation.lazy.LazyListState as FormScrollState
import app.countries2.SdkInformation
import app.card.datainformation.CardDataStep
import stepbystep.FormStepState as StepByStepControllerState
import app.card.datainformation.CardHolderInformationStep
import app.card.datainformation.CardNumberInformationStep as CardNumberStep
import app.card.datainformation.CustomerInformationStep

@Composable
internal fun StepByStepPagerComponent(
    activity: Activity,
    viewModel: CardFormViewModel,
    steps: StepsConfig? = null,
    customer: Customer,
    scrollState: FormScrollState,
    cardViewModel: CardViewModel,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusViewModel,
    cardNumberViewModel: CardNumberViewModel,
    cardDataOption: Boolean,
    countryCode: String,
    ocrViewModel: CardRecognitionViewModel,
    launcher: ActivityResultLauncher<*>? = null,
    sdkInformation: SdkInformation? = null,
    fontFamily: FontFamily? = null,
    sdkStyles: SdkStyles? = null,
    sdkSettings: SdkSettings? = null,
    cardForm: CardForm? = null,
    isSaveEnabled: Boolean = true,
    showCardBrand: Boolean? = false,
    onCardBrandInfoUpdate: (CardBrandInfo?) -> Unit,
    isCvvFocused: (Boolean) -> Unit,
    onInvalidStep: () -> Unit,
    onFormUpdated: (CardForm) -> Unit
) {
    // Each new value collected here restarts the effect keyed on it below, which is the only place
    // the shown step changes.
    val controllerState by viewModel.state.collectAsState()
    // Starts null, so until the view model emits a NextStep or PreviousStep only the spacer is
    // drawn.
    var currentStep by remember { mutableStateOf<CardFormStep?>(null) }
    // Records the direction of the last navigation, true for NextStep and false for PreviousStep,
    // and is read by the transition spec when the step changes.
    var isSlideLeft by remember { mutableStateOf(true) }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // remember has no keys, so this is computed once from the first cardForm and customer; later
    // changes to those arguments are not picked up. If cardForm is null the form stays null until
    // a step callback supplies one.
    var currentCardForm by remember {
        mutableStateOf(cardForm?.let { form ->
            form.copy(customer = form.customer ?: customer)
        })
    }
    // Keyed on the collected state, so it runs again only when that value changes and is not equal
    // to the previous one.
    LaunchedEffect(controllerState) {
        when (val state = controllerState) {
            // Idle and any other state leave both the step and the slide direction unchanged.
            StepByStepControllerState.Idle -> Unit
            is StepByStepControllerState.NextStep -> {
                // The direction is written together with the step so the transition started by
                // this step change slides forward.
                isSlideLeft = true
                currentStep = state.step
            }

            is StepByStepControllerState.PreviousStep -> {
                // Marks a backward move, which reverses the slide in the transition spec.
                isSlideLeft = false
                currentStep = state.step
            }

            is StepByStepControllerState.InvalidStep -> {
                // currentStep is not touched here, so the user stays on the step that failed
                // validation.
                onInvalidStep()
                viewModel.reset()
            }

            else -> Unit
        }
    }
    // Reports the merged form on first composition when it is non-null, and again after every step
    // update that produces a different value.
    LaunchedEffect(currentCardForm) {
        currentCardForm?.let { onFormUpdated(it) }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The slide depends on direction and layout. In a left-to-right layout, NextStep gives
        // true != false, so new content enters from the right edge (offset +width) and old content
        // leaves to the left. PreviousStep, or NextStep in right-to-left, enters from the left
        // instead.
        AnimatedContent(
            targetState = currentStep,
            transitionSpec = {
                // The slide direction is mirrored in right-to-left layouts
                if (isRtl != isSlideLeft) {
                    (slideInHorizontally { it } + fadeIn()) togetherWith
                        (slideOutHorizontally { -it } + fadeOut())
                } else {
                    (slideInHorizontally { -it } + fadeIn()) togetherWith
                        (slideOutHorizontally { it } + fadeOut())
                }
            },
            label = "Step Animation"
        ) { step ->
            Spacer(modifier = Modifier.height(16.dp))
            // step is the target value this content was created for, so outgoing content keeps
            // drawing its old step while it animates out.
            when (step) {
                // The merge keeps the current form and copies name, lastName, email, document,
                // phone and address from the update into its customer. A null field in the update
                // overwrites the stored value. With no current customer the update's customer is
                // taken, and with no current form the whole update is adopted.
                CardFormStep.CUSTOMER_INFORMATION -> CustomerInformationStep(
                    steps,
                    customer,
                    scrollState,
                    cardViewModel,
                    validationFormViewModel,
                    focusViewModel,
                    countryCode,
                    sdkInformation,
                    fontFamily,
                    sdkStyles,
                    currentCardForm,
                    isSaveEnabled,
                    { formUpdate: CardForm ->
                        currentCardForm = currentCardForm?.copy(
                            customer = currentCardForm?.customer?.copy(
                                name = formUpdate.customer?.name,
                                lastName = formUpdate.customer?.lastName,
                                email = formUpdate.customer?.email,
                                document = formUpdate.customer?.document,
                                phone = formUpdate.customer?.phone,
                                address = formUpdate.customer?.address
                            ) ?: formUpdate.customer
                        ) ?: formUpdate
                    }
                )

                // Copies the ten listed card fields from number through iin into the current
                // cardInformation. cardBrandInfo is always replaced by the update's value, even
                // when it is null. Brand info reported by the step also goes straight to
                // onCardBrandInfoUpdate, separately from this form merge.
                CardFormStep.CARD_NUMBER -> CardNumberStep(
                    activity,
                    cardNumberViewModel,
                    validationFormViewModel,
                    focusViewModel,
                    scrollState,
                    ocrViewModel,
                    launcher,
                    showCardBrand,
                    fontFamily,
                    sdkStyles,
                    sdkSettings,
                    currentCardForm,
                    { onCardBrandInfoUpdate(it) },
                    { formUpdate: CardForm ->
                        currentCardForm = currentCardForm?.copy(
                            cardInformation = currentCardForm?.cardInformation?.copy(
                                number = formUpdate.cardInformation?.number,
                                brand = formUpdate.cardInformation?.brand,
                                type = formUpdate.cardInformation?.type,
                                expirationMonth = formUpdate.cardInformation?.expirationMonth, expirationYear = formUpdate.cardInformation?.expirationYear,
                                securityCode = formUpdate.cardInformation?.securityCode,
                                issuerName = formUpdate.cardInformation?.issuerName,
                                category = formUpdate.cardInformation?.category,
                                countryCode = formUpdate.cardInformation?.countryCode,
                                iin = formUpdate.cardInformation?.iin
                            ) ?: formUpdate.cardInformation,
                            cardBrandInfo = formUpdate.cardBrandInfo
                        ) ?: formUpdate
                    }
                )

                // Only the holder name in cardInformation and the customer's document are merged
                // here. All other fields of the current form are kept, with the same fallbacks to
                // the update when the current parts are null.
                CardFormStep.CARD_HOLDER_INFORMATION -> CardHolderInformationStep(
                    steps,
                    customer,
                    cardViewModel,
                    validationFormViewModel,
                    focusViewModel,
                    countryCode,
                    scrollState,
                    sdkInformation,
                    fontFamily,
                    sdkStyles,
                    currentCardForm,
                    isSaveEnabled,
                    { formUpdate: CardForm ->
                        currentCardForm = currentCardForm?.copy(
                            cardInformation = currentCardForm?.cardInformation?.copy(
                                name = formUpdate.cardInformation?.name
                            ) ?: formUpdate.cardInformation,
                            customer = currentCardForm?.customer?.copy(
                                document = formUpdate.customer?.document
                            ) ?: formUpdate.customer
                        ) ?: formUpdate
                    }
                )

                // Merges only the security code and expiration month and year. The step's CVV
                // focus changes are forwarded unchanged to isCvvFocused.
                CardFormStep.CARD_DATA -> CardDataStep(
                    validationFormViewModel,
                    focusViewModel,
                    scrollState,
                    steps = steps,
                    fontFamily = fontFamily,
                    cardForm = currentCardForm,
                    isCvvFocused = { isCvvFocused(it) },
                    onFormUpdated = { formUpdate: CardForm ->
                        currentCardForm = currentCardForm?.copy(
                            cardInformation = currentCardForm?.cardInformation?.copy(
                                securityCode = formUpdate.cardInformation?.securityCode,
                                expirationMonth = formUpdate.cardInformation?.expirationMonth,
                                expirationYear = formUpdate.cardInformation?.expirationYear
                            ) ?: formUpdate.cardInformation
                        ) ?: formUpdate
                    }
                )

                // Reached before the first navigation, when only the spacer above is shown.
                null -> Unit
            }
        }
    }
}
