/*
 * Emits whether new purchases should be flagged: true only while the repository's refund-policy
 * stream says true and the user is logged in. Both sources are turned into Flowables that keep
 * only the latest item under backpressure, and combineLatest emits nothing until each has emitted
 * once, then re-evaluates on every change.
 */
package app.purchases

import com.raldevio.android.domain.models.UserStatus
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import app.search.PurchaseManager
import app.search.UserSessionService
import usecase.ObservableUseCase

class HasNewPurchasesUseCase(
    private val userPurchasesRepository: PurchaseManager,
    private val accountRepository: UserSessionService
) : ObservableUseCase<Nothing?, Boolean>() {

    override fun execute(parameters: Nothing?): Flowable<Boolean> {
        val refundPolicyAvailable =
            userPurchasesRepository.refundPolicy.toFlowable(BackpressureStrategy.LATEST)

        val authState = accountRepository.authState.toFlowable(BackpressureStrategy.LATEST)

        return Flowable.combineLatest(refundPolicyAvailable, authState, NewPurchasesStatusCombiner)
    }

    private object NewPurchasesStatusCombiner : BiFunction<Boolean, UserStatus, Boolean> {
        override fun apply(
            hasNewPurchases: Boolean,
            userStatus: UserStatus
        ): Boolean {
            // Any status other than LoggedIn forces false, whatever the repository reports.
            return hasNewPurchases && userStatus is UserStatus.LoggedIn
        }
    }
}
