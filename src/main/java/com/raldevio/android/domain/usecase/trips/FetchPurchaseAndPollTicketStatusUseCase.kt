/*
 * Produces a purchase whose tickets are ready, polling the cart status only when the first known
 * purchase shows they are not. fetchPurchaseAndPoll takes the purchase from the update source, or
 * from a deferred fetch by id when that source is empty, and checks its state. If the tickets are
 * not ready, pollPurchaseStatus fetches the cart repeatedly until a response reports them ready,
 * then fetches the purchase again so callers receive the updated copy. The two readiness checks
 * test the same ticket states but read completion from different fields: the purchase step on a
 * status response, and the booked state on a purchase.
 */
package com.raldevio.android.domain.usecase.trips

import usecase.SingleUseCase
import app.logging.Logger
import app.rx.IncrementalTimeoutTransformer
import app.rx.retryWithLinearBackoff
import app.search.CartPurchaseApi
import app.search.PurchaseManager
import app.time.DateTimeService
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Purchase
import io.reactivex.rxjava3.core.Single

class FetchPurchaseAndPollTicketStatusUseCase(
    private val cartPurchasesRepository: CartPurchaseApi,
    private val userPurchasesRepository: PurchaseManager,
    private val dateTimeService: DateTimeService,
    private val logger: Logger
) : SingleUseCase<FetchPurchaseAndPollTicketStatusUseCase.PurchaseStatusParameters, Purchase>() {
    /**
     * Not thrown here; it is passed to logError as the error recorded when polling fails.
     */
    class PollingPurchaseStatusFailedAfterRetries :
        Throwable("Polling purchase status failed after hitting maximum retries")

    override fun execute(parameters: PurchaseStatusParameters?): Single<Purchase> {
        return fetchPurchaseAndPoll(parameters!!)
    }

    private fun fetchPurchaseById(parameters: PurchaseStatusParameters): Single<Purchase> {
        return userPurchasesRepository.getPurchase(parameters.purchaseId, parameters.purchaseUuid)
    }

    /**
     * Turns the one-shot cart request into a repeated stream by resubscribing through repeatWhen,
     * stops at the first response where isResponseTicketsReady holds, then swaps that response for
     * a fresh purchase fetch. If the repeats end before a ready response, the last response is
     * still used; lastOrError fails only if the stream emitted nothing.
     */
    private fun pollPurchaseStatus(purchase: Purchase): Single<Purchase> {
        return cartPurchasesRepository.fetchCart(purchase.id, purchase.uuid)
            .repeatWhen(IncrementalTimeoutTransformer(dateTimeService, RETRY_BACKOFF_MILLIS))
            .retryWithLinearBackoff()
            .doOnError { error: Throwable ->
                logger.error(TAG, error)
                // Runs for any error that gets past the retry operator and adds a second log entry
                // that names the purchase uuid.
                logError(
                    logger, TAG, PollingPurchaseStatusFailedAfterRetries(),
                    "Reached max retries when polling purchase status for puchaseUuid %s",
                    purchase.uuid
                )
            }
            .takeUntil { purchaseStatus: PurchaseStatusResponse -> isResponseTicketsReady(purchaseStatus) }
            .lastOrError()
            .flatMap { purchaseStatus: PurchaseStatusResponse ->
                logger.info(
                    TAG,
                    "Purchase %s tickets state is now %s, will now re-fetch the purchase with the updated tickets",
                    purchase.id,
                    purchaseStatus.ticketsState
                )
                userPurchasesRepository.getPurchase(
                    purchase.id,
                    purchase.uuid
                )
            }
    }

    /**
     * && binds tighter than ||, so ready means SUCCESS, or NONE together with a COMPLETE purchase
     * step; for example, NONE with any other step keeps polling.
     */
    private fun isResponseTicketsReady(purchaseStatus: PurchaseStatusResponse): Boolean {
        return (purchaseStatus.ticketsState == TicketsState.SUCCESS
            || purchaseStatus.ticketsState == TicketsState.NONE
            && purchaseStatus.purchaseStep == PurchaseStep.COMPLETE
            )
    }

    private fun isPurchaseTicketsReady(purchase: Purchase): Boolean {
        return (purchase.ticketsState == TicketsState.SUCCESS
            || purchase.ticketsState == TicketsState.NONE
            && purchase.state == PurchaseState.BOOKED
            )
    }

    fun fetchPurchaseAndPoll(parameters: PurchaseStatusParameters): Single<Purchase> {
        // Deferred so the fetch by id starts only if the update source turns out to be empty.
        val purchases = Single.defer { fetchPurchaseById(parameters) }
        return userPurchasesRepository.getPurchaseUpdates(parameters.purchaseId)
            .switchIfEmpty(purchases)
            .flatMap { purchase ->
                if (!isPurchaseTicketsReady(purchase)) {
                    logger.info(
                        TAG,
                        "Purchase has state %s and ticket state = %s , will fetch status.",
                        purchase.state.value, purchase.ticketsState.value
                    )
                    pollPurchaseStatus(purchase)
                } else {
                    logger.info(
                        TAG,
                        "Purchase has state %s ticket state = %s.",
                        purchase.state.value, purchase.ticketsState.value
                    )
                    Single.just(purchase)
                }
            }
    }

    data class PurchaseStatusParameters(
        val purchaseId: Long,
        val purchaseUuid: String
    )

    companion object {
        private const val TAG = "FetchPurchaseAndPollTicketStatusUseCase"

        // 60 seconds
        private const val RETRY_BACKOFF_MILLIS = 60000L
    }
}
