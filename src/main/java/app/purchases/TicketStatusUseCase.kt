/*
 * Wraps a single repository write in a Completable, so it runs only when subscribed.
 */
package app.purchases

import app.search.PurchaseManager
import io.reactivex.rxjava3.core.Completable

/** Stores whether the user has purchases they have not looked at yet (the My trips badge). */
class TicketStatusUseCase(
    private val userPurchasesRepository: PurchaseManager,
) {
    data class Params(val lastKnownHasNewPurchase: Boolean)

    /**
     * fromAction defers the call; an exception it throws becomes the Completable's error.
     */
    fun update(params: Params): Completable =
        Completable.fromAction { userPurchasesRepository.setRefundEnabled(params.lastKnownHasNewPurchase) }
}
