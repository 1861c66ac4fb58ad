/*
 * Picks one of two session-service calls from a boolean parameter and returns its Single<User> as
 * this use case's result, with execute delegating straight to getSubscriptionTarget.
 */
package account

import app.search.UserSessionService
import com.raldevio.android.domain.models.User
import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase

class SubscriptionUseCase(private val accountRepository: UserSessionService) : SingleUseCase<SubscriptionUseCase.Parameters, User>() {
    public data class Parameters(val isToSubscribe: Boolean)

    override fun execute(parameters: Parameters?): Single<User> = getSubscriptionTarget(parameters)

    /**
     * A null parameters object throws NullPointerException at the !! before either service call is
     * made.
     */
    fun getSubscriptionTarget(parameters: Parameters?): Single<User> = (if (parameters!!.isToSubscribe) accountRepository.signOut() else accountRepository.refreshToken())
}
