/*
 * Adyen drop-in service that turns drop-in callbacks into backend purchase calls and drop-in
 * results. A submitted payment is serialized to JSON, tracked by its method type, and sent with
 * the redirect return URL through the process-payment use case; additional action details go
 * through the action-results use case. Both wait on blocking Rx calls on the IO dispatcher, then
 * post on the main dispatcher a result from toDropInResult, which yields a finished error,
 * finished JSON or a further action, or from resultForError for failures.
 */
package com.raldevio.android.app.payment

import app.device.CoroutineDispatcherProvider
import com.adyen.checkout.redirect.RedirectComponent
import app.payment.dropin.DropInErrorMapper
import com.adyen.checkout.dropin.DropInService
import app.payment.dropin.serializeDropInError
import app.resources3.ResourceProvider
import app.search.AccessTokenSource
import tracks.PaymentMethodTrack
import app.tracking2.TrackerDispatcher
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.StoredPaymentMethod
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.dropin.DropInServiceResult
import com.adyen.checkout.dropin.RecurringDropInServiceResult
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.PurchaseInfoJsonAdapter
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.SendAdditionalActionResultsUseCase
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.payment.dropin.DropInPaymentInjector
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class AdyenDropInService : DropInService() {

    @Inject
    lateinit var resources: ResourceProvider

    @Inject
    lateinit var dispatcherProvider: CoroutineDispatcherProvider

    @Inject
    lateinit var processPaymentUseCase: ProcessPaymentUseCase

    @Inject
    lateinit var sendAdditionalActionResultsUseCase: SendAdditionalActionResultsUseCase

    @Inject
    lateinit var creditCardsRepository: AccessTokenSource

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var tracker: TrackerDispatcher

    /**
     * The fields are injected by hand through the service component before super.onCreate runs.
     */
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as DropInPaymentInjector).inject(this)
        super.onCreate()
    }

    override fun onSubmit(state: PaymentComponentState<*>) {

        val paymentData = PaymentComponentData.SERIALIZER.serialize(state.data)

        // This runs outside the try, so a missing paymentMethod object or type throws
        // JSONException before any tracking or request happens.
        val paymentMethodType = paymentData.getJSONObject("paymentMethod").getString("type")
        tracker.dispatchTrack(PaymentMethodTrack(paymentMethodType))

        // The blocking wait runs in an IO coroutine, and the result is handed back through a
        // nested launch on the main dispatcher.
        launch(dispatcherProvider.io) {
            try {
                val purchaseInfo = processPaymentUseCase.processPayment(
                    ProcessPaymentUseCase.PaymentRequest.AdyenPayment(
                        paymentData,
                        RedirectComponent.getReturnUrl(applicationContext),
                    ),
                ).blockingGet()
                launch(dispatcherProvider.main) {
                    sendResult(purchaseInfo.toDropInResult())
                }
            } catch (e: RuntimeException) {
                launch(dispatcherProvider.main) {
                    sendResult(resultForError(e))
                }
            }
        }
    }

    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        launch(dispatcherProvider.io) {
            try {
                val purchaseInfo =
                    sendAdditionalActionResultsUseCase.processActionResults(
                        SendAdditionalActionResultsUseCase.Parameters(
                            actionComponentData.details!!,
                        ),
                    ).blockingGet()
                launch(dispatcherProvider.main) {
                    sendResult(purchaseInfo.toDropInResult())
                }
            } catch (e: RuntimeException) {
                launch(dispatcherProvider.main) {
                    sendResult(resultForError(e))
                }
            }
        }
    }

    override fun onRemoveStoredPaymentMethod(storedPaymentMethod: StoredPaymentMethod) {
        // Remove the stored payment method, then call sendRemoved().
        launch(dispatcherProvider.io) {
            // A stored method without an id is skipped, and no result is sent.
            storedPaymentMethod.id?.let { id ->
                try {
                    // This waits for the repository call on this id to complete before drop-in is
                    // told the method was removed; a failure sends an error result instead.
                    creditCardsRepository.fetchAccessToken(id).blockingAwait()
                    sendRecurringResult(RecurringDropInServiceResult.PaymentMethodRemoved(id))
                } catch (e: RuntimeException) {
                    launch(dispatcherProvider.main) {
                        sendResult(resultForError(e))
                    }
                }
            }
        }
    }

    /**
     * Any cause that is not an ApiException, including a null cause, is wrapped in
     * ApiException.UnknownError, so the mapper always gets an ApiException. Both branches end
     * drop-in with a Finished result carrying the serialized error.
     */
    private fun resultForError(exception: RuntimeException): DropInServiceResult {
        return if (exception.cause is ApiException)
            DropInServiceResult.Finished(
                serializeDropInError(
                    DropInErrorMapper.throwableToDropInError(exception.cause as ApiException, resources),
                    moshi,
                ),
            )
        else
            DropInServiceResult.Finished(
                serializeDropInError(
                    DropInErrorMapper.throwableToDropInError(ApiException.UnknownError(exception.cause), resources),
                    moshi,
                ),
            )
    }

    private fun PurchaseInfo.toDropInResult(): DropInServiceResult {
        // The checks run in order: the error check first, then CONFIRM_PRICE, then actionable. A
        // step that is both actionable and an error is therefore reported as an error.
        return if (this.status.purchaseStep.isError())
            DropInServiceResult.Finished(
                serializeDropInError(
                    DropInErrorMapper.toDropInError(this, resources),
                    moshi,
                ),
            )
        else if (this.status.purchaseStep == PurchaseStep.CONFIRM_PRICE)
            // CONFIRM_PRICE is tested before isActionable, so it finishes with the full
            // PurchaseInfo JSON even if that step is also actionable.
            DropInServiceResult.Finished(
                PurchaseInfoJsonAdapter(moshi).toJson(this),
            )
        else if (this.status.purchaseStep.isActionable()) {
            // A missing dropinSetup or action falls back to an empty JSONObject rather than null
            // before it is deserialized into an Action.
            DropInServiceResult.Action(
                Action.SERIALIZER.deserialize(
                    this.status.dropinSetup?.action ?: JSONObject(),
                ) as Action,
            )
        } else
            DropInServiceResult.Finished(
                PurchaseInfoJsonAdapter(moshi).toJson(this),
            )
    }
}
