/*
 * Runs two installment lookups through PaymentRepository and publishes their progress and results
 * as InstallmentsState, plus a separate validation state for the Koin and Nupay form fields.
 * loadInstallments builds the request body, then in viewModelScope emits a loading
 * ApmInstallmentsData, calls requestInstallments with the checkout session and emits the result
 * with a banner. fetchInstallments is a suspend function the caller runs in its own coroutine, and
 * it emits InstallmentsData the same way. The validation updates use compare-and-set loops, so
 * each change applies to the latest state.
 */
package checkout

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardform2.ApmInstallmentsStatus
import app.cardform2.InstallmentsStatus
import app.model3.CheckoutModel
import app.model3.PayerInformationModel
import app.resources2.StringIds
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import com.valrenix.payments.network.services.payments.models.Document
import app.network.ApiResult
import payments.repository.PaymentRepository
import ui.components.BannerStatus

class InstallmentsViewModel(
    private val checkoutModel: CheckoutModel,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * Starts Idle; each lookup replaces the whole value, so a new request's loading state discards
     * the previous result.
     */
    private val _installmentsState: MutableStateFlow<InstallmentsState> = MutableStateFlow(InstallmentsState.Idle)
    val installmentsState: StateFlow<InstallmentsState> = _installmentsState

    /**
     * All flags start false with no message, so both fields count as invalid until they are marked
     * or updated.
     */
    private val _formValidationState: MutableStateFlow<PaymentApmFormValidationState> = MutableStateFlow(PaymentApmFormValidationState())
    val formValidationState: StateFlow<PaymentApmFormValidationState> = _formValidationState

    /**
     * Unlike setIdle, this leaves Apm data in place, with an empty list, no banner and no loading
     * flag.
     */
    fun resetInstallments() {
        _installmentsState.value = InstallmentsState.ApmInstallmentsData(
            apmInstallmentsStatus = ApmInstallmentsStatus(emptyList()),
            isLoading = false
        )
    }

    fun setIdle() {
        _installmentsState.value = InstallmentsState.Idle
    }

    fun loadInstallments(
        country: String,
        documentType: String? = null,
        documentNumber: String? = null,
        paymentMethod: String,
        email: String? = null,
        vaultedToken: String? = null
    ) {
        val payerInformation = InstallmentRequestDTO(
            country = country,
            customer = PayerInformationModel(
                email = email,
                document = if (documentType.isNullOrEmpty() || documentNumber.isNullOrEmpty()) null else Document(
                    type = documentType, number = documentNumber
                )
            ),
            paymentMethod = paymentMethod,
            vaultedToken = vaultedToken
        )
        viewModelScope.launch {
            _installmentsState.value = InstallmentsState.ApmInstallmentsData(isLoading = true)
            // The session is read inside the coroutine, after the loading state is emitted.
            val session = checkoutModel.checkoutSession
            val result = paymentRepository.requestInstallments(
                session = session,
                requestBody = payerInformation,
            )
            // Null data becomes an empty list, so the status always holds a list.
            _installmentsState.value = InstallmentsState.ApmInstallmentsData(
                apmInstallmentsStatus = ApmInstallmentsStatus(result.data as List<ApmInstallmentsModel>? ?: emptyList()),
                bannerStatus = if (result.status == ApiResult.ResultStatus.ERROR) BannerStatus.WARNING else if ((result.data as List<*>?).isNullOrEmpty()) BannerStatus.ERROR else null,
                isLoading = false
            )
        }
    }

    suspend fun fetchInstallments(
        iin: String? = null,
        customerDocId: String? = null,
        customerDocType: String? = null,
        type: String,
        name: String? = null,
        email: String? = null,
        redirectUrl: String? = null
    ) {
        // The loading state is emitted before the call, and the caller stays suspended until
        // getInstallments returns.
        _installmentsState.value = InstallmentsState.InstallmentsData(isLoading = true)
        // Null optional arguments are sent as empty strings; the fifth argument is always empty,
        // the ninth is always "PROVIDER" and the tenth is always null.
        val result = paymentRepository.getInstallments(
            iin ?: "", this.checkoutModel.checkoutSession, type, name ?: "", "", customerDocId ?: "",
            customerDocType ?: "", redirectUrl ?: "", "PROVIDER", null, email ?: ""
        )
        // Only SUCCESS and ERROR replace the loading state; any other status leaves isLoading
        // true.
        when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> _installmentsState.value = InstallmentsState.InstallmentsData(
                installmentsStatus = InstallmentsStatus(result.data as InstallmentsModel?),
                isLoading = false
            )
            // An error drops any earlier installments status instead of keeping it.
            ApiResult.ResultStatus.ERROR -> _installmentsState.value = InstallmentsState.InstallmentsData(isLoading = false)
            else -> {}
        }
    }

    /**
     * Retries until compareAndSet succeeds against the value just read, so a concurrent change to
     * the Nupay fields is not overwritten by a stale copy.
     */
    fun markKoinValid() {
        var value: PaymentApmFormValidationState
        do {
            value = _formValidationState.value
        } while (!_formValidationState.compareAndSet(value, value.copy(isKoinValid = true, koinError = null)))
    }

    /**
     * Uses the same retry loop as markKoinValid but touches only the Nupay fields.
     */
    fun markNupayValid() {
        var value: PaymentApmFormValidationState
        do {
            value = _formValidationState.value
        } while (!_formValidationState.compareAndSet(value, value.copy(isNupayInstallmentsValid = true, nupayInstallmentsError = null)))
    }

    /**
     * Validity follows from the message: isValid false stores the localized text and sets the flag
     * false, and true clears the text and sets the flag true.
     */
    fun updateKoinError(isValid: Boolean, context: Context) {
        val error = if (!isValid) context.getString(StringIds.koinInvalid) else null
        var value: PaymentApmFormValidationState
        do {
            value = _formValidationState.value
        } while (!_formValidationState.compareAndSet(value, value.copy(isKoinValid = error == null, koinError = error)))
    }

    /**
     * Mirrors updateKoinError for the Nupay installments fields.
     */
    fun updateNupayInstallmentsError(isValid: Boolean, context: Context) {
        val error = if (!isValid) context.getString(StringIds.nupayInstallmentsInvalid) else null
        var value: PaymentApmFormValidationState
        do {
            value = _formValidationState.value
        } while (!_formValidationState.compareAndSet(value, value.copy(isNupayInstallmentsValid = error == null, nupayInstallmentsError = error)))
    }

}
