package account

import app.search.UserSessionService
import uj.q_2
import usecase.SingleUseCase

class SubscriptionUseCase(private val accountRepository: UserSessionService) : SingleUseCase() {
    public data class Parameters(val isToSubscribe: Boolean)

    override fun buildUseCase(parameters: Any?): q_2<*> = getSubscriptionTarget(parameters as Parameters?)

    /**
     * A null parameters object throws here; a true isToSubscribe calls signOut and false calls
     * refreshToken, as written.
     */
    fun getSubscriptionTarget(parameters: Parameters?): q_2<*> = (if (parameters!!.isToSubscribe) accountRepository.signOut() else accountRepository.refreshToken())
}
