/*
 * Forwards 3DS completion for a checkout session straight to the remote source.
 */
package payment.threeds

class CompleteThreeDsRepository(private val remoteDataSource: CompleteThreeDsRemoteSource) {
    suspend fun completeThreeDs(checkoutSession: String) {
        return remoteDataSource.completeThreeDsRemote(checkoutSession)
    }
}
