package account

import app.search.UserSessionService
import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase

class SubscriptionUseCase(private val accountRepository: UserSessionService) : SingleUseCase() {
    public data class Parameters(val isToSubscribe: Boolean)

    override fun buildUseCase(parameters: Any?): Single<*> = getSubscriptionTarget(parameters as Parameters?)

    /**
     * A null parameters object throws here; a true isToSubscribe calls signOut and false calls
     * refreshToken, as written.
     */
    fun getSubscriptionTarget(parameters: Parameters?): Single<*> = (if (parameters!!.isToSubscribe) accountRepository.signOut() else accountRepository.refreshToken())
}
