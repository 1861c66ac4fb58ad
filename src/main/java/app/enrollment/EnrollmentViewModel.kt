/*
 * Drives a customer's enrollment by running the start or continue use case against the repository
 * and turning the resulting EnrollmentAction into a PaymentAction for the UI. Status updates
 * arrive over a socket and are published to stateFlow. The code field is shared: submitCode and
 * continueEnrollment write it, and the socket listener sends it once the connection opens, so it
 * has to be set before connect. Load, fetch and cancel calls are launched in viewModelScope, and
 * their results are not used here.
 */
package app.enrollment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.enrollment2.toEnrollmentStatus
import app.enrollment2.EnrollmentState
import app.model3.Config
import app.model3.CustomerModel
import app.model3.Extras
import com.valrenix.payments.network.socket.ReceiveMessage
import com.valrenix.payments.network.socket.SendMessage
import app.network.ApiResult
import datasource.CacheDataSource
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine
import app.font.FontLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payments.enrollment.nuPayKey
import country.CountryRepositoryImpl
import country.SocketListener
import strategy.CatalogPort
import strategy.CatalogPortAlt

class EnrollmentViewModel(
    private val customerModel: CustomerModel,
    private val initEnrollmentUseCase: CatalogPort,
    private val continueEnrollmentUseCase: CatalogPortAlt,
    private val repository: Engine,
    private val socketManager: CountryRepositoryImpl,
    private val fontRepository: FontLoader,
    private val cacheDataSource: CacheDataSource
) :
    ViewModel() {
    /**
     * Stays null until the first socket message arrives; stateFlow exposes it read-only.
     */
    private val mutableState = MutableStateFlow<EnrollmentState?>(null)
    val stateFlow: StateFlow<EnrollmentState?>
        get() = mutableState

    /**
     * Read only by onOpen, so whichever of submitCode or continueEnrollment wrote last decides
     * what is sent.
     */
    private var code = ""

    // Sends the current code once the socket opens and publishes every received status.
    private val socketListener = object : SocketListener {
        override fun onOpen(tag: String, message: String) {
            socketManager.sendMessage(SendMessage(code))
        }

        // Publishes the mapped status and then closes the socket, passing status and code joined
        // with no separator as the close reason.
        override fun onMessage(tag: String, message: ReceiveMessage) {
            mutableState.value = toEnrollmentStatus(message.status)
            socketManager.close("${message.status}${message.code}")
        }
    }

    fun getCustomerModel(): CustomerModel {
        return customerModel
    }

    /**
     * Launched and forgotten, so callers cannot await it or see its result.
     */
    fun loadCustomerData() {
        viewModelScope.launch {
            repository.loadCustomer(customerModel.customerSession)
        }
    }

    fun fetchCustomer() {
        viewModelScope.launch {
            repository.fetchCustomer(customerModel.customerSession)
        }
    }

    /**
     * The code is stored before connecting so that onOpen sends this value.
     */
    fun submitCode(code: String) {
        this.code = code
        socketManager.connect(socketListener, isPayment = true)
    }

    suspend fun continueEnrollment(
        context: Context,
        enrollment: Enrollment,
        cardInformation: EnrollmentCardInformation? = null,
        paymentData: EnrollmentCustomerPayer? = null,
        extras: Extras? = null,
        sdkPayload: String? = null,
        config: Config? = null
    ): PaymentAction {
        val enrollmentAction = continueEnrollmentUseCase.handle(
            context,
            repository,
            customerModel,
            enrollment,
            cardInformation,
            paymentData,
            extras,
            sdkPayload,
            config
        )

        // Runs after the use case returns, so a later socket connection sends this enrollment's
        // code.
        code = enrollment.code
        return toUiState(enrollmentAction)
    }

    suspend fun handleEnrollmentResponse(
        context: Context,
        enrollment: Enrollment,
        isFromHostApp: Boolean
    ): PaymentAction {
        // A null sdkSteps list counts as empty, so only an explicit COMPLETE_ENROLL step
        // continues; anything else starts a new enrollment.
        return if (enrollment.sdkSteps.orEmpty().contains("COMPLETE_ENROLL")) {
            continueEnrollment(context, enrollment)
        } else {
            initEnrollment(context, isFromHostApp)
        }
    }

    /**
     * Maps SUCCESS to the returned data cast to Enrollment and ERROR to null, so callers cannot
     * tell an error from a null payload.
     */
    suspend fun fetchEnrollment(): Enrollment? {
        val result = repository.fetchEnrollment(customerModel.customerSession)
        return when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> result.data as Enrollment?
            ApiResult.ResultStatus.ERROR -> null
        }
    }

    /**
     * Unlike continueEnrollment, this leaves the code field unchanged.
     */
    suspend fun initEnrollment(context: Context, isFromHostApp: Boolean): PaymentAction {
        val enrollment = initEnrollmentUseCase.handle(
            context,
            repository,
            customerModel,
            fontRepository,
            cacheDataSource,
            isFromHostApp
        )
        return toUiState(enrollment)
    }

    /**
     * Maps each use case result to exactly one UI action, and any action type not listed becomes
     * an INTERNAL_ERROR status.
     */
    private fun toUiState(enrollment: EnrollmentAction): PaymentAction {
        return when (enrollment) {
            is EnrollmentAction.ApmEnrollmentAction -> PaymentAction.ShowApmEnrollmentForm(
                enrollment
            )
            is EnrollmentAction.ErrorAction -> PaymentAction.ShowError(enrollment.message)
            is EnrollmentAction.OneStepCardEnrollmentAction -> PaymentAction.ShowOneStepCardEnrollmentForm(
                enrollment
            )
            is EnrollmentAction.OtpEnrollmentAction -> PaymentAction.ShowOtpEnrollmentForm(
                enrollment
            )
            is EnrollmentAction.LaunchCustomTabAction -> PaymentAction.LaunchCustomTabEnrollmentForm(
                enrollment
            )
            is EnrollmentAction.RedirectEnrollmentAction -> {
                // A redirect whose action type equals nuPayKey opens the app instead of showing
                // the redirect form.
                when (enrollment.action.type) {
                    nuPayKey -> PaymentAction.OpenNuPayApp(enrollment)
                    else -> PaymentAction.ShowRedirectEnrollmentForm(enrollment)
                }
            }
            is EnrollmentAction.StepByStepCardEnrollmentAction -> PaymentAction.ShowStepByStepCardEnrollmentForm(
                enrollment
            )
            is EnrollmentAction.EnrollmentStatusAction -> PaymentAction.ShowStatus(enrollment.enrollment.state)
            is EnrollmentAction.ThreeDSecureRedirectEnrollmentAction -> PaymentAction.ShowThreeDSecureRedirect(
                enrollment
            )
            // Completed is matched as a single object rather than by type.
            EnrollmentAction.Completed -> PaymentAction.Done
            else -> PaymentAction.ShowStatus(EnrollmentState.INTERNAL_ERROR)
        }
    }

    /**
     * Fire-and-forget, like the load and fetch calls.
     */
    fun cancelEnrollment() {
        viewModelScope.launch {
            repository.cancelEnrollment(customerModel.customerSession)
        }
    }
}
