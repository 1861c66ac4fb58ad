package account

import app.search.UserSessionService
import io.reactivex.rxjava3.core.Single
import usecase.SingleUseCase

class SubscriptionUseCase(private val accountRepository: UserSessionService) : SingleUseCase<SubscriptionUseCase.Parameters, Any>() {
    public data class Parameters(val isToSubscribe: Boolean)

    override fun execute(parameters: Parameters?): Single<Any> = getSubscriptionTarget(parameters)

    /**
     * A null parameters object throws here; a true isToSubscribe calls signOut and false calls
     * refreshToken, as written.
     */
    fun getSubscriptionTarget(parameters: Parameters?): Single<Any> = (if (parameters!!.isToSubscribe) accountRepository.signOut() else accountRepository.refreshToken())
}
