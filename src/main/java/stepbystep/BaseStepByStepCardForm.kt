/*
 * Builds the step-by-step card entry screen, along with the logic that validates the form and
 * moves focus to the first field still failing. BaseStepByStepCardForm owns the shared Compose
 * state: the current form, the IIN card info and the OCR flag. It hands that state to the header,
 * card preview, field pager and footer, and small callback classes write changes back into it. The
 * footer's action runs validateAndCompleteForm, which either passes the form to onCompleteForm or
 * calls focusNextInvalidField; that helper scrolls the list and then asks the focus manager to
 * focus the field. Focus-manager effects are consumed in a LaunchedEffect that scrolls, waits,
 * requests focus and clears the effect.
 */
package stepbystep

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import card.form.CardPreviewComponent as CardPreview
import card.form.CardRecognitionViewModel
import app.cardform2.CardForm as CardFormUpdate
import presentation.apm.BaseCustomerFormViewModel as CardFormViewModel
import com.valrenix.payments.network.services.cardIIn.models.IinValidateFields
import app.settings2.SDKStyles as CardFormStyle
import app.settings2.SDKSettingsObject as TermsMapper
import app.di.injector
import dimens.Dimens
import domain.GetCountryDataUseCase
import presentation.apm.FocusManagerViewModel as FieldFocusManager
import presentation.apm.CardFormEffect as FocusEvent
import ui.components.HeaderComponent as CardFormHeader
import app.cardform.ValidationFormViewModel as CardFormValidator
import app.cardform.CardInfo as CardIinInfo
import app.cardform.IinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.text.font.FontFamily
import app.model3.CustomerPayer as Customer
import app.model3.RequiredFields
import payments.repository.PaymentRepository
import repository.ParamsSdkSettingsRepository as SdkSettingsRepository
import app.countries2.SdkInformation as CardFormSettings
import stepbystep.CardFormViewModel as StepByStepNavigator
import stepbystep.StepByStepFooter as StepByStepBottomBar
import stepbystep.StepByStepPagerComponent as StepByStepCardFields
import theme.AppTheme

/**
 * Finds the first field the validator rejects, checking in the focus manager's item order, then
 * scrolls to that field and focuses it; nothing happens when every field passes or when the field
 * has no entry in the list.
 */
internal fun focusNextInvalidField(
    installmentsViewModel: FieldFocusManager,
    ocrViewModel: CardFormValidator,
    lazyListState: CoroutineScope,
    horizontalPagerState: LazyListState
) {
    // Works on a mutable copy, so the entry removal below leaves the focus manager's own list
    // untouched.
    val availableInstallments = installmentsViewModel.focusItems.value.toMutableList()
    val fieldsToTry2 = availableInstallments.map { it.first }
    // The lookup still sees security_code_text_field, because it runs before that entry is removed
    // from the copy.
    val nextField = ocrViewModel.firstInvalidField(fieldsToTry2)
    val fieldsToTry3 = availableInstallments.map { it.first }
    val hasSecurityCodeInOCR = fieldsToTry3.contains("security_code_text_field")
    if (hasSecurityCodeInOCR) {
        val securityCodeIndex = availableInstallments.indexOfFirst { it.first == "security_code_text_field" }
        // Removing the entry shifts later indices down by one: with [number, expiration,
        // security_code, holder] and holder invalid, the scroll index becomes 2, not 3.
        availableInstallments.removeAt(securityCodeIndex)
    }
    if (nextField != null) {
        // The security code has no entry of its own here; it is reached through the expiration date field.
        val newIndex = if (nextField == "security_code_text_field") {
            availableInstallments.indexOfFirst { it.first == "expiration_date_text_field" }
        } else {
            availableInstallments.indexOfFirst { it.first == nextField }
        }
        // An index of -1 means the field is not in the reduced list, so no scroll or focus is
        // attempted.
        if (newIndex >= 0) {
            lazyListState.launch {
                horizontalPagerState.scrollToItem(newIndex)
                // Focus is requested 120 ms after scrollToItem returns, using nextField itself, so
                // for the security code the list shows the expiration entry while focus goes to
                // the security code field.
                delay(120)
                installmentsViewModel.focusField(nextField)
            }
        }
    }
}

/**
 * These helpers read or write the shared MutableState values; a read inside composition subscribes
 * that composition to later changes of the value.
 */
internal fun updateOcrFlow(flag: MutableState<Boolean>, value: Boolean) { flag.value = value }

private fun readCardInfo(cardInfoState: MutableState<CardIinInfo?>): CardIinInfo? = cardInfoState.value

internal fun updateCardInfo(cardInfoState: MutableState<CardIinInfo?>, value: CardIinInfo?) { cardInfoState.value = value }

private fun readFocusEvent(status: State<FocusEvent>): FocusEvent = status.value

private fun readFormUpdate(formUpdateState: MutableState<CardFormUpdate?>): CardFormUpdate? = formUpdateState.value

internal fun updateFormUpdate(formUpdateState: MutableState<CardFormUpdate?>, value: CardFormUpdate?) { formUpdateState.value = value }

private fun readOcrFlow(flag: MutableState<Boolean>): Boolean = flag.value

/**
 * Checks the holder fields and the card fields against requiredFields. Only when both pass and a
 * form exists does it hand the form to onCompleteForm; otherwise it moves focus to the first
 * invalid field. The form is read from formUpdateState on each access, so every check sees the
 * value held at call time.
 */
internal fun validateAndCompleteForm(
    ocrViewModel: CardFormValidator,
    requiredFields: RequiredFields,
    context: Context,
    formUpdateState: MutableState<CardFormUpdate?>,
    cardInfoState: MutableState<CardIinInfo?>,
    onCompleteForm: (CardFormUpdate) -> Unit,
    installmentsViewModel: FieldFocusManager,
    lazyListState: CoroutineScope,
    horizontalPagerState: LazyListState
) {
    // A missing month or year becomes an empty string. The month is the date's first two typed
    // characters, so month 04 and year 27 give "0427".
    val expiryMonth = readFormUpdate(formUpdateState)?.cardInformation?.expirationMonth?.toString().orEmpty()
    val expiryYear = readFormUpdate(formUpdateState)?.cardInformation?.expirationYear?.toString().orEmpty()
    // expirationDate stays null when there is no card information, and it is passed on below as an
    // empty string.
    val expirationDate = if (readFormUpdate(formUpdateState)?.cardInformation != null) expiryMonth + expiryYear else null
    val formUpdate = readFormUpdate(formUpdateState)
    // Without a form, the holder check runs on a default Customer().
    val cardHolder = formUpdate?.customer ?: Customer()
    val cardOwnerNameIsValid = ocrViewModel.validateCustomerFields(
        requiredFields,
        cardHolder,
        context = context
    )

    val cardNumber = readFormUpdate(formUpdateState)?.cardInformation?.number
    val securityCode = readFormUpdate(formUpdateState)?.cardInformation?.securityCode

    // Brand names are compared as exact strings; only "AMERICAN_EXPRESS" sets isAmericanExpress,
    // and only "UATP" sets isAirPlus.
    val isAmericanExpress = readFormUpdate(formUpdateState)?.cardBrandInfo?.cardBrand == "AMERICAN_EXPRESS"
    val isUATPCard = (readFormUpdate(formUpdateState)?.cardBrandInfo?.cardBrand == "UATP")

    // With no card info or no feature flags, the card check uses IinValidateFields(true, true) in
    // place of the IIN's per-field settings.
    val iinIsValid = readCardInfo(cardInfoState)?.featureFlags?.validateFields ?: IinValidateFields(true, true)

    val cardNumberIsValid = ocrViewModel.validateCardFields(
        model = requiredFields,
        context = context,
        cardNumber = cardNumber,
        expirationDate = expirationDate.orEmpty(),
        securityCode = securityCode,
        brandInfo = readFormUpdate(formUpdateState)?.cardInformation?.name,
        isAmericanExpress = isAmericanExpress,
        isAirPlus = isUATPCard,
        isReady = true,
        fields = iinIsValid
    )
    // Both validators have already run before this list is built, so a failing holder check does
    // not skip the card check; the null-form entry makes a missing form fail as well.
    val allValidationsPassed = listOf(
        cardOwnerNameIsValid,
        cardNumberIsValid,
        readFormUpdate(formUpdateState) != null
    ).all { it }

    if (allValidationsPassed) {
        // let repeats the null check, so onCompleteForm only ever receives a non-null form.
        readFormUpdate(formUpdateState)?.let { onCompleteForm(it) }
    } else {
        focusNextInvalidField(installmentsViewModel, ocrViewModel, lazyListState, horizontalPagerState)
    }
}

/**
 * Composable that holds the form's state and wires it to the header, card preview, field pager and
 * footer. The helper objects are created once through remember, two of them with dependencies
 * taken from injector(context); formUpdateState starts as a CardFormUpdate built from customer.
 */
@Composable
internal fun BaseStepByStepCardForm(
    activity: Activity,
    context: Context,
    iconUrl: String,
    title: String,
    requiredFields: RequiredFields,
    customer: Customer,
    countryCode: String,
    ocrViewModel: CardRecognitionViewModel,
    launcher: ActivityResultLauncher<*>? = null,
    settings: CardFormSettings? = null,
    fontFamily: FontFamily? = null,
    style: CardFormStyle? = null,
    termsMapper: TermsMapper? = null,
    brandDetectionAllowed: Boolean? = false,
    panSourceIsOcr: Boolean,
    secondaryPanSourceIsAccessibility: Boolean,
    onClosed: () -> Unit,
    onCompleteForm: (CardFormUpdate) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val installmentsViewModel = remember { FieldFocusManager() }
    val formValidator = remember { CardFormValidator() }
    val formState = remember {
        val getCountryDataUseCase = injector(context).inject<GetCountryDataUseCase>()
        CardFormViewModel(
            getCountryDataUseCase
        )
    }
    val iinViewModel = remember {
        IinViewModel(
            injector(context).inject<PaymentRepository>(),
            injector(context).inject<SdkSettingsRepository>()
        )
    }
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val viewModel = remember { StepByStepNavigator(requiredFields, formValidator) }

    val formUpdateState = remember { mutableStateOf<CardFormUpdate?>(CardFormUpdate(customer)) }
    val isOcrFlow = remember { mutableStateOf(false) }
    // Initialized once from the starting form's cardBrandInfo; after that it is set through
    // onCardInfoChange below.
    val cardInfoState = remember { mutableStateOf(readFormUpdate(formUpdateState)?.cardBrandInfo) }
    // Collected as Compose state, so each new effect value restarts the LaunchedEffect keyed on it
    // below.
    val focusEvent = installmentsViewModel.cardFormEffect().collectAsState()

    LaunchedEffect(readFocusEvent(focusEvent)) {
        when (readFocusEvent(focusEvent)) {
            FocusEvent.None -> Unit

            is FocusEvent.FocusField -> {
                // The cast repeats the when check on a fresh read; if the value has meanwhile
                // become another kind, the effect returns without clearing.
                val selected = (readFocusEvent(focusEvent) as? FocusEvent.FocusField)?.fieldId
                    ?: return@LaunchedEffect
                val items = installmentsViewModel.focusItems.value
                val index = items.indexOfFirst { it.first == selected }
                if (index >= 0) {
                    // This index comes from the full focus items, security code entry included,
                    // unlike the reduced list in focusNextInvalidField; both paths scroll the same
                    // LazyListState.
                    lazyListState.animateScrollToItem(index)
                    delay(250)
                    val focusRequester = installmentsViewModel.getFocusRequester(selected)
                    // runCatching swallows any exception from requestFocus, and a null requester
                    // is skipped, so clearEffect still runs afterwards.
                    runCatching { focusRequester?.requestFocus() }
                    // clearEffect runs on both branches, so a handled focus event is always
                    // consumed.
                    installmentsViewModel.clearEffect()
                } else {
                    installmentsViewModel.clearEffect()
                }
            }

            FocusEvent.HideKeyboard -> {
                // A HideKeyboard effect moves to the next step with the current form while steps
                // remain, and hides the keyboard only on the last step.
                if (!viewModel.isLastStep()) {
                    viewModel.goNext(context, readFormUpdate(formUpdateState))
                } else {
                    keyboardController?.hide()
                }
                installmentsViewModel.clearEffect()
            }
        }
    }

    // Fields that the card's IIN data marks as not to be validated are skipped by the validator.
    LaunchedEffect(readCardInfo(cardInfoState)) {
        // Only false flags act here; null card info or null flags leave the validator unchanged.
        if (readCardInfo(cardInfoState)?.featureFlags?.validateFields?.securityCode == false) {
            formValidator.skipSecurityCodeValidation()
        }
        if (readCardInfo(cardInfoState)?.featureFlags?.validateFields?.expirationDate == false) {
            formValidator.skipExpirationDateValidation()
        }
    }

    // The footer gets a new ReloadFormAction on each composition, bound to the same states, scope
    // and list state, so pressing it validates the form held at that moment. Color strings from
    // style go through android.graphics.Color.parseColor, which throws on a string it cannot
    // parse.
    Scaffold(
        topBar = {
            CardFormHeader(
                iconUrl,
                title,
                style?.global?.primaryBackgroundColor,
                style?.global?.primaryTextColor,
                fontFamily != null,
                onClosed
            )
        },
        bottomBar = {
            val formUpdate = readFormUpdate(formUpdateState)
            val ocrFlow = readOcrFlow(isOcrFlow)
            StepByStepBottomBar(
                viewModel,
                ocrFlow,
                formUpdate,
                style,
                fontFamily,
                ReloadFormAction(
                    formValidator,
                    requiredFields,
                    context,
                    formUpdateState,
                    cardInfoState,
                    onCompleteForm,
                    installmentsViewModel,
                    coroutineScope,
                    lazyListState
                )
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    style?.global?.primaryBackgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
                        ?: AppTheme.colors.background
                )
                .padding(paddingValues)
                .padding(horizontal = 24.dp, vertical = 16.dp)
        ) {
            // The preview area is 350 dp wide with aspect ratio 1.674, so about 350 / 1.674 ≈ 209
            // dp tall, and it is centred in the column.
            Box(
                modifier = Modifier
                    .padding(horizontal = Dimens.horizontalPadding)
                    .width(350.dp)
                    .widthIn(max = 350.dp)
                    .aspectRatio(1.674f)
                    .align(Alignment.CenterHorizontally)
            ) {
                val previewColor = style?.global?.primaryBackgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
                // The preview reads formUpdateState and isOcrFlow directly, so it recomposes
                // whenever either state changes.
                CardPreview(
                    Modifier.background(previewColor ?: AppTheme.colors.background),
                    readFormUpdate(formUpdateState)?.cardInformation?.number,
                    readFormUpdate(formUpdateState)?.cardInformation?.securityCode,
                    readFormUpdate(formUpdateState)?.cardInformation?.name,
                    readFormUpdate(formUpdateState)?.cardInformation?.expirationMonth,
                    readFormUpdate(formUpdateState)?.cardInformation?.expirationYear,
                    readFormUpdate(formUpdateState)?.cardInformation?.brand,
                    readOcrFlow(isOcrFlow),
                    false,
                    style
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            val formUpdate = readFormUpdate(formUpdateState)
            // The store callbacks are remembered per state object, so the pager receives the same
            // instances across recompositions; the reorder action, by contrast, is rebuilt on
            // every pass.
            val onCardInfoChange = remember(cardInfoState) { StoreCardInfoCallback(cardInfoState) }
            val onOcrFlowChange = remember(isOcrFlow) { StoreFlagCallback(isOcrFlow) }
            // When the pager invokes onFieldsChange, focusNextInvalidField runs with the same
            // scope and list state the footer uses.
            val onFieldsChange = ReorderCardFieldsAction(
                installmentsViewModel,
                formValidator,
                coroutineScope,
                lazyListState
            )
            val onFormUpdate = remember(formUpdateState) { StoreFormUpdateCallback(formUpdateState) }
            // The pager receives formUpdate as read above and writes back through the four
            // callbacks into the states that the preview, footer and validation read.
            StepByStepCardFields(
                activity,
                viewModel,
                requiredFields,
                customer,
                lazyListState,
                formState,
                formValidator,
                installmentsViewModel,
                iinViewModel,
                panSourceIsOcr,
                countryCode,
                ocrViewModel,
                launcher,
                settings,
                fontFamily,
                style,
                termsMapper,
                formUpdate,
                secondaryPanSourceIsAccessibility,
                brandDetectionAllowed,
                onCardInfoChange,
                onOcrFlowChange,
                onFieldsChange,
                onFormUpdate
            )
        }
    }
}
