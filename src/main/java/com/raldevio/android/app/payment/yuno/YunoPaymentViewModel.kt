/*
 * Drives a payment drop-in screen by turning a one-time token into a purchase request, then using
 * the returned purchase step to report success, report an error, or wait for a further action such
 * as a redirect. Outcomes reach the UI by two routes: the ViewState LiveData, which is kept in
 * SavedStateHandle and controls what the screen shows, and a single-shot PaymentState event that
 * carries JSON for the drop-in. The private callbacks are handed to CheckoutYunoState through
 * dropInController. Purchase ids and the checkout session are also stored in SavedStateHandle, so
 * that after recreation restorePaymentState or checkRedirectResult can resume by fetching or
 * polling the purchase.
 */
package com.raldevio.android.app.payment.yuno

import trackingevents.PaymentTokenTrackEvent

import app.checkout.payment.YunoCheckout
import app.checkout.seats.CheckoutYunoState
import app.di4.ResourceIds
import app.logging.Logger
import app.payment.dropin.DropInErrorMapper
import app.resources3.ResourceProvider
import app.search.CartPurchaseApi
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher

import android.os.Parcelable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.app.payment.DropInError
import com.raldevio.android.app.payment.DropInErrorJsonAdapter
import com.raldevio.android.core.logging.logError
import com.raldevio.android.core.logging.logErrorWithKeys
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase
import com.squareup.moshi.Moshi
import com.valrenix.payments.features.payment.models.OneTimeTokenModel

import kotlinx.parcelize.Parcelize

import app.ui.base.BaseViewModel

class YunoPaymentViewModel(
    private val processPaymentUseCase: ProcessPaymentUseCase,
    private val pollPurchaseStatusUseCase: PollPurchaseStatusUseCase,
    private val cartPurchaseRepository: CartPurchaseApi,
    private val yunoReturnUrlProvider: YunoCheckout,
    private val resources: ResourceProvider,
    private val moshi: Moshi,
    private val tracker: TrackerDispatcher,
    private val logger: Logger,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * The state is created on first read from SavedStateHandle under STATE_KEY. It therefore
     * survives recreation and starts as WaitingForPaymentMethodSelection only when nothing was
     * saved.
     */
    private val stateLazy: Lazy<MutableLiveData<ViewState>> = lazy { createStateLiveData() }
    private val state: MutableLiveData<ViewState> by stateLazy
    /**
     * Outcome events go here. Unlike state, they are not written to SavedStateHandle.
     */
    private val actionLiveData = SingleLiveEvent<PaymentState>()

    data class CheckoutSessionState(
        val checkoutSession: String,
        val countryCode: String
    )

    data class PendingPaymentState(
        val purchaseId: Long,
        val purchaseUUID: String
    )

    /**
     * Parcelable so that SavedStateHandle can store it under STATE_KEY.
     */
    sealed interface ViewState : Parcelable {
        @Parcelize
        data object WaitingForPaymentMethodSelection : ViewState

        @Parcelize
        data object ProcessingPayment : ViewState

        @Parcelize
        data object WaitingForAction : ViewState

        @Parcelize
        data object WaitingForRedirectAction : ViewState

        // False only in ProcessingPayment, so the user cannot cancel while a request or poll is
        // running.
        val isCancellable: Boolean
            get() = this is WaitingForPaymentMethodSelection || this is WaitingForAction || this is WaitingForRedirectAction
        val isLoading: Boolean get() = this is ProcessingPayment
        val isPayButtonVisible: Boolean get() = this is WaitingForPaymentMethodSelection
    }

    /**
     * Payloads are strings for the drop-in: success carries PurchaseInfo serialized by Moshi, and
     * error carries DropInError JSON from toDropInJson.
     */
    sealed interface PaymentState {
        data class PaymentSuccess(val purchaseInfoJson: String) : PaymentState
        data class PaymentError(val dropInJsonError: String) : PaymentState
        data class ActionRequired(val purchaseId: Long, val purchaseUUID: String) : PaymentState
        data object CancelledByUser : PaymentState
    }

    /**
     * Every callback here points at a private method, so this controller is the only way outside
     * code starts processing, polling or continue-result handling.
     */
    val dropInController = CheckoutYunoState(
        state = state,
        actionLiveData = actionLiveData,
        onTokenObtained = ::processPayment,
        startPolling = ::pollPurchaseStatus,
        toDropInJson = ::toDropInJson,
        handleContinuePurchase = ::handleContinuePaymentResult
    )

    /**
     * The predicate passed to the use case is true when the step is null or not actionable with
     * the drop-in. Each emitted PurchaseInfo posts either an error event or a success event.
     */
    private fun pollPurchaseStatus(purchaseId: Long, purchaseUUID: String) {
        val disposable = pollPurchaseStatusUseCase
            .execute(
                PollPurchaseStatusUseCase.Parameters(
                    purchaseId,
                    purchaseUUID
                ) { it?.isActionableWithDropIn() != true }
            )
            .doOnSubscribe { state.postValue(ViewState.ProcessingPayment) }
            .subscribe { purchaseInfo ->
                if (purchaseInfo.status.purchaseStep.isError()) {
                    // Error steps are mapped to a DropInError from the PurchaseInfo itself, so the
                    // drop-in shows the purchase's own error.
                    actionLiveData.postValue(
                        PaymentState.PaymentError(
                            toDropInJson(DropInErrorMapper.toDropInError(purchaseInfo, resources))
                        )
                    )
                    return@subscribe
                }
                actionLiveData.postValue(PaymentState.PaymentSuccess(toPurchaseInfoJson(purchaseInfo)))
            }
        addDisposable(disposable)
    }

    private fun processPayment(oneTimeToken: OneTimeTokenModel) {
        // The "unknown" fallback applies only to the tracking event below.
        val token = oneTimeToken.token ?: "unknown"
        tracker.dispatchTrack(PaymentTokenTrackEvent(token))

        // Both !! throw if type or token is null, which happens after tracking but before any
        // request is sent.
        val cartId = oneTimeToken.type!!
        val purchaseUUID = oneTimeToken.token!!
        val yunoReturnUrl = yunoReturnUrlProvider.getCheckoutUrl()

        val disposable = processPaymentUseCase.processPayment(
            ProcessPaymentUseCase.PaymentRequest.YunoPayment(
                paymentType = cartId,
                paymentToken = purchaseUUID,
                returnUrl = yunoReturnUrl
            )
        )
            .doOnSubscribe {
                // Posting ProcessingPayment hides the pay button and makes the screen
                // non-cancellable while the request runs.
                state.postValue(ViewState.ProcessingPayment)
            }
            .subscribe(
                {
                    // The checks run in order: error, then actionable, then success. An error step
                    // never reaches the action handling.
                    if (it.status.purchaseStep.isError()) {
                        actionLiveData.postValue(
                            PaymentState.PaymentError(
                                toDropInJson(DropInErrorMapper.toDropInError(it, resources))
                            )
                        )
                        return@subscribe
                    }

                    if (it.status.purchaseStep.isActionableWithDropIn()) {
                        // The ids are saved before ActionRequired is posted, so that
                        // restorePaymentState and checkRedirectResult can find the purchase if the
                        // screen is recreated during the action.
                        savePendingPayment(it.purchaseId, it.purchaseUUID)
                        actionLiveData.postValue(PaymentState.ActionRequired(it.purchaseId, it.purchaseUUID))
                        // A REDIRECT step gets its own state because checkRedirectResult acts only
                        // on WaitingForRedirectAction.
                        state.postValue(
                            if (it.status.purchaseStep == PurchaseStep.REDIRECT) {
                                ViewState.WaitingForRedirectAction
                            } else {
                                ViewState.WaitingForAction
                            }
                        )
                        return@subscribe
                    }

                    actionLiveData.postValue(PaymentState.PaymentSuccess(toPurchaseInfoJson(it)))
                },
                {
                    // The wrapper exception exists only for logging. The drop-in error is mapped
                    // from the original throwable.
                    val e = YunoErrorProcessingPayment(it)
                    logError(logger, TAG, e, e.message!!)
                    actionLiveData.postValue(
                        PaymentState.PaymentError(
                            toDropInJson(DropInErrorMapper.throwableToDropInError(it, resources))
                        )
                    )
                }
            )
        addDisposable(disposable)
    }

    /**
     * A new adapter is built on each call. The resulting string is the payload of PaymentError.
     */
    private fun toDropInJson(dropinError: DropInError): String {
        return DropInErrorJsonAdapter(moshi).toJson(dropinError)
    }

    private fun toPurchaseInfoJson(purchaseInfo: PurchaseInfo): String {
        return moshi.adapter(PurchaseInfo::class.java).toJson(purchaseInfo)
    }

    /**
     * takeUntil completes the stream after the first non-actionable step, and that step is
     * included. lastElement then yields that final step, or the last actionable one if the source
     * ended first.
     */
    private fun pollProcessingPayment(purchaseId: Long, purchaseUUID: String) {
        val disposable = cartPurchaseRepository.toPurchaseInfo(
            CartPurchaseResponse(purchaseId, purchaseUUID),
            3000L
        )
            .takeUntil { !it.purchaseStep.isActionableWithDropIn() }
            .lastElement()
            .doOnSubscribe { state.postValue(ViewState.ProcessingPayment) }
            .subscribe(
                { purchaseStatus ->
                    val error = when {
                        // Still being actionable when the stream ended means the purchase never
                        // moved on, so it is reported as a user cancellation.
                        purchaseStatus.purchaseStep.isActionableWithDropIn() -> {
                            YunoUnnecessaryDelayClosingPixScreen().also {
                                actionLiveData.postValue(PaymentState.CancelledByUser)
                            }
                        }

                        purchaseStatus.purchaseStep.isError() -> {
                            // If the status carries no error, UnknownError(null) is used so the
                            // mapper always receives a throwable.
                            val apiError = purchaseStatus.error?.let(ApiException::RaldevioError)
                                ?: ApiException.UnknownError(null)
                            YunoPaymentErrorAfterClosingPixScreen(apiError).also {
                                actionLiveData.postValue(
                                    PaymentState.PaymentError(
                                        toDropInJson(
                                            DropInErrorMapper.throwableToDropInError(apiError, resources)
                                        )
                                    )
                                )
                            }
                        }

                        else -> {
                            YunoPaymentSuccessAfterClosingPixScreen().also {
                                // A successful step is not reported directly. pollPurchaseStatus
                                // fetches the final PurchaseInfo and posts success or error.
                                pollPurchaseStatus(purchaseId, purchaseUUID)
                            }
                        }
                    }
                    // Every branch, including success, produces a throwable, so each outcome of
                    // this flow is logged as an error.
                    logError(logger, TAG, error, error.message!!)
                },
                {
                    // A failed fetch is reported to the drop-in as a cancellation, not an error.
                    actionLiveData.postValue(PaymentState.CancelledByUser)
                }
            )
        addDisposable(disposable)
    }

    // The statuses the SDK's continue screen finishes with (ContinueCheckoutFragment.renderScreen):
    // the payer cancelled, or closed a still-processing payment's screen.
    private fun isCanceledByUser(result: String, subStatus: String?): Boolean =
        result == "CANCELED_BY_USER" || subStatus == "CLOSED_BY_USER"

    /**
     * These three results all lead to the same generic transaction-failed error in
     * handleContinuePaymentResult.
     */
    private fun isFailedStatus(result: String): Boolean =
        result == "REJECT" || result == "FAIL" || result == "INTERNAL_ERROR"

    /**
     * Checks run in order: cancelled or closed, then failed, then everything else, including a
     * null result, which goes to polling. Example: result "PROCESSING" with subStatus
     * "CLOSED_BY_USER" counts as cancelled via subStatus and is polled, while "CANCELED_BY_USER"
     * posts CancelledByUser.
     */
    private fun handleContinuePaymentResult(result: String?, subStatus: String?, purchaseId: Long, purchaseUUID: String) {
        val shouldHandleManually = result != null && isCanceledByUser(result, subStatus)
        
        if (shouldHandleManually) {
             // A payment still processing is followed up by polling the purchase
             if (result == "PROCESSING") {
                 // Polling here decides between cancellation, error and success based on where the
                 // purchase ends up, instead of assuming a cancel.
                 pollProcessingPayment(purchaseId, purchaseUUID)
                 return
             }
             actionLiveData.postValue(PaymentState.CancelledByUser)
             return
        }

        if (result != null && isFailedStatus(result)) {
            // Of the failed results, only INTERNAL_ERROR is logged, with the purchaseId attached
            // as a key.
            if (result == "INTERNAL_ERROR") {
                val e = YunoInternalErrorException()
                logger.logErrorWithKeys(
                    TAG,
                    e,
                    mapOf("purchaseId" to purchaseId.toString()),
                    e.message!!
                )
            }
            // REJECT, FAIL and INTERNAL_ERROR all produce this fixed error built from resources,
            // with code "YunoTransactionFailed" and nothing taken from the purchase.
            actionLiveData.postValue(
                PaymentState.PaymentError(
                    toDropInJson(
                        DropInError(
                            title = resources.getString(ResourceIds.transactionFailedTitle),
                            message = resources.getString(ResourceIds.transactionFailedMessage),
                            errorCode = "YunoTransactionFailed"
                        )
                    )
                )
            )
            return
        }

        // Any other result, for example null, is settled by polling the purchase status.
        pollPurchaseStatus(purchaseId, purchaseUUID)
    }

    /**
     * Does nothing unless pending ids were saved and the screen is waiting on a redirect. It then
     * fetches the cart once to see where the purchase stands.
     */
    fun checkRedirectResult() {
        val pendingPaymentState = pendingPayment ?: return
        if (state.value != ViewState.WaitingForRedirectAction) return

        val disposable = cartPurchaseRepository.fetchCart(pendingPaymentState.purchaseId, pendingPaymentState.purchaseUUID)
            .doOnSubscribe { state.postValue(ViewState.ProcessingPayment) }
            .subscribe(
                { purchaseStatus ->
                    when {
                        // An actionable step after returning means the redirect was left without
                        // completing, so the event is logged and reported as a cancellation.
                        purchaseStatus.purchaseStep.isActionableWithDropIn() -> {
                            logError(
                                logger,
                                TAG,
                                YunoRedirectCancelledWithoutReturn(),
                                "Redirect payment cancelled without return URL"
                            )
                            actionLiveData.postValue(PaymentState.CancelledByUser)
                        }

                        purchaseStatus.purchaseStep.isError() -> {
                            // Falls back to UnknownError(null) in the same way as
                            // pollProcessingPayment.
                            val error = purchaseStatus.error?.let(ApiException::RaldevioError)
                                ?: ApiException.UnknownError(null)
                            actionLiveData.postValue(
                                PaymentState.PaymentError(
                                    toDropInJson(
                                        DropInErrorMapper.throwableToDropInError(error, resources)
                                    )
                                )
                            )
                        }

                        else -> {
                            // A step that is neither actionable nor an error is followed up by
                            // polling for the final PurchaseInfo.
                            pollPurchaseStatus(pendingPaymentState.purchaseId, pendingPaymentState.purchaseUUID)
                        }
                    }
                },
                {
                    // A failed fetch is treated as a cancellation rather than an error.
                    actionLiveData.postValue(PaymentState.CancelledByUser)
                }
            )
        addDisposable(disposable)
    }

    /**
     * With saved ids, this shows ProcessingPayment and polls the purchase. Without them, it only
     * logs, and the state read from SavedStateHandle stays as it was.
     */
    fun restorePaymentState() {
        pendingPayment?.let {
            logger.info(TAG, "Restoring payment state after recreation: purchaseId=${it.purchaseId}")
            state.postValue(ViewState.ProcessingPayment)
            pollPurchaseStatus(it.purchaseId, it.purchaseUUID)
            return
        }

        logError(
            logger,
            TAG,
            YunoPaymentStateRestorationFailed(),
            "Could not restore payment state after activity recreation"
        )
    }

    /**
     * Non-null only when both values are present, which saveCheckoutSession guarantees by writing
     * them together.
     */
    val checkoutSession: CheckoutSessionState?
        get() {
            val checkoutSession = savedStateHandle.get<String>(KEY_CHECKOUT_SESSION)
            val countryCode = savedStateHandle.get<String>(KEY_COUNTRY_CODE)

            return if (checkoutSession != null && countryCode != null) {
                CheckoutSessionState(checkoutSession = checkoutSession, countryCode = countryCode)
            } else {
                null
            }
        }

    /**
     * Non-null only when both ids are present. savePendingPayment writes both, and processPayment
     * calls it before ActionRequired.
     */
    val pendingPayment: PendingPaymentState?
        get() {
            val purchaseId = savedStateHandle.get<Long>(KEY_PURCHASE_ID)
            val purchaseUUID = savedStateHandle.get<String>(KEY_PURCHASE_UUID)

            return if (purchaseId != null && purchaseUUID != null) {
                PendingPaymentState(purchaseId = purchaseId, purchaseUUID = purchaseUUID)
            } else {
                null
            }
        }

    private fun createStateLiveData(): MutableLiveData<ViewState> {
        // The handle's LiveData is used, so every postValue is also stored. The default applies
        // only when STATE_KEY has no saved value.
        return savedStateHandle.getLiveData(STATE_KEY, ViewState.WaitingForPaymentMethodSelection)
    }

    fun saveCheckoutSession(checkoutSession: String, countryCode: String) {
        savedStateHandle.set(KEY_CHECKOUT_SESSION, checkoutSession)
        savedStateHandle.set(KEY_COUNTRY_CODE, countryCode)
    }

    /**
     * Public, and also called from processPayment. A later call overwrites the ids that
     * checkRedirectResult and restorePaymentState read.
     */
    fun savePendingPayment(purchaseId: Long, purchaseUUID: String) {
        savedStateHandle.set(KEY_PURCHASE_ID, purchaseId)
        savedStateHandle.set(KEY_PURCHASE_UUID, purchaseUUID)
    }

    /**
     * Restored values are read back under these same keys. Changing a key makes anything saved
     * under the old key unreadable.
     */
    private companion object {
        const val STATE_KEY = "yuno_state"
        const val KEY_CHECKOUT_SESSION = "checkout_session"
        const val KEY_COUNTRY_CODE = "country_code"
        const val KEY_PURCHASE_ID = "purchase_id"
        const val KEY_PURCHASE_UUID = "purchase_uuid"
        const val TAG = "YunoPaymentViewModel"
    }
}
