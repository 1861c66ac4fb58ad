/*
 * Builds the ordered list of composable sections for paying with an enrolled card: a masked card
 * preview, a brand summary row, the extra fields that `requiredFields` asks for, and sometimes a
 * terms block. The first `LaunchedEffect` clears the focus manager, registers field names in a
 * fixed order, then copies the registered items into `onlyItemList`. That list then decides which
 * field composables are appended and in what order. Each field's callback writes into local state
 * such as `customerState`, `securityCode` or `selectedInstallment`. Those state keys restart the
 * second effect, which rebuilds a `CardForm` and passes it to `onFormUpdated`.
 */
package app.cardform2

import theme.SdkTheme
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cardform.CardInfo
import app.cardform.ValidationFormViewModel
import app.components.form.AddressComponent
import app.components.form.DocumentComponent
import app.components.form.EmailComponent
import app.components.form.FirstNameComponent
import app.components.form.LastNameComponent
import app.components.form.NeighborhoodComponent
import app.components.form.PhoneComponent
import app.countries2.SdkInformation
import app.di.injector
import dimens.Dimens
import app.model3.CustomerPayer
import app.model3.InstallmentsInformation
import app.model3.RequiredFields
import app.payment.status.CardBrands
import presentation.apm.FocusManagerViewModel
import app.resources2.DrawableIds
import app.ui.utils.orFalse
import app.settings2.SDKStyles
import card.form.CardDataComponent
import card.form.CardPreviewComponent
import card.form.InstallmentsComponent
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Document
import settings.SettingsProvider
import terms.TermsComponent as TermsComponentCardForm

/**
 * Returns lambdas instead of emitting UI directly, so the caller decides how to lay them out. The
 * list is rebuilt on every recomposition from the current state.
 */
@Composable
fun basePaymentEnrolledCardItems(
    activity: Activity,
    validationFormViewModel: ValidationFormViewModel,
    focusViewModel: FocusManagerViewModel,
    requiredFields: RequiredFields,
    cardHolderName: String,
    brand: String,
    lastFourthDigits: String,
    installmentsModel: InstallmentsModel?,
    customer: CustomerPayer,
    countryCode: String,
    fieldStyle: androidx.compose.ui.text.font.FontFamily? = null,
    formSettings: SDKStyles? = null,
    brandInfo: SdkInformation? = null,
    showTextInstallments: Boolean = true,
    cardForm: CardForm? = null,
    onFormUpdated: (CardForm) -> Unit
): List<@Composable () -> Unit> {

    val context = LocalContext.current
    val list = mutableListOf<@Composable () -> Unit>()
    var saveEnabled by remember { mutableStateOf(false) }
    // `remember` has no keys here and on the next two lines, so these values are read from
    // `brandInfo` only once. Later changes to `brandInfo` do not reach the terms link, document
    // options or country options.
    val cardBrand by remember { mutableStateOf(brandInfo?.links) }
    val documentOptions by remember { mutableStateOf(brandInfo?.documentTypes) }
    val phoneOptions by remember { mutableStateOf(brandInfo?.countries) }
    // Field names in the order the focus manager registered them
    var onlyItemList by remember { mutableStateOf<List<Pair<String, *>>?>(null) }

    // `isPostalCodeFirst` is used only to pick the order in which the address fields are
    // registered. Any missing link in the settings chain yields null before `orFalse` is applied.
    val sdkSettings = injector(context).getOrNull<SettingsProvider>()
    val isPostalCodeFirst = sdkSettings?.settings?.form?.autocompleteByZipCode?.enable.orFalse()

    // The starting customer depends on the inputs. A passed `cardForm` restores its customer.
    // Otherwise, when `showTextInstallments` is true, the given customer is kept but with the name
    // cleared. When it is false, the payer keeps only the session id and browser info. If this
    // ends up null, every `customerState?.copy` callback below leaves it null, so edits to
    // customer fields are not kept.
    var customerState by remember {
        mutableStateOf<CustomerPayer?>(
            if (cardForm != null) {
                cardForm.customer
            } else {
                if (showTextInstallments) {
                    customer.copy(name = null)
                } else {
                    CustomerPayer(
                        thirdPartySessionId = customer.thirdPartySessionId,
                        browserInfo = customer.browserInfo
                    )
                }
            }
        )
    }
    // When this is null, both the preview and the emitted form fall back to the `cardHolderName`
    // parameter.
    var cardHolderNameState by remember { mutableStateOf(cardForm?.cardInformation?.name) }
    var neighborhood by remember { mutableStateOf<String?>(null) }
    var securityCode by remember { mutableStateOf<String?>(null) }
    var isUSAVisible by remember { mutableStateOf(false) }
    // Restores a previously chosen installment from `cardForm`, so the dropdown and the emitted
    // form start out already selected.
    var selectedInstallment by remember {
        mutableStateOf(
            cardForm?.installments?.let { InstallmentsInformation(it.value, it.id) }
        )
    }

    // Matches the brand name exactly against the known brands. No match gives null, and the
    // summary then shows the default card icon.
    val brandSelected = remember(brand) {
        CardBrands.getBrands().filterIsInstance<CardBrandInfo>().find { it.name == brand }
    }

    // Wrapped brand info handed to `CardDataComponent` so the security code field can follow the
    // brand's rules.
    val cardBrand2 = remember(brandSelected) {
        CardInfo(brandSelected)
    }

    // Restarts when the installments model or the matched brand changes. `clearFields` runs first
    // so a rerun does not register the same names twice. Until this effect finishes,
    // `onlyItemList` is null, so the first composition shows only the preview, the summary and
    // possibly the terms.
    LaunchedEffect(Unit, installmentsModel, brandSelected) {
        focusViewModel.clearFields()

        if (requiredFields.securityCode == true) {
            focusViewModel.registerField("security_code_text_field")
        }

        // The installments dropdown is registered only when there is a model to fill it; a
        // required-but-null model leaves the field out.
        if (requiredFields.installments == true) {
            if (installmentsModel != null) {
                focusViewModel.registerField("installments_dropdown")
            }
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
            // Some address formats ask for the postal code before the rest of the address
            if (isPostalCodeFirst) {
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

        // Assigning the snapshot triggers the recomposition that appends the field sections in
        // registration order.
        onlyItemList = focusViewModel.focusItems.value
    }

    // Keys cover every state that feeds the form. A neighborhood edit reaches the form only
    // through the `customerState` copy made in the neighborhood callback, because `neighborhood`
    // itself is not a key.
    LaunchedEffect(selectedInstallment, cardHolderNameState, cardHolderName, customerState, brandSelected, securityCode) {
        // The emitted brand info is built from the raw `brand` string, not from `cardBrand2`.
        val cardInformation = CardInfo(cardBrand = brand)

        // The listed fields are copied into a fresh payer; a null `customerState` gives a payer
        // with every field null.
        val customerPayer = CustomerPayer(
            name = customerState?.name,
            lastName = customerState?.lastName,
            email = customerState?.email,
            document = customerState?.document,
            phone = customerState?.phone,
            address = customerState?.address,
            thirdPartySessionId = customerState?.thirdPartySessionId,
            browserInfo = customerState?.browserInfo
        )

        // Uses the same holder-name fallback as the preview, so the displayed name and the
        // submitted name match.
        val baseCardInformation = BaseCardInformation(
            name = cardHolderNameState ?: cardHolderName,
            securityCode = securityCode
        )

        // Copied into a local value because a delegated state property cannot be smart-cast after
        // the null check below.
        val installmentInfo = selectedInstallment

        onFormUpdated(
            CardForm(
                customer = customerPayer,
                cardInformation = baseCardInformation,
                installments = if (installmentInfo != null) {
                    BaseInstallmentsInformation(installmentInfo.id, installmentInfo.value)
                } else {
                    null
                },
                cardBrandInfo = cardInformation
            )
        )
    }

    // The preview box keeps a golden-ratio card shape and is capped at 350dp wide.
    list.add {
        Box(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .fillMaxWidth()
                .aspectRatio(1.618f)
                .widthIn(max = 350.dp)
        ) {
            // A configured background color string is parsed into a Compose color; without one the
            // theme's neutral color is used.
            val customColor = formSettings?.global?.primaryBackgroundColor?.let {
                Color(android.graphics.Color.parseColor(it))
            }
            CardPreviewComponent(
                modifier = Modifier.background(customColor ?: SdkTheme.colors.neutralW),
                cardNumber = "**** **** **** $lastFourthDigits",
                holderName = cardHolderNameState ?: cardHolderName,
                brandName = brand,
                sdkStyles = formSettings
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

    // The summary shows only the last four digits, next to the brand icon or the default icon.
    list.add {
        EnrolledCardSummary(
            brandSelected?.drawableResId ?: DrawableIds.defaultCardIcon,
            "**** $lastFourthDigits",
            fieldStyle,
            formSettings?.global?.primaryTextColor,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    onlyItemList?.forEach { item ->
        when (item.first) {
            "first_name_text_field" -> list.add {
                FirstNameComponent(
                    onValueChange = { customerState = customerState?.copy(name = it) },
                    viewModel = validationFormViewModel,
                    focusManagerViewModel = focusViewModel,
                    initialValue = customerState?.name,
                    maxLength = 50
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            "last_name_text_field" -> list.add {
                LastNameComponent(
                    onValueChange = { customerState = customerState?.copy(lastName = it) },
                    initialValue = customerState?.lastName,
                    viewModel = validationFormViewModel,
                    maxLength = 50,
                    focusManagerViewModel = focusViewModel
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            "email_text_field" -> list.add {
                EmailComponent(
                    onValueChange = { customerState = customerState?.copy(email = it) },
                    initialText = customerState?.email,
                    viewModel = validationFormViewModel,
                    fontFamily = fieldStyle,
                    focusManagerViewModel = focusViewModel
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            "phone_dropdown" -> {
                // The phone field is added only when `brandInfo` supplied countries. The local
                // value lets the lambda pass a non-null list.
                val phoneList = phoneOptions
                phoneList?.let {
                    list.add {
                        PhoneComponent(
                            phone = customerState?.phone,
                            viewModel = validationFormViewModel,
                            countries = phoneList,
                            countryCode = countryCode,
                            focusManagerViewModel = focusViewModel,
                            fontFamily = fieldStyle,
                            styles = formSettings,
                            onPhoneChange = { customerState = customerState?.copy(phone = it) }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }

            "installments_dropdown" -> list.add {
                // Preselects the option whose text equals the chosen value; for example, value 3
                // matches an option whose installment is "3". With nothing chosen the comparison
                // string is "null".
                val installment = installmentsModel?.installment?.find {
                    it.installment == selectedInstallment?.value.toString()
                }

                InstallmentsComponent(
                    installmentsModel = installmentsModel,
                    installment = installment,
                    focusManagerViewModel = focusViewModel,
                    fontFamily = fieldStyle,
                    sdkStyles = formSettings,
                    onOptionSelected = {
                        selectedInstallment = InstallmentsInformation(it.code.toInt(), it.id ?: "")
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "document_dropdown" -> {
                // The document dropdown is skipped entirely when `brandInfo` supplied no document
                // types.
                val options = documentOptions
                options?.let {
                    list.add {
                        // The callback updates type and number on an existing document, or creates
                        // a new one when the customer has none yet.
                        DocumentComponent(
                            document = customerState?.document,
                            viewModel = validationFormViewModel,
                            documents = options,
                            paymentMethodType = "CARD",
                            countryCode = countryCode,
                            focusManagerViewModel = focusViewModel,
                            fontFamily = fieldStyle,
                            sdkStyles = formSettings,
                            onDocumentChange = { selected ->
                                customerState = customerState?.copy(
                                    document = customerState?.document?.copy(selected.type, selected.number)
                                        ?: Document(selected.type, selected.number)
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }

            "city_text_field" -> list.add {
                // Handles the whole address group and is fed the same country list used by the
                // phone field. Its neighborhood callback stores the value and a flag that turns on
                // the shimmer in the neighborhood field.
                AddressComponent(
                    onAddressChanged = { customerState = customerState?.copy(address = it) },
                    address = customerState?.address,
                    countriesData = phoneOptions,
                    validationFormViewModel = validationFormViewModel,
                    fontFamily = fieldStyle,
                    focusViewModel = focusViewModel,
                    countryCode = countryCode,
                    onNeighborhoodSelected = { state, setValue ->
                        neighborhood = state
                        isUSAVisible = setValue
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "neighborhood_text_field" -> list.add {
                // Updates both the external value shown by the field and the customer's address.
                // If no address exists yet, one is created with empty strings for the first four
                // positional fields.
                NeighborhoodComponent(
                    onValueChange = {
                        neighborhood = it
                        customerState = customerState?.copy(
                            address = customerState?.address?.copy(neighborhood = it)
                                ?: Address("", "", "", "", neighborhood = it)
                        )
                    },
                    initialValue = customerState?.address?.neighborhood,
                    viewModel = validationFormViewModel,
                    fontFamily = fieldStyle,
                    focusManagerViewModel = focusViewModel,
                    externalValue = neighborhood,
                    showShimmer = isUSAVisible
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            "security_code_text_field" -> list.add {
                // Only the security code is collected here, because the enrolled card's expiration
                // is disabled and its callback does nothing. Each change restarts the
                // form-building effect.
                CardDataComponent(
                    modifier = Modifier,
                    viewModel = validationFormViewModel,
                    cardInfo = cardBrand2,
                    isExpirationEnabled = false,
                    fontFamily = fieldStyle,
                    focusManagerViewModel = focusViewModel,
                    onCardExpirationDateChanged = {},
                    onCardSecurityCodeChanged = {
                        securityCode = it
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // Terms are added when any personal-data field is required. Security code and installments
    // alone do not add them.
    if (requiredFields.email == true ||
        requiredFields.firstName == true ||
        requiredFields.lastName == true ||
        requiredFields.phone == true ||
        requiredFields.document == true ||
        requiredFields.address == true ||
        requiredFields.neighborhood == true
    ) {
        list.add {
            Spacer(modifier = Modifier.height(8.dp))
            // Receives the `links` value remembered from `brandInfo` at first composition.
            TermsComponentCardForm(activity, cardBrand, formSettings?.global?.primaryTextColor, fieldStyle)
        }
    }

    // Order of the returned list: preview, summary, fields in registration order, then terms if
    // added.
    return list
}
