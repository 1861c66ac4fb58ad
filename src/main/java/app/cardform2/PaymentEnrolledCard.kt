/*
 * Renders the payment form for an already enrolled card and validates it before passing the
 * collected CardForm to onCompleteForm. The latest form data is kept in local state through
 * onFormUpdated. Validation runs when the Footer button is clicked or when the callbacks'
 * submitState flow emits Submit. When validation fails, the first invalid field is scrolled into
 * view and focused. FocusManagerViewModel's effect flow is watched by a LaunchedEffect that does
 * the same scroll, waits, then requests focus and clears the effect. The form, both effects and
 * validateForm share one LazyListState and the same two ViewModels, and a field's position in
 * focusItems is used as its list item index.
 */
package app.cardform2

import theme.SdkTheme
import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.cardform.CardFormCallbacks
import cardform.FormSubmitState
import app.cardform.ValidationFormViewModel
import app.countries2.SdkInformation
import app.di5.DependencyModule
import app.resources.R
import app.enrollment3.PaymentActionEnrolledCard
import app.model3.CustomerPayer
import app.model3.defaultRequiredFields
import app.settings2.SDKSettings
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import payment.dynamicaction.fontFamilyForWeight
import presentation.apm.CardFormEffect
import presentation.apm.FocusManagerViewModel
import ui.components.Footer
import ui.components.HeaderComponent

/**
 * Whether callbacks is null picks the mode. With callbacks, only the form is drawn and submission
 * is driven by callbacks.submitState. Without them, a Scaffold adds a closable header and a footer
 * whose button submits.
 */
@Composable
fun PaymentEnrolledCard(
    activity: Activity,
    callbacks: CardFormCallbacks? = null,
    actionCardCvvForm: PaymentActionEnrolledCard,
    sdkInformation: SdkInformation? = null,
    onClosed: () -> Unit,
    onCompleteForm: (CardForm) -> Unit
) {
    // Keyboard controller, hidden on request of the ViewModel
    val paymentEnrolledKeyboardController = LocalSoftwareKeyboardController.current

    // This context resolves the title and button strings, looks up SDKSettings through the
    // injector and loads the font family; it is also passed into validation.
    val paymentEnrolledCardContext = LocalContext.current

    // === Card Form State ===
    var paymentEnrolledCardForm by remember { mutableStateOf<CardForm?>(null) }

    // === ViewModels ===
    val paymentEnrolledValidationFormViewModel: ValidationFormViewModel = remember { ValidationFormViewModel() }
    // Both ViewModels are held with remember, so they live as long as this composition and are
    // recreated if the composable leaves and re-enters it.
    val paymentEnrolledDynamicViewModel = remember { FocusManagerViewModel() }

    // Coroutine scope for auto-focus job
    val paymentEnrolledCoroutineScope = rememberCoroutineScope()

    // Scroll controller for auto-scroll behavior
    val paymentEnrolledScrollController: LazyListState = rememberLazyListState()

    // Local form dispatch action
    val paymentEnrolledCardFormDispatch = callbacks?.let { paymentEnrolledCardForm ->
        paymentEnrolledCardForm.submitState
    }

    // Form action (submit, clear, etc.)
    val paymentEnrolledCardFormState = paymentEnrolledCardFormDispatch?.let { formState ->
        formState.collectAsState(initial = FormSubmitState.Idle)
    }

    // Effects fired by ViewModel (e.g., focus, hide keyboard)
    val paymentEnrolledCardFormEffect = paymentEnrolledDynamicViewModel.cardFormEffect().collectAsState()

    // Title dynamically adjusted based on required fields
    val paymentEnrolledTitle = when {
        // The first matching branch wins, so a customer requirement outranks the secondary title;
        // with null requiredFields both checks are false and the plain enrolled_card string is
        // used. The title appears only in the Scaffold header.
        actionCardCvvForm.requiredFields?.isCustomerRequired() == true -> paymentEnrolledCardContext.getString(
            R.string.enrolled_card_primary_title
        )
        actionCardCvvForm.requiredFields?.needsSecondaryTitle() == true -> paymentEnrolledCardContext.getString(
            R.string.enrolled_card_secondary_title
        )
        else -> paymentEnrolledCardContext.getString(R.string.enrolled_card)
    }

    // Whether this is an AMEX card
    val paymentEnrolledIsAmex = actionCardCvvForm.brand == "AMERICAN_EXPRESS"

    // === SDK Settings for Styling ===
    val paymentEnrolledSDKSettings: SDKSettings? =
        DependencyModule.getInjector(paymentEnrolledCardContext).getOrNull<SDKSettings>()

    // Handle effects received from ViewModel
    LaunchedEffect(paymentEnrolledCardFormEffect.value) {
        // The effect is keyed on the current value, so an effect equal to the previous key does
        // not restart this block; each handled branch calls clearEffect when done.
        when (paymentEnrolledCardFormEffect.value) {
            is CardFormEffect.FocusField -> {
                // The cast is repeated because a smart cast does not carry over to a second read
                // of the State's value property.
                val fieldId = (paymentEnrolledCardFormEffect.value as? CardFormEffect.FocusField)?.fieldId
                // The index is null when there is no fieldId and -1 when the id is not in
                // focusItems; in both cases nothing is scrolled or focused.
                val index = fieldId?.let { id ->
                    paymentEnrolledDynamicViewModel.focusItems.value
                        .indexOfFirst { it.first == id }
                }

                if (index != null && index >= 0) {
                    paymentEnrolledScrollController.scrollToItem(index)
                    // The pause gives the list time to lay out the item just scrolled to, so its
                    // FocusRequester can take focus.
                    delay(120)
                    fieldId?.let { id ->
                        paymentEnrolledDynamicViewModel.getFocusRequester(id)?.requestFocus()
                    }
                }

                // clearEffect runs even when the field was not found, so no FocusField effect is
                // left pending.
                paymentEnrolledDynamicViewModel.clearEffect()
            }

            CardFormEffect.HideKeyboard -> {
                // The keyboard controller can be null, in which case only the effect is cleared.
                paymentEnrolledKeyboardController?.hide()
                paymentEnrolledDynamicViewModel.clearEffect()
            }

            CardFormEffect.None -> { }
        }
    }

    // Handle form submit/clear actions
    LaunchedEffect(paymentEnrolledCardFormState?.value) {
        // With no callbacks this state is null, so the key is null, the subject matches neither
        // named branch and nothing happens.
        when (paymentEnrolledCardFormState?.value) {
            FormSubmitState.Idle -> { }
            FormSubmitState.Submit -> {
                // Reading paymentEnrolledCardForm here gives the form data last stored by
                // onFormUpdated.
                validateForm(
                    paymentEnrolledValidationFormViewModel,
                    actionCardCvvForm,
                    paymentEnrolledCardContext,
                    paymentEnrolledIsAmex,
                    onCompleteForm,
                    paymentEnrolledDynamicViewModel,
                    paymentEnrolledCardForm,
                    paymentEnrolledCoroutineScope,
                    paymentEnrolledScrollController
                )
                // The host is told the action was handled as soon as validateForm returns, whether
                // or not validation passed, and possibly before its scroll-and-focus coroutine has
                // finished.
                callbacks?.onFormActionHandled()
            }
            else -> {}
        }
    }

    // Callback to update local card form data
    val paymentEnrolledOnFormUpdated = remember {
        { formData: CardForm ->
            paymentEnrolledCardForm = formData
        }
    }

    // === Main UI Rendering ===
    val paymentEnrolledUiStyle = paymentEnrolledSDKSettings?.styles
    // In compose mode the form gets no top padding and isStatic = true; in Scaffold mode it gets
    // 24.dp padding on all sides and isStatic = false.
    if (callbacks != null) {
        // Compose mode: form only, without header and footer
        EnrolledCardFormContent(
            activity,
            Modifier
                .fillMaxWidth()
                .background(SdkTheme.colors.neutralW)
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
            validationFormViewModel = paymentEnrolledValidationFormViewModel,
            focusViewModel = paymentEnrolledDynamicViewModel,
            requiredFields = actionCardCvvForm.requiredFields ?: defaultRequiredFields(),
            cardHolderName = actionCardCvvForm.name ?: "",
            brand = actionCardCvvForm.brand ?: "",
            lastFourthDigits = actionCardCvvForm.lastFourthDigits ?: "",
            installment = actionCardCvvForm.installments,
            customer = actionCardCvvForm.customerData ?: CustomerPayer(),
            countryCode = actionCardCvvForm.countryCode ?: "",
            scrollState = paymentEnrolledScrollController,
            isStatic = true,
            fontFamily = fontFamilyForWeight(paymentEnrolledCardContext),
            sdkStyles = paymentEnrolledUiStyle,
            sdkInformation = sdkInformation,
            onFormUpdated = paymentEnrolledOnFormUpdated
        )
    } else {
        // Scaffold mode (header + footer)
        Scaffold(
            topBar = {
                HeaderComponent(
                    imageUrl = actionCardCvvForm.icon ?: "",
                    name = paymentEnrolledTitle,
                    backgroundColor = paymentEnrolledSDKSettings?.styles?.global?.primaryBackgroundColor,
                    textColor = paymentEnrolledSDKSettings?.styles?.global?.primaryTextColor,
                    closable = true,
                    onClosed = onClosed,
                )
            },
            bottomBar = {
                Footer(
                    enabled = true,
                    buttonText = paymentEnrolledCardContext.getString(R.string.enrolled_card_button),
                    sdkStyles = paymentEnrolledSDKSettings?.styles,
                    fontFamily = fontFamilyForWeight(paymentEnrolledCardContext),
                    onClickSubmit = {
                        validateForm(
                            paymentEnrolledValidationFormViewModel,
                            actionCardCvvForm,
                            paymentEnrolledCardContext,
                            paymentEnrolledIsAmex,
                            onCompleteForm,
                            paymentEnrolledDynamicViewModel,
                            paymentEnrolledCardForm,
                            paymentEnrolledCoroutineScope,
                            paymentEnrolledScrollController,
                        )
                    }
                )
            }
        ) { innerPadding ->
            val backgroundStyle = paymentEnrolledSDKSettings?.styles?.global?.primaryBackgroundColor?.let { pri ->
                androidx.compose.ui.graphics.Color(Color.parseColor(pri))
            } ?: SdkTheme.colors.neutralW
            // The background uses primaryBackgroundColor parsed with Color.parseColor, which
            // throws IllegalArgumentException for a string it cannot parse; without that setting
            // it falls back to neutralW. innerPadding keeps the form clear of the header and
            // footer.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundStyle)
                    .padding(innerPadding)
            ) {
                // This call matches the compose-mode call except for its modifier and isStatic, so
                // a new parameter must be added to both.
                EnrolledCardFormContent(
                    activity, modifier = Modifier
                        .padding(24.dp),
                    validationFormViewModel = paymentEnrolledValidationFormViewModel,
                    focusViewModel = paymentEnrolledDynamicViewModel,
                    requiredFields = actionCardCvvForm.requiredFields ?: defaultRequiredFields(),
                    cardHolderName = actionCardCvvForm.name ?: "",
                    brand = actionCardCvvForm.brand ?: "",
                    lastFourthDigits = actionCardCvvForm.lastFourthDigits ?: "",
                    installment = actionCardCvvForm.installments,
                    customer = actionCardCvvForm.customerData ?: CustomerPayer(),
                    countryCode = actionCardCvvForm.countryCode ?: "",
                    scrollState = paymentEnrolledScrollController,
                    isStatic = false,
                    fontFamily = fontFamilyForWeight(paymentEnrolledCardContext),
                    sdkStyles = paymentEnrolledUiStyle,
                    sdkInformation = sdkInformation,
                    onFormUpdated = paymentEnrolledOnFormUpdated
                )
            }
        }
    }
}

/**
 * Performs frontend validation on the required fields of the card form.
 * If all fields are valid, the current `CardForm` is passed to `onCompleteForm`.
 * If validation fails, scrolls to the first invalid field and asks the ViewModel to focus it.
 */
private fun validateForm(
    validationViewModel: ValidationFormViewModel,
    actionCardCvvForm: PaymentActionEnrolledCard,
    context: Context,
    isAmex: Boolean,
    onCompleteForm: (CardForm) -> Unit,
    dynamicViewModel: FocusManagerViewModel,
    cardForm: CardForm?,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    scrollController: LazyListState
) {
    // requiredFields is passed on unchanged and may be null, unlike rendering, which substitutes
    // defaultRequiredFields().
    val requiredFields = actionCardCvvForm.requiredFields
    // If the form was never updated, customer validation runs against an empty CustomerPayer.
    val customer = cardForm?.customer ?: CustomerPayer()
    val isNameOk = validationViewModel.validateCustomerFields(requiredFields, customer, context = context)

    // A missing form or security code is validated as an empty string.
    val cvv = cardForm?.cardInformation?.securityCode ?: ""
    val isSecurityCodeOk = validationViewModel.validateSecurityCode(
        requiredFields = requiredFields,
        securityCode = cvv,
        context,
        isAmex = isAmex
    )
    // A null form fails validation even if both validators accept the empty defaults.
    val isDataOk = cardForm != null
    // Each result is computed before the all check, so both validators run on every submit, even
    // when the first one fails.
    val allAreReady = listOf(
        isNameOk, isSecurityCodeOk, isDataOk
    ).all { it }
    if (!allAreReady) {
        // The focus items are copied in their current order, which is used both to find the first
        // invalid field and to look up its list index.
        val fieldsOrdered = dynamicViewModel.focusItems.value.toMutableList()

        // firstInvalidField picks one id from this ordered list. When it returns null, validation
        // fails without any scrolling or focus change.
        val fieldId = validationViewModel.firstInvalidField(fieldsOrdered.map { it.first })
        fieldId?.let { id ->
            val index = fieldsOrdered.indexOfFirst { it.first == id }
            if (index >= 0) {
                // scrollToItem suspends, so this plain function launches the work in the
                // remembered composition scope rather than waiting for it.
                coroutineScope.launch {
                    scrollController.scrollToItem(index)
                    // After the scroll and a 100 ms pause, focusing is handed to the ViewModel
                    // instead of requesting focus directly.
                    delay(100)
                    dynamicViewModel.focusField(id)
                }
            }
        }

    } else {
        // cardForm is non-null here because isDataOk was true, so onCompleteForm receives the
        // current form exactly once per successful submit.
        cardForm?.also(onCompleteForm)
    }
}
