/*
 * Asks the API client to resend the verification message to a given email.
 */
package app.account.usecase

import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.ResendVerificationRequestData
import io.reactivex.rxjava3.core.Completable
import usecase.CompletableUseCase

class ResendVerificationUseCase(private val napiClient: NapiClient) : CompletableUseCase<ResendVerificationUseCase.Parameters>() {
    /**
     * A null parameters argument throws before the request is built.
     */
    override fun execute(parameters: Parameters?): Completable = napiClient.resendVerification(ResendVerificationRequestData(parameters!!.email))

    data class Parameters(val email: String)
}
