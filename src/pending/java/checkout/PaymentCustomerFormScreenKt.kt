/*
 * Builds the customer form for a payment method and attaches extra controls that depend on the
 * action type and its settings: PIX installments with terms, NuPay and PayPal installment pickers,
 * card type and benefit type. InstallmentsViewModel holds installment and validation state as
 * flows. The screen collects them into Compose state, and LaunchedEffect blocks turn each new
 * installments state into dropdown items, loading flags and banners. Callbacks from
 * CustomizerPaymentMethodComponent start installment requests, either through submitPayment or
 * directly through loadInstallments. On completion the validity flags are updated and then
 * checked, and only if they pass does onCompleteForm receive the assembled PaymentCustomerForm.
 */
package checkout

import app.enrollment3.PaymentActionForm
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.valrenix.payments.network.services.cardIIn.models.Installment
import app.dimens.SdkDimensions as Spacing
import app.util.orDefault
import form.CustomizerPaymentMethodComponent
import app.di5.DependencyModule
import kotlinx.coroutines.launch
import app.model3.CardData
import app.model3.CheckoutModel
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.InstallmentsInformation
import app.model3.PaymentDefaults
import app.model3.TicketInfo
import nupay.NuPayOptionsComponent
import payments.enrollment.nuPayKey
import checkout.InstallmentsState as PaymentCustomerFormScreenState
import payments.repository.PaymentRepository
import resources.R
import app.countries2.SdkInformation
import app.settings2.SDKSettings
import theme.rememberFontFamily
import ui.components.ApmInstallmentsComponent
import ui.components.BannerStatus
import ui.components.BenefitTypeComponent
import ui.components.DropdownComponentItem
import ui.components.NupayConditionsComponent
import ui.components.PaypalInstallmentsComponent
import ui.components.WalletCardTypeComponent
import app.cardform.CardFormCallbacks
import app.cardform.ValidationFormViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun PaymentCustomerFormScreenCompose(
    activity: Activity,
    paymentActionForm: PaymentActionForm,
    cardFormCallbacks: CardFormCallbacks? = null,
    sdkInformation: SdkInformation? = null,
    hash: String? = null,
    onClosed: () -> Unit,
    onCompleteForm: (PaymentCustomerForm) -> Unit,
) {
    val context = LocalContext.current
    // remember keeps one view model for the lifetime of this composition, so recompositions do not
    // reset the installment state or start a new flow.
    val installmentsViewModel = remember {
        InstallmentsViewModel(
            DependencyModule.getInjector(context).get<CheckoutModel>(),
            DependencyModule.getInjector(context).get<PaymentRepository>(),
        )
    }
    // getOrNull means settings may be absent, so every style read below goes through safe calls.
    val settings = DependencyModule.getInjector(context).getOrNull<SDKSettings>()
    val validationFormViewModel = remember { ValidationFormViewModel() }
    val installmentInformation by installmentsViewModel.installmentsState.collectAsState()
    val formValidation by validationFormViewModel.formState.collectAsState()
    val stateKoinValidation by installmentsViewModel.formValidationState.collectAsState()
    val apmInstallmentStatus by installmentsViewModel.formValidationState.collectAsState()
    var installmentOptions by remember { mutableStateOf<List<DropdownComponentItem>?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var complete by remember { mutableStateOf<Extras?>(null) }
    var benefitTypeValue by remember { mutableStateOf<TicketInfo?>(null) }
    var selectedInstallmentValue by remember { mutableStateOf<InstallmentsInformation?>(null) }
    var nuPayData by remember { mutableStateOf<CustomerPayer?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var apmBannerData by remember { mutableStateOf<BannerStatus?>(null) }
    var paypalData by remember { mutableStateOf<BannerStatus?>(null) }
    var isEnableTerms by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // When the action form carries no settings, PaymentDefaults.defaults() supplies them, and all
    // the feature flags below are read from that result.
    val sdkSettings = paymentActionForm.sdkSettings ?: PaymentDefaults.defaults()
    // Picks the banner shown in place of the title: paypalData for PAYPAL_ENROLLMENT,
    // apmBannerData for nuPayKey or NU_PAY, and null for any other type.
    val bannerStatus by remember {
        derivedStateOf {
            when (paymentActionForm.type) {
                "PAYPAL_ENROLLMENT" -> paypalData
                nuPayKey, "NU_PAY" -> apmBannerData
                else -> null
            }
        }
    }
    // The title is null whenever a banner is shown, so the two never appear together; with no
    // banner, the title text depends on the type.
    val formTitle by remember {
        derivedStateOf {
            if (bannerStatus == null) {
                when (paymentActionForm.type) {
                    nuPayKey -> context.getString(R.string.sdk_enrollment_title)
                    "PAYPAL_ENROLLMENT" -> context.getString(R.string.sdk_paypal_title)
                    else -> context.getString(R.string.sdk_customer_form_title)
                }
            } else {
                null
            }
        }
    }

    // Keyed on the collected state, this runs again each time the view model emits a new
    // installments state, and the previous run is cancelled.
    LaunchedEffect(installmentInformation) {
        when (installmentInformation) {
            is PaymentCustomerFormScreenState.Idle -> Unit
            is PaymentCustomerFormScreenState.InstallmentsData -> {
                if (paymentActionForm.type == "PIX_PARCELADO") {
                    val installmentsData = installmentInformation as PaymentCustomerFormScreenState.InstallmentsData
                    // isLoading is copied from the emitted state and also drives isEnabled on the
                    // form below.
                    isLoading = installmentsData.isLoading

                    // Maps each installment to a dropdown row. For id "3" and a totalValue of
                    // 150.0, the text is the installments plural chosen for quantity 3, followed
                    // by " x R$ 150.0". The rate becomes the row id, and the raw installment id
                    // becomes its code.
                    installmentOptions = installmentsData.installmentsStatus?.installment?.installment?.map { installment ->
                        DropdownComponentItem(
                            searchText = "${context.resources.getQuantityString(R.plurals.installments, installment.id.toIntOrNull().orDefault())} x R$ ${installment.amount?.totalValue}",
                            dropDownText = "${context.resources.getQuantityString(R.plurals.installments, installment.id.toIntOrNull().orDefault())} x R$ ${installment.amount?.totalValue}",
                            id = installment.rate ?: "",
                            code = installment.id ?: "",
                            additionalData = buildInstallmentDetailLines(context, installment)
                        )
                    }

                    // The Idle branch does nothing, so setting the view model to idle here leaves
                    // isLoading at the true value just copied.
                    if (isLoading) {
                        installmentsViewModel.setIdle()
                    }
                }
            }
            is PaymentCustomerFormScreenState.ApmInstallmentsData -> {
                val apmInstallmentsData = installmentInformation as PaymentCustomerFormScreenState.ApmInstallmentsData
                isLoading = apmInstallmentsData.isLoading

                // The PayPal banner is stored only after loading ends and only with internal
                // settings on. Otherwise paypalData keeps its previous value.
                if (paymentActionForm.type == "PAYPAL_ENROLLMENT" && sdkSettings.internalSettings == true && !apmInstallmentsData.isLoading) {
                    paypalData = apmInstallmentsData.bannerStatus
                }
            }
            else -> Unit
        }
    }

    // Types that show no PIX terms or NuPay picker are marked valid up front. Without this, the
    // isKoinValid and isNupayValid check in onComplete would block every other type.
    LaunchedEffect(Unit) {
        if (paymentActionForm.type != "PIX_PARCELADO") {
            installmentsViewModel.markKoinValid()
        }
        if (paymentActionForm.type != nuPayKey || sdkSettings.internalSettings != true) {
            installmentsViewModel.markNupayValid()
        }
    }

    // The first request passes no edited customer data, so submitPayment sees only the document
    // and email that came with the action form.
    LaunchedEffect(Unit) {
        submitPayment(installmentsViewModel, paymentActionForm)
    }

    val nupayCompound: @Composable () -> Unit = {
        if (paymentActionForm.type == "PIX_PARCELADO") {
            // From here to the end of the lambda, each block renders only when its type or
            // settings flag matches, and the result becomes the content slot of the form.
            Spacer(Modifier.height(Spacing.spacingSmall))
            // The selected row is found by parsing each row code to an int and comparing it with
            // selectedInstallmentValue.value. With nothing selected, no row matches.
            NupayConditionsComponent(
                installmentOptions,
                installmentsViewModel,
                isLoading,
                stateKoinValidation.isKoinValid,
                installmentOptions?.find { selectedInstallmentValue != null && it.code.toIntOrNull().orDefault() == selectedInstallmentValue?.value },
                { isChecked ->
                    isEnableTerms = isChecked
                    // Checking the terms box fetches installments only when both document fields
                    // are valid. The request uses the document stored on the action form, not the
                    // edited one.
                    if (isChecked && formValidation.isDocumentNumberValid && formValidation.isDocumentTypeValid) {
                        scope.launch {
                            installmentsViewModel.loadInstallments(
                                hash,
                                paymentActionForm.customerData.document?.number,
                                paymentActionForm.customerData.document?.type,
                                paymentActionForm.customerData.email
                            )
                        }
                    }
                    // Unchecking the box clears the loading flag, so the form is enabled again
                    // even if a request was in flight.
                    if (!isChecked) {
                        isLoading = false
                    }
                }
            ) { value ->
                selectedInstallmentValue = value?.let { InstallmentsInformation(it.code.toIntOrNull().orDefault(), it.searchText ?: "") }
            }
        }

        if (sdkSettings.cardTypeEnabled == true) {
            Spacer(Modifier.height(Spacing.spacingMedium))

            // Each change replaces complete with Extras holding only the card type. A label equal
            // to the sdk_credit string maps to CREDIT, and any other label maps to DEBIT.
            WalletCardTypeComponent(
                accent = settings?.styles?.global?.accentColor,
                font = settings?.styles?.global?.fontFamily,
                onTextChanged = { value ->
                    complete = Extras(
                        cardData = CardData(
                            cardType = if (value == context.getString(R.string.sdk_credit)) "CREDIT" else "DEBIT"
                        )
                    )
                }
            )
        }

        if (sdkSettings.benefitTypeEnabled == true) {
            Spacer(Modifier.height(Spacing.spacingMedium))

            val accent = settings?.styles?.global?.accentColor
            val font = settings?.styles?.global?.fontFamily
            // A label equal to sdk_private_benefit maps to PRIVATE, and any other label maps to
            // JUNAEB.
            BenefitTypeComponent(accent, font, rememberFontFamily(context)) { value ->
                benefitTypeValue = TicketInfo(
                    ticketType = if (value == context.getString(R.string.sdk_private_benefit)) "PRIVATE" else "JUNAEB"
                )
            }
        }

        if (paymentActionForm.type == nuPayKey && sdkSettings.internalSettings == true) {
            // The safe cast yields null when the current state is not ApmInstallmentsData, so the
            // component then receives a null list and a null banner.
            val bank = installmentInformation as? PaymentCustomerFormScreenState.ApmInstallmentsData
            val list = bank?.apmInstallmentsStatus?.list
            val bannerStatusData = bank?.bannerStatus
            // The error reported here is what onComplete later passes to updateNupayError as error
            // != null.
            ApmInstallmentsComponent(
                list,
                installmentsViewModel,
                error,
                selectedInstallmentValue,
                isLoading,
                bannerStatusData,
                { error = it },
                { apmBannerData = it }
            ) { selectedInstallment ->
                selectedInstallmentValue = InstallmentsInformation(selectedInstallment.value, selectedInstallment.description)
            }
        }

        if (paymentActionForm.type == "NU_PAY" && sdkSettings.internalSettings == true) {
            // The installments shown depend on the document number entered in the form, which
            // reaches nuPayData through onCustomerChanged. With no number, this branch calls
            // clearInstallments on every composition that reaches it.
            if ((nuPayData?.document?.number ?: "").isNotEmpty()) {
                val bank = installmentInformation as? PaymentCustomerFormScreenState.ApmInstallmentsData
                val list = bank?.apmInstallmentsStatus?.list
                val bannerStatusData = bank?.bannerStatus
                Spacer(Modifier.height(Spacing.spacingMedium))
                NuPayOptionsComponent(list, bannerStatusData) { apmBannerData = it }
            } else {
                installmentsViewModel.clearInstallments()
            }
        }

        if (paymentActionForm.type == "PAYPAL_ENROLLMENT" && sdkSettings.internalSettings == true) {
            val bank = installmentInformation as? PaymentCustomerFormScreenState.ApmInstallmentsData
            val list = bank?.apmInstallmentsStatus?.list
            // The picker gets only the numeric value of the selection and writes its choice
            // straight back into selectedInstallmentValue.
            PaypalInstallmentsComponent(
                list,
                isLoading,
                paypalData,
                selectedInstallmentValue?.value
            ) { selectedInstallmentValue = it }
        }
    }

    // Hosts the base customer form. isEnabled = !isLoading locks input while installments load,
    // and content inserts the type-specific controls built above.
    CustomizerPaymentMethodComponent(
        context,
        activity,
        validationFormViewModel,
        cardFormCallbacks,
        sdkSettings,
        paymentActionForm.customerData,
        paymentActionForm.isEnrollment,
        paymentActionForm.title,
        paymentActionForm.description,
        formTitle,
        context.getString(R.string.sdk_montly_installments),
        sdkInformation,
        paymentActionForm.type,
        paymentActionForm.name,
        rememberFontFamily(context),
        bannerStatus,
        requiredFields = paymentActionForm.requiredFields,
        styles = settings?.styles,
        isEnabled = !isLoading,
        content = nupayCompound,
        onClosed = onClosed,
        onSubmit = {
            submitPayment(installmentsViewModel, paymentActionForm, nuPayData)
        },
        onDocumentTypeChanged = {
            if (stateKoinValidation.isKoinValid && formValidation.isDocumentNumberValid && formValidation.isDocumentTypeValid &&
                paymentActionForm.type == "PIX_PARCELADO"
            ) {
                // Reloads PIX installments after the document type changes, but only when the
                // terms are valid and both document fields pass validation.
                scope.launch {
                    installmentsViewModel.loadInstallments(
                        hash,
                        paymentActionForm.customerData.document?.number,
                        paymentActionForm.customerData.document?.type,
                        paymentActionForm.customerData.email
                    )
                }
            }
        },
        onDocumentNumberChanged = {
            if (stateKoinValidation.isKoinValid && formValidation.isDocumentNumberValid && formValidation.isDocumentTypeValid &&
                paymentActionForm.type == "PIX_PARCELADO"
            ) {
                // Here the new number arrives as the callback argument and is used in place of the
                // stored document number.
                scope.launch {
                    installmentsViewModel.loadInstallments(
                        hash,
                        it,
                        paymentActionForm.customerData.document?.type,
                        paymentActionForm.customerData.email
                    )
                }
            }
            if (paymentActionForm.type == "NU_PAY" && sdkSettings.internalSettings == true && it.length > 0) {
                // For NU_PAY, any non-empty number triggers a new request with nuPayData.
                // submitPayment prefers that data over the action form's document.
                submitPayment(installmentsViewModel, paymentActionForm, nuPayData)
            }
        },
        onFieldChanged = {
            if (paymentActionForm.type == "NU_PAY" && sdkSettings.internalSettings == true && it.length > 0) {
                // Every non-empty change to another field also resends the NU_PAY request with the
                // latest nuPayData.
                submitPayment(installmentsViewModel, paymentActionForm, nuPayData)
            }
        },
        onCustomerChanged = { updater ->
            nuPayData = updater(nuPayData ?: paymentActionForm.customerData)
        },
        onComplete = { bankTransferData, isBankValid ->
            if (paymentActionForm.type == "PIX_PARCELADO") {
                // Both update calls run before the check below. That check reads
                // formValidationState.value rather than the collected state, so it sees their
                // results without waiting for recomposition.
                installmentsViewModel.updateKoinError(isEnableTerms, context)
            }
            if (paymentActionForm.type == nuPayKey && sdkSettings.internalSettings == true) {
                installmentsViewModel.updateNupayError(error != null, context)
            }
            if (installmentsViewModel.formValidationState.value.isKoinValid && installmentsViewModel.formValidationState.value.isNupayValid && isBankValid) {
                // The customer is copied with sessionId set to hash. The card type, benefit and
                // installment choices come from this screen's own state.
                onCompleteForm(
                    PaymentCustomerForm(
                        bankTransferData.bankSelected,
                        bankTransferData.customer.copy(sessionId = hash),
                        complete,
                        benefitTypeValue,
                        selectedInstallmentValue,
                        bankTransferData.bankTransfer,
                    )
                )
            }
        },
    )
}

// Requests installments for enrollment types whose settings enable them, once the needed document data is present.
private fun submitPayment(viewModel: InstallmentsViewModel, paymentActionForm: PaymentActionForm, customerData: CustomerPayer? = null) {
    // The nuPayKey branch is checked first and uses only the action form's document; both number
    // and type must be non-empty.
    if (paymentActionForm.type == nuPayKey && paymentActionForm.sdkSettings?.internalSettings == true &&
        !paymentActionForm.customerData.document?.number.isNullOrEmpty() &&
        !paymentActionForm.customerData.document?.type.isNullOrEmpty()
    ) {
        viewModel.fetchInstallments(
            name = paymentActionForm.name,
            customerDocId = paymentActionForm.customerData.document?.number ?: "",
            customerDocType = paymentActionForm.customerData.document?.type ?: "",
            type = paymentActionForm.type
        )
        return
    }
    if (paymentActionForm.type == "NU_PAY" && paymentActionForm.sdkSettings?.internalSettings == true) {
        // For NU_PAY, each field is taken from customerData when it is non-null and from the
        // action form otherwise. For example, a customerData number of "123" with a null type and
        // a form type of "CPF" sends "123" and "CPF".
        val hasDocNumber = !customerData?.document?.number.isNullOrEmpty() ||
            !paymentActionForm.customerData.document?.number.isNullOrEmpty()
        if (hasDocNumber) {
            val hasDocType = !customerData?.document?.type.isNullOrEmpty() ||
                !paymentActionForm.customerData.document?.type.isNullOrEmpty()
            if (hasDocType) {
                viewModel.fetchInstallments(
                    name = paymentActionForm.name,
                    customerDocId = customerData?.document?.number ?: paymentActionForm.customerData.document?.number ?: "",
                    customerDocType = customerData?.document?.type ?: paymentActionForm.customerData.document?.type ?: "",
                    type = paymentActionForm.type
                )
                return
            }
        }
    }
    // The PayPal request needs no document. It sends the email and redirect URL, and this branch
    // is reached whenever the two branches above did not return.
    if (paymentActionForm.type == "PAYPAL_ENROLLMENT" && paymentActionForm.sdkSettings?.internalSettings == true) {
        viewModel.fetchInstallments(
            name = paymentActionForm.name,
            type = paymentActionForm.type,
            email = paymentActionForm.customerData.email,
            redirectUrl = paymentActionForm.redirectUrl
        )
    }
}

// Converts a UTC timestamp such as 2024-01-31T10:00:00Z to yyyy/MM/dd.
private fun formatDate(dateString: String): String {
    // Only the input format is set to UTC. The output uses the device time zone, so
    // "2024-03-05T02:00:00Z" gives "2024/03/04" on a device five hours behind UTC.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
    val outputFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    val date: Date? = inputFormat.parse(dateString)
    return if (date != null) {
        outputFormat.format(date)
    } else {
        ""
    }
}

/**
 * Builds the detail lines for one PIX installment, adding one line for each field that is present.
 * Interest rate and rate get a percent sign, and the total line has no trailing newline. An
 * interest rate of 1.5 and a total of 300 give two entries: the interest label followed by "
 * 1.5%\n", and the total label followed by " 300".
 */
private fun buildInstallmentDetailLines(context: Context, installment: Installment): List<String> {
    val details = mutableListOf<String>()
    if (installment.additionalData?.interestRate != null) {
        details.add(context.getString(R.string.sdk_interest_rate) + " " + installment.additionalData?.interestRate + "%\n")
    }
    if (installment.additionalData?.financialCosts != null) {
        details.add(context.getString(R.string.sdk_financial_costs) + " " + installment.additionalData?.financialCosts + "\n")
    }
    if (installment.additionalData?.rate != null) {
        details.add(context.getString(R.string.sdk_rate) + " " + installment.additionalData?.rate + "%\n")
    }
    // The date goes through formatDate, so the device time zone decides which calendar day is
    // shown.
    installment.additionalData?.date?.let {
        details.add(context.getString(R.string.sdk_date) + " " + formatDate(it) + "\n")
    }
    if (installment.amount?.totalValue != null) {
        details.add(context.getString(R.string.sdk_total_amount) + " " + installment.amount?.totalValue)
    }
    return details
}
