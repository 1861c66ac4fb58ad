/*
 * Continues a checkout session and, for payment methods that settle later, waits for the final
 * state over a socket. continuePayment asks the session creator for a PaymentAction and passes its
 * PaymentModel to connectSocketIfNeeded. Once the socket opens, the listener sends the payment
 * code, publishes the first received status through status and closes the socket. If the socket
 * disconnects before any status arrives, scheduleContinuePayment waits the configured time to live
 * and calls continuePayment again, which may reconnect, so the cycle repeats until a status
 * arrives. statusReceived and pollJob are the state shared between these steps.
 */
package app.checkout3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import unnamed.getNequiQrMethod
import app.checkout.PaymentAction
import app.checkout2.SessionCreator
import app.font.FontLoader
import repository.ParamsRepositoryFraud
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.model3.PaymentState
import app.model3.PaymentSubState
import app.model3.mapTransactionState
import country.CountryRepositoryImpl
import country.SocketListener
import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO
import com.valrenix.payments.network.socket.ReceiveMessage
import com.valrenix.payments.network.socket.SendMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payments.repository.PaymentRepository

/**
 * ViewModel that continues a payment and listens for its status over a socket.
 */
class PaymentViewModel(
    val checkoutModel: CheckoutModel,
    private val continuePaymentUseCase: SessionCreator,
    private val paymentRepository: PaymentRepository,
    private val fontRepository: FontLoader,
    private val socketManager: CountryRepositoryImpl,
    private val getSDKConfigurationUseCase: GetSDKConfigurationUseCase,
    private val paramsRepositoryFraud: ParamsRepositoryFraud
) : ViewModel(), LifecycleObserver {
    /**
     * Starts as null until the first socket message is mapped. Only this class writes it, and
     * observers read it through the read-only status view.
     */
    private val mutableStatus = MutableStateFlow<PaymentState?>(null)
    val status: StateFlow<PaymentState?> = mutableStatus
    val dynamicActionState = MutableStateFlow<viewmodel.DynamicActionState>(viewmodel.DynamicActionState.Idle)
    /**
     * Set by the first socket message and never reset here, so once a status has arrived no later
     * disconnect schedules another retry.
     */
    private var statusReceived: Boolean = false

    private var pollJob: Job? = null

    // Continues the payment again after the configured delay.
    private fun scheduleContinuePayment(context: Context) {
        // Cancelling first keeps at most one delayed retry pending, and each new call restarts the
        // full delay.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            delay(getSDKConfigurationUseCase.getTimeToLive())
            // Cleared before continuing because connectSocketIfNeeded runs inside this same
            // coroutine. If the field still held this job, it would look active and
            // connectSocketIfNeeded would only reschedule instead of connecting.
            pollJob = null
            continuePayment(context)
        }
    }

    private fun socketListener(context: Context, code: String): SocketListener {
        return object : SocketListener {
            override fun onOpen(tag: String, message: String) {
                // The payment code is sent on every open, so a reconnection registers the same
                // code again.
                socketManager.sendMessage(SendMessage(code))
            }

            override fun onDisconnected() {
                if (!statusReceived) {
                    scheduleContinuePayment(context)
                }
            }

            override fun onMessage(tag: String, message: ReceiveMessage) {
                message.status
                mutableStatus.value = mapTransactionState(message.status)
                statusReceived = true
                // The close reason is the name of the mapped state.
                socketManager.close(mapTransactionState(message.status).name)
            }
        }
    }

    fun verifyCode(code: String) {
        viewModelScope.launch {
            paymentRepository.verifyCode(code)
        }
    }

    fun collectFraudParams(){
        paramsRepositoryFraud.collectParams()
    }

    suspend fun sendPaymentDetails(
        paymentCode: String,
        outRedirect: String,
        details: PaymentMethodDetailsDTO
    ) {
        paymentRepository.sendPaymentMethodDetails(checkoutModel.checkoutSession, paymentCode,outRedirect,details)
    }

    suspend fun continuePayment(context: Context): PaymentAction{
        val paymentAction = continuePaymentUseCase.create(
            context = context,
            checkoutModel = checkoutModel,
            paymentRepository = paymentRepository,
            fontRepository = fontRepository,
            coroutineScope = viewModelScope,
        )
        connectSocketIfNeeded(context, paymentAction.paymentModel)
        return paymentAction
    }

    fun abandonPayment(abandonedReason: String){
        viewModelScope.launch {
            paymentRepository.abandonPayment(
                checkoutModel.checkoutSession,
                abandonedReason
            )
        }
    }

    fun connectSocketIfNeeded(context: Context, paymentModel: PaymentModel?) {
        // A null model, or a method not treated as pending, leaves the socket untouched.
        if (paymentModel == null || !isPendingPaymentMethod(
                paymentModel.type,
                paymentModel.providerType,
                paymentModel.state,
                paymentModel.subState,
                    paymentModel.connectWebsocket
            )) return
        // While a retry is waiting, a new request only restarts that wait rather than opening a
        // second connection.
        if (pollJob?.isActive == true) {
            scheduleContinuePayment(context)
            return
        }

        val code = paymentModel.code
        // A null payment code is sent as an empty string.
        socketManager.connect(socketListener(context, code?:""))
    }

    private fun isPendingPaymentMethod(
        type: String?,
        providerType: String?,
        state: PaymentState?,
        subState: PaymentSubState?,
        connectWebSocket: Boolean,
    ): Boolean {
        // All checks are joined by or, so connectWebSocket alone, providerType NUVEI alone or any
        // listed type is enough. For example, type CARD with state PENDING returns true. An
        // unlisted type with state PENDING and subState AUTHORIZED returns false unless
        // connectWebSocket is set.
        return (type == "PIX"
                || type == "DE_UNA" || type == "BOLETO" || type == getNequiQrMethod()
                || type == "ALFAMART"
                || type == "PIX_PARCELADO"
                || type == "PUNTO_PAGO"
                || type == "BANK_TRANSFER_AR"
                || type == "QRIS"
                || providerType == "NUVEI"
                || type == "NU_PAY"
                || type == "INDOMARET" || (type == "CARD" && state == PaymentState.PENDING) || type == "CASH" || type == "TRANSFERENCIA_30" || type == "CODI" ||
                (state == PaymentState.PENDING &&
                        subState !=  PaymentSubState.AUTHORIZED &&
                        subState !=  PaymentSubState.WAITING_ADDITIONAL_STEP))
                ||  connectWebSocket
    }

}
