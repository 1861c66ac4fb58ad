/*
 * Turns the session service's auth state into a UserStatus stream, optionally preceded by a server
 * refresh; invoke is shorthand for execute.
 */
package usecase

import app.search.UserSessionService
import com.raldevio.android.domain.models.UserStatus
import io.reactivex.rxjava3.core.Observable

/** The signed-in state as it changes; with sync a signed-in user is first fetched again from the server. */
class ObserveUserStatusUseCase(private val accountRepository: UserSessionService) {
    open class ObserveUserStatusParams(val sync: Boolean)

    class RefreshParameters(sync: Boolean) : ObserveUserStatusParams(sync)

    /**
     * isLoggedIn is read when execute is called, not on subscription, and with a refresh no status
     * is emitted until the server call completes or fails.
     */
    fun execute(params: ObserveUserStatusParams): Observable<UserStatus> {
        /**
         * The element type of authState is assumed, so a mismatch surfaces only when an item is
         * used.
         */
        @Suppress("UNCHECKED_CAST")
        val status = accountRepository.authState as Observable<UserStatus>
        // A failed refresh still lets the stored status through.
        return if (params.sync && accountRepository.isLoggedIn) accountRepository.getUserFromServer(null).ignoreElement().onErrorComplete().andThen(status) else status
    }

    operator fun invoke(params: ObserveUserStatusParams): Observable<UserStatus> = execute(params)
}
