/*
 * Logs the user out on the server and cleans up locally. A failed or rejected server logout is
 * ignored. After that, the purchase is cancelled, and once that completes the logout event is
 * tracked, the SdkInitializer is given null and the network cache is flushed.
 */
package app.account.usecase

import app.analytics.events.OnboardingEventU
import app.cache.CacheFlusher
import app.search.PurchaseManager
import app.search.UserSessionService
import app.tracking2.TrackerDispatcher
import io.reactivex.rxjava3.core.Completable
import unnamed.SdkInitializer
import usecase.CompletableUseCase

class LogoutUseCase(
    private val accountRepository: UserSessionService,
    private val userPurchasesRepository: PurchaseManager,
    private val networkCacheEvictor: CacheFlusher,
    private val tracker: TrackerDispatcher,
    private val datadogManager: SdkInitializer,
) : CompletableUseCase<Void>() {
    override fun execute(params: Void?): Completable =
        accountRepository
            .logout()
            .ignoreElement()
            .onErrorResumeNext { Completable.complete() }
            .andThen(userPurchasesRepository.cancelPurchase())
            .andThen(
                Completable.fromAction {
                    clearAllSessionData()
                },
            )

    private fun clearAllSessionData() {
        tracker.dispatchTrack(OnboardingEventU.instance)
        datadogManager.setBaseUrl(null)
        networkCacheEvictor.flush()
    }
}
