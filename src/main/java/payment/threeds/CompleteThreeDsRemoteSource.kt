/*
 * Passes a checkout session to the 3DS completion API call.
 */
package payment.threeds

class CompleteThreeDsRemoteSource(private val services: ThreeDsApi) {
    suspend fun completeThreeDsRemote(checkoutSession: String) {
        return services.completeThreeDs(checkoutSession)
    }
}
