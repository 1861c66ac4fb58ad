/*
 * Relays the auth state stream as a Flowable that keeps only the latest value under backpressure.
 * When requested, it also triggers a background user refresh from the server on each emission.
 */
package app.account.usecase

import app.search.UserSessionService
import com.raldevio.android.domain.models.UserStatus
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import usecase.ObservableUseCase

class RefreshAccountUseCase(private val accountRepository: UserSessionService) : ObservableUseCase<RefreshAccountUseCase.Parameters, UserStatus>() {
    override fun execute(params: Parameters?): Flowable<UserStatus> =
        accountRepository.authState
            .doOnNext {
                // Because params is read inside doOnNext, a null value throws on the first
                // emission rather than when execute is called.
                if (params!!.shouldUpdateFromServer) {
                    refreshAccount()
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)

    private fun refreshAccount() {
        // The refresh is fire-and-forget, and it is skipped entirely when no user is logged in.
        if (accountRepository.isLoggedIn()) {
            accountRepository
                .getUserFromServer(null)
                .subscribe(
                    // Result and errors are ignored
                    {},
                    {},
                )
        }
    }

    data class Parameters(val shouldUpdateFromServer: Boolean)
}
