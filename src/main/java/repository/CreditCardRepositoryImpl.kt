/*
 * Deletes a stored credit card for the signed-in user through the network client.
 */
package repository

import app.search.AccessTokenSource
import app.search.UserSessionService
import com.raldevio.android.api.network.clients.NapiClient

class CreditCardRepositoryImpl(private val accountRepository: UserSessionService, private val napiClient: NapiClient) : AccessTokenSource {
    /**
     * Needs a current user: the user id is read with !! when this is called, before any request is
     * built, so a missing user or id throws at once.
     */
    override fun fetchAccessToken(creditCardId: String) =
            napiClient.deleteCreditCard(accountRepository.getCurrentUser()?.id!!, creditCardId)
}
