/*
 * Turns the account's auth-state stream into a stream of purchase-loading states paired with the
 * user.
 */
package app.purchases

import app.prefs2.PreferencesStore
import app.search.PurchaseManager
import app.search.UserSessionService
import com.raldevio.android.domain.models.PagedPurchases
import com.raldevio.android.domain.models.UserAwareData
import com.raldevio.android.domain.models.UserStatus
import io.reactivex.rxjava3.core.Observable
import state.LCE

/**
 * Follows the auth state: a logged-out user gets data-less UserAwareData; a logged-in one gets
 * Loading, then the first page of purchases (or the error, kept as LCE.Error).
 */
class FetchPurchaseUseCase(
    private val userPurchasesRepository: PurchaseManager,
    private val accountRepository: UserSessionService,
    private val purchasesPreferences: PreferencesStore,
) {
    /**
     * switchMap drops a pending fetch when the auth state changes, so a logout during loading
     * never emits the old user's purchases.
     */
    fun execute(): Observable<UserAwareData<LCE<PagedPurchases>>> =
        (accountRepository.authState as Observable<*>).switchMap { status ->
            if (status !is UserStatus.LoggedIn) {
                Observable.just(UserAwareData<LCE<PagedPurchases>>(null))
            } else {
                // Asks for the first 20 purchases at offset 0, in the currency saved in
                // preferences. onErrorReturn makes a failure an emitted value, so the outer stream
                // keeps following auth changes instead of ending.
                userPurchasesRepository
                    .searchPurchases(status.user.id, purchasesPreferences.currency.code, FIRST_PAGE_SIZE, 0)
                    .toObservable()
                    .map<LCE<PagedPurchases>> { LCE.Content(it) }
                    .onErrorReturn { LCE.Error(it) }
                    .startWithItem(LCE.Loading())
                    .map { UserAwareData(status.user, it) }
            }
        }

    companion object {
        /**
         * The number of purchases asked for in that first page.
         */
        private const val FIRST_PAGE_SIZE = 20
    }
}
