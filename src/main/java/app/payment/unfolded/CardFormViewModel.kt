/*
 * Holds a payment card form and checks it before it is submitted. updateInfo stores the latest
 * CardForm and copies its card, payer and installment data into the shared
 * CardDeployedInformation. validateForm then runs the injected validation view model over the
 * stored form. If that fails, it asks the focus manager to focus the first invalid field. The
 * collaborators, context, readiness flag, required fields and IIN rules all come through setters,
 * and validation returns false if no context is available or no validation view model has been
 * set.
 */
package app.payment.unfolded

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardform.ValidationFormViewModel
import app.cardform2.CardForm
import app.model3.CheckoutModel
import app.model3.CustomerPayer
import app.model3.InstallmentsInformation
import app.model3.PaymentCardInformation
import app.model3.RequiredFields
import app.model3.defaultRequiredFields
import presentation.apm.FocusManagerViewModel
import domain.GetCountryDataUseCase
import settings.UpdateSettingUseCase
import ui.components.CardDeployedInformation
import com.valrenix.payments.network.services.cardIIn.models.IinValidateFields
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class CardFormViewModel(
    private val countryDataUseCase: GetCountryDataUseCase,
    private val checkoutSessionConfigUseCase: UpdateSettingUseCase,
    private val deployedInformation: CardDeployedInformation
) : ViewModel() {
    /**
     * Passed unchanged to validateCardFields as isReady, and stays false until setReady is called.
     */
    private var isReady: Boolean = false
    private var info: CardForm? = null
    private var iinFields: IinValidateFields? = null
    private var totalItemsInCart: RequiredFields = defaultRequiredFields()
    private var formValidationViewModel: ValidationFormViewModel? = null
    private var formFocusManager: FocusManagerViewModel? = null
    /**
     * Held weakly so the view model does not keep a Context alive; validateForm prefers it over
     * the context passed in.
     */
    private var contextRef: WeakReference<Context>? = null
    private val formFieldsState: MutableStateFlow<SealedPaymentOption> =
        MutableStateFlow(SealedPaymentOption.Default)
    private val formFieldsFlow: StateFlow<SealedPaymentOption> = formFieldsState

    fun getInfo(): CardForm? {
        return info
    }

    /**
     * Concatenates the month and year strings, with a missing part becoming an empty string; month
     * "07" and year "27" give "0727", which validateForm passes as the expiration date.
     */
    private fun getDisplayName(): String {
        return (info?.cardInformation?.expirationMonth ?: "") + (info?.cardInformation?.expirationYear ?: "")
    }

    /**
     * The two launches run independently in viewModelScope, so neither waits for the other; a null
     * model sends a null country code and an empty session string.
     */
    fun loadSessionData(checkoutModel: CheckoutModel?) {
        viewModelScope.launch {
            countryDataUseCase.fetchByKey(checkoutModel?.countryCode)
        }

        viewModelScope.launch {
            val checkoutSession = checkoutModel?.checkoutSession ?: ""
            checkoutSessionConfigUseCase.update(checkoutSession, "CARD")
        }
    }

    fun validateForm(appContext: Context?): Boolean {
        // Uses the stored context first, then the argument, and fails validation without running
        // any check when neither exists.
        val context = contextRef?.get() ?: appContext ?: return false
        val isFormValid = formValidationViewModel?.validateAll(totalItemsInCart, info?.customer ?: CustomerPayer(), context = context) ?: false
        // When no IIN fields were set, IinValidateFields(true, true) is used; the brand flags come
        // from comparing cardBrand with fixed strings.
        val areFieldsCorrect = formValidationViewModel?.validateCardFields(
            model = totalItemsInCart, context = context, cardNumber = info?.cardInformation?.number, expirationDate = getDisplayName(),
            securityCode = info?.cardInformation?.securityCode, brandInfo = info?.cardInformation?.name,
            isAmericanExpress = info?.cardBrandInfo?.cardBrand == "AMERICAN_EXPRESS",
            isAirPlus = info?.cardBrandInfo?.cardBrand == "UATP", isReady = isReady,
            fields = iinFields ?: IinValidateFields(true, true)
        ) ?: false
        // All three must hold; a missing validation view model makes the first two false, and a
        // cleared form makes the third false.
        val validations = listOf(isFormValid, areFieldsCorrect, info != null)

        if (!validations.all { it }) {
            val allErrorFields = (formFocusManager?.focusItems?.value)?.toMutableList()
            allErrorFields?.let { all ->
                val idField = formValidationViewModel?.firstInvalidField(all.map { it.second })
                // After this removal the lookup by id can no longer find the security code, so
                // that case searches for the expiration date field instead.
                if (all.map { it.second }.contains("security_code_text_field")) {
                    all.removeAt(all.indexOfFirst { element -> element.second == "security_code_text_field" })
                }
                if (idField != null) {
                    // The security code is focused through the expiration date field's position.
                    val findFieldIndex = if (idField == "security_code_text_field") {
                        all.indexOfFirst { element -> element.second == "expiration_date_text_field" }
                    } else {
                        all.indexOfFirst { element -> element.second == idField }
                    }
                    if (findFieldIndex >= 0) {
                        // The focus request runs in a coroutine after a 120 ms delay, so
                        // validateForm returns before focus moves.
                        viewModelScope.launch {
                            delay(120)
                            formFocusManager?.focusField(idField)
                        }
                    }
                }
            }
        }
        return validations.all { it }
    }

    /**
     * Only the stored form is cleared; values already copied into deployedInformation stay in
     * place.
     */
    fun clearInfo() {
        info = null
    }

    fun updateInfo(info: CardForm) {
        this.info = info
        // A null cardInformation sets paymentCardInformation to null; expiration strings that are
        // not integers, such as "ab", become null.
        deployedInformation.paymentCardInformation = info.cardInformation?.let {
            PaymentCardInformation(
                name = it.name,
                number = it.number,
                iin = it.iin,
                type = it.type,
                expirationMonth = it.expirationMonth?.toIntOrNull(),
                expirationYear = it.expirationYear?.toIntOrNull(),
                securityCode = it.securityCode,
                toSave = it.toSave,
                brand = it.brand,
                issuerName = it.issuerName,
                issuerCode = it.issuerCode
            )
        }
        deployedInformation.customerPayer = info.customer
        // A form without installments overwrites any earlier installment information with null.
        deployedInformation.installmentsInformation = info.installments?.let { InstallmentsInformation(id = it.id, value = it.value) }
    }

    fun setFormFocusManager(formFocusManagerViewModel: FocusManagerViewModel) {
        this.formFocusManager = formFocusManagerViewModel
    }

    fun setReady(ready: Boolean) {
        this.isReady = ready
    }

    fun setContextRef(ctx: Context) {
        this.contextRef = WeakReference(ctx)
    }

    fun setRequiredFields(required: RequiredFields) {
        this.totalItemsInCart = required
    }

    fun setIinFields(fields: IinValidateFields) {
        this.iinFields = fields
    }

    fun setFormValidationViewModel(formValidationViewModel: ValidationFormViewModel) {
        this.formValidationViewModel = formValidationViewModel
    }
}
