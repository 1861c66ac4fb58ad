/*
 * Builds the ordered list of composable items for a one-step card payment form: card fields,
 * optional wallet card type and installments, customer fields, an optional save-card checkbox,
 * then terms and a closing spacer. buildOneStepCardItems keeps the form values in remembered
 * Compose state, seeded from an optional earlier CardForm or the given customer, and the field
 * callbacks write back into that state. LaunchedEffects react to changes in that state. They
 * report the assembled CardForm through onFormUpdated, forward brand info, and ask
 * InstallmentsViewModel for installments while mirroring its state flow back. They also load
 * country data when sdkInformation is absent and re-register the focus order with
 * FocusManagerViewModel.
 */
package app.cardform2

import theme.SdkTheme
import android.app.Activity
import android.app.PendingIntent
import android.graphics.Color as AndroidColor
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.cardform.CardInfo
import app.cardform.IinViewModel
import app.cardform.ValidationFormViewModel
import app.components.form.AddressComponent
import app.components.form.DocumentComponent
import app.components.form.EmailComponent
import app.components.form.FirstNameComponent
import app.components.form.LastNameComponent
import app.components.form.NeighborhoodComponent
import app.components.form.PhoneComponent
import app.countries2.SdkInformation
import app.di5.DependencyModule
import app.model3.CustomerPayer
import app.model3.InstallmentsInformation
import app.model3.RequiredFields
import app.resources2.R
import app.settings2.SDKStyles
import app.settings2.SDKSettingsObject
import app.ui.utils.removeAccentsUppercase
import app.ui.utils.orFalse
import card.form.CardDataComponent
import card.form.CardHolderNameComponent
import card.form.CardNumberComponent
import card.form.CardRecognitionViewModel
import card.form.InstallmentsComponent
import card.form.ShimmerInstallments
import checkout.InstallmentsState as BaseCardFormScreenState
import checkout.InstallmentsViewModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import designsystem.text.BodyText
import domain.GetCountryDataUseCase
import presentation.apm.FocusManagerViewModel
import ui.components.CheckBoxComponent
import ui.components.WalletCardTypeComponent
import settings.SettingsProvider
import terms.TermsComponent as YunoTermsComponentCardForm

/**
 * Must run inside composition. The returned lambdas capture the remembered state delegates, so
 * each one reads the latest values whenever the caller renders it. Items follow the order of
 * visibleViews, and only the first element of each pair is used. A key with no branch below adds
 * nothing.
 */
@Composable
internal fun buildOneStepCardItems(
    launcher: ActivityResultLauncher<PendingIntent>? = null,
    activity: Activity,
    visibleViews: List<Pair<String, Any>>,
    viewModel: InstallmentsViewModel,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    cardNumberViewModel: IinViewModel,
    ocrViewModel: CardRecognitionViewModel,
    cardInfoOverride: CardForm? = null,
    sdkInformation: SdkInformation? = null,
    requiredFields: RequiredFields,
    customer: CustomerPayer,
    prefillCustomer: Boolean = true,
    countryCode: String,
    showSaveCheckbox: Boolean = false,
    hideWalletCardType: Boolean? = false,
    fontFamily: FontFamily? = null,
    styles: SDKStyles? = null,
    settingsObject: SDKSettingsObject? = null,
    onCardBrandInfoUpdate: (CardInfo?) -> Unit,
    onFormUpdated: (CardForm) -> Unit,
): List<@Composable () -> Unit> {
    val items = mutableListOf<@Composable () -> Unit>()
    // Each new emission of installmentsState recomposes this function and restarts every effect
    // keyed on screenState.
    val screenState by viewModel.installmentsState.collectAsState()
    val providedContext = LocalContext.current

    var isLoadingInstallments by remember { mutableStateOf(false) }
    // These three lists start from sdkInformation. When it is null, the one-time effect further
    // down fills them from GetCountryDataUseCase.
    var countries by remember { mutableStateOf(sdkInformation?.countries) }
    var documentTypes by remember { mutableStateOf(sdkInformation?.documentTypes) }
    var merchantInfo by remember { mutableStateOf(sdkInformation?.links) }

    // Resolved again on every composition. A missing SettingsProvider or flag yields false through
    // orFalse. The value only changes where the postal code sits in the address focus order.
    val postalCodeFirst = DependencyModule.getInjector(providedContext)
        .getOrNull<SettingsProvider>()
        ?.settings?.form?.autocompleteByZipCode?.enable
        .orFalse()

    var installmentsModel by remember { mutableStateOf<InstallmentsModel?>(null) }
    var walletCardType by remember { mutableStateOf<String?>(null) }
    var iinResponse by remember { mutableStateOf<CardInfo?>(null) }
    var selectedCity by remember { mutableStateOf<String?>(null) }
    var isCityValid by remember { mutableStateOf(false) }
    // The override's customer wins. Otherwise, prefillCustomer uses the given customer as is.
    // Otherwise a blank CustomerPayer keeps only browserInfo and thirdPartySessionId. Because
    // remember has no keys, later parameter changes do not reseed any of these states.
    var customerData by remember {
        mutableStateOf(
            when {
                cardInfoOverride != null -> cardInfoOverride.customer
                prefillCustomer -> customer
                else -> CustomerPayer(
                    browserInfo = customer.browserInfo,
                    thirdPartySessionId = customer.thirdPartySessionId,
                )
            }
        )
    }
    var cardNumber by remember { mutableStateOf(cardInfoOverride?.cardInformation?.number) }
    // Month and year are concatenated into one string, for example "08" + "27" = "0827". The
    // effect that reports the form splits it back with take(2) and takeLast(2). If either part is
    // missing, the field starts empty.
    var expirationDate by remember {
        val card = cardInfoOverride?.cardInformation
        mutableStateOf(
            if (card?.expirationMonth != null && card.expirationYear != null) {
                card.expirationMonth + card.expirationYear
            } else {
                null
            }
        )
    }
    var securityCode by remember { mutableStateOf(cardInfoOverride?.cardInformation?.securityCode) }
    var cardholderName by remember { mutableStateOf(cardInfoOverride?.cardInformation?.name) }
    // The override stores installments as (id, value) and is rebuilt here as
    // InstallmentsInformation(value, id).
    var selectedInstallment by remember {
        mutableStateOf(
            cardInfoOverride?.installments?.let { InstallmentsInformation(it.value, it.id) }
        )
    }
    var saveCard by remember { mutableStateOf(cardInfoOverride?.cardInformation?.toSave.orFalse()) }
    var cardBrandInfo by remember { mutableStateOf(cardInfoOverride?.cardBrandInfo) }
    var selectedBrand by remember { mutableStateOf(cardInfoOverride?.cardInformation?.brand) }

    // A null iinResponse counts as non-debit, so installments show as soon as a model exists
    // unless the IIN type is exactly "DEBIT".
    val showInstallments = installmentsModel != null && iinResponse?.cardType != "DEBIT"

    // Also runs on first composition, so the caller receives the seeded brand info, or null, right
    // away.
    LaunchedEffect(cardBrandInfo) {
        onCardBrandInfoUpdate(cardBrandInfo)
    }

    val iinCardType = iinResponse?.cardType
    LaunchedEffect(iinCardType) {
        // Switching to debit drops any chosen installment and the loaded model. This keeps a
        // credit plan out of the reported CardForm and hides the dropdown.
        if (iinResponse?.cardType == "DEBIT") {
            selectedInstallment = null
            installmentsModel = null
        }
    }

    // Any state other than InstallmentsData sets loading to false and the model to null here.
    LaunchedEffect(screenState) {
        isLoadingInstallments =
            (screenState as? BaseCardFormScreenState.InstallmentsData)?.isLoading == true
        installmentsModel = (screenState as? BaseCardFormScreenState.InstallmentsData)?.installmentsStatus?.installment
    }

    // Rebuilds and reports the whole CardForm whenever any listed value changes, including on
    // first composition. installmentsModel, isLoadingInstallments and walletCardType are not keys,
    // so a change to one of them alone reports nothing.
    LaunchedEffect(
        selectedInstallment,
        securityCode,
        expirationDate,
        cardholderName,
        cardNumber,
        iinResponse,
        customerData,
        saveCard,
        cardBrandInfo,
        selectedBrand,
    ) {
        // For "0827" the month is "08" and the year is "27". For "08" the year stays null because
        // the length is not above 2.
        val expirationYear = if ((expirationDate ?: "").length > 2) expirationDate?.takeLast(2) else null
        // The holder name is accent-stripped and uppercased. The card type prefers the IIN
        // response over brand info. The save flag is sent only when the checkbox is shown,
        // otherwise null. A brand picked by the user overrides the detected brand.
        onFormUpdated(
            CardForm(
                customerData,
                BaseCardInformation(
                    cardholderName?.removeAccentsUppercase(),
                    cardNumber,
                    cardBrandInfo?.issuerName,
                    iinResponse?.cardType ?: cardBrandInfo?.cardType,
                    expirationDate?.take(2),
                    expirationYear,
                    securityCode,
                    if (showSaveCheckbox) saveCard.orFalse() else null,
                    selectedBrand ?: cardBrandInfo?.cardBrand,
                    null,
                    cardBrandInfo?.issuerCode,
                    cardBrandInfo?.countryCode,
                ),
                selectedInstallment?.let { BaseInstallmentsInformation(it.id, it.value) },
                cardBrandInfo,
            )
        )
    }

    LaunchedEffect(Unit) {
        // Runs once per composition entry. A null result leaves countries and documentTypes null,
        // which keeps the phone and document items out of the list.
        if (sdkInformation == null) {
            val initialData = DependencyModule.getInjector(providedContext).get<GetCountryDataUseCase>().fetchByKey(countryCode).value
            countries = initialData?.countries
            documentTypes = initialData?.documentTypes
            merchantInfo = initialData?.links
        }
    }

    // Rebuilds the focus traversal order of the form fields.
    LaunchedEffect(Unit, installmentsModel, cardBrandInfo, isLoadingInstallments) {
        // Clearing first stops duplicates when this effect restarts. Registration order is the
        // traversal order.
        focusViewModel.clearFields()
        focusViewModel.registerField("card_number_text_field")
        focusViewModel.registerField("expiration_date_text_field")
        focusViewModel.registerField("security_code_text_field")
        focusViewModel.registerField("cardholder_name_text_field")
        // A null hideWalletCardType counts as not hidden. The field is registered only for cards
        // whose brand country is "BR" and whose type is not "VOUCHER".
        if (!hideWalletCardType.orFalse()) {
            if (cardBrandInfo?.countryCode == "BR" && cardBrandInfo?.cardType != "VOUCHER") {
                focusViewModel.registerField("wallet_card_type")
            }
        }
        // Also registered while loading, so the shimmer shown in that slot stays in the traversal.
        if (installmentsModel != null || isLoadingInstallments) {
            focusViewModel.registerField("installments_dropdown")
        }
        if (requiredFields.firstName == true) {
            focusViewModel.registerField("first_name_text_field")
        }
        if (requiredFields.lastName == true) {
            focusViewModel.registerField("last_name_text_field")
        }
        if (requiredFields.document == true) {
            focusViewModel.registerField("document_dropdown")
        }
        if (requiredFields.address == true) {
            // With autocomplete by zip code, the postal code comes first. Otherwise it comes last
            // among the address fields.
            if (postalCodeFirst) {
                focusViewModel.registerField("postal_code_text_field")
                focusViewModel.registerField("address_line_1_text_field")
                focusViewModel.registerField("country_drop_down")
                focusViewModel.registerField("state_text_field")
                focusViewModel.registerField("city_text_field")
            } else {
                focusViewModel.registerField("address_line_1_text_field")
                focusViewModel.registerField("country_drop_down")
                focusViewModel.registerField("state_text_field")
                focusViewModel.registerField("city_text_field")
                focusViewModel.registerField("postal_code_text_field")
            }
        }
        if (requiredFields.neighborhood == true) {
            focusViewModel.registerField("neighborhood_text_field")
        }
        if (requiredFields.phone == true) {
            focusViewModel.registerField("phone_dropdown")
        }
        if (requiredFields.email == true) {
            focusViewModel.registerField("email_text_field")
        }
    }

    LaunchedEffect(screenState) {
        when (screenState) {
            is BaseCardFormScreenState.Idle, is BaseCardFormScreenState.ApmInstallmentsData -> Unit

            is BaseCardFormScreenState.InstallmentsData -> {
                installmentsModel = (screenState as BaseCardFormScreenState.InstallmentsData).installmentsStatus?.installment
            }
        }
    }

    // Installments are cleared until more than six digits are entered.
    LaunchedEffect(cardNumber, cardBrandInfo) {
        // A null number counts as empty. For example "411111", at six characters, clears both
        // values.
        if ((cardNumber ?: "").length <= 6) {
            installmentsModel = null
            selectedInstallment = null
        }
        // This check does not depend on the clearing above, so both can happen in one run. Voucher
        // cards and forms that do not require installments never fetch.
        if (cardNumber != null && cardBrandInfo != null) {
            if (cardBrandInfo?.cardType != "VOUCHER" && requiredFields.installments == true) {
                viewModel.fetchInstallments(cardNumber!!, null, null, cardBrandInfo!!.cardType.orEmpty())
            }
        }
    }

    LaunchedEffect(iinResponse) {
        // Fires when the IIN type becomes "CREDIT", for example after the wallet card type
        // selector rewrites iinResponse to credit.
        if (iinResponse?.cardType == "CREDIT" &&
            cardNumber != null &&
            cardBrandInfo != null &&
            requiredFields.installments == true
        ) {
            viewModel.fetchInstallments(cardNumber!!, null, null, cardBrandInfo!!.cardType.orEmpty())
        }
    }

    // Each visible field contributes one item, in the given order.
    for (view in visibleViews) {
        when (view.first) {
            "expiration_date_text_field" -> items.add {
                // Security code entry is disabled for the UATP brand or when requiredFields does
                // not ask for it.
                val showSecurityCode =
                    cardBrandInfo?.cardBrandInfo?.name != "UATP" && requiredFields.securityCode == true
                CardDataComponent(
                    viewModel = validationFormViewModel,
                    cardInfo = cardBrandInfo,
                    initialExpirationDate = expirationDate,
                    initialSecurityCode = securityCode,
                    isSecurityEnabled = showSecurityCode,
                    fontFamily = fontFamily,
                    focusManagerViewModel = focusViewModel,
                    onCardExpirationDateChanged = { expirationDate = it },
                    onCardSecurityCodeChanged = { securityCode = it },
                )
                if (cardBrandInfo?.cardType == "VOUCHER") {
                    Spacer(modifier = Modifier.height(8.dp))
                    // SODEXO always gets the expiration hint. Other voucher brands get it only
                    // when their feature flags validate the expiration date, and the generic
                    // voucher hint otherwise.
                    val voucherMessage = if (cardBrandInfo?.cardBrand != "SODEXO") {
                        if (cardBrandInfo?.featureFlags?.validateFields?.expirationDate == true) {
                            providedContext.getString(R.string.card_voucher_expiration_hint)
                        } else {
                            providedContext.getString(R.string.card_voucher_hint)
                        }
                    } else {
                        providedContext.getString(R.string.card_voucher_expiration_hint)
                    }
                    // The style colour string goes through Color.parseColor, which throws
                    // IllegalArgumentException on text it cannot parse. With no style colour, the
                    // theme's grey5 is used.
                    val messageColor = styles?.global?.secondaryTextColor
                        ?.let { Color(AndroidColor.parseColor(it)) }
                        ?: SdkTheme.colors.grey5
                    BodyText(
                        text = voucherMessage,
                        color = messageColor,
                        fontFamily = fontFamily,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            "email_text_field" -> items.add {
                // Edits are dropped while customerData is null, since copy is reached through a
                // safe call.
                EmailComponent(
                    onValueChange = { customerData = customerData?.copy(email = it) },
                    initialText = customerData?.email,
                    viewModel = validationFormViewModel,
                    fontFamily = fontFamily,
                    focusManagerViewModel = focusViewModel,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "first_name_text_field" -> items.add {
                FirstNameComponent(
                    { customerData = customerData?.copy(name = it) },
                    validationFormViewModel,
                    focusViewModel,
                    customerData?.name,
                    50,
                    fontFamily,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "last_name_text_field" -> items.add {
                LastNameComponent(
                    { customerData = customerData?.copy(lastName = it) },
                    customerData?.lastName,
                    validationFormViewModel,
                    50,
                    focusViewModel,
                    fontFamily,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "city_text_field" -> items.add {
                // The full address block is keyed on "city_text_field". Its city callback stores
                // the chosen city and its validity for the neighborhood item.
                AddressComponent(
                    { customerData = customerData?.copy(address = it) },
                    customerData?.address,
                    countries,
                    validationFormViewModel,
                    fontFamily,
                    styles,
                    focusViewModel,
                    countryCode,
                    { city, isValid ->
                        selectedCity = city
                        // isCityValid feeds the neighborhood field's showShimmer flag.
                        isCityValid = isValid
                    },
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "cardholder_name_text_field" -> items.add {
                CardHolderNameComponent(
                    { cardholderName = it },
                    validationFormViewModel,
                    focusViewModel,
                    cardholderName,
                    50,
                    fontFamily,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "wallet_card_type" -> items.add {
                // The displayed type prefers the user's choice over the detected one.
                WalletCardTypeComponent(
                    true,
                    walletCardType ?: cardBrandInfo?.cardType,
                    fontFamily,
                    styles?.global?.primaryTextColor,
                    styles?.global?.secondaryTextColor,
                ) { cardType ->
                    walletCardType = cardType
                    // Rewriting iinResponse restarts the effects keyed on it. Choosing "DEBIT"
                    // clears installments and choosing "CREDIT" triggers a fetch. A null
                    // iinResponse stays null.
                    iinResponse = iinResponse?.copy(cardType = cardType)
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            "card_number_text_field" -> items.add {
                // activity must be a ComponentActivity, or this cast throws ClassCastException. A
                // new detected brand resets any brand the user picked by hand. A scanned expiry is
                // written into expirationDate.
                CardNumberComponent(
                    cardScannerLauncher = launcher,
                    activity = activity as ComponentActivity,
                    cardNumber = cardNumber,
                    viewModel = validationFormViewModel,
                    cardNumberViewModel = cardNumberViewModel,
                    focusManagerViewModel = focusViewModel,
                    ocrViewModel = ocrViewModel,
                    selectedCardBrand = selectedBrand,
                    fontFamily = fontFamily,
                    required = settingsObject?.cardSettings?.enableOcr == true,
                    onCardBrandChanged = {
                        cardBrandInfo = it
                        selectedBrand = null
                    },
                    onCardNumberChanged = { cardNumber = it },
                    onCardDateChanged = { expirationDate = it },
                    onCardBrandSelected = { selectedBrand = it },
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "neighborhood_text_field" -> items.add {
                // Each neighborhood edit also copies selectedCity into the address city, so the
                // city is updated even if the address block has not reported it.
                NeighborhoodComponent(
                    { neighborhood ->
                        customerData = customerData?.copy(
                            address = customerData?.address?.copy(neighborhood = neighborhood, city = selectedCity)
                        )
                    },
                    customerData?.address?.neighborhood,
                    validationFormViewModel,
                    fontFamily = fontFamily,
                    focusManagerViewModel = focusViewModel,
                    externalValue = selectedCity,
                    showShimmer = isCityValid,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "phone_dropdown" -> countries?.let { countryList ->
                items.add {
                    PhoneComponent(
                        customerData?.phone,
                        validationFormViewModel,
                        countryList,
                        countryCode,
                        focusViewModel,
                        fontFamily,
                        styles = styles,
                        onPhoneChange = { customerData = customerData?.copy(phone = it) },
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            "document_dropdown" -> documentTypes?.let { documentList ->
                items.add {
                    DocumentComponent(
                        customerData?.document,
                        validationFormViewModel,
                        documentList,
                        "CARD",
                        countryCode,
                        focusViewModel,
                        fontFamily = fontFamily,
                        sdkStyles = styles,
                    ) { customerData = customerData?.copy(document = it) }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            "installments_dropdown" -> items.add {
                // While loading, a shimmer takes the slot. When installments should not show, only
                // the spacer remains.
                if (isLoadingInstallments) {
                    ShimmerInstallments()
                } else if (showInstallments) {
                    AnimatedVisibility(visible = true) {
                        // The current option is found by comparing each option's installment
                        // string with the selected value as text, so a value of 3 matches the
                        // option "3". A picked option's code must parse as an Int, or toInt throws
                        // NumberFormatException.
                        InstallmentsComponent(
                            installmentsModel = installmentsModel,
                            installment = installmentsModel?.installment?.find { it.installment == selectedInstallment?.value.toString() },
                            focusManagerViewModel = focusViewModel,
                            fontFamily = fontFamily,
                            sdkStyles = styles,
                            onOptionSelected = { selectedInstallment = InstallmentsInformation(it.code.toInt(), it.id.orEmpty()) },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // Placed after all field items. Its state feeds the save flag of the reported CardForm only
    // while showSaveCheckbox is true.
    if (showSaveCheckbox) {
        items.add {
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null accentColor passes null to the checkbox. Colour strings go through the
                // same parseColor rules as above.
                val checkboxColor = styles?.global?.accentColor?.let { Color(AndroidColor.parseColor(it)) }
                CheckBoxComponent(
                    saveCard.orFalse(),
                    "save_card_checkbox",
                    checkboxColor,
                    { saveCard = it },
                )
                Spacer(modifier = Modifier.width(8.dp))
                val label = providedContext.getString(R.string.card_save_checkbox_label)
                val labelColor = styles?.global?.primaryTextColor
                    ?.let { Color(AndroidColor.parseColor(it)) }
                    ?: SdkTheme.colors.neutralB
                BodyText(
                    text = label,
                    color = labelColor,
                    fontFamily = fontFamily,
                )
            }
        }
    }

    // The terms block and the trailing spacer are always appended, even when visibleViews is
    // empty.
    items.add {
        Spacer(modifier = Modifier.height(24.dp))
        YunoTermsComponentCardForm(
            activity,
            merchantInfo,
            styles?.global?.secondaryTextColor,
            fontFamily,
        )
    }

    items.add {
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Rebuilt on every recomposition, so the caller should use the latest list rather than keep an
    // old one.
    return items
}
