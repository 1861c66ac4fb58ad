/*
 * Loads one page of the signed-in user's purchases, priced in the currency from preferences. Page
 * 0 fetches 20 items and later pages 10 each; computePageOffset turns the page number into the
 * matching start offset.
 */
package app.purchases

import com.raldevio.android.domain.exceptions.UserNotLoggedInException
import com.raldevio.android.domain.models.PagedPurchases
import io.reactivex.rxjava3.core.Single
import app.prefs2.PreferencesStore
import app.search.PurchaseManager
import app.search.UserSessionService
import usecase.SingleUseCase

class LoadPurchasesPageUseCase(
    private val userPurchasesRepository: PurchaseManager,
    private val accountRepository: UserSessionService,
    private val appPreferences: PreferencesStore
) : SingleUseCase<LoadPurchasesPageUseCase.Params, PagedPurchases>() {

    override fun execute(params: Params?): Single<PagedPurchases> {
        params!!
        val limit = if (params.page == 0) PURCHASES_INITIAL_PAGE_SIZE else PURCHASES_PAGE_SIZE
        val offset = computePageOffset(params.page)
        val currentUser =
            accountRepository.currentUser
                ?: return Single.error(UserNotLoggedInException(null))
        return userPurchasesRepository.searchPurchases(
            currentUser.id,
            appPreferences.currency.code,
            limit,
            offset
        )
    }

    // Compute the offset we should use when loading a page.
    // This assumes an initial page that is twice as large as the non-initialPageSize.
    private fun computePageOffset(page: Int): Int {
        // For example, page 3 starts at 20 + 2 × 10 = 40 and covers items 40 to 49; a negative
        // page also reaches the else branch and gives a smaller offset.
        return when (page) {
            0 -> 0
            1 -> PURCHASES_INITIAL_PAGE_SIZE
            else -> PURCHASES_INITIAL_PAGE_SIZE + (page - 1) * PURCHASES_PAGE_SIZE
        }
    }

    data class Params(
        val page: Int
    )

    companion object {
        private const val PURCHASES_PAGE_SIZE = 10
        private const val PURCHASES_INITIAL_PAGE_SIZE = 20
    }
}
