/*
 * Waits for the session changes source to complete, then tracks the onboarding event and calls
 * cancelPurchase on the purchase manager.
 */
package app.account.usecase

import app.analytics.events.OnboardingEventU
import app.search.PurchaseManager
import app.search.UserSessionService
import app.tracking2.TrackerDispatcher
import io.reactivex.rxjava3.core.Completable
import usecase.CompletableUseCase

class SignOutUseCase(
    private val accountRepository: UserSessionService,
    private val userPurchasesRepository: PurchaseManager,
    private val tracker: TrackerDispatcher,
) : CompletableUseCase<Void>() {
    override fun execute(params: Void?): Completable =
        accountRepository
            .getSessionChanges()
            .doOnComplete {
                tracker.dispatchTrack(OnboardingEventU.instance)
                userPurchasesRepository.cancelPurchase()
            }
}
