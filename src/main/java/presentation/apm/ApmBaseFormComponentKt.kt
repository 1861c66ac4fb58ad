/*
 * Composable screen that collects a payer's customer data for an alternative payment method,
 * validates it and reports each attempt through onCompleteForm. ApmBaseFormComponent owns the form
 * state: the customer, the selected bank id and the bank transfer config. It registers the field
 * ids that requiredFields asks for with a FocusManagerViewModel, in a fixed order, and passes the
 * state plus update lambdas down to ApmFormContent, which renders the rows built by baseApmItems.
 * A submit comes either from a Submit emitted by cardFormCallbacks.submitState (embedded, no
 * Scaffold) or from the footer button of the component's own Scaffold, and both paths run the same
 * enrollment-banner check before validateAndSubmit. When validation fails, the screen scrolls to
 * and focuses the first invalid field, using that field's position in the registered list as the
 * list index.
 */
package presentation.apm

import theme.SdkTheme
import androidx.compose.ui.text.font.FontFamily
import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.cardform.CardFormCallbacks
import cardform.FormSubmitState
import app.cardform.ValidationFormViewModel
import ui.components.BannerStatus
import ui.components.Footer
import ui.components.HeaderComponent
import payments.enrollment.nuPayKey as nuPayEnrollmentType
import app.countries2.BrandInfo
import app.countries2.CountryModel as Country
import app.countries2.SdkInformation
import app.di.injector
import documents.DocumentType
import domain.GetCountryDataUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model3.PseBankModel as Bank
import app.model3.Config
import app.model3.CustomerPayer
import app.model3.RequiredFields
import resources.R
import app.settings2.SDKStyles
import settings.SettingsProvider
import app.ui.utils.orFalse

/**
 * Base Compose screen for APM forms. Registers the required fields, keeps the customer data
 * and validates the form before completing it.
 */
@Composable
fun ApmBaseFormComponent(
    context: Context,
    activity: Activity,
    validationFormViewModel: ValidationFormViewModel,
    cardFormCallbacks: CardFormCallbacks? = null,
    requiredFields: RequiredFields,
    customer: CustomerPayer,
    useCustomerData: Boolean = true,
    iconUrl: String,
    title: String,
    subtitle: String? = null,
    buttonText: String? = null,
    sdkInformation: SdkInformation? = null,
    apmType: String,
    countryCode: String,
    fontFamily: FontFamily? = null,
    bannerStatus: BannerStatus? = null,
    isEnabled: Boolean = false,
    bankList: List<Bank>? = null,
    styles: SDKStyles? = null,
    isFooterEnabled: Boolean = true,
    onFieldStateChanged: ((String, Boolean) -> Unit)? = null,
    onClosed: () -> Unit,
    onWarning: (() -> Unit)? = null,
    onFieldValueChanged: ((String) -> Unit)? = null,
    onFieldFocusChanged: ((String) -> Unit)? = null,
    onFieldValidated: ((String) -> Unit)? = null,
    onCustomerUpdated: (((CustomerPayer) -> CustomerPayer) -> Unit)? = null,
    onCompleteForm: (ApmSubmitResult, Boolean) -> Unit,
) {
    // Read once per composition and used only by the HideKeyboard effect; the safe call there
    // means a missing controller simply skips hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered without keys, so the same view model instance survives recompositions; it is only
    // used to load country data when sdkInformation is null.
    val baseCustomerFormViewModel = remember {
        BaseCustomerFormViewModel(injector(context).inject<GetCountryDataUseCase>())
    }
    val formFocusManager = remember { FocusManagerViewModel() }
    // Collecting screenState here makes the screen recompose on each load result, which drives the
    // LaunchedEffect keyed on screenState below.
    val screenState by baseCustomerFormViewModel.screenState.collectAsState()
    val focusEvent by formFocusManager.cardFormEffect().collectAsState()
    // Null when there are no callbacks, which is the non-embedded case; the submit effect then
    // receives a null key and does nothing.
    val submitState = cardFormCallbacks?.submitState?.collectAsState(FormSubmitState.Idle)

    // Seeded from sdkInformation and overwritten only when the view model reaches InitialData, so
    // values passed in are kept unless a load replaces them.
    var countries by remember { mutableStateOf(sdkInformation?.countries) }
    var documentTypes by remember { mutableStateOf(sdkInformation?.documentTypes) }
    var brandInfo by remember { mutableStateOf(sdkInformation?.links) }
    val buttonTextState = remember { mutableStateOf(buttonText) }

    // getOrNull lets the screen work without a SettingsProvider; a missing provider or any null in
    // the settings chain leaves zip-code autocomplete off.
    val settingsProvider = injector(context).getOrNull<SettingsProvider>()
    val isZipAutocompleteEnabled =
        settingsProvider?.settings?.form?.autocompleteByZipCode?.enable.orFalse()

    // Computed once on first composition, because remember has no keys, so later changes to
    // customer or useCustomerData do not reset what the user has typed.
    var formCustomer by remember {
        mutableStateOf(
            if (useCustomerData) {
                // When a document is required, the customer's document type survives only if it
                // matches a code in documentTypes. For example, type X with a list containing code
                // X is kept, while type X with a list lacking X becomes null. At this point
                // documentTypes holds only sdkInformation's value, so if sdkInformation is null
                // the type is always cleared.
                val document = if (requiredFields.document == true) {
                    customer.document?.let { document ->
                        document.copy(
                            type = documentTypes
                                ?.find { it.code == (document.type ?: "") }
                                ?.code
                        )
                    }
                } else {
                    customer.document
                }
                customer.copy(document = document)
            } else {
                CustomerPayer()
            }
        )
    }
    // Both start empty and are set only through the onBankIdChange and onBankTransferChange
    // lambdas passed to ApmFormContent.
    var bankId by remember { mutableStateOf<String?>(null) }
    var bankTransfer by remember { mutableStateOf<Config?>(null) }
    val listState = rememberLazyListState()
    val currentFields = formFocusManager.focusItems.value
    val coroutineScope = rememberCoroutineScope()

    /** Ejecuta la validación y el envío del formulario. */
    fun validateAndSubmit() {
        // Validation receives the whole current state. On success the result is reported with true
        // and the method returns, so none of the scrolling below runs.
        if (validationFormViewModel.validate(requiredFields, formCustomer, bankTransfer, context, bankId)) {
            onCompleteForm(ApmSubmitResult(bankId, formCustomer, bankTransfer), true)
            return
        }

        // Field ids are taken in registration order, so firstInvalidField picks the earliest
        // invalid field as registered, not as it appears on screen.
        val fieldIds = formFocusManager.focusItems.value.map { it.first }
        val firstInvalid = validationFormViewModel.firstInvalidField(fieldIds)

        // Example: if the registered ids are first_name_text_field and email_text_field and only
        // the email is invalid, the index is 1, the list scrolls to item 1, and after 100 ms focus
        // moves to the email field. An id that is not in the list gives -1, and takeIf drops it,
        // so no scroll happens.
        if (firstInvalid != null) {
            formFocusManager.focusItems.value
                .indexOfFirst { it.first == firstInvalid }
                .takeIf { it >= 0 }
                ?.let { focusIndex ->
                    coroutineScope.launch {
                        // animateScrollToItem suspends until the scroll ends, so the delay and the
                        // focus call run after it. listState is attached only to the LazyColumn,
                        // so in embedded mode this scroll has no visible list to move.
                        listState.animateScrollToItem(focusIndex)
                        delay(100)
                        formFocusManager.focusField(firstInvalid)
                    }
                }
        }

        // A failed attempt is still reported, with false, so the caller hears about every submit
        // whether or not it passed.
        onCompleteForm(ApmSubmitResult(bankId, formCustomer, bankTransfer), false)
    }

    // Keyed on the effect value, so it runs again only when the focus manager emits a different
    // effect. clearEffect after handling lets the same request be emitted again later.
    LaunchedEffect(focusEvent) {
        when (focusEvent) {
            CardFormEffect.None -> Unit
            is CardFormEffect.FocusField -> {
                // The delegated property cannot be smart-cast, so the value is cast again here; a
                // null fieldId skips straight to clearEffect.
                val fieldId = (focusEvent as? CardFormEffect.FocusField)?.fieldId
                if (fieldId != null) {
                    val index = formFocusManager.focusItems.value.indexOfFirst { it.first == fieldId }
                    if (index >= 0) {
                        // The field's index in focusItems is used directly as the list item index,
                        // which assumes the rendered items follow the registration order.
                        listState.scrollToItem(index)
                        delay(150)
                        val focusRequester = formFocusManager.getFocusRequester(fieldId)
                        // runCatching swallows any exception from requestFocus, so a requester
                        // that cannot take focus leaves the form unfocused instead of crashing.
                        runCatching { focusRequester?.requestFocus() }
                    }
                }
                formFocusManager.clearEffect()
            }
            CardFormEffect.HideKeyboard -> {
                keyboardController?.hide()
                formFocusManager.clearEffect()
            }
        }
    }

    // Runs on first composition and after every change to formCustomer; the lambda ignores the
    // caller's value and returns the current form customer, which pushes local edits outward.
    LaunchedEffect(formCustomer) {
        onCustomerUpdated?.invoke { _ -> formCustomer }
    }

    // Keyed on Unit, so it runs once while the composable stays in composition. The order of the
    // registerField calls sets the order of focusItems, which both the validation order and the
    // scroll indices rely on.
    LaunchedEffect(Unit) {
        if (sdkInformation == null) {
            baseCustomerFormViewModel.loadData(countryCode)
        }
        if (requiredFields.banner == true) {
            formFocusManager.registerField("banner_component")
        }
        // This id is registered unless apmType equals nuPayEnrollmentType and enrollment is also
        // required; any other type always gets it.
        if (apmType != nuPayEnrollmentType || requiredFields.enrollment != true) {
            formFocusManager.registerField("nu_pay_enrollment_text_id")
        }
        if (requiredFields.firstName == true) {
            formFocusManager.registerField("first_name_text_field")
        }
        if (requiredFields.lastName == true) {
            formFocusManager.registerField("last_name_text_field")
        }
        if (requiredFields.document == true) {
            formFocusManager.registerField("document_dropdown")
        }
        // Both branches register the same five address ids. The only difference is whether the
        // postal code comes first or last.
        if (requiredFields.address == true) {
            // With autocomplete by zip code the postal code is registered before the address fields.
            if (isZipAutocompleteEnabled) {
                formFocusManager.registerField("postal_code_text_field")
                formFocusManager.registerField("address_line_1_text_field")
                formFocusManager.registerField("country_drop_down")
                formFocusManager.registerField("state_text_field")
                formFocusManager.registerField("city_text_field")
            } else {
                formFocusManager.registerField("address_line_1_text_field")
                formFocusManager.registerField("country_drop_down")
                formFocusManager.registerField("state_text_field")
                formFocusManager.registerField("city_text_field")
                formFocusManager.registerField("postal_code_text_field")
            }
        }
        if (requiredFields.neighborhood == true) {
            formFocusManager.registerField("neighborhood_text_field")
        }
        if (requiredFields.banks == true) {
            formFocusManager.registerField("banks_dropdown")
        }
        if (requiredFields.phone == true) {
            formFocusManager.registerField("phone_dropdown")
        }
        if (requiredFields.email == true) {
            formFocusManager.registerField("email_text_field")
        }
        if (requiredFields.accountNumber == true) {
            formFocusManager.registerField("account_number_text_field")
        }
        if (requiredFields.routingId == true) {
            formFocusManager.registerField("routing_id_text_field")
        }
        if (requiredFields.beneficiaryName == true) {
            formFocusManager.registerField("beneficiary_name_text_field")
        }
    }

    // Only InitialData changes state here, replacing the seeded countries, document types and
    // brand info. Loading leaves the current values in place.
    LaunchedEffect(screenState) {
        when (screenState) {
            is BaseCustomerFormScreenState.InitialData -> {
                val initialData = screenState as BaseCustomerFormScreenState.InitialData
                countries = initialData.countries
                documentTypes = initialData.documentTypes
                brandInfo = initialData.brandInfo
            }
            is BaseCustomerFormScreenState.Loading -> Unit
        }
    }

    // Keyed on the current submit value, so a repeated Submit triggers this effect again only if
    // the value changes in between.
    LaunchedEffect(submitState?.value) {
        submitState?.value?.let { state ->
            when (state) {
                FormSubmitState.Idle -> Unit
                FormSubmitState.Submit -> {
                    // The enrollment banner applies only when a banner status exists, the type is
                    // one of the three listed values and enrollment is required. With it, WARNING
                    // calls onWarning, ERROR calls onClosed, and any other status falls through to
                    // validateAndSubmit.
                    val isEnrollmentBanner = bannerStatus != null &&
                        (apmType == nuPayEnrollmentType || apmType == "NU_PAY" || apmType == "PAYPAL_ENROLLMENT") &&
                        requiredFields.enrollment == true
                    if (isEnrollmentBanner && bannerStatus == BannerStatus.WARNING) {
                        onWarning?.invoke()
                    } else if (isEnrollmentBanner && bannerStatus == BannerStatus.ERROR) {
                        onClosed()
                    } else {
                        validateAndSubmit()
                    }
                    // Called after every Submit, whichever branch ran, including when onWarning is
                    // null.
                    cardFormCallbacks?.onFormActionHandled()
                }
            }
        }
    }

    // With callbacks the form is embedded, with no header or footer, and submitting depends
    // entirely on submitState. Without callbacks the screen builds its own Scaffold, and the
    // footer button triggers submit.
    if (cardFormCallbacks != null) {
        ApmFormContent(
            Modifier
                .fillMaxWidth()
                .background(
                    styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                        ?: SdkTheme.colors.neutralW
                )
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            true,
            activity,
            styles,
            requiredFields,
            formCustomer,
            validationFormViewModel,
            formFocusManager,
            apmType,
            countryCode,
            documentTypes,
            countries,
            bankList,
            fontFamily,
            bankId,
            brandInfo,
            isEnabled,
            subtitle,
            listState,
            onFieldValueChanged,
            onFieldFocusChanged,
            onFieldValidated,
            { updater -> formCustomer = updater(formCustomer) },
            { newBankId -> bankId = newBankId },
            { newBankTransfer -> bankTransfer = newBankTransfer },
            onFieldStateChanged,
        )
    } else {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // accentColor must be a colour string it accepts, or the composition fails.
        Scaffold(
            topBar = {
                HeaderComponent(
                    iconUrl,
                    title,
                    styles?.global?.accentColor,
                    styles?.global?.primaryTextColor,
                    onClosed = onClosed,
                )
            },
            bottomBar = {
                val isEnrollmentBanner = bannerStatus != null &&
                    (apmType == nuPayEnrollmentType || apmType == "NU_PAY" || apmType == "PAYPAL_ENROLLMENT") &&
                    requiredFields.enrollment == true
                val isButtonEnabled = isEnrollmentBanner || isFooterEnabled
                val buttonLabel = when (bannerStatus) {
                    // The label follows bannerStatus alone, without the enrollment checks. For
                    // example, WARNING shows the warning string even when the button will still
                    // run validateAndSubmit.
                    BannerStatus.WARNING -> context.getString(R.string.apm_banner_warning_button)
                    BannerStatus.ERROR -> context.getString(R.string.apm_banner_error_button)
                    else -> buttonText
                }
                Footer(title, isButtonEnabled, buttonLabel, styles, fontFamily) {
                    if (isEnrollmentBanner && bannerStatus == BannerStatus.WARNING) {
                        onWarning?.invoke()
                    } else if (isEnrollmentBanner && bannerStatus == BannerStatus.ERROR) {
                        onClosed()
                    } else {
                        validateAndSubmit()
                    }
                }
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                            ?: SdkTheme.colors.neutralW
                    )
                    .padding(paddingValues)
            ) {
                // This receives the same state and update lambdas as the embedded call, so edits
                // behave the same in both modes; only the padding and the isEmbedded flag differ.
                ApmFormContent(
                    Modifier.padding(24.dp),
                    false,
                    activity,
                    styles,
                    requiredFields,
                    formCustomer,
                    validationFormViewModel,
                    formFocusManager,
                    apmType,
                    countryCode,
                    documentTypes,
                    countries,
                    bankList,
                    fontFamily,
                    bankId,
                    brandInfo,
                    isEnabled,
                    subtitle,
                    listState,
                    onFieldValueChanged,
                    onFieldFocusChanged,
                    onFieldValidated,
                    { updater -> formCustomer = updater(formCustomer) },
                    { newBankId -> bankId = newBankId },
                    { newBankTransfer -> bankTransfer = newBankTransfer },
                    onFieldStateChanged,
                )
            }
        }
    }
}

/** Renderiza el contenido del formulario: en columna cuando va embebido, si no en lista perezosa. */
@Composable
private fun ApmFormContent(
    modifier: Modifier = Modifier,
    isEmbedded: Boolean,
    activity: Activity,
    styles: SDKStyles?,
    requiredFields: RequiredFields,
    customer: CustomerPayer,
    validationFormViewModel: ValidationFormViewModel,
    formFocusManager: FocusManagerViewModel,
    apmType: String,
    countryCode: String,
    documentTypes: List<DocumentType>?,
    countries: List<Country>?,
    bankList: List<Bank>?,
    fontFamily: FontFamily? = null,
    bankId: String?,
    brandInfo: BrandInfo?,
    isEnabled: Boolean,
    subtitle: String?,
    listState: LazyListState,
    onFieldValueChanged: ((String) -> Unit)?,
    onFieldFocusChanged: ((String) -> Unit)?,
    onFieldValidated: ((String) -> Unit)? = null,
    onCustomerChange: ((CustomerPayer) -> CustomerPayer) -> Unit,
    onBankIdChange: (String) -> Unit,
    onBankTransferChange: (Config) -> Unit,
    onFieldStateChanged: ((String, Boolean) -> Unit)?,
) {
    // Collected as state so that each registerField call recomposes the content and rebuilds the
    // items with the current field list.
    val fields by formFocusManager.focusItems.collectAsState()
    // Returns one composable lambda per row. The rows are rebuilt on every recomposition from the
    // state passed in, since nothing here is remembered.
    val formItems = baseApmItems(
        activity,
        styles,
        requiredFields,
        customer,
        validationFormViewModel,
        formFocusManager,
        apmType,
        countryCode,
        documentTypes,
        countries,
        bankList,
        fontFamily,
        bankId,
        brandInfo,
        isEnabled,
        subtitle,
        fields,
        onFieldValueChanged,
        onFieldFocusChanged,
        onFieldValidated,
        onCustomerChange,
        onBankIdChange,
        onBankTransferChange,
        null,
    )
    // Embedded mode composes all rows at once in a plain Column. Otherwise a LazyColumn composes
    // rows on demand and shares listState with the scroll logic above.
    if (isEmbedded) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                        ?: SdkTheme.colors.neutralW
                )
        ) {
            // Rows are invoked in list order, so the list's order is the order shown on screen.
            formItems.forEach { item -> item() }
        }
    } else {
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) }
                        ?: SdkTheme.colors.neutralW
                ),
            state = listState,
        ) {
            // Each lambda becomes one lazy item, so its position in formItems is the index that
            // scrollToItem and animateScrollToItem target.
            items(formItems) { item -> item() }
        }
    }
}
