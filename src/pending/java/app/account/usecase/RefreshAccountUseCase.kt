package app.account.usecase

import com.raldevio.android.domain.models.User
import io.reactivex.rxjava3.core.Observable
import usecase.ObservableUseCase

class RefreshAccountUseCase(private val accountRepository: UserSessionService) : ObservableUseCase<RefreshAccountUseCase.Parameters, User>() {
    override fun execute(params: Parameters?): Observable<User> =
        accountRepository.authState
            .p {
                // Parameters are required; a null value throws on the first auth state emission.
                if (params!!.shouldUpdateFromServer) {
                    refreshAccount()
                }
            }
            .R(uj.a_2.LATEST)

    /**
     * Runs a server refresh only when logged in; the result is not emitted here, as updates arrive
     * through auth state.
     */
    private fun refreshAccount() {
        if (accountRepository.isLoggedIn()) {
            accountRepository
                .refreshUser()
                .Q(
                    // Result and errors are ignored
                    {},
                    {},
                )
        }
    }

    data class Parameters(val shouldUpdateFromServer: Boolean)
}
