/*
 * Serves purchases from a local cache and from the NAPI client, mapping each network response to a
 * Purchase through a generic mapper and writing it into the cache. Single lookups go through
 * resendConfirmation, and paged searches go through SyncPurchasesFunction. At offset zero a page
 * replaces the whole cache, and at any other offset it is appended. A BehaviorRelay, seeded from
 * the UserDataManager new-purchases flag, is kept in step with that flag by setRefundEnabled. It
 * is set to true when an upcoming, uncached purchase is found and to false by cancelPurchase.
 */
package repository

import app.cache.local.PurchasesDataSource
import app.logging.Logger
import app.search.PurchaseManager
import app.session.UserDataManager
import app.time.DateTimeService
import app.functions.Mapper
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.CancellationOption
import com.raldevio.android.api.network.models.CancellationOptionsResponse
import com.raldevio.android.api.network.models.CancellationResponse
import com.raldevio.android.api.network.models.CancellationRequestData
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.PagedPurchases
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.extensions.isUpcomingTrip
import com.raldevio.android.domain.repository.implementations.TripsNotAvailableForPurchase

/**
 * Repository for mobile bookings. Repository sits on top of a local cache and calls
 * the Napi service to sync local cache.
 */
class PurchaseRepository(
    private val localDataSource: dagger.Lazy<PurchasesDataSource>,
    private val napiClient: NapiClient,
    private val mapper: Mapper<in Any, *>,
    private val userDataManager: UserDataManager,
    private val dateTimeService: DateTimeService,
    private val logger: Logger,
) : PurchaseManager {

    /**
     * A BehaviorRelay replays its latest value to new subscribers; seeding it from the stored flag
     * keeps it matching UserDataManager from construction onward.
     */
    private val upcomingTripsSubject = com.jakewharton.rxrelay3.BehaviorRelay.createDefault<Boolean>(userDataManager.hasNewPurchases())

    override fun setRefundEnabled(enabled: Boolean) {
        // The flag is stored before the value is emitted, so subscribers reacting to the emission
        // see the stored value already updated.
        userDataManager.setNewPurchases(enabled)
        upcomingTripsSubject.accept(enabled)
    }

    /**
     * Used to get the purchase from NAPI.
     */
    override fun getPurchase(purchaseId: Long, purchaseUUID: String): io.reactivex.rxjava3.core.Single<Purchase> {
        return napiClient
            .getPurchase(purchaseId, purchaseUUID)
            .flatMap {
                // The cast requires the mapper to return a Purchase for this response; any other
                // type fails the Single with a ClassCastException.
                val responseMapped = mapper.map(it) as Purchase
                // The purchase is emitted only after resendConfirmation completes, so it is
                // already in the cache when subscribers receive it.
                resendConfirmation(responseMapped).andThen(io.reactivex.rxjava3.core.Single.just(responseMapped))
            }
    }

    /**
     * Used to get the list of purchases from local source.
     */
    override fun getPurchases(): io.reactivex.rxjava3.core.Flowable<List<Purchase>> =
        localDataSource.get().observePurchases()

    override fun searchPurchases(
        userId: String,
        currency: String,
        limit: Int,
        offset: Int,
    ): io.reactivex.rxjava3.core.Single<PagedPurchases> =
        napiClient.getUserPurchases(
            userId = userId,
            currency = currency,
            limit = limit,
            offset = offset,

            state = PurchaseFilters.searchFilters(),
        ).map { purchasesList ->
            // Map the purchases, log the ones without trips and drop them
            purchasesList
                .map { userPurchaseResponse ->
                    mapper.map(userPurchaseResponse.toPurchaseResponse()) as Purchase
                }
                .onEach { purchase ->
                    if (purchase.trips.isEmpty()) {
                        // The exception is created only to be logged, never thrown; the purchase
                        // is then removed by the filter below.
                        TripsNotAvailableForPurchase(purchase.id).also { e ->
                            logError(logger, "UserPurchasesRepository", e, e.message!!)
                        }
                    }
                }
                .filter { purchase -> purchase.trips.isNotEmpty() }
        }
            .flatMap { updatedPurchases ->
                getPurchaseHistory().flatMap(SyncPurchasesFunction(offset, this, updatedPurchases)::syncPurchases)
            }
            .map(PagedPurchasesMapper::toPagedPurchases)

    /**
     * Hands out the relay itself, so callers can both observe it and push values into it.
     */
    override fun getRefundPolicy(): com.jakewharton.rxrelay3.Relay<Boolean> =
        upcomingTripsSubject

    /**
     * setRefundEnabled(false) runs as soon as this is called, even before the returned clear
     * Completable is subscribed.
     */
    override fun cancelPurchase(): io.reactivex.rxjava3.core.Completable = run {
        setRefundEnabled(false)
        localDataSource.get().clear()
    }

    override fun getPurchaseDetails(purchaseId: Long): io.reactivex.rxjava3.core.Flowable<Purchase> =
        localDataSource.get().observePurchase(purchaseId)

    override fun requestRefund(
        purchaseId: Long,
        purchaseUUID: String,
        optionIds: List<String>,
        refundCreditType: RefundCreditType,
    ): io.reactivex.rxjava3.core.Single<CancellationResponse> {
        // Every option id gets the same credit type; for example ids ["a","b"] produce two
        // CancellationOption entries that share refundCreditType.
        return napiClient.cancelPurchase(
            purchaseId,
            purchaseUUID,
            CancellationRequestData(optionIds.map { CancellationOption(it, refundCreditType) }),
        )
    }

    override fun resendConfirmation(purchase: Purchase): io.reactivex.rxjava3.core.Completable {
        // When the purchase is cached, flatMapCompletable still writes the fetched purchase and
        // not the cached one, so addPurchase refreshes the stored copy.
        return localDataSource.get()
            .findPurchase(purchase.id)
            .switchIfEmpty(notifyIfUpcoming(purchase))
            .flatMapCompletable {
                localDataSource
                    .get()
                    .addPurchase(purchase)
            }
    }

    override fun getPurchaseHistory(): io.reactivex.rxjava3.core.Single<List<Purchase>> {
        // firstOrError takes a single snapshot of the cache and fails if the stream completes
        // without emitting.
        return localDataSource.get()
            .observePurchases().firstOrError()
    }

    override fun getPurchaseUpdates(purchaseId: Long): io.reactivex.rxjava3.core.Maybe<Purchase> {
        return localDataSource.get()
            .findPurchase(purchaseId)
    }

    override fun getPurchaseStatus(purchaseId: Long, purchaseUUID: String): io.reactivex.rxjava3.core.Single<CancellationOptionsResponse> =
        napiClient.getCancellationOptions(purchaseId, purchaseUUID, PurchaseFilters.cancellableFilters())

    // Enables refunds when the purchase is an upcoming trip
    private fun notifyIfUpcoming(purchase: Purchase): io.reactivex.rxjava3.core.Single<Purchase> {
        if (purchase.isUpcomingTrip(dateTimeService)) {
            setRefundEnabled(true)
        }

        return io.reactivex.rxjava3.core.Single.just(purchase)
    }

    // Enables refunds when an upcoming, not cancelled purchase is missing from the cache
    private fun detectUpcomingChanges(cachedPurchases: List<Purchase>, updatedPurchases: List<Purchase>) {
        // Example: updated ids {1,2,3}, all upcoming, with 3 having cancellationState SUCCESS,
        // give {1,2}; with cached ids {1} the missing set is {2}, so refunds get enabled.
        val upcomingPurchases = updatedPurchases
            .filter { purchase -> purchase.isUpcomingTrip(dateTimeService) && purchase.cancellationState != CancellationState.SUCCESS }
            .map { it.id }
            .toSet()
        val cachedPurchasesIds = cachedPurchases.map { it.id }.toSet()

        val missingPurchases = upcomingPurchases.subtract(cachedPurchasesIds)
        // The flag is only ever set to true here, never cleared, so a page with no new upcoming
        // purchases leaves the current value in place.
        if (missingPurchases.isNotEmpty()) setRefundEnabled(true)
    }

    // The first page replaces the cached purchases, later pages are appended
    private class SyncPurchasesFunction(
        private val offset: Int,
        private val repository: PurchaseRepository,
        private val updatedPurchases: List<Purchase>,
    ) {

        /**
         * Only the first page runs detectUpcomingChanges, so later pages never change the refund
         * flag; both branches emit just this page, not the merged cache.
         */
        fun syncPurchases(cachedPurchases: List<Purchase>): io.reactivex.rxjava3.core.Single<List<Purchase>> = if (offset == 0) {
            repository.detectUpcomingChanges(cachedPurchases, updatedPurchases)
            repository.localDataSource.get().replacePurchases(updatedPurchases).andThen(io.reactivex.rxjava3.core.Single.just(updatedPurchases))
        } else {
            repository.localDataSource.get().addPurchases(updatedPurchases).andThen(io.reactivex.rxjava3.core.Single.just(updatedPurchases))
        }
    }

    private object PagedPurchasesMapper {

        /**
         * Every page is wrapped with a constant true, whatever the number of purchases it holds.
         */
        fun toPagedPurchases(it: List<Purchase>) = PagedPurchases(it, true)
    }
}
